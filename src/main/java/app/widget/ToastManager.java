package app.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the app's toasts one at a time: a new toast replaces the one still on screen.
 */
public final class ToastManager {

    private static Toast current;

    private ToastManager() {
    }

    public static void showText(Context context, CharSequence text, int duration) {
        // Nothing to show without a context or a text.
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        cancel();
        current = Toast.makeText(context.getApplicationContext(), text, duration);
        current.show();
    }

    public static void showRes(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        showText(context, context.getString(resId), duration);
    }

    public static void cancel() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
