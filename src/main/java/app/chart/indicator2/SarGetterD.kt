/*
 * Returns the candle's sarDown value as a Float, or NaN when sar is null.
 */
package app.chart.indicator2

import app.chart.model.CandleData

object SarGetterD : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return it.sar?.sarDown?.toFloat() ?: Float.NaN
    }
}
