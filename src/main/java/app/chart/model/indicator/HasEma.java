/*
 * Holds a candle's Ema values in a DoubleArrayWrapper; null is allowed both ways.
 */
package app.chart.model.indicator;

import app.chart.data.DoubleArrayWrapper;

import org.jetbrains.annotations.Nullable;

public interface HasEma {
    @Nullable
    DoubleArrayWrapper getEma();

    void setEma(@Nullable DoubleArrayWrapper value);
}
