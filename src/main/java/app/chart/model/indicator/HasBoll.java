/*
 * Holds a candle's BollValue; getter and setter both allow null.
 */
package app.chart.model.indicator;

import app.chart.data.BollValue;

import org.jetbrains.annotations.Nullable;

public interface HasBoll {
    @Nullable
    BollValue getBoll();

    void setBoll(@Nullable BollValue value);
}
