/*
 * Holds six feature switches as interface constants, each set once when the interface initializes.
 * Each value comes from a static method that returns true, so every flag is true.
 */
package app.chart.layout;

public interface ChartFlags {
    public static final boolean FEATURE_D = initFeatureD();
    public static final boolean FEATURE_E = initFeatureE();
    public static final boolean FEATURE_F = initFeatureF();
    public static final boolean FEATURE_G = initFeatureG();
    public static final boolean FEATURE_H = initFeatureH();
    public static final boolean FEATURE_I = initFeatureI();

    /**
     * The values come from method calls, not literals, so they are not compile-time constants.
     * Callers read them at run time instead of inlining them.
     */
    static boolean initFeatureD() {
        return true;
    }

    static boolean initFeatureE() {
        return true;
    }

    static boolean initFeatureF() {
        return true;
    }

    static boolean initFeatureG() {
        return true;
    }

    static boolean initFeatureH() {
        return true;
    }

    static boolean initFeatureI() {
        return true;
    }
}
