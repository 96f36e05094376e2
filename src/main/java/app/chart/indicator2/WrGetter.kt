/*
 * Returns the candle's wr1 value as a Float, or NaN when wr is missing.
 */
package app.chart.indicator2

import app.chart.model.CandleData

object WrGetter : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return it.wr?.wr1?.toFloat() ?: Float.NaN
    }
}
