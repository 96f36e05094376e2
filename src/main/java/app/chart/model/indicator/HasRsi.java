/*
 * Holds a candle's RsiValue; null may be read or written.
 */
package app.chart.model.indicator;

import app.chart.data.RsiValue;

import org.jetbrains.annotations.Nullable;

public interface HasRsi {
    @Nullable
    RsiValue getRsi();

    void setRsi(@Nullable RsiValue value);
}
