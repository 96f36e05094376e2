/*
 * Gates MainActivity work behind runtime permissions. initAppUpdateWithPermissionCheck calls
 * initAppUpdate at once if the storage permissions are held; otherwise it asks the system using
 * request code 0. The activity must pass its permission result to handleRequestPermissionsResult,
 * which routes by request code. Request code 1 covers phone-state access for initGeTui and reports
 * permanent and ordinary denial through separate callbacks.
 */
package com.valbetor.android.valbetor.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    private static final String[] PERMISSION_INITAPPUPDATE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"} ;

    private static final int REQUEST_INITAPPUPDATE = 0;

    private static final String[] PERMISSION_INITGETUI = {"android.permission.READ_PHONE_STATE"} ;

    private static final int REQUEST_INITGETUI = 1;


    private MainActivityPermissionsDispatcher() {
    }

    static void initAppUpdateWithPermissionCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITAPPUPDATE)) {
            target.initAppUpdate();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_INITAPPUPDATE, REQUEST_INITAPPUPDATE);
        }
    }



    static void handleRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INITAPPUPDATE:
                // If either storage permission is denied, nothing is called back.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initAppUpdate();
                }
                break;
            case REQUEST_INITGETUI:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initGeTui();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITGETUI)) {
                    target.geTuiPermissionNeverAsk();
                } else {
                    target.geTuiPermissionDenied();
                }
                break;
            default:
                break;
        }
    }
}
