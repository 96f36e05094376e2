package com.braritor.litecommonlib.widget.ethkeyboard;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number pad for the trade price and quantity fields: digits, a decimal point (unless hidden)
 * and delete, typed into the bound EditText at its cursor.
 */
public class EthKeyboardView extends LinearLayout {
    private static final String DELETE = "\u232B";
    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {".", "0", DELETE}
    };

    private EditText editText;
    private TextView pointKey;

    public EthKeyboardView(Context context) {
        this(context, null);
    }

    public EthKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EthKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int keyHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics());
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            for (final String key : row) {
                TextView keyView = new TextView(context);
                keyView.setText(key);
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                keyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
                if (".".equals(key)) {
                    pointKey = keyView;
                }
                rowLayout.addView(keyView, new LayoutParams(0, keyHeight, 1f));
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setEdittext(EditText editText) {
        this.editText = editText;
    }

    /**
     * Hides the decimal point key (its place stays empty), for whole-number fields.
     */
    public void setHidePoint(boolean hidePoint) {
        pointKey.setVisibility(hidePoint ? View.INVISIBLE : View.VISIBLE);
    }

    private void onKey(String key) {
        if (editText == null) return;
        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            start = editable.length();
            end = start;
        }
        if (DELETE.equals(key)) {
            if (start != end) {
                editable.delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                editable.delete(start - 1, start);
            }
            return;
        }
        if (".".equals(key) && editable.toString().contains(".")) {
            return;
        }
        editable.replace(Math.min(start, end), Math.max(start, end), key);
    }
}
