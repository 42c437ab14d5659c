/*
 * Background worker that builds a local backup zip, uploads it to Dropbox, prunes older Dropbox
 * backups, records success in history and deletes the local archive. The archive is encrypted with
 * the stored password when the encryption switch is on. The preferences must be loaded in doWork()
 * before getPassword() can read them. The method's only return is success, and no exception is
 * caught here.
 */
package workmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.backup.HistoryLog;
import app.backup.BackupArchiver;

import java.io.File;
import java.util.Calendar;

import rest.dropbox.DropBoxBackupCleaner;
import rest.dropbox.DropBoxUploader;

public class DailyCreateDropBoxWork extends Worker {

    /**
     * Null until doWork() assigns it, which getPassword() depends on.
     */
    private SharedPreferences preferences;

    private static final String storageRoot = Environment.getExternalStorageDirectory()
            .getAbsolutePath();

    /**
     * Creates an instance of the DailyCreateDropBoxWork.
     *
     * @param appContext The application context
     * @param params Parameters to setup the internal state of this worker
     */
    public DailyCreateDropBoxWork(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    private String getPassword(){
        return preferences.getString("encr_pref_3244", "");
    }

    private String getAccessToken() {
        // The token lives in its own private preferences file and is null when none has been
        // saved; that null is passed on unchanged.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("dropbox-token", Context.MODE_PRIVATE);
        return prefs.getString("access-token", null);
    }

    @Override
    public Result doWork() {
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        File moonZip = new File(storageRoot + "/MoonWriterZipBackup");
        if (!moonZip.exists()) {
            Log.d("DailyCreateDropBoxWork", "moonZip: exists " + moonZip.mkdirs());
        }
        // The leading slash makes this a path at the Dropbox root, which is the folder
        // RestoreDropBoxBackupWork lists when it looks for backups.
        String cloudFileName = "/MoonWriter_BackupArchive_Cloud_" + Calendar.getInstance().getTime().toString() + ".zip";
        File localFile;
        // The encryption switch picks both the archive call and the file that is uploaded.
        if (preferences.getBoolean("switch_pass_encrypt", false)) {
            localFile = new File(storageRoot+"/MoonWriterZipBackup/EncryptedBackupArchiveLocal.zip");
            new BackupArchiver(getPassword()).backupEncrypted();
        } else {
            localFile = new File(storageRoot + "/MoonWriterZipBackup/NotEncryptedBackupArchiveLocal.zip");
            new BackupArchiver().backupPlain();
        }
        // The token is read from preferences again for each of the two calls below.
        new DropBoxUploader(getApplicationContext(), cloudFileName).upload(localFile.getPath(), getAccessToken());
        new DropBoxBackupCleaner().deleteOldBackups(getAccessToken());
        // Written once the upload and cleanup calls return; their outcome is not checked here.
        new HistoryLog(cloudFileName, "[Create automatic DropBox backup SUCCESS!]").save();
        Log.d("DailyCreateDropBoxWork", "doWork GREAT STUFF!");
        // The local archive is removed only after the cloud steps; the result is just logged.
        boolean fileDeleted = localFile.delete();
        Log.d(DailyCreateDropBoxWork.class.getSimpleName(), "localPath: delete " + fileDeleted);
        return Result.success();
    }
}
