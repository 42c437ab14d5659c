/*
 * Writes the stored text over an existing file on the IO dispatcher. restore() launches
 * writeText() in the instance's scope; a caught failure is printed and cancels that scope for
 * good.
 */
package app.backup

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class RestoreFile( private val targetFile: File, private val text: String){

    private val job = SupervisorJob()

    private val scope = CoroutineScope(Dispatchers.IO + job)

    fun getText(): String = text

    fun restore() = scope.launch {
        try {
            writeText()
        } catch (e: UninitializedPropertyAccessException) {
            e.printStackTrace()
            scope.coroutineContext.cancel()
        } catch (e: IOException) {
            e.printStackTrace()
            scope.coroutineContext.cancel()
        }
    }

    suspend fun writeText() = coroutineScope {
        if (targetFile.exists())
            FileOutputStream(targetFile).bufferedWriter()
                    .use {
                        // FileOutputStream truncates first, so no tail of older, longer content
                        // survives; use closes the writer even if write fails.
                        it.write(getText() )
                    }
    }

}
