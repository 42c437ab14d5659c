/*
 * Drives the app's Dropbox screen and its backup and restore workers against a local
 * DropboxServer, which stores each upload as a file under target/dropbox-cloud. The server starts
 * once per class, and its host goes into the dropbox.host system property. Before each test, setUp
 * prepares fresh notes storage holding a.txt with "first", a started WorkManager, an emptied cloud
 * folder and a stored access token. Each test acts through the screen's data binding and reads
 * back the unique work it enqueued. It then runs the worker directly and inspects the cloud folder
 * or the notes that come back.
 */
package rest.dropbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.Storage.await;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.work.ListenableWorker;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import net.lingala.zip4j.core.ZipFile;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import activity.DropBoxActivity;
import app.binding.DropBoxBindingBase;
import dropbox.DropboxServer;
import rest.gdrive.MoonWriterKeyChecker;
import state.AppCancelState;
import testing.Storage;
import workmanager.DailyCreateDropBoxWork;
import workmanager.RestoreDropBoxBackupWork;

@RunWith(RobolectricTestRunner.class)
public class DropBoxTest {
    /** One server for the whole class: the app keeps its Dropbox client in a static field. */
    private static final File cloud = new File("target/dropbox-cloud").getAbsoluteFile();
    /**
     * Shared by every test in the class; stopServer stops it and clears dropbox.host so the
     * property does not outlive the class.
     */
    private static DropboxServer server;
    private File notes;

    @BeforeClass
    public static void startServer() throws Exception {
        // deleteDirectory accepts a folder left over from an earlier run or no folder at all,
        // unlike the cleanDirectory call in setUp.
        FileUtils.deleteDirectory(cloud);
        server = new DropboxServer(0, cloud);
        System.setProperty("dropbox.host", server.host());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("dropbox.host");
    }

    @Before
    public void setUp() throws Exception {
        // Storage.reset must come first, because it recreates the notes folder that a.txt is
        // written into two lines later.
        notes = Storage.reset();
        Storage.startWorkManager();
        Files.writeString(new File(notes, "a.txt").toPath(), "first");
        // Emptied per test so uploads() counts only files that this test's workers sent.
        FileUtils.cleanDirectory(cloud);
        // Turned off again in tearDown, so no test hands this setting to the next one.
        MoonWriterKeyChecker.setKeyInstalled(true);
        Context app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        // The token that Dropbox's sign-in would have stored.
        app.getSharedPreferences("dropbox-token", Context.MODE_PRIVATE).edit().putString("access-token", "local-token").commit();
    }

    @After
    public void tearDown() {
        MoonWriterKeyChecker.setKeyInstalled(false);
        // The flag is static, so a cancel sent in one test would otherwise still hold in the next.
        AppCancelState.dropBoxUploadCanceled = false;
    }

