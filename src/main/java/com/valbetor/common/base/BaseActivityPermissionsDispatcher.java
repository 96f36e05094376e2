/*
 * Requests the READ_PHONE_STATE permission for a BaseActivity and reports the outcome back to it.
 * requestPhoneStatePermission calls the activity's requestPhoneStatePermission at once if the
 * permission is held, otherwise asks the system under request code 0; the activity must then
 * forward its permission result to handlePhoneStatePermissionResult.
 */
package com.valbetor.common.base;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class BaseActivityPermissionsDispatcher {
    private static final int REQUEST_REQUESTPHONESTATEPERMISSION = 0;

    private static final String[] PERMISSION_REQUESTPHONESTATEPERMISSION = new String[]{"android.permission.READ_PHONE_STATE"};

    private BaseActivityPermissionsDispatcher() {
    }

    static void requestPhoneStatePermission(BaseActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPHONESTATEPERMISSION)) {
            target.requestPhoneStatePermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPHONESTATEPERMISSION, REQUEST_REQUESTPHONESTATEPERMISSION);
        }
    }

    static void handlePhoneStatePermissionResult(BaseActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTPHONESTATEPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestPhoneStatePermission();
                } else {
                    // After a refusal, a false rationale check means the system will no longer
                    // show the prompt, so the never-ask path is taken.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPHONESTATEPERMISSION)) {
                        target.checkPhoneStatePermissionNeverAsk();
                    } else {
                        target.checkPhoneStatePermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }
}
