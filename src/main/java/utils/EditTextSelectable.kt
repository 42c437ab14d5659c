/*
 * Edit text that reports the selection direction to a single registered listener on every
 * selection change.
 */
package utils

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

class EditTextSelectable : AppCompatEditText {

    private var listener: OnSelectionDirectionListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)

        // Only start < end reports true; a bare cursor, where start equals end, reports false like
        // a backward selection.
        if (selStart < selEnd) {
            //Select forward
            listener?.onDirectionChanged(true)
        } else {
            //Select backward
            listener?.onDirectionChanged(false)
        }

    }

    /**
     * Replaces any earlier listener.
     */
    fun setOnStopTrackEventListener(selectionListener: OnSelectionDirectionListener) {
        this.listener = selectionListener
    }

}
