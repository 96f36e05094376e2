package app.common.core.library.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Tells the vendor ROMs whose status bar takes dark icons their own way (StatusBarUtils below
 * API 23): MIUI and Flyme.
 */
public final class ConfirmDialog {

    private ConfirmDialog() {
    }

    /** MIUI sets the system property ro.miui.ui.version.name (e.g. "V12"). */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /** Flyme names itself in the build display id (e.g. "Flyme 8.0.5.0A"). */
    public static boolean isFlyme() {
        String display = Build.DISPLAY;
        return display != null && display.toLowerCase(Locale.ROOT).contains("flyme");
    }

    /** android.os.SystemProperties is hidden from the SDK, so it is read by reflection; "" when absent. */
    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
