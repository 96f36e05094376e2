/*
 * Shows or cancels short toasts by passing a string resource or text to ToastManager with
 * Toast.LENGTH_SHORT.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import app.widget.ToastManager;

public abstract class ToastHelper {
    public static void showToast(Context context, int resId) {
        ToastManager.showRes(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToastText(Context context, String text) {
        ToastManager.showText(context, text, Toast.LENGTH_SHORT);
    }

    public static void cancelToast() {
        ToastManager.cancel();
    }
}
