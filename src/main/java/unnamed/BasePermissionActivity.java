/*
 * Screens extend this class to get runtime permission answers through easypermissions callbacks,
 * which do nothing unless a subclass overrides them.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.velmemex.youda.activity.BaseActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the app's screens: the shared fields of BaseActivity, and permission answers handed on
 * through easypermissions to onPermissionsGranted and onPermissionsDenied.
 */
public class BasePermissionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /** Set when this screen opens a screen of its own. */
    public boolean navigatedToChild;

    /**
     * Called once a screen has set up its views.
     */
    public void onViewsReady() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw answers to easypermissions, which sorts them into granted and denied lists
        // and calls the two methods below on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
