/*
 * Picks the candle's MA value at index 1 as a Float; when the candle has no MA data at all, the
 * result is NaN.
 */
package app.chart.indicator2

import app.chart.model.CandleData

// MA pre-computed value accessors
internal object MaValue1 : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return if ((it.getMa()?.values?.size ?: 0) > 1 || (it.getMa()?.values?.getOrNull(1)
                ?: Float.NaN) != Float.NaN
        ) it.getMa()?.values?.get(1)?.toFloat() ?: Float.NaN
        else Float.NaN
    }
}
