/*
 * Uploads one local file to a Dropbox path and reports start, progress, success and failure
 * through notifications. upload builds a client from a token and picks a single-request upload for
 * files up to two chunks (2 MiB), or a session-based chunked upload above that. The chunked path
 * starts a session, appends 1 MiB chunks, then finishes with the remainder. It retries up to five
 * times, resuming at the byte offset it tracks or the one the server reports. Progress is shown in
 * a notification with a cancel action, and a static cancel flag is polled between appended chunks.
 */
package rest.dropbox;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.NetworkIOException;
import com.dropbox.core.RetryException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.DbxPathV2;
import com.dropbox.core.v2.files.CommitInfo;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.UploadBuilder;
import com.dropbox.core.v2.files.UploadSessionCursor;
import com.dropbox.core.v2.files.UploadSessionFinishErrorException;
import com.dropbox.core.v2.files.UploadSessionLookupErrorException;
import com.dropbox.core.v2.files.WriteMode;
import com.mwriter.moonwriter.R;
import state.AppCancelState;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;

public class DropBoxUploader {

    // 1 MiB chunk size for chunked uploads
    private static final long CHUNK_SIZE = 1048576L;

    private final Context context;
    /**
     * Used both as the Dropbox destination path and as text in the notifications.
     */
    private final String remotePath;

    public DropBoxUploader(Context context, String remotePath) {
        this.context = context;
        this.remotePath = remotePath;
    }

    /**
     * Returns true only when the package manager reports a non-empty installer package name; a
     * null or empty name gives false.
     */
    public static boolean isInstalledFromStore(Context context) {
        String installingPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return !TextUtils.isEmpty(installingPackageName);
    }

    /**
     * Sends the whole file in one request and shows a success or error notification; exceptions
     * are handled here and never reach the caller.
     */
    private void uploadFile(
            DbxClientV2 client,
            File localFile,
            String dropboxPath) {

        try (FileInputStream in = new FileInputStream(localFile)) {
            UploadBuilder uploadBuilder = client.files().uploadBuilder(dropboxPath);
            // ADD never overwrites a file that already exists at the destination path.
            uploadBuilder.withMode(WriteMode.ADD);
            uploadBuilder.withClientModified(new Date(localFile.lastModified()));
            // Reads the stream to its end and returns the server's metadata for the stored file.
            FileMetadata uploadResponse = uploadBuilder.uploadAndFinish(in);
            new DropBoxNotifier(context, 1, "MoonWriter_BackupArchive_Cloud_" + remotePath).showNotification();
            Log.d("UploadDropBoxFile", "uploadFile: "+uploadResponse.toStringMultiline());
        } catch (DbxException ex) {
            Log.e("UploadDropBoxFile", "Error uploading to Dropbox: " + ex.getMessage(), ex);
            new DropBoxNotifier(context, 2, ex.toString()).showNotification();
        } catch (IOException ex) {
            Log.e("UploadDropBoxFile", "Error reading from file \"" + localFile + "\": " + ex.getMessage(), ex);
            new DropBoxNotifier(context, 2, ex.toString()).showNotification();
        }
    }

