/*
 * Reacts to a permanently denied permission by building its tip through
 * PermissionEnum.PermissionMessages.buildPermissionTip. It passes the tip's title and content to
 * PermissionHelper.showSettingsDialog, which shows nothing when either is empty.
 */
package app.permission2;

import android.app.Activity;

import com.jf.userinfo_module.h5.jsbridge.ocrmotion.interfaces.PermissionEnum;

import app.permission.callback.PermanentDenialListener;
import app.tip.PermissionTip;

public class ContactsDeniedHandler implements PermanentDenialListener {

    public final Activity activity;

    public ContactsDeniedHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermanentlyDenied(String permission) {
        PermissionTip permissionDeniedMessage =
                PermissionEnum.PermissionMessages.INSTANCE.buildPermissionTip(permission);
        PermissionHelper.showSettingsDialog(activity,
                permissionDeniedMessage.getTitle(),
                permissionDeniedMessage.getContent()
        );
    }
}
