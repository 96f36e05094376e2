/*
 * A swipe-up-to-commit container. onTouchEvent feeds every event to a GestureDetector whose
 * onScroll moves contentView up with the finger, clamps downward drags at zero, and reports
 * progress and a one-time commit to the listener. Progress falls from 100 toward 0 as the drag
 * grows relative to contentView's measured height, and the commit fires at 45 or below. When the
 * detector does not handle an up or cancel event, handleRelease animates contentView either off by
 * its full height, after a commit, or back to zero. setContextView must be called before measuring
 * or touching, because those paths read contentView.
 */
package com.braritor.litecommonlib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 上滑提交组件
 */
public class UpScrollCommitView extends LinearLayout {

    public ScrollCommitListener listener;

    /**
     * Accumulated vertical drag in pixels. It is negative for an upward drag, is kept at or below
     * 0, and is reset to 0 on release.
     */
    public float dragOffset;

    /**
     * Refreshed from contentView on every measure pass.
     */
    public int contentHeight;

    // 提交标志
    public boolean committed = false;
    public View contentView;

    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // GestureDetector passes distanceY as previous minus current Y, which is positive when
            // the finger moves up, so subtracting makes dragOffset more negative.
            dragOffset -= distanceY;

            String offset = dragOffset + "";

            // 只支持上滑
            if (dragOffset > 0) {
                dragOffset = 0;
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            contentView.setTranslationY(dragOffset);

            if (listener != null) {
                if (!committed) {
                    // Example: contentHeight 400 and dragOffset -240 give p = 0.6 and progress 40,
                    // which commits. A dragOffset of -200 gives progress 50, which does not. With
                    // contentHeight 0, any nonzero drag makes p infinite, which gives a negative
                    // progress and commits at once.
                    int offsetAbs = (int) Math.abs(dragOffset);
                    float p = (float) offsetAbs / contentHeight;
                    int progress = 100 - (int) (p * 100);

                    // Once committed is set, no further onProgress or onCommit calls occur until
                    // reset. The step that commits still reports its progress afterwards.
                    if (progress <= 45) {
                        // 达到阈值，触发提交
                        committed = true;
                        listener.onCommit();
                    }

                    // 通知进度
                    listener.onProgress(progress);
                }
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    };

    public GestureDetector gestureDetector = new GestureDetector(
            getContext(), gestureListener);

    public UpScrollCommitView(Context context) {
        this(context, null);
    }

    public UpScrollCommitView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureContentHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean up = false;

        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            up = true;
        }

        if (gestureDetector.onTouchEvent(event) == false) {
            // 释放
            if (up == true) {
                handleRelease(event);
            }
        }

        // Always returns true, so after ACTION_DOWN this view keeps receiving the rest of the
        // gesture.
        return true;
    }

    public final void handleRelease(MotionEvent event) {

        // Resetting dragOffset means the next drag is measured from zero, whatever the current
        // translation is.
        dragOffset = 0;

        // 松手回弹
        if (contentView.getTranslationY() < 0 && committed) {
            int from = (int) contentView.getTranslationY();
            int to = -contentHeight;

            // 离开屏幕
            animateTranslation(from, to, 200);


        } else {
            int from = (int) contentView.getTranslationY();
            int to = 0;

            // 动画回到原位
            animateTranslation(from, to, 300);

        }

    }

    /**
     * ofInt moves the view in whole pixels. Each call starts a new animator and does not cancel
     * earlier ones.
     */
    public void animateTranslation(int from, int to, int duration){
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener((ani) -> {
            String m = "" + ani.getAnimatedValue();
            contentView.setTranslationY((Integer) ani.getAnimatedValue());
        });
        animator.start();
    }

    public void measureContentHeight() {
        // This is only meaningful when contentView is a child that super.onMeasure has just
        // measured.
        contentHeight = contentView.getMeasuredHeight();
    }

    /**
     * 重置，复位
     */
    public void reset() {
        // Clearing the flag first lets the next drag report progress and commit again.
        committed = false;
        int from = (int) contentView.getTranslationY();
        int to = 0;

        animateTranslation(from, to, 300);

    }


    public void setContextView(View view) {
        // Despite the method name, this sets contentView, the view that drags and animations
        // translate.
        this.contentView = view;
    }


    public interface ScrollCommitListener {
        /**
         * 当上滑进度改变
         *
         * @param progress 进度
         */
        void onProgress(int progress);

        void onCommit();
    }


    public void setUpScrollCommitListener(ScrollCommitListener listener) {
        this.listener = listener;
    }
}
