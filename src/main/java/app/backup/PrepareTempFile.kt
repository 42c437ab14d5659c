package app.backup

import android.content.Context
import android.net.Uri
import android.os.Environment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class PrepareTempFile ( private val context: Context, private val data: Uri)  {

        private val job = SupervisorJob()
        private val scope = CoroutineScope(Dispatchers.Main + job)
        /**
         * Each start overwrites this same file. The .temp directory is not created here, so the
         * copy fails if it is missing.
         */
        private val tempFile = File("${Environment.getExternalStorageDirectory().absolutePath}/MoonWriter/.temp/temp_file.tmp")
        /** The copy's path arrives once the copy is done. */
        fun start(): LiveData<String> {
            val path = MutableLiveData<String>()
            scope.launch {
                // async inherits the Main dispatcher, so the copy runs on the main thread.
                async {
                    openAndCopy()
                }.await()
                path.value = tempFile.path
            }
            return path
        }

        private fun openAndCopy(){
            // If the resolver returns a null stream, the temp file is left untouched. If the uri
            // or the copy can't be opened, the old copy is removed, so the note shows as not found.
            try {
                context.contentResolver.openInputStream(data)?.let { copyStream(tempFile, it) }
            } catch (e: IOException) {
                e.printStackTrace()
                tempFile.delete()
            }
        }

        private fun copyStream(file: File, stream: InputStream){
            // Both streams are closed even if copying throws.
            stream.use {input ->
                FileOutputStream(file).use {output ->
                    input.copyTo(output)}
            }
        }
}
