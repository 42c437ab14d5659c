/*
 * Opens notes in the preview and checks Markdown rendering and the messages for empty, missing and
 * pathless notes. It also covers switching from the preview to the editor and back to the saved
 * text, the title and up target for a note opened by file URI, and sharing through the file
 * provider. Each test starts from a reset notes folder, and the activity under test is kept in a
 * field for the helpers.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Storage.await;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.mwriter.moonwriter.R;

import io.noties.markwon.core.spans.HeadingSpan;
import io.noties.markwon.core.spans.StrongEmphasisSpan;
import io.noties.markwon.ext.tasklist.TaskListSpan;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import activity.MainActivity;
import activity.ViewNoteActivity;
import testing.Storage;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private File notes;
    private ViewNoteActivity activity;

    @Before
    public void setUp() throws Exception {
        notes = Storage.reset();
    }

    /**
     * Opens the note by path; the caller must wait for the preview text, since rendering happens
     * after setup.
     */
    private TextView open(File note) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewNoteActivity.class).putExtra("extraPath", note.getPath());
        activity = Robolectric.buildActivity(ViewNoteActivity.class, intent).setup().get();
        return activity.findViewById(R.id.preview_text);
    }

    private static boolean has(TextView view, Class<?> span) {
        // True only when the text is Spanned and holds at least one span of the given class.
        return view.getText() instanceof Spanned && ((Spanned) view.getText()).getSpans(0, view.length(), span).length > 0;
    }

    @Test
    public void markdownIsRendered() throws Exception {
        File note = new File(notes, "plan.md");
        // One Markdown element per span checked below: heading, bold, strikethrough, HTML
        // underline and a task item.
        Files.writeString(note.toPath(), "# Plan\n\n**bold** ~~gone~~ <u>under</u>\n\n- [ ] task\n");
        TextView text = open(note);
        await(() -> text.length() > 0, true);
        assertTrue(has(text, HeadingSpan.class));
        assertTrue(has(text, StrongEmphasisSpan.class));
        assertTrue(has(text, StrikethroughSpan.class));
        assertTrue(has(text, UnderlineSpan.class));
        assertTrue(has(text, TaskListSpan.class));
    }

    @Test
    public void anEmptyNoteShowsTheHintAndAMissingOneNotFound() throws Exception {
        File empty = new File(notes, "empty.md");
        empty.createNewFile();
        open(empty);
        TextView head = activity.findViewById(R.id.empty_messages_head);
        // An empty note shows both the head and the body of the empty-note message.
        assertEquals(Boolean.TRUE, await(() -> activity.findViewById(R.id.empty_messages_body).isShown(), true));
        assertTrue(head.isShown());

        // A path with no file behind it shows "File not found" in the same head view.
        open(new File(notes, "gone.md"));
        head = activity.findViewById(R.id.empty_messages_head);
        assertEquals("File not found", head.getText().toString());
        assertTrue(head.isShown());

        // Another app's link to a note that is gone: the read-only copy can't be made.
        activity = Robolectric.buildActivity(ViewNoteActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(notes, "gone.md")))).setup().get();
        // The head may not exist or be visible yet, so the supplier yields null until it shows.
        assertEquals("File not found", await(() -> {
            TextView linked = activity.findViewById(R.id.empty_messages_head);
            return linked != null && linked.isShown() ? linked.getText().toString() : null;
        }, "File not found"));
    }

    @Test
    public void fragmentsGivenNoPathOpenOnNoNote() throws Exception {
        // The intent carries no path extra, and the activity still has to set up.
        activity = Robolectric.buildActivity(ViewNoteActivity.class, new Intent(RuntimeEnvironment.getApplication(), ViewNoteActivity.class)).setup().get();
        androidx.fragment.app.Fragment[] fragments = {new PreviewFragment(), new PreviewFragment(), new EditorFragment(), new EditorFragment()};
        for (int i = 0; i < fragments.length; i++) {
            // No arguments, then arguments without the path.
            if (i % 2 == 1) fragments[i].setArguments(new android.os.Bundle());
            // commitNow adds each fragment synchronously, so its view exists by the assertion that
            // follows.
            activity.getSupportFragmentManager().beginTransaction().add(R.id.frame_layout_host, fragments[i]).commitNow();
            assertTrue(fragments[i].getView() != null);
        }
        // Only the two preview fragments are checked for the not-found message.
        for (int i = 0; i < 2; i++) {
            assertEquals("File not found", ((TextView) fragments[i].getView().findViewById(R.id.empty_messages_head)).getText().toString());
        }
    }

    @Test
    public void editFromThePreviewWithTheEyeMovedUpAndBackShowsTheSavedText() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("12button", 13).putInt("13button", 12).putBoolean("showButtonSizeInfo", false).commit();
        File note = new File(notes, "trip.md");
        Files.writeString(note.toPath(), "Lisbon");
        TextView text = open(note);
        await(() -> text.length() > 0, true);
        // Once the preview has rendered, the loading view is no longer shown.
        assertFalse(activity.findViewById(R.id.load_view_fragment).isShown());
        activity.findViewById(R.id.fab_view_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText editor = activity.findViewById(R.id.edit_sp_fr);
        await(() -> editor.length() > 0, true);
        // After the switch, the preview text view is gone and the preview container is hidden.
        assertNull(activity.findViewById(R.id.preview_text));
        assertSame(activity.findViewById(R.id.button_panel), activity.findViewById(R.id.todo).getParent());
        assertFalse(activity.findViewById(R.id.preview).isShown());

        editor.append(" with Mia");
        // The test waits for the edit to be saved before going back, so the preview reads the new
        // text.
        await(() -> Files.readString(note.toPath()), "Lisbon with Mia");
        activity.onBackPressed();
        TextView again = activity.findViewById(R.id.preview_text);
        // trim drops whitespace the rendered preview may add around the text.
        assertEquals("Lisbon with Mia", await(() -> again.getText().toString().trim(), "Lisbon with Mia"));
        assertTrue(activity.findViewById(R.id.fab_view_content).isShown());
    }

    @Test
    public void aNoteOpenedByItsPathIsTitledByNameAndGoesUpToTheList() throws Exception {
        File note = new File(notes, "trip.md");
        Files.writeString(note.toPath(), "Lisbon");
        activity = Robolectric.buildActivity(ViewNoteActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(note))).setup().get();
        // The title is the file name without its extension.
        assertEquals("trip", activity.getTitle().toString());
        // The intent that the toolbar's up arrow navigates to (Robolectric doesn't carry out the navigation itself).
        assertEquals(MainActivity.class.getName(), activity.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void shareSendsTheNoteThroughTheFileProvider() throws Exception {
        File note = new File(notes, "share.txt");
        Files.writeString(note.toPath(), "to share");
        TextView text = open(note);
        await(() -> text.length() > 0, true);
        shadowOf(activity).clickMenuItem(R.id.share_menu);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share action starts a chooser, and the ACTION_SEND intent sits inside it as
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.mwriter.moonwriter.utils.GenericFileProvider", stream.getAuthority());
        // Reading the shared URI through the content resolver gives back the note's bytes.
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertEquals("to share", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
