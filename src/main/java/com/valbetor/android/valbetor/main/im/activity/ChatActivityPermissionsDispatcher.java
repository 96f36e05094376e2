/*
 * Runs ChatActivity.takePhoto only once the camera permission is held. takePhotoWithCheck either
 * calls it at once or asks the system with request code 0. The system's answer reaches this class
 * only if ChatActivity passes it to onRequestPermissionsResult, which then takes the photo or
 * calls onCameraPermissionDenied.
 */
package com.valbetor.android.valbetor.main.im.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ChatActivityPermissionsDispatcher {
    private ChatActivityPermissionsDispatcher() {
    }

    private static final String[] PERMISSION_CAMERA = new String[]{"android.permission.CAMERA"};

    static void takePhotoWithCheck(ChatActivity chatActivity) {
        if (PermissionUtils.hasSelfPermissions(chatActivity, PERMISSION_CAMERA)) {
            chatActivity.takePhoto();
        } else {
            ActivityCompat.requestPermissions(chatActivity, PERMISSION_CAMERA, 0);
        }
    }

    static void onRequestPermissionsResult(ChatActivity chatActivity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // Code 0 is the one takePhotoWithCheck sends; any other request code is ignored here.
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    chatActivity.takePhoto();
                } else {
                    chatActivity.onCameraPermissionDenied();
                }
                break;
            default:
                break;
        }
    }
}
