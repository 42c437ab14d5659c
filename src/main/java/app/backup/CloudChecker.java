/*
 * Reports whether cloud backup can be used: true only when DropBoxUploader.isInstalledFromStore
 * passes and a MoonWriterKeyChecker then reports its key installed; false otherwise, including
 * when either step throws NullPointerException.
 */
package app.backup;

import android.content.Context;

import rest.dropbox.DropBoxUploader;
import rest.gdrive.MoonWriterKeyChecker;

public class CloudChecker {

    private final Context context;

    public CloudChecker(Context context) {
        this.context = context;
    }


    public boolean isCloudConfigured() {
        try {

            boolean installed = DropBoxUploader.isInstalledFromStore(context);

            if (installed) {
                MoonWriterKeyChecker MoonWriterKeyChecker = new MoonWriterKeyChecker(context);
                return MoonWriterKeyChecker.isKeyInstalled();
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return false;
    }
}
