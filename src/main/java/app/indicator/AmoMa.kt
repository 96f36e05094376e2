/*
 * Configures the shared MaIndicator with target 2 and the amoMaParams periods. Until reset or
 * refresh runs, maConfig keeps the raw constructor array, duplicates included.
 */
package app.indicator

import app.chart.indicator.ChartConfigHolder
import app.chart.paint.SpanUtils

/**
 * AMOMA 均线指标。
 * 周期取自配置 KLINE_AMO_MA（经 filterSameTechs 处理），数据写入 CandleData.amoMa。
 */
object AmoMa : MaIndicator(ChartConfigHolder.config.amoMaParams, 2) {
    override fun getName(): String {
            val sb = "AMOMA"
            // contentToString lists the periods, so [5, 10] gives "AMOMA[5, 10]".
            return sb + maConfig.contentToString()
        }

    override fun getMinCount(): Int = SpanUtils.maxOfNonNull(maConfig).toInt()

    override fun reset() {
        maConfig = SpanUtils.removeDuplicates(ChartConfigHolder.config.amoMaParams)
    }

    fun refresh(): AmoMa {
        reset()
        return this
    }
}
