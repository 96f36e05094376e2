/*
 * Computes DMA for each candle: the difference between the period1 and period2 simple averages of
 * close, and the average of the last period3 such differences. reset loads the three periods from
 * dmaParams. Every difference is recomputed from closes through simpleAverage, so no earlier
 * stored value is read.
 */
package app.indicator

import app.chart.data.DmaValue
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max

object DmaIndicator : IndicatorCalculator<DmaValue> {
    var period1 = 0
        private set
    var period2 = 0
        private set
    var period3 = 0
        private set

    override fun getName(): String = "DMA" + period1 + period2 + period3

    override fun getMinCount(): Int = max(max(period1, period2), period3)

    override fun reset() {
        period1 = ChartConfigHolder.config.dmaParams[0]
        period2 = ChartConfigHolder.config.dmaParams[1]
        period3 = ChartConfigHolder.config.dmaParams[2]
    }

    override fun calculate(
        datas: CopyOnWriteArrayList<out CandleData>,
        index: Int
    ): DmaValue {
        // Before a full period2 window exists, both values are NaN.
        if (index < period2 - 1) {
            val dmaItem = DmaValue(
                Double.NaN,
                Double.NaN
            )
            datas[index].dma = dmaItem
            return dmaItem
        } else {
            // While fewer than period3 differences are available, the second value is 0.0.
            if (index < (period2 - 1) + (period3 - 1)) {
                val diff = simpleAverage(
                    period1,
                    datas,
                    index
                ) - simpleAverage(
                    period2,
                    datas,
                    index
                )
                return DmaValue(diff, 0.0)
            } else {
                var sum = 0.0
                val startIndex = index - (period3 - 1)
                // The loop covers the period3 - 1 earlier differences, and the current one is
                // added below. Each k here is at least period2 - 1, so both averages have full
                // windows.
                for (k in startIndex..<index) {
                    sum += simpleAverage(
                        period1,
                        datas,
                        k
                    ) - simpleAverage(
                        period2,
                        datas,
                        k
                    )
                }
                val diff = simpleAverage(
                    period1,
                    datas,
                    index
                ) - simpleAverage(
                    period2,
                    datas,
                    index
                )
                // Example: period3 3 with earlier differences 0.2 and 0.4 and current 0.6 gives
                // (0.6 + 0.6) / 3 = 0.4.
                val dmaItem = DmaValue(
                    diff,
                    (diff + sum) / period3
                )

                datas[index].dma = dmaItem
                return dmaItem
            }
        }
    }

    @JvmStatic
    fun simpleAverage(period: Int, datas: List<CandleData>, index: Int): Double {
        var result = 0.0
        // Returns 0.0 when the list is shorter than period, when index is past the end, or when
        // index < period - 1. Otherwise it returns the mean close of the period candles ending at
        // index, e.g. closes 2, 4, 6 give 4.
        if (datas.size >= period && index <= datas.size - 1) {
            if (index < period - 1) {
                return 0.0
            } else {
                val startIndex = index - (period - 1)
                for (k in startIndex..index) {
                    result += datas[k].iClose()
                }
                result /= period.toDouble()
                return result
            }
        } else {
            return result
        }
    }

    fun refresh(): DmaIndicator {
        reset()
        return this
    }
}
