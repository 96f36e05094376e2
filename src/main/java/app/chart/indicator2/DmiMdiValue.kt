/*
 * Reads a candle's DMI mdi value as a Float, or NaN when the candle has no DMI data.
 */
package app.chart.indicator2

import app.chart.model.CandleData

internal object DmiMdiValue : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return (it.getDmi()?.mdi ?: Float.NaN).toFloat()
    }
}
