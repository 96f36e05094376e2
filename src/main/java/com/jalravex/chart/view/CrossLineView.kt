/*
 * Overlay view that draws a dashed crosshair with a center dot and up to three rounded text
 * labels. The left and right labels sit on the horizontal line, and the bottom label sits just
 * under the main chart at the vertical line. setCrossData stores the point, builds the path,
 * places label rects clamped to the main chart rect and invalidates. onDraw draws only while
 * mHasCross is set, and clearCross hides everything. Colors, sizes and padding come from XML
 * attributes, with fallbacks from ChartConfigHolder.config.
 */
package com.jalravex.chart.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory
import app.chart.paint.PathUtils
import app.chart.paint.SpanUtils
import com.jalravex.chart.R
import kotlin.math.abs

class CrossLineView : View {

    //十字线画笔
    private var crossPaint: Paint

    //所在图表block
    private var chartRect: Rect

    //============文字
    //长按选中文字画笔
    private var textPaint: Paint

    //长按选中文字方框边框画笔
    private var cellFramePaint: Paint

    //长按选中文字方框背景画笔
    private var cellBackgroundPaint: Paint

    //中心点画笔
    private var centerPaint: Paint
    private var leftLabelPaint: Paint
    private var rightLabelPaint: Paint
    private var bottomLabelPaint: Paint

    /**
     * 是否显示中心点
     */
    private var showCenter: Boolean = false

    /**
     * 中心点半径
     */
    private var centerRadius: Float = 0.0f


    /**
     * 中心点的颜色
     */

    private var centerColor: Int = 0


    /**
     * Read in init before the constructor assigns it, so it is still 0 there.
     */
    private var cellTextColor: Int = 0

    /**
     * 文字方框的边框颜色
     */
    private var cellFrameColor: Int = 0

    /**
     * 文字画笔的背景颜色
     */
    private var cellBackgroundColor: Int = 0

    /**
     * 十字线颜色
     */
    private var crossLineColor: Int = 0


    /**
     * 0 disables the width cap on the left and right labels.
     */
    private var maxCellWidth: Float = 0f


    /**
     * 文字方框的内边距
     */
    private var cellFramePadding: Float = 0.0f

    private var cellTextSize: Float = 0f

    /**
     * 是否选中，需要显示十字线
     */
    private var mHasCross: Boolean = false

    /**
     * 保存十字线的路径
     */
    private val crossPath = Path()

    /**
     * x坐标
     */
    private var crossX: Float? = null

    /**
     * y坐标
     */
    private var crossY: Float? = null

    /**
     * 十字线绘制的裁剪区域
     */
    private var limitRects: List<Rect>? = null

    /**
     * Taken from indices 0, 1 and 2 of setCrossData's headList. A null or empty text means that
     * label is not drawn.
     */
    private var leftText: String? = null
    private var rightText: String? = null
    private var bottomText: String? = null


    /**
     * These rects are emptied when their text is absent and are only drawn when the matching text
     * is non-empty.
     */
    private val leftLabelRect = RectF()
    private var rightLabelRect = RectF()
    private var bottomLabelRect = RectF()

