/*
 * Maps a stored font-size choice to a font scale and builds Resources that use it. The choice is
 * read from preferences once and cached in fontType. applyFontScale copies the given configuration
 * and, only when its scale differs, returns resources from a new configuration context.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public abstract class FontScaleUtil {

    /**
     * -1 means not yet loaded. After the first read the cached value is kept, so later preference
     * writes are not seen unless this is reset to -1.
     */
    public static int fontType = -1;

    /**
     * 正常大小：fontScale 1.0f
     * 大字体：fontScale 1.15f
     * 小字体；fontScale 0.85f
     */
    public static float getFontScale(Context context) {
        int fontType = getFontType(context);
        // Any stored type other than 0, 1 or 2 keeps the scale at 1.0.
        float fontScale = 1.0F;
        if (fontType == 1) {
            fontScale = 1.15F;
        } else if (fontType == 0) {
            fontScale = 1.0F;
        } else if (fontType == 2) {
            fontScale = 0.85F;
        }
        return fontScale;
    }

    public static int getFontType(Context context) {
        if (FontScaleUtil.fontType == -1) {
            FontScaleUtil.fontType = SpHelper.getIntOrDefault(context, "sp_data", "font_type", 0);
        }
        return FontScaleUtil.fontType;
    }

    // 应用字体缩放
    public static Resources applyFontScale(Context context, Resources resources, float fontScale) {
        // 根据指定的fontScale修改配置
        Configuration configuration = new Configuration(resources.getConfiguration());
        // 需要重新设置屏幕配置
        if(configuration.fontScale != fontScale) {
            LogUtil.printLongAtLevel2("Jody", "fontScale=" + fontScale);
            configuration.fontScale = fontScale;
            // The copy leaves the caller's resources unchanged. When the scale already matches,
            // those same resources are returned.
            return context.createConfigurationContext(configuration).getResources();
        }

        return resources;
    }
}
