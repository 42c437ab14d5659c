/*
 * Follows the splash screen's choice of next screen depending on whether the storage write
 * permission is granted. Without the permission, the permission screen's button requests it, and a
 * permanent refusal opens the app-settings dialog activity of the EasyPermissions library. With
 * the permission granted, the splash screen goes straight to the main screen.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;


import com.mwriter.moonwriter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutPermissionSplashOpensPermissionScreenWhoseButtonAsksForItAndARefusalForGoodOpensSettings() {
        // No permission has been granted yet, so the splash screen starts the permission screen.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());

        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, next).setup().get();
        permission.findViewById(R.id.button_perm).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        // The request code must match the one passed back into onRequestPermissionsResult below.
        assertEquals(125, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // Refused with "don't ask again": the app's settings dialog opens, as on a device only when declared.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Making rationale display return false after a denial marks the refusal as permanent
        // ("don't ask again").
        shadowOf(permission.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        // Delivers the denial directly, with the same code and permissions as the recorded
        // request.
        permission.onRequestPermissionsResult(125, request.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals("pub.devrel.easypermissions.AppSettingsDialogHolderActivity", shadowOf(permission).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withPermissionSplashOpensMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting the permission on the application makes the splash screen pick the main screen
        // instead.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
