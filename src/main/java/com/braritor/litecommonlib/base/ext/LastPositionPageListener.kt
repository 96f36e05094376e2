/*
 * Forwards ViewPager selections to a PageChangeListener and also reports the page left, tracked in
 * an IntRef the caller supplies and can read. lastPosition must be set before the first selection;
 * while listener is null nothing happens and the tracked position is not updated.
 */
package com.braritor.litecommonlib.base.ext

import androidx.viewpager.widget.ViewPager
import app.callback2.PageChangeListener
import kotlin.jvm.internal.Ref

/**
 * ViewPager翻页监听，同时回调上一个页面的位置
 * */
class LastPositionPageListener: ViewPager.OnPageChangeListener {
    var listener: PageChangeListener?=null
    lateinit var lastPosition:   Ref.IntRef

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        listener?.let {listener1 ->
            var lastPositionCopy = lastPosition
            listener1.onPageSelected(position)
            // Both branches report the old page: 2 to 3 gives onPageChanged(2), 3 to 2 gives
            // onPageChanged(3); a jump from 0 to 4 reports 0.
            if (Math.abs(position - lastPositionCopy.element) == 1) {
                if (position > lastPositionCopy.element) {
                    listener1.onPageChanged(position - 1)
                } else {
                    listener1.onPageChanged(position + 1)
                }
                lastPositionCopy.element = position
            } else {
                listener1.onPageChanged(lastPositionCopy.element)
                lastPositionCopy.element = position
            }
        }

    }
}
