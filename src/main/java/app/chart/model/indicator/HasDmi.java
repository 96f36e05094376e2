/*
 * Holds a candle's DmiValue; both accessors accept or return null.
 */
package app.chart.model.indicator;

import app.chart.data.DmiValue;

import org.jetbrains.annotations.Nullable;

public interface HasDmi {
    @Nullable
    DmiValue getDmi();

    void setDmi(@Nullable DmiValue value);
}
