package app.backup;

import android.util.Log;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

public class FileRenamer {
    private final File file;
    private final String newName;

    public FileRenamer(File selectedFile,String newFileName){
        this.file = selectedFile;
        this.newName = newFileName;
    }

    /**
     * Renames within the same directory. A file gets ".txt" when FilenameUtils.getExtension gives
     * "txt" and ".md" otherwise, and a folder takes newName unchanged. Nothing happens if the
     * directory or file is gone. A failed rename is only logged.
     */
    public void rename(){
        /* Директория файла */
        String parentPath = FilenameUtils.getFullPathNoEndSeparator(file.getPath());

        File parentDir = new File(parentPath);

        /* Если указанная директория есть */
        if (parentDir.exists()) {
            File oldFile = new File(parentDir, file.getName());
            File newFile;

            if (file.isFile()){ // Если файл
                if(FilenameUtils.getExtension(file.getName()).equals("txt")){
                    newFile = new File(parentDir, newName + ".txt");
                }else {
                    newFile = new File(parentDir, newName + ".md");
                }
            }else { // Если папка
                newFile = new File(parentDir, newName);
            }
            /* Если старый файл есть */
            if (oldFile.exists()) {
                boolean renameIsSuccessful = oldFile.renameTo(newFile);
                Log.d(FileRenamer.class.getSimpleName(), "renameFile: " + renameIsSuccessful);
            }
        }

    }
}
