/*
 * Draws the AR and BR lines of the brar indicator through two date-line renderers and writes their
 * legend for a candle. reset rebuilds the legend color spans from the configured brar colors and
 * replaces both renderers; it runs once from init. getLabel clears and refills the inherited
 * builder, so each call overwrites the text that the previous call returned.
 */
package app.chart.indicator2

import android.text.SpannableStringBuilder
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import app.chart.paint.NumberFormatter
import app.chart.paint.appendStyledText
import app.chart.render.CompositeRenderer
import app.chart.render.DateLineRenderer
import app.chart.view.OffsetColorSpan
import app.indicator.BrarIndicator

class ArBrIndicator : CompositeRenderer<CandleData>() {
    companion object {
        var separator: String = " "
    }

    val formatter = NumberFormatter("0.000", 3)
    var points = arrayOf<OffsetColorSpan>()

    init {
        reset()
    }

    override fun reset() {
        points = ChartConfigHolder.config.brarColors.map { OffsetColorSpan(it, 10) }.toTypedArray()
        renderers["ar"] = DateLineRenderer(BrarSecondValue, ConfigBrar0Paint)
        renderers["br"] = DateLineRenderer(BrarFirstValue, ConfigBrar1Paint)
    }

    override fun formatValue(value: Double): String? {
        return formatter.format(value)
    }

    override fun getLabel(kline: CandleData): SpannableStringBuilder? {
        with(builder) {
            clear()
            // The legend opens with the current BrarIndicator period, and the colored spans start
            // right after it.
            append("(${BrarIndicator.period})  ")
            val start = length
            if (kline.brar == null) {
                appendStyledText(points, start, "AR:-", "BR:-")
            } else {
                // The AR text comes from the second element of brar, and the BR text from the
                // first.
                appendStyledText(
                    points,
                    start,
                    "AR:${formatValue(kline.brar!!.second.toDouble())}",
                    "BR:${formatValue(kline.brar!!.first.toDouble())}"
                )
            }
        }
        return builder
    }

    override val labelCount: Int get() {
        return 2
    }

}
