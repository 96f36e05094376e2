/*
 * Returns the candle's sarPrice value as a Float, or NaN when sar is null.
 */
package app.chart.indicator2

import app.chart.model.CandleData

object SarGetterE : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return it.sar?.sarPrice?.toFloat() ?: Float.NaN
    }
}
