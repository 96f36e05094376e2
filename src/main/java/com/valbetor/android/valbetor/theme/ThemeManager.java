/*
 * Holds the selected theme (white or black) and resolves theme attributes against that theme's
 * style resource into colors, drawables, color state lists or resource ids. One lazily created
 * instance is shared. loadTheme reads the persisted choice and setThemeType maps it to a style;
 * one of them must run before any lookup, because every lookup dereferences currentThemeRes.
 * saveTheme only persists, so a new choice applies in memory only after setThemeType or loadTheme.
 */
package com.valbetor.android.valbetor.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.valbetor.android.valbetor.R;

public class ThemeManager {

    /**
     * Created on the first getInstance call and then kept. The private constructor leaves
     * getInstance as the only way to obtain it.
     */
    private static ThemeManager instance;
    private CurrentThemeRes currentThemeRes; // 当前主题对应资源ID
    /**
     * Keeps the raw value passed to setThemeType, even when it is neither 1 nor 2.
     */
    private int themeType;// 主题类型

    private ThemeManager() {

    }

    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    /**
     * 保存主题
     */
    public void saveTheme(Context context, int themeType) {
        SharedPreferences sp = context.getSharedPreferences("theme", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("theme", themeType);
        // commit writes synchronously; the in-memory theme fields stay unchanged.
        edit.commit();
    }

    /**
     * 加载主题
     */
    public void loadTheme(Context context) {
        SharedPreferences sp = context.getSharedPreferences("theme", Context.MODE_PRIVATE);
        // With nothing saved yet, 2 is read, so a first launch selects BLACK_THEME.
        int type = sp.getInt("theme", 2);  // 默认使用黑色主题
        setThemeType(type);
    }

    /**
     * 设置主题类型: 1 白色主题, 2 黑色主题
     */
    public void setThemeType(int themeType) {
        this.themeType = themeType;
        // Any value other than 1 selects BLACK_THEME. For example, setThemeType(5) gives black
        // resources while getThemeType still returns 5.
        switch (themeType) {
            case 1:
                currentThemeRes = CurrentThemeRes.WHITE_THEME;
                break;
            case 2:
                currentThemeRes = CurrentThemeRes.BLACK_THEME;
                break;
            default:
                currentThemeRes = CurrentThemeRes.BLACK_THEME;
                break;
        }
    }

    /**
     * 获取主题
     */
    public int getThemeType() {
        return themeType;
    }

    /**
     * 通过传入参数，获取对应资源ID,并根据ID，获取对应drawable
     *
     * @param context 上下文
     * @param id      挂件ID
     * @return 所需挂件
     */
    public Drawable getThemeDrawable(Context context, int id) {
        int attrId = getThemeResourceId(context, id);
        Drawable drawable = null;
        try {
            // If the lookup returned -1 or 0, getDrawable throws, the exception is caught and null
            // is returned.
            drawable = context.getResources().getDrawable(attrId); // 获取不同的主题资源
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * 获取主题对应color
     */
    public ColorStateList getThemeColorStateList(Context context, int id) {
        int attrId = getThemeResourceId(context, id);
        ColorStateList colorStateList = null;
        try {
            colorStateList = context.getResources().getColorStateList(attrId);
        } catch (Exception e) {
            // 资源不存在时返回null
        }
        return colorStateList;

    }

    /**
     * 通过传入参数，获取主颜色
     */
    public int getThemeColor(Context context, ThemeItems id) {
        TypedArray array = null;
        try {
            // Values are read from the selected style resource, so the result follows setThemeType
            // alone. Before any setThemeType call, currentThemeRes is null; the
            // NullPointerException is caught and -1 is returned.
            array = context.getTheme().obtainStyledAttributes(currentThemeRes.getResId(), new int[]{id.getAttrId()});
            // Gives 0 when the style does not define the attribute.
            return array.getColor(0, 0);
        } catch (Exception e) {
            return -1;
        } finally {
            if (array != null) {
                // finally runs after the return value is computed, so the TypedArray is recycled
                // on both the normal and the exception path.
                array.recycle();
            }
        }
    }

    /**
     * 通过传入参数，获取资源ID
     */
    public int getThemeResourceId(Context context, int id) {
        TypedArray array = null;
        try {
            array = context.getTheme().obtainStyledAttributes(currentThemeRes.getResId(), new int[]{id});
            // Gives 0 when the style's value is not a resource reference, such as a plain color
            // literal.
            return array.getResourceId(0, 0);
        } catch (Exception e) {
            return -1;
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
    }

    /**
     * The calls below are the same lookups under the names the screens use: a theme attribute's
     * resource id, drawable, color state list and color, and the theme type.
     */
    public int getThemeResId(Context context, int id) {
        return getThemeResourceId(context, id);
    }

    public int getThemeResource(Context context, int id) {
        return getThemeResourceId(context, id);
    }

    public int getResourceId(Context context, int id) {
        return getThemeResourceId(context, id);
    }

    public int getAttrResource(Context context, int id) {
        return getThemeResourceId(context, id);
    }

    public int getAttrResId(Context context, int id) {
        return getThemeResourceId(context, id);
    }

    public int getAttrResourceId(Context context, int id) {
        return getThemeResourceId(context, id);
    }

    public int resolveThemeAttr(Context context, int id) {
        return getThemeResourceId(context, id);
    }

    public int getThemeAttr(Context context, int id) {
        return getThemeResourceId(context, id);
    }

    public Drawable getAttrDrawable(Context context, int id) {
        return getThemeDrawable(context, id);
    }

    public ColorStateList getAttrColorStateList(Context context, int id) {
        return getThemeColorStateList(context, id);
    }

    public ColorStateList getColorStateList(Context context, int id) {
        return getThemeColorStateList(context, id);
    }

    public int getColor(Context context, ThemeItems id) {
        return getThemeColor(context, id);
    }

    public int getTheme() {
        return getThemeType();
    }

    public void setTheme(int themeType) {
        setThemeType(themeType);
    }

    // 保存了当前各个主题对应的具体style资源id
    private enum CurrentThemeRes {
        /**
         * Only these two styles exist. setThemeType maps 1 to WHITE_THEME and every other value to
         * BLACK_THEME.
         */
        WHITE_THEME(R.style.White_Theme), BLACK_THEME(R.style.Black_Theme);

        private int resId;

        CurrentThemeRes(int resId) {
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }
    }


}
