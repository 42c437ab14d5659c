/*
 * Shows a dialog that creates a subfolder inside the directory passed as "extraPath" and then
 * tells the hosting activity through CreateFolderDialogListener. The neutral button names the
 * folder from the current time. The positive button is rewired in onStart to check the typed name
 * first. The host activity must implement the listener interface, because notifyListener casts to
 * it.
 */
package app.editor

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import app.backup.DirectoryCreator
import com.google.android.material.textfield.TextInputLayout
import com.mwriter.moonwriter.R
import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject
import org.jetbrains.anko.sdk27.coroutines.onClick
import utils.IconSettings
import utils.TimeFormatter

class FolderDialogFragment : DaggerDialogFragment(), DialogInterface.OnClickListener {

    /**
     * Implemented by the host activity; this class only ever passes true, after asking for a
     * directory to be created.
     */
    interface CreateFolderDialogListener {
        fun onFolderCreated(created: Boolean)
    }

    private lateinit var filePath: String

    internal lateinit var dialogEditText: AppCompatEditText
    internal lateinit var textInputLayoutFileNaming: TextInputLayout

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var nameSettings: IconSettings


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If there are no arguments, filePath stays unset and creating a folder would throw; a
        // missing key leaves it empty.
        if (arguments != null) filePath = arguments?.getString("extraPath") ?: ""
    }

    override fun onClick(dialog: DialogInterface, which: Int) {

        when (which) {

            Dialog.BUTTON_NEUTRAL -> {

                // Without a context, no folder is made and the listener is not called.
                context?.let { ctx ->

                    val dateTimeGenerator = TimeFormatter(
                            ctx,
                            sharedPreferences
                    )
                    val stringTimeStamp = dateTimeGenerator.formatCurrentTime()

                    // E.g. filePath "/notes" gives "/notes/<stamp>" with no extension.
                    val openFolderPath = "$filePath/$stringTimeStamp"

                    DirectoryCreator(openFolderPath).ensureDirectory()

                    dismiss()
                    notifyListener()
                }



            }

            // The positive button is handled in onStart, not here.
            Dialog.BUTTON_NEGATIVE -> dismiss()
        }


    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {


        val builder = with(AlertDialog.Builder(activity!!)) {

            // A null parent is why InflateParams is suppressed; the AlertDialog provides the
            // container.
            setView(activity!!.layoutInflater.inflate(R.layout.dialog_create_folder, null))
            setPositiveButton(R.string.create, this@FolderDialogFragment)
            setNegativeButton(R.string.cancel, this@FolderDialogFragment)
            setNeutralButton(R.string.auto_create_name, this@FolderDialogFragment)


        }

        return builder.create()
    }

    override fun onStart() {
        super.onStart()

        // Views exist only after super.onStart has shown the dialog.
        dialogEditText = dialog!!.findViewById(R.id.dialog_name_text_edit_text)

        textInputLayoutFileNaming = dialog!!.findViewById(R.id.textInputLayout_file_naming)

        // A direct click handler replaces AlertDialog's automatic dismiss, so an empty name keeps
        // the dialog open.
        with((dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)) {

            onClick {

                val editable: Editable? = dialogEditText.text

                // Only an empty field is rejected; whitespace counts as a name.
                if (editable != null && editable.isNotEmpty()) {

                    dismiss()



                    // The typed text becomes the folder name as is, e.g. "ideas" gives
                    // "/notes/ideas".
                    DirectoryCreator("$filePath/${dialogEditText.text}").ensureDirectory()
                    notifyListener()


                } else {

                    // The error stays on the layout until a valid name is submitted.
                    textInputLayoutFileNaming.error = getString(R.string.enter_name_folder_empty)
                }

            }
        }


    }

    /**
     * Throws if the host activity does not implement CreateFolderDialogListener.
     */
    private fun notifyListener() {
        (activity as CreateFolderDialogListener).onFolderCreated(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
