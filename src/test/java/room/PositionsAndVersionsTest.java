/*
 * Checks through Robolectric that the editor keeps the caret and the preview scroll position when
 * a note is reopened. It also checks that the versions LunarBackupManager keeps for each note are
 * capped, can be restored, are dropped on rename and are removed along with a deleted note,
 * without touching a note with a similar name. setUp fixes several preferences and recreates
 * storage with diary.txt holding two lines. Each test opens the editor, main or recovery activity,
 * acts on its views and polls with Storage.await. Version counts go through runOffMain, which
 * blocks the test thread until a new thread returns the result.
 */
package room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mwriter.moonwriter.R;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import activity.MainActivity;
import activity.RecoveryActivity;
import activity.ViewNoteActivity;
import app.editor.EditorFragment;
import app.editor.RenameDialogFragment;
import room.lunarBackup.LunarBackupManager;
import testing.Storage;

import static testing.Storage.await;

@RunWith(RobolectricTestRunner.class)
public class PositionsAndVersionsTest {
    private File note;

    @Before
    public void setUp() throws Exception {
        // Written with commit() so the values are stored before any activity reads them. The
        // preview starts off, and only previewScrollIsKeptPerFile turns it on.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("disable_preview", true).putBoolean("keyboard_show", true)
                .putBoolean("showButtonSizeInfo", false).putBoolean("tutorials_create", true).commit();
        File notes = Storage.reset();
        note = new File(notes, "diary.txt");
        Files.writeString(note.toPath(), "first line\nsecond line\n");
    }

