package com.valbetor.android.valbetor.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Gates SplashActivity's requestLocalPermission behind phone-state access. It runs the method at
 * once if access is already held; otherwise it asks the system using request code 2. The activity
 * must pass the result back to handleRequestPermissionsResult, which either runs the method or
 * reports a permanent or an ordinary denial.
 */
final class SplashActivityPermissionsDispatcher {
    private static final String[] PERMISSION_REQUESTLOCALPERMISSION = {"android.permission.READ_PHONE_STATE"} ;

    private static final int REQUEST_REQUESTLOCALPERMISSION = 2;


    private SplashActivityPermissionsDispatcher() {
    }

    static void requestLocalPermissionWithCheck(SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCALPERMISSION)) {
            target.requestLocalPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCALPERMISSION, REQUEST_REQUESTLOCALPERMISSION);
        }
    }



    static void handleRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTLOCALPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestLocalPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTLOCALPERMISSION)) {
                    target.checkPermissionNeverAsk();
                } else {
                    target.checkPermissionDenied();
                }
                break;
            default:
                break;
        }
    }
}
