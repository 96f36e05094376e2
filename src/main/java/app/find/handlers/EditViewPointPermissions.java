/*
 * Gates the photo and image-pick actions of EditViewPointActivity behind camera and storage
 * runtime permissions. requestPhotoPermission and requestCameraPermission run their action at once
 * when every permission in their array is already held; otherwise they ask the system with request
 * code 0 or 1. handlePermissionResult takes that code back with the grant array and either resumes
 * the matching action or reports a never-ask-again or plain denial, so each code and its array
 * must stay paired across both halves.
 */
package app.find.handlers;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.valbetor.find.activity.EditViewPointActivity;

import permissions.dispatcher.PermissionUtils;

public abstract class EditViewPointPermissions {

    public static final String[] photoPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public static void handlePermissionResult(EditViewPointActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // request code 0: photo permissions
            case 0:
                // verifyPermissions is true only when every entry in grantResults is granted; an
                // empty array, as from a cancelled request, counts as a denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.takePhoto();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, photoPermissions)) {
                    activity.storageCameraNeverAskAgain();
                } else {
                    activity.storageCameraPermissionDenied();
                }
                break;
            // request code 1: camera permissions
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.pickImage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
                    activity.storageCameraNeverAskAgain();
                } else {
                    activity.storageCameraPermissionDenied();
                }
                break;
        }
    }

    public static void requestPhotoPermission(EditViewPointActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, photoPermissions)) {
            activity.takePhoto();
        } else {
            // Code 0 must match case 0 in handlePermissionResult, or a later grant will not resume
            // takePhoto.
            ActivityCompat.requestPermissions(activity, photoPermissions, 0);
        }
    }

    public static void requestCameraPermission(EditViewPointActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, cameraPermissions)) {
            activity.pickImage();
        } else {
            ActivityCompat.requestPermissions(activity, cameraPermissions, 1);
        }
    }
}
