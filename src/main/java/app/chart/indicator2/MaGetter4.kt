/*
 * Returns the ma value at index 4 as a Float when that entry exists. It returns NaN when ma or its
 * list is null, or when the list has four or fewer entries.
 */
package app.chart.indicator2

import app.chart.model.CandleData

object MaGetter4 : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return if (((it.ma?.values?.size) ?: 0) > 4 || ((it.ma?.values?.getOrNull(4) ?: 0) != 0)) {
            it.ma?.values?.get(4)?.toFloat() ?: Float.NaN
        } else {
            Float.NaN
        }
    }
}
