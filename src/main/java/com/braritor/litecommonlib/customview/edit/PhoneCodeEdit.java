/*
 * Builds a four-slot code entry widget: one EditText takes each typed value, which is moved into
 * the codes list and shown in one of four TextViews. After each change, updateCodeText redraws the
 * slots, highlights the divider under the next slot and tells the listener whether four entries
 * exist. The codes list is the shared state: the text watcher appends to it and the key listener
 * trims it. bindViews must run before bindListeners so that codeInput exists.
 */
package com.braritor.litecommonlib.customview.edit;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braritor.litecommonlib.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneCodeEdit extends RelativeLayout {

    public TextView tvCode1;
    public TextView tvCode2;
    public TextView tvCode3;
    public TextView tvCode4;

    public View divider1;
    public View divider2;
    public View divider3;
    public View divider4;

    public EditText codeInput;
    /**
     * Holds the entered values in order, at most four. Each non-empty text change is stored as one
     * entry, whatever its length.
     */
    public List<String> codes = new ArrayList<>();
    public OnInputListener inputListener;

    public Context context;
    public InputMethodManager inputMethodManager;

    public PhoneCodeEdit(Context context) {
        super(context);
        // context is set before init because init inflates the layout and looks up the input
        // service through it.
        this.context = context;
        init();
    }

    public PhoneCodeEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Reports completion only when exactly four entries exist. With no listener set, it does
     * nothing.
     */
    public final void notifyInputListener() {
        if (inputListener == null) {
            return;
        }
        if (codes.size() == 4) {
            inputListener.onCodeComplete(getPhoneCode());
        } else {
            inputListener.onCodeIncomplete();
        }
    }

    public final void bindListeners() {
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field below fires this watcher again with empty text, and this
                // guard ends that second pass.
                if (s == null || s.length() <= 0) {
                    return;
                }
                // Emptying the field lets each value arrive as a fresh change. A fifth value is
                // read and dropped without changing the slots.
                codeInput.setText("");
                if (codes.size() < 4) {
                    codes.add(s.toString());
                    updateCodeText();
                }
            }
        });
        codeInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of a delete removes an entry, so one press removes one
                // value. With no entries it returns false, and the key is left to default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (codes.size() > 0) {
                        codes.remove(codes.size() - 1);
                        updateCodeText();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public final void bindViews(View view) {
        tvCode1 = view.findViewById(R.id.tv_code1);
        tvCode2 = view.findViewById(R.id.tv_code2);
        tvCode3 = view.findViewById(R.id.tv_code3);
        tvCode4 = view.findViewById(R.id.tv_code4);
        codeInput = view.findViewById(R.id.et_code);

        divider1 = view.findViewById(R.id.v1);
        divider2 = view.findViewById(R.id.v2);
        divider3 = view.findViewById(R.id.v3);
        divider4 = view.findViewById(R.id.v4);

    }


    public final void init() {
        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Inflating with this as the root attaches the layout to the widget, so the lookups in
        // bindViews find its child views.
        View view = LayoutInflater.from(context).inflate(R.layout.lite_phone_code, this);
        bindViews(view);
        bindListeners();
    }

    /**
     * Joins the entries in the order they were entered. For example, "1","2","3","4" gives "1234",
     * and no entries give an empty string.
     */
    public String getPhoneCode() {
        StringBuilder builder = new StringBuilder();
        for (String code : codes) {
            builder.append(code);
        }
        return builder.toString();
    }


    public final void updateDividerColors() {
        int defaultColor = context.getResources().getColor(R.color.app_divider);
        int hilightColor = context.getResources().getColor(R.color.app_main_btn_bg);

        //reset all dividers to the default color
        divider1.setBackgroundColor(defaultColor);
        divider2.setBackgroundColor(defaultColor);
        divider3.setBackgroundColor(defaultColor);
        divider4.setBackgroundColor(defaultColor);

        //hilite the input one.
        if (codes.size() == 0) {
            divider1.setBackgroundColor(hilightColor);
        }
        if (codes.size() == 1) {
            divider2.setBackgroundColor(hilightColor);
        }
        if (codes.size() == 2) {
            divider3.setBackgroundColor(hilightColor);
        }
        // The highlight marks the slot the next value goes into. At three or four entries it stays
        // on the fourth divider, since there is no fifth slot.
        if (codes.size() >= 3) {
            divider4.setBackgroundColor(hilightColor);
        }
    }

    //refresh codes text UI
    public final void updateCodeText() {
        // Slots past the current count get empty text, so the slot freed by a delete is cleared.
        String code1 = codes.size() >= 1 ? codes.get(0) : "";
        String code2 = codes.size() >= 2 ? codes.get(1) : "";
        String code3 = codes.size() >= 3 ? codes.get(2) : "";
        String code4 = codes.size() >= 4 ? codes.get(3) : "";
        tvCode1.setText(code1);
        tvCode2.setText(code2);
        tvCode3.setText(code3);
        tvCode4.setText(code4);
        // The listener is notified last, so the views already show the new state when it runs.
        updateDividerColors();
        notifyInputListener();
    }

    public void setOnInputListener(OnInputListener listener) {
        this.inputListener = listener;
    }

    public interface OnInputListener {
        void onCodeComplete(String code);

        void onCodeIncomplete();
    }
}
