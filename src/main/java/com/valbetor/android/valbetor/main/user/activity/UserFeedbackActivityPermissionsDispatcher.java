/*
 * Checks the camera permission for UserFeedbackActivity. It calls openCamera at once when the
 * permission is already granted, and otherwise requests it with code 10.
 */
package com.valbetor.android.valbetor.main.user.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UserFeedbackActivityPermissionsDispatcher {
  private static final String[] PERMISSION_OPENCAMERA = new String[] {"android.permission.CAMERA"};

  private static final int REQUEST_OPENCAMERA = 10;

  private UserFeedbackActivityPermissionsDispatcher() {
  }

  static void requestCameraPermissionWithCheck(UserFeedbackActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
      target.openCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
    }
  }

  /**
   * Called from onRequestPermissionsResult and handles only code 10. If every permission was
   * granted it opens the camera; otherwise it shows the denial toast.
   */
  static void handlePermissionResult(UserFeedbackActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENCAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openCamera();
        } else {
          target.onCameraPermissionDenied();
        }
        break;
      default:
        break;
    }
  }
}
