/*
 * Interpolator built from a two-piece curve of x times tension: a rising term while the product is
 * below 1 and an exponential approach above it. The curve is scaled by normalization so that x = 1
 * maps to about 1.
 */
package app.pullrefresh;

import android.view.animation.Interpolator;

public final class OverScrollInterpolator implements Interpolator {

    public final float normalization;
    public final float offset;
    public float tension;

    public OverScrollInterpolator() {
        this(4.5f);
    }

    public OverScrollInterpolator(float t) {
        this.tension = t;
        // With the default tension 4.5, computeCurve(4.5, 1) is about 0.981, so normalization is
        // about 1.02 and offset comes out at about 0. An input of x = 0 yields 0, which
        // getInterpolation returns without adding the offset.
        this.normalization = 1.0f / computeCurve(this.tension, 1.0f);
        this.offset = 1.0f - (normalization * computeCurve(this.tension, 1.0f));
    }

    public final float computeCurve(float t, float x) {
        float input = x * t;
        if (input < 1.0f) {
            return (input - (1.0f - (float) Math.exp(-input)));
        } else {
            return (1.0f - (float) Math.exp(1 - input)) * 0.63212055f + 0.36787945f;
        }
    }

    @Override
    public float getInterpolation(float x) {
        float output = (normalization * computeCurve(tension, x));
        if (output > 0) {
            return output + offset;
        } else {
            return output;
        }
    }

}
