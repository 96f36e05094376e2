/*
 * Computes MACD per candle from the short and long EMAs stored on the previous candle, then a
 * signal EMA of their difference. A first candle, or one whose predecessor has no stored value,
 * seeds both EMAs with the close and sets DIF, DEA and the bar to 0. Periods start at 0, so reset
 * or refresh runs first, and calls go in ascending index order.
 */
package app.indicator

import app.chart.data.MacdValue
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import app.chart.paint.DecimalMath
import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max

/**
 * MACD指标计算
 */
object MacdIndicator : IndicatorCalculator<MacdValue> {

    var shortPeriod = 0
        private set
    var longPeriod = 0
        private set
    var signalPeriod = 0
        private set

    override fun getName(): String = "MACD${shortPeriod}${longPeriod}${signalPeriod}"

    override fun getMinCount(): Int = max(max(shortPeriod, longPeriod), signalPeriod)

    override fun reset() {
        shortPeriod = ChartConfigHolder.config.macdParams[0]
        longPeriod = ChartConfigHolder.config.macdParams[1]
        signalPeriod = ChartConfigHolder.config.macdParams[2]
    }

    override fun calculate(
        datas: CopyOnWriteArrayList<out CandleData>,
        index: Int
    ): MacdValue {
        val candle: CandleData = datas[index]
        val currentPrice = candle.iClose()

        var prevMacd = if (index == 0) {
            null
        } else datas[index - 1].macd ?: null

        val currentMacd = MacdValue()

        if (index == 0 || prevMacd == null) {
            // ema12 and ema26 hold the shortPeriod and longPeriod EMAs, whatever those configured
            // values are.
            currentMacd.ema12 = currentPrice.toDouble()
            currentMacd.ema26 = currentPrice.toDouble()
            currentMacd.dif = 0.0
            currentMacd.dea = 0.0
            currentMacd.macd = 0.0
            candle.macd = currentMacd
            return currentMacd
        } else {
            // 计算EMA
            currentMacd.ema12 = DecimalMath.divideByInt(DecimalMath.multiplyByInt(BigDecimal(prevMacd.ema12.toString()), shortPeriod - 1), shortPeriod + 1)
                .add(DecimalMath.divideByInt(BigDecimal((currentPrice * 2.0).toString()), shortPeriod + 1)).toDouble()
            // Each EMA is prev·(p−1)/(p+1) + 2·price/(p+1). With p 12, previous 10 and close 13
            // this gives 110/13 + 26/13 ≈ 10.46. Doubles enter BigDecimal through toString, so the
            // arithmetic starts from their printed decimal value rather than the exact binary one.
            currentMacd.ema26 = DecimalMath.divideByInt(DecimalMath.multiplyByInt(BigDecimal(prevMacd.ema26.toString()), longPeriod - 1), longPeriod + 1)
                .add(DecimalMath.divideByInt(BigDecimal((currentPrice * 2.0).toString()), longPeriod + 1)).toDouble()
            // 计算DIF
            currentMacd.dif = currentMacd.ema12 - currentMacd.ema26
            // 计算DEA
            currentMacd.dea = DecimalMath.divideByInt(DecimalMath.multiplyByInt(BigDecimal(prevMacd.dea.toString()), signalPeriod - 1), signalPeriod + 1)
                .add(DecimalMath.divideByInt(BigDecimal((currentMacd.dif * 2.0).toString()), signalPeriod + 1)).toDouble()
            // 计算MACD柱
            currentMacd.macd = (currentMacd.dif - currentMacd.dea) * 2.0
        }

        candle.macd = currentMacd
        return currentMacd
    }

    fun refresh(): MacdIndicator {
        reset()
        return this
    }
}
