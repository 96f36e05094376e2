/*
 * Holds a candle's CrValue; the getter may return null.
 */
package app.chart.model.indicator;

import app.chart.data.CrValue;

import org.jetbrains.annotations.Nullable;

public interface HasCr {
    @Nullable
    CrValue getCr();

    void setCr(@Nullable CrValue value);
}
