/*
 * Binding adapter for the iconSize attribute: makes the ImageView a width-by-width square and sets
 * fixed pixel padding; layoutParams must already be set.
 */
package app.model

import android.widget.ImageView
import androidx.databinding.BindingAdapter

class ImageViewUtils {
    companion object {
        @BindingAdapter("iconSize")
        @JvmStatic
        fun applySize(imageView: ImageView, width: Int) {
            imageView.setPadding(16, 4, 0, 4)
            imageView.layoutParams.width = width
            imageView.layoutParams.height = width
        }

    }


}
