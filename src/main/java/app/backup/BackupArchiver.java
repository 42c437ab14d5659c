/*
 * Creates deflate-compressed zip backups of the app folder on external storage, one AES-256
 * encrypted and one plain. Each goes to a fixed path in a backup folder that both constructors
 * create if it is missing. It also restores an archive given by path into the storage root, and
 * all of this runs on the calling thread. A restore opens the archive, sets the password if it is
 * encrypted, vets every entry with checkEntryPaths and only then calls
 * BackupManager.extractKeepingHistory; restore failures reach the caller as IOException, while
 * backup failures are only printed.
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

public class BackupArchiver {

    /**
     * These paths are fixed once, when the class loads, from the external storage directory, and
     * both archives share one backup folder.
     */
    private final static String appFolder = Environment.getExternalStorageDirectory().getPath() + "/MoonWriter";
    private final static String storageRoot = Environment.getExternalStorageDirectory().getPath();
    private final static String encryptedArchivePath = Environment.getExternalStorageDirectory().getPath() + "/MoonWriterZipBackup/EncryptedBackupArchiveLocal.zip";
    private final static String plainArchivePath = Environment.getExternalStorageDirectory().getPath() + "/MoonWriterZipBackup/NotEncryptedBackupArchiveLocal.zip";
    private String password;

    public BackupArchiver(
            String password
    ) {
        this.password = password;
        createBackupFolder();
    }


    /**
     * Refuses the whole archive before anything is extracted if any entry would land outside the
     * storage root. Each name is joined to the canonical root and canonicalized, which resolves ..
     * parts: with root /sdcard, an entry ../etc/x becomes /etc/x and is refused. Comparing against
     * root plus a separator keeps ../sdcard2/x, which becomes /sdcard2/x, from passing as a bare
     * prefix match. A null header list passes, and an IOException from canonicalizing is turned
     * into a ZipException.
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
        // result stays false when the folder already existed, so a false in the log does not by
        // itself mean mkdirs failed.
        Log.d(BackupManager.class.getSimpleName(), "checkBackupFolder: " + result);
    }


    public void backupEncrypted() {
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

        } catch (ZipException e) {
            e.printStackTrace();
        }
    }


    public void backupPlain() {
        try {

            ZipFile zipBackup = new ZipFile(plainArchivePath);
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
            parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_ULTRA);

            zipBackup.addFolder(appFolder, parameters);

        } catch (ZipException e) {
            e.printStackTrace();
        }
    }


    public BackupArchiver() {
        createBackupFolder();
    }

    public void unzipPlain(String zipFilePath) throws IOException {

        try {

            ZipFile zipFile = new ZipFile(zipFilePath);
            checkEntryPaths(zipFile);
            BackupManager.extractKeepingHistory(zipFile, storageRoot);

        } catch (ZipException e) {
            e.printStackTrace();
            throw new IOException(e);
        }

    }


    /**
     * A wrong password, a damaged archive or a refused entry is passed on as an IOException.
     */
    public void restoreEncrypted(String zipFilePath) throws IOException {
        try {

            ZipFile zipFile = new ZipFile(zipFilePath);
            // The password is applied only to an encrypted archive, and before extraction, which
            // needs it to decrypt the entries.
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(password);
            }
            checkEntryPaths(zipFile);
            BackupManager.extractKeepingHistory(zipFile, storageRoot);

        } catch (ZipException e) {
            e.printStackTrace();
            throw new IOException(e);
        }
    }


}
