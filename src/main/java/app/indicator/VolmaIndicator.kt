/*
 * Volume moving average built on MaIndicator with the volume MA periods from config; the longest
 * non-null period sets the minimum count, and reset rereads the periods.
 */
package app.indicator

import app.chart.indicator.ChartConfigHolder
import app.chart.paint.SpanUtils

/**
 * Forgalmi mozgóátlag (VOLMA) indikátor.
 */
object VolmaIndicator : MaIndicator(ChartConfigHolder.config.volMaParams, 3) {
    override fun getMinCount(): Int = SpanUtils.maxOfNonNull(maConfig).toInt()

    override fun getName(): String {
        return "VOLMA${maConfig.contentToString()}"
    }

    override fun reset() {
        maConfig = ChartConfigHolder.config.volMaParams
    }

    fun reloaded(): VolmaIndicator {
        reset()
        return this
    }
}
