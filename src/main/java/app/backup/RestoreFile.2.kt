package app.backup

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Writes text to targetFile on the IO dispatcher; restore() returns the launched Job.
 */
class RestoreFile(private val targetFile: File, val text: String) {

    private val job = SupervisorJob()

    private val scope = CoroutineScope(Dispatchers.IO + job)

    fun restore() = scope.launch {
        try {
            writeText()
        } catch (e: UninitializedPropertyAccessException) {
            e.printStackTrace()
            // Cancelling the shared scope means later restore() calls on this instance never
            // write.
            scope.coroutineContext.cancel()
        } catch (e: IOException) {
            e.printStackTrace()
            scope.coroutineContext.cancel()
        }
    }

    private suspend fun writeText() = coroutineScope {

        val fileOutputStream = FileOutputStream(targetFile)
        // No charset is given, so the platform default charset encodes the text.
        val outputStreamWriter = OutputStreamWriter(fileOutputStream)
        outputStreamWriter.write(text)

        // The writer must be flushed before the stream closes, or its buffered characters are
        // lost.
        fileOutputStream.use { outputStreamWriter.flush() }
        outputStreamWriter.close()

    }
}
