package com.valbetor.common.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Expand and collapse animations that change a view's layout height or width over 300 ms. The
 * collapse ones only shrink the view to 0; callers set it GONE themselves when it should leave the
 * layout.
 */
public class AnimationUtils {

    public static final long DURATION = 300L;

    /** Animates the layout height from start to end (pixels). */
    public static void changeViewHeightAnimatorStart(final View view, int start, int end) {
        if (view == null)
            return;
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null)
                return;
            params.height = (int) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        animator.start();
    }

    /** Animates the layout width from start to end (pixels). */
    public static void changeViewWidthAnimatorStart(final View view, int start, int end) {
        if (view == null)
            return;
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null)
                return;
            params.width = (int) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        animator.start();
    }

    /** Collapses the view from its current height to 0. */
    public static void invisibleAnimator(View view) {
        if (view == null)
            return;
        changeViewHeightAnimatorStart(view, view.getHeight(), 0);
    }

    /** Collapses the view from its current width to 0. */
    public static void invisibleAnimatorWidth(View view) {
        if (view == null)
            return;
        changeViewWidthAnimatorStart(view, view.getWidth(), 0);
    }
}
