package com.telmelin.hk.library.utils;

import android.content.Context;

/** Converts density-independent pixels to pixels for the screen of a context. */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
