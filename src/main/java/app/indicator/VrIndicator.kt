/*
 * Computes the VR volume ratio for each candle from the volumes of rising, flat and falling
 * candles in the last period candles. It also computes a moving average of VR over signalPeriod
 * candles. The average reads VR values already stored on earlier candles, so candles must be
 * calculated in index order.
 */
package app.indicator

import app.chart.data.VrValue
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import app.chart.paint.DecimalMath
import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max

/**
 * VR (forgalmi arány) indikátor.
 */
object VrIndicator : IndicatorCalculator<VrValue> {
    var period: Int = 0
        private set
    var signalPeriod: Int = 0
        private set

    override fun getMinCount(): Int = max(period, signalPeriod)
    
    override fun getName(): String {
        return "VR$period$signalPeriod"
    }
    
    override fun reset() {
        period = ChartConfigHolder.config.vrParams[0]
        signalPeriod = ChartConfigHolder.config.vrParams[1]
    }

    override fun calculate(datas: CopyOnWriteArrayList<out CandleData>, i: Int): VrValue {
        var volumeData: Double
        var s1 = 0.0
        var s2 = 0.0
        var s3 = 0.0
        var s4 = 0.0
        // The window start is clamped to 0, so early candles use fewer candles.
        var j0: Int = i - (period - 1)
        if (j0 < 0) {
            j0 = 0
        }
        var j = j0
        while (j <= i) {
            val cd = datas[j]
            val closeVsLast: Int = cd.iClose().compareTo(cd.iLast())
            if (closeVsLast < 0) {
                s1 += cd.iVolume()
            } else if (closeVsLast == 0) {
                s2 += cd.iVolume()
            } else {
                s3 += cd.iVolume()
            }
            j++
        }
        // The ratio is (2 * up + flat) / (2 * down + flat) * 100. With down 100, flat 50 and up
        // 200, this gives 450 / 250 * 100 = 180. A zero denominator gives 0.0.
        if (s1 * 2.0 + s2 != 0.0) {
            val v1 = BigDecimal((s3 * 2.0 + s2).toString())
            val n: BigDecimal = DecimalMath.divideByDouble(v1, s1 * 2.0 + s2)
            volumeData = DecimalMath.multiplyByInt(n, 100).toDouble()
        } else {
            volumeData = 0.0
        }
        val vrValue = VrValue(volumeData, 0.0)
        // The average is set only when the candle starting the signal window has a VR; otherwise
        // vrMa stays 0.0.
        if (signalPeriod - 1 <= i && datas[i - (signalPeriod - 1)].vr != null) {
            val k = i - (signalPeriod - 1)
            // With signalPeriod 1, k equals i, so the sum is skipped and vrMa is the current VR.
            if (k < i) {
                var vrSum = 0.0
                // Az aktuális gyertya előtti értékek összege.
                for (k2 in k until i) {
                    vrSum = vrSum + (datas[k2].vr?.vr ?: 0.0)
                }
                s4 = vrSum
            }
            vrValue.vrMa = DecimalMath
                .divideByInt(BigDecimal((s4 + vrValue.vr).toString()), signalPeriod).toDouble()
        }
        datas[i].vr = vrValue
        return vrValue
    }

    fun reloaded(): VrIndicator {
        reset()
        return this
    }
}
