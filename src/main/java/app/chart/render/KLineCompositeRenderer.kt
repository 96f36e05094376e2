/*
 * Combines candle layers: the first child returning a non-null format or label supplies it, and a
 * child reporting a minimum of exactly zero is left out of the axis minimum.
 */
package app.chart.render

import android.text.SpannableStringBuilder
import app.chart.model.CandleData
import app.chart.paint.DecimalMath

class KLineCompositeRenderer : CompositeRenderer<CandleData>()
{
    override fun formatValue(value: Double): String? {
        var result: String? = null
        // Children are asked in insertion order, so the earliest-added child with a non-null
        // answer wins; when none has one, null is returned.
        for (renderer in renderers.values) {
            result = renderer.formatValue(value)
	    if (result != null)
	        break
        }
        return result
    }

    override fun getLabel(kline: CandleData): SpannableStringBuilder? {
        var result: SpannableStringBuilder? = null
        for (renderer in renderers.values) {
            result = renderer.getLabel(kline)
	    if (result != null)
	        break
        }
        return result
    }

    override fun getMinValue(kline: CandleData): Float {
        var minValue = Float.NaN
        renderers.forEach { (_, renderer) ->
            if (renderer.isAdjustable && renderer.getMinValue(kline) != 0.0f)
                minValue = DecimalMath.minOf(renderer.getMinValue(kline), minValue)
        }
        return minValue
    }

    override fun getMaxValue(kline: CandleData): Float {
        var maxValue = Float.NaN
        renderers.forEach { (_, renderer) ->
            if (renderer.isAdjustable)
                maxValue = DecimalMath.maxOf(renderer.getMaxValue(kline), maxValue)
        }
        return maxValue
    }

    override val labelCount = 5
}
