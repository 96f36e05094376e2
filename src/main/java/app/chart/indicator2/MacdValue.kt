/*
 * Returns macd.macd as a Float, or NaN when macd or its value is null.
 */
package app.chart.indicator2

import app.chart.model.CandleData

internal object MacdValue : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return it.macd?.macd?.toFloat() ?: Float.NaN
    }
}
