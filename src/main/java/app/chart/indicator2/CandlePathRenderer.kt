/*
 * Draws candles as plain lines. For each bar, drawHighlight adds a high-to-low vertical, a short
 * open tick to the left and a close tick to the right, all still in data coordinates. These go
 * into one of three paths, chosen by whether the bar rose, fell or stayed flat. applyMatrix then
 * maps all three paths to screen space in place, and draw strokes each path with its colour paint.
 * Each frame needs the first drawHighlight with clear true, then applyMatrix once before draw,
 * because a second transform would map the paths again.
 */
package app.chart.indicator2

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import app.chart.paint.PathUtils
import app.chart.paint.PaintFactory

class CandlePathRenderer : BaseRenderer() {
    private val upPath = Path()
    private val downPath = Path()
    private val flatPath = Path()
    private var upPaint = PaintFactory.createStrokePaint(ChartConfigHolder.config.riseColor)
    private var downPaint = PaintFactory.createStrokePaint(ChartConfigHolder.config.fallColor)
    private var flatPaint = PaintFactory.createStrokePaint(ChartConfigHolder.config.dimColor)

    override fun reset() {
        // 颜色改变时更新画笔颜色
        upPaint.color = ChartConfigHolder.config.riseColor
        downPaint.color = ChartConfigHolder.config.fallColor
        flatPaint.color = ChartConfigHolder.config.dimColor
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(upPath, upPaint)
        canvas.drawPath(downPath, downPaint)
        canvas.drawPath(flatPath, flatPaint)
    }

    override fun applyMatrix(mAxisMatrix: Matrix) {
        upPath.transform(mAxisMatrix)
        downPath.transform(mAxisMatrix)
        flatPath.transform(mAxisMatrix)
    }

    /**
     * 高低价竖线、左侧开盘价刻度、右侧收盘价刻度，按涨跌平放入对应的path中绘制
     */
    override fun drawHighlight(
        clear: Boolean,
        x: Float,
        kline: CandleData,
        barWidth: Float,
        mainHeight: Float
    ) {
        if (clear) {
            upPath.reset()
            downPath.reset()
            flatPath.reset()
        }
        // A close equal to the open goes to flatPath and is drawn in the dim colour.
        val path = when {
            kline.iClose() > kline.iOpen() -> upPath
            kline.iClose() < kline.iOpen() -> downPath
            else -> flatPath
        }
        PathUtils.addSegment(path, x, kline.iHigh(), x, kline.iLow())
        PathUtils.addSegment(path, x - 4F, kline.iOpen(), x, kline.iOpen())
        PathUtils.addSegment(path, x, kline.iClose(), x + 4F, kline.iClose())
    }
}