    private ActivityController<ViewNoteActivity> openEditor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewNoteActivity.class).putExtra("extraPath", note.getPath());
        ActivityController<ViewNoteActivity> controller = Robolectric.buildActivity(ViewNoteActivity.class, intent).setup();
        // The note's text shows up after setup returns, so callers get an editor that already
        // shows the content.
        await(() -> text(controller).getText().length() > 0, true);
        return controller;
    }

    private static android.widget.EditText text(ActivityController<ViewNoteActivity> controller) {
        return controller.get().findViewById(R.id.edit_sp_fr);
    }

    private static EditorFragment editor(ActivityController<ViewNoteActivity> controller) {
        return (EditorFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout_host);
    }

    @Test
    public void caretIsKeptPerFile() throws Exception {
        ActivityController<ViewNoteActivity> first = openEditor();
        text(first).setSelection(7);
        // Going through pause, stop and destroy before reopening mirrors the user leaving the
        // editor.
        first.pause().stop().destroy();

        ActivityController<ViewNoteActivity> second = openEditor();
        // On timeout await returns the last value, so a mismatch reports the offset that was
        // actually restored.
        assertEquals(Integer.valueOf(7), await(() -> text(second).getSelectionStart(), 7));
        // A second, different offset shows that the stored position is replaced, not only kept
        // from the first time.
        text(second).setSelection(3);
        second.pause().stop().destroy();

        ActivityController<ViewNoteActivity> third = openEditor();
        assertEquals(Integer.valueOf(3), await(() -> text(third).getSelectionStart(), 3));
    }

    @Test
    public void previewScrollIsKeptPerFile() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("disable_preview", false).commit();
        StringBuilder text = new StringBuilder();
        // 300 entries of "line n" followed by a blank line make the preview much taller than the
        // screen, so a scroll of 400 fits.
        for (int i = 0; i < 300; i++) text.append("line ").append(i).append("\n\n");
        Files.writeString(note.toPath(), text.toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewNoteActivity.class).putExtra("extraPath", note.getPath());
        ActivityController<ViewNoteActivity> first = Robolectric.buildActivity(ViewNoteActivity.class, intent).setup();
        androidx.core.widget.NestedScrollView scroll = first.get().findViewById(R.id.nestedScrl);
        // scrollTo is clamped to the content's height, so it has to wait until the preview has
        // text. The extra 500 ms lets delayed posts on the main looper run first.
        await(() -> ((TextView) first.get().findViewById(R.id.preview_text)).length() > 0, true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        scroll.scrollTo(0, 400);
        assertEquals(400, scroll.getScrollY());
        first.pause().stop().destroy();

        ActivityController<ViewNoteActivity> second = Robolectric.buildActivity(ViewNoteActivity.class, intent).setup();
        androidx.core.widget.NestedScrollView again = second.get().findViewById(R.id.nestedScrl);
        // Each try advances the main looper's clock by 100 ms before reading, giving a delayed
        // scroll restore time to run.
        assertEquals(Integer.valueOf(400), await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            again.computeScroll(); // a frame of the scroll animation, which Robolectric doesn't draw
            return again.getScrollY();
        }, 400));
    }

    @Test
    public void editsLeaveVersionsAtMostTenAndOneIsRestored() throws Exception {
        ActivityController<ViewNoteActivity> controller = openEditor();
        EditorFragment fragment = editor(controller);
        // 105 single-character edits make the editor save one version of its own, which the first
        // count waits for.
        for (int i = 0; i < 105; i++) text(controller).append("x");
        LunarBackupManager versions = fragment.backupManager;
        Callable<Integer> count = () -> runOffMain(() -> versions.listBackups(note).size());
        assertEquals(Integer.valueOf(1), await(count, 1));

        // Ten more saves give eleven; the cap of ten shows only after the editor has been
        // reopened.
        for (int i = 0; i < 10; i++) versions.saveBackup(note, "version " + i);
        await(count, 11);
        controller.pause().stop().destroy();
        // The reopened editor is not kept, and the count still goes through the first fragment's
        // manager.
        openEditor();
        assertEquals(Integer.valueOf(10), await(count, 10));

        // The text is changed first, so the polling below can tell when a restore has rewritten
        // the file.
        Files.writeString(note.toPath(), "changed");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecoveryActivity.class).putExtra("restore_file", note.getPath());
        RecoveryActivity recovery = Robolectric.buildActivity(RecoveryActivity.class, intent).setup().get();
        RecyclerView list = recovery.findViewById(R.id.restore_recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10, true);
        // RecyclerView creates view holders only during layout, so a tall layout is forced to give
        // position 0 a holder.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.restore_file_name);
        name.performClick();
        // Polls at most 50 times, 50 ms apart (about 2.5 s), while the file still reads "changed".
        for (int i = 0; i < 50 && "changed".equals(Files.readString(note.toPath())); i++) Thread.sleep(50);
        String restored = Files.readString(note.toPath());
        // Either a saved "version n" text or the editor's own version, which starts with the first
        // line, is accepted, since the row order is not fixed here.
        assertTrue(restored, restored.startsWith("version ") || restored.startsWith("first line"));
    }

    @Test
    public void renamingDropsTheOldNamesVersions() throws Exception {
        ActivityController<ViewNoteActivity> controller = openEditor();
        LunarBackupManager versions = editor(controller).backupManager;
        versions.saveBackup(note, "old text");
        Callable<Integer> count = () -> runOffMain(() -> versions.listBackups(note).size());
        assertEquals(Integer.valueOf(1), await(count, 1));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RenameDialogFragment rename = new RenameDialogFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("extraPath", note.getPath());
        rename.setArguments(args);
        // The dialog exists only once the show transaction has run, which idle() makes happen;
        // after that getDialog() returns it.
        rename.show(main.getSupportFragmentManager(), "rename");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) rename.getDialog();
        ((TextView) dialog.findViewById(R.id.dialog_rename_name)).setText("journal");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Only the bare name is typed, and the renamed file is expected to be journal.txt.
        assertEquals(Boolean.TRUE, await(() -> new File(note.getParentFile(), "journal.txt").exists(), true));
        // The count still asks about the old path, which must have no versions left.
        assertEquals(Integer.valueOf(0), await(count, 0));
    }

    @Test
    public void aLongPressDeletesANoteWithItsVersionsAndKeepsTheOther() throws Exception {
        // The other note's name holds this one's.
        File other = new File(note.getParentFile(), "old diary.txt");
        Files.writeString(other.toPath(), "kept");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.lunarBackup.saveBackup(note, "old text");
        main.lunarBackup.saveBackup(other, "other text");
        // One string carries both counts, the deleted note's first, so a single await covers both.
        Callable<String> counts = () -> runOffMain(() -> main.lunarBackup.listBackups(note).size() + " " + main.lunarBackup.listBackups(other).size());
        assertEquals("1 1", await(counts, "1 1"));
        RecyclerView list = main.findViewById(R.id.file_list);
        // Waits for both rows before measuring and laying out the list, so that holders exist for
        // them.
        await(() -> list.getAdapter().getItemCount(), 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // The row order is not assumed; the row whose file is diary.txt is the one long-pressed.
        int position = ((app.adapters.FileItem) ((eu.davidea.flexibleadapter.FlexibleAdapter<?>) list.getAdapter()).getItem(0)).getFile().equals(note) ? 0 : 1;
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        AlertDialog actions = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The long press opens a list dialog whose fourth item, at index 3, must be Delete before
        // it is clicked.
        assertEquals("Delete", actions.getListView().getAdapter().getItem(3));
        actions.getListView().performItemClick(null, 3, 3);

        // The deleted note loses its version, while the similarly named note keeps its one.
        assertEquals("0 1", await(counts, "0 1"));
        assertTrue(!note.exists() && other.exists());
        assertEquals(Integer.valueOf(1), await(() -> list.getAdapter().getItemCount(), 1));
    }

    /**
     * FutureTask.get() blocks until the new thread finishes and rethrows any failure of the query
     * wrapped in an ExecutionException.
     */
    static <T> T runOffMain(Callable<T> query) throws Exception {
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<>(query);
        new Thread(task).start();
        return task.get();
    }
}
