/*
 * Strokes one path through candle close prices. Each drawHighlight call appends the point (x,
 * close), and resetPath clears the path first to start a new series. applyMatrix transforms the
 * stored points in place, and draw strokes whatever the path then holds. Both value bounds return
 * the close, so this layer's range follows closes only.
 */
package app.chart.indicator2

import android.graphics.Canvas
import android.graphics.Matrix
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import app.chart.paint.PaintFactory
import app.chart.paint.PathUtils

class PathLineRenderer : BaseRenderer() {

    @JvmField
    val path = android.graphics.Path()
    @JvmField
    var paint = PaintFactory.createStrokePaintWithWidth(2, ChartConfigHolder.config.pathColor)

    override fun reset() {
        // Only the color follows the config here; the stroke width given at creation is kept.
        paint.color = ChartConfigHolder.config.pathColor
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)

    }

    override fun applyMatrix(matrix: Matrix) {
        path.transform(matrix)

    }

    override fun getMaxValue(kline: CandleData) = kline.iClose()

    override fun getMinValue(kline: CandleData) = kline.iClose()

    override fun drawHighlight(resetPath: Boolean, x: Float, kline: CandleData, top: Float, bottom: Float) {
        if (resetPath) path.reset()
        PathUtils.moveOrLineTo(path, x, kline.iClose())
    }
}
