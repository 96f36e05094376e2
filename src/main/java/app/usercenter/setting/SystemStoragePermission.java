package app.usercenter.setting;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.valbetor.usercenter.activity.setting.SystemActivity;

import permissions.dispatcher.PermissionUtils;

public abstract class SystemStoragePermission {
    public static final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public static void onRequestPermissionsResult(SystemActivity activity, int requestCode, int[] grantResults) {
        // Code 0 is the one requestStoragePermission sends; the update check runs only when every
        // permission was granted.
        if (requestCode == 0 && PermissionUtils.verifyPermissions(grantResults)) {
            activity.checkUpdate();
        }
    }

    /**
     * 请求存储权限
     *
     */
    public static void requestStoragePermission(SystemActivity activity) {
        // The update check runs at once only when the permissions are held; otherwise permission is
        // requested with code 0.
        boolean hasStoragePermission = PermissionUtils.hasSelfPermissions(activity, permissions);
        if (hasStoragePermission) {
            activity.checkUpdate();
        } else {
            // The result reaches the activity's onRequestPermissionsResult with request code 0.
            ActivityCompat.requestPermissions(activity,
                    permissions, 0);
        }
    }

}
