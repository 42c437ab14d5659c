/*
 * Posts Dropbox progress and result notifications on one channel, picking icon, title and text
 * from a numeric status given at construction. The statuses fall into three groups that each share
 * one notification id, so a later status replaces the earlier one in its group: 0–2 (upload
 * preparing, success, error) use 1200, 3 and 6 (download preparing, error) use 1100, and 4–5
 * (unzipping, backup done) use 1300. Any status outside 0–6 posts nothing, although the channel is
 * still created.
 */
package rest.dropbox;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.mwriter.moonwriter.R;

public class DropBoxNotifier {
    private final Context context;
    /**
     * Selects the branch in showNotification; valid values are 0 through 6.
     */
    private final int status;
    /**
     * Appended after a label in the big text of statuses 0, 1, 2 and 6; statuses 3, 4 and 5 ignore
     * it.
     */
    private final String fileName;
    public DropBoxNotifier(Context context, int status, String fileName){
        this.context = context;
        this.status = status;
        this.fileName = fileName;
    }
    public void showNotification(){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O on, so older versions skip this and the
        // channel id set on the builder goes unused. Creating a channel that already exists again
        // on each call leaves its user-changed settings as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel("dropbox_channel", context.getString(R.string.drop_box_notifications), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            if (notificationManager != null){
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // Each branch builds a fresh builder; only the id passed to notify decides which earlier
        // notification is replaced.
        if (status == 0){
            //uploading
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "dropbox_channel");
            builder.setSmallIcon(R.drawable.ic_baseline_cloud_upload_24px);
            builder.setContentTitle(context.getString(R.string.preparing_send_file));
            builder.setChannelId("dropbox_channel");
            builder.setSubText("DropBox");
            // Max 0 with indeterminate true shows an animated bar with no percentage.
            builder.setProgress(0, 0, true);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(context.getString(R.string.upload_file) + " " + fileName);
            builder.setStyle(bigTextStyle);
            if (notificationManager != null){
                // Id 1200 is shared with statuses 1 and 2, so the success or error notice replaces
                // this preparing one.
                notificationManager.notify(1200, builder.build());
            }
        }
        else if (status == 1){
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "dropbox_channel");
            builder.setSmallIcon(R.drawable.ic_checked_symbol);
            builder.setContentTitle(context.getString(R.string.sending_file_success));
            builder.setChannelId("dropbox_channel");
            builder.setSubText("DropBox");
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(context.getString(R.string.backup_file) + " " + fileName);
            builder.setStyle(bigTextStyle);
            if (notificationManager != null){
                notificationManager.notify(1200, builder.build());
            }
        }
        else if (status == 2){
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "dropbox_channel");
            builder.setSmallIcon(R.drawable.ic_round_error_symbol);
            builder.setContentTitle(context.getString(R.string.sending_file_error));
            builder.setChannelId("dropbox_channel");
            builder.setSubText("DropBox");
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            // The error text is the reason label followed by fileName.
            bigTextStyle.bigText(context.getString(R.string.reason) + " " + fileName);
            builder.setStyle(bigTextStyle);
            if (notificationManager != null){
                notificationManager.notify(1200, builder.build());
            }
        }
        else if (status == 3){
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "dropbox_channel");
            builder.setSmallIcon(R.drawable.ic_baseline_cloud_download_24px);
            builder.setContentTitle(context.getString(R.string.prepare_download_file));
            builder.setChannelId("dropbox_channel");
            builder.setSubText("DropBox");
            // With indeterminate true, the max of 100 and progress 0 have no visible effect; the
            // bar stays animated.
            builder.setProgress(100, 0, true);
            if (notificationManager != null){
                // Id 1100 is shared with status 6, so a download error replaces this notice.
                notificationManager.notify(1100, builder.build());
            }
        }
        else if (status == 4){
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "dropbox_channel");
            builder.setSmallIcon(R.drawable.ic_zip_unzip);
            builder.setContentTitle(context.getString(R.string.unzip_archive));
            builder.setChannelId("dropbox_channel");
            builder.setSubText("DropBox");
            builder.setProgress(100, 0, true);
            if (notificationManager != null){
                // Id 1300 is shared with status 5, so the backup-done notice replaces this
                // unzipping one.
                notificationManager.notify(1300, builder.build());
            }
        }
        else if (status == 5){
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "dropbox_channel");
            builder.setSmallIcon(R.drawable.ic_checked_symbol);
            builder.setContentTitle(context.getString(R.string.backup_successfully));
            builder.setSubText("DropBox");
            builder.setChannelId("dropbox_channel");
            if (notificationManager != null){
                notificationManager.notify(1300, builder.build());
            }
        }
        else if (status == 6){
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "dropbox_channel");
            builder.setSmallIcon(R.drawable.ic_round_error_symbol);
            builder.setContentTitle(context.getString(R.string.download_file_error));
            builder.setChannelId("dropbox_channel");
            builder.setSubText("DropBox");
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(context.getString(R.string.reason) + " " + fileName);
            builder.setStyle(bigTextStyle);
            if (notificationManager != null){
                // Same id as status 3, replacing the download-preparing notification.
                notificationManager.notify(1100, builder.build());
            }
        }
    }
}
