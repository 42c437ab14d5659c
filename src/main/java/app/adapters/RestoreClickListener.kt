/*
 * Handles a tap on a restore row: it reads the holder's current position, writes that entry's text
 * into the adapter's target file, then confirms with a snackbar and a 300 ms vibration.
 */
package app.adapters

import android.content.Context
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.backup.RestoreFile
import com.mwriter.moonwriter.R
import utils.SnackbarHelper

internal class RestoreClickListener(
        private val adapter: RestoreAdapter,
        private val holder: RestoreAdapter.RestoreViewHolder,
        private val parent: ViewGroup
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // adapterPosition is NO_POSITION while the holder is being removed or the data change is
        // not yet laid out; such a tap does nothing.
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            // Logs the entry name only when the adapter's AnkoLogger tag is loggable at INFO.
            if (Log.isLoggable(adapter.loggerTag, Log.INFO))
                Log.i(adapter.loggerTag, adapter.list[position].fileName.toString())
            // Restore runs before the snackbar and vibration, so the confirmation follows
            // restore() returning.
            RestoreFile(adapter.targetFile, adapter.list[position].text).restore()
            SnackbarHelper(parent.context, parent, parent.context.getString(R.string.complete)).showMessage()
            (parent.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                    .vibrate(300)
        }
    }

}
