package com.valbetor.android.valbetor.widget.rebound;

/**
 * Converts between Origami's tension/friction scale and the spring's own: both are linear maps.
 */
public class OrigamiValueConverter {

    public static double tensionFromOrigamiValue(double origamiValue) {
        return origamiValue == 0 ? 0 : (origamiValue - 30.0) * 3.62 + 194.0;
    }

    public static double origamiValueFromTension(double tension) {
        return tension == 0 ? 0 : (tension - 194.0) / 3.62 + 30.0;
    }

    public static double frictionFromOrigamiValue(double origamiValue) {
        return origamiValue == 0 ? 0 : (origamiValue - 8.0) * 3.0 + 25.0;
    }

    public static double origamiValueFromFriction(double friction) {
        return friction == 0 ? 0 : (friction - 25.0) / 3.0 + 8.0;
    }
}
