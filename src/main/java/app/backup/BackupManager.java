/*
 * Runs the local backups and restores against the two fixed archive paths, each operation on a new
 * thread so the method returns at once. Each outcome is recorded as a HistoryLog entry: success,
 * or a FAILURE line carrying the message of a ZipException. A restore sets the password for an
 * encrypted archive, vets all entry paths with checkEntryPaths, then extracts everything but the
 * history file through extractKeepingHistory, which BackupArchiver also calls. Because the work is
 * asynchronous, callers learn the result only from the history file.
 */
package app.backup;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

public class BackupManager {

    private final static String appFolder = Environment.getExternalStorageDirectory().getPath() + "/MoonWriter";
    private final static String storageRoot = Environment.getExternalStorageDirectory().getPath();
    private final static String encryptedArchivePath = Environment.getExternalStorageDirectory().getPath() + "/MoonWriterZipBackup/EncryptedBackupArchiveLocal.zip";
    private final static String plainArchivePath = Environment.getExternalStorageDirectory().getPath() + "/MoonWriterZipBackup/NotEncryptedBackupArchiveLocal.zip";
    private String password;

    public BackupManager(
            String password
    ) {
        this.password = password;
        createBackupFolder();
    }

    /**
     * Extracts every entry but the backup and restore history, so a restore does not replace the
     * history with the one the archive was made with.
     */
    static void extractKeepingHistory(ZipFile zipFile, String destination) throws ZipException {
        // Matching on /.history.hs skips only a history file inside a folder; a bare .history.hs
        // at the archive root has no slash before it and is still extracted.
        for (Object header : zipFile.getFileHeaders()) {
            if (!((FileHeader) header).getFileName().endsWith("/.history.hs")) {
                zipFile.extractFile((FileHeader) header, destination);
            }
        }
    }

    public static void exitApp() {
        // Ends the whole process at once with status 100, and any backup or restore thread still
        // running ends with it.
        System.exit(100);
    }

    /**
     * Same check as in BackupArchiver: an entry whose canonical target is neither the storage root
     * nor below it aborts the restore before anything is extracted, and the ZipException is then
     * logged as a restore failure.
     */
    private static void checkEntryPaths(ZipFile zipFile) throws ZipException {
        try {
            String root = new File(storageRoot).getCanonicalPath();
            List<?> headers = zipFile.getFileHeaders();
            if (headers == null) {
                return;
            }
            for (Object header : headers) {
                String name = ((FileHeader) header).getFileName();
                String target = new File(root, name).getCanonicalPath();
                if (!target.equals(root) && !target.startsWith(root + File.separator)) {
                    throw new ZipException("Entry outside extraction folder: " + name);
                }
            }
        } catch (IOException e) {
            throw new ZipException(e.getMessage());
        }
    }

    private void createBackupFolder() {
        File backupFolder = new File(Environment.getExternalStorageDirectory().getPath() + "/MoonWriterZipBackup");
        boolean result = false;
        if (!backupFolder.exists()) {
            result = backupFolder.mkdirs();
        }
        // Logs false both when the folder was already there and when mkdirs failed.
        Log.d(BackupManager.class.getSimpleName(), "checkBackupFolder: " + result);
    }


    public void backupEncryptedAsync() {
        // The method returns before the archive is written; the outcome shows up only as the
        // history entry saved below.
        new Thread(() -> {
            try {

                ZipFile zipBackup = new ZipFile(encryptedArchivePath);
                ZipParameters parameters = new ZipParameters();
                parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
                parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_ULTRA);
                parameters.setEncryptFiles(true);
                parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
                parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
                parameters.setPassword(password);

                zipBackup.addFolder(appFolder, parameters);

                // Saved only after addFolder returns without throwing, so this entry marks a
                // finished backup.
                new HistoryLog(
                        "EncryptedBackupArchiveLocal",
                        "Create local backup [encrypted]"
                ).save();


            } catch (ZipException e) {
                e.printStackTrace();

                new HistoryLog(
                        "EncryptedBackupArchiveLocal",
                        "Create local backup [encrypted] FAILURE! " + e.getMessage()
                ).save();

            }
        }).start();
    }


    public void restoreEncryptedAsync() {
        new Thread(() -> {
            try {

                ZipFile zipRestore = new ZipFile(encryptedArchivePath);
                // Setting the password only when the archive is encrypted lets the same steps also
                // open an unencrypted archive found at this path.
                if (zipRestore.isEncrypted()) {
                    zipRestore.setPassword(password);
                }
                // Paths are checked before any extraction, so a refused archive writes no files
                // and is logged as a failure.
                checkEntryPaths(zipRestore);
                extractKeepingHistory(zipRestore, storageRoot);

                new HistoryLog(
                        "EncryptedBackupArchiveLocal",
                        "Restore files from local backup [encrypted]"
                ).save();


            } catch (ZipException e) {
                e.printStackTrace();

                // e.getMessage() is appended as it is; when it is null the FAILURE line ends in
                // the word null.
                new HistoryLog(
                        "EncryptedBackupArchiveLocal",
                        "Restore files from local backup [encrypted] FAILURE! " + e.getMessage()
                ).save();

            }
        }).start();
    }


    public void backupPlainAsync() {
        new Thread(() -> {
            try {

                ZipFile zipBackup = new ZipFile(plainArchivePath);
                ZipParameters parameters = new ZipParameters();
                parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
                parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_ULTRA);

                zipBackup.addFolder(appFolder, parameters);

                // Uses the same archive name as restorePlainAsync, so backups and restores of this
                // archive are listed under one name in the history.
                new HistoryLog(
                        "NotEncryptedBackupArchiveLocal",
                        "Create local backup [not encrypted]"
                ).save();


            } catch (ZipException e) {
                e.printStackTrace();

                new HistoryLog(
                        "NotEncryptedBackupArchiveLocal",
                        "Create local backup [not encrypted] FAILURE! " + e.getMessage()
                ).save();

            }
        }).start();
    }


    public BackupManager() {
        createBackupFolder();
    }


    public void restorePlainAsync() {
        new Thread(() -> {
            try {

                // Reads the fixed plain archive that backupPlainAsync writes; unlike the encrypted
                // restore, it never sets a password.
                ZipFile zipRestore = new ZipFile(plainArchivePath);
                checkEntryPaths(zipRestore);
                extractKeepingHistory(zipRestore, storageRoot);

                new HistoryLog(
                        "NotEncryptedBackupArchiveLocal",
                        "Restore files from local backup [not encrypted]"
                ).save();


            } catch (ZipException e) {
                e.printStackTrace();

                new HistoryLog(
                        "NotEncryptedBackupArchiveLocal",
                        "Restore files from local backup [not encrypted] FAILURE! " + e.getMessage()
                ).save();

            }
        }).start();
    }


}
