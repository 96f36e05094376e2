package com.valbetor.android.valbetor.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.valbetor.android.utils.UIUtil;

/**
 * 界面工具: 在 {@link UIUtil} 之上补充取字符串、屏幕宽度、透明色与查找控件
 */
public class UIUtils extends UIUtil {

    /** dp 转 px */
    public static int toPx(float dpVal) {
        return dpToPx(dpVal);
    }

    /** sp 字号转为像素字号 */
    public static float toTextSize(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getString(int resId) {
        return getResources2().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return getResources2().getString(resId, args);
    }

    public static String getFormatString(int resId, Object... args) {
        return getResources2().getString(resId, args);
    }

    /** 给颜色换上 alpha(0-255) */
    public static int getAlphaColor(int color, int alpha) {
        int a = Math.max(0, Math.min(255, alpha));
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int resId) {
        return (T) parent.findViewById(resId);
    }
    /**
     * dp to px on this screen; the same as toPx.
     */
    public static int dp2px(float dpVal) {
        return toPx(dpVal);
    }

    public static int dip2px(float dpVal) {
        return toPx(dpVal);
    }
}
