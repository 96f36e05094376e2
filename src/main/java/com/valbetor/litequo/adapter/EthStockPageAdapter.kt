/*
 * Feeds fragments to a ViewPager, faking a very long page count when there is more than one
 * fragment. This gives endless swiping. Every requested position is wrapped with modulo, so each
 * page maps back to the real list. fragments must be assigned before the pager asks for a count.
 */
package com.valbetor.litequo.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import app.ui.LogUtil

open class EthStockPageAdapter protected constructor(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    lateinit var fragments: List<Fragment>

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(
            container,
            if (fragments.size > 1) position % fragments.size else position,
            obj
        )
    }

    // 多于一页时返回较大的数量以实现循环滑动
    override fun getCount(): Int {
        // Zero or one fragment gives the real count; two or more give 800 pages.
        return if (fragments.size <= 1) {
            fragments.size
        } else 400 * 2
    }


    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var position1: Int = position
        if (fragments.size > 1) {
            // With three fragments, position 5 becomes 2. The base class then calls getItem with
            // the wrapped position and finds the fragment by it.
            position1 %= fragments.size
        }
        LogUtil.printLongAtLevel5("EthStockPageAdapter1:", position1.toString())
        return super.instantiateItem(container, position1)

    }
}
