/*
 * Write-only holder: a candle's CciValue is set, or cleared with null.
 */
package app.chart.model.indicator;

import app.chart.data.CciValue;

import org.jetbrains.annotations.Nullable;

public interface HasCci {
    void setCci(@Nullable CciValue value);
}
