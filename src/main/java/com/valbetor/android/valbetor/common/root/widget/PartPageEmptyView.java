/*
 * Empty-state block for part of a page, made of an optional icon beside a message and an optional
 * button. Every constructor runs initView, which shows defaults from XML attributes or falls back
 * to the no_data string; the code-only constructors then call showEmpty again to replace that
 * content. showEmpty can be called at any time to switch message, icon, button and listeners, and
 * an empty message or button label hides that view.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.UIUtil;

/**
 * 局部空页面
 */

public class PartPageEmptyView extends LinearLayout {

    private TextView textView;
    private TextView buttonView;

    public PartPageEmptyView(Context context) {
        super(context);
        initView(context, null);
    }

    public PartPageEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Passing an empty button label hides the button, so this form shows only the message.
     */
    public PartPageEmptyView(Context context, String text) {
        super(context);
        initView(context, null);
        showEmpty(text, -1, null, "", null);
    }

    public PartPageEmptyView(Context context, String text, int iconId, OnClickListener textListener) {
        super(context);
        initView(context, null);
        showEmpty(text, iconId, textListener, "", null);
    }

    public PartPageEmptyView(Context context, String text, int iconId, OnClickListener textListener, String btnText, OnClickListener btnListener) {
        super(context);
        initView(context, null);
        showEmpty(text, iconId, textListener, btnText, btnListener);
    }

    /**
     * Shows defaults right away, so a view declared in XML without a later showEmpty call still
     * displays a message.
     */
    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_part_page_empty_view, this);
        textView = (TextView) UIUtil.findViewById(view, R.id.part_empty_view_text);
        buttonView = (TextView) UIUtil.findViewById(view, R.id.part_empty_view_button);

        // With a null AttributeSet, as from the code constructors, every lookup returns its -1
        // default, so the view starts with the no_data text, no icon and no button.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PartPageEmptyView);
        int iconId = typedArray.getResourceId(0, -1);
        int textId = typedArray.getResourceId(1, -1);
        int btnText = typedArray.getResourceId(2, -1);

        Resources resources = context.getResources();
        // Resource ids are positive, so the > 0 checks treat the -1 default as "not set".
        String text = textId > 0 ? resources.getString(textId) : resources.getString(R.string.no_data);
        String buttonText = btnText > 0 ? resources.getString(btnText) : "";
        showEmpty(text, iconId, null, buttonText, null);
        typedArray.recycle();
    }

    public void showEmpty(String text, int iconId, String buttonText) {
        showEmpty(text, iconId, null, buttonText, null);
    }

    /**
     * Resets every part on each call, so calling it again with different arguments cleanly
     * replaces the previous state.
     */
    public void showEmpty(String text, int iconId, OnClickListener textListener, String btnName, OnClickListener buttonListener) {

        // An iconId of 0 or -1 removes any drawable left from an earlier call.
        if (iconId > 0) {
            Drawable drawable = getContext().getResources().getDrawable(iconId);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // A null listener here clears any earlier click handler on the message.
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
            textView.setOnClickListener(textListener);
        } else
            textView.setVisibility(GONE);

        // The button is shown only when it has a label, even if a listener is given.
        if (!TextUtils.isEmpty(btnName)) {
            buttonView.setVisibility(VISIBLE);
            buttonView.setText(btnName);
            buttonView.setOnClickListener(buttonListener);
        } else
            buttonView.setVisibility(GONE);
    }

    /**
     * Replaces only the button's listener and leaves its text and visibility unchanged, so a
     * hidden button stays hidden.
     */
    public void setBtnListener(OnClickListener btnListener){
        buttonView.setOnClickListener(btnListener);
    }

    public void setTextListener(OnClickListener btnListener){
        textView.setOnClickListener(btnListener);
    }
}
