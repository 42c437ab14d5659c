package app.backup;

import java.io.File;

public class DirectoryCreator {

    private final String directoryPath;

    public DirectoryCreator(String directoryPath) {
        this.directoryPath = directoryPath;
    }

    public void ensureDirectory() {
        File file = new File(directoryPath);
        // fall back to creating missing parent directories as well
        if (!file.exists() && !file.mkdir()) {
            file.mkdirs();
        }
    }
}
