package com.syteria.utils;

import android.os.Build;

/**
 * Facts about the device the SDK screens adapt their drawing to.
 */
public class DeviceUtil {

    /**
     * The device model as the system names it (for example "SM-G9550" on Samsung phones),
     * never null.
     */
    public static String getProductInfo() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
