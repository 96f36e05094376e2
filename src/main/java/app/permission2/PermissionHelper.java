/*
 * Requests runtime permissions through PermissionUtils and reports each result to a
 * PermissionResultListener. requestContacts and requestStorage each wrap a single permission; when
 * isDial is true they add a PermanentDenialListener that shows the settings dialog on permanent
 * denial. requestPermissions skips the request when everything is already granted; otherwise its
 * callback re-checks each returned permission.
 */
package app.permission2;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.braritor.litecommonlib.bridge.utility.PermissionUtils;

import app.permission.callback.PermanentDenialListener;
import app.permission.callback.PermissionResultListener;
import app.permission.dialog.DialogHelper;

import java.util.ArrayList;

public abstract class PermissionHelper {

    public static void requestContacts(Activity activity,
                                       boolean isDial,
                                       PermissionResultListener listener) {
        ArrayList<String> permission = new ArrayList<>();
        permission.add(Manifest.permission.READ_CONTACTS);
        if (!isDial) {
            requestPermissions(activity , permission, listener , null);
        } else {
            ContactsDeniedHandler contactsDeniedHandler = new ContactsDeniedHandler(activity);
            requestPermissions(activity , permission, listener , contactsDeniedHandler);
        }
    }

    /**
     * Returns false at the first permission that is not granted; an empty array yields true.
     */
    public static boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    public static void requestStorage(Activity activity,
                                       boolean isDial,
                                       PermissionResultListener listener) {
        ArrayList<String> permission = new ArrayList<>();
        permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!isDial) {
            requestPermissions(activity , permission, listener , null);
        } else {
            StorageDeniedHandler storageDeniedHandler = new StorageDeniedHandler(activity);
            requestPermissions(activity , permission, listener , storageDeniedHandler);
        }
    }


    public static void requestPermissions(Activity activity,
                                           ArrayList<String> requestCameraPermissions,
                                           PermissionResultListener listener,
                                           PermanentDenialListener denialListener) {
        String[] requestPermissionArray = new String[requestCameraPermissions.size()];
        requestCameraPermissions.toArray(requestPermissionArray);
        // The early return also needs a non-null listener; with listener null, the request is made
        // even if every permission is already granted.
        if (hasPermissions(activity,requestPermissionArray) && listener != null){
            listener.onGranted();
            return;
        }
        PermissionUtils.requestPermissions(activity, requestPermissionArray, 100,
                (requestCode, permissions, grantResults) -> {
            // An empty permissions array in the callback reports nothing.
            if (permissions.length <= 0) {
                return;
            }
            // Each permission is re-checked with checkSelfPermission rather than read from
            // grantResults. onGranted fires once per granted permission, so a request for two
            // permissions that are both granted calls it twice.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    if (listener != null) {
                        listener.onGranted();
                    }
                    // 已授权的权限不再做永久拒绝判断
                    continue;
                } else {
                    if (listener != null) {
                        listener.onDenied(permission);
                    }
                }
                // A denied permission for which no rationale should be shown is treated as
                // permanently denied and reported to both listeners.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    if (listener != null) {
                        listener.onPermanentlyDenied(permission);
                    }
                    if (denialListener != null) {
                        denialListener.onPermanentlyDenied(permission);
                    }
                }
            }
        });
    }

    /**
     * Shows the dialog only when both title and message are non-empty, with empty button texts, no
     * listeners and centered content.
     */
    public static void showSettingsDialog(Activity activity, String title, String message) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(message)) {
            return;
        }
       DialogHelper.showDialog(activity,title,message,"","",null,null, Gravity.CENTER);
    }
}
