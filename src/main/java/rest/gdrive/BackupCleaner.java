/*
 * Finds the app's backup archives on Google Drive and removes the older ones. deleteOldBackups
 * pages through a Drive query, newest first, and logs each file it finds. When it reaches the last
 * page, it deletes surplus entries through deleteFile. Any listing error is printed and ends the
 * run without throwing.
 */
package rest.gdrive;

import android.content.Context;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import java.io.IOException;

public class BackupCleaner {

    private final Context context;

    public BackupCleaner(Context context) {
        this.context = context;
    }

    /**
     * Pages are requested with the previous page's token until Drive returns none. A null token on
     * the first request asks for the first page.
     */
    public void deleteOldBackups() {
        Drive service = new DriveServiceFactory(context).getDriveService();
        String pageToken = null;

        try {
            do {
                FileList result = service.files().list()
                        .setQ("mimeType= 'application/moon_writer_zip' and name contains 'MoonWriter_BackupArchive' and trashed = false")
                        .setSpaces("drive")
                        .setFields("nextPageToken, files(id, name)")
                        .setPageToken(pageToken)
                        .setOrderBy("createdTime desc")
                        .execute();

                for (com.google.api.services.drive.model.File file : result.getFiles()) {
                    System.out.printf("Found file: %s (%s)\n",
                            file.getName(), file.getId());
                }

                pageToken = result.getNextPageToken();

                // on the last page, keep the 7 newest backups once there are more than 10
                if (pageToken == null && result.getFiles().size() > 10) {
                    // The page is ordered newest first, so indices 0 to 6 survive. With 12 files
                    // on the page, indices 7 to 11 are deleted, five files in all.
                    for (int i = 7; i < result.getFiles().size(); i++) {
                        deleteFile(service, result.getFiles().get(i).getId());
                    }

                }
            } while (pageToken != null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Catches its own IOException, so one failed delete does not stop the remaining deletions in
     * the loop.
     */
    private void deleteFile(Drive service, String fileId) {
        try {
            service.files().delete(fileId).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
