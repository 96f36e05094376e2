/*
 * Computes three smoothed RSI series per candle from the running gain and loss averages stored on
 * the previous candle. It reads candle i - 1, so calculate must run in index order from 0, after
 * reset has loaded the three periods from the chart config. Each result carries its own gains and
 * losses arrays for the next candle to read.
 */
package app.indicator

import app.chart.data.RsiValue
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlin.math.max

/**
 * RSI indikátor három periódussal, az előző gyertya átlagaiból inkrementálisan számolva.
 */
object RsiIndicator2 : IndicatorCalculator<RsiValue> {
    private var period1 = 0
    private var period2 = 0
    private var period3 = 0
    private var warmupEnabled = true

    /**
     * The longest of the three periods is the minimum candle count.
     */
    override fun getMinCount(): Int = max(max(period1, period2), period3)
    override fun getName(): String {
        return "RSI$period1$period2$period3"
    }

    override fun reset() {
        period1 = ChartConfigHolder.config.rsiParams[0]
        period2 = ChartConfigHolder.config.rsiParams[1]
        period3 = ChartConfigHolder.config.rsiParams[2]
    }

    override fun calculate(datas: CopyOnWriteArrayList<out CandleData>, i: Int): RsiValue? {
        var prev: RsiValue? = null
        if (i != 0) {
            // A missing previous value falls back to an all-zero result, so prev is never null for
            // i > 0.
            prev = datas[i - 1].rsi ?: createEmptyResult()
        }
        var result: RsiValue? = null
        val gains = prev?.gains
        val losses = prev?.losses
        // If the previous value lacks either array, result stays null and null is stored on the
        // candle.
        if (i > 0 && prev != null && gains != null && losses != null) {
            val p1 = period1
            val p2 = period2
            val p3 = period3
            val gain1 = gains[0]
            val gain2 = gains[1]
            val gain3 = gains[2]
            val loss1 = losses[0]
            val loss2 = losses[1]
            val loss3 = losses[2]
            val diff = datas[i].iClose() - datas[i].iLast()
            val diff2 = abs(diff).toDouble()
            val diff3 = max(diff, 0.0f).toDouble()
            // Each average is smoothed as (old * (p - 1) + x) / p. With p1 = 6, an old gain of 2
            // and a move of 3, the new gain is (2 * 5 + 3) / 6 ≈ 2.17. The loss side takes the
            // absolute move, so it grows on up and down moves alike.
            val newLoss1 = (loss1 * (p1 - 1) + diff2) / p1
            val newGain1 = (gain1 * (p1 - 1) + diff3) / p1
            val newGain2 = (gain2 * (p2 - 1) + diff3) / p2
            val newLoss2 = (loss2 * (p2 - 1) + diff2) / p2
            val newGain3 = (gain3 * (p3 - 1) + diff3) / p3
            val newLoss3 = (loss3 * (p3 - 1) + diff2) / p3
            // While warmupEnabled is true, the ratio is produced from the first candle on;
            // otherwise candles before the period get 0.0.
            val rsi1 = if (warmupEnabled || i >= p1) 100 * newGain1 / newLoss1 else 0.0
            val rsi2 = if (warmupEnabled || i >= p2) 100 * newGain2 / newLoss2 else 0.0
            val rsi3 = if (warmupEnabled || i >= p3) 100 * newGain3 / newLoss3 else 0.0
            result = RsiValue(rsi1, rsi2, rsi3)
            result.gains = doubleArrayOf(newGain1, newGain2, newGain3)
            result.losses = doubleArrayOf(newLoss1, newLoss2, newLoss3)
        } else if (i == 0) {
            result = createEmptyResult()
        }
        datas[i].rsi = result
        // Az 500 gyertyával korábbi érték tárolt adatait törli.
        val deleteIndex = i - 500
        // Only the previous candle's value is read back, so clearing one 500 candles behind leaves
        // later steps unaffected.
        if (deleteIndex >= 0 && datas.size > deleteIndex) {
            datas[deleteIndex].rsi?.clear()
        }
        return result
    }

    fun createEmptyResult(): RsiValue {
        val rsiValue = RsiValue(0.0, 0.0, 0.0)
        rsiValue.gains = doubleArrayOf(0.0, 0.0, 0.0)
        rsiValue.losses = doubleArrayOf(0.0, 0.0, 0.0)
        return rsiValue
    }

    fun reloaded(): RsiIndicator2 {
        reset()
        return this
    }
}
