/*
 * A RelativeLayout twin of KeyboardLayout that uses the same detection: the first layout's bottom
 * becomes the baseline, a later bottom more than 200 px higher reports the keyboard shown, and a
 * bottom back at the baseline reports it hidden. The two checks run in sequence in one pass, and
 * keyboardShown keeps a single pass from reporting both transitions. The log tag is also
 * "KeyboardLayout".
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.valbetor.android.utils.logger.Logger;

public class KeyboardRelativeLayout extends RelativeLayout {
    private boolean initialized;
    private int baseHeight;
    private boolean keyboardShown;

    private onKybdsChangeListener keyboardListener;

    public KeyboardRelativeLayout(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardRelativeLayout(Context context) {
        super(context);
    }

    public void setOnkbdStateListener(onKybdsChangeListener listener) {
        keyboardListener = listener;
    }

    /**
     * Order matters: baseline capture must come before the shown check, so the first pass compares
     * b against itself and reports nothing more.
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
            // For example, with baseHeight 2000, a bottom of 1700 marks the keyboard shown. A
            // bottom of exactly 1800, a difference of 200, does not, because the test is strictly
            // greater.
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
            // Any bottom at or above the baseline clears the shown state, including one taller
            // than the first layout.
            if (baseHeight <= b) {
                keyboardShown = false;
                if (keyboardListener != null) {
                    Logger.debug("KeyboardLayout","soft keyboard hide!!!");
                    keyboardListener
                            .onKeyboardStateChanged(-2);
                }
            }
        }
        super.onLayout(changed, l, t, r, b);
    }

    public interface onKybdsChangeListener {
        public void onKeyboardStateChanged(int state); // -1表示初始化，-2表示隐藏，-3表示显示
    }
}
