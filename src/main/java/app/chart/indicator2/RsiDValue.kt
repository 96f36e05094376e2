/*
 * Returns a candle's rsiN2 as Float, or NaN when rsi or rsiN2 is null.
 */
package app.chart.indicator2

import app.chart.model.CandleData

internal object RsiDValue : ((CandleData) -> Float) {
	override fun invoke(it: CandleData): Float = it.rsi?.rsiN2?.toFloat() ?: Float.NaN
}