    /**
     * setup() takes the activity through create, start and resume. The binding is then found on
     * the first child of the content view, which is the root of the inflated layout.
     */
    private static DropBoxBindingBase open() {
        DropBoxActivity activity = Robolectric.buildActivity(DropBoxActivity.class).setup().get();
        return DataBindingUtil.findBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /**
     * listFiles gives null when the folder can't be listed, so an empty array stands in and a
     * count of zero can still be asserted.
     */
    private File[] uploads() {
        File[] files = cloud.listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void linkStartsTheSignInAndALinkedAccountShowsItsName() throws Exception {
        DropBoxBindingBase binding = open();
        // await idles the main looper and polls until the status shows the expected name. On
        // timeout it returns the last text, so the assertion reports what was shown.
        assertEquals("Local User", await(() -> binding.dropBoxStatusText.getText().toString(), "Local User"));
        binding.authDropBoxButton.performClick();
        // The link button is expected to start the Dropbox SDK's AuthActivity, read here as the
        // next activity the application started.
        Intent signIn = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.dropbox.core.android.AuthActivity.class.getName(), signIn.getComponent().getClassName());
    }

    @Test
    public void backUpNowPutsTheNotesOnTheServerAndRestoreBringsThemBack() throws Exception {
        open().createDropBoxBackupButton.performClick();
        // The button only enqueues unique work; its state and worker class come back as one
        // string.
        assertEquals("ENQUEUED workmanager.DailyCreateDropBoxWork", Storage.work("DropBoxOneWorkCreateB"));
        // Robolectric never runs enqueued work, so the worker is constructed and run here on the
        // test thread.
        assertEquals(ListenableWorker.Result.success(), Storage.runWorker(DailyCreateDropBoxWork.class));
        assertEquals(1, uploads().length);
        // The zip entry keeps the notes folder name, so it is MoonWriter/a.txt rather than a.txt.
        assertTrue(new ZipFile(uploads()[0]).getFileHeader("MoonWriter/a.txt") != null);

        new File(notes, "a.txt").delete();
        // A cancel broadcast makes the next restore run fail. The restore started afterwards
        // through the button succeeds, so the cancel affects that one run only.
        new CancelDropBoxDownload().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("cancelDropBoxDownload", 1100));
        assertEquals(ListenableWorker.Result.failure(), Storage.runWorker(RestoreDropBoxBackupWork.class));
        open().restoreDropBoxButton.performClick();
        assertEquals("ENQUEUED workmanager.RestoreDropBoxBackupWork", Storage.work("DropBoxOneWorkRestoreB"));
        assertEquals(ListenableWorker.Result.success(), Storage.runWorker(RestoreDropBoxBackupWork.class));
        assertEquals("first", Files.readString(new File(notes, "a.txt").toPath()));
    }

    @Test
    public void aLargeBackupGoesUpInASessionAndACancelStopsIt() throws Exception {
        // Three mebibytes of seeded random bytes, the same on every run and hard to compress.
        byte[] noise = new byte[3 * 1024 * 1024];
        new Random(1).nextBytes(noise);
        Files.write(new File(notes, "big.txt").toPath(), noise);
        Storage.runWorker(DailyCreateDropBoxWork.class);
        assertEquals(1, uploads().length);
        // Placed beside the notes folder inside the storage folder that Storage.reset deletes.
        // extractFile writes the entry to restored/MoonWriter/big.txt.
        File local = new File(notes.getParentFile(), "restored");
        new ZipFile(uploads()[0]).extractFile("MoonWriter/big.txt", local.getPath());
        assertArrayEquals(noise, Files.readAllBytes(new File(local, "MoonWriter/big.txt").toPath()));

        // Emptied so that the count below sees only what the cancelled run leaves. The worker's
        // result is not checked, only that nothing arrives.
        FileUtils.cleanDirectory(cloud);
        new CancelDropBoxUpload().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("cancelDropBoxUpload", 1200));
        Storage.runWorker(DailyCreateDropBoxWork.class);
        assertEquals(0, uploads().length);
    }

    @Test
    public void aScheduleSwitchEnqueuesThePeriodicWork() throws Exception {
        DropBoxBindingBase binding = open();
        // The last switch can be scrolled wholly onto the screen.
        android.graphics.Rect shown = new android.graphics.Rect(0, 0, binding.weekSwitch.getWidth(), binding.weekSwitch.getHeight());
        binding.weekSwitch.requestRectangleOnScreen(shown, true);
        assertTrue(binding.weekSwitch.getGlobalVisibleRect(shown) && shown.height() == binding.weekSwitch.getHeight() && shown.height() > 0);
        binding.threeDaysSwitch.performClick();
        // The hours come from the stored milliseconds: 43,200,000 / 3,600,000 gives 12h. The exact
        // match also shows that only one work answers to that name.
        assertEquals("ENQUEUED workmanager.DailyCreateDropBoxWork 12h", Storage.work("scheduleDBBackup"));
        binding.everydaySwitch.performClick();
        // Both switches use the same unique name, so the everyday choice replaces the three-day
        // one instead of adding a second entry.
        assertEquals("ENQUEUED workmanager.DailyCreateDropBoxWork 6h", Storage.work("scheduleDBBackup"));
    }
}
