package com.melnetec.plugin.certification.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Looks up the plugin's resources by name in the app's package, so the plugin's screens need no
 * R class of their own. A name that is not found gives 0 (or null / an empty string).
 */
public class ResourceHelper {

    private static int identifier(Context context, String name, String type) {
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return identifier(context, name, "id");
    }

    public static int getViewId(Context context, String name) {
        return identifier(context, name, "id");
    }

    public static int getLayout(Context context, String name) {
        return identifier(context, name, "layout");
    }

    public static int getLayoutId(Context context, String name) {
        return identifier(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return identifier(context, name, "drawable");
    }

    public static int getAnimId(Context context, String name) {
        return identifier(context, name, "anim");
    }

    public static int getStyle(Context context, String name) {
        return identifier(context, name, "style");
    }

    public static int getStyleId(Context context, String name) {
        return identifier(context, name, "style");
    }

    public static String getString(Context context, String name) {
        int id = identifier(context, name, "string");
        return id == 0 ? "" : context.getString(id);
    }

    public static Drawable getDrawable(Context context, String name) {
        int id = identifier(context, name, "drawable");
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    public static int getColor(Context context, String name) {
        int id = identifier(context, name, "color");
        return id == 0 ? 0 : context.getResources().getColor(id);
    }
}
