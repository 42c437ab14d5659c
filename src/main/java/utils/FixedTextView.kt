/*
 * Text view that drops any active text selection when a new touch begins, before normal touch
 * handling runs.
 */
package utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatTextView

class FixedTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (getSelectionStart() != getSelectionEnd() && event.actionMasked == MotionEvent.ACTION_DOWN) {
            val text = getText()
            // Setting the same text again clears the selection.
            setText(null)
            setText(text)
        }
        return super.dispatchTouchEvent(event)
    }
}
