/*
 * Draws the DMA pair as two child line renderers, one from DmaGetter and one from the AMA value,
 * and builds their legend. reset, run from init, rebuilds the colour spans from the DMA colours
 * and registers both renderers; getLabel writes the three configured periods, then the two values,
 * into the shared builder.
 */
package app.chart.indicator2

import android.text.SpannableStringBuilder
import app.chart.indicator.ChartConfigHolder
import app.indicator.DmaIndicator as DmaSetting
import app.chart.model.CandleData
import app.chart.paint.NumberFormatter
import app.chart.paint.SpanUtils
import app.chart.render.CompositeRenderer
import app.chart.render.DateLineRenderer
import app.chart.view.OffsetColorSpan

class DmaIndicator : CompositeRenderer<CandleData>() {

    val formatter = NumberFormatter("0.000", 3)
    private var lines: Array<OffsetColorSpan> = emptyArray()

    init {
        reset()
    }

    override fun reset() {
        lines = ChartConfigHolder.config.dmaColors.map {
            OffsetColorSpan(it, 10)
        }.toTypedArray()
        renderers.put("nDMA", DateLineRenderer(DmaGetter, DmaPaintProvider))
        renderers.put("nAMA", DateLineRenderer(Dma2ValueGetter, AmaPaintSupplier))
    }

    override fun formatValue(value: Double): String? {
        return formatter.format(value)
    }

    override fun getLabel(kline: CandleData): SpannableStringBuilder? {
        builder.clear()
        builder.append(
            "(${DmaSetting.period1},${DmaSetting.period2},${DmaSetting.period3})  ")
        val start = builder.length
        kline.dma.let {
            // With no DMA data on the candle, both values show as a dash so the legend keeps its
            // shape.
            if (it == null) {
                SpanUtils.appendStyledText(builder, lines, start, "DDD:-", "DDDMA:-")
            } else {
                SpanUtils.appendStyledText(builder, lines, start, "DDD:" + formatValue(it.dma), "DDDMA:" + formatValue(it.ama))
            }
        }
        return builder
    }

    override val labelCount: Int get() = 2

    companion object

}
