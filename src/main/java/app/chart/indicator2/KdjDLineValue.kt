/*
 * Reads a candle's KDJ dLine value as a Float, or NaN when the candle has no KDJ data.
 */
package app.chart.indicator2

import app.chart.model.CandleData

internal object KdjDLineValue : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return (it.getKdj()?.dLine ?: Float.NaN).toFloat()
    }
}
