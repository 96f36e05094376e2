/*
 * Renders a colour-transition pager title that switches background drawables. It uses the white
 * indicator shape in a and the position-time shape in c, and it has no flag, so each call
 * reapplies the resource.
 */
package com.braritor.litecommonlib.customview.indicator

import android.content.Context
import com.braritor.litecommonlib.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class MagicIndicatorTextView : ColorTransitionPagerTitleView {

    constructor(context: Context?) : super(context) {

    }


    override fun a(index: Int, totalCount: Int) {
        super.a(index, totalCount)
        setBackgroundResource(R.drawable.shape_white_indicator_bg)
    }

    override fun c(index: Int, totalCount: Int) {
        super.c(index, totalCount)
        setBackgroundResource(R.drawable.shape_position_time_indicator_bg)
    }
}
