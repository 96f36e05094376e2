/*
 * Stand-in for the WordPress Android editor (org.wordpress.android.editor), which no registry
 * serves. Written from how this project calls it; the project calls its members by the short
 * names its shrinker gave them (two shrunk builds, so some members have two names).
 */
package org.wordpress.android.editor.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /** A short toast of a string resource. */
    public static Toast a(Context context, int stringResId) {
        return a(context, context.getString(stringResId));
    }

    /** A short toast. */
    public static Toast a(Context context, CharSequence text) {
        return show(context, text, Toast.LENGTH_SHORT);
    }

    /** A long toast. */
    public static Toast b(Context context, CharSequence text) {
        return show(context, text, Toast.LENGTH_LONG);
    }

    private static Toast show(Context context, CharSequence text, int duration) {
        if (context == null || text == null) {
            return null;
        }
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
        return toast;
    }
}
