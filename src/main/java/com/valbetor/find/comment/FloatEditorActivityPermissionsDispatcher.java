/*
 * Gates the photo-taking and image-picking actions of FloatEditorActivity behind the camera and
 * external storage permissions. Each entry point calls the activity method at once when all three
 * permissions are held, and otherwise requests them with its own code. The activity must pass its
 * permission result to onRequestPermissionsResult, which turns that code back into the matching
 * call.
 */
package com.valbetor.find.comment;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class FloatEditorActivityPermissionsDispatcher {
    /**
     * Codes 5 and 6 must stay distinct so the result can be routed to takePhoto or pickImages.
     */
    private static final int REQUEST_GETIMAGEFROMCAMERA = 5;

    private static final int REQUEST_SELECTIMAGE = 6;

    private static final String[] PERMISSION_GETIMAGEFROMCAMERA = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Holds the same permissions as the camera set, so granting one request satisfies the other
     * check too.
     */
    private static final String[] PERMISSION_SELECTIMAGE = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private FloatEditorActivityPermissionsDispatcher() {
    }

    /**
     * The capture runs at once only if all three are already granted; otherwise this asks, and
     * onRequestPermissionsResult starts it once they are granted.
     */
    static void getImageFromCameraWithPermissionCheck(FloatEditorActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETIMAGEFROMCAMERA)) {
            target.takePhoto();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETIMAGEFROMCAMERA, REQUEST_GETIMAGEFROMCAMERA);
        }
    }

    static void selectImageWithPermissionCheck(FloatEditorActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTIMAGE)) {
            target.pickImages();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SELECTIMAGE, REQUEST_SELECTIMAGE);
        }
    }

    static void onRequestPermissionsResult(FloatEditorActivity target, int requestCode, int[] grantResults) {
        // If any permission is denied, the method returns without starting anything or telling the
        // activity.
        if (!PermissionUtils.verifyPermissions(grantResults)) {
            return;
        }
        if (requestCode == REQUEST_GETIMAGEFROMCAMERA) {
            target.takePhoto();
        } else if (requestCode == REQUEST_SELECTIMAGE) {
            target.pickImages();
        }
    }

}
