/*
 * Wraps runtime permission checks and requests around a fixed set of Permission constants, each
 * mapped to a manifest permission string. All requests share one static callback slot. Each
 * request method stores its callback, even a null one, before calling ActivityCompat.
 * onRequestPermissionsResult passes the later result to whatever callback is stored at that time.
 * Results reach the callback only when the host activity forwards them to
 * onRequestPermissionsResult.
 */
package com.braritor.litecommonlib.bridge.utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.common.core.library.util.SetUserSwitchCallback;

public abstract class PermissionUtils {

    /**
     * One slot for all requests. It is not cleared after a result is delivered, so it stays until
     * the next request or setPermissionCallback replaces it.
     */
    public static SetUserSwitchCallback permissionCallback;

    /**
     * Returns true only when the permission is granted right now. A denied permission gives false
     * whether or not the system would show a rationale.
     */
    public static boolean hasPermission(Activity mContext, Permission permission) {
        String[] s = new String[1];
        s[0] = getPermissionName(permission);
        boolean result = ContextCompat.checkSelfPermission(mContext, s[0])
                == PackageManager.PERMISSION_GRANTED;
        if (result) {
            return true;
        } else {
            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(mContext, s[0]);
            if (shouldShow) {
                return false;
            }

            return false;
        }

    }

    public enum Permission {
        PERMISSIONS_WRITE_EXTERNAL_STORAGE,
        PERMISSIONS_READ_EXTERNAL_STORAGE,
        PERMISSIONS_READ_PHONE_STATE,
        PERMISSIONS_CAMERA,
        PERMISSIONS_CONTACTS,
        PERMISSIONS_LOCATION;

        /**
         * Every constant uses the no-argument constructor, so this value is 0 for each of them.
         */
        public int permissions;

        Permission() {
        }

        public int getPermissions() {
            return permissions;
        }

        Permission(int rPermission) {
            this.permissions = rPermission;
        }
    }

    /**
     * Maps each of the six constants to a single manifest permission. PERMISSIONS_CONTACTS covers
     * reading only, and PERMISSIONS_LOCATION asks for fine location.
     */
    public static String getPermissionName(Permission permission) {
        switch (permission) {
            case PERMISSIONS_WRITE_EXTERNAL_STORAGE:
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            case PERMISSIONS_READ_EXTERNAL_STORAGE:
                return Manifest.permission.READ_EXTERNAL_STORAGE;
            case PERMISSIONS_READ_PHONE_STATE:
                return Manifest.permission.READ_PHONE_STATE;
            case PERMISSIONS_CAMERA:
                return Manifest.permission.CAMERA;
            case PERMISSIONS_LOCATION:
                return Manifest.permission.ACCESS_FINE_LOCATION;
            case PERMISSIONS_CONTACTS:
                return Manifest.permission.READ_CONTACTS;
            default:
                return "";
        }
    }

    /**
     * Does nothing when no callback is stored. requestPermission stores null, so results of its
     * requests are dropped here.
     */
    public static void onRequestPermissionsResult(int requestCode,
                                                   String[] permissions,
                                                   int[] grantResults) {
        if (permissionCallback != null) {
            permissionCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static void requestPermission(Activity context, Permission permission, int requestCode) {
        requestPermissionWithCallback(context, permission, requestCode, null);
    }

    /**
     * The callback is stored before the request is sent. If an earlier request is still pending,
     * its result, once forwarded, goes to this newer callback.
     */
    public static void requestPermissionWithCallback(Activity context,
                                                     Permission permission, int requestCode,
                                                     SetUserSwitchCallback callback) {
        setPermissionCallback(callback);
        ActivityCompat.requestPermissions(context, new String[]{getPermissionName(permission)}, requestCode);
    }

    /**
     * Takes raw permission strings instead of Permission constants, so any set of manifest
     * permissions can be requested in one call.
     */
    public static void requestPermissions(Activity context,
                                          String[] permissions,
                                          int requestCode,
                                          SetUserSwitchCallback callback) {
        setPermissionCallback(callback);
        ActivityCompat.requestPermissions(context, permissions, requestCode);
    }

    public static void setPermissionCallback(SetUserSwitchCallback callback) {
        PermissionUtils.permissionCallback = callback;
    }
}
