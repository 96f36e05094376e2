/*
 * Returns the ma value at index 3 as a Float when that entry exists. It returns NaN when ma or its
 * list is null, or when the list has three or fewer entries.
 */
package app.chart.indicator2

import app.chart.model.CandleData

object Ma3Getter : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return if (((it.ma?.values?.size) ?: 0) > 3 || ((it.ma?.values?.getOrNull(3) ?: 0) != 0)) {
            it.ma?.values?.get(3)?.toFloat() ?: Float.NaN
        } else {
            Float.NaN
        }
    }
}
