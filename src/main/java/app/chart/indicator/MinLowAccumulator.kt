/*
 * Fold step that keeps the smaller low; a null or NaN running value restarts from this candle's
 * low.
 */
package app.chart.indicator

import app.chart.model.CandleData
import kotlin.math.min

internal object MinLowAccumulator : (Float?, CandleData) -> Float {
    override fun invoke(acc: Float?, item: CandleData): Float {
        return if (acc != null && !acc.isNaN()) min(acc, item.iLow()) else item.iLow()
    }
}
