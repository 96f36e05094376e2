/*
 * Serves a growing list of fragments to ViewPager2, where each page position is simply an index
 * into that list.
 */
package com.braritor.litecommonlib.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

open class BasePageAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    /**
     * 当前列表数据
     */
    private val fragments: ArrayList<Fragment> = ArrayList()


    override fun createFragment(position: Int): Fragment = fragments[position]

    /**
     * Appends after existing entries, so duplicates are kept, then refreshes everything so
     * ViewPager2 recounts its pages.
     */
    fun addFragments(fragments: ArrayList<Fragment>) {
        this.fragments.addAll(fragments)
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int = fragments.size
}
