/*
 * Returns the candle's boll upper value, or NaN when boll is null.
 */
package app.chart.indicator2

import app.chart.model.CandleData

object BollLowerGetter : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return it.boll?.upper ?: Float.NaN
    }
}
