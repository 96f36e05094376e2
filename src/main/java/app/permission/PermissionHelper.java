/*
 * Runs a PermissionRequester request with a listener that writes the result into a local one-slot
 * array, then returns that slot. requestPermission asks for contacts and checkPermission asks for
 * storage. showPermissionDenied turns a denial into an error result for the page.
 */
package app.permission;

import android.app.Activity;

import app.bridge.bean.BaseBean;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.runtime.PermissionRequester;
import app.util.BridgeLog;
import app.util.json.JsonUtils;

public abstract class PermissionHelper {
    /**
     * 请求必要的权限
     *
     * @return 是否有权限
     */
    public static boolean requestPermission(PermissionHandler permissionHandler, Activity activity, CallBackFunction jsCallback) {
        boolean[] hasPermission = {
                false
        };

        PermissionRequester.requestContacts(activity, true, new PermissionCheckListener(permissionHandler, hasPermission, jsCallback));
        // Returns whatever the listener has written by the time requestContacts returns, and false
        // if no callback has fired yet.
        return hasPermission[0];
    }

    public static boolean checkPermission(PermissionHandler permissionHandler, Activity activity, CallBackFunction jsCallback) {
        boolean[] hasPermission = {
                false
        };

        PermissionRequester.requestStorage(activity, true, new PermissionRequestListener(permissionHandler, hasPermission, jsCallback));
        return hasPermission[0];
    }

    public static void showPermissionDenied(PermissionHandler permissionHandler, CallBackFunction jsCallback, String permission, boolean shouldShowDialog) {
        // Only the no-dialog case answers the page: it logs and sends a result with code 100000
        // naming the denied permission.
        if (!shouldShowDialog) {
            BridgeLog.log(JsonUtils.toResultJson(new BaseBean(), "100000", "用户未授予以下权限：" + permission));
            jsCallback.onCallBack(JsonUtils.toResultJson(new BaseBean(), "100000", "用户未授予以下权限：" + permission));
        }
    }
}
