/*
 * Reads the candle's volume MA at index, so index 2 needs at least three values; missing data or a
 * shorter list gives NaN.
 */
package app.chart.indicator2

import app.chart.model.CandleData

internal class VolMaValueAt(val index: Int) : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return if ((it.getVolMa()?.values?.size ?: index) > index) it.getVolMa()?.values
            ?.get(index)?.toFloat() ?: Float.NaN
        else Float.NaN
    }
}
