/*
 * Reads a candle's DMI pdi value as a Float, or NaN when the candle has no DMI data.
 */
package app.chart.indicator2

import app.chart.model.CandleData

internal object DmiPdiValue : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return (it.getDmi()?.pdi ?: Float.NaN).toFloat()
    }
}
