/*
 * Runs the storage permission flow for UsInformationFragment using request code 2. The notice
 * opens when both permissions are granted.
 */
package app.permission6;

import android.Manifest;

import com.valbetor.quolib.fragment.UsInformationFragment;

import permissions.dispatcher.PermissionUtils;

public abstract class UsPermissionHelper {

    public static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    public static void handlePermissionResult(UsInformationFragment fragment, int requestCode, int[] grantResults) {
        // Other request codes and any denial are ignored, so a refusal leaves the fragment
        // unchanged from here.
        if (requestCode == 2) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.openNotice();
            }
        }
    }

    public static void requestStoragePermission(UsInformationFragment fragment) {
        // If the permissions are already held, the download starts without asking.
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
            fragment.openNotice();
        } else {
            fragment.requestPermissions(storagePermissions, 2);
        }
    }
}
