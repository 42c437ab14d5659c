/*
 * Shows one fixed Google Drive status notification chosen by an integer type code, with fileName
 * filling its detail text. On Android O and later, showNotification first registers a silent
 * channel, then posts under one of three ids. Id 555 covers upload states, 666 covers unzip and
 * backup results, and 777 covers download states. Reusing an id lets a later notification replace
 * an earlier one, such as a progress bar. cancelNotification clears notifications only after
 * showNotification has fetched the manager.
 */
package rest.gdrive;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.mwriter.moonwriter.R;

public class GDriveNotifier {

    /**
     * Must match the channel string used in both progress listeners, or their notifications post
     * to an unregistered channel on Android O and later.
     */
    private static final String CHANNEL_ID = "gdrive_channel";

    private final Context context;
    private final int type;
    private final String fileName;
    /**
     * Set only in showNotification; until then it is null and cancelNotification does nothing.
     */
    private NotificationManager notificationManager;

    public GDriveNotifier(Context context, int type, String fileName) {
        this.context = context;
        this.type = type;
        this.fileName = fileName;
    }

    public void cancelNotification(){
        if(notificationManager != null){
            // cancelAll removes every notification this app has posted, not only those from this
            // instance.
            notificationManager.cancelAll();
        }
    }

    public void showNotification(){
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26. Creating one with an existing id again is allowed, so
        // repeated calls are harmless. Lights, vibration and sound are turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    context.getString(R.string.gdrive_notifications),
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            serviceChannel.enableLights(false);
            serviceChannel.enableVibration(false);
            serviceChannel.setSound(null,null);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(serviceChannel);
            }
        }

        // Type 0 is checked on its own rather than in the chain below; any code outside 0 to 6
        // posts nothing.
        if (type == 0){
            NotificationCompat.Builder notificationBuilderInitUpload = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_baseline_cloud_upload_24px)
                    .setContentTitle(context.getString(R.string.preparing_send_file))
                    .setChannelId(CHANNEL_ID)
                    .setSubText("Google Drive")
                    .setProgress(0,0,true)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(context.getString(R.string.upload_file) + " " + fileName));

            if (notificationManager != null) {
                notificationManager.notify(555, notificationBuilderInitUpload.build());
            }
        }

        // Type 1 shows upload success on 555, replacing the upload progress bar.
        if (type == 1){
            NotificationCompat.Builder notificationBuilderSuccess = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_checked_symbol)
                    .setContentTitle(context.getString(R.string.sending_file_success))
                    .setChannelId(CHANNEL_ID)
                    .setSubText("Google Drive")
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(context.getString(R.string.backup_file) + " " + fileName));

            if (notificationManager != null) {
                notificationManager.notify(555, notificationBuilderSuccess.build());
            }
        } else if(type == 2){
            NotificationCompat.Builder notificationBuilderError = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_round_error_symbol)
                    .setContentTitle(context.getString(R.string.sending_file_error))
                    .setChannelId(CHANNEL_ID)
                    .setSubText("Google Drive")
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(context.getString(R.string.reason) + " " + fileName));

            if (notificationManager != null) {
                notificationManager.notify(555, notificationBuilderError.build());
            }
        } else if (type == 3) {
            NotificationCompat.Builder notificationBuilderInitDownload = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_baseline_cloud_download_24px)
                    .setContentTitle(context.getString(R.string.prepare_download_file))
                    .setChannelId(CHANNEL_ID)
                    .setSubText("Google Drive")
                    .setProgress(100,0,true);

            if (notificationManager != null) {
                notificationManager.notify(777, notificationBuilderInitDownload.build());
            }
        } else if (type == 4) {
            NotificationCompat.Builder notificationBuilderInitUnzipArchive = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_zip_unzip)
                    .setContentTitle(context.getString(R.string.unzip_archive))
                    .setChannelId(CHANNEL_ID)
                    .setSubText("Google Drive")
                    .setProgress(100, 0, true);

            if (notificationManager != null) {
                notificationManager.notify(666, notificationBuilderInitUnzipArchive.build());
            }
        } else if (type == 5) {
            NotificationCompat.Builder notificationBuilderSuccessfulBackup = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_checked_symbol)
                    .setContentTitle(context.getString(R.string.backup_successfully))
                    .setSubText("Google Drive")
                    .setChannelId(CHANNEL_ID);

            if (notificationManager != null) {
                notificationManager.notify(666, notificationBuilderSuccessfulBackup.build());
            }
        } else if (type == 6) {
            NotificationCompat.Builder notificationBuilderError = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_round_error_symbol)
                    .setContentTitle(context.getString(R.string.download_file_error))
                    .setChannelId(CHANNEL_ID)
                    .setSubText("Google Drive")
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(context.getString(R.string.reason) + " " + fileName));

            if (notificationManager != null) {
                notificationManager.notify(777, notificationBuilderError.build());
            }
        }
    }

}
