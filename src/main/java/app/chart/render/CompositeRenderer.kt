/*
 * Groups child renderers under string keys and forwards each ChartRender call to them, so a stack
 * of layers acts as one renderer. The LinkedHashMap keeps insertion order, so children are queried
 * and drawn in the order they were added, later ones painting over earlier ones.
 */
package app.chart.render

import android.graphics.Canvas
import android.graphics.Matrix
import android.text.SpannableStringBuilder
import app.chart.model.Timed
import app.chart.paint.DecimalMath
import java.util.LinkedHashMap

abstract class CompositeRenderer<T : Timed> : ChartRender<T>
{
    val renderers = LinkedHashMap<String, ChartRender<T>>()
    var builder = SpannableStringBuilder()
        private set
    private var enabled = true

    /**
     * Reaches every child, including hidden ones, while the other forwarding methods skip children
     * whose isAdjustable is false.
     */
    override fun reset() {
        renderers.forEach {
            it.value.reset()
        }
    }
    
    override fun draw(canvas: Canvas) {
        renderers.forEach { (_, renderer) ->
            if (renderer.isAdjustable) {
                renderer.draw(canvas)
            }
        }
    }

    /**
     * Starts at NaN and folds in each adjustable child's minimum through DecimalMath.minOf; with
     * no adjustable child the result stays NaN.
     */
    override fun getMinValue(kline: T): Float {
        var minValue = Float.NaN
        renderers.forEach { (_, renderer) ->
            if (renderer.isAdjustable)
                minValue = DecimalMath.minOf(renderer.getMinValue(kline), minValue)
        }
        return minValue
    }
    
    override fun getMaxValue(kline: T): Float {
        var maxValue = Float.NaN
        renderers.forEach { (_, renderer) ->
            if (renderer.isAdjustable)
                maxValue = DecimalMath.maxOf(renderer.getMaxValue(kline), maxValue)
        }
	return maxValue
    }

    override fun applyMatrix(mAxisMatrix: Matrix) {
        renderers.forEach { (_, renderer) ->
            if (renderer.isAdjustable)
                renderer.applyMatrix(mAxisMatrix)
        }
    }

    override fun drawHighlight(reset: Boolean, x: Float, kline: T, topY: Float, bottomY: Float) {
        renderers.forEach { (_, renderer) ->
            if (renderer.isAdjustable)
                renderer.drawHighlight(reset, x, kline, topY, bottomY)
        }
    }

    /**
     * Toggles only this composite's own flag; the children's flags are left unchanged.
     */
    override fun setVisible(visible: Boolean) { this.enabled = visible }
    override val isAdjustable: Boolean get() = enabled
}
