package com.valbetor.userserver.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Permission routing for RegisterActivity's storage request. With both permissions held the
 * activity's method runs at once; otherwise the system request is made with code 0.
 */
final class RegisterActivityPermissionsDispatcher {

    private static final int REQUEST_REQUESTLOCALPERMISSION = 0;

    private static final String[] PERMISSION_REQUESTLOCALPERMISSION = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private RegisterActivityPermissionsDispatcher() {
    }

    static void requestLocalPermissionWithPermissionCheck(RegisterActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCALPERMISSION)) {
            target.requestLocalPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCALPERMISSION,
                    REQUEST_REQUESTLOCALPERMISSION);
        }
    }
}
