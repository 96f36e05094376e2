/*
 * Runs NewFeedActivity's openCamera only once the CAMERA runtime permission is granted. If it is
 * not yet granted, the system is asked with request code 8, and the activity must pass that result
 * to onCameraPermissionResult, which opens the camera or calls onCameraPermissionDenied.
 */
package com.valbetor.android.valbetor.circle.root.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NewFeedActivityPermissionsDispatcher {
  private static final int REQUEST_OPEN_CAMERA = 8;

  private static final String[] PERMISSION_OPEN_CAMERA = new String[] {"android.permission.CAMERA"};

  private NewFeedActivityPermissionsDispatcher() {
  }

  static void showCameraWithPermissionCheck(NewFeedActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPEN_CAMERA)) {
      target.openCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_OPEN_CAMERA, REQUEST_OPEN_CAMERA);
    }
  }

  static void onCameraPermissionResult(NewFeedActivity target, int requestCode,
      int[] grantResults) {
    // Results for any other request code are ignored.
    switch(requestCode) {
      case REQUEST_OPEN_CAMERA:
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
