/*
 * A Scroller whose scrolls always last scrollDuration milliseconds, whichever startScroll overload
 * is called. It is built to be installed into a ViewPager to change the page animation speed.
 */
package chart.trade.view

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

class DurationScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {
    /**
     * In milliseconds. It is read on each startScroll call, so a change applies to the next
     * scroll.
     */
    var scrollDuration = 1000

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, scrollDuration)
    }

    // Always uses the configured duration, ignoring the one passed in
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, scrollDuration)
    }
}
