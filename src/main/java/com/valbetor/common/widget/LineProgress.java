/*
 * A ProgressBar whose setProg animates from the last reached value to a new one over 500ms and
 * hides the bar when 100 is reached.
 */
package com.valbetor.common.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LineProgress extends ProgressBar{

    public int progress = 0;
    public Context context;
    public ValueAnimator animator;
    public LineProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @SuppressLint("NewApi")
    public void cancelAnimator() {
        // Only a running animator is cancelled and dropped; a finished one stays referenced until
        // setProg replaces it.
        if (animator != null && animator.isRunning()) {
                 /*
                  Stop running animator
                 */
            animator.cancel();
            animator = null;
        }
    }

    // 根据progress 设置动画效果
    @SuppressLint("NewApi")
    public void setProg(int prog) {
        cancelAnimator(); // 先停止
        // Starts from progress, the last animated value, not from getProgress(); e.g. progress 40
        // and setProg(100) animates 40 up to 100.
        animator = ValueAnimator.ofInt(progress, prog);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                progress = (Integer) animation.getAnimatedValue();
                setProgress(progress);
                if(progress >= 100){
                    setVisibility(GONE);
                    // Resetting to 0 makes the next setProg start from 0; the bar stays GONE
                    // because setProg never makes it visible again.
                    progress = 0;
                }
            }
        });
        animator.setDuration(500);
        animator.start();
    }
}
