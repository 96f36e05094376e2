/*
 * Computes Bollinger bands for each candle and stores them on CandleData.boll. reset copies the
 * window length and the width multiplier from bollParams. calculate takes the middle line from
 * IndicatorMath.sumWindow and passes it to stdDev as the mean.
 */
package app.indicator

import app.chart.data.BollValue
import app.chart.indicator.ChartConfigHolder
import app.chart.indicator.IndicatorMath
import app.chart.model.CandleData
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

object BollIndicator : IndicatorCalculator<BollValue> {
    var period1 = 0
        private set
    var period2 = 0
        private set

    /**
     * Periods are joined without a separator, so 20 and 2 give "BOLL202".
     */
    override fun getName(): String = "BOLL" + period1 + period2

    override fun getMinCount(): Int = max(period1, period2)

    override fun reset() {
        period1 = ChartConfigHolder.config.bollParams[0]
        period2 = ChartConfigHolder.config.bollParams[1]
    }

    override fun calculate(datas: CopyOnWriteArrayList<out CandleData>, index: Int): BollValue {
        // Indices below period1 get NaN bands, so the first numeric band appears at index period1.
        if (index < period1) {
            val bollItem = BollValue(Float.NaN, Float.NaN, Float.NaN)
            datas[index].boll = bollItem
            return bollItem
        } else {
            val mid = IndicatorMath.sumWindow(period1, datas, index, 1).toFloat()
            val stdDev =
                stdDev(
                    period1,
                    datas,
                    index,
                    mid
                )

            // Order is mid, upper, lower: mid 10, stdDev 0.5 and period2 2 give 10, 11 and 9.
            val bollItem = BollValue(
                mid,
                (mid + (period2 * stdDev)).toFloat(),
                (mid - (period2 * stdDev)).toFloat()
            )
            datas[index].boll = bollItem
            return bollItem
        }
    }

    // 以 mean 为均值，取 index 及之前 period 根收盘价的标准差
    fun stdDev(period: Int, list: List<CandleData>, index: Int, mean: Float): Double {
        var e = 0.0
        for (i in (index - (period - 1))..index) {
            e += ((list[i].iClose() - mean).toDouble()).pow(2.0).toFloat()
        }
        // Divides by period, not period - 1: closes 1, 2, 3 with mean 2 give sqrt(2/3) ≈ 0.82.
        // This needs index >= period - 1, or the loop reads a negative index.
        val total = e / period
        return sqrt(total)
    }

    fun refresh(): BollIndicator {
        reset()
        return this
    }
}
