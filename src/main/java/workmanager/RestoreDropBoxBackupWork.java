/*
 * Restores notes from the backup listed last in the Dropbox root folder. doWork() pages through
 * the root listing, keeps only the final page, picks its last entry and hands its path to
 * downloadFile(). downloadFile() streams the file into the local backup folder while posting a
 * progress notification with a cancel action, then restores it (decrypting when the encryption
 * switch is on) and deletes the download. doWork() must set the fields fileName and localFile
 * before downloadFile() runs, because the progress callback and the restore read them.
 * Cancellation arrives through the static AppCancelState flag and surfaces as an IOException,
 * which doWork() turns into a failure.
 */
package workmanager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dropbox.core.DbxDownloader;
import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.mwriter.moonwriter.R;

import app.backup.HistoryLog;
import app.backup.BackupArchiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rest.dropbox.CancelDropBoxDownload;
import rest.dropbox.DropBoxClient;
import rest.dropbox.DropBoxNotifier;
import rest.dropbox.ProgressOutputStream;

import state.AppCancelState;

public class RestoreDropBoxBackupWork extends Worker {

    private static final String storageRoot = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
    private SharedPreferences preferences;
    /**
     * Set by doWork() before the download starts; the progress notification and the failure
     * history entry read it.
     */
    private String fileName = "";
    /**
     * Holds the backup folder at first, then the path of the downloaded archive.
     */
    private File localFile;
    /**
     * Reused for both the mkdirs result and the delete result; it is only logged.
     */
    private boolean fileDeleted;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    public RestoreDropBoxBackupWork(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /**
     * Does more than download: after the transfer it also restores and deletes the archive, so
     * outputPath and localFile must name the same file, as doWork() ensures.
     */
    private void downloadFile(DbxClientV2 client, String dropBoxPath, String outputPath) throws DbxException, IOException {
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent dropBoxIntent = new Intent(getApplicationContext(), CancelDropBoxDownload.class);
        // Carries 1100, the same id that the progress notification is posted and cancelled under.
        dropBoxIntent.putExtra("cancelDropBoxDownload", 1100);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, dropBoxIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The downloader's result metadata supplies the total size used for the progress
        // percentage.
        DbxDownloader<FileMetadata> downloader = client.files().download(dropBoxPath);
        FileOutputStream out = new FileOutputStream(outputPath);
        System.out.println("Downloading .... " + dropBoxPath);
        downloader.download(new ProgressOutputStream(out, downloader.getResult().getSize(),
                (downloaded, totalSize) -> {
            // Integer percent, e.g. 512,000 of 2,048,000 bytes downloaded gives 25.
            long progress = downloaded * 100 / totalSize;
            Log.d("RestoreDropBox", "downloadFile: " + progress + " %");
            // The notification is rebuilt on every progress callback, using the fileName set by
            // doWork().
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "dropbox_channel");
            notificationBuilder.setSmallIcon(R.drawable.ic_baseline_cloud_download_24px);
            notificationBuilder.setContentTitle(getApplicationContext().getString(R.string.download_backup_file));
            notificationBuilder.setChannelId("dropbox_channel");
            notificationBuilder.setProgress(100, (int) progress, false);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSubText("DropBox");
            // One cancel action per notification, because the builder is new on each callback.
            notificationBuilder.addAction(R.drawable.ic_error,
                    getApplicationContext().getString(R.string.cancel), pendingIntent);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(getApplicationContext().getString(R.string.download_file) + " " + fileName);
            notificationBuilder.setStyle(bigTextStyle);

            if (notificationManager != null) {
                notificationManager.notify(1100, notificationBuilder.build());
            }
            // At 100 the notification is cancelled right after it is posted for the last time.
            if (progress == 100) {
                if(notificationManager != null){
                    notificationManager.cancel(1100);
                }
            }
            // Cancellation is checked once per progress callback; the IOException aborts the
            // download and reaches doWork()'s catch.
            if(AppCancelState.dropBoxDownloadCanceled) {
                // The flag is cleared before throwing so the next download does not stop at once.
                AppCancelState.dropBoxDownloadCanceled = false;
                downloader.close();
                out.close();
                throw new IOException(getApplicationContext().getString(R.string.download_canceled));
            }
                }));
        DropBoxNotifier dropBoxNotifier = new DropBoxNotifier(getApplicationContext(), 4, fileName);
        dropBoxNotifier.showNotification();
        // localFile must already point at the downloaded archive; doWork() assigns it before calling
        // this method.
        if (preferences.getBoolean("switch_pass_encrypt", false)) {
            new BackupArchiver(getPassword()).restoreEncrypted(localFile.getPath());
        } else {
            new BackupArchiver().unzipPlain(localFile.getPath());
        }
        // Closed here only on the normal path; the cancel path closes both streams inside the
        // callback.
        out.close();
        downloader.close();
        // The downloaded archive is removed after the restore; the result is only logged.
        fileDeleted = localFile.delete();
        Log.d("RestoreDropBox", "backupFile: delete " + fileDeleted);
    }

