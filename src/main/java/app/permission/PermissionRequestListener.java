/*
 * Records the outcome of a storage permission request made by PermissionHelper.checkPermission. A
 * grant writes true and either kind of denial writes false. Only a plain denial also has the
 * PermissionHandler show a message for that permission.
 */
package app.permission;

import com.jf.userinfo_module.h5.jsbridge.ocrmotion.interfaces.PermissionEnum;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.permission.callback.PermissionResultListener;

public class PermissionRequestListener implements PermissionResultListener {
    public final PermissionHandler permissionHandler;
    /**
     * One-element array owned by the caller; slot 0 is how the result reaches it.
     */
    public final boolean[] hasPermission;
    public final CallBackFunction jsCallback;

    public PermissionRequestListener(PermissionHandler permissionHandler, boolean[] hasPermission, CallBackFunction jsCallback) {
        this.permissionHandler = permissionHandler;
        this.hasPermission = hasPermission;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onPermanentlyDenied(String permission) {
        hasPermission[0] = false;
    }

    @Override
    public void onDenied(String permission) {
        hasPermission[0] = false;
        permissionHandler.showDeniedDialog(jsCallback, PermissionEnum.PermissionMessages.INSTANCE.getMessageContent(permission),false);
    }

    @Override
    public void onGranted() {
        hasPermission[0] = true;
    }
}
