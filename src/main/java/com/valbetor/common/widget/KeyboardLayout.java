/*
 * Detects the soft keyboard by watching this layout's bottom edge on each layout pass and reports
 * changes to a KeyboardStateListener. The first pass stores the bottom as the base height and
 * reports -1; later passes compare the bottom against that base.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.LogUtil;

/**
 * 软键盘显示/隐藏监控
 */
public class KeyboardLayout extends FrameLayout {

    public boolean keyboardShown;

    public boolean initialized;

    public int baseHeight;

    public KeyboardStateListener stateListener;

    public interface KeyboardStateListener {
        // -1:未确定 -2:隐藏 -3:显示
        void onStateChanged(int state);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!initialized) {
            initialized = true;
            baseHeight = bottom;
            // A listener set after the first layout never receives -1, while the flags still
            // change with no listener set.
            if (stateListener != null) {
                stateListener.onStateChanged(-1);
            }
        }

        // Shown once the bottom rises more than 200px above the base; e.g. base 1920 and bottom
        // 1100 differ by 820, so -3 is reported once and keyboardShown blocks repeats.
        if (initialized && !keyboardShown && ((baseHeight - bottom) > 200)) {
            keyboardShown = true;
            if (stateListener != null) {
                LogUtil.printLongAtLevel2("KeyboardLayout", "soft keyboard show!!!");
                stateListener.onStateChanged(-3);
            }
        }
        // Hidden again only when the bottom returns to at least the base, and then -2 is reported.
        if (initialized && keyboardShown && (baseHeight <= bottom)) {
            keyboardShown = false;
            if (stateListener != null) {
                LogUtil.printLongAtLevel2("KeyboardLayout", "soft keyboard hide!!!");
                stateListener.onStateChanged(-2);
            }
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    public void setOnkbdStateListener(KeyboardStateListener listener) {
        stateListener = listener;
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context) {
        super(context);
    }
}
