/*
 * Returns the ema value at index 3 as a Float when the list has more than three entries. It
 * returns NaN otherwise, and a null ema or list counts as size 3.
 */
package app.chart.indicator2

import app.chart.model.CandleData

object Ema3Getter : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return if ((it.ema?.values?.size ?: 3) > 3) it.ema?.values?.get(3)?.toFloat() ?: Float.NaN else Float.NaN
    }
}
