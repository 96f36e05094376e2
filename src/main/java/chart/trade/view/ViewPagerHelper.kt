/*
 * Swaps a ViewPager's private mScroller field, by reflection, for a DurationScroller fixed at the
 * given milliseconds. Any exception is printed, and the pager then keeps its own scroller.
 */
package chart.trade.view

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.viewpager.widget.ViewPager

fun ViewPager.setScrollerDuration(duration: Int) {
    try {
        // The class is looked up by name rather than from this object, so a subclass of ViewPager
        // still finds the field declared on ViewPager itself.
        val viewPagerCls = Class.forName("androidx.viewpager.widget.ViewPager")
        val field = viewPagerCls.getDeclaredField("mScroller")
        field.isAccessible = true
        val scroller = DurationScroller(
            context,
            LinearOutSlowInInterpolator()
        )
        scroller.scrollDuration = duration
        field[this] = scroller
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
