/*
 * Returns the candle's iVolume() value converted to Float.
 */
package app.chart.indicator2

import app.chart.model.CandleData

internal object VolumeValue : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return it.iVolume().toFloat()
    }
}
