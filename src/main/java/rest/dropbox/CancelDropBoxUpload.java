/*
 * Handles the broadcast that cancels a Dropbox upload by raising the shared upload-cancel flag in
 * AppCancelState, then removing and logging the notification id taken from the intent extra.
 */
package rest.dropbox;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import state.AppCancelState;

public class CancelDropBoxUpload extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag is set before the notification lookup, so the cancel request stands even when
        // no NotificationManager is returned.
        AppCancelState.dropBoxUploadCanceled = true;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null){
            notificationManager.cancel(intent.getIntExtra("cancelDropBoxUpload", 0));
            Log.d("CancelDropBoxUpload", "onReceive: " + intent.getIntExtra("cancelDropBoxUpload", 0));
        }
    }
}
