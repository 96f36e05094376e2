/*
 * Holds a candle's DualValue for Brar; null is allowed both ways.
 */
package app.chart.model.indicator;

import app.chart.data.DualValue;

import org.jetbrains.annotations.Nullable;

public interface HasBrar {
    @Nullable
    DualValue getBrar();

    void setBrar(@Nullable DualValue value);
}
