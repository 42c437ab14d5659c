/*
 * Attached to the .md checkbox: checking it clears the dialog's .txt box, and unchecking it
 * changes nothing.
 */
package app.editor

import android.widget.CompoundButton

class TxtUncheckListener(private val dialog: FileDialogFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            dialog.txtCheckBox.isChecked = false
        }
    }
}
