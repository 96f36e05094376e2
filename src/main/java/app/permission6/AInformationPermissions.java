/*
 * Requests read and write external storage for the AInformationFragment under request code 0, and
 * opens the notice once both are held.
 */
package app.permission6;

import android.Manifest;

import com.valbetor.quolib.fragment.AInformationFragment;

import permissions.dispatcher.PermissionUtils;

public abstract class AInformationPermissions {

    public static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    public static void handlePermissionResult(AInformationFragment fragment, int requestCode, int[] grantResults) {
        // Results for other request codes are ignored. A denial does nothing here, so the notice
        // stays closed and no message is shown from this code.
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.openNotice();
            }
        }
    }

    public static void requestStoragePermission(AInformationFragment fragment) {
        // When the permissions are already held, the notice is shown at once without a request.
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
            fragment.openNotice();
        } else {
            fragment.requestPermissions(storagePermissions, 0);
        }
    }
}
