/*
 * Tracks the folder chosen as a move target. The LiveData is created lazily on the first
 * getPathLiveData call and seeded with the MoonWriter folder on external storage. Later selectPath
 * calls replace the value.
 */
package app.viewmodel

import android.os.Environment
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File
import org.jetbrains.anko.AnkoLogger

class MoveFileViewModel : ViewModel(), AnkoLogger {

    /**
     * Null until getPathLiveData first runs; a selectPath call before then only logs.
     */
    private var pathLiveData: MutableLiveData<File>? = null

    fun getPathLiveData(): LiveData<File> {
        if (pathLiveData == null) {
            pathLiveData = MutableLiveData()
            // Must follow the assignment above, because selectPath writes through the nullable
            // field.
            selectPath(File("${Environment.getExternalStorageDirectory().absolutePath}/MoonWriter"))
            if (Log.isLoggable(loggerTag, Log.INFO)) Log.i(loggerTag, "MoveFileViewModel init")
        }
        return pathLiveData as MutableLiveData<File>
    }

    fun selectPath(file: File) {
        pathLiveData?.value = file
        // Logs only when the INFO level is loggable for this tag.
        if (Log.isLoggable(loggerTag, Log.INFO))
            Log.i(loggerTag, "MoveFileViewModel selectPath ${file.path}")
    }
}
