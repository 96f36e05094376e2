/*
 * Holds the app-wide theme number in a lazily created static instance and resolves theme
 * attributes to colors, drawables, color lists and resource ids. Each lookup puts the attribute
 * into a one-element array, reads it through the context theme's obtainStyledAttributes against a
 * given style, and recycles the TypedArray in finally. The many getTheme and getAttr variants only
 * forward to getColor, getDrawable, getResourceId or getColorStateList. The theme number is
 * persisted under the "theme" key of the "theme" preferences: loadTheme reads it into memory, and
 * saveTheme writes it without touching the in-memory value.
 */
package app.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * App全局的主题管理类，内存单例
 */
public class ThemeManager {

    //此类唯一实例
    public static ThemeManager instance;
    /**
     * 静默去获取此类实例，同时内存缓存引用
     */
    public static ThemeManager getInstance() {
        // Created on first call; every later call returns that same object unless the public
        // static field is reassigned.
        if(instance==null){
            instance= new ThemeManager();
        }
        return instance;
    }

    //当前主题，白色或黑色
    public int theme=1;

    /**
     * Reports only the in-memory value, which stays 1 until loadTheme or setTheme runs, so
     * loadTheme must come first to reflect the saved choice.
     */
    public int getTheme() {
        return theme;
    }

    /**
     * 根据attr从指定样式中取得颜色值
     *
     * @param context      Application Context，注意是全局的
     * @param attrsResId   Attrs相关的资源Id
     * @param styleResId   样式资源Id
     * @return 颜色值，未配置时为0，出错时为-1
     */
    public int getColor(Context context,int attrsResId, int styleResId) {
        TypedArray a = null;
        try {
            int[] attrsArray = new int[1];
            attrsArray[0] = attrsResId;
            // Passing a style id makes the attribute resolve as that style defines it; index 0
            // below refers to the single entry of the array.
            a = context.getTheme().obtainStyledAttributes(
                    styleResId,attrsArray);
            // Returns 0 when the style leaves the attribute unset; the catch returns -1, which
            // read as an ARGB color is opaque white (0xFFFFFFFF).
            int resIdDefaultColor=a.getColor(0, 0);
            return resIdDefaultColor;
        } catch (Exception e) {
            return -1;
        } finally {
            // Runs after the return value is computed, on both the normal and the exception path,
            // so the TypedArray is recycled exactly once either way.
            if (null != a) {
                a.recycle();
                a = null;
            }
        }
    }

    /**
     * 根据attr从指定样式中取得颜色的selector
     * @param context
     * @param attrsResId
     * @param styleResId
     * @return
     */
    public ColorStateList getColorStateList(Context context,int attrsResId,
                                            int styleResId) {
        ColorStateList colorStateList = null;
        // An id of 0 (unset) or -1 (lookup failure) is not a valid resource, so the call below
        // throws and the empty catch leaves the result null.
        int colorStateListResId=getResourceId(context,attrsResId,styleResId);
        try {
             colorStateList= ContextCompat.getColorStateList(context, colorStateListResId);
        }catch (Exception e){
        }
        return colorStateList;
    }

    /**
     * 根据attr从指定样式中取得drawable
     * @param context
     * @param attrsResId
     * @param styleResId
     * @return
     */
    public Drawable getDrawable(Context context, int attrsResId, int styleResId) {
        Drawable drawable = null;
        int drawableResId=getResourceId(context,attrsResId,styleResId);
        try {
            // Resolves the id through Resources without a theme; an invalid id such as 0 or -1
            // throws, the trace is printed and null is returned.
            drawable=context.getResources().getDrawable(drawableResId);
        }catch (Exception e){
            e.printStackTrace();
        }
        return drawable;

    }

