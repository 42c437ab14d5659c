package testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Test set-up shared by the app's tests. */
public final class Storage {
    private Storage() {
    }

    /**
     * An empty external storage, the same folder in every test (the app keeps its folders' paths in
     * static fields), with the storage permission granted. Returns the notes folder.
     */
    public static File reset() throws IOException {
        File dir = new File("target/storage").getAbsoluteFile();
        FileUtils.deleteDirectory(dir);
        File notes = new File(dir, "MoonWriter");
        notes.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(dir.toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return notes;
    }

    /** Room, WorkManager and coroutines work on other threads and post back to the main looper. */
    public static <T> T await(Callable<T> value, T expected) throws Exception {
        T last = null;
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            last = value.call();
            if (expected.equals(last)) return last;
            Thread.sleep(50);
        }
        return last;
    }
}
