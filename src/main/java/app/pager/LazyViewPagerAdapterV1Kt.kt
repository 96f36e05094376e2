/*
 * Installs a LazyViewPagerAdapterV1 on a ViewPager, built from page count, lifecycle owner,
 * isLooper flag and per-position fragment factory.
 */
package app.pager

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.braritor.litecommonlib.base.LazyViewPagerAdapterV1

fun ViewPager.attachLazyAdapter(size:Int,lifecycleOwner: LifecycleOwner, isLooper:Boolean? = false, itemFragment: (Int) -> Fragment):LazyViewPagerAdapterV1 {
    this.adapter = LazyViewPagerAdapterV1(this,size, lifecycleOwner, isLooper, itemFragment)
    // Reads the adapter back and casts it so callers get that instance.
    return (this.adapter as LazyViewPagerAdapterV1)
}
