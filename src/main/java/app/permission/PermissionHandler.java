package app.permission;

import android.app.Activity;

import app.jsbridge.JsCallback;

/**
 * Host-side hooks that the permission helpers call to request, check and report a denial.
 */
public interface PermissionHandler {
    boolean requestPermission(Activity activity, JsCallback jsCallback);
    boolean checkPermission(Activity activity, JsCallback jsCallback);
    void showDeniedDialog(JsCallback activity, String permission, boolean whatever);
}