    private String getPassword(){
        return preferences.getString("encr_pref_3244", "");
    }

    @Override
    public Result doWork() {
        // Shown before the client is set up, so the user sees the job start.
        DropBoxNotifier dropBoxNotifier = new DropBoxNotifier(getApplicationContext(), 3, "");
        dropBoxNotifier.showNotification();
        try {
            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The worker may run in a process where DropBoxActivity never built the client.
            DropBoxClient.init(getApplicationContext().getSharedPreferences("dropbox-token", Context.MODE_PRIVATE)
                    .getString("access-token", null));
            // An empty path lists the Dropbox root, where the daily Dropbox worker uploads its
            // archives.
            ListFolderResult result = DropBoxClient.getClient()
                    .files().listFolder("");

            // Follows the cursor until getHasMore() is false, leaving result holding only the
            // final page.
            while (true) {
                for (Metadata metadata : result.getEntries()) {
                    Log.d("RestoreDropBox", "metadata: " + metadata.getPathLower());
                }

                if (!result.getHasMore()) {
                    Log.d("RestoreDropBox", "BREAK!");
                    break;
                }

                result = DropBoxClient.getClient()
                        .files()
                        .listFolderContinue(result.getCursor());
            }
            // The backup folder is created when absent before any file is written into it.
            localFile = new File(storageRoot + "/MoonWriterZipBackup/");
            if (!localFile.exists()) {
                fileDeleted = localFile.mkdirs();
                Log.d("RestoreDropBox", "backupFile: exists " + fileDeleted);
            }
            // Takes the last entry of the final page: with entries A, B and C on that page, C is
            // restored.
            fileName = result.getEntries().get(result.getEntries().size() - 1).getName();
            localFile = new File(storageRoot + "/MoonWriterZipBackup/" + fileName);
            downloadFile(DropBoxClient.getClient(), result.getEntries().get(result.getEntries().size() - 1)
                    .getPathLower(), localFile.getPath());
            dropBoxNotifier = new DropBoxNotifier(getApplicationContext(), 4, fileName);
            dropBoxNotifier.showNotification();
            Log.d("RestoreDropBox", "doWork: " + localFile.getPath());
            new HistoryLog(fileName, "[Restore files from DropBox backup SUCCESS!]").save();
        } catch (DbxException | IOException e) {
            e.printStackTrace();
            new HistoryLog(fileName, "[Restore files from DropBox backup FAILURE!] " + e).save();
            dropBoxNotifier = new DropBoxNotifier(getApplicationContext(), 6, e.toString());
            dropBoxNotifier.showNotification();
            return Result.failure();
        }
        // Reached only when no DbxException or IOException occurred.
        dropBoxNotifier = new DropBoxNotifier(getApplicationContext(), 5, "");
        dropBoxNotifier.showNotification();
        return Result.success();
    }
}
