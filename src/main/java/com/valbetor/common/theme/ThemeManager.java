package com.valbetor.common.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The common library's name for the app-wide theme manager (app.theme.ThemeManager): one shared
 * instance, so a theme set through either name is read through both.
 */
public class ThemeManager extends app.theme.ThemeManager {

    public static ThemeManager getInstance() {
        synchronized (app.theme.ThemeManager.class) {
            app.theme.ThemeManager current = app.theme.ThemeManager.instance;
            if (!(current instanceof ThemeManager)) {
                ThemeManager joined = new ThemeManager();
                if (current != null) {
                    joined.theme = current.theme;
                }
                app.theme.ThemeManager.instance = joined;
            }
            return (ThemeManager) app.theme.ThemeManager.instance;
        }
    }

    public int getThemeColor(Context context, int attrsResId, int styleResId) {
        return getColor(context, attrsResId, styleResId);
    }

    public Drawable getThemeDrawable(Context context, int attrsResId, int styleResId) {
        return getDrawable(context, attrsResId, styleResId);
    }

    public ColorStateList getThemeColorStateList(Context context, int attrsResId, int styleResId) {
        return getColorStateList(context, attrsResId, styleResId);
    }

    /** The resource id that attrsResId names in the style. */
    public int getThemeValueResId(Context context, int attrsResId, int styleResId) {
        return getResourceId(context, attrsResId, styleResId);
    }

    public void setBackgroundDrawable(Context context, View view, int attrsResId, int styleResId) {
        if (view != null) {
            view.setBackground(getDrawable(context, attrsResId, styleResId));
        }
    }
}
