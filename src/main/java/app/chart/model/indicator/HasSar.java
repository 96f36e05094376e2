/*
 * Holds a candle's SarValue; both accessors accept or return null.
 */
package app.chart.model.indicator;

import app.chart.data.SarValue;

import org.jetbrains.annotations.Nullable;

public interface HasSar {
    @Nullable
    SarValue getSar();

    void setSar(@Nullable SarValue value);
}
