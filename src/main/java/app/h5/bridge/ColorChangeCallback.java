package app.h5.bridge;

import androidx.annotation.ColorInt;

/**
 * 颜色变化回调接口
 */
public interface ColorChangeCallback {
    /**
     * 当颜色状态改变时调用
     * @param oldColor 第一个颜色值
     * @param newColor 第二个颜色值
     */
    void onColorsChanged(@ColorInt int oldColor, @ColorInt int newColor);
}
