/*
 * Loading overlay that runs a frame animation with a tip text and swallows touches while visible.
 * showWithText starts the animation, sets the text and, when the view becomes visible, may
 * schedule an automatic hide through handler. hide stops the animation, hides the view and cancels
 * every pending callback on handler, so a timeout scheduled by an earlier show cannot hide a later
 * one. show and showDelayed are shortcuts that use the default tip.
 */
package com.braritor.litecommonlib.bridge.jsbase.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braritor.litecommonlib.R;

public class LoadingView extends FrameLayout {
    public ImageView imageView;
    public AnimationDrawable frameAnimation;
    public String tipText;
    public Handler handler;

    public TextView tipView;

    public LoadingView(@NonNull Context context) {
        super(context);
        initView();
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    {
        handler = new Handler();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every touch blocks interaction with whatever lies under the overlay.
        return true;
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_loading,this);
        tipView = (TextView) findViewById(R.id.tipTextView);
        tipView.setText("加载中");
        imageView = (ImageView) findViewById(R.id.img);
        // The drawable must be an AnimationDrawable or the cast throws; it is set as the image
        // background so that start and stop drive it.
        frameAnimation = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.loading_frame);
        imageView.setBackground(frameAnimation);
    }


    public final void startAnimation() {
        if (!frameAnimation.isRunning()) {
            frameAnimation.start();
        }
    }
    public final void stopAnimation() {
        if (frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
    }
    private void hideIfShowing() {
        if (isShowing()) {
            hide();
        }
    }

    public boolean isShowing() {
        return (getVisibility() == VISIBLE);
    }
    public void showWithText(String text,long duration) {
        startAnimation();
        tipText = text;
        tipView.setText(text);
        // The timeout is scheduled only on the change from hidden to visible; a call while already
        // showing updates the text but neither adds nor restarts a timeout.
        if (!isShowing()) {
            if (duration > 0) {//设置了最大显示时间
                handler.postDelayed(() -> {
                    hideIfShowing();
                }, duration);
            }
            setVisibility(VISIBLE);
        }

    }
    /**
     * millis is the longest the overlay stays up, not a delay before showing: showDelayed(3000)
     * shows now and hides after three seconds unless hide runs first.
     */
    public void showDelayed(long millis) {
        showWithText("加载中",millis);

    }

    /**
     * A duration of 0 schedules nothing, so the overlay stays until hide is called.
     */
    public void show() {
        showWithText("加载中",0);
    }

    public void hide() {
        stopAnimation();
        setVisibility(GONE);
        handler.removeCallbacksAndMessages(null);
    }

}
