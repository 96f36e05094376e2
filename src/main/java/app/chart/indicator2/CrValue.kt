package app.chart.indicator2

import app.chart.model.CandleData

/**
 * Returns NaN, not zero, when cr or its value is absent.
 */
internal object CrValue : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return it.cr?.cr?.toFloat() ?: Float.NaN
    }
}
