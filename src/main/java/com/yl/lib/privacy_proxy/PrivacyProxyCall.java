package com.yl.lib.privacy_proxy;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.net.wifi.WifiInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * Entry points for calls that read or write private device data (clipboard, device ids, MAC
 * address, secure settings, running tasks). Each one takes the receiver as its first parameter and
 * makes the plain platform call; a null receiver gives null (or does nothing).
 */
public class PrivacyProxyCall {

    public static class Proxy {

        public static void setPrimaryClip(ClipboardManager manager, ClipData clip) {
            if (manager != null) {
                manager.setPrimaryClip(clip);
            }
        }

        public static ClipData getPrimaryClip(ClipboardManager manager) {
            return manager == null ? null : manager.getPrimaryClip();
        }

        @SuppressWarnings("deprecation")
        public static void setText(ClipboardManager manager, CharSequence text) {
            if (manager != null) {
                manager.setText(text);
            }
        }

        @SuppressLint("HardwareIds")
        public static String getMacAddress(WifiInfo info) {
            return info == null ? null : info.getMacAddress();
        }

        @SuppressLint({"MissingPermission", "HardwareIds", "NewApi"})
        public static String getImei(TelephonyManager manager) {
            return manager == null ? null : manager.getImei();
        }

        @SuppressLint({"MissingPermission", "HardwareIds"})
        @SuppressWarnings("deprecation")
        public static String getDeviceId(TelephonyManager manager) {
            return manager == null ? null : manager.getDeviceId();
        }

        public static String getString(ContentResolver resolver, String name) {
            return resolver == null ? null : Settings.Secure.getString(resolver, name);
        }

        @SuppressWarnings("deprecation")
        public static List<ActivityManager.RunningTaskInfo> getRunningTasks(ActivityManager manager, int maxNum) {
            return manager == null ? null : manager.getRunningTasks(maxNum);
        }
    }
}
