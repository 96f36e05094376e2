/*
 * Maps animation progress through overshootCurve, scaled so that input 1 gives 1 and input 0 gives
 * 0.
 */
package app.refresh.appbar;

import android.view.animation.Interpolator;

/**
 * 指数曲线插值器
 * <p>v = k f(x) + b, 曲线经过(0,0)和(1,1)两个点</p>
 */
public class OverScrollInterpolator implements Interpolator {


    @Override
    public float getInterpolation(float x) {
        float  k = scaleFactor * overshootCurve(x);
        return k > 0 ? k + offset : k;
    }


    public static float overshootCurve(float x) {
        // The input is stretched eightfold, so inputs below 0.125 take the first branch and the
        // rest take the second.
        x = x * 8.0f;
        if (x < 1.0f)
            return x - (1.0f - (float) Math.exp(-x));
        return 0.36787945f + (1.0f - (float) Math.exp(1.0f - x)) * 0.63212055f;
    }


    /**
     * scaleFactor must be declared before offset, whose initializer reads it; in the other order
     * offset would see 0 and become 1.
     */
    public static final float scaleFactor = 1.0f / overshootCurve(1.0f);

    public static final float offset = 1.0f - scaleFactor * overshootCurve(1.0f);

}
