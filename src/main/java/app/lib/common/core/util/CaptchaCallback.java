package app.lib.common.core.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: when the visible part of the window
 * shrinks by more than a quarter of its height the keyboard counts as shown, and when it grows
 * back as hidden. Each change is reported once, with the keyboard's height in pixels.
 */
public class CaptchaCallback {

    public interface KeyboardListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide(int keyboardHeight);
    }

    private final View rootView;
    private final KeyboardListener listener;
    private boolean shown;

    private CaptchaCallback(Activity activity, KeyboardListener listener) {
        this.rootView = activity.getWindow().getDecorView();
        this.listener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                check();
            }
        });
    }

    /** Starts watching the activity's window; the listener hears every keyboard change. */
    public static CaptchaCallback register(Activity activity, KeyboardListener listener) {
        return new CaptchaCallback(activity, listener);
    }

    private void check() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int total = rootView.getHeight();
        if (total == 0) {
            return;
        }
        int keyboardHeight = total - visible.bottom;
        boolean nowShown = keyboardHeight > total / 4;
        if (nowShown != shown) {
            shown = nowShown;
            if (nowShown) {
                listener.onKeyboardShow(keyboardHeight);
            } else {
                listener.onKeyboardHide(0);
            }
        }
    }
}
