/*
 * Checks the phone-state permission for FindFragment and, once it is held or granted, reads device
 * info and opens the account. Otherwise it requests the permission and routes the result to the
 * denied or never-ask callback.
 */
package com.valbetor.find.fragment;

import permissions.dispatcher.PermissionUtils;

final class FindFragmentPermissionsDispatcher {
  /**
   * Request code that ties the permission request to its result.
   */
  private static final int REQUEST_REQUESTLOCALPERMISSION = 4;

  private static final String[] PERMISSION_REQUESTLOCALPERMISSION = new String[] {"android.permission.READ_PHONE_STATE"};

  private FindFragmentPermissionsDispatcher() {
  }

  static void checkAndRequestLocalPermission(FindFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getLifecycleActivity(), PERMISSION_REQUESTLOCALPERMISSION)) {
      target.requestDeviceInfoAndOpenAccount();
    } else {
      target.requestPermissions(PERMISSION_REQUESTLOCALPERMISSION, REQUEST_REQUESTLOCALPERMISSION);
    }
  }

  static void onLocalPermissionResult(FindFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTLOCALPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestDeviceInfoAndOpenAccount();
      } else {
        // After a denial, a false rationale is treated as never-ask-again; true means the user may
        // be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTLOCALPERMISSION)) {
          target.onDeviceInfoNeverAsk();
        } else {
          target.onDeviceInfoDenied();
        }
      }
        break;
      default:
        break;
    }
  }
}
