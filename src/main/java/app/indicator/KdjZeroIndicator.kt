/*
 * Runs the same KDJ recursion as KdjIndicator but seeds it at 0. Index 0 yields 0 for K, D and J,
 * and a previous candle with no stored value counts as all zeros. Results are written onto each
 * candle, so calls run in ascending index order after reset or refresh has loaded the three
 * periods.
 */
package app.indicator

import app.chart.data.KdjValue
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import app.chart.paint.DecimalMath
import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max

/**
 * KDJ 指标计算，初始值为0
 */
object KdjZeroIndicator : IndicatorCalculator<KdjValue> {

    private var period = 0
    private var smoothK = 0
    private var smoothD = 0

    override fun getName(): String = "KDJ${period}${smoothK}${smoothD}"

    override fun getMinCount(): Int = max(max(period, smoothK), smoothD)

    override fun reset() {
        period = ChartConfigHolder.config.kdjParams[0]
        smoothK = ChartConfigHolder.config.kdjParams[1]
        smoothD = ChartConfigHolder.config.kdjParams[2]
    }

    override fun calculate(
        datas: CopyOnWriteArrayList<out CandleData>,
        index: Int
    ): KdjValue {
        val data: KdjValue = when (index) {
            0 -> KdjValue(0.0, 0.0, 0.0)
            else -> {
                // 获取前一个值
                val prevKdj = datas[index - 1].kdj ?: KdjValue(0.0, 0.0, 0.0)

                // With smoothK 3, previous K 0 and RSV 60, K = (0·2 + 60)/3 = 20; with smoothD 3
                // and previous D 0, D = 20/3 ≈ 6.67 and J = 60 − 13.33 ≈ 46.67.
                KdjValue().apply {
                    rsv = rsv(period, datas, index)

                    kLine = DecimalMath.divideByInt(BigDecimal((prevKdj.kLine * (smoothK - 1) + rsv).toString()), smoothK).toDouble()

                    dLine = DecimalMath.divideByInt(BigDecimal((prevKdj.dLine * (smoothD - 1) + kLine).toString()), smoothD).toDouble()

                    jLine = 3 * kLine - 2 * dLine
                }
            }
        }
        datas[index].kdj = data
        return data
    }

    fun rsv(period: Int, datas: List<CandleData>, index: Int): Double {
        var rsv = 0.0
        if (datas[index] != null) {
            val close = datas[index].iClose()
            val list = highLowRange(datas, index, period)
            val high = list[0]
            val low = list[1]
            // Example: close 12, high 15 and low 10 give (2/5)·100 = 40; a zero range leaves RSV
            // at 0.
            if (high.compareTo(low) != 0) {
                rsv = DecimalMath.multiplyByInt(
                    DecimalMath.divideDoubles(
                        (close - low), (high - low)), 100).toDouble()
            }
        }
        return rsv
    }

    private fun highLowRange(
        list: List<CandleData>,
        index: Int,
        period: Int
    ): DoubleArray {
        val item = list[index]
        var high = item.iHigh()
        var low = item.iLow()

        // The window length is capped at index+1, so the start never falls below 0. It then runs
        // up to index, and the candle at index seeds high and low.
        val from = index - minOf(index + 1, period) + 1
        for (i in from until index) {
            list[i].let {
                val h = it.iHigh()
                val l = it.iLow()
                high = if (high > h) high else h
                low = if (low < l) low else l
            }
        }
        return doubleArrayOf(high.toDouble(), low.toDouble())
    }

    fun refresh(): KdjZeroIndicator {
        reset()
        return this
    }
}
