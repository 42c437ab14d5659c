/*
 * Receives progress callbacks from the Drive media downloader and mirrors them in a notification
 * with id 777. Each in-progress callback rebuilds a progress notification with a Cancel action
 * that broadcasts to CancelDownload. It also checks the shared cancel flag and throws to abort the
 * download. On completion it shows a success notification unless a cancel is pending, and it
 * always resets the flag.
 */
package rest.gdrive;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener;
import com.mwriter.moonwriter.R;

import java.io.IOException;

import state.AppCancelState;

public class DownloadProgressListener implements MediaHttpDownloaderProgressListener {

    private final Context context;

    private final String fileName;

    public DownloadProgressListener(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public void progressChanged(MediaHttpDownloader downloader) throws IOException {
        int progress;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, CancelDownload.class);
        intent.putExtra("cancelGDriveDownload", 777);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across callbacks and
        // refreshes its extra rather than creating new ones.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        switch (downloader.getDownloadState()){
            case MEDIA_IN_PROGRESS:
                //Calculating progress
                Log.i("FileDownload", "progressChanged: "+ downloader.getProgress());
                // getProgress is a fraction between 0 and 1; 0.42 becomes 42 on the 0 to 100 bar,
                // with the fraction truncated.
                progress = (int) (downloader.getProgress() * 100);

                // Throwing from the listener is how the downloader is stopped. The flag is cleared
                // first, so the next download starts uncancelled.
                if (AppCancelState.driveDownloadCanceled) {
                    AppCancelState.driveDownloadCanceled = false;
                    throw new IOException(context.getString(R.string.download_canceled));
                }

                NotificationCompat.Builder notificationBuilderProgress = new NotificationCompat.Builder(context, "gdrive_channel")
                        .setSmallIcon(R.drawable.ic_baseline_cloud_download_24px)
                        .setContentTitle(context.getString(R.string.download_backup_file))
                        .setChannelId("gdrive_channel")
                        .setProgress(100, progress, false)
                        .setAutoCancel(true)
                        .setSubText("Google Drive")
                        .addAction(
                                R.drawable.ic_error,
                                context.getString(R.string.cancel),
                                pendingIntent)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(context.getString(R.string.download_file) + " " + fileName));

                //Update notification
                if (manager != null) {
                    // Id 777 is shared with GDriveNotifier types 3 and 6, so each update replaces
                    // the current download notification rather than adding another.
                    manager.notify(777, notificationBuilderProgress.build());
                }
                break;
            case MEDIA_COMPLETE:
                // If a cancel was requested but not yet consumed, the success notification is
                // suppressed, and the flag is cleared so the next download is not aborted.
                if(!AppCancelState.driveDownloadCanceled) {
                    Log.i("FileDownload", "Download is complete!");
                    NotificationCompat.Builder notificationBuilderSuccess = new NotificationCompat.Builder(context, "gdrive_channel")
                            .setSmallIcon(R.drawable.ic_checked_symbol)
                            .setContentTitle(context.getString(R.string.download_complete))
                            .setChannelId("gdrive_channel")
                            .setSubText("Google Drive")
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(context.getString(R.string.download_file) + " " + fileName));

                    if (manager != null) {
                        manager.notify(777, notificationBuilderSuccess.build());
                    }
                }
                AppCancelState.driveDownloadCanceled = false;
        }
    }
}
