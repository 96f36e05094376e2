/*
 * Shows the CR indicator as five lines, CR and four averages, with a coloured legend. reset
 * rebuilds spans from config.crColors and registers each line under a fixed key. Each line reads
 * its value from kline.cr as a Float, with NaN when the value is missing. getLabel writes the five
 * parameters, then the five value texts.
 */
package app.chart.indicator2

import android.text.SpannableStringBuilder
import android.text.Spanned
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import app.chart.paint.NumberFormatter
import app.chart.paint.SpanUtils.appendStyledText
import app.chart.render.CompositeRenderer
import app.chart.render.DateLineRenderer
import app.chart.view.OffsetColorSpan

/**
 * CR指标用于衡量股价动力及通道的指标。
 */

class CrIndicator : CompositeRenderer<CandleData>() {
    private val formatter = NumberFormatter("0.000", 3)
    override val labelCount: Int = 2
    private var spans = arrayOf<OffsetColorSpan>()

    init {
        reset()
    }

    override fun reset() {
        // 2.初始化spans
        spans = ChartConfigHolder.config.crColors.map { OffsetColorSpan(it, 10) }.toTypedArray()
        renderers["nCR"] = DateLineRenderer({ it.cr?.cr?.toFloat() ?: Float.NaN }, Paint0Alt)
        renderers["nCR_N1"] = DateLineRenderer({ it.cr?.crN1?.toFloat() ?: Float.NaN }, LinePaint1)
        renderers["nCR_N2"] = DateLineRenderer(CrValue, LinePaint2)
        renderers["nCR_N3"] = DateLineRenderer(CrValueGetter, PaintFromT3)
        renderers["nCR_N4"] = DateLineRenderer({ it.cr?.crN4?.toFloat() ?: Float.NaN }, Paint4Provider)
    }

    override fun formatValue(value: Double): String? {
        return formatter.format(value)
    }

    override fun getLabel(kline: CandleData): SpannableStringBuilder? {
        builder.clear()
        // The parameters come from app.indicator.CrIndicator, written out in full because this
        // class has the same simple name.
        val r1 = app.indicator.CrIndicator.CR_DAY_N
        val r2 = app.indicator.CrIndicator.CR_DAY_N1
        val r3 = app.indicator.CrIndicator.CR_DAY_N2
        val r4 = app.indicator.CrIndicator.CR_DAY_N3
        val r5 = app.indicator.CrIndicator.CR_DAY_N4
        // With parameters such as 26, 10, 20, 40 and 60, this writes "(26,10,20,40,60)  " before
        // the values.
        builder.append("($r1,$r2,$r3,$r4,$r5)  ")
        val cr = kline.cr
        val start = builder.length
        if (cr == null) {
            // Without CR data, all five placeholders, MA4 included, go through appendStyledText.
            appendStyledText(builder, spans, start, "CR:-", "MA1:-", "MA2:-", "MA3:-", "MA4:-")
        } else {
            appendStyledText(builder, spans, start,
                    "CR:" + formatValue(cr.cr),
                    "MA1:" + formatValue(cr.crN1),
                    "MA2:" + formatValue(cr.crN2),
                    "MA3:" + formatValue(cr.crN3))
            // MA4 is appended separately using spans[4], so config.crColors needs at least five colors.
            val text = "MA4:" + formatValue(cr.crN4)
            // textStart is taken after appendStyledText has written the first four texts, so MA4's
            // span covers only its own text.
            val textStart = builder.length
            val end = textStart + text.length
            builder.append(text)
            builder.setSpan(spans[4], textStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return builder
    }

    companion object {
        private var separator = " "
    }
}
