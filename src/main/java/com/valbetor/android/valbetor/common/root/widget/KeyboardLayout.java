/*
 * A FrameLayout that infers whether the soft keyboard is shown from the bottom coordinate of each
 * layout pass, measured against the bottom recorded on the first pass. keyboardShown makes each
 * show or hide transition fire the listener once, not on every layout.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.valbetor.android.utils.logger.Logger;

public class KeyboardLayout extends FrameLayout {
    private boolean initialized;
    private int baseHeight;
    private boolean keyboardShown;

    private onKybdsChangeListener keyboardListener;

    public KeyboardLayout(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context) {
        super(context);
    }

    public void setOnkbdStateListener(onKybdsChangeListener listener) {
        keyboardListener = listener;
    }

    /**
     * The first pass fixes baseHeight for the lifetime of the view. A listener set after that pass
     * never receives the initial state callback.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!initialized) {
            initialized = true;
            baseHeight = b;
            if (keyboardListener != null) {
                keyboardListener
                        .onKeyboardStateChanged(-1);
            }
        }

        if (initialized && !keyboardShown) {
            // Only a shrink of more than 200 px counts as shown. With baseHeight 1800, a bottom of
            // 1500 (difference 300) reports shown, while 1650 (difference 150) reports nothing.
            if ((baseHeight - b) > 200) {
                keyboardShown = true;
                if (keyboardListener != null) {
                    Logger.debug("KeyboardLayout","soft keyboard show!!!");
                    keyboardListener
                            .onKeyboardStateChanged(-3);
                }
            }
        }

        if (initialized && keyboardShown) {
            // Hidden is reported only once the bottom is back at or beyond the baseline; for
            // example, 1790 against 1800 still counts as shown.
            if (baseHeight <= b) {
                keyboardShown = false;
                if (keyboardListener != null) {
                    Logger.debug("KeyboardLayout","soft keyboard hide!!!");
                    keyboardListener
                            .onKeyboardStateChanged(-2);
                }
            }
        }
        // Callbacks fire before the children are laid out in this pass.
        super.onLayout(changed, l, t, r, b);
    }

    public interface onKybdsChangeListener {
        public void onKeyboardStateChanged(int state); // -1表示初始化，-2表示隐藏，-3表示显示
    }
}
