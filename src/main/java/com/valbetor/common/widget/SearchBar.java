/*
 * Wraps an inflated search layout and turns user actions into SearchListener calls: every text
 * change passes the full text to onInputChanged and shows or hides the delete icon, the delete
 * icon clears the text, and the right button calls onCancel. The callback is read at event time,
 * so it can be set or replaced at any point after construction. Each constructor runs init, which
 * inflates the layout and wires the listeners. The setters and applyTheme only restyle the
 * inflated child views.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.MdiMinusPaint;

public class SearchBar extends LinearLayout {

    public View rootView;
    public ImageView deleteIcon;
    public TextView rightButton;
    public View contentArea;
    public ImageView leftIcon;
    public EditText input;
    public Context context;
    /**
     * May be null; each call site checks it first, so events that happen before setCallBack are
     * dropped rather than queued.
     */
    public SearchListener callBack;

    public interface SearchListener {
        void onInputChanged(String input);

        void onCancel();
    }

    public void setCallBack(SearchListener callBack) {
        this.callBack = callBack;
    }

    public SearchBar(Context context) {
        super(context);
        init(context);
    }

    public SearchBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    //清空文本
    private void onDeleteClick(View view) {
        // Setting empty text runs the watcher's afterTextChanged, so the callback receives "" and
        // the delete icon is hidden by the same path as manual deletion.
        input.setText("");
    }

    //点击右侧按钮
    private void onRightBtnClick(View view) {
        // The right button only reports cancel; the typed text stays as it is.
        if (callBack != null) {
            callBack.onCancel();
        }
    }

    public final void init(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout's views under the bar and returns
        // the bar itself, so the lookups below search its new children.
        final View view = LayoutInflater.from(context).inflate(R.layout.search_bar, this);
        input = view.findViewById(R.id.etInput);
        leftIcon = view.findViewById(R.id.ivLeft);
        rightButton = view.findViewById(R.id.tvRightBtn);
        contentArea = view.findViewById(R.id.llArea);
        rootView = view.findViewById(R.id.root_view);
        deleteIcon = view.findViewById(R.id.iv_delete);
        rightButton.setOnClickListener(this::onRightBtnClick);
        deleteIcon.setOnClickListener(this::onDeleteClick);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (callBack != null) {
                    callBack.onInputChanged(editable.toString());
                }
                // Example: typing "a" makes the icon VISIBLE, and deleting back to "" makes it
                // GONE; until the first edit its visibility is whatever the layout declares.
                deleteIcon.setVisibility(TextUtils.isEmpty(editable)?GONE:VISIBLE);

            }
        });
    }

    public EditText getEditText() {
        return input;
    }

    /**
     * The argument is a string resource id and is passed to setHint(int), not shown as a number.
     */
    public void setInputHint(int phone_lable) {
        input.setHint(phone_lable);
    }

    public void setInputHint(String hint) {
        input.setHint(hint);
    }

    public void setIvLeft(int drawableId) {
        leftIcon.setImageResource(drawableId);
    }
    public void setIvLeft(Drawable drawable) {
        leftIcon.setImageDrawable(drawable);
    }

    public void setRightBtnColor(int color) {
        rightButton.setTextColor(color);
    }

    public void setRightBtnTxt(int res) {
        rightButton.setText(res);
    }

    public void setRightBtnTxt(String res) {
        rightButton.setText(res);
    }

    public void setTextColor(int color) {
        input.setTextColor(color);
    }

    public void setInputColor(int color) {
        input.setHintTextColor(color);
    }

    public void applyTheme(ThemeManager manager) {

        // Each lookup passes the theme resource id from MdiMinusPaint.getThemeResIdFor(manager),
        // so the colors and drawables come from the same theme; colors set earlier through
        // setTextColor, setInputColor or setRightBtnColor are overwritten.
        int color = manager.getColor(context, R.attr.com_b_w_txt_color, MdiMinusPaint.getThemeResIdFor(manager));
        rightButton.setTextColor(color);
        input.setTextColor(color);
        rootView.setBackgroundColor(manager.getColor(context, R.attr.com_page_bg_2, MdiMinusPaint.getThemeResIdFor(manager)));
        int inputColor = manager.getColor(context, R.attr.share_txt_color2, MdiMinusPaint.getThemeResIdFor(manager));
        input.setHintTextColor(inputColor);
        int drawable = manager.getResourceId(context, R.attr.com_input_shape, MdiMinusPaint.getThemeResIdFor(manager));
        contentArea.setBackgroundResource(drawable);
        int searchIcon = manager.getResourceId(context, R.attr.com_ic_stk_search, MdiMinusPaint.getThemeResIdFor(manager));
        leftIcon.setImageResource(searchIcon);
        int delete = manager.getResourceId(context, R.attr.ic_delete_icon, MdiMinusPaint.getThemeResIdFor(manager));
        deleteIcon.setImageResource(delete);
    }
}
