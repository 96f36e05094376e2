/*
 * Computes CR and four shifted moving averages of it for each candle. reset loads five periods
 * from crParams. calculate sums each candle's high and low against the previous candle's midpoint.
 * sumCr averages the CR values already stored on earlier candles, so candles must be calculated in
 * ascending index order.
 */
package app.indicator

import app.chart.data.CrValue
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import app.chart.paint.DecimalMath
import app.chart.paint.SpanUtils
import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max

object CrIndicator : IndicatorCalculator<CrValue> {
    var CR_DAY_N = 0
        private set
    var CR_DAY_N1 = 10
        private set
    var CR_DAY_N2 = 20
        private set
    var CR_DAY_N3 = 40
        private set
    var CR_DAY_N4 = 62
        private set

    /**
     * CR_DAY_N4 is left out of the name but still counts in getMinCount.
     */
    override fun getName(): String = "CR" + CR_DAY_N + CR_DAY_N1 + CR_DAY_N2 + CR_DAY_N3

    override fun getMinCount(): Int = SpanUtils.maxOf(CR_DAY_N, CR_DAY_N1, CR_DAY_N2, CR_DAY_N3, CR_DAY_N4).toInt()

    override fun reset() {
        CR_DAY_N = ChartConfigHolder.config.crParams[0]
        CR_DAY_N1 = ChartConfigHolder.config.crParams[1]
        CR_DAY_N2 = ChartConfigHolder.config.crParams[2]
        CR_DAY_N3 = ChartConfigHolder.config.crParams[3]
        CR_DAY_N4 = ChartConfigHolder.config.crParams[4]
    }

    override fun calculate(
        datas: CopyOnWriteArrayList<out CandleData>,
        index: Int
    ): CrValue {
        var sumPositive = 0.0
        var sumNegative = 0.0

        var startIndex = index - (CR_DAY_N - 1)
        // The window is clamped to start at 0, so early candles use fewer than CR_DAY_N terms.
        if (startIndex <= 0) {
            startIndex = 0
        }
        for (i in startIndex..index) {
            val currentData = datas[i]
            // At i = 0 there is no earlier candle, so candle 0 is compared with its own midpoint.
            val prevData = if (i - 1 > 0) datas[i - 1] else datas[0]

            val midPrice = ((prevData.iHigh() + prevData.iLow()) / 2).toDouble()
            sumPositive += max(0.0, (currentData.iHigh() - midPrice))
            sumNegative += max(0.0, (midPrice - currentData.iLow()))
        }

        val crValue = DecimalMath.multiplyByInt(
            DecimalMath.divideDoubles(sumPositive, sumNegative),
            100
        ).toDouble()

        val crItem = CrValue(
            crValue,
            sumCr(index, CR_DAY_N1, datas),
            sumCr(index, CR_DAY_N2, datas),
            sumCr(index, CR_DAY_N3, datas),
            sumCr(index, CR_DAY_N4, datas)
        )

        datas[index].cr = crItem
        return crItem
    }

    // CR 的均线：取向前平移 period / 2.5 + 1 根之后的 period 根 CR 求平均
    fun sumCr(index: Int, period: Int, datas: List<CandleData>): Double {
        var sum = 0.0
        // The shift truncates: period 10 gives 5, 20 gives 9, 40 gives 17 and 62 gives 25. It is
        // at least 1, so the window never reaches the current candle, whose cr is written only
        // after sumCr returns.
        val shift = (period / 2.5 + 1).toInt()
        val span = period - 1
        // Example: period 10 at index 20 fits, because span 9 plus shift 5 is at most 20. The CR
        // values of candles 6 to 15 are summed and divided by 10. Too few candles give NaN.
        if (span + shift <= index) {
            val startIndex = index - (shift + span)
            val endIndex = index - shift
            for (i in startIndex..endIndex) {
                // A candle without a stored cr counts as 0.
                sum += datas[i].cr?.cr ?: 0.0
            }
            return DecimalMath.divideByInt(BigDecimal(sum.toString()), period).toDouble()
        } else {
            return Double.NaN
        }
    }

    fun refresh(): CrIndicator {
        reset()
        return this
    }
}
