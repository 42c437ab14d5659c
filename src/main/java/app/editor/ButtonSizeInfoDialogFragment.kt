/*
 * Builds an informational alert about button sizes. Its OK button only closes the dialog. Its
 * second button closes it and opens the settings screen through OpenSettingsClickListener, which
 * is given this fragment so it can reach the hosting activity.
 */
package app.editor

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.mwriter.moonwriter.R

class ButtonSizeInfoDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(R.string.size_buttons_info_title)
        builder.setIcon(R.drawable.ic_button_resize)
        builder.setMessage(R.string.size_buttons_info_desc)
        builder.setPositiveButton(android.R.string.ok, DismissClickListener)
        builder.setNegativeButton(R.string.open_settings, OpenSettingsClickListener(this))

        return builder.create()
    }

}
