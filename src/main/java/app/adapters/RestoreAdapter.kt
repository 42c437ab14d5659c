/*
 * Lists saved backup entries for one target file, each row showing the entry's file name and
 * creation time. Tapping a row's name goes through RestoreClickListener, which reads targetFile
 * and list from this adapter (hence internal) to write that entry's text back. The list is
 * read-only here.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mwriter.moonwriter.R
import java.io.File
import java.text.DateFormat
import java.util.Date
import org.jetbrains.anko.AnkoLogger
import room.lunarBackup.LunarEntity

class RestoreAdapter(internal val targetFile: File, internal val list: List<LunarEntity>)
    : RecyclerView.Adapter<RestoreAdapter.RestoreViewHolder>(), AnkoLogger {


    override fun getItemCount(): Int {
        return list.size
    }


    /**
     * The listener is attached once per holder, not per bind; it reads the holder's position at
     * click time, so a recycled holder restores whatever entry it currently shows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestoreViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.restore_custom_layout, parent, false)
        val holder = RestoreViewHolder(view)
        holder.apply {
            fileNameView.setOnClickListener(RestoreClickListener(this@RestoreAdapter, holder, parent))
        }
        return holder
    }

    override fun onBindViewHolder(holder: RestoreViewHolder, position: Int) {
        holder.apply {
            fileNameView.text = list[position].fileName
            // createTime is passed to Date(long) as milliseconds since the epoch and formatted in
            // the default locale's date-time style.
            timeView.text = formatDate(list[position].createTime)
        }
    }


    private fun formatDate(time: Long): String {
        val date = Date(time)
        val format = DateFormat.getDateTimeInstance()
        return format.format(date)
    }

    class RestoreViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val fileNameView: TextView = v.findViewById(R.id.restore_file_name)
        val timeView: TextView = v.findViewById(R.id.restore_time)
    }
}
