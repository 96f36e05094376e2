package app.chart.indicator2

import app.chart.model.CandleData

internal object CrValue : ((CandleData) -> Float) {
	/**
	 * NaN when cr or crN2 is null, so the point has no value.
	 */
	override fun invoke(it: CandleData): Float = it.cr?.crN2?.toFloat() ?: Float.NaN
}
