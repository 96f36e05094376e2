package com.jalvirex.fxc.open.base.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Pulses a {@link TitanicTextView} (fades it between full and 30% opacity) until cancelled.
 */
public class Titanic {
    private ObjectAnimator animator;
    private View target;

    public void start(final TitanicTextView textView) {
        cancel();
        target = textView;
        animator = ObjectAnimator.ofFloat(textView, View.ALPHA, 1f, 0.3f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (target != null) {
            target.setAlpha(1f);
            target = null;
        }
    }
}
