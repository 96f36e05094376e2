/*
 * Holds a process-wide language code and font scale in one lazily created instance. The values are
 * plain fields with no validation or change notification, and default to language 2 and scale 1.
 */
package com.ypx.imagepicker.utils;

/**
 * <p>更换多语言设置</p>
 */
public class MultiUtil {

    private int language = 2;
    private float fontScale = 1f;

    public static MultiUtil getInstance() {
        return MultiUtil.SMultiUtilHolder.INSTANCE;
    }

    /**
     * The holder class is initialised only on the first getInstance call, so the instance is
     * created lazily and exactly once by JVM class initialisation.
     */
    private static class SMultiUtilHolder {
        private static MultiUtil INSTANCE = new MultiUtil();
    }

    public float getFontScale() {
        return fontScale;
    }

    public int getLanguage() {
        return language;
    }

    public void setFontScale(float fontScale) {
        this.fontScale = fontScale;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setLanguageAndFontScale(int language, float fontScale) {
        this.language = language;
        this.fontScale = fontScale;
    }

    /**
     * A private constructor makes getInstance the only way to obtain an instance.
     */
    private MultiUtil() {
    }

}
