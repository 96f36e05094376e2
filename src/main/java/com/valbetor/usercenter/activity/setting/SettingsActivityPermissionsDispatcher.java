/*
 * Runs SettingsActivity.requestLocalPermission only once both external-storage permissions are
 * held. It runs at once if they already are, or later when onLocalPermissionResult sees a full
 * grant for request code 2. A denial, or any other code, produces no call back into the activity.
 */
package com.valbetor.usercenter.activity.setting;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SettingsActivityPermissionsDispatcher {

    private static final int REQUEST_REQUESTLOCALPERMISSION = 2;

    private static final String[] PERMISSION_REQUESTLOCALPERMISSION = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private SettingsActivityPermissionsDispatcher() {
    }

    static void requestLocalPermissionWithCheck(SettingsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCALPERMISSION)) {
            target.requestLocalPermission();
        } else {
            // The literal 2 must stay equal to REQUEST_REQUESTLOCALPERMISSION and the check in
            // onLocalPermissionResult.
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCALPERMISSION, 2);
        }
    }

    static void onLocalPermissionResult(SettingsActivity target, int requestCode, int[] grantResults) {
        if (requestCode == 2 && PermissionUtils.verifyPermissions(grantResults)) {
            target.requestLocalPermission();
        }
    }
}
