// Stand-in for the SenseTime SenseID SDK, which no registry serves: the native engine is not available here.
package com.sensetime.senseid.sdk.liveness.interactive.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    /** Screen size in pixels. */
    public static Size getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }
}
