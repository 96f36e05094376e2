/*
 * Base view that draws one chart render inside a frame with horizontal guide lines and value
 * labels. applyMatrix stores the value range, extends the given matrix with a translation and a
 * y-flipping scale, hands it to the render and invalidates. onDraw then draws the frame and lines,
 * lets the render draw its data and draws the labels on top. render.labelCount sets the levels
 * shown: the max alone at 1, the min from 2, the middle from 3 and both quarters above 3.
 */
package com.jalravex.chart.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import app.chart.indicator.ChartConfigHolder
import app.chart.model.Timed
import app.chart.paint.PaintFactory
import app.chart.render.ChartRender
import app.chart.view.ChartHost

abstract class ChartRenderView<T : Timed>(context: Context?, attrs: AttributeSet?) :
    View(context, attrs), ChartHost<T> {

    @Suppress("LeakingThis")
    var axisPaint: Paint = PaintFactory.createStrokePaint(ChartConfigHolder.config.axisColor)

    var maxValue: Float = Float.NaN

    var minValue: Float = Float.NaN

    abstract override val render: ChartRender<T>

    abstract override var mChartParent: DataChartGroup<T>?

    protected var textPaint = PaintFactory.createFillPaint(ChartConfigHolder.config.textColor).apply {
        textSize  = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics
        )

        textAlign = Paint.Align.CENTER
    }

    /**
     * Half the gap between the font's top and bottom metrics; added to a centre y, it gives a
     * baseline that roughly centres the text on that y.
     */
    var halfTextH =
        (Math.abs(textPaint.fontMetrics.top) - textPaint.fontMetrics.bottom) / 2

    var mAxisMatrix: Matrix = Matrix()

    var suffix: String? = null

    override fun applyMatrix(martix: Matrix, max: Float, min: Float) {

        this.maxValue = max
        this.minValue = min

        mAxisMatrix.set(martix)

        (height - max - min).let {

            mAxisMatrix.postTranslate(0f,it / 2)

            mAxisMatrix.postScale(1f,-height / (max - min), 0f,height / 2f)
        }

        render.applyMatrix(mAxisMatrix)

        invalidate()
    }

    fun drawAxisLines(canvas: Canvas) {


        // The frame is inset by 1px on the left and right.
        canvas.drawRect(
            1f,
            0f,
            width * 1f - 1,
            height * 1f,
            axisPaint
        )


        if (render.labelCount >= 3) {

            canvas.drawLine(
                0f,
                height / 2f,
                width * 1f,
                height / 2f,
                axisPaint
            )

            if (render.labelCount > 3) {
                canvas.drawLine(
                    0f,
                    height * 3 / 4f,
                    width * 1f,
                    height * 3 / 4f,
                    axisPaint
                )

                canvas.drawLine(
                    0f,
                    height * 1 / 4f,
                    width * 1f,
                    height * 1 / 4f,
                    axisPaint
                )
            }
        }
    }

    // Draws max, min, middle and quarter values depending on the render's label count
    open fun drawAxisLabels(canvas: Canvas) {

        // Nothing is labelled until applyMatrix has set both values.
        if (!maxValue.isNaN() && !minValue.isNaN()) {

            render.formatValue(maxValue.toDouble())?.let {
                // Centre at halfTextH+2 puts the max label's top just inside the view; the min
                // label mirrors this at the bottom.
                drawText(canvas, it, halfTextH + 2)
            }

            if (render.labelCount >= 2) {

                render.formatValue(minValue.toDouble())?.let {
                    drawText(canvas, it, height - halfTextH - 2)
                }

                if (render.labelCount >= 3) {

                    val middle = (maxValue + minValue) / 2.0

                    render.formatValue(middle)?.let {
                        drawText(canvas, it, height / 2f)
                    }

                    if (render.labelCount > 3) {

                        // The centre lifted by halfTextH+2 puts the quarter labels' baseline 2px
                        // above their guide lines, while the middle label is centred on its line.
                        render.formatValue((maxValue + middle) / 2)?.let {
                            drawText(canvas, it, height / 4f - halfTextH - 2)
                        }

                        render.formatValue((middle + minValue) / 2)?.let {
                            drawText(canvas, it, height * 3 / 4f - halfTextH - 2)
                        }
                    }
                }
            }
        }
    }

    fun drawText(canvas: Canvas, value: String, centerY: Float, rangeAlign: Int = 0, color: Int? = ChartConfigHolder.config.textColor) {

        val y = centerY + halfTextH

        var sourceText = value

        if (!TextUtils.isEmpty(suffix)) {
            sourceText += suffix
        }

        val halfTextW = textPaint.measureText(sourceText) / 2


        // With CENTER alignment, rangeAlign 0 makes the text start at x 0; any other value makes
        // it end at the right edge.
        val x = if(rangeAlign == 0) 0 + halfTextW else width - halfTextW

        // A null color keeps the paint's previous color; a given color stays on textPaint for
        // later draws.
        color?.let {
            textPaint.color = it
        }

        canvas.drawText(sourceText, x, y, textPaint)
    }

    override fun onDraw(canvas: Canvas) {

        // Saving and restoring to this count undoes any canvas state the render changes, before
        // the next frame.
        val count = canvas.save()

        drawAxisLines(canvas)

        render.draw(canvas)

        drawAxisLabels(canvas)

        canvas.restoreToCount(count)
    }
}
