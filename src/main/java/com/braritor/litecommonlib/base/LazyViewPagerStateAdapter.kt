/*
 * ViewPager2 adapter over a fixed number of pages, each built on demand by the itemFragment
 * lambda. It uses the owner's fragment manager, which is the support manager for an activity and
 * the child manager for a fragment, together with the owner's lifecycle.
 */
package com.braritor.litecommonlib.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter

class LazyViewPagerStateAdapter(
    private val size: Int,
    lifecycleOwner: LifecycleOwner,
    private val itemFragment: (position: Int) -> Fragment
) : FragmentStateAdapter(lifecycleOwner.fragmentManager(), lifecycleOwner.lifecycle) {

    private var fragmentManager: FragmentManager = lifecycleOwner.fragmentManager()

    override fun createFragment(position: Int): Fragment = itemFragment(position)

    override fun getItemCount() = size

    companion object {
        private fun LifecycleOwner.fragmentManager(): FragmentManager {
            return when (this) {
                is FragmentActivity -> supportFragmentManager
                is Fragment -> childFragmentManager
                else -> (this as Fragment).childFragmentManager
            }
        }
    }
}
