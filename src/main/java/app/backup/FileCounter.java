package app.backup;

import java.io.File;

public class FileCounter {
    /**
     * Counts only the entries TextFileFilter accepts. If dir cannot be listed, listFiles returns
     * null.
     */
    public int countFiles(File dir){
        File[] files = new File(dir.getPath()).listFiles(new TextFileFilter());
        return files.length;
    }

}
