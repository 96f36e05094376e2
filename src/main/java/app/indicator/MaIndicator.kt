/*
 * Shared moving-average step. calculate fills one slot for each period in maConfig from
 * IndicatorMath.sumWindow over the field chosen by target, then wraps the array and stores it on
 * the candle. Subclasses such as AmoMa supply and reset maConfig.
 */
package app.indicator

import app.chart.data.DoubleArrayWrapper
import app.chart.indicator.IndicatorMath
import app.chart.model.CandleData
import java.util.concurrent.CopyOnWriteArrayList

abstract class MaIndicator(
    var maConfig: Array<Int>,
    private var target: Int
) : IndicatorCalculator<DoubleArrayWrapper?> {

    override fun calculate(datas: CopyOnWriteArrayList<out CandleData>, index: Int): DoubleArrayWrapper? {
        val maArray = DoubleArray(maConfig.size)
        val last = maArray.size - 1
        if (last >= 0) {
            for (i in 0..last) {
                // A period of -1 is skipped and its slot stays 0.0. An empty maConfig gives an
                // empty wrapper.
                if (maConfig[i] != -1) {
                    maArray[i] = IndicatorMath.sumWindow(maConfig[i], datas, index, target)
                }
            }
        }

        val result = DoubleArrayWrapper(maArray)
        // target 决定写入的字段：1 -> ma，2 -> amoMa，3 -> volMa
        when (target) {
            1 -> datas[index].ma = result
            2 -> datas[index].amoMa = result
            3 -> datas[index].volMa = result
        }
        return result
    }
}
