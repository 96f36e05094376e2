/*
 * Reads the first EMA value of a candle, giving NaN when ema or its values are null or empty.
 */
package app.chart.indicator2

import app.chart.model.CandleData

internal object EmaFirstValue : ((CandleData) -> Float) {
	override fun invoke(it: CandleData): Float {
		return if ((it.ema?.values?.size ?: 0) > 0) it.ema?.values?.get(0)?.toFloat() ?: Float.NaN else Float.NaN
	}
}
