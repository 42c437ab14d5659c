/*
 * Receives progress callbacks from the Drive media uploader and drives the upload notification
 * with id 555. At initiation it shows the "preparing" notification through GDriveNotifier type 0.
 * While media is sent, it rebuilds a progress bar with a Cancel action aimed at CancelUpload. It
 * also throws if the shared cancel flag is set. On completion it clears the flag and swaps in the
 * success notification.
 */
package rest.gdrive;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;
import com.mwriter.moonwriter.R;

import java.io.IOException;

import state.AppCancelState;

public class UploadProgressListener implements MediaHttpUploaderProgressListener {

    private final Context context;
    private final String fileName;

    public UploadProgressListener(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public void progressChanged(MediaHttpUploader uploader) throws IOException {
        int progress;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, CancelUpload.class);
        // 555 is both the notification id and the extra CancelUpload reads to dismiss this
        // notification.
        intent.putExtra("cancelGDriveUpload", 555);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        switch (uploader.getUploadState()) {
            case INITIATION_STARTED:
                // If a cancel is already pending, the preparing notification is skipped; the throw
                // comes on the first in-progress callback.
                if(!AppCancelState.driveUploadCanceled){
                    // Notification Upload started
                    new GDriveNotifier(context, 0, fileName).showNotification();
                }
                break;
            case MEDIA_IN_PROGRESS:
                Log.i("FileUpload", "progressChanged: " + uploader.getProgress());
                // The fraction from getProgress is scaled and truncated, so 0.735 is shown as 73
                // percent.
                progress = (int) (uploader.getProgress() * 100);
                // Throwing the IOException stops the upload. The flag is reset beforehand so it
                // does not cancel a later upload.
                if(AppCancelState.driveUploadCanceled){
                    AppCancelState.driveUploadCanceled = false;
                    throw new IOException(context.getString(R.string.upload_cancel));
                }

                NotificationCompat.Builder notificationBuilderProgress = new NotificationCompat.Builder(context, "gdrive_channel")
                        .setSmallIcon(R.drawable.ic_baseline_cloud_upload_24px)
                        .setContentTitle(context.getString(R.string.upload_backup_file))
                        .setChannelId("gdrive_channel")
                        .setProgress(100, progress, false)
                        .setAutoCancel(true)
                        .setSubText("Google Drive")
                        .addAction(
                                R.drawable.ic_error,
                                context.getString(R.string.cancel),
                                pendingIntent)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(context.getString(R.string.upload_file) + " " + fileName));

                //Update notification
                if (manager != null) {
                    manager.notify(555, notificationBuilderProgress.build());
                }
                break;

            case MEDIA_COMPLETE:
                if(!AppCancelState.driveUploadCanceled){
                    Log.i("FileUpload", "Upload is complete!" + uploader.getProgress());
                }
                // A cancel that came too late to stop this upload must not abort the next one.
                AppCancelState.driveUploadCanceled = false;

                // Notification Upload ended
                // Type 1 replaces the progress notification at id 555 with the success message,
                // whatever the cancel flag says. Control then falls through to the break below.
                new GDriveNotifier(context, 1, "MoonWriter_BackupArchive_Cloud_" + fileName).showNotification();

            // Nothing is shown before the upload starts.
            case NOT_STARTED:
                break;
        }
    }
}
