/*
 * A FrameLayout that drops the left, top and right system-window insets and keeps only the bottom
 * one, on both the older fitSystemWindows path and the WindowInsets path. Padding from fitting
 * system windows is then applied at the bottom only, with none added at the top or sides.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class JFFrameLayout extends FrameLayout {
    public JFFrameLayout(@NonNull Context context) {
        super(context);
    }

    public JFFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JFFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        /****
         *
         * insets矩形表示需要给系统UI预留的Root视图四边距
         *
         * 这里将左、上、右三边赋值为0，只保留底部的预留
         *
         ***/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @RequiresApi(api = 20)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        /************************
         * 说明同上面方法实现
         * ******************/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // replaceSystemWindowInsets returns a new WindowInsets object and leaves the incoming
            // one unchanged; e.g. insets of left 0, top 63, right 0, bottom 126 reach the
            // superclass as 0, 0, 0, 126.
            return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom()));
        }
        return insets;
    }
}
