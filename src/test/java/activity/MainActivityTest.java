/*
 * Drives the first run from the splash screen into the main file list. It checks that folders are
 * listed ahead of plain files, that tapping a folder shows only that folder's contents, and that
 * going back restores the earlier listing in the same order. It ends by counting the files of a
 * folder that no longer exists.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.mwriter.moonwriter.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adapters.FileItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs pending main-thread work so the adapter holds the current listing, then collects each
     * item's file name in display order. Every item is cast to FileItem.
     */
    private static List<String> names(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) names.add(((FileItem) adapter.getItem(i)).getFile().getName());
        return names;
    }

    @Test
    public void startListsFoldersFirstOpensAFolderAndBackReturns() throws Exception {
        // Builds one folder holding one file and one top-level file inside the notes root that
        // Storage.reset returns.
        File notes = testing.Storage.reset();
        File folder = new File(notes, "zfolder");
        folder.mkdirs();
        new File(folder, "inner.md").createNewFile();
        new File(notes, "a note.txt").createNewFile();

        // Reuses the intent the splash screen started next, so the main screen opens the way the
        // app itself reaches it.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.file_list);

        List<String> top = names(list);
        // Folders are listed first, so the only plain file ends up in the last row.
        assertEquals("a note.txt", top.get(top.size() - 1));
        assertEquals(true, top.contains("zfolder") && top.contains("Tutorials"));

        // Measuring and laying out the list creates its view holders; without this,
        // findViewHolderForAdapterPosition has no row to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(top.indexOf("zfolder")).itemView.performClick();
        assertEquals(List.of("inner.md"), names(list));

        main.onBackPressed();
        // The whole list, order included, must match the first listing.
        assertEquals(top, names(list));
        // A folder that can't be listed (here, gone since the listing) holds no items.
        assertEquals(0, new app.backup.FileCounter().countFiles(new File(notes, "gone")));
    }
}
