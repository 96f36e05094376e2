/*
 * Mutable pair of doubles with no equals, hashCode or toString overrides.
 */
package app.chart.data;

public class DualValue extends IndicatorValue {
    public double first;
    public double second;

    public DualValue() {
    }
}
