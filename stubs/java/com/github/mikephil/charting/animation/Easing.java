/* Stand-in for the MPAndroidChart 3.x chart library, which no registry reachable here serves: written from the app's callers. */
package com.github.mikephil.charting.animation;

/** Easing curves for chart animations. */
public class Easing {

    public enum EasingOption { Linear, EaseInOutQuad }

    /** Progress in [0, 1] to eased progress. */
    public static float ease(EasingOption option, float t) {
        if (option == EasingOption.EaseInOutQuad) {
            return t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
        }
        return t;
    }
}
