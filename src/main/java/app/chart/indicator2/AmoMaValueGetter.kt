/*
 * Reads the amoMa value at a fixed index of a candle as a Float, giving NaN when the list is null
 * or shorter than the index requires.
 */
package app.chart.indicator2

import app.chart.model.CandleData

class AmoMaValueGetter(private val index: Int) : (CandleData) -> Float {
    override fun invoke(point: CandleData): Float {
        return if ((point.amoMa?.values?.size ?: index) > index) {
            point.amoMa?.values?.get(index)?.toFloat() ?: Float.NaN
        } else {
            Float.NaN
        }
    }

}
