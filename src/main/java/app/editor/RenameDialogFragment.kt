/*
 * Lets the user rename the file or folder whose path arrives in the "extraPath" argument, either
 * to a typed name or to one made from the current time. onActivityCreated reads the path,
 * onCreateDialog builds an alert with three buttons, and onStart binds the views and fills in the
 * current name. onStart also picks folder or file wording and replaces the positive button's
 * handler with one that rejects an empty name. Both rename routes go through performRename, which
 * clears the stored cursor position and backups for the old file, renames it, and then tells the
 * hosting activity through RenameListener.
 */
package app.editor

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import app.backup.FileRenamer
import com.google.android.material.textfield.TextInputLayout
import com.mwriter.moonwriter.R
import dagger.android.support.DaggerDialogFragment
import java.io.File
import javax.inject.Inject
import org.apache.commons.io.FilenameUtils
import org.jetbrains.anko.sdk27.coroutines.onClick
import repository.CursorPositionRepository
import room.lunarBackup.LunarBackupManager
import utils.IconSettings
import utils.TimeFormatter

class RenameDialogFragment : DaggerDialogFragment(), DialogInterface.OnClickListener {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var iconSettings: IconSettings

    @Inject
    lateinit var cursorPositionRepository: CursorPositionRepository

    @Inject
    lateinit var lunarBackup: LunarBackupManager

    private lateinit var dialogEditText: AppCompatEditText
    private lateinit var textInputLayoutEditName: TextInputLayout
    private lateinit var title: TextView
    private lateinit var filePath: String
    private lateinit var hint: String
    private lateinit var errorHint: String

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (arguments != null) {
            // A missing "extraPath" value becomes an empty string.
            filePath = arguments!!.getString("extraPath") ?: ""
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!)
        // The view is inflated without a parent because it is handed to the builder rather than
        // attached here, which is why the lint warning is suppressed.
        builder.setView(activity!!.layoutInflater.inflate(R.layout.dialog_rename_file, null))
        // This listener is replaced in onStart, so onClick never receives BUTTON_POSITIVE.
        builder.setPositiveButton(R.string.rename, this)
        builder.setNegativeButton(R.string.cancel, this)
        builder.setNeutralButton(R.string.auto_create_name, this)

        return builder.create()
    }

    override fun onStart() {
        super.onStart()

        // super.onStart has already shown the dialog, so the inflated views can be found at this
        // point and not in onCreateDialog.
        dialogEditText = dialog!!.findViewById(R.id.dialog_rename_name)
        textInputLayoutEditName = dialog!!.findViewById(R.id.txtInput_rename_dialog)
        title = dialog!!.findViewById(R.id.rename_title)

        // The current name is filled in only while the field is empty, so a name being typed
        // survives a return to the dialog.
        if (dialogEditText.text.isNullOrEmpty()) dialogEditText.setText(FilenameUtils.removeExtension(File(filePath).name))

        // A path naming an existing directory gets folder wording; anything else, including a path
        // that does not exist, gets file wording.
        if (File(filePath).isDirectory) {
            title.text = getString(R.string.rename_folder_lable)
            errorHint = getString(R.string.enter_name_folder_empty)
            hint = getString(R.string.enter_folder_name)
        } else {
            title.text = getString(R.string.rename_file_lable)
            errorHint = getString(R.string.enter_name_file_empty)
            hint = getString(R.string.enter_file_name)
        }
        dialogEditText.hint = hint
        // Replaces the positive button's handler so the dialog stays open while the name is empty
        val buttonOk = (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        buttonOk.onClick {
            // The typed text is passed on as is, without the old extension; how the extension is
            // handled is left to FileRenamer.
            if (dialogEditText.text != null && dialogEditText.text!!.isNotEmpty()) {
                performRename(File(filePath), dialogEditText.text.toString())
                dismiss()
            } else {
                textInputLayoutEditName.error = errorHint
            }
        }
    }

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (i) {
            // context?.let skips the rename when the fragment has no context. The new name is the
            // current time formatted by TimeFormatter using the stored preferences.
            DialogInterface.BUTTON_NEUTRAL -> context?.let {
                val file = File(filePath)
                performRename(file, TimeFormatter(it, sharedPreferences).formatCurrentTime())
                dismiss()
            }
            // BUTTON_POSITIVE needs no branch here because onStart replaced that button's handler.
            DialogInterface.BUTTON_NEGATIVE -> dismiss()
        }
    }

    /**
     * The cursor position and backups are removed while the file still has its old path, before
     * FileRenamer changes it.
     */
    private fun performRename(file: File, newName: String) {
        cursorPositionRepository.deleteCursorPosition(file)
        lunarBackup.deleteBackups(file)
        FileRenamer(file, newName).rename()
        notifyRenameFinished()
    }

    /**
     * The hosting activity must implement RenameListener, or this cast throws ClassCastException;
     * the flag passed is always true.
     */
    private fun notifyRenameFinished() {
        (activity as RenameListener).onRenameFinished(true)
    }

    interface RenameListener {
        fun onRenameFinished(boolean: Boolean)
    }
}
