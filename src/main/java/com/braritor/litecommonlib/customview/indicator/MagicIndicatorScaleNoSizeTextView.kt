/*
 * Renders a single-line pager title that keeps the text size and switches only the weight. The a
 * override sets normal weight, and c sets bold. magicSelected starts as null, so the first call of
 * either method applies its typeface. After that, each method applies its typeface only when the
 * last call was the other one.
 */
package com.braritor.litecommonlib.customview.indicator

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class MagicIndicatorScaleNoSizeTextView : SimplePagerTitleView {
    var magicSelected: Boolean? = null

    constructor(context: Context?) : super(context) {
        setSingleLine()
        setEllipsize(TextUtils.TruncateAt.END)
    }

    override fun a(index: Int, totalCount: Int) {
        super.a(index, totalCount)
        if (magicSelected != false) {
            typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

            magicSelected = false
        }

    }

    override fun c(index: Int, totalCount: Int) {
        super.c(index, totalCount)
        if (magicSelected != true) {
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)

            magicSelected = true
        }
    }


}
