/*
 * Computes two WR values per candle from the ranges IndicatorMath.highLowRange returns over
 * period1 and period2 candles, then stores the result on the candle and returns it.
 */
package app.indicator

import app.chart.data.WrValue
import app.chart.indicator.ChartConfigHolder
import app.chart.indicator.IndicatorMath
import app.chart.model.CandleData
import app.chart.paint.DecimalMath
import java.util.concurrent.CopyOnWriteArrayList

/**
 * WR indikátor két periódussal.
 */
object WrIndicator : IndicatorCalculator<WrValue> {
    var period1: Int = 0
        private set
    var period2: Int = 0
        private set
    private var eagerEvaluation = true

    /**
     * Only period1 sets the minimum count and the name.
     */
    override fun getMinCount(): Int = period1

    override fun getName(): String = "WR$period1"

    override fun reset() {
        period1 = ChartConfigHolder.config.wrParams[0]
        period2 = ChartConfigHolder.config.wrParams[1]
    }

    override fun calculate(datas: CopyOnWriteArrayList<out CandleData>, index: Int): WrValue {
        val minmax1: FloatArray?
        val minmax2: FloatArray?
        if (eagerEvaluation) {
            // With eagerEvaluation true, both ranges are requested for every index, including
            // indices before a full window.
            minmax1 = IndicatorMath.highLowRange(datas, index, period1)
            minmax2 = IndicatorMath.highLowRange(datas, index, period2)
        } else {
            // Otherwise, an index before a full window gets no range, and its value becomes 0.0.
            minmax1 = if (index >= period1 - 1) IndicatorMath.highLowRange(datas, index, period1) else null
            minmax2 = if (index >= period2 - 1) IndicatorMath.highLowRange(datas, index, period2) else null
        }
        val wrValue = WrValue()
        val close = datas[index].iClose()
        // The value is (r0 - close) / (r0 - r1) * 100, where r0 and r1 are the range's two
        // entries. With 12, 8 and a close of 9, this gives 3 / 4 * 100 = 75. A null range gives
        // 0.0.
        wrValue.wr1 = if (minmax1 != null) {
            (DecimalMath.divideFloats(minmax1[0] - close, minmax1[0] - minmax1[1])
                .run { DecimalMath.multiplyByInt(this, 100) }
                .toDouble())
        } else 0.0
        wrValue.wr2 = if (minmax2 != null) {
            (DecimalMath.divideFloats(minmax2[0] - close, minmax2[0] - minmax2[1])
                .run { DecimalMath.multiplyByInt(this, 100) }
                .toDouble())
        } else 0.0
        datas[index].wr = wrValue
        return wrValue
    }

    fun reloaded(): WrIndicator {
        reset()
        return this
    }
}
