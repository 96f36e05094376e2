/*
 * Computes on-balance volume as a running total carried from the previous candle, plus a simple
 * average of that total over the last period candles. Results are stored on each candle, and the
 * average reads earlier candles' totals, so calls run in ascending index order.
 */
package app.indicator

import app.chart.data.ObvValue
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import java.util.concurrent.CopyOnWriteArrayList

/**
 * OBV指标计算
 */
object ObvIndicator : IndicatorCalculator<ObvValue> {

    var period = 0
        private set

    override fun getName(): String = "OBV${period}"

    override fun getMinCount(): Int = period

    override fun reset() {
        period = ChartConfigHolder.config.obvParams[0]
    }

    override fun calculate(
        datas: CopyOnWriteArrayList<out CandleData>,
        index: Int
    ): ObvValue {
        val obv = ObvValue(0.0, 0.0)
        if (index == 0) {
            datas[index].obv = obv
            return obv
        }

        val data: CandleData = datas[index]

        val prevObv = datas[index - 1].obv ?: ObvValue(0.0, 0.0)

        computeObvValue(data, obv, prevObv)

        obv.let {
            // Before period candles exist the average is 0. After that, the stored totals of the
            // period−1 earlier candles, counting missing ones as 0, are summed with the current
            // total; with period 3, index 5 averages indexes 3, 4 and 5.
            if (index < period - 1) {
                obv.maObv = 0.0
            } else {
                val from = index - (period - 1)
                for (i in from until index) {
                    val prev = datas[i].obv
                    it.maObv += prev?.obv ?: 0.0
                }
                it.maObv = (it.maObv + it.obv) / period
            }
        }

        datas[index].obv = obv

        return obv
    }

    private fun computeObvValue(data: CandleData, obv: ObvValue, prev: ObvValue): ObvValue {
        // Volume is added when the close is above iLast and subtracted when it is below; when they
        // are equal, the total carries over unchanged.
        obv.obv = if (data.iClose() > data.iLast()) prev.obv + data.iVolume()
        else if (data.iClose() < data.iLast()) prev.obv - data.iVolume() else prev.obv
        return obv
    }

    fun refresh(): ObvIndicator {
        reset()
        return this
    }
}
