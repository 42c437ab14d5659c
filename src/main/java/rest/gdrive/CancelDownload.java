/*
 * Handles the Cancel action on the download progress notification. It raises the shared
 * download-cancel flag and removes the notification whose id travels in the intent.
 */
package rest.gdrive;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import state.AppCancelState;

public class CancelDownload extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // DownloadProgressListener reads this flag on its next progress callback and aborts the
        // transfer.
        AppCancelState.driveDownloadCanceled = true;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The id is 777 when sent by DownloadProgressListener; if the extra is absent, 0 is
            // cancelled.
            manager.cancel(intent.getIntExtra("cancelGDriveDownload", 0));
        }
    }
}
