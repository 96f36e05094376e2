/*
 * Returns the candle's iTurnover() value converted to Float.
 */
package app.chart.indicator2

import app.chart.model.CandleData

internal object TurnoverValue : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return it.iTurnover().toFloat()
    }
}
