/*
 * Holds a candle's VrValue; getter and setter both allow null.
 */
package app.chart.model.indicator;

import app.chart.data.VrValue;

import org.jetbrains.annotations.Nullable;

public interface HasVr {
    @Nullable
    VrValue getVr();

    void setVr(@Nullable VrValue value);
}
