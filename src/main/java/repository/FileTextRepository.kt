/*
 * Reads a whole file as UTF-8 text on the IO dispatcher and hands the result to the caller through
 * LiveData, posting it from the background coroutine. All reads share one SupervisorJob scope, so
 * cancel() stops any read still running.
 */
package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.error

/** [IOException] and [OutOfMemoryError] cancel the [CoroutineScope] */
class FileTextRepository:AnkoLogger {

    private val job: CompletableJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO+ job)

    /** cancel active jobs which uses this scope */
    fun cancel(){
        job.cancel()
    }

    /**
     * Reads the file in the background and delivers its text through the returned LiveData
     */
    fun getText(file: File): LiveData<String> {
        val textLiveData = MutableLiveData<String>()

        scope.launch {
            try {
                // If opening the file throws an IOException, no reader exists yet to close.
                // Otherwise use closes the reader after readText.
                val inputStream = FileInputStream(file)
                val inputReader = InputStreamReader(
                    inputStream, Charsets.UTF_8
                )
                val reader = inputReader.buffered()
                textLiveData.postValue(reader.use { it.readText() })
            }catch (e:IOException){
                error { e.toString() }
                // Cancelling the scope's context ends this scope for good. Later getText calls
                // launch nothing, and their LiveData never gets a value, just like this one.
                scope.coroutineContext.cancel()
            }catch (e:OutOfMemoryError){
                error { e.toString() }
                scope.coroutineContext.cancel()
            }
        }

        return textLiveData
    }


}
