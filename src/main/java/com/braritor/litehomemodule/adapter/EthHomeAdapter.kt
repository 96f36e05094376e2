/*
 * Feeds a ViewPager from the lateinit titles and fragments, which must both be assigned before the
 * pager first asks for a count or an item. The page count follows titles alone, so fragments needs
 * a non-null entry at every title index.
 */
package com.braritor.litehomemodule.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class EthHomeAdapter protected constructor(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    lateinit var titles: Array<String>
    lateinit var fragments: List<Fragment?>
    override fun getItem(position: Int) = fragments[position]!!
    override fun getCount() = titles.size
    override fun getPageTitle(position: Int): CharSequence? = titles[position]
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Does not call super, so pages are never destroyed
    }

}
