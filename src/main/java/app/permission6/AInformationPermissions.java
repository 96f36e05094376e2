package app.permission6;

import android.Manifest;

import com.valbetor.quolib.fragment.AInformationFragment;

import r.a.b_2;

public abstract class AInformationPermissions {

    public static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Acts only on request code 0, the code used in requestStoragePermission. A denied result does
     * nothing here.
     */
    public static void handlePermissionResult(AInformationFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == 0) {
            if (b_2.g(grantResults)) {
                fragment.showNotice();
            }
        }
    }

    public static void requestStoragePermission(AInformationFragment fragment) {
        // When b_2.c returns true, the notice is shown at once without a request.
        if (b_2.c(fragment.getActivity(), storagePermissions)) {
            fragment.showNotice();
        } else {
            fragment.requestPermissions(storagePermissions, 0);
        }
    }
}
