/*
 * Background worker that builds a local backup zip, uploads it to a Google Drive sync folder,
 * prunes older cloud backups, deletes the local archive and writes a history entry. The archive is
 * encrypted with the stored password when the encryption switch is on, and plain otherwise.
 * doWork() first loads the default preferences, which both the switch check and getPassword()
 * read. Every IOException on the way, including a missing folder id, is saved to history, shown as
 * a notification and returned as failure.
 */
package workmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;

import app.backup.HistoryLog;
import app.backup.BackupArchiver;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;

import rest.gdrive.BackupCleaner;
import rest.gdrive.DriveServiceFactory;
import rest.gdrive.DriveSyncFolder;
import rest.gdrive.UploadProgressListener;
import rest.gdrive.GDriveNotifier;

public class DailyCreateDriveBackupWork extends Worker {

    /**
     * Null until doWork() assigns it; getPassword() dereferences it, so it may only be called
     * after that assignment.
     */
    private SharedPreferences preferences;

    /**
     * Evaluated once, when the class loads; every local path in this worker is built on it.
     */
    private static final String storageRoot = Environment.getExternalStorageDirectory()
            .getAbsolutePath();

    /**
     * Creates an instance of the DailyCreateDriveBackupWork.
     *
     * @param appContext The application context
     * @param params Parameters to setup the internal state of this worker
     */
    public DailyCreateDriveBackupWork(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    private String getPassword(){
        // Reads the password from the preferences loaded in doWork(), falling back to the given
        // default when nothing is stored.
        return preferences.getString("encr_pref_3244", "");
    }

    @Override
    public Result doWork() {
        // Built before the try block so the failure branch can log under the same name.
        // Date.toString() puts spaces and colons into the name.
        String cloudFileName = "MoonWriter_BackupArchive_Cloud_" + Calendar.getInstance().getTime().toString() + ".zip";
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        try {
            File moonZip = new File(storageRoot + "/MoonWriterZipBackup");
            // The directory is created when absent; the mkdirs result is only logged, and a
            // failure here does not stop the run.
            if (!moonZip.exists()) {
                Log.d("CreateDriveBackupWork", "moonZip: exists " + moonZip.mkdirs());
            }
            DriveSyncFolder moonWriterSyncFolder = new DriveSyncFolder(getApplicationContext());
            // The returned id becomes the parent of the uploaded file.
            String syncFolderId = moonWriterSyncFolder.getOrCreateSyncFolderId();
            // When no folder id is available, nothing is uploaded and the run ends as a failure.
            if (!syncFolderId.equals("no_id")) {
                File localFile;
                // The encryption switch picks both the archive call and the local file that is
                // uploaded afterwards.
                if (preferences.getBoolean("switch_pass_encrypt", false)) {
                    localFile = new File(storageRoot+"/MoonWriterZipBackup/EncryptedBackupArchiveLocal.zip");
                    new BackupArchiver(getPassword()).backupEncrypted();
                } else {
                    localFile = new File(storageRoot + "/MoonWriterZipBackup/NotEncryptedBackupArchiveLocal.zip");
                    new BackupArchiver().backupPlain();
                }
                    com.google.api.services.drive.model.File fileMetadata =
                            new com.google.api.services.drive.model.File();

                    fileMetadata.setName(cloudFileName);
                    // Setting the folder id as the only parent places the upload inside the sync
                    // folder.
                    fileMetadata.setParents(Collections.singletonList(syncFolderId));

                    // RestoreDriveBackupWork filters its Drive query on this same MIME type, so
                    // changing it would hide new uploads from restore.
                    FileContent mediaContent =
                            new FileContent("application/moon_writer_zip", localFile);

                DriveServiceFactory serviceFactory = new DriveServiceFactory(getApplicationContext());
                Drive.Files.Create insertFile =
                        serviceFactory.getDriveService().files().create(fileMetadata, mediaContent);

                // Upload progress goes to the listener, sent in chunks of 1024 * 1024 = 1,048,576
                // bytes.
                insertFile.getMediaHttpUploader().setProgressListener(new UploadProgressListener(getApplicationContext(), cloudFileName))
                    .setChunkSize(1024 * 1024);
                // Blocks until the upload finishes. An IOException here skips the cleanup and the
                // local delete and goes straight to the catch.
                insertFile.execute();
                // Old backups are pruned only after the upload call returns, so a failed upload
                // leaves existing cloud backups untouched.
                new BackupCleaner(getApplicationContext()).deleteOldBackups();
                // The local archive is deleted only on this path; after a failure it stays on
                // disk.
                boolean fileDeleted = localFile.delete();
                Log.d("CreateDriveBackupWork", "filePath: delete " + fileDeleted);
            } else {
                throw new IOException("The MoonWriterSync folder could not be found or created");
            }
        } catch (IOException e) {
            // Any IOException from folder lookup, archiving or upload, or a missing sync folder,
            // ends here, recorded in history and shown as a notification.
            e.printStackTrace();
            new HistoryLog(cloudFileName, "Create automatic GDrive backup FAILURE! " + e).save();
            new GDriveNotifier(getApplicationContext(), 2, e.toString()).showNotification();
            Log.d("DailyDriveBackupWork", "doWork GREAT JOB!");
            return Result.failure();
        }
        // Reached only when the try block finished without an IOException.
        new HistoryLog(cloudFileName, "[Create automatic GDrive backup SUCCESS!]").save();
        return Result.success();
    }
}
