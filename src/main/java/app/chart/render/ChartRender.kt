/*
 * Contract for one chart layer: drawHighlight feeds items in value space, applyMatrix maps the
 * collected geometry to screen space, draw paints it, and the min and max values size the axis.
 */
package app.chart.render

import android.graphics.Canvas
import android.graphics.Matrix
import android.text.SpannableStringBuilder
import app.chart.model.Timed

interface ChartRender<T : Timed>
{
    fun reset()
    fun draw(canvas: Canvas)
    fun getMinValue(kline: T): Float
    fun getMaxValue(kline: T): Float
    fun applyMatrix(mAxisMatrix: Matrix)
    fun drawHighlight(reset: Boolean, x: Float, kline: T, topY: Float, bottomY: Float)

    fun setVisible(visible: Boolean)
    val isAdjustable: Boolean

    fun formatValue(value: Double): String?
    fun getLabel(kline: T): SpannableStringBuilder?
    val labelCount: Int
}
