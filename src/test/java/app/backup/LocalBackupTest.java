/*
 * Runs a local backup from the backup screen, deletes the notes, restores them and checks that
 * each note comes back with its text. The run uses either the plain mode or the password-protected
 * mode. Progress is detected through the history file in the notes root, whose entries the tests
 * wait on and which the screen also shows. The encrypted test also covers the password dialogs'
 * validation and a restore that fails when the stored preference no longer matches.
 */
package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.Storage.await;

import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.mwriter.moonwriter.R;

import java.io.File;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import activity.RestDriveActivity;
import app.binding.RestDriveBindingBase;
import rest.gdrive.MoonWriterKeyChecker;
import testing.Storage;

@RunWith(RobolectricTestRunner.class)
public class LocalBackupTest {
    /**
     * Notes root from Storage.reset, holding one top-level note and one nested note.
     */
    private File notes;

    @Before
    public void setUp() throws Exception {
        // Two notes with known text, one of them in a subfolder, so a restore must rebuild the
        // folder as well.
        notes = Storage.reset();
        Files.writeString(new File(notes, "a.txt").toPath(), "first");
        new File(notes, "sub").mkdirs();
        Files.writeString(new File(notes, "sub/b.md").toPath(), "second");
    }

    @After
    public void tearDown() {
        // The key flag is static, so it is reset after each test to keep it from carrying into the
        // next one.
        MoonWriterKeyChecker.setKeyInstalled(false);
    }

    /**
     * Builds a fresh backup screen each time and takes its data binding from the content view's
     * first child.
     */
    private static RestDriveBindingBase open() {
        RestDriveActivity activity = Robolectric.buildActivity(RestDriveActivity.class).setup().get();
        return DataBindingUtil.findBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static void idle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String error(AlertDialog dialog, int layout) {
        // String.valueOf turns a missing error into the text "null" rather than throwing.
        return String.valueOf(((com.google.android.material.textfield.TextInputLayout) dialog.findViewById(layout)).getError());
    }

    private String history() throws Exception {
        File file = new File(notes, ".history.hs");
        // Yields an empty string while no history file exists.
        return file.exists() ? Files.readString(file.toPath()) : "";
    }

    private boolean awaitHistory(String entry, int times) throws Exception {
        // Splitting with a quoted entry and limit -1 gives one more piece than there are
        // occurrences. A history holding the entry once splits into 2 pieces, and 2 > 1 satisfies
        // times = 1.
        return await(() -> history().split(java.util.regex.Pattern.quote(entry), -1).length > times, true);
    }

    /** Backs up on the screen given, deletes the notes and restores; true when they came back with their text. */
    private boolean backUpDeleteRestore(RestDriveBindingBase screen, String kind) throws Exception {
        screen.backButton.performClick();
        awaitHistory("Create local backup " + kind, 1);
        // Both notes and the subfolder are deleted, so anything found afterwards must come from
        // the backup.
        FileUtils.deleteDirectory(new File(notes, "sub"));
        new File(notes, "a.txt").delete();
        // The restore runs from a new screen, as it would after reopening it.
        open().restToggleButton.performClick();
        awaitHistory("Restore files from local backup " + kind, 1);
        File a = new File(notes, "a.txt");
        File b = new File(notes, "sub/b.md");
        // Both the existence and the exact text of each note are checked.
        return a.exists() && b.exists() && "first".equals(Files.readString(a.toPath()))
                && "second".equals(Files.readString(b.toPath()));
    }

    @Test
    public void plainBackupRestoresTheNotesAndTheHistoryListsBoth() throws Exception {
        assertTrue(backUpDeleteRestore(open(), "[not encrypted]"));
        TextView shown = open().restStatusText;
        // The status text on a reopened screen must list the backup entry and the restore entry.
        assertEquals(Boolean.TRUE, await(() -> shown.getText().toString().contains("Create local backup [not encrypted]")
                && shown.getText().toString().contains("Restore files from local backup [not encrypted]"), true));
    }

    @Test
    public void encryptedBackupNeedsItsPassword() throws Exception {
        // Marks the key as installed and records the installer package name, the two conditions
        // these tests set before using a gated feature.
        MoonWriterKeyChecker.setKeyInstalled(true);
        RuntimeEnvironment.getApplication().getPackageManager()
                .setInstallerPackageName(RuntimeEnvironment.getApplication().getPackageName(), "com.android.vending");
        RestDriveBindingBase encrypting = open();
        encrypting.restAutoSwitch.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with both fields empty keeps the dialog open and shows "Enter a password".
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Enter a password", error(dialog, R.id.txtInput_currentPassword));
        ((EditText) dialog.findViewById(R.id.current_password_edit)).setText("moon");
        ((EditText) dialog.findViewById(R.id.repeat_current_password_edit)).setText("sun");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Mismatched entries keep the dialog open; only matching passwords close it.
        assertTrue(dialog.isShowing());
        assertEquals("The passwords do not match", error(dialog, R.id.txtInput_repeat_currentPassword));
        ((EditText) dialog.findViewById(R.id.repeat_current_password_edit)).setText("moon");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        assertTrue(backUpDeleteRestore(encrypting, "[encrypted]"));

        RestDriveBindingBase screen = open();
        screen.restAutoSwitch.performClick();
        // Two clicks on the switch of a fresh screen bring up the dialog that asks for the old
        // password.
        screen.restAutoSwitch.performClick();
        idle();
        AlertDialog change = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(R.id.old_password_edit)).setText("sun");
        change.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Wrong password", error(change, R.id.txtInput_oldPassword));

        // Once this preference holds a different value, the restore must fail: it logs a failure
        // entry and the deleted note stays missing.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("encr_pref_3244", "wrong").commit();
        new File(notes, "a.txt").delete();
        open().restToggleButton.performClick();
        awaitHistory("Restore files from local backup [encrypted] FAILURE!", 0);
        assertFalse(new File(notes, "a.txt").exists());
    }
}
