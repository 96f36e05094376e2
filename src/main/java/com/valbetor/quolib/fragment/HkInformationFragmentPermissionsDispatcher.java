package com.valbetor.quolib.fragment;

import permissions.dispatcher.PermissionUtils;

/**
 * Routes the storage read/write permission request for HkInformationFragment.
 * requestLocalPermission runs only when both permissions are granted.
 */
final class HkInformationFragmentPermissionsDispatcher {
  private static final int REQUEST_REQUESTLOCALPERMISSION = 1;

  private static final String[] PERMISSION_REQUESTLOCALPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private HkInformationFragmentPermissionsDispatcher() {
  }

  static void checkLocalPermission(HkInformationFragment target) {
    // If the permissions are already held, the action runs directly without a prompt.
    if (PermissionUtils.hasSelfPermissions(target.getLifecycleActivity(), PERMISSION_REQUESTLOCALPERMISSION)) {
      target.requestLocalPermission();
    } else {
      target.requestPermissions(PERMISSION_REQUESTLOCALPERMISSION, REQUEST_REQUESTLOCALPERMISSION);
    }
  }

  static void onLocalPermissionResult(HkInformationFragment target, int requestCode, int[] grantResults) {
    // Results for other request codes are ignored.
    switch (requestCode) {
      case REQUEST_REQUESTLOCALPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestLocalPermission();
      } else {
        // After a denial, having no rationale to show means the user chose not to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTLOCALPERMISSION)) {
          target.onLocalPermissionNeverAskAgain();
        } else {
          target.onLocalPermissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }
}
