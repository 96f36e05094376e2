package com.valbetor.android.valbetor.utils;

import android.content.Context;

import app.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

import app.ui.SpHelper;

/**
 * Small app-wide helpers: the theme style for dialogs and the broker-logo switch that the server's
 * page config sets.
 */
public class APPUtils {
    public static final String SP_NAME = "sp_data";
    public static final String KEY_LOGO_DISPLAY = "app_logo_display";

    /**
     * The dialog style of the current theme (black for theme 2, white otherwise).
     */
    public static int getTheme(ThemeManager themeManager) {
        return UIUtils.getTheme(themeManager);
    }

    /**
     * Keeps whether the broker logo is shown; screens read it with isLogoDisplayed.
     */
    public static void updateLogo(Context context, boolean display) {
        SpHelper.putBool(context, SP_NAME, KEY_LOGO_DISPLAY, display);
    }

    public static boolean isLogoDisplayed(Context context) {
        return SpHelper.getBool(context, SP_NAME, KEY_LOGO_DISPLAY);
    }
}
