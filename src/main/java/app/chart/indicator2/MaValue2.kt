/*
 * Picks the candle's MA value at index 2 as a Float; when the candle has no MA data at all, the
 * result is NaN.
 */
package app.chart.indicator2

import app.chart.model.CandleData

internal object MaValue2 : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return if ((it.getMa()?.values?.size ?: 0) > 2 || (it.getMa()?.values?.getOrNull(2)
                ?: Float.NaN) != Float.NaN
        ) it.getMa()?.values?.get(2)?.toFloat() ?: Float.NaN
        else Float.NaN
    }
}
