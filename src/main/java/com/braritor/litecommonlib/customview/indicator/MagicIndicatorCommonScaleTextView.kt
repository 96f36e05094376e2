/*
 * Renders a single-line, end-ellipsized pager title with colour transitions, in one of two bold
 * sizes. The a override sets 18sp with 3dp bottom padding. The c override sets 22sp with 8dp
 * bottom padding. Both keep 15dp side padding. magicSelected records which style was last applied,
 * so repeated calls leave the view unchanged.
 */
package com.braritor.litecommonlib.customview.indicator

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import app.util.ScreenUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class MagicIndicatorCommonScaleTextView : ColorTransitionPagerTitleView {
    /**
     * null means no style has been applied yet, so the first call to either a or c always applies
     * its style.
     */
    var magicSelected: Boolean? = null


    constructor(context: Context?) : super(context) {
        setSingleLine()
        setEllipsize(TextUtils.TruncateAt.END)

    }

    override fun a(index: Int, totalCount: Int) {
        super.a(index, totalCount)
        if(magicSelected!=false){
            setPadding(ScreenUtils.dpToPx(15.0f),
                0,
                ScreenUtils.dpToPx(15.0f),
                ScreenUtils.dpToPx(3.0f))
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            textSize = 18.0f
            magicSelected = false
        }

    }

    override fun c(index: Int, totalCount: Int) {
        super.c(index, totalCount)
        if(magicSelected!=true){
            setPadding(ScreenUtils.dpToPx(15.0f),
                0,
                ScreenUtils.dpToPx(15.0f),
                ScreenUtils.dpToPx(8.0f))
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            textSize = 22.0f
            magicSelected = true
        }
    }


}
