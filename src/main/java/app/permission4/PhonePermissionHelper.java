package app.permission4;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.valbetor.common.base.BaseActivity;

import permissions.dispatcher.PermissionUtils;

public abstract class PhonePermissionHelper {

    /** 须要进行运行时权限检測的权限数组 */
    public static final String[] phoneStatePermissions =
            {Manifest.permission.READ_PHONE_STATE};


    /**
     * Only request code 0, the one requestPermission uses, is handled; other codes are ignored.
     */
    public static void onRequestResult(BaseActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // Permission has been granted.
                activity.requestPhoneStatePermission();
            } else {
                // Permission request was denied.
                if(PermissionUtils.shouldShowRequestPermissionRationale(activity,phoneStatePermissions)){
                    // On denial, the rationale check chooses between the denied and never-ask
                    // handlers.
                    activity.checkPhoneStatePermissionDenied();
                } else {
                    activity.checkPhoneStatePermissionNeverAsk();
                }
            }
        }
    }

    public static void requestPermission(BaseActivity activity){
        // If the permissions are already held, continue at once; otherwise the system dialog answers through
        // onRequestResult with code 0.
        if(PermissionUtils.hasSelfPermissions(activity,phoneStatePermissions)) {
            activity.requestPhoneStatePermission();
        } else {
            ActivityCompat.requestPermissions(activity, phoneStatePermissions, 0);
        }
    }

}
