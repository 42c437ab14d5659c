/*
 * Handles the broadcast that cancels a Dropbox download by raising the shared download-cancel flag
 * in AppCancelState and then removing the notification whose id the intent carries.
 */
package rest.dropbox;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import state.AppCancelState;

public class CancelDropBoxDownload extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppCancelState.dropBoxDownloadCanceled = true;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null){
            // A missing extra yields id 0, so only a notification posted under id 0 would be
            // removed.
            notificationManager.cancel(intent.getIntExtra("cancelDropBoxDownload", 0));
        }
    }
}
