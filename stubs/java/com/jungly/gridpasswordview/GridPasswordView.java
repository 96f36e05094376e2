/*
 * Stand-in for GridPasswordView (com.jungly.gridpasswordview), which no registry serves.
 * Written from how this project calls it: a row of boxes, one per digit, showing a dot for
 * each digit typed into a hidden field, and reporting changes and the full entry. The project
 * calls some members by the short names its shrinker gave them (a, b), kept as declared.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GridPasswordView extends FrameLayout {

    /** Told of each change (onTextChanged, also named a) and of a full entry (onInputFinish, b). */
    public interface OnPasswordChangedListener {
        default void onTextChanged(String psw) {
            a(psw);
        }

        default void onInputFinish(String psw) {
            b(psw);
        }

        default void a(String psw) {
            onTextChanged(psw);
        }

        default void b(String psw) {
            onInputFinish(psw);
        }
    }

    private static final int DEFAULT_LENGTH = 6;

    /** The hidden field that takes the digits. */
    public final EditText a;
    private final LinearLayout boxes;
    private final int passwordLength;
    private boolean passwordVisible;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        passwordLength = length(attrs);
        a = new EditText(context);
        a.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        a.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
        a.setCursorVisible(false);
        a.setBackground(null);
        a.setTextColor(Color.TRANSPARENT);

        boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(Math.max(1, (int) context.getResources().getDisplayMetrics().density), Color.GRAY);
        border.setColor(Color.WHITE);
        boxes.setBackground(border);
        for (int i = 0; i < passwordLength; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(18);
            boxes.addView(box, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The field lies over the boxes, its text and background invisible, so taps reach it.
        addView(a, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        a.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                render(psw);
                if (listener != null) {
                    listener.onTextChanged(psw);
                    if (psw.length() == passwordLength) {
                        listener.onInputFinish(psw);
                    }
                }
            }
        });
    }

    /** The layout's gpvPasswordLength, else the library's 6. */
    private static int length(AttributeSet attrs) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("gpvPasswordLength".equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeIntValue(i, DEFAULT_LENGTH);
            }
        }
        return DEFAULT_LENGTH;
    }

    private void render(String psw) {
        for (int i = 0; i < boxes.getChildCount(); i++) {
            TextView box = (TextView) boxes.getChildAt(i);
            if (i < psw.length()) {
                box.setText(passwordVisible ? String.valueOf(psw.charAt(i)) : "\u25CF");
            } else {
                box.setText("");
            }
        }
    }

    /** Focuses the hidden field and opens the keyboard for it. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        a.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(a, InputMethodManager.SHOW_IMPLICIT);
        }
        return handled;
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public String getPassWord() {
        return a.getText().toString();
    }

    public void setPassword(String password) {
        a.setText(password == null ? "" : password);
    }

    public void clearPassword() {
        a.setText("");
    }

    /** Removes the last digit. */
    public void a() {
        Editable text = a.getText();
        if (text.length() > 0) {
            text.delete(text.length() - 1, text.length());
        }
    }

    /** clearPassword */
    public void b() {
        clearPassword();
    }

    public void setPasswordVisibility(boolean visible) {
        passwordVisible = visible;
        render(getPassWord());
    }

    public void togglePasswordVisibility() {
        setPasswordVisibility(!passwordVisible);
    }
}
