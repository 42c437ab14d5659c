package rest.dropbox;

import android.util.Log;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.files.E;
import com.dropbox.core.v2.files.y;

public class DropBoxBackupCleaner {
    private void initClient(String uuId){
        // Create Dropbox client
        DropBoxClient.init(uuId);
    }
    /**
     * Pages through the listing until result.c() is false. Only that last page is then checked:
     * over ten entries there means its first three are deleted. Errors are printed, not thrown.
     */
    public void deleteOldBackups(String uuId) {
        try {
            initClient(uuId);
            y result = DropBoxClient.getClient().a().c("");
            while (true) {
                for (E metadata : result.b()) {
                    Log.d("DeleteOldBackupDropBox", "metadata: " + metadata.b());
                }
                if (!result.c()) {
                    Log.d("DeleteOldBackupDropBox", "BREAK!");
                    // More than ten entries: delete the first three
                    if (result.b().size() > 10){
                        // The first three entries, in listing order, of the current page only.
                        for (int i = 0; i < 3; i++){
                            DropBoxClient.getClient().a().a(result.b().get(i).b()).a();
                            Log.d("DeleteOldBackupDropBox", "File delete: " + result.b().get(i).b());
                        }
                        return;
                    }else
                    {
                        Log.d("DeleteOldBackupDropBox", "Удалять нечего!");
                        return;
                    }
                }
                // Fetch the next page of the listing
                result = DropBoxClient.getClient().a().e(result.a());
            }
        } catch (DbxException dbxException) {
            dbxException.printStackTrace();
        }
    }
}
