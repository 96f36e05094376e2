/*
 * FragmentPagerAdapter over a fixed number of pages built by the itemFragment lambda. An optional
 * looping mode shows a large virtual page count and maps each virtual position back to a real one
 * by modulo. Before building a page, it looks for a fragment the manager already holds under the
 * adapter's tag and reuses it for positions on the first lap.
 */
package com.braritor.litecommonlib.base

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager

@SuppressLint("WrongConstant")
open class LazyViewPagerAdapterV1(
    private val viewPager: ViewPager,
    private val size: Int,
    lifecycleOwner: LifecycleOwner,
    private val isLooper: Boolean? = false,
    private val itemFragment: (position: Int) -> Fragment
) :
    FragmentPagerAdapter(
        lifecycleOwner.getFragmentManager(),
        1
    ) {

    /**
     * This is the same manager handed to the superclass, used here to look up fragments by tag.
     */
    private var fragmentManager = lifecycleOwner.getFragmentManager()

    open fun makeFragmentTag(position: Int): String {
        // Follows the tag form FragmentPagerAdapter gives the fragments it adds, with getItemId
        // returning the position unless overridden, so a page already added can be found again.
        return "android:switcher:${viewPager.id}:${getItemId(position)}"
    }

    fun findExistingFragment(position: Int): Fragment? {
        return fragmentManager.findFragmentByTag(makeFragmentTag(position))
    }

    // Looping pagers expose a large virtual page count
    override fun getCount(): Int {
        return if (isLooper == true) 800 else size
    }

    companion object {
        private fun LifecycleOwner.getFragmentManager(): FragmentManager {
            return when (this) {
                is FragmentActivity -> supportFragmentManager
                is Fragment -> childFragmentManager
                else -> (this as Fragment).childFragmentManager
            }
        }
    }

    override fun getItem(position: Int): Fragment {
        // Example: with size 3 and looping on, position 7 gives realPosition 1. Since 7 ≠ 1, no
        // lookup is done and itemFragment(1) is called. Position 2 stays 2, so an existing
        // fragment can be reused.
        var realPosition = position
        if (isLooper == true) {
            if (size > 1) {
                // 取余
                realPosition %= size
            }
        }

        // On the first lap, a fragment already held by the manager under that tag is reused
        // instead of creating a new one.
        return (if (position == realPosition) findExistingFragment(realPosition) else null)
            ?: itemFragment(realPosition)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Maps the position the same way as getItem before passing it to the superclass.
        var realPosition = position
        if (isLooper == true) {
            if (size > 1) {
                realPosition %= size
            }
        }

        super.destroyItem(container, realPosition, `object`)
    }
}
