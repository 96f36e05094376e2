/*
 * Storage access runs at once when both storage permissions are already held; otherwise they are
 * requested under request code 0. Permission results passed to onRequestPermissionsResult map code
 * 0 to storage access and code 1 to a phone-state outcome. Any other code is ignored.
 */
package app.permission3;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.valbetor.android.valbetor.activity.MainActivity;

import permissions.dispatcher.PermissionUtils;

// Runs MainActivity's permission-guarded actions and dispatches the permission results.
public abstract class PermissionUtils2 {
    public static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] phonePermissions = {Manifest.permission.READ_PHONE_STATE};

    public static void requestStoragePermissions(MainActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            // Already have permission, do the thing
            activity.requestStorageAccess();
        } else {
            // Do not have permissions, request them now
            ActivityCompat.requestPermissions(activity, storagePermissions, 0);
        }
    }

    public static void onRequestPermissionsResult(MainActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // verifyPermissions counts the request as granted only when every entry is
                // granted; a storage denial triggers nothing.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Storage Permission Granted.
                    activity.requestStorageAccess();
                }
                break;
            }
            case 1: { //request phone permission
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onPhoneStatePermitted();
                } else {
                    // After a denial, a false rationale flag means the system will no longer show
                    // the prompt, so the never-ask-again path runs instead of the plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, phonePermissions))
                        activity.onPhonePermissionNeverAskAgain();
                    else
                        activity.onPhonePermissionDenied();
                }
                break;
            }
        }
    }

}
