/*
 * Backs a drag-to-reorder list of toolbar buttons held as three parallel lists: ids in list,
 * drawables in images, labels in names, all indexed by the same position. TouchMoveCallback's
 * onItemMove shifts entries in all three and tells the RecyclerView, while onItemSwiped only
 * redraws the row. The row count comes from list alone.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mwriter.moonwriter.R
import java.util.ArrayList
import java.util.Collections
import utils.TouchMoveCallback

/**
 * Rows are drawn from names and images by position, so a move changes all three lists alike.
 */
class FormatAdapter(
        val list: ArrayList<Int>,
        private val images: ArrayList<Int>,
        private val names: ArrayList<String>) :
        RecyclerView.Adapter<FormatAdapter.FormatViewHolder>(), TouchMoveCallback {


    /**
     * Moves by adjacent swaps: 1→3 swaps (1,2) then (2,3), so the item lands at 3 and items 2 and
     * 3 shift up to 1 and 2; 3→1 swaps (3,2) then (2,1).
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                for (l in listOf(list, images, names)) Collections.swap(l, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                for (l in listOf(list, images, names)) Collections.swap(l, i, i - 1)
            }
        }
        // Called after the swaps so the animated move matches the data already in place.
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    /**
     * images and names must be at least as long as list, or onBindViewHolder indexes past their
     * end.
     */
    override fun getItemCount(): Int {
        return list.size
    }


    /**
     * Every button keeps a slot in the toolbar (save stores all 14), so a swiped row comes back.
     */
    override fun onItemSwiped(position: Int) {
        notifyItemChanged(position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormatViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.format_adapter_layout, parent, false)
        return FormatViewHolder(v)
    }

    override fun onBindViewHolder(holder: FormatViewHolder, position: Int) {
        holder.run {
            textView.text = names[position]
            imageView.setImageResource(images[position])
            // The same reorder handle is set on every row; only text and image vary by position.
            reorderHandle.setImageResource(R.drawable.ic_baseline_reorder_24px)

        }
    }


    class FormatViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val textView: TextView = v.findViewById(R.id.format_text)
        val imageView: ImageView = v.findViewById(R.id.image_panel)
        val reorderHandle: ImageView = v.findViewById(R.id.image_panel_reorder)

    }
}
