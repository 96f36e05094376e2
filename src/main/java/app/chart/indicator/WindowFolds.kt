/*
 * Folds candles from index - period through index with an accumulator; the max-high and min-low
 * helpers pass in the two accumulator objects.
 */
package app.chart.indicator

import app.chart.model.CandleData

object WindowFolds {
    @JvmStatic
    fun foldWindow(
        datas: List<CandleData>,
        index: Int,
        period: Int,
        operation: (Float?, CandleData) -> Float
    ): Float {
        if (index >= datas.size) return Float.NaN

        // 以当前K线为初值，再依次累积窗口内下标不小于0的K线
        var result = operation(null, datas[index])
        // Both bounds are inclusive, so period + 1 candles are visited: index 10 with period 5
        // visits 5 to 10. The current candle counts twice, which leaves a max or min unchanged.
        for (i in (index - period)..index) {
            if (i >= 0) {
                result = operation(result, datas[i])
            }
        }

        return result
    }

    @JvmStatic
    fun maxHighWindow(datas: List<CandleData>, index: Int, period: Int): Float {
        return foldWindow(datas, index, period, MaxHighAccumulator)
    }

    @JvmStatic
    fun minLowWindow(datas: List<CandleData>, index: Int, period: Int): Float {
        return foldWindow(datas, index, period, MinLowAccumulator)
    }
}
