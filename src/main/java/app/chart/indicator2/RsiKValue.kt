/*
 * Returns a candle's rsiN1 as Float, or NaN when rsi or rsiN1 is null.
 */
package app.chart.indicator2

import app.chart.model.CandleData

internal object RsiKValue : ((CandleData) -> Float) {
	override fun invoke(it: CandleData): Float = it.rsi?.rsiN1?.toFloat() ?: Float.NaN
}
