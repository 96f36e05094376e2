/*
 * Sets a LazyViewPagerStateAdapter, built from page count, lifecycle owner and per-position
 * fragment factory, as the ViewPager2's adapter, returning nothing.
 */
package app.pager

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.braritor.litecommonlib.base.LazyViewPagerStateAdapter

fun ViewPager2.attachLazyStateAdapter(size:Int,lifecycleOwner: LifecycleOwner, itemFragment: (Int) -> Fragment) {
    this.adapter = LazyViewPagerStateAdapter(size, lifecycleOwner, itemFragment)
}
