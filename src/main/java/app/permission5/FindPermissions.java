/*
 * Runs the phone state permission flow for FindFragment using PermissionsDispatcher utilities. It
 * continues at once if the permission is granted or requests it with code 2, whose result must be
 * forwarded here.
 */
package app.permission5;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.valbetor.find.fragment.FindFragment;

import permissions.dispatcher.PermissionUtils;

public abstract class FindPermissions {

    public static final String[] PHONE_PERMISSIONS = {
        Manifest.permission.READ_PHONE_STATE
    };

    public static void requestPhonePermission(FindFragment f) {
        FragmentActivity activity = f.getActivity();
        if (PermissionUtils.hasSelfPermissions(activity, PHONE_PERMISSIONS)) {
            f.requestDeviceInfoAndOpenAccount();
        } else {
            f.requestPermissions(PHONE_PERMISSIONS, 2);
        }
    }

    public static void onRequestPermissionsResult(FindFragment f, int requestCode, int[] grantResults) {
        if (requestCode != 2) return;

        if (PermissionUtils.verifyPermissions(grantResults)) {
            f.requestDeviceInfoAndOpenAccount();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(f, PHONE_PERMISSIONS)) {
            f.onDeviceInfoNeverAsk();
        } else {
            f.onDeviceInfoDenied();
        }
    }
}
