/*
 * Builds candlestick bodies and wicks as paths in data units, then maps them to screen space and
 * draws them, labelling the highest and lowest price. drawHighlight adds one candle per call, and
 * a true first argument first clears all six paths and the tracked extremes. applyMatrix
 * transforms the paths and the label anchors in place, so it belongs after the last drawHighlight
 * and before draw. reset re-reads colors from the shared config and picks body paint styles from
 * type.
 */
package app.chart.indicator2

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.TypedValue
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import app.chart.paint.DecimalMath
import app.chart.paint.PaintFactory
import app.chart.paint.PathUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class CandleStickRenderer(private val type: Int) : BaseRenderer() {
    /**
     * Each direction has its own body path and wick path, so each can be drawn with its own paint
     * in a single drawPath call.
     */
    private val risePath = Path()
    private val fallPath = Path()
    private val flatPath = Path()
    private val riseShadowPath = Path()
    private val fallShadowPath = Path()
    private val flatShadowPath = Path()
    private var fallBodyPaint = Paint()
    private var riseBodyPaint = Paint()
    private var fallShadowPaint = PaintFactory.createStrokePaint(ChartConfigHolder.config.fallColor)
    private var riseShadowPaint = PaintFactory.createStrokePaint(ChartConfigHolder.config.riseColor)
    private var flatPaint = PaintFactory.createStrokePaint(ChartConfigHolder.config.dimColor)
    /**
     * These are the extreme prices seen since the last drawHighlight with a true first argument.
     * NaN means none has been seen, and draw then skips that label.
     */
    private var highValueY = Float.NaN
    private var lowValueY = Float.NaN
    /**
     * These are the label anchors, in the order high x, high y, low x, low y. applyMatrix maps
     * them to screen points in place, while highValueY and lowValueY keep the prices that draw
     * formats as label text.
     */
    private var labelCoords = FloatArray(4)
    /**
     * This 8dp gap lies between the anchor and the label, and it is also the length of the leader
     * line.
     */
    private val labelOffset =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)
    private var labelLinePaint = PaintFactory.createStrokePaint(ChartConfigHolder.config.dimColor)
    private var labelPaint = PaintFactory.createFillPaint(ChartConfigHolder.config.dimColor).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, Resources.getSystem().displayMetrics)
        textAlign = Paint.Align.CENTER
    }

    init {
        reset()
    }

    /**
     * The wick and flat paints are recolored in place, but the body paints are replaced by new
     * objects on each call.
     */
    override fun reset() {
        fallShadowPaint.color = ChartConfigHolder.config.fallColor
        riseShadowPaint.color = ChartConfigHolder.config.riseColor
        flatPaint.color = ChartConfigHolder.config.dimColor
        // type picks solid (fill) or hollow (stroke) bodies for falling and rising candles
        when (type) {
            0 -> {
                fallBodyPaint = PaintFactory.createFillPaint(ChartConfigHolder.config.fallColor)
                riseBodyPaint = PaintFactory.createFillPaint(ChartConfigHolder.config.riseColor)
            }

            // For example, type 1 gives hollow falling bodies and solid rising ones.
            1 -> {
                fallBodyPaint = PaintFactory.createStrokePaint(ChartConfigHolder.config.fallColor)
                riseBodyPaint = PaintFactory.createFillPaint(ChartConfigHolder.config.riseColor)
            }

            2 -> {
                fallBodyPaint = PaintFactory.createFillPaint(ChartConfigHolder.config.fallColor)
                riseBodyPaint = PaintFactory.createStrokePaint(ChartConfigHolder.config.riseColor)
            }

            3 -> {
                fallBodyPaint = PaintFactory.createStrokePaint(ChartConfigHolder.config.fallColor)
                riseBodyPaint = PaintFactory.createStrokePaint(ChartConfigHolder.config.riseColor)
            }

            else -> {
                fallBodyPaint = PaintFactory.createFillPaint(ChartConfigHolder.config.fallColor)
                riseBodyPaint = PaintFactory.createFillPaint(ChartConfigHolder.config.riseColor)
            }
        }
    }

    /**
     * The order is bodies, then wicks, then labels, so the labels stay on top. The paths must
     * already have been mapped by applyMatrix.
     */
    override fun draw(canvas: Canvas) {
        canvas.drawPath(risePath, riseBodyPaint)
        canvas.drawPath(fallPath, fallBodyPaint)
        canvas.drawPath(flatPath, flatPaint)
        canvas.drawPath(riseShadowPath, riseShadowPaint)
        canvas.drawPath(fallShadowPath, fallShadowPaint)
        canvas.drawPath(flatShadowPath, flatPaint)
        if (!highValueY.isNaN()) {
            val text = formatValue(highValueY.toDouble())
            if (text != null) {
                drawLabel(canvas, labelCoords[0], labelCoords[1], text)
            }
        }
        if (!lowValueY.isNaN()) {
            val text = formatValue(lowValueY.toDouble())
            if (text != null) {
                drawLabel(canvas, labelCoords[2], labelCoords[3], text)
            }
        }
    }

    override fun applyMatrix(matrix: Matrix) {
        risePath.transform(matrix)
        fallPath.transform(matrix)
        flatPath.transform(matrix)
        riseShadowPath.transform(matrix)
        fallShadowPath.transform(matrix)
        flatShadowPath.transform(matrix)
        matrix.mapPoints(labelCoords)
    }

    /**
     * A true first argument clears the paths and seeds the extremes with this candle; otherwise
     * the candle is appended. Comparisons with NaN are false, so without an earlier true call the
     * extremes stay NaN and no labels are drawn.
     */
    override fun drawHighlight(index: Boolean, x: Float, kline: CandleData, offset: Float, candleWidth: Float) {
        if (index) {
            highValueY = getMaxValue(kline)
            lowValueY = getMinValue(kline)
            labelCoords[0] = x
            labelCoords[1] = highValueY
            labelCoords[2] = x
            labelCoords[3] = lowValueY
            risePath.reset()
            fallPath.reset()
            flatPath.reset()
            riseShadowPath.reset()
            fallShadowPath.reset()
            flatShadowPath.reset()
        }
        val bodyPath = if (kline.iClose() > kline.iOpen()) {
            risePath
        } else if (kline.iClose() < kline.iOpen()) {
            fallPath
        } else {
            flatPath
        }
        if (getMaxValue(kline) > highValueY) {
            highValueY = getMaxValue(kline)
            labelCoords[0] = x
            labelCoords[1] = highValueY
        }
        if (getMinValue(kline) < lowValueY) {
            lowValueY = getMinValue(kline)
            labelCoords[2] = x
            labelCoords[3] = lowValueY
        }
        // topY and bottomY are the upper and lower edges of the body, and they stay prices until
        // applyMatrix runs.
        val topY = max(kline.iOpen(), kline.iClose())
        val bottomY = min(kline.iOpen(), kline.iClose())
        // When open equals close the body has no height, so a horizontal segment from x-4 to x+4
        // is added instead of a rect. At x = 10 that segment spans 6 to 14.
        if (bottomY == topY) {
            PathUtils.addSegment(
                bodyPath,
                x - 4f,
                topY,
                4f + x,
                bottomY
            )
        } else {
            PathUtils.addRect(
                bodyPath,
                x - 4f,
                topY,
                4f + x,
                bottomY
            )
        }
        val shadowPath = if (kline.iClose() > kline.iOpen()) {
            riseShadowPath
        } else if (kline.iClose() < kline.iOpen()) {
            fallShadowPath
        } else {
            flatShadowPath
        }
        // The wick ends use all four prices, so they still bound the candle when high or low lies
        // inside the body.
        val shadowTop = DecimalMath.maxOf(
            kline.iClose(),
            kline.iOpen(),
            kline.iHigh(),
            kline.iLow()
        )
        val shadowBottom = DecimalMath.minOf(
            kline.iClose(),
            kline.iOpen(),
            kline.iHigh(),
            kline.iLow()
        )
        // A wick is added only where it reaches past the body. With open 10, close 12, high 15 and
        // low 9, the upper wick runs from 12 to 15 and the lower one from 10 to 9.
        if (shadowTop > topY) {
            PathUtils.addSegment(
                shadowPath,
                x,
                topY,
                x,
                shadowTop
            )
        }
        if (shadowBottom < bottomY) {
            PathUtils.addSegment(
                shadowPath,
                x,
                bottomY,
                x,
                shadowBottom
            )
        }
    }

    /**
     * Puts the label on the side facing the canvas center so it stays inside the canvas. An anchor
     * left of half the width gets its leader line and text to the right; any other anchor gets
     * them to the left.
     */
    private fun drawLabel(canvas: Canvas, x: Float, y: Float, label: String) {
        val labelWidth = labelPaint.measureText(label)
        val labelHeight = labelPaint.textSize
        val labelRect = RectF(0f, y - labelHeight / 2, 0f, y + labelHeight / 2)
        if (x < canvas.width / 2f) {
            labelRect.left = x + labelOffset
            labelRect.right = labelRect.left + labelWidth
            canvas.drawLine(x, y, x + labelOffset, y, labelLinePaint)
        } else {
            labelRect.right = x - labelOffset
            labelRect.left = labelRect.right - labelWidth
            canvas.drawLine(x, y, x - labelOffset, y, labelLinePaint)
        }
        // Shifts the baseline by half of ascent minus descent, so the glyphs sit vertically
        // centred on the anchor.
        val textY = labelRect.centerY() + (abs(labelPaint.fontMetrics.ascent) - labelPaint.fontMetrics.descent) / 2
        canvas.drawText(label, labelRect.centerX(), textY, labelPaint)
    }

}
