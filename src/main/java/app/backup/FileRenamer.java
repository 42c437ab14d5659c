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
     * Renames within the same directory. A file gets ".txt" when FilenameUtils.b yields "txt" and
     * ".md" otherwise, and a folder takes newName unchanged. Nothing happens if the directory or
     * file is gone. A failed rename is only logged.
     */
    public void rename(){
        /* Директория файла */
        String picturePath = FilenameUtils.getFullPathNoEndSeparator(file.getPath());

        File pictureFileDir = new File(picturePath);

        /* Если указанная директория есть */
        if (pictureFileDir.exists()) {
            File oldFile = new File(pictureFileDir, file.getName());
            File newFile;

            if (file.isFile()){ // Если файл
                if(FilenameUtils.getExtension(file.getName()).equals("txt")){
                    newFile = new File(pictureFileDir, newName + ".txt");
                }else {
                    newFile = new File(pictureFileDir, newName + ".md");
                }
            }else { // Если папка
                newFile = new File(pictureFileDir, newName);
            }
            /* Если старый файл есть */
            if (oldFile.exists()) {
                boolean renameIsSuccessful = oldFile.renameTo(newFile);
                Log.d(FileRenamer.class.getSimpleName(), "renameFile: " + renameIsSuccessful);
            }
        }

    }
}
