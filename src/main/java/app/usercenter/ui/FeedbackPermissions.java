/*
 * Static permission helpers for the feedback screen. Each request method calls the matching
 * activity callback at once when the permissions are already held; otherwise it asks the system
 * with request code 3 or 4. handlePermissionResult then maps the returned request code to the same
 * callbacks.
 */
package app.usercenter.ui;

import androidx.core.app.ActivityCompat;

import com.valbetor.usercenter.activity.UserFeedbackActivity;

import permissions.dispatcher.PermissionUtils;

public abstract class FeedbackPermissions {
    /**
     * The storage sets include CAMERA as well, so a single request covers both the camera and
     * picture access.
     */
    public static final String[] CAMERA_PERMISSION = {"android.permission.CAMERA"};
    public static final String[] LEGACY_STORAGE_PERMISSIONS = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public static final String[] MEDIA_STORAGE_PERMISSIONS = {"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Forward the activity's permission result here. Code 2 calls takePhoto or, on refusal,
     * checkCameraPermissionDenied. Codes 3 and 4 call their callback only when the grant succeeds,
     * and any other code is ignored.
     */
    public static void handlePermissionResult(UserFeedbackActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2 /* REQUEST_CAMERA_PERMISSION */:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.takePhoto();
                } else {
                    activity.checkCameraPermissionDenied();
                }
                break;
            case 3 /* REQUEST_STORAGE_PERMISSIONS */:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStoragePermissionGranted();
                }
                break;
            case 4 /* REQUEST_MEDIA_PERMISSIONS */:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onMediaPermissionGranted();
                }
                break;
        }
    }

    /**
     * Uses READ_MEDIA_IMAGES; its result comes back through code 4.
     */
    public static void requestMediaPermissions(UserFeedbackActivity activity) {
        String[] requiredPermissions = MEDIA_STORAGE_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(activity, requiredPermissions)) {
            activity.onMediaPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, requiredPermissions, 4);
        }
    }

    /**
     * Uses READ_EXTERNAL_STORAGE; its result comes back through code 3.
     */
    public static void requestLegacyPermissions(UserFeedbackActivity activity) {
        String[] requiredPermissions = LEGACY_STORAGE_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(activity, requiredPermissions)) {
            activity.onStoragePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, requiredPermissions, 3);
        }
    }
}
