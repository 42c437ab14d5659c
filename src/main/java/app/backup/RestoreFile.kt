package app.backup

import kotlinx.coroutines.coroutineScope
import java.io.File
import java.io.FileOutputStream

class RestoreFile( private val targetFile: File, private val text: String){
    fun getText(): String = text
    /**
     * Writes only to an existing file and truncates it first. It runs on the caller's dispatcher.
     */
    suspend fun writeText() = coroutineScope {
        if (targetFile.exists())
            FileOutputStream(targetFile).bufferedWriter()
                    .use {
                        it.write(getText() )
                    }
    }

}
