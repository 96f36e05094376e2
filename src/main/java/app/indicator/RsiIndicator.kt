/*
 * Computes three RSI lines, one per configured period, each from smoothed average gains and losses
 * carried on the previous candle's stored value. Index 0 starts from zero averages. A previous
 * candle with no stored value is treated the same way, but one whose value lacks gains or losses
 * yields null. Results are written onto each candle, so calls run in ascending index order.
 */
package app.indicator

import app.chart.data.RsiValue
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlin.math.max

/**
 * RSI指标计算
 */
object RsiIndicator : IndicatorCalculator<RsiValue?> {

    private const val CACHE_SIZE = 500

    private var period1 = 0
    private var period2 = 0
    private var period3 = 0
    /**
     * 前期数据不足时，值是否计算
     * true计算，false不计算
     */
    private var computeEarly = true

    override fun getName(): String = "RSI${period1}${period2}${period3}"

    override fun getMinCount(): Int = max(max(period1, period2), period3)

    override fun reset() {
        period1 = ChartConfigHolder.config.rsiParams[0]
        period2 = ChartConfigHolder.config.rsiParams[1]
        period3 = ChartConfigHolder.config.rsiParams[2]
    }

    override fun calculate(
        datas: CopyOnWriteArrayList<out CandleData>,
        index: Int
    ): RsiValue? {
        val prev: RsiValue? = if (index == 0) null else datas[index - 1].rsi ?: emptyRsi()

        val inc = prev?.gains
        val dec = prev?.losses

        val currentRsi = if (index > 0 && prev != null && inc != null && dec != null) {
            val avgGain1 = inc[0]
            val avgGain2 = inc[1]
            val avgGain3 = inc[2]
            val avgLoss1 = dec[0]
            val avgLoss2 = dec[1]
            val avgLoss3 = dec[2]

            // For the second candle the base is that candle's own iLast rather than the first
            // candle's close.
            val prevClose = if (index > 1) datas[index - 1].iClose() else datas[index].iLast()

            val change = datas[index].iClose() - prevClose

            val currentGain = max(change, 0f)
            // currentLoss is the absolute change, so a rise also feeds the loss average.
            val currentLoss = abs(change)

            // Each average is (avg·(p−1)+x)/p. With period 6, averages 1 and 2 and a change of
            // +0.5, gain becomes 5.5/6 ≈ 0.917 and loss 10.5/6 = 1.75, so the line is
            // 100·0.917/1.75 ≈ 52.4.
            val avgGain1New = ((avgGain1 * (period1 - 1) + currentGain) / period1).toDouble()
            val avgLoss1New = ((avgLoss1 * (period1 - 1) + currentLoss) / period1).toDouble()
            val avgGain2New = ((avgGain2 * (period2 - 1) + currentGain) / period2).toDouble()
            val avgLoss2New = ((avgLoss2 * (period2 - 1) + currentLoss) / period2).toDouble()
            val avgGain3New = ((avgGain3 * (period3 - 1) + currentGain) / period3).toDouble()
            val avgLoss3New = ((avgLoss3 * (period3 - 1) + currentLoss) / period3).toDouble()

            // When computeEarly is false, a line whose period exceeds index is 0.0. A zero loss
            // average makes the Double division give Infinity, or NaN if the gain average is also
            // 0.
            val rs1 = if (computeEarly || index >= period1) {
                val rs1 = 100 * avgGain1New / avgLoss1New
                rs1
            } else 0.0
            val rs2 = if (computeEarly || index >= period2) {
                val rs2 = 100 * avgGain2New / avgLoss2New
                rs2
            } else 0.0
            val rs3 = if (computeEarly || index >= period3) {
                val rs3 = 100 * avgGain3New / avgLoss3New
                rs3
            } else 0.0

            RsiValue(rs1, rs2, rs3).apply {
                gains = doubleArrayOf(avgGain1New, avgGain2New, avgGain3New)
                losses = doubleArrayOf(avgLoss1New, avgLoss2New, avgLoss3New)
            }
        } else if (index == 0) {
            emptyRsi()
        } else null

        datas[index].rsi = currentRsi

        /**
         * 缓存清理
         */
        val clearIndex = index - CACHE_SIZE
        // For example, at index 750 this calls clear on the value stored on candle 250.
        if (clearIndex >= 0 && datas.size > clearIndex) {
            datas[clearIndex].rsi?.clear()
        }

        return currentRsi
    }

    /**
     * Returns zero lines with zero gain and loss averages; it is used at index 0 and for a
     * previous candle with no stored value.
     */
    private fun emptyRsi(): RsiValue {
        return RsiValue(0.0, 0.0, 0.0).apply {
            gains = doubleArrayOf(0.0, 0.0, 0.0)
            losses = doubleArrayOf(0.0, 0.0, 0.0)
        }
    }

    fun refresh(): RsiIndicator {
        reset()
        return this
    }
}
