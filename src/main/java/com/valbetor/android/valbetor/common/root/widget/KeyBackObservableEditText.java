/*
 * A JFEditText that offers the back key to a listener before the input method handles it, so back
 * can be consumed while the soft keyboard is open.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class KeyBackObservableEditText extends JFEditText {
    private KeyBackObservableEditText.OnBackPressedListener backListener;

    public KeyBackObservableEditText(Context context) {
        super(context);
    }

    public KeyBackObservableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBackObservableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBackPressedListener(KeyBackObservableEditText.OnBackPressedListener l) {
        backListener = l;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        // The listener gets event.getAction(), so a single press usually calls it for ACTION_DOWN
        // and again for ACTION_UP. Returning true consumes that event; returning false, or having
        // no listener, hands it to super and the normal keyboard-closing handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (backListener != null) {
                if (backListener.onBackKey(event.getAction()))
                    return true;
            }

        }

        return super.onKeyPreIme(keyCode, event);
    }

    public interface OnBackPressedListener {
        boolean onBackKey(int action);
    }
}
