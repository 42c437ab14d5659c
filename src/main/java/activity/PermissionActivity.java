/*
 * Asks for permission to write to external storage when the user taps a button, and opens
 * MainActivity once the permission is held. Request code 125 ties the system result, which is
 * forwarded to EasyPermissions, back to writeStorageTask, so a grant reruns it and starts
 * MainActivity. A permanent denial offers the app settings screen instead.
 */
package activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.mwriter.moonwriter.R;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PermissionActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * EasyPermissions calls this again after code 125 is granted, and with the permission now held
     * it goes straight to MainActivity.
     */
    @AfterPermissionGranted(125)
    private void writeStorageTask() {
        if (hasStoragePermission()) {
            startActivity(new Intent(PermissionActivity.this, MainActivity.class));
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_write_storage), 125, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d("PermissionActivity", "onPermissionsGranted() called with: requestCode = [" + requestCode + "], perms = [" + perms + "]");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        Button permissionButton = findViewById(R.id.button_perm);
        permissionButton.setOnClickListener(view -> writeStorageTask());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // After a permanent denial the system prompt no longer appears, so the app settings screen
        // is the only way to grant it; a plain denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}
