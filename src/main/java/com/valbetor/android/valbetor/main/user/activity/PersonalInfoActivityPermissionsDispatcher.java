/*
 * Gates the camera capture of PersonalInfoActivity behind the CAMERA runtime permission.
 * requestCameraPermissionWithCheck calls showLoading at once when the permission is held and
 * otherwise asks the system with request code 9. The activity forwards the answer to
 * handlePermissionResult, which calls showLoading on a grant and onCameraPermissionDenied on a
 * refusal, ignoring other codes.
 */
package com.valbetor.android.valbetor.main.user.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PersonalInfoActivityPermissionsDispatcher {
  private static final String[] PERMISSION_REQUESTCAMERAPERMISSION = {"android.permission.CAMERA"};
  private static final int REQUEST_REQUESTCAMERAPERMISSION = 9;

  private PersonalInfoActivityPermissionsDispatcher() {}

  static void requestCameraPermissionWithCheck(PersonalInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCAMERAPERMISSION)) {
      target.showLoading();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCAMERAPERMISSION, REQUEST_REQUESTCAMERAPERMISSION);
    }
  }

  static void handlePermissionResult(PersonalInfoActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTCAMERAPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showLoading();
        } else {
          target.onCameraPermissionDenied();
        }
        break;
      default:
        break;
    }
  }
}
