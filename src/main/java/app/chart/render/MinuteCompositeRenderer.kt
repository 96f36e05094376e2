/*
 * Composite renderer for minute statistics that formats every axis value itself with
 * NumberFormatter and the pattern "0.000" instead of asking its children, and shows no label.
 */
package app.chart.render

import android.text.SpannableStringBuilder
import app.chart.model.CandleStats
import app.chart.paint.NumberFormatter

class MinuteCompositeRenderer : CompositeRenderer<CandleStats>()
{
    private val formatter = NumberFormatter("0.000", 3)

    override fun formatValue(value: Double): String? {
        return formatter.format(value)
    }

    override fun getLabel(minute: CandleStats): SpannableStringBuilder? {
        return null
    }

    override val labelCount = 5
}
