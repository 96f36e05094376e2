package app.base.lib.core.util;

import android.content.res.Resources;

import com.valbetor.common.base.BaseApplication;

/**
 * The application's resources, for code that holds no context.
 */
public class ResourceUtils {

    public static Resources getResources() {
        return BaseApplication.getInstance().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getString2(int resId) {
        return getString(resId);
    }
}
