package app.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast for the given context, got with getInstance, get, with or from (all the same) and
 * shown through ToastManager. The kinds (error, info, success, bottom, ...) all show the plain
 * toast.
 */
public class ToastHelper {

    protected final Context context;

    protected ToastHelper(Context context) {
        this.context = context;
    }

    public static ToastHelper getInstance(Context context) {
        return new ToastHelper(context);
    }

    public static ToastHelper get(Context context) {
        return getInstance(context);
    }

    public static ToastHelper with(Context context) {
        return getInstance(context);
    }

    public static ToastHelper from(Context context) {
        return getInstance(context);
    }

    public void show(int resId) {
        ToastManager.showRes(context, resId, Toast.LENGTH_SHORT);
    }

    public void show(CharSequence text) {
        ToastManager.showText(context, text, Toast.LENGTH_SHORT);
    }

    public void showText(int resId) {
        show(resId);
    }

    public void showText(CharSequence text) {
        show(text);
    }

    public void showToast(int resId) {
        show(resId);
    }

    public void showToast(CharSequence text) {
        show(text);
    }

    public void showMessage(int resId) {
        show(resId);
    }

    public void showMessage(CharSequence text) {
        show(text);
    }

    public void showError(CharSequence text) {
        show(text);
    }

    public void showInfo(CharSequence text) {
        show(text);
    }

    public void showSuccess(CharSequence text) {
        show(text);
    }

    public void showFail(CharSequence text) {
        show(text);
    }

    public void showBottom(CharSequence text) {
        show(text);
    }
}
