package app.backup;

import java.io.File;

public class FileCounter {
    /**
     * Counts only the entries TextFileFilter accepts. A dir that cannot be listed counts 0.
     */
    public int countFiles(File dir){
        File[] files = new File(dir.getPath()).listFiles(new TextFileFilter());
        return files == null ? 0 : files.length;
    }

}
