/*
 * Concrete status views for BaseLoadingView: the loading, empty and error states are each a
 * centred grey 12sp TextView that fills the frame and is at least 60dp tall. Subclasses still
 * provide the data view and the loading logic.
 */
package com.valbetor.android.utils.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valbetor.android.utils.UIUtil;

public abstract class LoadingCard extends BaseLoadingView {

    public LoadingCard(Context context) {
        super(context);
    }

    @Override
    public View getEmptyView() {
        // Each getter builds a new view; BaseLoadingView calls each getter once, during
        // construction.
        TextView textView = new TextView(getContext());
        textView.setText("\u6682\u65e0\u6570\u636e");
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(12);
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        // The minimum height keeps the status text at least 60dp tall even when the frame would
        // otherwise wrap to less.
        textView.setMinHeight(UIUtil.dpToPx(60.0F));
        return textView;
    }

    @Override
    public View getErrorView() {
        // BaseLoadingView attaches its retry click listener to this view, so a tap anywhere on the
        // text starts loading again.
        TextView textView = new TextView(getContext());
        textView.setText("\u52a0\u8f7d\u6570\u636e\u5931\u8d25\uff0c\u8f7b\u89e6\u5c4f\u5e55\u91cd\u65b0\u52a0\u8f7d\u3002");
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(12);
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setMinHeight(UIUtil.dpToPx(60.0F));
        return textView;
    }

    @Override
    public View getLoadingView() {
        TextView textView = new TextView(getContext());
        textView.setText("正在加载数据...");
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(12);
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setMinHeight(UIUtil.dpToPx(60.0F));
        return textView;
    }

    /**
     * Redeclared abstract, so concrete subclasses must still supply the data view and loadData.
     */
    @Override
    public abstract View getDataView();

    @Override
    public abstract void loadData();
}
