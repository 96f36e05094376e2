/*
 * Computes the BRAR pair for a candle from sums over the last period candles. reset loads the
 * window length from brarParams. calculate delegates to calculateSums and stores both ratios on
 * CandleData.brar.
 */
package app.indicator

import app.chart.data.DualValue
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import app.chart.paint.DecimalMath
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max

object BrarIndicator : IndicatorCalculator<DualValue> {
    var period = 26
        private set

    override fun getName(): String = "BRAR" + period

    override fun getMinCount(): Int = period

    override fun reset() {
        period = ChartConfigHolder.config.brarParams[0]
    }

    override fun calculate(datas: CopyOnWriteArrayList<out CandleData>, index: Int): DualValue {
        val pair = DualValue()
        // Early indices are not skipped: calculateSums clamps the window start to 0, so the first
        // candles use shorter windows.
        val sums = calculateSums(index - (period - 1), index, datas)
        pair.first = sums[0]
        pair.second = sums[1]

        datas[index].brar = pair
        return pair
    }

    fun calculateSums(startIndex: Int, endIndex: Int, datas: List<CandleData>): DoubleArray {
        var sumBr = 0.0
        var sumAr = 0.0
        var sumBs = 0.0
        var sumAs = 0.0

        var loopStart = startIndex
        if (startIndex < 0) {
            loopStart = 0
        }

        for (i in loopStart..endIndex) {
            val current = datas[i]
            // The first pair measures high and low against iLast, with negatives clamped to 0. The
            // second measures high and low against iOpen, without clamping.
            sumBr += max(
                0.0f,
                (current.iHigh() - current.iLast())
            )
            sumAr += max(
                0.0f,
                (current.iLast() - current.iLow())
            )
            sumBs += current.iHigh() - current.iOpen()
            sumAs += current.iOpen() - current.iLow()
        }

        // Each ratio is its numerator over its denominator times 100, and a zero denominator gives
        // 0. Example: high 12, low 8, open 9, iLast 10 give 2/2*100 = 100 and 3/1*100 = 300.
        return doubleArrayOf(
            if (sumAr == 0.0) 0.0 else (
                DecimalMath.multiplyByInt(
                    DecimalMath.divideDoubles(sumBr, sumAr),
                    100
                )).toDouble(),
            if (sumAs == 0.0) 0.0 else (
                DecimalMath.multiplyByInt(
                    DecimalMath.divideDoubles(sumBs, sumAs),
                    100
                )).toDouble()
        )
    }

    fun refresh(): BrarIndicator {
        reset()
        return this
    }
}
