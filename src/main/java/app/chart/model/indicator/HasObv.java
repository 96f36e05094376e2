/*
 * Holds a candle's ObvValue; getter and setter both allow null.
 */
package app.chart.model.indicator;

import app.chart.data.ObvValue;

import org.jetbrains.annotations.Nullable;

public interface HasObv {
    @Nullable
    ObvValue getObv();

    void setObv(@Nullable ObvValue value);
}
