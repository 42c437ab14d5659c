/*
 * Attached to the .txt checkbox: checking it clears the dialog's .md box, and unchecking it
 * changes nothing.
 */
package app.editor

import android.widget.CompoundButton

class MdUncheckListener(private val dialog: FileDialogFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            dialog.mdCheckBox.isChecked = false
        }
    }
}
