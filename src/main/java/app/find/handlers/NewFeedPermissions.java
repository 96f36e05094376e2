/*
 * Gates image selection in NewFeedActivity behind camera and storage runtime permissions.
 * requestCameraPermission calls selectImageWithPermission at once when all three are held, else
 * requests them with code 7; handlePermissionResult answers that code by resuming selection on a
 * full grant or by choosing the never-ask or denied callback.
 */
package app.find.handlers;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.valbetor.find.activity.NewFeedActivity;

import permissions.dispatcher.PermissionUtils;

public abstract class NewFeedPermissions {

    public static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public static void handlePermissionResult(NewFeedActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // request code 7: camera permissions
            case 7:
                // Only a non-empty result with every entry granted counts as success.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.selectImageWithPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
                    activity.storageCameraNeverAskAgain();
                } else {
                    activity.storageCameraPermissionDenied();
                }
                break;
        }
    }

    public static void requestCameraPermission(NewFeedActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, cameraPermissions)) {
            activity.selectImageWithPermission();
        } else {
            // Code 7 is the only case handlePermissionResult acts on; other codes are ignored.
            ActivityCompat.requestPermissions(activity, cameraPermissions, 7);
        }
    }

}
