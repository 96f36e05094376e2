/*
 * Checks and requests the storage permissions for HkInformationFragment and turns the outcome into
 * a call on the fragment. openNoticeWithPermissionCheck either opens at once or starts a request
 * under code 1. The fragment must forward its permission result to onRequestPermissionsResult,
 * which settles the request.
 */
package com.valbetor.quolib.fragment;

import permissions.dispatcher.PermissionUtils;

/**
 * Routes the storage read/write permission request for HkInformationFragment.
 * openNotice runs only when both permissions are granted.
 */
final class HkInformationFragmentPermissionsDispatcher {
  private static final int REQUEST_REQUESTLOCALPERMISSION = 1;

  private static final String[] PERMISSION_REQUESTLOCALPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private HkInformationFragmentPermissionsDispatcher() {
  }

  static void openNoticeWithPermissionCheck(HkInformationFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getLifecycleActivity(), PERMISSION_REQUESTLOCALPERMISSION)) {
      target.openNotice();
    } else {
      target.requestPermissions(PERMISSION_REQUESTLOCALPERMISSION, REQUEST_REQUESTLOCALPERMISSION);
    }
  }

  static void onRequestPermissionsResult(HkInformationFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTLOCALPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.openNotice();
      } else {
        // A denial where the system would no longer show a rationale goes to
        // onStorageNeverAskAgain; any other denial goes to onStoragePermissionDenied.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTLOCALPERMISSION)) {
          target.onStorageNeverAskAgain();
        } else {
          target.onStoragePermissionDenied();
        }
      }
      break;
      // Results for any other request code are ignored.
      default:
      break;
    }
  }
}
