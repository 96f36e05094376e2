/*
 * Holds a candle's KdjValue; getter and setter both allow null.
 */
package app.chart.model.indicator;

import app.chart.data.KdjValue;

import org.jetbrains.annotations.Nullable;

public interface HasKdj {
    @Nullable
    KdjValue getKdj();

    void setKdj(@Nullable KdjValue value);
}
