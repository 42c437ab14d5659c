/*
 * Shows one File as a row in a FlexibleAdapter list, with its name, last-modified date, an icon
 * and, for directories only, an item count. The icon pair is picked once at construction from
 * thinIcons, and bindViewHolder fills the holder's views from the file and those icons on every
 * bind. Equality and hash use only the file name, so items for two same-named files in different
 * directories count as equal to the adapter.
 */
package app.adapters

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.mwriter.moonwriter.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.utils.DrawableUtils
import eu.davidea.viewholders.FlexibleViewHolder
import java.io.File
import java.text.DateFormat
import java.util.Date
import org.apache.commons.io.FilenameUtils

/**
 * itemCount is shown only for directories and is not checked against the directory's contents;
 * thinIcons only selects which drawable pair the rows use.
 */
class FileItem(val file: File, private val itemCount: Int, private val thinIcons: Boolean) :
        AbstractFlexibleItem<FileItem.FileItemViewHolder>() {

    /**
     * Drawable resource ids, 0 until selectIcons runs from init.
     */
    private var iconFolder = 0
    private var iconFile = 0

    override fun getLayoutRes(): Int {
        return R.layout.layout_files_list
    }


    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this must stay
     * below the two icon fields or their "= 0" would overwrite the chosen ids.
     */
    init {
        selectIcons()
    }

    override fun createViewHolder(v: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): FileItemViewHolder {
        return FileItemViewHolder(v,adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, viewHolder: FileItemViewHolder, position: Int, payloads: List<Any>) {
        viewHolder.apply {
            // context is nullable and is asserted with !! in whichever branch below runs first.
            val context = contentView?.context
            // API 23+ reads colors through Context.getColor, and older versions through
            // Resources.getColor; both build the background from primary as the first color and
            // accent for the other two.
            DrawableUtils.setBackgroundCompat(
                frameLayout, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    DrawableUtils.getSelectableBackgroundCompat(
                            context!!.getColor(R.color.colorPrimary),
                            context.getColor(R.color.colorAccent),
                            context.getColor(R.color.colorAccent)
                    ) else DrawableUtils.getSelectableBackgroundCompat(
                    context!!.resources.getColor(R.color.colorPrimary),
                    context.resources.getColor(R.color.colorAccent),
                    context.resources.getColor(R.color.colorAccent)
            )
            )

            // Only IndexOutOfBoundsException is caught and just logged; any other exception from
            // binding propagates.
            try {
                if (file.isDirectory) {
                    nameView.text = file.name
                    dateView.text = formatLastModified()
                    iconView.setImageResource(iconFolder)
                    // files_count is formatted with the itemCount given at construction.
                    countView.text = context.getString(R.string.files_count, itemCount)
                } else {
                    // Files show FilenameUtils.removeExtension(name) rather than the raw name. Directories show the raw
                    // name.
                    val fileName = FilenameUtils.removeExtension(file.name)
                    dateView.text = formatLastModified()
                    nameView.text = fileName
                    iconView.setImageResource(iconFile)
                    // Cleared because holders are recycled; without this a file row could keep a
                    // count left by a directory bound earlier.
                    countView.text = ""
                }
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Uses the default locale's date-time style; File.lastModified returns 0 for a missing file,
     * which formats as the epoch.
     */
    private fun formatLastModified(): String {
        val date = Date(file.lastModified())
        val format = DateFormat.getDateTimeInstance()
        return format.format(date)
    }

    private fun selectIcons() {
        if (thinIcons) {
            iconFolder = R.drawable.ic_folder_thin
            iconFile = R.drawable.ic_file_thin
        } else {
            iconFolder = R.drawable.ic_folder
            iconFile = R.drawable.ic_file
        }
    }

    /**
     * Compares names only, so "a/x.txt" and "b/x.txt" are equal.
     */
    public override fun equals(other: Any?): Boolean {
        return if (other is FileItem) {
            this.file.name == other.file.name
        } else {
            false
        }
    }

    /**
     * Hashes the same name that equals compares, keeping equal items in the same hash bucket.
     */
    override fun hashCode(): Int {
        return file.name.hashCode()
    }

    /**
     * Views are looked up once per holder and reused on each bind.
     */
    class FileItemViewHolder(private val rootView: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>) : FlexibleViewHolder(rootView,adapter) {
        val iconView: ImageView = rootView.findViewById(R.id.image_custom)
        val nameView: TextView = rootView.findViewById(R.id.text_custom)
        val dateView: TextView = rootView.findViewById(R.id.last_modif)
        val countView: TextView = rootView.findViewById(R.id.objects_count)
        val frameLayout: ConstraintLayout =rootView.findViewById(R.id.constraintLayout_custom_frame)
    }
}
