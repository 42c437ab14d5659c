/*
 * Opens a note in the editor and checks autosave, the character and word count, bold with undo and
 * redo, search highlighting, the key-gated code button and read-only opening of a content URI.
 * Each test writes "cat dog cat" to a note in a reset notes folder and disables the preview, so
 * the editor appears at once. open waits for the text to load, and click idles the main looper so
 * click handlers run before the assertions.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mwriter.moonwriter.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import activity.ViewNoteActivity;
import rest.gdrive.MoonWriterKeyChecker;
import testing.Storage;

import static testing.Storage.await;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private File note;
    private ViewNoteActivity activity;

    @Before
    public void setUp() throws Exception {
        // With the preview disabled, the editor view is available right after setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("disable_preview", true).putBoolean("showButtonSizeInfo", false).commit();
        File notes = Storage.reset();
        note = new File(notes, "list.md");
        // 11 characters and 3 words, with "cat" at offsets 0 and 8.
        Files.writeString(note.toPath(), "cat dog cat");
    }

    @After
    public void tearDown() {
        MoonWriterKeyChecker.setKeyInstalled(false);
    }

    private EditText open(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(ViewNoteActivity.class, intent).setup().get();
        EditText editor = activity.findViewById(R.id.edit_sp_fr);
        // The text arrives asynchronously, so the editor is handed back only once it is non-empty.
        await(() -> editor.getText().length() > 0, true);
        return editor;
    }

    private EditText open() throws Exception {
        // The note is passed by file path in the extra that ViewNoteActivity reads.
        return open(new Intent(RuntimeEnvironment.getApplication(), ViewNoteActivity.class).putExtra("extraPath", note.getPath()));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typingSavesTheNoteAndCounts() throws Exception {
        EditText editor = open();
        editor.append(" bird");
        // The saved file must match the editor's text once autosave has run.
        assertEquals("cat dog cat bird", await(() -> Files.readString(note.toPath()), "cat dog cat bird"));
        TextView title = (TextView) ((ViewGroup) activity.findViewById(R.id.info_edit_panel)).getChildAt(0);
        // "cat dog cat bird" has 16 characters and 4 words.
        assertEquals("Characters: 16 Words: 4", await(() -> title.getText().toString(), "Characters: 16 Words: 4"));
    }

    @Test
    public void boldWrapsTheSelectionAndUndoRedoStepThroughIt() throws Exception {
        EditText editor = open();
        // Offsets 4 to 7 select "dog", which the bold button wraps in double asterisks.
        editor.setSelection(4, 7);
        click(R.id.paste_topic);
        assertEquals("cat **dog** cat", editor.getText().toString());
        click(R.id.undo);
        assertEquals("cat dog cat", editor.getText().toString());
        click(R.id.redo);
        assertEquals("cat **dog** cat", editor.getText().toString());
    }

    @Test
    public void findHighlightsAndStepsThroughMatches() throws Exception {
        EditText editor = open();
        click(R.id.search_in_editor);
        ((EditText) activity.findViewById(R.id.search_edit_text)).setText("cat");
        // "cat" occurs twice, so two background spans mark the matches.
        assertEquals(Integer.valueOf(2), await(() -> ((Spanned) editor.getText())
                .getSpans(0, editor.length(), BackgroundColorSpan.class).length, 2));
        // The first step lands on the match at 0 and the second on the one at 8.
        click(R.id.next_search);
        assertEquals(0, editor.getSelectionStart());
        click(R.id.next_search);
        assertEquals(8, editor.getSelectionStart());
    }

    @Test
    public void gatedButtonsNeedTheKey() throws Exception {
        EditText editor = open();
        editor.setSelection(0, 3);
        click(R.id.code);
        // Without the key, the code button shows the fragment tagged "pro" and leaves the text
        // unchanged.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("pro"));
        assertEquals("cat dog cat", editor.getText().toString());

        MoonWriterKeyChecker.setKeyInstalled(true);
        RuntimeEnvironment.getApplication().getPackageManager()
                .setInstallerPackageName(RuntimeEnvironment.getApplication().getPackageName(), "com.android.vending");
        // The editor is reopened so the new activity picks up the key state just set.
        editor = open();
        editor.setSelection(0, 3);
        click(R.id.code);
        // With the key, the selected "cat" is wrapped in backticks.
        assertEquals("`cat` dog cat", editor.getText().toString());
    }

    @Test
    public void aContentUriOpensReadOnly() throws Exception {
        Uri uri = Uri.parse("content://mail.attachments/notes/shared.txt");
        // The registered stream stands behind the URI, so the resolver returns this text when the
        // editor reads it.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream("shared text".getBytes(StandardCharsets.UTF_8)));
        EditText editor = open(new Intent(Intent.ACTION_VIEW, uri, RuntimeEnvironment.getApplication(), ViewNoteActivity.class));
        // The content is copied to this temp file under external storage, and the editor shows the
        // copy.
        File copy = new File(Environment.getExternalStorageDirectory(), "MoonWriter/.temp/temp_file.tmp");
        assertEquals("shared text", editor.getText().toString());
        editor.append(" changed");
        // An edit leaves the copy as it was, because the note is read-only.
        assertEquals("shared text", Files.readString(copy.toPath()));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("pro"));
        // A read-only note shows the read-only label and not the "pro" fragment.
        assertTrue(activity.findViewById(R.id.read_only_text).isShown());
    }
}
