/*
 * Animates a float from 0 to a target value and sends each frame to one update listener, using the
 * given interpolator or a decelerating one by default. If an animation is running, it is restarted
 * in place toward the new target. Otherwise a new configured animator is built.
 */
package app.chart.animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

public class FloatAnimator {

    /**
     * Starts unconfigured and not running, so the first animateTo builds a replacement.
     */
    public ValueAnimator animator = new ValueAnimator();
    public ValueAnimator.AnimatorUpdateListener updateListener;
    public TimeInterpolator interpolator;

    public FloatAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this(listener, new DecelerateInterpolator());
    }

    public FloatAnimator(ValueAnimator.AnimatorUpdateListener listener, TimeInterpolator interpolator) {
        updateListener = listener;
        this.interpolator = interpolator;
    }

    public void animateTo(long duration, float newValue) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            // The restart keeps the existing listener and interpolator, but values begin again at
            // 0, not at the current frame.
            animator.setFloatValues(0f, newValue);
            animator.setDuration(duration);
            animator.start();
        } else {
            animator = ValueAnimator.ofFloat(0f, newValue).setDuration(duration);
            animator.setInterpolator(interpolator);
            animator.addUpdateListener(updateListener);
            animator.start();

        }
    }
}
