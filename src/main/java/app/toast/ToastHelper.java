package app.toast;

import android.content.Context;

/**
 * The toast helper under this package's name: the same as {@link app.widget.ToastHelper}, whose
 * static getInstance, get, with and from give the toast.
 */
public class ToastHelper extends app.widget.ToastHelper {

    private ToastHelper(Context context) {
        super(context);
    }
}
