/*
 * Drives the Google Drive screen and its backup and restore workers against a local DriveServer.
 * That server keeps each file under target/drive-cloud as an id.json metadata file and an id.bin
 * content file. The server runs once per class and is reached through the drive.host system
 * property. Each test starts from emptied cloud and notes folders holding a.txt, with one device
 * account added and the accounts permission granted. Tests that never open the screen store
 * currentAccount in preferences themselves. Backups are checked by counting metadata files by MIME
 * type, and restores by reading a.txt back.
 */
package rest.gdrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.work.ListenableWorker;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;

import activity.GoogleDriveActivity;
import app.binding.GoogleDriveBindingBase;
import drive.DriveServer;
import state.AppCancelState;
import testing.Storage;
import workmanager.DailyCreateDriveBackupWork;
import workmanager.RestoreDriveBackupWork;

@RunWith(RobolectricTestRunner.class)
public class GoogleDriveTest {
    private static final File cloud = new File("target/drive-cloud").getAbsoluteFile();
    private static DriveServer server;
    private File notes;

    @BeforeClass
    public static void startServer() throws Exception {
        FileUtils.deleteDirectory(cloud);
        // aRunThatCannotReachTheSyncFolderFails overrides drive.host and has to put this value
        // back afterwards.
        server = new DriveServer(0, cloud);
        System.setProperty("drive.host", server.host());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("drive.host");
    }

    @Before
    public void setUp() throws Exception {
        notes = Storage.reset();
        Storage.startWorkManager();
        // Emptied before anything is written or uploaded, so files() sees only this test's
        // entries.
        FileUtils.cleanDirectory(cloud);
        Files.writeString(new File(notes, "a.txt").toPath(), "first");
        MoonWriterKeyChecker.setKeyInstalled(true);
        Context app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        // The account that open() hands back when the picker asks for one.
        shadowOf(AccountManager.get(app)).addAccount(new Account("me@example.com", "com.google"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.GET_ACCOUNTS);
    }

    @After
    public void tearDown() {
        MoonWriterKeyChecker.setKeyInstalled(false);
        // The upload cancel flag is static, so a cancel in one test would otherwise still hold in
        // the next.
        AppCancelState.driveUploadCanceled = false;
    }

    /** Opens the screen and picks the account, as the user does the first time. */
    private GoogleDriveBindingBase open() {
        GoogleDriveActivity activity = Robolectric.buildActivity(GoogleDriveActivity.class).setup().get();
        GoogleDriveBindingBase binding = DataBindingUtil.findBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Clicking link may start the account picker for a result. It is answered with RESULT_OK
        // and the account name, which the screen then keeps as currentAccount.
        binding.authGDriveButton.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // null when the click started no activity for a result; the binding is then returned
        // unchanged.
        if (picker != null) {
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "me@example.com"));
        }
        return binding;
    }

    private List<String> files(String mimeType) throws Exception {
        List<String> ids = new ArrayList<>();
        // Only metadata files are read. A file's id is its name without .json, and its content
        // sits beside it as id.bin.
        File[] all = cloud.listFiles((dir, name) -> name.endsWith(".json"));
        for (File file : all == null ? new File[0] : all) {
            // A plain text match on the compact JSON form, so metadata written with spaces around
            // the colon would not be counted.
            if (Files.readString(file.toPath()).contains("\"mimeType\":\"" + mimeType + "\"")) ids.add(file.getName().replace(".json", ""));
        }
        return ids;
    }

    private int zips() throws Exception {
        return files("application/moon_writer_zip").size();
    }

    @Test
    public void backUpNowCreatesTheFolderAndTheZipAndRestoreBringsTheNotesBack() throws Exception {
        open().createGDriveBackupButton.performClick();
        // Picking the account in open() is what stores this preference.
        assertEquals("me@example.com", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("currentAccount", null));
        assertEquals("ENQUEUED workmanager.DailyCreateDriveBackupWork", Storage.work("GoogleDriveOneCreateB"));
        assertEquals(ListenableWorker.Result.success(), Storage.runWorker(DailyCreateDriveBackupWork.class));
        // A first backup creates one folder and one zip; the zip's content file is then opened to
        // check its entry path.
        assertEquals(1, files("application/vnd.google-apps.folder").size());
        List<String> zips = files("application/moon_writer_zip");
        assertEquals(1, zips.size());
        assertTrue(new ZipFile(new File(cloud, zips.get(0) + ".bin")).getFileHeader("MoonWriter/a.txt") != null);

        new File(notes, "a.txt").delete();
        // Opening the screen again answers the picker again if one starts.
        open().restoreGDriveButton.performClick();
        assertEquals("ENQUEUED workmanager.RestoreDriveBackupWork", Storage.work("GoogleDriveOneRestoreB"));
        assertEquals(ListenableWorker.Result.success(), Storage.runWorker(RestoreDriveBackupWork.class));
        assertEquals("first", Files.readString(new File(notes, "a.txt").toPath()));
    }

    @Test
    public void theFirstLinkListsTheDriveOfThePickedAccount() {
        // Runs AsyncTasks on the calling thread, so the account's listing finishes inside open().
        // idle() then delivers what was posted to the main looper, and executePendingBindings
        // pushes the bound values into the views.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        GoogleDriveBindingBase binding = open();
        shadowOf(Looper.getMainLooper()).idle();
        binding.executePendingBindings();
        assertEquals("me@example.com", binding.gdriveStatusText.getText().toString());
        // The cloud is empty at this point, so no backup date can be found.
        assertEquals("Nothing found", binding.gdriveDateText.getText().toString());
    }

    @Test
    public void oldBackupsBeyondTheKeptNumberAreDeleted() throws Exception {
        // Set directly because this test never opens the screen that would store the picked
        // account.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("currentAccount", "me@example.com").commit();
        for (int i = 0; i < 11; i++) Storage.runWorker(DailyCreateDriveBackupWork.class);
        // Eleven runs leave seven zips: each run uploads one, and the four oldest have been
        // removed.
        assertEquals(7, zips());
    }

    @Test
    public void aCancelStopsTheUpload() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("currentAccount", "me@example.com").commit();
        byte[] noise = new byte[3 * 1024 * 1024];
        new Random(2).nextBytes(noise);
        Files.write(new File(notes, "big.txt").toPath(), noise);
        // The cancel arrives before the worker starts, so the run ends in failure and no zip is
        // stored.
        new CancelUpload().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("cancelGDriveUpload", 555));
        assertEquals(ListenableWorker.Result.failure(), Storage.runWorker(DailyCreateDriveBackupWork.class));
        assertEquals(0, zips());
    }

    @Test
    public void aRunThatCannotReachTheSyncFolderFails() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("currentAccount", "me@example.com").commit();
        // A host where nothing is expected to listen, so the run can't reach the sync folder.
        System.setProperty("drive.host", "127.0.0.1:1");
        try {
            assertEquals(ListenableWorker.Result.failure(), Storage.runWorker(DailyCreateDriveBackupWork.class));
        } finally {
            // Put back in finally so that a failed assertion can't leave later tests in this
            // class, which share the server, pointed at the wrong host.
            System.setProperty("drive.host", server.host());
        }
    }

    @Test
    public void aScheduleSwitchEnqueuesThePeriodicWork() throws Exception {
        open().threeDaysSwitch.performClick();
        // Read back in hours from the stored interval: the three-day switch gives 12h under
        // scheduleGDBackup.
        assertEquals("ENQUEUED workmanager.DailyCreateDriveBackupWork 12h", Storage.work("scheduleGDBackup"));
    }
}
