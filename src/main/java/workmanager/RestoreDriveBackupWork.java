/*
 * Restores notes from a Google Drive backup. doWork() pages through the Drive listing of backup
 * zips, newest first, and uses only the page that has no next-page token: that page's first file
 * is downloaded into a memory buffer, written to the local backup folder, then decrypted or
 * unzipped depending on the encryption switch, and deleted. Notifications mark the start, the
 * download, success or failure, and history records the outcome. onStopped() shares the buffer
 * field with doWork() and resets it when the work is stopped.
 */
package workmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import app.backup.HistoryLog;
import app.backup.BackupArchiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.output.ByteArrayOutputStream;

import rest.gdrive.DriveServiceFactory;
import rest.gdrive.DownloadProgressListener;
import rest.gdrive.GDriveNotifier;

public class RestoreDriveBackupWork extends Worker {

    private static final String storageRoot = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
    /**
     * Null until doWork() assigns it; getPassword() and the switch check read it.
     */
    private SharedPreferences preferences;
    /**
     * Holds the entire downloaded file in memory before it is written to disk; created afresh for
     * each download.
     */
    private ByteArrayOutputStream byteArrayOutputStream;

    public RestoreDriveBackupWork(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    private String getPassword(){
        return preferences.getString("encr_pref_3244", "");
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // The buffer is reset only once doWork() has created it; before that the field is null.
        if(byteArrayOutputStream != null)
            byteArrayOutputStream.reset();
    }

    @Override
    public Result doWork() {
        // Shown before any network call, so the user sees the job start.
        GDriveNotifier gDriveNotifier = new GDriveNotifier(getApplicationContext(), 3, "");
        gDriveNotifier.showNotification();
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Stays empty until a backup is chosen, so a failure before that point is logged without a
        // file name.
        String fileName = "";
        // A null token requests the first page.
        String pageToken = null;
        // Each pass fetches one page; the loop ends only through a return.
        do {
            com.google.api.services.drive.model.File backupFile = null;
            try {
                DriveServiceFactory driveServiceFactory = new DriveServiceFactory(getApplicationContext());
                // A new Drive service is built for each page. The query keeps non-trashed files
                // with the upload MIME type whose names contain the archive prefix, and only the
                // id, name and next-page token are requested.
                FileList result = driveServiceFactory.getDriveService().files().list()
                        .setQ("mimeType= 'application/moon_writer_zip' and name contains 'MoonWriter_BackupArchive' and trashed = false")
                        .setSpaces("drive")
                        .setFields("nextPageToken, files(id, name)")
                        .setPageToken(pageToken)
                        .setOrderBy("createdTime desc")
                        .execute();
                for (com.google.api.services.drive.model.File file : result.getFiles()) {
                    System.out.printf("Found file: %s (%s) [%s]\n",
                            file.getName(), file.getId(), file.getMimeType());
                }
                pageToken = result.getNextPageToken();
                // A non-null token means more pages exist, so the loop runs again without
                // restoring anything.
                if (pageToken == null) {
                    if (result.getFiles().size() != 0) {
                        // With a single page holding backups created at t3, t2 and t1, the
                        // createdTime desc order puts t3 at index 0, so the latest is restored.
                        backupFile = result.getFiles().get(0);
                        fileName = backupFile.getName();
                        //Creating output stream and copying bytes from source to target.
                        byteArrayOutputStream = new ByteArrayOutputStream();
                        Drive.Files.Get request = new DriveServiceFactory(getApplicationContext()).getDriveService().files().get(result.getFiles().get(0).getId());
                        request.getMediaHttpDownloader()
                            .setProgressListener(new DownloadProgressListener(getApplicationContext(), fileName))
                            .setChunkSize(1000 * 1024);
                        // Blocks until every byte is in the buffer; an IOException goes to the
                        // catch.
                        request.executeMediaAndDownloadTo(byteArrayOutputStream);
                        Log.d("RestoreDriveBackupWork", "byteArrayOutputStream: " + byteArrayOutputStream.size());

                        File backupFolder = new File(storageRoot + "/MoonWriterZipBackup/");
                        if(!backupFolder.exists()){
                            boolean mkdirs = backupFolder.mkdirs();
                            Log.d("RestoreDriveBackupWork", "backupFile: exists" + mkdirs);
                        }
                        gDriveNotifier = new GDriveNotifier(getApplicationContext(), 4, fileName);
                        gDriveNotifier.showNotification();
                        // The temporary archive keeps the Drive file name inside the backup
                        // folder.
                        File backupUnzipFile = new File(storageRoot + "/MoonWriterZipBackup/" + fileName);

                        FileOutputStream fileOutputStream = new FileOutputStream(backupUnzipFile);
                        byteArrayOutputStream.writeTo(fileOutputStream);
                        fileOutputStream.close();
                        // The current switch setting, not anything in the file, decides between
                        // decrypting and a plain unzip.
                        if (preferences.getBoolean("switch_pass_encrypt", false)) {
                            new BackupArchiver(getPassword()).restoreEncrypted(backupUnzipFile.getPath());
                        } else {
                            new BackupArchiver().unzipPlain(backupUnzipFile.getPath());
                        }
                        new HistoryLog(result.getFiles().get(0).getName(), "[Restore files from GDrive backup SUCCESS!]").save();

                        byteArrayOutputStream.flush();
                        byteArrayOutputStream.close();
                        // The temporary archive is removed after the restore; the result is only
                        // logged.
                        boolean fileDeleted = backupUnzipFile.delete();
                        Log.d("RestoreDriveBackupWork", "backupFile: delete " + fileDeleted);

                        gDriveNotifier = new GDriveNotifier(getApplicationContext(), 5, "");
                        gDriveNotifier.showNotification();
                    } else {
                        // Before reporting that there are no backups, a notifier is used to cancel
                        // an earlier notification.
                        GDriveNotifier cancel = new GDriveNotifier(getApplicationContext(), 1000, "");
                        cancel.cancelNotification();
                        gDriveNotifier = new GDriveNotifier(getApplicationContext(), 6, "There are no backups in Google Drive");
                        gDriveNotifier.showNotification();
                        new HistoryLog("", "[Restore files from GDrive backup FAILURE! There are no backups in Google Drive]").save();
                        // An empty listing is recorded as a failure in history, yet reported to
                        // WorkManager as success.
                        return Result.success();
                    }
                    return Result.success();
                }
            } catch (IOException e) {
                e.printStackTrace();
                new HistoryLog(fileName, "[Restore files from GDrive backup FAILURE!] " + e).save();
                gDriveNotifier = new GDriveNotifier(getApplicationContext(), 6, e.toString());
                gDriveNotifier.showNotification();
                return Result.failure();
            }
        } while (true);
    }
}
