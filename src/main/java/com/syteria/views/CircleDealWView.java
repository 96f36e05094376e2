package com.syteria.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

/**
 * The long/short ring of {@link CircleDealView}, drawn with an animation: {@link #startDraw()}
 * sweeps the ring in from the top over half a second.
 */
public class CircleDealWView extends CircleDealView {

    private ValueAnimator animator;

    public CircleDealWView(Context context) {
        this(context, null);
    }

    public CircleDealWView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleDealWView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startDraw() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progress = 0f;
        animator.start();
    }
}
