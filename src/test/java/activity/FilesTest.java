/*
 * Robolectric tests for the file workflows: creating a note or a folder from the main screen's
 * create sheet, moving a file with MoveFileActivity, and searching note contents with
 * SearchableActivity. Each test works in the directory Storage.reset returns and sets the
 * tutorials_create preference before any activity starts. Adapter contents are read through
 * Storage.await, while clicks and dialogs are settled by idling the main looper; list rows exist
 * only after laidOut forces a measure and layout.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Storage.await;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.mwriter.moonwriter.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.editor.CreateObjectBottomSheet;
import testing.Storage;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    private File notes;

    @Before
    public void setUp() throws Exception {
        // Storage.reset supplies the notes directory the tests write into; the exact counts
        // asserted later assume it holds only what each test creates.
        notes = Storage.reset();
        // commit() writes synchronously, so the value is in place before any activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("tutorials_create", true).commit();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric runs no layout pass by itself, so findViewHolderForAdapterPosition would return
     * null; after idle() lets pending adapter updates run, measuring and laying out at 480 by 4000
     * pixels creates holders for the first rows.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        idle();
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Opens the create sheet from the main screen and taps one of its two icons. */
    private static AlertDialog createDialog(MainActivity main, int icon, String tag) {
        // fab_main opens the bottom sheet tagged createObject; the chosen icon then shows a
        // DialogFragment under the given tag, whose AlertDialog is returned.
        main.findViewById(R.id.fab_main).performClick();
        idle();
        CreateObjectBottomSheet sheet = (CreateObjectBottomSheet) main.getSupportFragmentManager().findFragmentByTag("createObject");
        sheet.getView().findViewById(icon).performClick();
        idle();
        return (AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void createANoteRefusingAnEmptyName() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = createDialog(main, R.id.create_file, "fileDialogFragment");
        // Picks the md option, so the created file gets the .md extension checked below.
        dialog.findViewById(R.id.md).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        TextInputLayout layout = dialog.findViewById(R.id.textInputLayout_file_naming);
        // An empty name is refused with this error on the input layout, and the same dialog is
        // then reused with a name.
        assertEquals("Enter a file name", String.valueOf(layout.getError()));

        ((EditText) dialog.findViewById(R.id.dialog_name_text_edit_text)).setText("shopping");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        File created = new File(notes, "shopping.md");
        assertTrue(created.isFile());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewNoteActivity.class.getName(), opened.getComponent().getClassName());
        // The new note is opened at once in ViewNoteActivity, with its full path in the extraPath
        // extra.
        assertEquals(created.getPath(), opened.getStringExtra("extraPath"));
    }

    @Test
    public void createAFolderAndTheListShowsIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = createDialog(main, R.id.create_folder, "folderDialogFragment");
        ((EditText) dialog.findViewById(R.id.dialog_name_text_edit_text)).setText("Work");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(new File(notes, "Work").isDirectory());
        RecyclerView list = main.findViewById(R.id.file_list);
        // The count is read through Storage.await with 1 as the value to expect, rather than
        // straight after idle().
        assertEquals(Integer.valueOf(1), await(() -> list.getAdapter().getItemCount(), 1));
    }

    @Test
    public void moveAFileIntoAFolder() throws Exception {
        File note = new File(notes, "todo.txt");
        note.createNewFile();
        File target = new File(notes, "Archive");
        target.mkdirs();
        ArrayList<String> paths = new ArrayList<>(List.of(note.getPath()));
        // MoveFileActivity reads the paths to move from the moveFile string-list extra; one path
        // is given here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoveFileActivity.class).putStringArrayListExtra("moveFile", paths);
        MoveFileActivity move = Robolectric.buildActivity(MoveFileActivity.class, intent).setup().get();
        RecyclerView list = laidOut(move.findViewById(R.id.move_file_recycler));
        // Row 0 is expected to be the Archive folder; clicking its frame navigates into it, which
        // the action bar title then shows.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.constraintLayout_custom_frame_move).performClick();
        idle();
        assertEquals("Archive", String.valueOf(move.getSupportActionBar().getTitle()));

        // ok_move moves the file into the folder being shown and finishes the activity; the checks
        // follow without idling, so the move must happen within the click.
        move.findViewById(R.id.ok_move).performClick();
        assertTrue(new File(target, "todo.txt").isFile());
        assertFalse(note.exists());
        assertTrue(move.isFinishing());
    }

    @Test
    public void searchFindsNotesByTextTwiceInARow() throws Exception {
        // Both notes contain "pears", only a.txt contains "apples" and only sub/b.md contains
        // "only"; the nested file shows the search reaches subfolders.
        Files.writeString(new File(notes, "a.txt").toPath(), "apples and pears");
        new File(notes, "sub").mkdirs();
        Files.writeString(new File(notes, "sub/b.md").toPath(), "pears only");
        SearchableActivity search = Robolectric.buildActivity(SearchableActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.file_list);
        // The list must hold both notes before any query is made.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, true);
        // A MenuBuilder passed to onCreateOptionsMenu gives direct access to the search item and
        // its SearchView.
        androidx.appcompat.view.menu.MenuBuilder menu = new androidx.appcompat.view.menu.MenuBuilder(search);
        search.onCreateOptionsMenu(menu);
        SearchView view = (SearchView) menu.findItem(R.id.search_act).getActionView();

        // setQuery with submit true runs a search each time; the counts 1, then 2, then 1 show
        // that each query replaces the previous results rather than adding to them.
        view.setQuery("apples", true);
        assertEquals(Integer.valueOf(1), await(() -> list.getAdapter().getItemCount(), 1));
        view.setQuery("pears", true);
        assertEquals(Integer.valueOf(2), await(() -> list.getAdapter().getItemCount(), 2));

        view.setQuery("only", true);
        await(() -> list.getAdapter().getItemCount(), 1);
        // The list is laid out so row 0 exists, and clicking it must open the only match,
        // sub/b.md, by its full path.
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.constraintLayout_custom_frame).performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(new File(notes, "sub/b.md").getPath(), opened.getStringExtra("extraPath"));
    }
}
