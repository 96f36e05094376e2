/*
 * Infers soft-keyboard visibility from how the bottom edge moves between layouts and reports it
 * through a listener as integer codes: -1 on the first layout, -3 when shown, -2 when hidden. The
 * first layout's bottom is the baseline and is never updated. The keyboardShown flag makes each
 * show or hide report once per change.
 */
package com.valbetor.find.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class KeyboardLayout extends FrameLayout {

    public KeyboardLayoutStateListener stateListener;
    public int lastBottom;
    public boolean keyboardShown;
    public boolean initialized;

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context) {
        super(context);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!initialized) {
            initialized = true;
            lastBottom = bottom;
            // A listener set after the first layout never receives -1.
            if (stateListener != null) {
                stateListener.onKeyboardState(-1);
            }
        }

        if (initialized && !keyboardShown) {
            // The 200 threshold is in raw pixels; e.g. a baseline of 1920 and a bottom of 1100
            // give 820, so this counts as shown.
            if (lastBottom - bottom > 200) {
                keyboardShown = true;
                if (stateListener != null) {
                    stateListener.onKeyboardState(-3);
                }
            }
        }

        if (initialized && keyboardShown) {
            // Hidden once the bottom is back at or below the baseline; the show step above cannot
            // also trigger this within the same call.
            if (lastBottom <= bottom) {
                keyboardShown = false;
                if (stateListener != null) {
                    stateListener.onKeyboardState( -2);
                }
            }
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    public void setOnkbdStateListener(KeyboardLayoutStateListener listener){
        this.stateListener = listener;
    }

    public static interface KeyboardLayoutStateListener{
        public void onKeyboardState( int state);
    }
}
