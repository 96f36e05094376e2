/*
 * Marks each item's value with a small circle: drawHighlight stores value-space points, and
 * applyMatrix maps each one to the screen and adds a circle there with radius 4.0 to the path that
 * draw paints. The radius is passed after mapping, so the circle size does not scale with the
 * matrix.
 */
package app.chart.render

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.text.SpannableStringBuilder
import app.chart.model.Timed
import app.chart.paint.PathUtils
import java.util.Vector

class LineRenderer<T : Timed>(
    private val getValue: (T) -> Float,
    setPaint: () -> Paint,
) : ChartRender<T>
{
    private val path = Path()
    private var paint = setPaint()
    /**
     * Points stay unmapped in value space; the path holds only the circles that applyMatrix builds
     * from them.
     */
    private val points: MutableList<PointF> = Vector<PointF>()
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
        points.forEach {
	    val pt = floatArrayOf(it.x, it.y)
	    mAxisMatrix.mapPoints(pt)
	    PathUtils.addCircleIfValid(path, pt[0], pt[1], 4.0f)
        }
    }

    override fun drawHighlight(reset: Boolean, x: Float, kline: T, topY: Float, bottomY: Float) {
	if (reset) {
	    path.reset()
	    points.clear()
	}

	val y = getValue(kline)
	// Items whose value is NaN get no point and so no circle.
	if (!getValue(kline).isNaN()) {
	  points.add(PointF(x, y))
	}
    }

    override fun setVisible(visible: Boolean) { this.visible = visible }
    override val isAdjustable: Boolean get() = visible

    override val labelCount = 1
}
