/*
 * Opens the statement PDF only with read and write external-storage permission. openPdfWithCheck
 * calls openPdf directly when both are held; otherwise it requests them under code 3.
 * onOpenPdfPermissionResult calls openPdf only when that request returns fully granted. A denied
 * result is dropped without notice to the activity.
 */
package com.valbetor.usercenter.activity.usmarketstate;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UsMarketStatementInfomationActivityPermissionsDispatcher {

    private static final int REQUEST_OPENPDF = 3;
    private static final String[] PERMISSION_OPENPDF = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private UsMarketStatementInfomationActivityPermissionsDispatcher() {
    }

    static void openPdfWithCheck(UsMarketStatementInfomationActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENPDF)) {
            target.openPdf();
        } else {
            // The literal 3 must stay equal to REQUEST_OPENPDF and the check in
            // onOpenPdfPermissionResult.
            ActivityCompat.requestPermissions(target, PERMISSION_OPENPDF, 3);
        }
    }

    static void onOpenPdfPermissionResult(UsMarketStatementInfomationActivity target, int requestCode, int[] grantResults) {
        if (requestCode == 3 && PermissionUtils.verifyPermissions(grantResults)) {
            target.openPdf();
        }
    }
}
