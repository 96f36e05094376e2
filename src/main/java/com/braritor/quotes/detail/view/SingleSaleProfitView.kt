/*
 * Draws a list of gross rates as a polyline, with a dot and a percent label at each point. Each
 * item gets one column partDistance wide. Setting list posts buildPath, which lays the values out
 * in data units and then maps the path and points into view pixels with one Matrix built from the
 * current height. onDraw paints the path, the dots and the labels, then a divider along the bottom
 * edge. onMeasure widens the view to fit every column, so it can grow wider than the screen.
 */
package com.braritor.quotes.detail.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import app.chart.paint.PaintFactory
import app.chart.paint.PathUtils
import app.ui.UiUtils
import app.quote.format.PriceFormatter
import app.util.ScreenUtils
import app.util.getColor3
import com.braritor.quotes.R
import com.braritor.quotes.detail.bean.GrossRate
import kotlin.math.max
import kotlin.math.min

/**
 * 毛利率数据的折线可视化
 */
class SingleSaleProfitView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    var candleDistance = ScreenUtils.dpToPx(8f)
    /**
     * Width of one column: item i is centred at x = (i + 0.5) * partDistance, so with 68 the
     * centres fall at 34, 102, 170 and so on.
     */
    var partDistance = ScreenUtils.dpToPx(68f)  //单元格的间距
    /**
     * Each dot's diameter (its radius is half this), and half the vertical gap between a dot and
     * its label.
     */
    var circleDistance = ScreenUtils.dpToPx(10f)  //圆圈显示

    var list: List<GrossRate>? = null
        set(value) {
            field = value
            // Rebuilds whenever a new list is set, including null; onMeasure also reads the list's
            // size.
            requestRebuild()
        }

    private var path = Path()
    private var circlePaint: Paint
    private var linePaint: Paint
    private var textPaint: Paint
    /**
     * View-space centre of each point, parallel to list by index.
     */
    private var points: MutableList<FloatArray> = mutableListOf()
    private var matrix: Matrix = Matrix()
    private var originPoint = floatArrayOf(0f, 0f)
    private var dividerPaint: Paint

    init {
        circlePaint = PaintFactory.createFillPaint(getColor3(R.color.app_main_btn_bg))
        linePaint = PaintFactory.createStrokePaintWithWidth(ScreenUtils.dpToPx(1.5f), getColor3(R.color.app_main_btn_bg))
        textPaint = PaintFactory.createFillPaint(getColor3(R.color.w_brand_3_fill2_grey2)).apply {
            textSize = ScreenUtils.spToPx(12f).toFloat()
            textAlign = Paint.Align.CENTER
        }

        dividerPaint = PaintFactory.createStrokePaintWithWidth(ScreenUtils.dpToPx(1f), getColor3(R.color.app_divider))
    }

    /**
     * Keeps the height from super and sets width = max(n * partDistance, screen width - 32dp); for
     * example, 10 items at 68dp on a 360dp screen give 680dp rather than 328dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val size = list?.size ?: 0
        val screenWidth =UiUtils.getScreenWidth(context) - ScreenUtils.dpToPx(32f)
        val minWidth = size * partDistance
        setMeasuredDimension(max(minWidth, screenWidth), measuredHeight)
    }

    fun requestRebuild() {
        // post defers the rebuild to the UI thread's queue, and buildPath reads list when it runs,
        // not when it is queued.
        post { this.buildPath() }
    }

    private fun buildPath() {
        path.reset()
        points.clear()
        matrix.reset()

        val rates = list
        // With no data, path and points stay empty, so only the divider is drawn.
        if (rates.isNullOrEmpty()) {
            requestLayout()
            invalidate()
            return
        }
        var minPrice = rates.first().rate
        var maxPrice = minPrice
        rates.forEachIndexed { index, _ ->
            val x = (index + 0.5f) * partDistance
            val y = rates[index].rate.toFloat()
            PathUtils.moveOrLineTo(path, x, y)
            points.add(floatArrayOf(x, y))
            maxPrice = max(maxPrice, rates[index].rate)
            minPrice = min(minPrice, rates[index].rate)

        }
        val diff = maxPrice - minPrice
        // Pads the range by 10% on each side: rates 20 and 30 give space 1, max 31 and min 19;
        // equal rates pad by 10% of the value, and all-zero rates leave max == min, so the scale
        // divisor is forced to 1.
        val space = if (diff == 0.0) {
            maxPrice * 0.1f
        } else {
            diff * 0.1f
        }
        val max = maxPrice + space
        val min = minPrice - space

        //偏移成中位
        matrix.postTranslate(0f, ((height - max - min) / 2).toFloat())
        //上下翻转
        matrix.postScale(1f, (-height / (if (max == min) 1.0 else max - min)).toFloat(), 0f, height / 2f)

        // The translate moves the data midpoint (max + min) / 2 to height / 2, then the scale
        // about height / 2 flips and stretches it. With height 200 and range 19..31: translate 75,
        // 31 -> 106 -> 0 and 19 -> 94 -> 200, so the padded top touches the top edge.
        path.transform(matrix)
        // Points get the same mapping, in place, so the dots sit on the line.
        points.forEach { point ->
            matrix.mapPoints(point)
        }
        originPoint = floatArrayOf(0f, 0f)
        matrix.mapPoints(originPoint)

        // Width depends on the list size, so a new layout pass is requested as well as a redraw.
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val save = canvas.save()

        val diff = list
        if (diff != null) {
            canvas.drawPath(path, linePaint)
            // Bounded by both sizes, because list may already hold a newer value that the posted
            // rebuild has not yet turned into points.
            var loop = min(points.size, diff.size)
            if (loop > 0) {
                var i = 0;
                do {
                    val p = points[i]
                    val x = p[0]
                    val y = p[1]
                    canvas.drawCircle(x, y, (circleDistance / 2).toFloat(), circlePaint)
                    // Labels of dots in the lower half go above the dot, and those in the upper
                    // half go below, offset by 2 * circleDistance so the text stays inside the
                    // view.
                    val ctExt = if (y > height / 2) (-circleDistance * 2).toFloat() else (circleDistance * 2).toFloat()
                    canvas.drawText(PriceFormatter.formatPercent(diff[i].rate), x, y + ctExt, textPaint)
                } while (++i < loop)
            }
        }
        // Drawn on the last pixel row across the full width, with or without data.
        canvas.drawLine(0f, (height - 1).toFloat(), (width * 1.0f), (height - 1).toFloat(), dividerPaint)
        canvas.restoreToCount(save)
    }
}
