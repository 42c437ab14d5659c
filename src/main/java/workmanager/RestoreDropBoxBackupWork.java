package workmanager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.j_2;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.files.l_2;
import com.dropbox.core.v2.files.y;
import com.mwriter.moonwriter.R;

import app.backup.HistoryLog;
import app.backup.BackupArchiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rest.dropbox.CancelDropBoxDownload;
import rest.dropbox.DropBoxClient;
import rest.dropbox.ProgressOutputStream;

/**
 * Lists the Dropbox root, downloads the last listed entry, restores from it, then deletes the
 * local copy.
 */
public class RestoreDropBoxBackupWork extends Worker {

    private static final String storageRoot = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
    private SharedPreferences preferences;
    private String fileName = "";
    private File localFile;
    private boolean fileDeleted;
    private j_2.c_2 notificationBuilder;
    private NotificationManager notificationManager;

    public RestoreDropBoxBackupWork(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    private void downloadFile(com.dropbox.core.b.a_2 client, String dropBoxPath, String outputPath) throws com.dropbox.core.DbxException, IOException {
        notificationManager = (NotificationManager) a().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent dropBoxIntent = new Intent(a(), CancelDropBoxDownload.class);
        dropBoxIntent.putExtra("cancelDropBoxDownload", 1100);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one broadcast intent; its extra carries
        // notification id 1100.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(a(), 0, dropBoxIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        com.dropbox.core.b_2 downloader = client.a().b(dropBoxPath);
        FileOutputStream out = new FileOutputStream(outputPath);
        System.out.println("Downloading .... " + dropBoxPath);
        downloader.a(new ProgressOutputStream(out, ((l_2) downloader.i()).d(),
                (downloaded, totalSize) -> {
            // Integer percent: 5,000,000 of 20,000,000 bytes gives 25; a totalSize of zero would
            // throw ArithmeticException.
            long progress = downloaded * 100 / totalSize;
            Log.d("RestoreDropBox", "downloadFile: " + progress + " %");
            // The notification is rebuilt on every progress callback, using the fileName set by
            // k().
            notificationBuilder = new j_2.c_2(a(), "dropbox_channel");
            notificationBuilder.b(R.drawable.ic_baseline_cloud_download_24px);
            notificationBuilder.c(a().getString(R.string.download_backup_file));
            notificationBuilder.a("dropbox_channel");
            notificationBuilder.a(100, (int) progress, false);
            notificationBuilder.c(true);
            notificationBuilder.d("DropBox");
            notificationBuilder.a(R.drawable.ic_error,
                    a().getString(R.string.cancel), pendingIntent);
            j_2.b_2 bigTextStyle = new j_2.b_2();
            bigTextStyle.a(a().getString(R.string.download_file) + " " + fileName);
            notificationBuilder.a(bigTextStyle);

            if (notificationManager != null) {
                notificationManager.notify(1100, notificationBuilder.a());
            }
            // At 100 percent the progress notification is removed right after it is posted.
            if (progress == 100) {
                if(notificationManager != null){
                    notificationManager.cancel(1100);
                }
            }
            // Cancellation is checked once per progress callback; the IOException aborts the
            // download and reaches k()'s catch.
            if(state.AppCancelState.dropBoxDownloadCanceled) {
                downloader.close();
                out.close();
                throw new IOException(a().getString(R.string.download_canceled));
            }
                }));
        rest.dropbox.DropBoxNotifier dropBoxNotifier = new rest.dropbox.DropBoxNotifier(a(), 4, fileName);
        dropBoxNotifier.showNotification();
        // localFile must already point at the downloaded archive; k() assigns it before calling
        // this method.
        if (preferences.getBoolean("switch_pass_encrypt", false)) {
            new BackupArchiver(getPassword()).restoreEncrypted(localFile.getPath());
        } else {
            new BackupArchiver().unzipPlain(localFile.getPath());
        }
        out.close();
        downloader.close();
        fileDeleted = localFile.delete();
        Log.d("RestoreDropBox", "backupFile: delete " + fileDeleted);
    }

    private String getPassword(){
        return preferences.getString("encr_pref_3244", "");
    }

    @Override
    public androidx.work.ListenableWorker.a_2 k() {
        rest.dropbox.DropBoxNotifier dDailyBackupNotifier = new rest.dropbox.DropBoxNotifier(a(), 3, "");
        dDailyBackupNotifier.showNotification();
        try {
            preferences = PreferenceManager.getDefaultSharedPreferences(a());
            y result = DropBoxClient.getClient()
                    .a().c("");

            // Pages through the listing until there are no more; only the last page's entries
            // remain in result.
            while (true) {
                for (com.dropbox.core.v2.files.E metadata : result.b()) {
                    Log.d("RestoreDropBox", "metadata: " + metadata.b());
                }

                if (!result.c()) {
                    Log.d("RestoreDropBox", "BREAK!");
                    break;
                }

                result = DropBoxClient.getClient()
                        .a()
                        .e(result.a());
            }
            // localFile holds the folder here and is reassigned to the archive path below.
            localFile = new File(storageRoot + "/MoonWriterZipBackup/");
            if (!localFile.exists()) {
                fileDeleted = localFile.mkdirs();
                Log.d("RestoreDropBox", "backupFile: exists " + fileDeleted);
            }
            // Restores the last entry of the last page; an empty listing makes get(-1) throw
            // IndexOutOfBoundsException, which this catch does not handle.
            fileName = result.b().get(result.b().size() - 1).a();
            localFile = new File(storageRoot + "/MoonWriterZipBackup/" + fileName);
            downloadFile(DropBoxClient.getClient(), result.b().get(result.b().size() - 1)
                    .b(), localFile.getPath());
            dDailyBackupNotifier = new rest.dropbox.DropBoxNotifier(a(), 4, fileName);
            dDailyBackupNotifier.showNotification();
            Log.d("RestoreDropBox", "doWork: " + localFile.getPath());
            new HistoryLog(fileName, "[Restore files from DropBox backup SUCCESS!]").save();
        } catch (DbxException | IOException e) {
            e.printStackTrace();
            new HistoryLog(fileName, "[Restore files from DropBox backup FAILURE!] " + e).save();
            dDailyBackupNotifier = new rest.dropbox.DropBoxNotifier(a(), 6, e.toString());
            dDailyBackupNotifier.showNotification();
            return androidx.work.ListenableWorker.a_2.a();
        }
        dDailyBackupNotifier = new rest.dropbox.DropBoxNotifier(a(), 5, "");
        dDailyBackupNotifier.showNotification();
        return androidx.work.ListenableWorker.a_2.c();
    }
}
