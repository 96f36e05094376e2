/*
 * Feeds a fragment pager with four tabs whose titles are read from string resources once, at
 * construction.
 */
package com.braritor.liteusermodule.user.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.ui.UiUtils
import com.braritor.liteusermodule.R

class TradeHoldPageAdapter(private var listFragment: List<Fragment?>, private var fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private var titles: Array<String> = arrayOf(
        UiUtils.getStringRes(R.string.all_hold),
        UiUtils.getStringRes(R.string.pub_HK_stock),
        UiUtils.getStringRes(R.string.pub_US_stock),
        UiUtils.getStringRes(R.string.acc_A_stock)
    )

    override fun getItem(position: Int): Fragment {
        return listFragment[position]!!
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    /**
     * The count comes from titles, so listFragment needs a non-null fragment at each index 0 to 3,
     * otherwise getItem throws.
     */
    override fun getCount(): Int {
        return titles.size
    }
}
