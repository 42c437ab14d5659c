/*
 * Shows the stored message in a long snackbar with a custom text color and background; each
 * showMessage call builds and shows a new snackbar.
 */
package utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.mwriter.moonwriter.R

class SnackbarHelper(private val context: Context, private val view: View, private val message: String) {

    fun showMessage() {
        val textColor = ContextCompat.getColor(context, R.color.snack_color_text)
        val spannableTitle = SpannableStringBuilder(message)
        // The span covers the whole message, so every character takes the resource color.
        spannableTitle.setSpan(
            ForegroundColorSpan(textColor),
            0,
            spannableTitle.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        val snackbar = Snackbar.make(view, spannableTitle, Snackbar.LENGTH_LONG)
        val snackbarView = snackbar.view
        // Replaces the snackbar's default background with the app drawable.
        snackbarView.background = context.getDrawable(R.drawable.material_snackbar)

        snackbar.show()
    }
}
