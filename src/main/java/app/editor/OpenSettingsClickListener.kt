/*
 * Click handler that closes the dialog and then launches NewSettingActivity from the activity that
 * hosts the given fragment.
 */
package app.editor

import activity.NewSettingActivity
import android.content.DialogInterface
import org.jetbrains.anko.startActivity

internal class OpenSettingsClickListener(private val owner: ButtonSizeInfoDialogFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
        owner.requireActivity().startActivity<NewSettingActivity>()
    }
}
