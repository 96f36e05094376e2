/*
 * Holds a candle's MacdValue; null may be read or written.
 */
package app.chart.model.indicator;

import app.chart.data.MacdValue;

import org.jetbrains.annotations.Nullable;

public interface HasMacd {
    @Nullable
    MacdValue getMacd();

    void setMacd(@Nullable MacdValue value);
}
