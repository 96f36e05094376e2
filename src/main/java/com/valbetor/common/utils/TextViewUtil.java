/*
 * Cuts a TextView down to a line limit with a trailing "...". Lines are counted in a runnable
 * posted after the text is set, so they reflect the new text. A helper removes a global layout
 * listener by the method name that fits the API level.
 */
package com.valbetor.common.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class TextViewUtil {

    @SuppressLint("NewApi")
    private static void removeGlobalOnLayoutListener(ViewTreeObserver obs, ViewTreeObserver.OnGlobalLayoutListener victim) {
        if (obs == null)
            return;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            obs.removeGlobalOnLayoutListener(victim);
        } else {
            obs.removeOnGlobalLayoutListener(victim);
        }
    }

    /**
     * 文字超过指定行数时截断,并以省略号结尾。
     */
    public static void setMaxEcplise(final TextView view,
                                     final int maxEcpliseLines, CharSequence text) {
        view.setText(text);
        view.post(() -> {
            if (view.getLineCount() > maxEcpliseLines) {
                String ecplise = "...";
                int lineend = view.getLayout().getLineEnd(maxEcpliseLines - 1);
                String result;
                if (lineend > text.length()) {
                    result = text.toString();
                } else {
                    result = text.subSequence(0, lineend - 1) + ecplise;
                }
                view.setText(result);
            }
        });
    }
}
