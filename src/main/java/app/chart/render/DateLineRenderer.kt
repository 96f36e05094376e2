/*
 * Draws a polyline through one value per item, kept in value space until applyMatrix transforms
 * the path in place. In day mode each calendar day, taken from the item's time formatted as
 * year/month/day, gets its own segment, so no line joins the last point of one day to the first
 * point of the next.
 */
package app.chart.render

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.text.SpannableStringBuilder
import app.chart.model.Timed
import app.chart.paint.PathUtils
import java.text.SimpleDateFormat
import java.util.Locale

@Suppress("MemberVisibilityCanBePrivate")
open class DateLineRenderer<T : Timed>(
    val getValue: (T) -> Float,
    setPaint: () -> Paint,
    private val dayMode: Boolean = false,
) : ChartRender<T>
{
    private val path = Path()
    private var paint = setPaint()
    private var visible = true
    
    /**
     * Day string of the previous point, compared with each new item's day in day mode.
     */
    private var lastDay = ""
    private var dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)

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
	    lastDay = ""
	}

	// in day mode the line starts a new segment on each new day
	if (dayMode) {
	    val day = dateFormat.format(kline.iTime())
	    // Example: two points on one day and then one on the next give moveTo, lineTo, moveTo, so
	    // the path holds two separate segments.
	    if (lastDay != day) {
		path.moveTo(x, getValue(kline))
		lastDay = day
	    } else
		PathUtils.lineToIfValid(path, x, getValue(kline))
	} else
	    PathUtils.lineToIfValid(path, x, getValue(kline))
    }

    override fun setVisible(visible: Boolean) { this.visible = visible }
    override val isAdjustable: Boolean get() = visible

    override val labelCount = 1
}
