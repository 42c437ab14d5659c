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

    /** What WorkManager's initializer in the manifest does when the app starts on a device. */
    public static void startWorkManager() {
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
    }

    /**
     * Runs a worker as WorkManager would. Under Robolectric WorkManager enqueues work but its
     * schedulers never start it.
     */
    public static androidx.work.ListenableWorker.Result runWorker(Class<? extends androidx.work.Worker> type) throws Exception {
        androidx.work.WorkerParameters parameters = new androidx.work.WorkerParameters(java.util.UUID.randomUUID(),
                androidx.work.Data.EMPTY, java.util.Collections.emptyList(), new androidx.work.WorkerParameters.RuntimeExtras(),
                1, Runnable::run, null, null, null, null);
        return type.getConstructor(android.content.Context.class, androidx.work.WorkerParameters.class)
                .newInstance(RuntimeEnvironment.getApplication(), parameters).doWork();
    }

    /** The state and worker of a unique work, and its repeat interval in hours when periodic. */
    public static String work(String name) throws Exception {
        java.util.concurrent.FutureTask<String> query = new java.util.concurrent.FutureTask<>(() -> workOffMain(name));
        new Thread(query).start();
        return query.get();
    }

    private static String workOffMain(String name) throws Exception {
        androidx.work.impl.WorkManagerImpl manager = androidx.work.impl.WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication());
        StringBuilder out = new StringBuilder();
        for (androidx.work.WorkInfo info : manager.getWorkInfosForUniqueWork(name).get()) {
            androidx.work.impl.model.WorkSpec spec = manager.getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString());
            out.append(info.getState()).append(' ').append(spec.workerClassName);
            if (spec.isPeriodic()) out.append(' ').append(spec.intervalDuration / 3_600_000L).append('h');
        }
        return out.toString();
    }

    /** Room, WorkManager and coroutines work on other threads and post back to the main looper. */
    public static <T> T await(Callable<T> value, T expected) throws Exception {
        T last = null;
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            last = value.call();
            if (expected.equals(last)) return last;
            Thread.sleep(50);
        }
        return last;
    }
}
