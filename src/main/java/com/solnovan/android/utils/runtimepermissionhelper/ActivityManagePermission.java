/*
 * Stores the callback in askCompactPermissions, then either reports a grant at once or asks the
 * system for the whole array under request code 200. onRequestPermissionsResult later reads the
 * answer and reports exactly one outcome to the stored callback. Only one request is tracked at a
 * time, because each new call replaces the stored callback.
 */
package com.solnovan.android.utils.runtimepermissionhelper;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Activity that asks for runtime permissions and reports the outcome to a PermissionResult.
 */
public class ActivityManagePermission extends AppCompatActivity {

    private static final int KEY_PERMISSION = 200;
    private PermissionResult permissionResult;

    /**
     * Reports at once when every permission is already granted; otherwise asks the user.
     */
    public void askCompactPermissions(String[] permissions, PermissionResult permissionResult) {
        this.permissionResult = permissionResult;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // The whole array is requested, not only the missing entry, and the loop stops at
                // the first permission not yet granted. Example: camera already granted and
                // location missing means both go to the system.
                ActivityCompat.requestPermissions(this, permissions, KEY_PERMISSION);
                return;
            }
        }
        permissionResult.permissionGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != KEY_PERMISSION || permissionResult == null) {
            return;
        }
        boolean denied = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // A denial for which no rationale may be shown is taken as "don't ask again". It
                // is reported at once, even when permissions later in the array were merely
                // denied.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    permissionResult.permissionForeverDenied();
                    return;
                }
                denied = true;
            }
        }
        if (denied) {
            permissionResult.permissionDenied();
        } else {
            permissionResult.permissionGranted();
        }
    }
}
