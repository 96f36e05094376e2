/*
 * Numeric helpers for indicator code over CandleData lists: a windowed mean, a recursive smoothing
 * step, a max of absolute values and a lookback high/low scan. The mean and smoothing steps divide
 * through DecimalMath on BigDecimal values.
 */
package app.chart.indicator

import app.chart.model.CandleData
import app.chart.paint.DecimalMath
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal object IndicatorMath {
    /**
     * Averages close, turnover or volume (selected by [useCount]) over a [period] window ending at [index].
     */
    @JvmStatic
    fun sumWindow(
        period: Int,
        datas: List<CandleData>,
        index: Int,
        useCount: Int
    ): Double {
        // Returns NaN when the window would run past either end of the list; with period 5, index
        // must be at least 4, and index 4 averages candles 0 to 4.
        if (datas.size < period || index > datas.size - 1 || index < period - 1) {
            return Double.NaN
        }

        var total = 0.0
        // 计算窗口内N根k线的数值总和/N
        for (i in (index - (period - 1))..index) {
            // A useCount outside 1 to 3 adds nothing, so the total stays 0.0 and the method
            // returns 0.0.
            if (useCount == 1) {
                total += datas[i].iClose()
            } else if (useCount == 2) {
                total += datas[i].iTurnover()
            } else if (useCount == 3) {
                total += datas[i].iVolume()
            }
        }

        if (total == 0.0) {
            return 0.0
        } else {
            return DecimalMath.divideByInt(total.toBigDecimal(), period).toDouble()
        }
    }


    /**
     * Recursive smoothing: (previous*2 + (period-1)*current)/(period+1).
     */

    @JvmStatic
    fun smoothRecursive(previous: Double, period: Double, current: Double): Double {
        // Any NaN input gives 0.0, not NaN. Example: previous 10, period 12, current 13 gives (20
        // + 143) / 13, about 12.54.
        return if (previous.isNaN() || current.isNaN() || period.isNaN()) {
            0.0
        } else {
            val smoothValue =
                DecimalMath.divideByDouble((previous * 2 + (period - 1) * current).toString().toBigDecimal(), period + 1)
                    .toDouble()
            smoothValue // 公式：(previous*2 + (period-1)*current)/(period+1)
        }
    }


    // 返回各参数绝对值中的最大值
    @JvmStatic
    fun maxAbs(vararg values: Double): Double {
        // Needs at least one argument; an empty call throws on values[0].
        var result = abs(values[0])
        for (i in 1 until values.size) {
            result = max(result, abs(values[i]))
        }
        return result
    }

    /**
     * Computes highest-high and lowest-low within a lookback window ending at [index].
     */
    fun highLowRange(stockDatas: List<CandleData>, index: Int, period: Int): FloatArray {
        var highValue = stockDatas[index].iHigh()
        var lowValue = stockDatas[index].iLow()
        // The current candle seeds the result, so the loop covers only earlier ones: index 10 with
        // period 5 scans 6 to 9, and index 2 with period 5 clamps to 0 and 1.
        for (current in (index - min(index + 1, period) + 1) until index) {
            val data = stockDatas[current]
            highValue = if (highValue > data.iHigh()) {
                highValue
            } else {
                data.iHigh()
            }
            lowValue = if (lowValue < data.iLow()) {
                lowValue
            } else {
                data.iLow()
            }
        }
        return floatArrayOf(highValue, lowValue)
    }
}
