/*
 * Replaces the whole content of an existing file with the stored text inside a coroutine.
 * overwrite() launches doWork() in the instance's scope and returns the Job; a caught failure is
 * printed and ends the scope.
 */
package app.backup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.io.FileOutputStream
import java.io.IOException
import java.io.File

class OverwriteFile(private var targetFile: File, private var text: String){
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    fun getText(): String = text
    fun overwrite(): Job =
            scope.launch {
                try {
                    doWork()
                }catch (u: UninitializedPropertyAccessException){
                    u.printStackTrace()
                    // After this the scope's job is cancelled, so later overwrite() calls on this
                    // instance never run.
                    scope.coroutineContext.cancel()
                }catch (i: IOException){
                    i.printStackTrace()
                    scope.coroutineContext.cancel()
                }
            }

    suspend fun doWork() = coroutineScope {
        // A missing file stays missing; nothing is created.
        if (targetFile.exists())
            FileOutputStream(targetFile).bufferedWriter()
                    .use {
                        it.write(getText() )
                    }
    }
}
