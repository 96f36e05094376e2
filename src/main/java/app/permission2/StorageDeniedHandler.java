/*
 * Handles permanent denial by building the permission's tip and handing its title and content to
 * PermissionHelper.showSettingsDialog, which skips empty text.
 */
package app.permission2;

import android.app.Activity;

import com.jf.userinfo_module.h5.jsbridge.ocrmotion.interfaces.PermissionEnum;

import app.permission.callback.PermanentDenialListener;
import app.tip.PermissionTip;

public class StorageDeniedHandler implements PermanentDenialListener {

    public final Activity activity;

    public StorageDeniedHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermanentlyDenied(String permission) {
        PermissionTip tip = PermissionEnum.PermissionMessages.INSTANCE.buildPermissionTip(permission);
        PermissionHelper.showSettingsDialog(activity, tip.getTitle(), tip.getContent());
    }
}