    /**
     * 取得资源Id
     * @param context
     * @param attrsResId
     * @param styleResId
     * @return
     */
    public int getResourceId(Context context, int attrsResId, int styleResId) {
        TypedArray a = null;
        try {
            int[] attrsArray = new int[1];
            attrsArray[0] = attrsResId;
            a = context.getTheme().obtainStyledAttributes(
                    styleResId, attrsArray);
            // getResourceId falls back to 0 when the attribute is unset or not a reference; any
            // exception instead gives -1.
            int resId = a.getResourceId(0, 0);
            return resId;
        } catch (Exception e) {
            return -1;
        } finally {
            if (null != a) {
                a.recycle();
                a = null;
            }
        }
    }

    /**
     * The lookups above under the names the screens and dialogs call: an attribute's color,
     * drawable or resource id as the given style sets it.
     */
    public int getColor3(Context context, int attrsResId, int styleResId) {
        return getColor(context, attrsResId, styleResId);
    }

    public int getThemeColor(Context context, int attrsResId, int styleResId) {
        return getColor(context, attrsResId, styleResId);
    }

    public int getThemeTextColor(Context context, int attrsResId, int styleResId) {
        return getColor(context, attrsResId, styleResId);
    }

    public Drawable getDrawable3(Context context, int attrsResId, int styleResId) {
        return getDrawable(context, attrsResId, styleResId);
    }

    public Drawable getThemeDrawable(Context context, int attrsResId, int styleResId) {
        return getDrawable(context, attrsResId, styleResId);
    }

    public Drawable getAttrDrawable(Context context, int attrsResId, int styleResId) {
        return getDrawable(context, attrsResId, styleResId);
    }

    public int getThemeResource(Context context, int attrsResId, int styleResId) {
        return getResourceId(context, attrsResId, styleResId);
    }

    public int getThemeResId(Context context, int attrsResId, int styleResId) {
        return getResourceId(context, attrsResId, styleResId);
    }

    public int getThemeValueResId(Context context, int attrsResId, int styleResId) {
        return getResourceId(context, attrsResId, styleResId);
    }

    public int getAttrRes(Context context, int attrsResId, int styleResId) {
        return getResourceId(context, attrsResId, styleResId);
    }

    public int getAttrResId(Context context, int attrsResId, int styleResId) {
        return getResourceId(context, attrsResId, styleResId);
    }

    public int getAttrColor(Context context, int attrsResId, int styleResId) {
        return getColor(context, attrsResId, styleResId);
    }

    public ColorStateList getThemeColorStateList(Context context, int attrsResId, int styleResId) {
        return getColorStateList(context, attrsResId, styleResId);
    }

    /**
     * 取得资源Id: the attribute as the context's own theme sets it
     */
    public int getAttrResourceId(Context context, int attrsResId) {
        TypedArray a = null;
        try {
            a = context.getTheme().obtainStyledAttributes(new int[]{attrsResId});
            // Same results as getResourceId: 0 when unset or not a reference, -1 on any exception.
            return a.getResourceId(0, 0);
        } catch (Exception e) {
            return -1;
        } finally {
            if (null != a) {
                a.recycle();
            }
        }
    }

    /**
     * 设置主题，App全局
     */
    public void setTheme(int newTheme) {
        // Changes memory only; saveTheme must be called separately for the value to survive a
        // restart.
        theme=newTheme;
    }

    /**
     * 从文件中初始化当前主题
     * @param context
     */
    public void loadTheme(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "theme",Context.MODE_PRIVATE);
        // A missing key yields 1, the same default as the field, so a fresh install starts in
        // theme 1.
        int savedTheme = preferences.getInt("theme", 1);
        setTheme(savedTheme);
    }

    /**
     * 保存主题到配置文件
     * @param context
     */
    public void saveTheme(Context context,int newTheme) {
         SharedPreferences preferences = context.getSharedPreferences(
                 "theme",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putInt("theme", newTheme);
        // commit writes synchronously and blocks the calling thread until the file is saved; the
        // in-memory theme is untouched, so call setTheme as well for an immediate change.
        editor.commit();
    }
}
