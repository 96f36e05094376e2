/*
 * Draws a horizontal bar split into colored segments, one per value, each as wide as its share of
 * a maximum. setData or setMaxProgress store the inputs and call updateRatios to turn values into
 * fractions, then invalidate only when the view is attached. onDraw lays the segments left to
 * right inside the horizontal padding.
 */
package com.valbetor.litequo.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

class EthContrastBar : View {
    private var maxProgress:Float=0f

    fun setMaxProgress(maxProgress: Float) {
        this.maxProgress=maxProgress
        updateRatios()
        if (isAttachedToWindow) {
            invalidate()
        }
    }

    private var items: FloatArray? = null
    private var colors: IntArray? = null

    private var ratios: FloatArray? = null

    constructor(context: Context?) : super(context) {
        paint.style= Paint.Style.FILL
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    paint.style= Paint.Style.FILL

    }
    var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var rect =Rect()
    /**
     * Fills ratios with each value divided by maxProgress, reusing the array when its size
     * matches. Null or empty items clear ratios, so onDraw draws nothing.
     */
    private fun updateRatios(){
        if (items==null || items!!.isEmpty()){
            ratios=null
            return
        }
        // each item is summed at its full value
        var sum = 0f
        val toFloat = items!!.size.toFloat()
    if (ratios==null){
        ratios= FloatArray(toFloat.toInt())
    }else{
        if (ratios!!.size!=toFloat.toInt()){
            ratios= FloatArray(toFloat.toInt())
        }
    }
        for (size in items!!.indices){
            val i = items!![size]
            // With a zero maximum this pass leaves the fractions unset; when the sum is positive,
            // the growth step below recomputes them.
            if (maxProgress>0){
                ratios!![size]=i/maxProgress
            }
            sum+=i
        }
        // grow the maximum to the total and recompute the ratios
        if (sum>maxProgress) {
            maxProgress=sum.toFloat()
            // The second pass sees a sum equal to maxProgress, so it does not recurse again.
            // Example: maximum 10 and items 4 and 8 give sum 12, so maxProgress becomes 12 and
            // ratios become 1/3 and 2/3.
            updateRatios()
        }
    }

    fun setData(maxProgresses: Float,items: FloatArray,colors: IntArray) {

       this.maxProgress=maxProgresses
        this.items=items

            this.colors=colors
        updateRatios()
        if (isAttachedToWindow) {
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (ratios!=null && colors!=null && ratios!!.isNotEmpty()) {
            val w=width-paddingLeft-paddingRight
            var lastRight =0+paddingLeft
            val i=0
            for ((k,ratio) in ratios!!.withIndex()){
                paint.color=colors!![k]
                // Each right edge is truncated to an int and becomes the next left edge, so
                // segments touch without gaps. colors is read at the same index, so it needs at
                // least one entry per item.
                val  nextRight=(lastRight+w*ratios!![k]).toInt()
                rect.set(lastRight,i,nextRight,height)
                canvas.drawRect(rect,paint)
                lastRight=nextRight
            }
        }
    }
}
