/*
 * Runs the storage permission flow for HkInformationFragment under request code 1. If the
 * permissions are already held, the notice opens directly. Otherwise a request is made and its
 * result goes to one of three fragment callbacks.
 */
package app.permission6;

import android.Manifest;

import com.valbetor.quolib.fragment.HkInformationFragment;

import permissions.dispatcher.PermissionUtils;

public abstract class HkPermissionHelper {

    public static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    public static void handlePermissionResult(HkInformationFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.openNotice();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
                fragment.onStorageNeverAskAgain();
            } else {
                fragment.onStoragePermissionDenied();
            }
        }
    }

    public static void requestStoragePermission(HkInformationFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
            fragment.openNotice();
        } else {
            fragment.requestPermissions(storagePermissions, 1);
        }
    }

}
