package com.valbetor.trade.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a number field to a plain decimal with at most {@code digits} places after the point:
 * a leading point becomes "0.", a second point and any extra places are dropped as they are typed.
 */
public class DecimalInputTextWatcher implements TextWatcher {

    public enum Type {
        decimal
    }

    private final Type type;
    private final int digits;

    public DecimalInputTextWatcher(Type type, int digits) {
        this.type = type;
        this.digits = digits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (type != Type.decimal || s == null) {
            return;
        }
        String text = s.toString();
        if (text.startsWith(".")) {
            s.insert(0, "0");
            return;
        }
        int point = text.indexOf('.');
        if (point < 0) {
            return;
        }
        int second = text.indexOf('.', point + 1);
        if (second >= 0) {
            s.delete(second, second + 1);
            return;
        }
        int allowedEnd = digits <= 0 ? point : point + 1 + digits;
        if (text.length() > allowedEnd) {
            s.delete(allowedEnd, text.length());
        }
    }
}
