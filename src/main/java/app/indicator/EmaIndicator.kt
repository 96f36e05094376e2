/*
 * Computes one EMA series per entry of the configured period list, one candle at a time. Each
 * result is stored on its candle, and the next call blends the next close with that stored value
 * using the weights from emaWeights, so calculate must run in ascending index order.
 */
package app.indicator

import app.chart.data.DoubleArrayWrapper
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import app.chart.paint.SpanUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 指数移动平均线指标计算
 */
object EmaIndicator : IndicatorCalculator<DoubleArrayWrapper> {

    var maConfig: Array<Int> = ChartConfigHolder.config.emaParams
        private set

    override fun getName(): String = "EMA${maConfig.contentToString()}"

    override fun getMinCount(): Int = SpanUtils.maxOfNonNull(maConfig).toInt()

    override fun reset() {
        maConfig = ChartConfigHolder.config.emaParams
    }

    /**
     * Returns [2/(period+1), (period-1)/(period+1)], which sum to 1; for period 12 these are about
     * 0.154 and 0.846.
     */
    fun emaWeights(period: Int) = FloatArray(2).apply {
        val divisor = period + 1f
        this[0] = 2.0f / divisor
        this[1] = (period - 1) * 1.0f / divisor
    }

    /**
     * 递推计算EMA
     */
    fun emaAt(
        datas: CopyOnWriteArrayList<out CandleData>,
        index: Int,
        period: Int,
        previousEma: Float
    ): Float {
        val ws = emaWeights(period)
        return ws[0] * datas[index].iClose() + ws[1] * previousEma
    }

    override fun calculate(
        datas: CopyOnWriteArrayList<out CandleData>,
        index: Int
    ): DoubleArrayWrapper? {
        val emaSize = maConfig.size
        val emaData = DoubleArray(emaSize)

        for (i in 0 until emaSize) {
            // A -1 entry is skipped, and its slot stays 0.0.
            if (maConfig[i] == -1) continue

            emaData[i] =
                if (index == 0) datas[0].iClose().toDouble()
                else {
                    // If the previous candle has no stored EMA, the series restarts from the
                    // current close, as it does at index 0.
                    val prev = datas[index - 1].ema?.values?.get(i)?.toFloat()
                    prev?.let { emaAt(datas, index, maConfig[i], it).toDouble() }
                        ?: datas[index].iClose().toDouble()
                }
        }

        val emaWrapper = DoubleArrayWrapper(emaData)
        datas[index].ema = emaWrapper
        return emaWrapper
    }

    /**
     * Returns this object without reloading maConfig from the config.
     */
    fun refresh(): EmaIndicator {
        return this
    }
}
