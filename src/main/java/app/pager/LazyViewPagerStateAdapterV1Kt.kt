/*
 * Installs a LazyViewPagerStateAdapterV1 on a ViewPager from page count, lifecycle owner, isLooper
 * and fragment factory; isLooper has no default here.
 */
package app.pager

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.braritor.litecommonlib.base.LazyViewPagerStateAdapterV1

fun ViewPager.attachLazyStateAdapterV1(
    size: Int,
    lifecycleOwner: LifecycleOwner,
    isLooper: Boolean?,
    itemFragment: (Int) -> Fragment
):LazyViewPagerStateAdapterV1 {
    this.adapter = LazyViewPagerStateAdapterV1(size, lifecycleOwner,isLooper, itemFragment)
    // Casts the adapter just assigned so the caller can keep using it.
    return (this.adapter as LazyViewPagerStateAdapterV1)
}
