/*
 * A horizontal ProgressBar whose setProg animates from the last value to a new one over 500 ms and
 * hides the bar when it reaches 100.
 */
package com.valbetor.android.valbetor.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 横向线性进度条
 */
public class LineProgress extends ProgressBar {
    /**
     * Holds the last animated value, which becomes the start point of the next setProg.
     */
    public int progress = 0;

    private ValueAnimator animator;
    private Context context;

    public LineProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @SuppressLint("NewApi")
    public void setProg(int progress) {
        cancelAnimation();

        animator = ValueAnimator.ofInt(this.progress, progress);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LineProgress.this.progress = ((Integer) animation.getAnimatedValue());
                setProgress(LineProgress.this.progress);
                if (LineProgress.this.progress >= 100) {
                    // Reaching 100 hides the bar and resets progress to 0, so the next setProg
                    // animates from 0. Nothing here shows the bar again.
                    LineProgress.this.setVisibility(GONE);
                    LineProgress.this.progress = 0;
                }
            }
        });

        animator.setDuration(500);
        animator.start();
    }

    @SuppressLint("NewApi")
    public void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            // Only a running animator is cancelled and dropped; a finished one stays referenced
            // until it is replaced.
            animator.cancel();
            animator = null;
        }
    }

}
