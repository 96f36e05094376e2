/*
 * An edit text that lets a listener see the back key before the input method handles it, and
 * optionally swallow it.
 */
package com.valbetor.find.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.valbetor.common.widget.JFEditText;

public class KeyBackObservableEditText extends JFEditText {

    public OnBackPressedListener onBackPressedListener;

    public KeyBackObservableEditText(Context context) {
        super(context);
    }

    public KeyBackObservableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBackObservableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 用户点击回退键
            if (onBackPressedListener != null && onBackPressedListener.onBackPressed(event.getAction())) {
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    /**
     * Return true to stop further handling of this back event.
     */
    public static interface OnBackPressedListener {
        boolean onBackPressed(int action);
    }
}
