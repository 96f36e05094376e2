/*
 * Computes KDJ for one candle from a rolling RSV and the K and D values stored on the previous
 * candle, seeding index 0 at 100 for all three lines. The period fields stay 0 until reset or
 * refresh loads them from the config. Each result is written back onto its candle for the next
 * step, so calls go in ascending index order.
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
 * KDJ 指标计算
 */
object KdjIndicator : IndicatorCalculator<KdjValue> {

    var period = 0
        private set
    var smoothK = 0
        private set
    var smoothD = 0
        private set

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
        // With smoothK 3, smoothD 3, previous K and D at 100 and RSV 40: K = (200+40)/3 = 80, D =
        // (200+80)/3 ≈ 93.33, and J = 240 − 186.67 ≈ 53.33.
        val data: KdjValue = when (index) {
            0 -> KdjValue(100.0, 100.0, 100.0)
            else -> {
                val prevKdj = datas[index - 1].kdj ?: KdjValue(100.0, 100.0, 100.0)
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

    /**
     * RSV places the close within the window's high–low range on a 0 to 100 scale; a flat window
     * where high equals low gives 0 instead of dividing by zero.
     */
    fun rsv(period: Int, datas: List<CandleData>, index: Int): Double {
        var rsv = 0.0
        if (datas[index] != null) {
            val close = datas[index].iClose()
            val list = highLowRange(datas, index, period)
            val high = list[0]
            val low = list[1]
            if (high.compareTo(low) != 0) {
                rsv = DecimalMath.multiplyByInt(
                    DecimalMath.divideDoubles(
                        (close - low),
                        (high - low)
                    ), 100).toDouble()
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

        // The window holds at most period candles ending at index. With period 9, index 3 covers
        // 0..3 and index 20 covers 12..20; the candle at index itself seeds high and low.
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

    fun refresh(): KdjIndicator {
        reset()
        return this
    }
}
