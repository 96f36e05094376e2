/*
 * Pull-to-refresh header that stacks a status text above a small loading image inside a vertical
 * LinearLayout. It reacts to PullRefreshLayout's pull callbacks. Pull progress is forwarded to an
 * optional OnPullChangeListener. onPrepare and onRefreshing set the RefreshText strings at index 0
 * and 1, refreshing also starts the rotation, and onReset stops it. Because it extends
 * NestedRelativeLayout, drags on the header itself are passed to ancestors as nested scrolls.
 */
package com.braritor.litecommonlib.bridge.uilib.refresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.braritor.litecommonlib.R;
import com.braritor.litecommonlib.bridge.uilib.refresh.PullRefreshLayout;

import app.common.lib.bridge.util.DisplayUtils;
import app.common.lib.bridge.ui.refresh.text.RefreshText;

public class WkRefreshHeader extends NestedRelativeLayout implements PullRefreshLayout.PullListener {
    public ImageView loadingView;
    public TextView statusText;
    public Animation rotateAnimation;
    public OnPullChangeListener onPullChangeListener;

    /**
     * NestedRelativeLayout chains its own constructors internally, so initView runs exactly once
     * per instance.
     */
    public WkRefreshHeader(Context context) {
        super(context);
        initView();
    }

    public WkRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WkRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Does nothing when no listener is set.
     */
    @Override
    public void onPull(float currentPercent) {
        if (onPullChangeListener != null) {
            onPullChangeListener.onPull(currentPercent);
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
    }

    /**
     * Stops the rotation whatever the value of isComplete.
     */
    @Override
    public void onReset(boolean isComplete) {
        if (loadingView != null) {
            loadingView.clearAnimation();
        }
    }

    @Override
    public void onPrepare() {
        // 恢复初始文案
        statusText.setText(RefreshText.getInstance().getText(0));
    }

    /**
     * Relies on initView having created both the view and the animation.
     */
    @Override
    public void onRefreshing() {
        loadingView.startAnimation(rotateAnimation);
        statusText.setText(RefreshText.getInstance().getText(1));

    }

    public OnPullChangeListener getOnPullChangeLister() {
        return onPullChangeListener;
    }

    /**
     * 初始化刷新动画
     */
    public final void initAnimation() {
        // A linear interpolator keeps the rotation at constant speed rather than easing at each
        // loop.
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.circle_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);

    }

    public final void initView() {
        // The animation is created first so it exists before any refresh callback can use it.
        initAnimation();
        // Sets the header's minimum height to 95 dp.
        setMinimumHeight(DisplayUtils.dp2px(getContext(), 95));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        //外层容器的属性
        LinearLayout containerLinearLayout = new LinearLayout(getContext());
        containerLinearLayout.setOrientation(LinearLayout.VERTICAL);
        containerLinearLayout.setLayoutParams(params);
        addView(containerLinearLayout);
        //进度圈图片属性
        loadingView = new LottieAnimationView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(getContext(), 20), DisplayUtils.dp2px(getContext(), 20));
        layoutParams.topMargin = DisplayUtils.dp2px(getContext(), 15);
        loadingView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_pull_refresh));
        loadingView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        loadingView.setLayoutParams(layoutParams);
        loadingView.setId(View.generateViewId());
        // Replaces the drawable set a few steps earlier, so this resource is the one shown.
        loadingView.setImageResource(R.drawable.loading);
        // The params object is already attached, so setting gravity on it afterwards still applies
        // at the next layout.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        //文字的属性
        statusText = new TextView(getContext());
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        statusText.setTextColor(getContext().getResources().getColor(R.color.color_FF999999));
        statusText.setTextSize(12);
        textLayoutParams.topMargin = DisplayUtils.dp2px(getContext(), 15);
        statusText.setLayoutParams(textLayoutParams);

        // Added before the loading image, so the text sits above it.
        containerLinearLayout.addView(statusText);
        containerLinearLayout.addView(loadingView);
        textLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Starts with the same text that onPrepare restores.
        statusText.setText(RefreshText.getInstance().getText(0));
    }

    /**
     * Any exception from setting the color is printed and swallowed.
     */
    public void setHeadBackgroundColor(int color) {
        try {
            setBackgroundColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnPullChangeListener {
        /**
         * 手指下拉的比例
         *
         * @param currentPercent 当前的百分比
         */
        void onPull(float currentPercent);
    }

    public void setOnPullChangeLister(OnPullChangeListener onPullChangeListener) {
        this.onPullChangeListener = onPullChangeListener;
    }

    /**
     * 设置文字颜色
     *
     * @param textColor
     */
    public void setTextViewColor(int textColor) {
        // Replaces the grey color set in initView.
        statusText.setTextColor(textColor);
    }


}
