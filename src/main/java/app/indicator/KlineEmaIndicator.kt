/*
 * Reuses the MaIndicator calculation with the MA parameter list instead of the EMA one. reset and
 * refresh reload that list from the config, and the name is prefixed KLINEMA.
 */
package app.indicator

import app.chart.indicator.ChartConfigHolder
import app.chart.paint.SpanUtils

/**
 * k线均线指标计算
 */
object KlineEmaIndicator : MaIndicator(ChartConfigHolder.config.maParams, 1) {

    override fun getName(): String = "KLINEMA${maConfig.contentToString()}"

    override fun getMinCount(): Int = SpanUtils.maxOfNonNull(maConfig).toInt()

    override fun reset() {
        maConfig = ChartConfigHolder.config.maParams
    }

    fun refresh(): KlineEmaIndicator {
        reset()
        return this
    }
}
