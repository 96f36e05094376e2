/*
 * Serves a caller-supplied list of order-list fragments to a view pager, one page per fragment,
 * with tab titles read from two string resources. The adapter holds the caller's list itself, so
 * the page count follows that list's size.
 */
package com.braritor.litemainmodule.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.util.UiUtils
import com.braritor.litemainmodule.R
import com.braritor.litemainmodule.fragment.OrderListFragment

class OrderRecordAdapter(
    listFragment: MutableList<OrderListFragment>,
    fm: FragmentManager
) : FragmentPagerAdapter(fm) {
    /**
     * Titles exist only for positions 0 and 1, so getPageTitle expects the fragment list to hold
     * at most two pages.
     */
    var pageTitles = arrayOf(UiUtils.getStringRes(R.string.today_order), UiUtils.getStringRes(R.string.history_order))
    private val fragments: MutableList<OrderListFragment> = listFragment

    companion object{
        var todayIndex = 1
        var historyIndex = 2
    }
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return pageTitles[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
