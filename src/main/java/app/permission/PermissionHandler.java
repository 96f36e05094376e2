/*
 * Declares what a web bridge host supplies for permissions: requesting, checking, and reporting a
 * denial to a JavaScript callback.
 */
package app.permission;

import android.app.Activity;

import com.github.lzyzsd.jsbridge.CallBackFunction;

public interface PermissionHandler {
    boolean requestPermission(Activity activity, CallBackFunction jsCallback);
    boolean checkPermission(Activity activity, CallBackFunction jsCallback);
    void showDeniedDialog(CallBackFunction activity, String permission, boolean whatever);
}
