/*
 * Appends one HistoryLog entry to the .history.hs file in the app folder on its own thread,
 * rewriting the whole file each time.
 */
package app.backup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.io.FileUtils;

class HistoryWriter extends Thread {

    final HistoryLog log;

    HistoryWriter(HistoryLog log) {
        this.log = log;
    }


    @Override
    public void run() {
        // One writer at a time for the whole app: each save starts its own writer, and each reads
        // the file, adds its entry and writes it back.
        synchronized (HistoryWriter.class) {
            try {
                // If creating the file fails, the FileReader below throws an IOException that is
                // caught there, so nothing is written.
                log.historyFile = new File(log.directory + "/.history.hs");
                if (!log.historyFile.exists()) {
                    log.historyFile.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try (BufferedReader br = new BufferedReader(new FileReader(log.historyFile))) {

                Date date = Calendar.getInstance().getTime();
                log.historyText = new StringBuilder();

                String line;
                // readLine drops line endings, so each old line gets '\n' back; a file holding A,
                // newline, B becomes A, newline, B, newline.
                while ((line = br.readLine()) != null) {
                    log.historyText.append(line);
                    log.historyText.append('\n');
                }

                // An entry is a blank line, then Date.toString of now, the message and the archive
                // name, with no trailing newline; the next write's '\n' after the name plus this
                // "\n" yields the blank separator.
                log.historyText
                        .append("\n")
                        .append(date)
                        .append("\n")
                        .append(log.message)
                        .append("\n")
                        .append(log.archiveName);


                // FileUtils.write replaces the file with the rebuilt text, which is why both the
                // read and the write stay inside the lock.
                FileUtils.write(log.historyFile, log.historyText, "UTF-8");

            } catch (IOException | OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
            }
        }
    }
}
