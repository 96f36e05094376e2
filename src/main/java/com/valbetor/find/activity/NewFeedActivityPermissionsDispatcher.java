package com.valbetor.find.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Permission routing for NewFeedActivity's image picker, following its NeedsPermission,
 * OnPermissionDenied and OnNeverAskAgain methods. Request code 9 ties the request to its result.
 */
final class NewFeedActivityPermissionsDispatcher {
    private static final int REQUEST_SELECTIMAGEWITHPERMISSION = 9;

    private static final String[] PERMISSION_SELECTIMAGEWITHPERMISSION = new String[]{"android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private NewFeedActivityPermissionsDispatcher() {
    }

    /**
     * Opens the picker at once when every permission is granted; otherwise asks, and the answer
     * arrives in onRequestPermissionsResult.
     */
    static void selectImageWithPermissionWithPermissionCheck(NewFeedActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTIMAGEWITHPERMISSION)) {
            target.selectImageWithPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SELECTIMAGEWITHPERMISSION, REQUEST_SELECTIMAGEWITHPERMISSION);
        }
    }

    /**
     * Results for other request codes are ignored. A refusal with "don't ask again" set goes to
     * storageCameraNeverAskAgain, any other refusal to storageCameraPermissionDenied.
     */
    static void onRequestPermissionsResult(NewFeedActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_SELECTIMAGEWITHPERMISSION) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.selectImageWithPermission();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SELECTIMAGEWITHPERMISSION)) {
            target.storageCameraNeverAskAgain();
        } else {
            target.storageCameraPermissionDenied();
        }
    }
}
