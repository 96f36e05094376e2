/*
 * Holds a candle's DmaValue; null may be read or written.
 */
package app.chart.model.indicator;

import app.chart.data.DmaValue;

import org.jetbrains.annotations.Nullable;

public interface HasDma {
    @Nullable
    DmaValue getDma();

    void setDma(@Nullable DmaValue value);
}
