/*
 * Renders a colour-transition pager title whose two sizes come from the constructor. The a
 * override sets normal weight at smallSize, and c sets bold at bigSize. magicSelected skips calls
 * that repeat the current style.
 */
package com.braritor.litecommonlib.customview.indicator

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class MagicIndicatorScaleTextViewPro : ColorTransitionPagerTitleView {
    var magicSelected: Boolean? = null
    /**
     * Either size may be null. For example, passing null for both gives 16sp in the a style and
     * 20sp in the c style.
     */
    val  smallSize:Float?
    val  bigSize:Float?


    constructor(context: Context?,bigSize:Float?,smallSize:Float?) : super(context) {
        this.bigSize = bigSize
        this.smallSize = smallSize
        setSingleLine()
        setEllipsize(TextUtils.TruncateAt.END)

    }

    override fun a(index: Int, totalCount: Int) {
        super.a(index, totalCount)
        if(magicSelected!=false){
            typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            textSize = smallSize?:16.0f
            magicSelected = false
        }

    }

    override fun c(index: Int, totalCount: Int) {
        super.c(index, totalCount)
        if(magicSelected!=true){
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            textSize = bigSize?:20.0f
            magicSelected = true
        }
    }


}
