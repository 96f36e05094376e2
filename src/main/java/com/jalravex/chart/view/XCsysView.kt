/*
 * Draws a single row of text labels across the top of the view. The constructor reads the text
 * colour and size from styled attributes, defaulting to gray and 10dp. It then builds a centred
 * text paint and caches the font's baseline. setLabels stores the labels and requests a redraw.
 * onDraw pins two or three labels to the left edge, right edge and centre, and spaces four or more
 * evenly; zero or one label draws nothing.
 */
package com.jalravex.chart.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import app.chart.paint.PaintFactory
import com.jalravex.chart.R

class XCsysView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    var labels: List<String>? = null

    private var textHeight: Float = 0f
    private var baseline: Float = 0f
    private val textColor: Int
    private var textSize: Float = 0f
    var paint: Paint

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.XCsysView, defStyleAttr, 0)
        textColor = typedArray.getColor(R.styleable.XCsysView_textColor, Color.GRAY)
        val defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics)
        textSize = defaultTextSize
        // getDimension returns defaultTextSize when the attribute is not set in XML or style.
        textSize = typedArray.getDimension(R.styleable.XCsysView_textSize, defaultTextSize)
        typedArray.recycle()
        paint = TextPaint(PaintFactory.createFillPaint(textColor))
        paint.textSize = textSize
        paint.textAlign = Paint.Align.CENTER
        val fontMetrics = paint.fontMetrics
        // top is negative, so this is the full span from top to bottom. For example, top -12
        // and bottom 3 give 15, and the baseline is 12.
        textHeight = Math.abs(fontMetrics.top) + fontMetrics.bottom
        baseline = Math.abs(fontMetrics.top)
    }

    /**
     * postInvalidate can be called from a non-UI thread; the next onDraw reads the new list.
     */
    fun setLabels(vararg strs: String) {
        labels = strs.asList()
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val labels = labels ?: return
        // A lone label has nothing to pair with, so fewer than two labels draw nothing.
        if (labels.size <= 1) return
        if (labels.size <= 3) {
            val startLable = labels[0]
            val endLable: String
            if (labels.size == 2) {
                endLable = labels[1]
            } else {
                endLable = labels[2]
                val midleLable = labels[1]
                canvas.drawText(midleLable, (width / 2).toFloat(), baseline, paint)
            }
            // With CENTER alignment, x marks the text's centre, so half the measured width is the
            // offset. For example, on a 300px view a 40px end label is drawn at x 280 and ends
            // flush with the right edge.
            val wStart = paint.measureText(startLable) / 2
            val wEnd = paint.measureText(endLable) / 2
            canvas.drawText(startLable, wStart, baseline, paint)
            canvas.drawText(endLable, width - wEnd, baseline, paint)
        } else {
            // Each label gets an equal slot and is centred in it, and the integer division drops
            // any remainder. For example, width 301 with 4 labels gives slots of 75 and centres at
            // 37.5, 112.5, 187.5 and 262.5.
            val sl = (width / labels.size).toFloat()
            var sx = sl / 2
            for (label in labels) {
                canvas.drawText(label, sx, baseline, paint)
                sx += sl
            }
        }
    }
}
