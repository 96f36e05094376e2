/*
 * Guards image picking on the feedback screen with runtime permissions.
 * showSelectImageDialogWithCheck shows the photo dialog when the camera and both storage
 * permissions are held; otherwise it requests them under code 5. onFeedbackPermissionResult
 * handles two codes. For code 5 it reopens the dialog on a full grant. For code 4 it calls
 * takePhoto or checkCameraPermissionDenied, though nothing in this class issues a code-4 request.
 */
package com.valbetor.usercenter.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UserFeedbackActivityPermissionsDispatcher {

    private static final int REQUEST_SELECTFROMCAMERA = 4;

    private static final int REQUEST_SHOWSELECTIMAGEDIALOG = 5;
    private static final String[] PERMISSION_SELECTFROMCAMERA = new String[]{"android.permission.CAMERA"};

    private static final String[] PERMISSION_SHOWSELECTIMAGEDIALOG = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private UserFeedbackActivityPermissionsDispatcher() {
    }

    static void showSelectImageDialogWithCheck(UserFeedbackActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSELECTIMAGEDIALOG)) {
            target.showSelectPhotoDialog();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWSELECTIMAGEDIALOG,
                    REQUEST_SHOWSELECTIMAGEDIALOG);
        }
    }

    static void onFeedbackPermissionResult(UserFeedbackActivity target, int requestCode, int[] grantResults) {
        // Code 4 checks only the result array it receives, so one denied entry is enough to route
        // to checkCameraPermissionDenied.
        if (requestCode == REQUEST_SELECTFROMCAMERA) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.takePhoto();
            } else {
                target.checkCameraPermissionDenied();
            }
        } else if (requestCode == REQUEST_SHOWSELECTIMAGEDIALOG && PermissionUtils.verifyPermissions(grantResults)) {
            target.showSelectPhotoDialog();
        }
    }
}
