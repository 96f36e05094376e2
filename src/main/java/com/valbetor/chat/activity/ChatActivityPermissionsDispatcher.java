/*
 * Wraps the chat screen's camera and album actions in runtime permission checks. Each
 * WithPermissionCheck method runs its action at once when all its permissions are already held,
 * and otherwise asks the system. The activity must forward its permission result to
 * onRequestPermissionsResult, which finishes the job.
 */
package com.valbetor.chat.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Request codes 0 and 1 tell the camera and album requests apart in onRequestPermissionsResult,
 * which runs the matching action once its permissions are granted.
 */
final class ChatActivityPermissionsDispatcher {

    private static final int REQUEST_OPENCAMERA = 0;

    private static final String[] PERMISSION_OPENCAMERA = new String[] {"android.permission.CAMERA"};

    private static final int REQUEST_OPENIMAGESELECTOR = 1;

    /**
     * The album action needs both storage permissions; verifyPermissions fails if either one is
     * denied.
     */
    private static final String[] PERMISSION_OPENIMAGESELECTOR = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private ChatActivityPermissionsDispatcher() {
    }

    static void openCameraWithPermissionCheck(ChatActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
            target.openCamera();
        } else {
            // The action is not run now; it runs from onRequestPermissionsResult if the user grants
            // the request.
            ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
        }
    }

    static void openImageSelectorWithPermissionCheck(ChatActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENIMAGESELECTOR)) {
            target.openImageSelector();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_OPENIMAGESELECTOR, REQUEST_OPENIMAGESELECTOR);
        }
    }

    /**
     * Only a denied camera request has a follow-up on the activity. A denied album request does
     * nothing, and any other request code is ignored.
     */
    static void onRequestPermissionsResult(ChatActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_OPENCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCamera();
                } else {
                    target.checkCameraPermissionDenied();
                }
                break;
            case REQUEST_OPENIMAGESELECTOR:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openImageSelector();
                }
                break;
            default:
                break;
        }
    }
}
