/*
 * Handles the Cancel action on the upload progress notification. It sets the shared upload-cancel
 * flag and dismisses the notification whose id the intent carries.
 */
package rest.gdrive;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import state.AppCancelState;

public class CancelUpload extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // UploadProgressListener checks this flag while media is in progress and throws to stop
        // the upload.
        AppCancelState.driveUploadCanceled = true;
        NotificationManager manager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null){
            manager.cancel(intent.getIntExtra("cancelGDriveUpload",0));
            Log.d("CancelUpload", "onReceive: "+intent.getIntExtra("cancelGDriveUpload",0));
        }
    }
}
