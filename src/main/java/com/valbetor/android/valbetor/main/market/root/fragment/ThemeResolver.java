package com.valbetor.android.valbetor.main.market.root.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;

/**
 * 行情页面取主题资源的简便入口：颜色、图标资源ID和图片都按当前主题(ThemeManager)解析。
 * 方法均为静态，页面既可直接用类名调用，也可通过基类里的themeResolver字段调用。
 */
public class ThemeResolver {

    /** 当前主题下某一主题项的颜色 */
    public static int getThemeColor(Context context, ThemeItems item) {
        return ThemeManager.getInstance().getThemeColor(context, item);
    }

    /** 当前主题下某一属性所指的图标资源ID */
    public static int getThemeIcon(Context context, int attrId) {
        return ThemeManager.getInstance().getThemeResourceId(context, attrId);
    }

    /** 当前主题下某一属性所指的图片 */
    public static Drawable getThemeDrawable(Context context, int attrId) {
        return ThemeManager.getInstance().getThemeDrawable(context, attrId);
    }

    public static Drawable getAttrDrawable(Context context, int attrId) {
        return ThemeManager.getInstance().getAttrDrawable(context, attrId);
    }

    public static int getColor(Context context, ThemeItems item) {
        return getThemeColor(context, item);
    }

    public static int resolveColor(Context context, ThemeItems item) {
        return getThemeColor(context, item);
    }

    public static Drawable getDrawable(Context context, int attrId) {
        return getThemeDrawable(context, attrId);
    }

    public static Drawable resolveDrawable(Context context, int attrId) {
        return getThemeDrawable(context, attrId);
    }
}
