package app.permission6;

import android.Manifest;

import com.valbetor.quolib.fragment.HkInformationFragment;

import r.a.b_2;

public abstract class HkPermissionHelper {

    public static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    public static void handlePermissionResult(HkInformationFragment fragment, int requestCode, int[] grantResults) {
        // Code 1 keeps this result apart from the other helpers, which use 0 and 2.
        if (requestCode == 1) {
            if (b_2.g(grantResults)) {
                fragment.openNotice();
            } else if (!b_2.f(fragment, storagePermissions)) {
                fragment.onStorageNeverAskAgain();
            } else {
                fragment.onStoragePermissionDenied();
            }
        }
    }

    public static void requestStoragePermission(HkInformationFragment fragment) {
        if (b_2.c(fragment.getActivity(), storagePermissions)) {
            fragment.openNotice();
        } else {
            fragment.requestPermissions(storagePermissions, 1);
        }
    }

}
