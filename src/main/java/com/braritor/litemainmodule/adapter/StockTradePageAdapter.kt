/*
 * Feeds fragments to a view pager with two titled tabs. The page count comes from the two titles,
 * not from the fragment list, so that list must hold at least two fragments. As a state adapter,
 * it may destroy off-screen pages and keep only their saved state.
 */
package com.braritor.litemainmodule.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.util.UiUtils
import com.braritor.litemainmodule.R

class StockTradePageAdapter(
    var fragments: MutableList<out Fragment>, var fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    var pageTitles = arrayOf(UiUtils.getStringRes(R.string.tra_holding), UiUtils.getStringRes(R.string.tra_today_commissioned))

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return pageTitles.size
    }
    override fun getPageTitle(position: Int): CharSequence? {
        return pageTitles[position]
    }
}
