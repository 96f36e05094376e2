/*
 * Reads the adxr value from a candle's dmi data, or gives NaN when dmi is null.
 */
package app.chart.indicator2

import app.chart.model.CandleData

object DmiMdiGetter : (CandleData) -> Float {
    override fun invoke(point: CandleData): Float {
        return point.dmi?.adxr ?: Float.NaN
    }

}
