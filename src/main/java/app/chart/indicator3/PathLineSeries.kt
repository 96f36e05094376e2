/*
 * Draws a value line through `DateLineRenderer` and adds a filled area under the line. A pass
 * calls `drawHighlight` once per point. A call with `start` set to true clears `path2` and records
 * the first x and the baseline y. Every call then adds the point (x, `getValue(kline)`) and
 * updates `currentX`. `applyMatrix` then closes the shape back along the baseline and maps it to
 * screen coordinates, and `draw` paints the fill and then the line on top.
 */
package app.chart.indicator3

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.text.SpannableStringBuilder
import app.chart.model.CandleStats
import app.chart.paint.DecimalMath
import app.chart.paint.PaintFactory
import app.chart.paint.PathUtils
import app.chart.render.DateLineRenderer

class PathLineSeries(
    getValue: (CandleStats) -> Float,
    setPaint: () -> Paint,
    visible: Boolean = false
) : DateLineRenderer<CandleStats>(getValue, setPaint, visible) {
    /**
     * `startX` and `startY` are set only on a start call. `currentX` is updated on every point, so
     * the fill can be closed at the last x.
     */
    var startX = 0f
    var currentX = 0f
    var startY = 0f
    val path2 = Path()
    /**
     * The fill colour is fixed here and not read from the chart config.
     */
    var linePaint: Paint = PaintFactory.createFillPaint(Color.parseColor("#1A015FFF"))
    var visible2 = true
    /**
     * `setVisible` only stores the flag in `visible2` and does not forward it to the base class.
     * The only effect is on `isAdjustable`.
     */
    override fun setVisible(visible: Boolean) {
        visible2 = visible
    }

    override fun applyMatrix(mAxisMatrix: Matrix) {
        super.applyMatrix(mAxisMatrix)
        // close the filled area back along the baseline to the start point
        PathUtils.lineToIfValid(path2, currentX, startY)
        PathUtils.lineToIfValid(path2, startX, startY)
        // The area is closed before the transform, so all of `path2` is still in value space when
        // the matrix maps it.
        path2.transform(mAxisMatrix)
    }

    override val isAdjustable: Boolean get() {
        return visible2
    }

    /**
     * Because `reset` is empty, `path2` is cleared only by a start call in `drawHighlight`.
     */
    override fun reset() {}

    override fun formatValue(value: Double): String? {
        return null
    }

    override val labelCount: Int get() {
        return 1
    }

    override fun drawHighlight(
        start: Boolean,
        x: Float,
        kline: CandleStats,
        pos: Float,
        radius: Float
    ) {
        super.drawHighlight(start, x, kline, pos, radius)
        if (start) {
            path2.reset()
            startX = x
            // The `radius` argument becomes the baseline y. For example, with radius r and points
            // (0,5) and (1,7), `path2` runs (0,r), (0,5), (1,7), and `applyMatrix` then adds (1,r)
            // and (0,r).
            startY = radius
            PathUtils.lineToIfValid(path2, x, radius)
        }
        currentX = x
        val floatValue: Float = getValue.invoke(kline)
        PathUtils.lineToIfValid(path2, x, floatValue)
    }

    /**
     * The range covers the high and the close, last-close and average values, so the sibling lines
     * also fit. With high 10, close 9, last close 11 and average 9.5, the result is 11.
     */
    override fun getMaxValue(kline: CandleStats): Float {
        return DecimalMath.maxOf(kline.iHigh(), kline.iClose(), kline.iLastClose(), kline.iAverage())
    }

    override fun getMinValue(kline: CandleStats): Float {
        return DecimalMath.minOf(kline.iLow(), kline.iClose(), kline.iLastClose(), kline.iAverage())
    }

    override fun getLabel(kline: CandleStats): SpannableStringBuilder? {
        return null
    }

    override fun draw(canvas: Canvas) {
        // The fill is painted before `super.draw`, so the line stays visible over it.
        canvas.drawPath(path2, linePaint)
        super.draw(canvas)
    }
}
