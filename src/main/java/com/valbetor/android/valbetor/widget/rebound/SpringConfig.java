package com.valbetor.android.valbetor.widget.rebound;

/**
 * Tension and friction of a spring.
 */
public class SpringConfig {
    public double tension;
    public double friction;

    public SpringConfig(double tension, double friction) {
        this.tension = tension;
        this.friction = friction;
    }

    /**
     * A config from Origami (Quartz Composer) tension and friction values.
     */
    public static SpringConfig fromOrigamiTensionAndFriction(double tension, double friction) {
        return new SpringConfig(OrigamiValueConverter.tensionFromOrigamiValue(tension),
                OrigamiValueConverter.frictionFromOrigamiValue(friction));
    }
}
