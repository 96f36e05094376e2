/*
 * An input field that offers the back key to a listener in onKeyPreIme, before the input method
 * handles it. When the listener returns true the key is consumed; otherwise the default handling
 * runs.
 */
package com.valbetor.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.valbetor.common.widget.JFEditText;

/**
 * 可在Activity/Fragment之前监听返回键的输入框
 */
public class KeyBackObservableEditText extends JFEditText {

    private OnBackPressedListener mListener;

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
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Called for both the down and the up event; the action lets the listener tell them
            // apart. Returning true for only one of the two lets the other one through.
            if (mListener != null && mListener.onBackPressed(event.getAction())) {
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        mListener = listener;
    }

    /**
     * Return true to consume the back event; action is the KeyEvent action.
     */
    public static interface OnBackPressedListener {
        boolean onBackPressed(int action);
    }
}
