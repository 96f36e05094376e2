/*
 * Maps a candle to its iTurnover() value, converted to Float.
 */
package app.chart.indicator2

import app.chart.model.CandleData

internal object TurnoverValue2 : ((CandleData) -> Float) {
	override fun invoke(it: CandleData): Float = it.iTurnover().toFloat()
}
