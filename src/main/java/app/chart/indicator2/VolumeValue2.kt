/*
 * Returns the candle's iVolume result converted to a Float.
 */
package app.chart.indicator2

import app.chart.model.CandleData

internal object VolumeValue2 : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return it.iVolume().toFloat()
    }
}
