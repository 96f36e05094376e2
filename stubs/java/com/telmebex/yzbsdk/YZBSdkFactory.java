/*
 * Stand-in for the YZB live streaming SDK, which no registry serves: hands out the stand-in SDK
 * (see YZBSdk), one per call.
 */
package com.telmebex.yzbsdk;

import android.content.Context;

public class YZBSdkFactory {

    private static final YZBSdkFactory INSTANCE = new YZBSdkFactory();

    public static YZBSdkFactory getInstance() {
        return INSTANCE;
    }

    public YZBSdk getYZBSdkInstance(Context context, String appKey) {
        return new YZBSdk(context, appKey);
    }
}
