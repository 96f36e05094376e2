package com.valbetor.android.valbetor.common.root.widget.MorphingView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animates a view's size and its background's corner radius from one state to another, then
 * tells its listener.
 */
public class MorphingAnimation {

    public interface Listener {
        void onAnimationEnd();
    }

    private final View view;
    private final GradientDrawable background;
    private int duration = 300;
    private int fromWidth, toWidth, fromHeight, toHeight;
    private float fromCorner, toCorner;
    private Listener listener;

    public MorphingAnimation(View view, GradientDrawable background) {
        this.view = view;
        this.background = background;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setWidths(int from, int to) {
        fromWidth = from;
        toWidth = to;
    }

    public void setHeights(int from, int to) {
        fromHeight = from;
        toHeight = to;
    }

    public void setCorners(float from, float to) {
        fromCorner = from;
        toCorner = to;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp != null) {
                    lp.width = (int) (fromWidth + (toWidth - fromWidth) * f);
                    lp.height = (int) (fromHeight + (toHeight - fromHeight) * f);
                    view.setLayoutParams(lp);
                }
                if (background != null) {
                    background.setCornerRadius(fromCorner + (toCorner - fromCorner) * f);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }
}
