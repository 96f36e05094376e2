/*
 * Base activity that adds shared permission handling on top of route tracking, and leaves
 * view-state hooks for subclasses to override. Each request method checks a permission through
 * PermissionUtils. If it is already granted, the method calls permissionsGranted at once;
 * otherwise it asks the system. The system's answer comes back through onRequestPermissionsResult,
 * which maps it to permissionsGranted or permissionsDenied with the same request code. Subclasses
 * override those two callbacks and switch on the code, for example 1004 for the camera.
 */
package com.braritor.litecommonlib.bridge.jsbase.activity;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.braritor.litecommonlib.bridge.utility.PermissionUtils;

/**
 * 统一基类 Base Activity
 * 包括对公共的处理封装和方法抽象
 *
 */

public abstract class BaseActivity extends BaseRouterActivity {
    /**
     * Built from the runtime class, so a subclass com.example.MainActivity gets the tag
     * "==com.example.MainActivity==".
     */
    public final String LOG_TAG = "==" + this.getClass().getName() + "==";

    @Override
    public Resources getResources() {
        // Runs on every resource lookup. A freshly defaulted Configuration, whose font scale is 1,
        // is applied before the resources are returned, so the system font-size setting does not
        // enlarge text.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void hideSoftInput(){
    }

    /**
     * 显示异常view
     */
    public void showErrorView() {

    }

    /**
     * 隐藏异常view
     */
    public void hideErrorView() {

    }

    /**
     * 显示空白的view
     */
    public void showEmptyView() {
    }

    /**
     * 显示内容的view
     */
    public void showContentView() {

    }

    /**
     * 网络异常点击事件
     */
    public void onNetErrorClick() {

    }

    /**
     * Hook called with the request code once a permission is available, either straight from a
     * request method or after the system dialog. It is empty here so that subclasses can override
     * it.
     */
    public void permissionsGranted(int requestCode) {

    }

    /**
     * Hook for a refused or cancelled request, called with the same code the matching request
     * method used. It does nothing by default.
     */
    public void permissionsDenied(int requestCode) {

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils sees every result first, including codes not handled below. Codes other
        // than 1001 to 1006 then reach neither hook.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 相机
            case 1004:
                // Only the first grant result is checked. An empty array, as when the request is
                // cancelled, counts as denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted(1004);
                } else {
                    permissionsDenied(1004);
                }
                break;
            // 写外部存储
            case 1001:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted(1001);
                } else {
                    permissionsDenied(1001);
                }
                break;
            // 读外部存储
            case 1002:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted(1002);
                } else {
                    permissionsDenied(1002);
                }
                break;
            // 定位
            case 1006:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted(1006);
                } else {
                    permissionsDenied(1006);
                }
                break;
            // 通讯录
            case 1005:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted(1005);
                } else {
                    permissionsDenied(1005);
                }
                break;
            // 读取手机状态
            case 1003:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted(1003);
                } else {
                    permissionsDenied(1003);
                }
                break;
        }
    }

    /**
     * Contacts request under code 1005. When the permission is already held, the hook runs
     * synchronously, so permissionsGranted may fire before this method returns.
     */
    public void requestRedContactsPermission(){
        if (PermissionUtils.hasPermission(this, PermissionUtils.Permission.PERMISSIONS_CONTACTS)) {
            permissionsGranted(1005);
        } else {
            PermissionUtils.requestPermission(this, PermissionUtils.Permission.PERMISSIONS_CONTACTS, 1005);
        }
    }
    /**
     * Same check-then-request pattern with code 1001, matching the write-storage case in
     * onRequestPermissionsResult. Changing a code here needs the same change in that switch, or
     * the result reaches no hook.
     */
    public void requestWriteExternalStoragePermission() {
        if (PermissionUtils.hasPermission(this, PermissionUtils.Permission.PERMISSIONS_WRITE_EXTERNAL_STORAGE)) {
            permissionsGranted(1001);
        } else {
            PermissionUtils.requestPermission(this, PermissionUtils.Permission.PERMISSIONS_WRITE_EXTERNAL_STORAGE, 1001);
        }
    }

    public void requestReadExternalStoragePermission() {
        if (PermissionUtils.hasPermission(this, PermissionUtils.Permission.PERMISSIONS_READ_EXTERNAL_STORAGE)) {
            permissionsGranted(1002);
        } else {
            PermissionUtils.requestPermission(this, PermissionUtils.Permission.PERMISSIONS_READ_EXTERNAL_STORAGE, 1002);
        }
    }

    /**
     * Code 1004 here must stay equal to the camera case above, since the system echoes it back
     * unchanged.
     */
    public void requestCameraPermission() {
        if (PermissionUtils.hasPermission(this, PermissionUtils.Permission.PERMISSIONS_CAMERA)) {
            permissionsGranted(1004);
        } else {
            PermissionUtils.requestPermission(this, PermissionUtils.Permission.PERMISSIONS_CAMERA, 1004);
        }
    }

    public void requestLocationPermission(){
        if (PermissionUtils.hasPermission(this, PermissionUtils.Permission.PERMISSIONS_LOCATION)) {
            permissionsGranted(1006);
        } else {
            PermissionUtils.requestPermission(this, PermissionUtils.Permission.PERMISSIONS_LOCATION, 1006);
        }
    }

    /**
     * Phone-state request under code 1003. As with every request method here, an already granted
     * permission skips the dialog entirely.
     */
    public void requestReadPhoneStatePermission(){
        if (PermissionUtils.hasPermission(this, PermissionUtils.Permission.PERMISSIONS_READ_PHONE_STATE)) {
            permissionsGranted(1003);
        } else {
            PermissionUtils.requestPermission(this, PermissionUtils.Permission.PERMISSIONS_READ_PHONE_STATE, 1003);
        }
    }

}
