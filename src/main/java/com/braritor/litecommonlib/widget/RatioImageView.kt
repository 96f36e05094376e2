/*
 * An ImageView whose height follows its width. onMeasure takes the size from the width spec and
 * sets the height to width times ratio, rounded. ratio comes from the ratio attribute and defaults
 * to 1, which gives a square; setting it to null falls back to normal measuring.
 */
package com.braritor.litecommonlib.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.braritor.litecommonlib.R
import kotlin.math.roundToInt

class RatioImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    var ratio: Float?

    init {
        val array = getContext().obtainStyledAttributes(attrs, R.styleable.RatioImageView)
        ratio = array.getFloat(R.styleable.RatioImageView_ratio, 1f)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val ratio = ratio
        if (ratio == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // Example: width 300 and ratio 0.5 give 300 by 150. The height spec is ignored
            // entirely.
            setMeasuredDimension(width, (width * ratio).roundToInt())
        }
    }
}
