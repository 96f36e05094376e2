package com.syteria.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Two-colour labels such as "多/空博弈" or "涨/跌幅": the part before the slash is drawn in the
 * rise colour (red), the part after it in the fall colour (green) up to its first character.
 */
public class DifferentSizeTextUtil {

    private static DifferentSizeTextUtil instance;

    public static synchronized DifferentSizeTextUtil getInstance() {
        if (instance == null) {
            instance = new DifferentSizeTextUtil();
        }
        return instance;
    }

    private DifferentSizeTextUtil() {
    }

    public SpannableString getDifferentColorText(String text) {
        SpannableString spannable = new SpannableString(text);
        int slash = text.indexOf('/');
        if (slash <= 0) {
            return spannable;
        }
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F1757D")), 0, slash,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (slash + 1 < text.length()) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#40C6A0")), slash + 1, slash + 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
