/*
 * Computes CCI for each candle from the typical price (high + low + close) / 3 over the last
 * period candles and stores it with setCci. reset loads period from cciParams.
 */
package app.indicator

import app.chart.data.CciValue
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

object CciIndicator : IndicatorCalculator<CciValue> {
    private var period = 0

    override fun getName(): String = "CCI" + period

    override fun getMinCount(): Int = period

    override fun reset() {
        period = ChartConfigHolder.config.cciParams[0]
    }

    override fun calculate(datas: CopyOnWriteArrayList<out CandleData>, index: Int): CciValue {
        // Until a full window exists, the candle gets CciValue(0f) rather than NaN.
        if (index < period - 1) {
            val value = CciValue(0f)
            datas[index].setCci(value)
            return value
        } else {
            val totals = DoubleArray(period)
            var total = 0.0
            for (i in 0..<period) {
                val candleData = datas[index - (period - 1) + i]
                totals[i] =
                    ((candleData.iHigh() + candleData.iLow() + candleData.iClose()) / 3).toDouble()
                total +=
                    totals[i]
            }

            // Current typical price minus the window mean. Example: period 3 with typical prices
            // 1, 2, 3 gives 3 - 2 = 1, mean deviation 2/3, and CCI 1 / (2/3 * 0.015) = 100.
            val avg = totals[period - 1] - total / period
            val avg2 =
                period
            val avg3 = total / avg2
            val avg4 = meanDeviation(avg3, totals, 0, period - 1, avg2)
            // If every typical price in the window is equal, numerator and deviation are both 0
            // and the result is NaN.
            val cci = avg / (avg4 * 0.015)

            val value = CciValue(cci.toFloat())
            datas[index].setCci(value)
            return value
        }
    }

    fun meanDeviation(mean: Double, values: DoubleArray, from: Int, to: Int, count: Int): Double {
        var r = 0.0
        for (i in from..to) {
            r += abs(values[i] - mean)
        }
        return r / count
    }

    fun refresh(): CciIndicator {
        reset()
        return this
    }
}
