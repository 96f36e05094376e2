/*
 * Draws the vr line and its moving-average line and builds their legend. reset loads the vr colors
 * into spans and registers two layers under the keys nVR and nVRMA. getLabel prints the period and
 * signal period from VrIndicator, then two colored entries, which are placeholders when the candle
 * has no vr data.
 */
package app.chart.indicator2

import android.text.SpannableStringBuilder
import app.chart.indicator.ChartConfigHolder
import app.indicator.VrIndicator
import app.chart.model.CandleData
import app.chart.paint.NumberFormatter
import app.chart.paint.SpanUtils
import app.chart.render.CompositeRenderer
import app.chart.render.DateLineRenderer
import app.chart.view.OffsetColorSpan

class VrRenderer : CompositeRenderer<CandleData>() {

    @JvmField
    val formatter = NumberFormatter("0.000", 3)
    @JvmField
    var lineSpans = arrayOf<OffsetColorSpan>()

    init {
        reset()
    }

    override fun reset() {
        lineSpans = ChartConfigHolder.config.vrColors.map { OffsetColorSpan(it, 10) }.toTypedArray()

        renderers.put("nVR", DateLineRenderer(VrValue, DeaPaint))
        renderers.put("nVRMA", DateLineRenderer(VrValueGetter, PaintFromD1))
    }

    override fun formatValue(value: Double): String? = formatter.format(value)

    override val labelCount: Int get() = 2

    override fun getLabel(kline: CandleData): SpannableStringBuilder {
        builder.clear()

        val VR_N: Int = VrIndicator.period
        val VR_M: Int = VrIndicator.signalPeriod

        // A period of 26 and a signal period of 6 give the header (26,6) followed by two spaces.
        builder.append("($VR_N,$VR_M)  ")
        // offset is where the colored entries start, so the header stays uncolored.
        val offset = builder.length

        val vr = kline.vr
        // When the candle has no vr data, both entries show a dash instead of a value.
        if (vr == null) {
            SpanUtils.appendStyledText(builder, lineSpans, offset, "VR:-", "MAVR:-")
        } else {
            SpanUtils.appendStyledText(
                builder, lineSpans, offset, "VR:${formatValue(vr.vr)}", "MAVR:${formatValue(vr.vrMa)}"
            )
        }

        return builder
    }

    companion object {
        @JvmField
        var SEPARATOR = " "
    }
}
