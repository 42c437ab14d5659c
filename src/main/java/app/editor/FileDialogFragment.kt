/*
 * Shows a dialog that creates a .txt or .md file inside the directory passed as the "extraPath"
 * argument and then opens it in ViewNoteActivity. onCreateDialog builds the dialog with three
 * buttons that all report to onClick. onStart then finds the views and replaces the positive
 * button's own click handling, so an empty name shows an error instead of closing the dialog. The
 * neutral button names the file from the current time. The two checkboxes are kept mutually
 * exclusive by MdUncheckListener and TxtUncheckListener, and .txt is the fallback when neither is
 * checked.
 */
package app.editor

import activity.ViewNoteActivity
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import app.backup.CreateFile
import com.google.android.material.textfield.TextInputLayout
import com.mwriter.moonwriter.R
import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import utils.IconSettings
import utils.TimeFormatter

class FileDialogFragment : DaggerDialogFragment(), DialogInterface.OnClickListener {

    private lateinit var filePath: String

    /**
     * These views are internal so the two checkbox listeners can reach them; they are set in
     * onStart and must not be read before it runs.
     */
    internal lateinit var txtCheckBox: CheckBox
    internal lateinit var mdCheckBox: CheckBox
    internal lateinit var dialogEditText: AppCompatEditText
    internal lateinit var textInputLayoutFileNaming: TextInputLayout

    /**
     * Injected when the fragment attaches; handed to TimeFormatter to build the timestamp name.
     */
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var nameSettings: IconSettings


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If there are no arguments, filePath stays unset and any create action would throw, so
        // callers must supply "extraPath"; a missing key leaves it empty.
        if (arguments != null) filePath = arguments?.getString("extraPath") ?: ""
    }

    override fun onClick(dialog: DialogInterface, which: Int) {

        when (which) {

            Dialog.BUTTON_NEUTRAL -> {

                val dateTimeGenerator = context?.let { TimeFormatter(it, sharedPreferences) }
                val stringTimeStamp = dateTimeGenerator?.formatCurrentTime()

                // The checkbox decides the extension, e.g. filePath "/notes" with md checked gives
                // "/notes/<stamp>.md".
                val openFilePath = when {
                    txtCheckBox.isChecked -> "$filePath/$stringTimeStamp.txt"
                    mdCheckBox.isChecked -> "$filePath/$stringTimeStamp.md"
                    else -> "$filePath/$stringTimeStamp.txt"
                }

                // The file is created before the note is opened, so ViewNoteActivity is given a
                // path that was just created.
                CreateFile(openFilePath).createFile()

                dismiss()
                openNote(openFilePath)
            }

            // The positive button never reaches this method, because onStart installs its own
            // click handler on that button.
            Dialog.BUTTON_NEGATIVE -> dismiss()


        }


    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {


        val builder = with(AlertDialog.Builder(activity!!)) {

            // Inflating with a null parent is why InflateParams is suppressed; the AlertDialog
            // provides the container.
            setView(activity!!.layoutInflater.inflate(R.layout.dialog_create_file, null))
            setPositiveButton(R.string.create, this@FileDialogFragment)
            setNegativeButton(R.string.cancel, this@FileDialogFragment)
            setNeutralButton(R.string.auto_create_name, this@FileDialogFragment)


        }

        return builder.create()
    }

    override fun onStart() {
        super.onStart()

        // super.onStart shows the dialog, so the inflated views and buttons can be found only
        // after that call.
        txtCheckBox = dialog!!.findViewById(R.id.txt)
        mdCheckBox = dialog!!.findViewById(R.id.md)

        dialogEditText = dialog!!.findViewById(R.id.dialog_name_text_edit_text)

        textInputLayoutFileNaming = dialog!!.findViewById(R.id.textInputLayout_file_naming)

        // Each checkbox's listener clears the other box: checking txt clears md, and checking md
        // clears txt.
        txtCheckBox.setOnCheckedChangeListener(MdUncheckListener(this))
        mdCheckBox.setOnCheckedChangeListener(TxtUncheckListener(this))


        // Setting a click handler directly on the button bypasses AlertDialog's automatic dismiss,
        // which keeps the dialog open after a failed validation.
        with((dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)) {

            onClick {

                val editable: Editable? = dialogEditText.text

                // Only an empty field is rejected; a name made only of spaces still passes.
                if (editable != null && editable.isNotEmpty()) {

                    dismiss()

                    val openFilePath = when {
                        // The typed name is used as is, e.g. "draft" with md checked gives
                        // "/notes/draft.md".
                        txtCheckBox.isChecked -> "$filePath/${dialogEditText.text}.txt"
                        mdCheckBox.isChecked -> "$filePath/${dialogEditText.text}.md"
                        else -> "$filePath/${dialogEditText.text}.txt"
                    }

                    CreateFile(openFilePath).createFile()
                    openNote(openFilePath)


                } else {

                    // The error stays shown on the layout until a later valid submit dismisses the
                    // dialog.
                    textInputLayoutFileNaming.error = getString(R.string.enter_name_file_empty)
                }

            }
        }


    }

    /**
     * The path is sent under the same "extraPath" key this fragment reads its own directory from.
     */
    private fun openNote(path: String) {
        requireActivity().startActivity<ViewNoteActivity>(
                "extraPath" to path
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
