/*
 * Returns macd.dif as a Float, or NaN when macd or dif is null.
 */
package app.chart.indicator2

import app.chart.model.CandleData

internal object MacdDifValue : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return it.macd?.dif?.toFloat() ?: Float.NaN
    }
}
