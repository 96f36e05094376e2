package app.usercenter.setting;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.valbetor.usercenter.activity.setting.SystemActivity;

import r.a.b_2;

public abstract class SystemStoragePermission {
    public static final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 请求存储权限
     *
     */
    public static void requestStoragePermission(SystemActivity activity) {
        // The update check runs at once only when b_2.c returns true; otherwise permission is
        // requested with code 0.
        boolean hasStoragePermission = b_2.c(activity, permissions);
        if (hasStoragePermission) {
            activity.checkUpdate();
        } else {
            // The result reaches the activity's onRequestPermissionsResult with request code 0.
            ActivityCompat.requestPermissions(activity,
                    permissions, 0);
        }
    }

}