    /**
     * Sends a 1 MiB start chunk, full 1 MiB appends while more than one chunk remains, then
     * finishes with the rest. For example, 3,500,000 bytes gives a start (offset 1,048,576), two
     * appends (2,097,152 and 3,145,728), and a finish carrying 354,272 bytes.
     */
    private void uploadChunked(
            DbxClientV2 dbxClient,
            File localFile,
            String dropboxPath) {

        long size = localFile.length();

        // chunked upload needs at least one full chunk
        if (size < CHUNK_SIZE) {
            // The only caller, upload, passes files larger than 2 MiB, so this guard does not fire
            // from there.
            Log.e("UploadDropBoxFile", "File too small, use upload() instead.: ");
            return;
        }

        // Offset of the next byte to send; it survives failed attempts so a retry resumes instead
        // of restarting.
        long uploaded = 0L;
        DbxException thrown = null;

        // Chunked uploads have 3 phases:
        //
        //    (1)  Start: initiate the upload and get an upload session ID
        //    (2)  Append: add more data to the upload session
        //    (3)  Finish: commit the upload and close the session
        //
        // The number of uploaded bytes determines which phase we are in.

        int maxAttempts = 5;
        // Kept across attempts so a retry reuses the open session and skips the start phase.
        String sessionId = null;
        for (int i = 0; i < maxAttempts; ++i) {
            if (i > 0) {
                System.out.printf("Retrying chunked upload (%d / %d attempts)\n", i + 1, maxAttempts);
            }

            // The stream is reopened on every attempt and skipped forward to the current offset.
            try (FileInputStream in = new FileInputStream(localFile)) {
                // if this is a retry, make sure seek to the correct offset
                in.skip(uploaded);

                // (1) Start
                if (sessionId == null) {
                    sessionId = dbxClient.files().uploadSessionStart().uploadAndFinish(in, CHUNK_SIZE).getSessionId();
                    uploaded += CHUNK_SIZE;
                    reportProgress(uploaded, size);
                }

                // The cursor offset must equal the bytes the server has received, so it is rebuilt
                // after every append.
                UploadSessionCursor cursor = new UploadSessionCursor(sessionId, uploaded);

                // (2) Append
                while ((size - uploaded) > CHUNK_SIZE) {
                    // The loop condition is a strict greater-than, so the final piece, even an
                    // exact 1 MiB, is always left for the finish call.
                    dbxClient.files().uploadSessionAppendV2(cursor).uploadAndFinish(in, CHUNK_SIZE);
                    uploaded += CHUNK_SIZE;
                    reportProgress(uploaded, size);
                    cursor = new UploadSessionCursor(sessionId, uploaded);

                    // abort if the upload was cancelled
                    if (AppCancelState.dropBoxUploadCanceled) {
                        // The flag is cleared before throwing so the next upload does not stop at
                        // once; the IOException reaches the handler below, which ends the upload
                        // without retrying.
                        AppCancelState.dropBoxUploadCanceled = false;
                        throw new IOException(this.context.getString(R.string.upload_cancel));
                    }
                }

                // (3) Finish
                long remaining = size - uploaded;

                // The commit uses the same no-overwrite mode and client-modified time as the
                // single-request path.
                CommitInfo.Builder commit = CommitInfo.newBuilder(dropboxPath);
                commit.withMode(WriteMode.ADD);
                commit.withClientModified(new Date(localFile.lastModified()));

                CommitInfo commitInfo = commit.build();

                // Sends the remaining bytes and commits the session to the destination path in one
                // call.
                Log.d("UploadDropBoxFile", "chunkedUploadFile: "+dbxClient.files().uploadSessionFinish(cursor, commitInfo).uploadAndFinish(in, remaining).toStringMultiline());

                new DropBoxNotifier(context, 1, "MoonWriter_BackupArchive_Cloud_" + remotePath).showNotification();

                // Returning here skips the out-of-attempts log after the loop.
                return;

            } catch (RetryException ex) {
                // RetryException, NetworkIOException and the session exceptions are subclasses of
                // DbxException, so they must be caught before it. Here the loop waits the
                // server-suggested delay, then retries from the current offset.
                thrown = ex;
                // backoff and retry
                backoff(ex.getBackoffMillis());
                new DropBoxNotifier(context, 2, thrown.toString()).showNotification();
                continue;
            } catch (NetworkIOException ex) {
                // Network failures are retried at once without any delay.
                thrown = ex;
                new DropBoxNotifier(context, 2, thrown.toString()).showNotification();
                continue;
            } catch (UploadSessionLookupErrorException ex) {
                thrown = ex;
                // With a wrong offset, the server's expected offset replaces the local one and the
                // next attempt skips to it. Any other lookup error ends the upload after logging.
                if (ex.errorValue.isIncorrectOffset()) {
                    // resume from the offset reported by the server
                    uploaded = ex.errorValue.getIncorrectOffsetValue().getCorrectOffset();
                    new DropBoxNotifier(context, 2, thrown.toString()).showNotification();
                    continue;
                }
                Log.e("UploadDropBoxFile", "Error uploading to Dropbox: " + ex.getMessage(), ex);
                return;
            } catch (UploadSessionFinishErrorException ex) {
                thrown = ex;
                // Finish errors wrap the lookup error, so the wrong-offset case is unwrapped one
                // level further than above.
                if (ex.errorValue.isLookupFailed() && ex.errorValue.getLookupFailedValue().isIncorrectOffset()) {
                    // resume from the offset reported by the server
                    uploaded = ex.errorValue.getLookupFailedValue().getIncorrectOffsetValue().getCorrectOffset();
                    new DropBoxNotifier(context, 2, thrown.toString()).showNotification();
                    continue;
                }
                Log.e("UploadDropBoxFile", "Error uploading to Dropbox: " + ex.getMessage(), ex);
                return;
            } catch (DbxException ex) {
                // Any other Dropbox error is not retried.
                Log.e("UploadDropBoxFile", "Error uploading to Dropbox: " + ex.getMessage(), ex);
                new DropBoxNotifier(context, 2, ex.toString()).showNotification();
                return;
            } catch (IOException ex) {
                // Also reached by the cancel path, whose message is the localized cancel string.
                Log.e("UploadDropBoxFile", "Error reading from file \"" + localFile + "\": " + ex.getMessage(), ex);
                new DropBoxNotifier(context, 2, ex.toString()).showNotification();
                return;
            }
        }

        // if we made it here, then we must have run out of attempts
        Log.e("UploadDropBoxFile", "Maxed out upload attempts to Dropbox. Most recent error: " + thrown.getMessage());
    }

