/*
 * Draws the three KDJ lines through date-line renderers and writes their legend for a candle.
 * reset rebuilds the legend color spans from the configured kdj colors and registers the renderers
 * under K, D and J, replacing earlier entries on later calls. getLabel clears and refills the
 * inherited builder, so each call overwrites the text that the previous call returned.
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

class KdjIndicator : CompositeRenderer<CandleData>() {
    companion object {
        var separator: String = " "
    }

    val formatter = NumberFormatter("0.000", 3)
    var points = arrayOf<OffsetColorSpan>()

    init {
        reset()
    }

    override fun reset() {
        points = ChartConfigHolder.config.kdjColors.map { OffsetColorSpan(it, 10) }.toTypedArray()
        renderers["K"] = DateLineRenderer(KdjDGetter, ConfigKdj0Paint)
        renderers["D"] = DateLineRenderer(KdjDLineValue, ConfigKdj1Paint)
        renderers["J"] = DateLineRenderer(KdjJLineValue, MacdPaintSupplier)

    }

    override fun formatValue(value: Double): String? {
        return formatter.format(value)
    }

    override fun getLabel(kline: CandleData): SpannableStringBuilder? {
        with(builder) {
            clear()
            // This name is qualified because the class shares the simple name KdjIndicator. The
            // prefix shows period, smoothK and smoothD, so values of 9, 3 and 3 give (9,3,3).
            val kdj = app.indicator.KdjIndicator
            append("(${kdj.period},${kdj.smoothK},${kdj.smoothD})  ")
            val start = length
            // Without kdj data, dashes stand in for all three values.
            if (kline.kdj == null) {
                appendStyledText(points, start, "K:-", "D:-", "J:-")
            } else {
                appendStyledText(
                    points,
                    start,
                    "K:${formatValue(kline.kdj!!.kLine.toDouble())}",
                    "D:${formatValue(kline.kdj!!.dLine.toDouble())}",
                    "J:${formatValue(kline.kdj!!.jLine.toDouble())}"
                )
            }
        }
        return builder
    }

    override val labelCount: Int get() {
        return 2
    }

}
