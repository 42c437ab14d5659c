package activity

import android.view.View
import androidx.lifecycle.Observer
import java.io.File

/** Shows the folder that the list is in. */
class PathChangeObserver(private val activity: MoveFileActivity) : Observer<File> {
    override fun onChanged(file: File?) {
        activity.supportActionBar?.title = file?.name
    }
}

/** Leaves the screen without moving anything. */
class CancelClickListener(private val activity: MoveFileActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}

/** Moves each of the paths into the folder that the list shows, then leaves the screen. */
class OkClickListener(private val activity: MoveFileActivity, private val paths: List<String>) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val target = activity.currentFolder()
        for (path in paths) {
            val file = File(path)
            if (file.parentFile != target) file.renameTo(File(target, file.name))
        }
        activity.finish()
    }
}
