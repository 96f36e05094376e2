/*
 * Shows up and down percentages with a FeedRadio and a FeedRatioView under a collapsible top
 * layout. update formats both ratios, redraws the radio with the up ratio, colours the texts by
 * the stored setting and weights the two labels. It then either collapses the top layout or
 * expands it; when expanding, it pushes mode and ratio into the ratio view 500 ms later.
 * hidePending ties the delayed hide to any expand that arrives in between.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbetor.common.R;

import app.ui.NumberFormats;
import app.ui.SpHelper;
import app.ui.UiUtils;
import app.ui.ViewAnimations;

public class FeedUpDownRatioView extends FrameLayout {

    public Context context;
    public TextView upLabel;
    public TextView upRatioText;
    public TextView downLabel;
    public TextView downRatioText;
    public FeedRadio radio;
    public FeedRatioView ratioView;
    public RelativeLayout topLayout;
    /**
     * True from the start of a collapse until the delayed hide runs. An update with
     * isShowDefStatus false clears it, so the pending hideTopLayout does nothing and the layout
     * stays visible.
     */
    private boolean hidePending;

    public FeedUpDownRatioView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public FeedUpDownRatioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void update(double upRatio, double downRatio, int mode, int lastMode,int max,boolean isShowDefStatus) {
        upRatioText.setText(NumberFormats.formatPercentValue(upRatio, 2,true)+"");
        downRatioText.setText(NumberFormats.formatPercentValue(downRatio, 2,true)+"");

        // 45dp is reserved on each side and passed as the radio's margin; the radio's setRatio
        // also switches it to fill both shapes.
        radio.setRatio(upRatio, UiUtils.dpToPx(45) * 2);
        // Both labels stay hidden unless applyRatio later runs with mode -1.
        upLabel.setVisibility(View.GONE);
        downLabel.setVisibility(View.GONE);

        int colorConfig = SpHelper.getIntOrDefault(context,
                "sp_data", "stock_color_setting", 0);
        if (0 == colorConfig) { //红涨绿跌
            upLabel.setTextColor(context.getResources().getColor(R.color.feed_ratio_up));
            upRatioText.setTextColor(context.getResources().getColor(R.color.feed_ratio_up));
            downLabel.setTextColor(context.getResources().getColor(R.color.feed_ratio_down));
            downRatioText.setTextColor(context.getResources().getColor(R.color.feed_ratio_down));
        } else {//绿涨红跌
            upLabel.setTextColor(context.getResources().getColor(R.color.feed_ratio_down));
            upRatioText.setTextColor(context.getResources().getColor(R.color.feed_ratio_down));
            downLabel.setTextColor(context.getResources().getColor(R.color.feed_ratio_up));
            downRatioText.setTextColor(context.getResources().getColor(R.color.feed_ratio_up));
        }

        LinearLayout.LayoutParams upLayout = (LinearLayout.LayoutParams) upLabel.getLayoutParams();
        // Weights follow the ratios: 0.62 and 0.38 become 62 and 38, so the labels share the
        // LinearLayout's spare width 62:38.
        upLayout.weight = (float) (upRatio * 100);
        upLabel.setLayoutParams(upLayout);
        LinearLayout.LayoutParams downLayout = (LinearLayout.LayoutParams) downLabel.getLayoutParams();
        downLayout.weight = (float) (downRatio * 100);
        downLabel.setLayoutParams(downLayout);

        if (isShowDefStatus){
            if (topLayout.getVisibility() == View.VISIBLE) {
                ViewAnimations.collapseHeight(topLayout);
                hidePending = true;
                // The hide runs 300 ms after the collapse starts, and only if no expand has
                // cleared hidePending meanwhile.
                UiUtils.postDelayed(() -> hideTopLayout(), 300);
            }
        }else{
            // Also expands while a hide is pending, because mid-collapse the layout is still
            // VISIBLE and the first test alone would miss it.
            if (topLayout.getVisibility() == View.GONE || hidePending) {
                hidePending = false;
                topLayout.setVisibility(VISIBLE);
                ViewAnimations.animateHeight(topLayout, 0, UiUtils.dpToPx(40));
            }
        }

        if (!isShowDefStatus) {
            // Runs only when not showing the default status, so in that case the ratio view keeps
            // whatever it last drew.
            UiUtils.postDelayed(() -> applyRatio(mode, upRatio),500);
        }
    }

    /**
     * Mode -1 splits the bar at upRatio with 45dp reserved per side and reveals the labels. Mode 1
     * draws a full up bar. Any other mode passes ratio 0 with that mode as the type, which
     * FeedRatioView fills as a down bar only for 0.
     */
    private void applyRatio(int mode, double upRatio) {
        if (mode == -1) {
            ratioView.setRatio(upRatio, mode, UiUtils.dpToPx(45));
            upLabel.setVisibility(View.VISIBLE);
            downLabel.setVisibility(View.VISIBLE);
        } else if (mode == 1) {
            ratioView.setRatio(1.0, mode, 0);
        } else {
            ratioView.setRatio(0, mode, 0);
        }
    }

    private void hideTopLayout() {
        if (hidePending) {
            hidePending = false;
            topLayout.setVisibility(GONE);
        }
    }

    /**
     * Caches the seven child views that update relies on; the label cast in update requires
     * upLabel and downLabel to sit in a LinearLayout.
     */
    public final void initView(Context context, AttributeSet attrs){
        this.context = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.feed_up_down_ratio_view,this);

        ratioView = view.findViewById(R.id.feed_ratio_view_view);
        radio = view.findViewById(R.id.feed_radio_view);
        upLabel = view.findViewById(R.id.tv_up);
        upRatioText = view.findViewById(R.id.tv_up_ratio);
        downLabel = view.findViewById(R.id.tv_down);
        downRatioText = view.findViewById(R.id.tv_down_ratio);
        topLayout = view.findViewById(R.id.ratio_top);
    }
}
