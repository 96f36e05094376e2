package app.chart.indicator2

import app.chart.model.CandleData

internal object MacdValue : ((CandleData) -> Float) {
	/**
	 * NaN when macd or dif is null, so the point has no value.
	 */
	override fun invoke(it: CandleData): Float = it.macd?.dif?.toFloat() ?: Float.NaN
}
