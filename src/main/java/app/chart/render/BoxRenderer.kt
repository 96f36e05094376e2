/*
 * Draws one rectangle per data item: drawHighlight collects rectangles from getRect into a single
 * path, applyMatrix moves that whole path into screen space, and draw paints it with the supplied
 * paint in one call. The path is cleared only when drawHighlight is called with reset set, so one
 * pass must start with reset and end with applyMatrix before draw.
 */
package app.chart.render

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.SpannableStringBuilder
import app.chart.model.Timed
import app.chart.paint.PathUtils

class BoxRenderer<T : Timed>(
    private val getValue: (T) -> Float,
    private var getRect: (rect: RectF, x: Float, kline: T) -> Unit,
    setPaint: () -> Paint
) : ChartRender<T>
{
    private val path = Path()
    private var paint = setPaint()
    private val rect = RectF()
    private var visible = true

    override fun reset() {
    }
    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    override fun getMinValue(kline: T): Float = getValue(kline)
    override fun getMaxValue(kline: T): Float = getValue(kline)

    override fun formatValue(value: Double): String? = null
    override fun getLabel(kline: T): SpannableStringBuilder? = null

    override fun applyMatrix(mAxisMatrix: Matrix) {
        path.transform(mAxisMatrix)
    }

    override fun drawHighlight(reset: Boolean, x: Float, kline: T, topY: Float, bottomY: Float) {
	if (reset) {
	    path.reset()
        }

        // Cleared first so getRect fills a fresh rectangle and no bounds from the previous item
        // carry over.
        rect.setEmpty()
        getRect(rect, x, kline)
        PathUtils.addRectF(path, rect)
    }

    override fun setVisible(visible: Boolean) { this.visible = visible }
    override val isAdjustable: Boolean get() = visible

    override val labelCount = 1
}
