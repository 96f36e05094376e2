/*
 * Runs MainActivity's storage-permission action directly when both storage permissions are already
 * held. Otherwise it asks the system for them with request code 7, so the answer arrives in the
 * activity's permission-result callback instead.
 */
package com.valbetor.android.valbetor.main.root;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {

    private MainActivityPermissionsDispatcher() {
    }

    static void onStoragePermissionGrantedWithCheck(
            MainActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity,
                STORAGE_PERMISSIONS)
                ) {
            activity.onStoragePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity,
                    STORAGE_PERMISSIONS, 7);
        }
    }

    private static final String[] STORAGE_PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };
}
