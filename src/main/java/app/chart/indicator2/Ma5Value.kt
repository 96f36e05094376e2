/*
 * Returns the EMA value at index 5, or NaN unless at least six values exist.
 */
package app.chart.indicator2

import app.chart.model.CandleData

internal object Ma5Value : ((CandleData) -> Float) {
	override fun invoke(it: CandleData): Float =
		if ((it.ema?.values?.size ?: 0) > 5) it.ema?.values?.get(5)?.toFloat() ?: Float.NaN
		else Float.NaN
}
