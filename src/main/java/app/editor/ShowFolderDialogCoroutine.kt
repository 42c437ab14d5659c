/*
 * Closes the owning bottom sheet, then, only if its filePath is not empty, shows a
 * FolderDialogFragment with the given arguments through the hosting activity's fragment manager.
 */
package app.editor

import android.os.Bundle
import android.view.View
import kotlinx.coroutines.CoroutineScope

class ShowFolderDialogCoroutine(
    private val owner: CreateObjectBottomSheet,
    private val args: Bundle
) {

    suspend fun create(scope: CoroutineScope, it: View) {
        owner.dismiss()
        if (owner.filePath != "") {
            val folderDialogFragment = FolderDialogFragment()
            folderDialogFragment.arguments = args
            folderDialogFragment.show(owner.activity!!.supportFragmentManager, "folderDialogFragment")
        }
    }
}
