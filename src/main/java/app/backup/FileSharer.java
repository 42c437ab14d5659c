/*
 * Offers one file to other apps through the system share chooser, passing a FileProvider content
 * URI and granting read permission on it.
 */
package app.backup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileSharer {

    private final Context context;
    private final String filePath;

    public FileSharer(Context context, String filePath) {
        this.context = context;
        this.filePath = filePath;
    }

    public void share() {
        File file = new File(filePath);
        // The authority must match a FileProvider the app declares, and the file must lie within
        // its configured paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, "com.mwriter.moonwriter.utils.GenericFileProvider", file);

        final Intent shareIntent = new Intent(Intent.ACTION_SEND, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setDataAndType(uri, "text/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(shareIntent, "Share [" + file.getName() + "] with:"));
    }
}