    /**
     * Runs after super and before the constructor body, which replaces most of these defaults.
     */
    init {

        crossPaint = PaintFactory.createStrokePaint(ChartConfigHolder.config.crossLineColor)
        chartRect = Rect()
        textPaint = PaintFactory.createFillPaint(Color.GRAY)
        // Created with color 0, because cellTextColor has not been read yet. The constructor
        // recolors this paint with cellFrameColor.
        cellFramePaint = PaintFactory.createCornerStrokePaint(cellTextColor)
        cellBackgroundPaint = PaintFactory.createFillPaint(Color.BLUE)
        centerPaint = PaintFactory.createFillPaint(Color.RED)
        leftLabelPaint = PaintFactory.createFillPaint(Color.GRAY)
        rightLabelPaint = PaintFactory.createFillPaint(Color.GRAY)
        bottomLabelPaint = PaintFactory.createFillPaint(Color.GRAY)
        showCenter = true
        // Dashes are 15 px on and 10 px off.
        crossPaint.pathEffect = DashPathEffect(floatArrayOf(15f, 10f, 15f, 10f), 1F)
        setLayerType(View.LAYER_TYPE_NONE, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // A null context throws here.
        val displayMetrics = context!!.resources.displayMetrics
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CrossLineView, 0, 0)
        showCenter = typedArray.getBoolean(R.styleable.CrossLineView_show_center, true)
        // The fallback 5f is used as raw pixels, not dp.
        centerRadius = typedArray.getDimension(R.styleable.CrossLineView_center_radius, 5f)
        centerColor =
            typedArray.getColor(R.styleable.CrossLineView_center_color, ChartConfigHolder.config.centerColor)
        centerPaint = PaintFactory.createFillPaint(centerColor)

        maxCellWidth = typedArray.getDimension(R.styleable.CrossLineView_max_cell_w, 0f)

        crossLineColor = typedArray.getColor(
            R.styleable.CrossLineView_cross_line_color,
            ChartConfigHolder.config.crossLineColor
        )
        crossPaint.color = crossLineColor
        cellTextSize = typedArray.getDimension(
            R.styleable.CrossLineView_cell_text_size,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11f, displayMetrics)
        )
        cellTextColor = typedArray.getColor(R.styleable.CrossLineView_cell_text_color, Color.WHITE)
        cellFrameColor = typedArray.getColor(
            R.styleable.CrossLineView_cell_frame_color,
            ChartConfigHolder.config.cellColor
        )
        cellBackgroundColor = typedArray.getColor(
            R.styleable.CrossLineView_cell_background_color,
            ChartConfigHolder.config.cellColor
        )
        cellFramePadding = typedArray.getDimension(R.styleable.CrossLineView_cell_frame_padding, 5f)
        typedArray.recycle()
        textPaint = PaintFactory.createFillPaint(cellTextColor)
        textPaint.textSize = cellTextSize
        textPaint.textAlign = Paint.Align.CENTER
        // Each label paint starts as a separate copy of textPaint, so scaling one label's text
        // size leaves the others unchanged.
        leftLabelPaint = Paint(textPaint)
        rightLabelPaint = Paint(textPaint)
        bottomLabelPaint = Paint(textPaint)

