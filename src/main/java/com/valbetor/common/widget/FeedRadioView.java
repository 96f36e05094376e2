/*
 * Two-option toggle that inflates a FeedRadio between two labels and keeps the chosen side in
 * checkedIndex (1 left, 2 right). A click that changes the choice notifies the listener, redraws
 * the radio through setCheck, turns the chosen label white and gives the other label the theme
 * colour. Clicks do nothing until setListener has been called, and clicking the side already
 * chosen does nothing.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbetor.common.R;

public class FeedRadioView extends FrameLayout {

    public Context context;
    public TextView leftText;
    public TextView rightText;
    public FeedRadio radio;
    /**
     * Starts at 1, so the left side is shown as chosen; initView reads it before any click.
     */
    public int checkedIndex = 1;
    public OnCheckChangeListener listener;


    public FeedRadioView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public FeedRadioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * The listener receives the new index before the radio and label colours change, so during the
     * callback the view still shows the old choice.
     */
    private void onLeftClicked(Context context, View v) {
        if (null == listener) return;
        if (checkedIndex == 1) {
            return;
        } else {
            checkedIndex = 1;
            listener.onCheckChanged(checkedIndex);
            radio.setCheck(checkedIndex);
            leftText.setTextColor(Color.WHITE);
            rightText.setTextColor(context.getResources().getColor(R.color.com_main_b_color));
        }
    }

    private void onRightClicked(Context context, View v) {
        if (null == listener) return;
        if (checkedIndex == 2) {
            return;
        } else {
            checkedIndex = 2;
            listener.onCheckChanged(checkedIndex);
            radio.setCheck(checkedIndex);
            rightText.setTextColor(Color.WHITE);
            leftText.setTextColor(context.getResources().getColor(R.color.com_main_b_color));
        }
    }

    /**
     * Runs from both constructors, before any click can arrive. The click lambdas capture the
     * constructor's context and use it for colour lookups.
     */
    public final void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.feed_check_radio_view, this);
        radio = view.findViewById(R.id.feed_radio_view);
        leftText = view.findViewById(R.id.tv_left);
        rightText = view.findViewById(R.id.tv_end);

        // Makes the drawing and the label colours match the starting checkedIndex, since no click
        // has run yet.
        radio.setCheck(checkedIndex);
        if (checkedIndex == 1) {
            leftText.setTextColor(Color.WHITE);
            rightText.setTextColor(context.getResources().getColor(R.color.com_main_b_color));
        } else {
            rightText.setTextColor(Color.WHITE);
            leftText.setTextColor(context.getResources().getColor(R.color.com_main_b_color));
        }

        leftText = view.findViewById(R.id.tv_left);
        rightText = view.findViewById(R.id.tv_end);

        leftText.setOnClickListener(v -> onLeftClicked(context, v));
        rightText.setOnClickListener(v -> onRightClicked(context, v));
    }

    public void setListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckChangeListener {
        void onCheckChanged(int index);
    }
}
