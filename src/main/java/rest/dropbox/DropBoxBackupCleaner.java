package rest.dropbox;

import android.util.Log;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.ListFolderResult;

public class DropBoxBackupCleaner {
    private void initClient(String accessToken){
        // Create Dropbox client
        DropBoxClient.init(accessToken);
    }
    /**
     * Pages through the listing until result.getHasMore() is false. Only that last page is then checked:
     * over ten entries there means its first three are deleted. Errors are printed, not thrown.
     */
    public void deleteOldBackups(String accessToken) {
        try {
            initClient(accessToken);
            ListFolderResult result = DropBoxClient.getClient().files().listFolder("");
            while (true) {
                for (Metadata metadata : result.getEntries()) {
                    Log.d("DeleteOldBackupDropBox", "metadata: " + metadata.getPathLower());
                }
                if (!result.getHasMore()) {
                    Log.d("DeleteOldBackupDropBox", "BREAK!");
                    // More than ten entries: delete the first three
                    if (result.getEntries().size() > 10){
                        // The first three entries, in listing order, of the current page only.
                        for (int i = 0; i < 3; i++){
                            DropBoxClient.getClient().files().deleteV2(result.getEntries().get(i).getPathLower()).getMetadata();
                            Log.d("DeleteOldBackupDropBox", "File delete: " + result.getEntries().get(i).getPathLower());
                        }
                        return;
                    }else
                    {
                        Log.d("DeleteOldBackupDropBox", "Удалять нечего!");
                        return;
                    }
                }
                // Fetch the next page of the listing
                result = DropBoxClient.getClient().files().listFolderContinue(result.getCursor());
            }
        } catch (DbxException dbxException) {
            dbxException.printStackTrace();
        }
    }
}
