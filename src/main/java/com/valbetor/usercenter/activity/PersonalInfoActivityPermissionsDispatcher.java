/*
 * Puts the personal-info camera action behind the camera and both external-storage permissions.
 * requestCameraWithCheck runs the action at once when all three are already held; otherwise it
 * asks the system under code 0. The activity must forward its permission callback to
 * onCameraPermissionResult. That method then runs the action, reports never-ask-again, or reports
 * denial.
 */
package com.valbetor.usercenter.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PersonalInfoActivityPermissionsDispatcher {

    private static final int REQUEST_REQUESTCAMERA = 0;

    private static final String[] PERMISSION_REQUESTCAMERA = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private PersonalInfoActivityPermissionsDispatcher() {
    }

    static void requestCameraWithCheck(PersonalInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCAMERA)) {
            target.requestCamera();
        } else {
            // The literal 0 equals REQUEST_REQUESTCAMERA and the check in
            // onCameraPermissionResult, so the two must change together.
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCAMERA, 0);
        }
    }

    static void onCameraPermissionResult(PersonalInfoActivity target, int requestCode, int[] grantResults) {
        if (requestCode != 0) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.requestCamera();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTCAMERA)) {
            target.storageCameraNeverAskAgain();
        } else {
            target.storageCameraPermissionDenied();
        }
    }
}
