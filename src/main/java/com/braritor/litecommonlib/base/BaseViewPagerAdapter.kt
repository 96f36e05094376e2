/*
 * Feeds the older ViewPager from a fragment list that a subclass supplies, where each position
 * maps straight to a list index.
 */
package com.braritor.litecommonlib.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

open class BaseViewPagerAdapter protected constructor(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    /**
     * Must be assigned before the pager asks for a count, or the first access throws.
     */
    lateinit var fragments: ArrayList<Fragment>
    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
