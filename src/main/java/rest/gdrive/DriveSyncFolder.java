/*
 * Finds the Drive folder named MoonWriterSync, or creates it, and returns its id. It pages through
 * a query for non-trashed folders with that name, keeping the first id from the latest page. If
 * the final page holds no match, it creates the folder at the Drive root and returns the new id. A
 * new Drive client is built for each request.
 */
package rest.gdrive;

import android.content.Context;
import android.util.Log;

import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.IOException;

public class DriveSyncFolder {

    private final Context context;

    public DriveSyncFolder(Context context) {
        this.context = context;
    }

    public String getOrCreateSyncFolderId() {
        String pageToken = null;
        // "no_id" is returned when nothing sets an id, such as when the first listing throws
        // before any result arrives.
        String syncFolderId = "no_id";

        try {
            do {
                FileList result = new DriveServiceFactory(context).getDriveService().files().list()
                        .setQ("mimeType='application/vnd.google-apps.folder' and name = 'MoonWriterSync' and trashed = false")
                        .setSpaces("drive")
                        .setFields("nextPageToken, files(id, name, mimeType)")
                        .setPageToken(pageToken)
                        .execute();

                for (File file : result.getFiles()) {
                    System.out.printf("CheckSyncFolder: Found file: %s (%s) [%s]\n",
                            file.getName(), file.getId(), file.getWebContentLink());
                }
                pageToken = result.getNextPageToken();
                // The id is replaced on every page, so with several pages the value that survives
                // comes from the last page, or "no_id" if that page is empty.
                syncFolderId = result.getFiles().size() != 0 ? result.getFiles().get(0).getId() : "no_id";
                Log.d("CheckSyncFolder", "checkMoonWriterFolder: Folder EXIST! " + syncFolderId);

                // After the last page, create the folder if none was found
                if (pageToken == null) {
                    // Creation depends only on the last page being empty, and an id taken from an
                    // earlier page is then overwritten by the new folder's id.
                    if (result.getFiles().size() == 0) {
                        Log.d("RestoreDriveBackup", "result: not files " + result);
                        //Create folder
                        File fileMetadata = new File();
                        fileMetadata.setName("MoonWriterSync");
                        fileMetadata.setMimeType("application/vnd.google-apps.folder");

                        // Only the id field is requested back, which is all the caller receives.
                        File file = new DriveServiceFactory(context).getDriveService().files().create(fileMetadata)
                                .setFields("id")
                                .execute();

                        syncFolderId = file.getId();
                        System.out.println("Folder ID: " + file.getId());

                        Log.d("CheckSyncFolder", "checkMoonWriterFolder: Folder CREATED! " + syncFolderId);
                    }
                }
            } while (pageToken != null);
        } catch (IOException e) {
            // After an IOException, whatever id was last set, or "no_id", is still returned.
            e.printStackTrace();
        }
        return syncFolderId;
    }
}
