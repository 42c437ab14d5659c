/*
 * Holds one history entry's folder, archive name and message, and on save hands itself to a new
 * HistoryWriter thread, which fills historyText and historyFile.
 */
package app.backup;

import android.os.Environment;

import java.io.File;

public class HistoryLog {

    final String directory;
    final String archiveName;
    final String message;
    StringBuilder historyText;
    File historyFile;

    public HistoryLog(
            String archiveName,
            String message
    ) {
        this.directory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MoonWriter";
        this.archiveName = archiveName;
        this.message = message;
    }


    public void save() {
        new HistoryWriter(this).start();
    }
}