    /**
     * For example, 1,048,576 of 3,500,000 bytes prints 29.96% and gives a bar position of 29 after
     * the int cast.
     */
    private void reportProgress(long uploaded, long size) {
        System.out.printf("Uploaded %12d / %12d bytes (%5.2f%%)\n", uploaded, size, 100 * (uploaded / (double) size));
        showProgressNotification(100 * (uploaded / (double) size));
    }

    private void backoff(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            // Restores the interrupt status that Thread.sleep cleared; the loop then still goes on
            // to the next attempt.
            Thread.currentThread().interrupt();
            Log.e("UploadDropBoxFile", "Error uploading to Dropbox: interrupted during backoff.", ex);
            new DropBoxNotifier(context, 2, ex.toString()).showNotification();
        }
    }

    /**
     * Shows a start notification first, then validates, builds the client and dispatches by file
     * size; all outcomes are reported through logs and notifications, not return values.
     */
    public void upload(String localPath, String dropboxToken) {
        new DropBoxNotifier(context, 0, this.remotePath).showNotification();
        String dropboxPath = remotePath;


        // findError returns null for a valid Dropbox path, otherwise a description that is logged.
        String pathError = DbxPathV2.findError(dropboxPath);
        if (pathError != null) {
            Log.e("UploadDropBoxFile", "Invalid <dropbox-path>: " + pathError);
        }

        File localFile = new File(localPath);
        if (!localFile.exists()) {
            Log.e("UploadDropBoxFile", "Invalid <local-path>: file does not exist.");
        }
        if (!localFile.isFile()) {
            Log.e("UploadDropBoxFile", "Invalid <local-path>: not a file.");
        }
        // The string is the client identifier the SDK sends with each request.
        DbxRequestConfig requestConfig = new DbxRequestConfig("DropBoxClientFactoryUser");
        DbxClientV2 client = DropBoxClient.newClient(requestConfig, dropboxToken);

        // Files of at most 2,097,152 bytes go in one request; anything larger takes the chunked
        // path.
        if (localFile.length() <= (CHUNK_SIZE * 2)) {
            Log.d("UploadDropBoxFile", "start: NO CHUNK!");
            uploadFile(client, localFile, dropboxPath);
        } else {
            Log.d("UploadDropBoxFile", "start: CHUNK!");
            uploadChunked(client, localFile, dropboxPath);
        }
    }

    /**
     * Posts or updates the progress notification, with a cancel action that broadcasts to
     * CancelDropBoxUpload.
     */
    private void showProgressNotification(double progress) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel channel = null;
        // Channels exist only from API 26. Creating one again with the same id on every call keeps
        // the existing channel rather than duplicating it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel("dropbox_channel", context.getString(R.string.drop_box_notifications), NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }


        Intent cancelIntent = new Intent(context, CancelDropBoxUpload.class);
        cancelIntent.putExtra("cancelDropBoxUpload", 1200);
        // Request code 0 plus FLAG_UPDATE_CURRENT means every call reuses one PendingIntent and
        // refreshes its extras.
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, 0, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The double progress is truncated to an int on a 0 to 100 scale.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "dropbox_channel")
                        .setSmallIcon(R.drawable.ic_baseline_cloud_upload_24px)
                        .setContentTitle(context.getString(R.string.upload_backup_file))
                        .setChannelId("dropbox_channel")
                        .setSubText("DropBox")
                        .setProgress(100, (int) progress, false)
                        .setAutoCancel(true)
                        .addAction(R.drawable.ic_error, context.getString(R.string.cancel), cancelPendingIntent);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(context.getString(R.string.upload_file) + " " + remotePath);
        builder.setStyle(bigTextStyle);

        // Posting under the fixed id 1200 replaces the previous progress notification instead of
        // stacking a new one.
        if (notificationManager != null) {
            notificationManager.notify(1200, builder.build());
        }
    }

}
