/*
 * Contract for items that report a double minimum and a double maximum.
 */
package app.chart.data2;

public interface RangedValue {
    double getMax();

    double getMin();
}
