/*
 * Draws one full-width horizontal line at the value of the last item passed to drawHighlight,
 * because each call overwrites the stored value instead of collecting points.
 */
package app.chart.render

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.text.SpannableStringBuilder
import app.chart.model.Timed

class HorizontalLineRenderer<T : Timed>(
    private val getValue: (T) -> Float,
    setPaint: () -> Paint
) : ChartRender<T>
{
    private var paint = setPaint()
    private var value = 0f
    private var mappedY = 0f
    private var visible = true

    override fun reset() {
    }
    override fun draw(canvas: Canvas) {
	// Nothing is drawn while the mapped y is exactly zero, as before the first applyMatrix.
	if (mappedY != 0.0f)
	    canvas.drawLine(0.0f, mappedY, 1.0f*canvas.width, mappedY, paint)
    }

    override fun getMinValue(kline: T): Float = getValue(kline)
    override fun getMaxValue(kline: T): Float = getValue(kline)

    override fun formatValue(value: Double): String? = null
    override fun getLabel(kline: T): SpannableStringBuilder? = null

    override fun applyMatrix(mAxisMatrix: Matrix) {
	// Only the y of the mapped point is kept; a value mapped to screen y 240 puts the line at 240
	// across the canvas.
	val pt = floatArrayOf(0.0f, value)
	mAxisMatrix.mapPoints(pt)
	mappedY = pt[1]
    }

    override fun drawHighlight(reset: Boolean, x: Float, kline: T, topY: Float, bottomY: Float) {
        value = getValue(kline)
    }

    override fun setVisible(visible: Boolean) { this.visible = visible }
    override val isAdjustable: Boolean get() = visible

    override val labelCount = 1
}
