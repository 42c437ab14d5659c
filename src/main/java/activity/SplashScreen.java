/*
 * Entry screen that routes by storage permission. With write permission it creates the MoonWriter
 * and .database directories under external storage and opens MainActivity; without it,
 * PermissionActivity takes over. It finishes itself in both cases, so Back does not return here.
 * Before routing, onCreate calls BackupManager.exitApp when isDebuggable reports true.
 */
package activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.mwriter.moonwriter.R;

import java.io.File;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import app.backup.BackupManager;

import utils.SimpleItemTouchHelperCallback;

public class SplashScreen extends AppCompatActivity {

    private static final File moonWriterDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MoonWriter");
    private static final File databaseDir= new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MoonWriter/.database");
    /**
     * EasyPermissions calls this method again after a grant for request code 123, so the granted
     * path also runs without a new onCreate.
     */
    @AfterPermissionGranted(123)
    private void methodRequiresTwoPermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // mkdirs also creates missing parents; the existence checks avoid recreating
            // directories already there.
            if (!moonWriterDir.exists()) moonWriterDir.mkdirs();
            if (!databaseDir.exists()) databaseDir.mkdirs();
            // Already have permission, do the thing
            startActivity(new Intent(SplashScreen.this, MainActivity.class));
            finish();
        } else {
            // Do not have permissions, let PermissionActivity ask for them
            startActivity(new Intent(SplashScreen.this, PermissionActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the splash theme applies to the window from the start.
        setTheme(R.style.SplashTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        if (SimpleItemTouchHelperCallback.isDebuggable(this)) {
            BackupManager.exitApp();
        }
        methodRequiresTwoPermission();
    }
}