        cellFramePaint.color = cellFrameColor
        cellBackgroundPaint.color = cellBackgroundColor

    }

    /**
     * The width is the text width plus padding on both sides. For example, a 90 px text with
     * padding 5 gives 100, and with a cap of 80 the text size is scaled by 0.8 and the width
     * becomes 80. The box is then centered on y and clamped inside chartRect.
     */
    private fun layoutLeftLabel(x: Float, y: Float, text: String) {
        leftLabelPaint.reset()
        leftLabelPaint.set(textPaint)
        val textWidth = textPaint.measureText(text)
        var width = cellFramePadding * 2 + textWidth
        if (maxCellWidth != 0f && width > maxCellWidth) {
            leftLabelPaint.textSize = leftLabelPaint.textSize * maxCellWidth / width
            width = maxCellWidth
        }
        // Height uses the unscaled text size. With size 30 and padding 5, textHeight is 32.5 and
        // halfHeight is 20.25, so y 10 with a chart top of 0 moves to 20.25.
        val textHeight =
            bottomLabelPaint.textSize + cellFramePadding / 2
        val halfHeight = (textHeight / 2 + 4)
        var adjustedY = y
        if (y - halfHeight < chartRect.top) {
            adjustedY = chartRect.top + halfHeight
        }
        if (adjustedY + halfHeight > chartRect.bottom) {
            adjustedY = chartRect.bottom - halfHeight
        }
        leftLabelRect.set(x, adjustedY - halfHeight, x + width, adjustedY + halfHeight)
    }

    /**
     * Same sizing and clamping as the left label, but x is the right edge, so the box extends
     * leftward from the chart's right side.
     */
    private fun layoutRightLabel(x: Float, y: Float, text: String) {
        rightLabelPaint.reset()
        rightLabelPaint.set(textPaint)
        val textWidth = textPaint.measureText(text)
        var width = cellFramePadding * 2 + textWidth
        if (maxCellWidth != 0f && width > maxCellWidth) {
            rightLabelPaint.textSize = rightLabelPaint.textSize * maxCellWidth / width
            width = maxCellWidth
        }
        val textHeight =
            bottomLabelPaint.textSize + cellFramePadding / 2
        val halfHeight = (textHeight / 2 + 4)
        var adjustedY = y
        if (y - halfHeight < chartRect.top) {
            adjustedY = chartRect.top + halfHeight
        }
        if (adjustedY + halfHeight > chartRect.bottom) {
            adjustedY = chartRect.bottom - halfHeight
        }
        rightLabelRect.set(x - width, adjustedY - halfHeight, x, adjustedY + halfHeight)
    }

    /**
     * Here width is half the box width, used to center the box on x and clamp it horizontally. The
     * box runs from 1 px above chartRect.bottom to 17 dp below it, and this label gets no
     * maxCellWidth scaling.
     */
    private fun layoutBottomLabel(x: Float, y: Float, text: String) {
        val textWidth = textPaint.measureText(text)
        val width = (cellFramePadding * 2 + textWidth) / 2
        var adjustedX = x
        if (x - width < chartRect.left) {
            adjustedX = chartRect.left + width
        }
        if (adjustedX + width > chartRect.right) {
            adjustedX = chartRect.right - width
        }
        val itemHeight = SpanUtils.dpToPx(context, 17f)
        bottomLabelRect.set(
            adjustedX - width,
            (chartRect.bottom - 1).toFloat(),
            adjustedX + width,
            chartRect.bottom + itemHeight - 0.5f
        )

    }

    /**
     * The background is filled before the frame so the border stays visible. The baseline offset
     * centers the glyphs: an ascent of -28 and a descent of 7 shift the baseline 10.5 below the
     * box center.
     */
    private fun drawLabelBox(canvas: Canvas, rect: RectF, text: String?, textPaint: Paint) {
        if (text == null || text.isEmpty()) return
        canvas.drawRoundRect(rect, 8f, 8f, cellBackgroundPaint)
        canvas.drawRoundRect(rect, 8f, 8f, cellFramePaint)
        val fontMetrics = textPaint.fontMetrics
        val centerY = rect.centerY() + (abs(fontMetrics.ascent) - fontMetrics.descent) / 2
        canvas.drawText(text, rect.centerX(), centerY, textPaint)
    }

    /**
     * A non-null headList must have at least 3 entries, and null clears all three labels.
     * chartRect has to be set before the label layout calls, which clamp against it. The stored
     * rect is the caller's own object, not a copy.
     */
    fun setCrossData(
        crossX: Float,
        crossY: Float,
        limitRects: List<Rect>,
        mainChartRect: Rect,
        headList: Array<String?>?,
    ) {
        if (headList == null) {
            leftText = null
            rightText = null
            bottomText = null
        }
        if (headList != null) {
            leftText = headList[0]
            rightText = headList[1]
            bottomText = headList[2]
        }

        this.crossX = crossX
        this.crossY = crossY
        this.limitRects = limitRects
        mHasCross = true //显示十字线
        this.chartRect = mainChartRect
        crossPath.reset()
        // The vertical line spans the full view height, which is 0 if this is called before the
        // view is laid out. The horizontal line only spans the main chart's width.
        PathUtils.addSegment(crossPath, crossX, 0F, crossX, this.height * 1F)         //Y线
        PathUtils.addSegment(
            crossPath,
            mainChartRect.left * 1F,
            crossY,
            mainChartRect.right * 1F,
            crossY
        )
        if (!TextUtils.isEmpty(leftText)) {
            layoutLeftLabel(
                mainChartRect.left.toFloat(),
                crossY,
                leftText!!
            )
        } else {
            leftLabelRect.setEmpty()
        }

        if (!TextUtils.isEmpty(rightText)) {
            layoutRightLabel(
                mainChartRect.right.toFloat(),
                crossY,
                rightText!!
            )
        } else {
            rightLabelRect.setEmpty()
        }
        if (!TextUtils.isEmpty(bottomText)) {
            layoutBottomLabel(crossX, mainChartRect.bottom.toFloat(), bottomText!!)
        } else {
            bottomLabelRect.setEmpty()
        }
        invalidate()
    }

    /**
     * Label rects are left as they were, but drawLabelBox skips them because their text is now
     * null.
     */
    fun clearCross() {

        crossX = null
        crossY = null
        limitRects = null
        leftText = null
        rightText = null
        bottomText = null
        mHasCross = false
        invalidate()
    }

    /**
     * With clip rects present, the path is drawn once per rect and clipped to it, so the lines
     * show only inside those areas. With none, the path is drawn unclipped. The center dot and
     * labels are always drawn without clipping.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (mHasCross) {
            if (limitRects == null || limitRects!!.isEmpty()) {
                var checkpoint = canvas.save()
                canvas.drawPath(crossPath, crossPaint)
                canvas.restoreToCount(checkpoint)
            } else {
                for (rect in limitRects!!) {
                    val checkpoint = canvas.save()
                    canvas.clipRect(rect, Region.Op.INTERSECT)
                    canvas.drawPath(crossPath, crossPaint)
                    canvas.restoreToCount(checkpoint)
                }
            }
            val checkpoint = canvas.save()
            if (showCenter && crossX != null && crossY != null) {
                canvas.drawCircle(crossX!!, crossY!!, centerRadius, centerPaint)
            }
            drawLabelBox(
                canvas,
                leftLabelRect,
                leftText,
                leftLabelPaint
            )
            drawLabelBox(
                canvas,
                rightLabelRect,
                rightText,
                rightLabelPaint
            )
            drawLabelBox(
                canvas,
                bottomLabelRect,
                bottomText,
                bottomLabelPaint
            )
            canvas.restoreToCount(checkpoint)


        }


    }
}
