/*
 * Renders a single-line, colour-transition pager title that is always bold and switches between
 * two sizes. The a override sets 22sp, and c sets 30sp. magicSelected remembers the last size
 * applied, and it starts as null so that the first call of either method always takes effect.
 */
package com.braritor.litecommonlib.customview.indicator

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class MagicIndicatorScaleTextView : ColorTransitionPagerTitleView {
    var magicSelected: Boolean? = null


    constructor(context: Context?) : super(context) {
        setSingleLine()
        setEllipsize(TextUtils.TruncateAt.END)

    }

    override fun a(index: Int, totalCount: Int) {
        super.a(index, totalCount)
        if(magicSelected!=false){
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            textSize = 22.0f
            magicSelected = false
        }

    }

    override fun c(index: Int, totalCount: Int) {
        super.c(index, totalCount)
        if(magicSelected!=true){
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            textSize = 30.0f
            magicSelected = true
        }
    }


}
