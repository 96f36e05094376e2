package com.valbetor.chat.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Request codes 0 and 1 tell the camera and album requests apart in onPermissionsResult, which
 * runs the matching action once its permissions are granted.
 */
final class ChatActivityPermissionsDispatcher {

    private static final int REQUEST_ADDIMAGEFROMCAMERA = 0;

    private static final String[] PERMISSION_ADDIMAGEFROMCAMERA = new String[] {"android.permission.CAMERA"};

    private static final int REQUEST_ONADDIMAGEFROMALBUM = 1;

    /**
     * Album access needs both storage permissions.
     */
    private static final String[] PERMISSION_ONADDIMAGEFROMALBUM = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private ChatActivityPermissionsDispatcher() {
    }

    static void tryAddImageFromCameraWithPermissionCheck(ChatActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ADDIMAGEFROMCAMERA)) {
            target.openCamera();
        } else {
            // The action is not run now; it runs from onPermissionsResult if the user grants the
            // request.
            ActivityCompat.requestPermissions(target, PERMISSION_ADDIMAGEFROMCAMERA, REQUEST_ADDIMAGEFROMCAMERA);
        }
    }

    static void tryAddImageFromAlbumWithPermissionCheck(ChatActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONADDIMAGEFROMALBUM)) {
            target.openImageSelector();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONADDIMAGEFROMALBUM, REQUEST_ONADDIMAGEFROMALBUM);
        }
    }

    static void onPermissionsResult(ChatActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ADDIMAGEFROMCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCamera();
                } else {
                    target.checkCameraPermissionDenied();
                }
                break;
            case REQUEST_ONADDIMAGEFROMALBUM:
                // A denied album request does nothing, while a denied camera request calls
                // checkCameraPermissionDenied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openImageSelector();
                }
                break;
            default:
                break;
        }
    }
}
