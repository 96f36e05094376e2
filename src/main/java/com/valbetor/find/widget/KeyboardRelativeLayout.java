/*
 * Runs KeyboardLayout's keyboard detection on a RelativeLayout base, with its own listener type.
 * It uses the same codes: -1 on the first layout, -3 when the bottom rises more than 200 pixels
 * above the first layout's bottom, and -2 when it returns to it. Every call still passes through
 * to the normal RelativeLayout layout.
 */
package com.valbetor.find.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardRelativeLayout extends RelativeLayout {

    public KeyboardRelativeLayoutStateListener stateListener;
    public int lastBottom;
    public boolean keyboardShown;
    public boolean initialized;

    public KeyboardRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!initialized) {
            initialized = true;
            // This baseline is taken once and kept, so it assumes the first layout happens with
            // the keyboard closed.
            lastBottom = bottom;
            if (stateListener != null) {
                stateListener.onKeyboardState(-1);
            }
        }

        if (initialized && !keyboardShown) {
            // Example: a baseline of 1800 and a bottom of 1000 give a drop of 800, which is over
            // 200, so the keyboard counts as shown.
            if (lastBottom - bottom > 200) {
                keyboardShown = true;
                if (stateListener != null) {
                    stateListener.onKeyboardState(-3);
                }
            }
        }

        if (initialized && keyboardShown) {
            if (lastBottom <= bottom) {
                keyboardShown = false;
                if (stateListener != null) {
                    stateListener.onKeyboardState( -2);
                }
            }
        }

        // Detection runs before children are placed, so the listener sees the change before this
        // layout pass finishes.
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setOnkbdStateListener(KeyboardRelativeLayoutStateListener listener){
        this.stateListener = listener;
    }

    public static interface KeyboardRelativeLayoutStateListener{
        public void onKeyboardState( int state);
    }
}
