/*
 * A labelled input row that inflates R.layout.edit_text_item into this RelativeLayout, binds a
 * label, an EditText, a clear image and two dividers, and sets them up from the EditItem styleable
 * attributes. Taps on the field, and the field gaining focus, both reach the listener's
 * onContentClick. The clear image empties the field and then reports onClearClick, but only while
 * clearing is enabled. suppressKeyboard keeps the soft keyboard from opening when the field is
 * focused.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;

import java.lang.reflect.Method;

public class JFEditItem extends RelativeLayout {

    private Context context;
    private TextView nameText;
    /**
     * The same instance getEdtContent returns; callers may reach it directly through this public
     * field.
     */
    public EditText contentEditText;
    private View topDivider, bottomDivider;
    /**
     * Gates only the onClearClick callback; the clear image empties the field whatever this holds.
     */
    private boolean clearEnabled = true;
    private JFEditItem.OnEditItemListener listener;
    private ImageView clearButton;

    public JFEditItem(Context context) {
        super(context);
        initView(context, null);
    }

    public JFEditItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void setOnEditItemListener(JFEditItem.OnEditItemListener l) {
        listener = l;
    }

    public String getContent() {
        return contentEditText.getText().toString();
    }

    public void setContent(String text) {
        contentEditText.setText(text);
    }

    public EditText getEdtContent() {
        return contentEditText;
    }

    /**
     * Besides gating the callback, disabling right-aligns the text and enabling left-aligns it;
     * the clear image's visibility is never touched here.
     */
    public void setIsClearEnable(boolean enable) {
        clearEnabled = enable;
        if(!enable) {
            contentEditText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        else {
            contentEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * setShowSoftInputOnFocus(false) stops the keyboard from appearing on later focus but does not
     * close a keyboard that is already open.
     */
    public void suppressKeyboard() {
        hideSoftKeyboard(contentEditText);
    }

    /**
     * Both constructors call this. Passing this as the root attaches the inflated children, so the
     * findViewById lookups below search them.
     */
    public void initView(Context context, AttributeSet attrs) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.edit_text_item, this);
        topDivider = view.findViewById(R.id.top_divider);
        bottomDivider = view.findViewById(R.id.bottom_divider);
        nameText = (TextView) view
                .findViewById(R.id.edit_name);
        contentEditText = (EditText) view
                .findViewById(R.id.edit_content);
        contentEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContentClick(contentEditText);
                }
            }
        });

        // A first tap on an unfocused EditText only takes focus and fires no onClick, so
        // performClick here is what lets that tap, or a programmatic focus, still reach
        // onContentClick.
        contentEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    contentEditText.performClick();
                }
            }
        });

        clearButton = (ImageView) view.findViewById(R.id.img_clear);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is cleared before the callback, so onClearClick always sees empty
                // text.
                contentEditText.getEditableText().clear();
                if (listener != null && clearEnabled) {
                    listener.onClearClick(v);
                }
            }
        });

        contentEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Starting from empty text lets the hint set below show.
        contentEditText.setText("");

        // Read by position: 0 is the label text, 1 the hint, 2 a numeric-password flag (default
        // false), 3 divider visibility (default true).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditItem);
        String name = typedArray.getString(0);
        String edit = typedArray.getString(1);
        boolean tip = typedArray.getBoolean(2, false);
        boolean isLineVisible = typedArray.getBoolean(3, true);
        // When false, the input type from the layout is left unchanged.
        if(tip){
            contentEditText.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD|InputType.TYPE_CLASS_NUMBER);
        }
        nameText.setText(name);
        contentEditText.setHint(edit);

        // One flag drives both dividers; GONE also removes the space they take.
        if(!isLineVisible){
            bottomDivider.setVisibility(GONE);
            topDivider.setVisibility(GONE);
        }else {
            bottomDivider.setVisibility(VISIBLE);
            topDivider.setVisibility(VISIBLE);
        }

        // Placed after the last read, since a recycled TypedArray must not be read again.
        typedArray.recycle();
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard(EditText ed) {
        // The reflective call catches any failure and prints it, which leaves focus behaviour
        // unchanged. Before HONEYCOMB, TYPE_NULL is used instead, and it also removes keyboard
        // text entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Method setSoftInputShownOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(ed, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ed.setInputType(InputType.TYPE_NULL);
        }

    }

    /**
     * onClearClick receives the clear image view; onContentClick receives the content field.
     */
    public interface OnEditItemListener {
        void onClearClick(View v);

        void onContentClick(EditText editText);
    }
}
