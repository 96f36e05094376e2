/*
 * Links the four Android runtime permissions used by the H5 bridge to short labels sent back to
 * the page, and builds the go-to-settings prompt for each. buildPermissionTip picks a
 * PermissionTip title and content by permission string. getMessageContent finds the enum entry
 * whose permissionName matches and returns its label. Both take the raw Manifest permission
 * string, not an enum value, so callers can pass whatever name the permission result reports.
 */
package com.jf.userinfo_module.h5.jsbridge.ocrmotion.interfaces

import android.Manifest
import common.permission.tip.dialog.model.PermissionTip

/**
 * 1.H5 jsbridge 所用权限枚举
 */
enum class PermissionEnum(
    var permissionName: String,// 权限名称
    var senJsMesContent: String,// 通知H5 该权限返回信息
) {
    STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, "访问相册"),
    CAMERA(Manifest.permission.CAMERA, "访问相机"),
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, "定位"),
    CONTACTS(Manifest.permission.READ_CONTACTS, "读取通讯录");

    /**
     * 2.PermissionEnum 权限提示语绑定
     */
    object PermissionMessages {

        /**
         * 3.根据动态权限名称显示设置弹窗信息
         */
        fun buildPermissionTip(permissionName: String): PermissionTip {
            return PermissionTip().apply {
                // A permission string outside these four branches returns the PermissionTip with
                // neither title nor content set here.
                when (permissionName) {
                    Manifest.permission.ACCESS_FINE_LOCATION -> {
                        this.title = "请授权地理位置权限"
                        this.content = "请在应用设置-权限管理中，允许访问您的地理位置权限"
                    }
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                        this.title = "请授权手机存储权限"
                        this.content = "请在应用设置-权限管理中，允许访问您的手机存储权限"
                    }
                    Manifest.permission.CAMERA -> {
                        this.title = "请授权相机权限"
                        this.content = "请在应用设置-权限管理中，允许访问您的相机权限"
                    }
                    Manifest.permission.READ_CONTACTS -> {
                        this.title = "请授权通讯录权限"
                        this.content = "请在应用设置-权限管理中，允许访问您的通讯录权限"
                    }
                }
            }
        }

        /**
         * 4.根据权限名称显示给H5信息
         */
        fun getMessageContent(permissionName: String): String {
            // Matches against each entry's permissionName, so Manifest.permission.CAMERA returns
            // CAMERA's label; any other name yields an empty string.
            return when (permissionName) {
                STORAGE.permissionName -> STORAGE.senJsMesContent
                CAMERA.permissionName -> CAMERA.senJsMesContent
                LOCATION.permissionName -> LOCATION.senJsMesContent
                CONTACTS.permissionName -> CONTACTS.senJsMesContent
                else -> ""
            }
        }
    }
}
