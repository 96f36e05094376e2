package com.valbetor.common.utils;

import android.content.Context;

import com.valbetor.android.utils.CommonUtils;

/**
 * The name the quote and find screens use for the network check in CommonUtils.
 */
public class NetUtil {

    /** True when the active network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        return CommonUtils.isNetworkAvailable(context);
    }
}
