/*
 * Computes a parabolic SAR value for each candle and stores a fresh SarValue on the candle before
 * filling it. From the first full window on, the window's extreme high and low are taken over the
 * last period candles. The previous candle's SarValue then selects a starting step, a downtrend
 * step or an uptrend step. Each step either moves the previous SAR toward a window extreme by the
 * acceleration factor or flips to the opposite extreme. Parameters are read from the chart config
 * in init and again on reset.
 */
package app.indicator

import app.chart.data.SarValue
import app.chart.indicator.ChartConfigHolder
import app.chart.indicator.WindowFolds
import app.chart.model.CandleData
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.min

/**
 * Parabolic SAR indikátor.
 */
object SarIndicator : IndicatorCalculator<SarValue> {
    var period: Int
        private set
    var accelerationLimitPercent: Int
        private set
    var accelerationStartPercent: Int
        private set
    private var accelerationStart: Float
    private var accelerationLimit: Float

    override fun getMinCount(): Int = period

    override fun getName(): String {
        return "SAR$period$accelerationStartPercent$accelerationLimitPercent"
    }

    override fun reset() {
        period = ChartConfigHolder.config.sarParams[0]
        accelerationLimitPercent = ChartConfigHolder.config.sarParams[1]
        accelerationStartPercent = ChartConfigHolder.config.sarParams[2]
        // The config holds whole percents, so 2 becomes 0.02.
        accelerationStart = accelerationStartPercent.toFloat() / 100.0f
        accelerationLimit = accelerationLimitPercent.toFloat() / 100.0f
    }

    override fun calculate(
        datas: CopyOnWriteArrayList<out CandleData>,
        i: Int
    ): SarValue? {
        val sarValue = SarValue()
        datas[i].sar = sarValue
        // Candles before the first full window keep an empty SarValue.
        if (i < period - 1) {
            return sarValue
        }
        sarValue.epHigh = WindowFolds.maxHighWindow(datas, i, period).toDouble()
        sarValue.epLow = WindowFolds.minLowWindow(datas, i, period).toDouble()

        val prevSar = datas[i - 1].sar
        // Despite its name, this is the current candle's low.
        val prevLow = datas[i].iLow().toDouble()

        // The first full window, or a missing previous value, starts over through applyFirstSar.
        if (i == period - 1 || prevSar == null) {
            applyFirstSar(sarValue, prevLow)
        } else if (prevSar.currentSar == prevSar.sarUp) {
            applyDowntrend(sarValue, prevSar, datas[i])
        } else {
            applyUptrend(sarValue, prevSar, datas[i])
        }
        return sarValue
    }

    init {
        period = ChartConfigHolder.config.sarParams[0]
        accelerationLimitPercent = ChartConfigHolder.config.sarParams[1]
        accelerationStartPercent = ChartConfigHolder.config.sarParams[2]
        accelerationStart = accelerationStartPercent.toFloat() / 100.0f
        accelerationLimit = accelerationLimitPercent.toFloat() / 100.0f
    }

    fun reloaded(): SarIndicator {
        reset()
        return this
    }

    /** Kezdeti SAR gyertya: alap gyorsulás, irány a gyertya mélypontja és az EPL viszonyából. */
    fun applyFirstSar(sarValue: SarValue, prevLow: Double) {
        sarValue.accelerationFactor = accelerationLimit
        // A low at or below the window low starts the SAR above the price, at the window high;
        // otherwise it starts below, at the window low.
        if (prevLow <= sarValue.epLow) {
            sarValue.sarDown = sarValue.epHigh
            sarValue.sarPrice = sarValue.epHigh
        } else {
            sarValue.sarUp = sarValue.epLow
            sarValue.sarPrice = sarValue.epLow
        }
    }

    /** Alsó SAR folytatása: az EPH felé lép; ha a LOW alá kerülne, megfordul. */
    fun applyDowntrend(sarValue: SarValue, prevSar: SarValue, data: CandleData) {
        val prevCore = prevSar.currentSar
        // With prevCore 10, a factor of 0.02 and epHigh 12, the step is 10 + 0.02 * 2 = 10.04.
        val stepDown = prevCore + prevSar.accelerationFactor * (prevSar.epHigh - prevCore)
        // A step above the candle low flips the SAR to the window high and resets the factor.
        if (stepDown > data.iLow()) {
            sarValue.sarDown = sarValue.epHigh
            sarValue.sarPrice = sarValue.epHigh
            sarValue.accelerationFactor = accelerationLimit
        } else {
            sarValue.sarUp = stepDown
            sarValue.accelerationFactor =
                if (prevSar.sarPrice == prevSar.sarPrice) {
                    accelerationLimit
                } else {
                    min(accelerationStart, prevSar.accelerationFactor + accelerationLimit)
                }
        }
    }

    /** Felső SAR folytatása: az EPL felé lép; ha a HIGH fölé kerülne, megfordul. */
    fun applyUptrend(sarValue: SarValue, prevSar: SarValue, data: CandleData) {
        val prevCore = prevSar.currentSar
        val stepUp = prevCore + prevSar.accelerationFactor * (prevSar.epLow - prevCore)
        // A step below the candle high flips the SAR to the window low and resets the factor.
        if (stepUp < data.iHigh()) {
            sarValue.sarUp = sarValue.epLow
            sarValue.sarPrice = sarValue.epLow
            sarValue.accelerationFactor = accelerationLimit
        } else {
            sarValue.sarDown = stepUp
            sarValue.accelerationFactor =
                if (prevSar.sarPrice == prevSar.sarPrice) {
                    accelerationLimit
                } else {
                    min(accelerationStart, prevSar.accelerationFactor + accelerationLimit)
                }
        }
    }
}
