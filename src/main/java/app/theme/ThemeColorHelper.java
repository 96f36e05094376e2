package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;

/**
 * 主题取色/取资源的静态入口：按当前主题（白/黑）从主程序的 ThemeManager 取值
 */
public class ThemeColorHelper {

    private ThemeColorHelper() {
    }

    private static ThemeManager manager() {
        return ThemeManager.getInstance();
    }

    public static int getThemeColor(Context context, ThemeItems item) {
        return manager().getThemeColor(context, item);
    }

    public static int getColor(Context context, ThemeItems item) {
        return manager().getThemeColor(context, item);
    }

    public static int getColorInt(Context context, ThemeItems item) {
        return manager().getThemeColor(context, item);
    }

    public static ColorStateList getColorStateList(Context context, int attrId) {
        return manager().getThemeColorStateList(context, attrId);
    }

    public static Drawable getThemeDrawable(Context context, int attrId) {
        return manager().getThemeDrawable(context, attrId);
    }

    public static int getThemeResourceId(Context context, int attrId) {
        return manager().getThemeResourceId(context, attrId);
    }

    public static int getThemeResId(Context context, int attrId) {
        return manager().getThemeResourceId(context, attrId);
    }

    public static int getAttrResId(Context context, int attrId) {
        return manager().getThemeResourceId(context, attrId);
    }

    public static int getAttrResourceId(Context context, int attrId) {
        return manager().getThemeResourceId(context, attrId);
    }
}
