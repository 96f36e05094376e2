/*
 * Fold step that keeps the larger high; a null or NaN running value restarts from this candle's
 * high.
 */
package app.chart.indicator

import app.chart.model.CandleData
import kotlin.math.max

internal object MaxHighAccumulator : (Float?, CandleData) -> Float {
    override fun invoke(acc: Float?, item: CandleData): Float {
        return if (acc != null && !acc.isNaN()) max(acc, item.iHigh()) else item.iHigh()
    }
}
