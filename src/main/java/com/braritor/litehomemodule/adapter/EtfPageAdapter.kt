/*
 * Supplies fragment pages and their titles to a ViewPager through FragmentStatePagerAdapter. It
 * can also tear every page down by dropping each fragment from the list and committing its removal
 * in the given FragmentManager.
 */
package com.braritor.litehomemodule.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * getCount comes from the titles, capped by the fragments still held, so fragments needs a non-null entry for every counted index.
 */
class EtfPageAdapter(listFragment: MutableList<out Fragment?>, pageTitle: List<String>, fm: FragmentManager): FragmentStatePagerAdapter(fm){
    val fragments = listFragment
    val pageTitles = pageTitle
    var fragmentManager = fm

    override fun getItem(position: Int): Fragment {
       return fragments[position]!!
    }

    override fun getCount(): Int {
        // Example: 3 titles and 2 fragments give 2 pages, so the third title is never requested.
        return minOf(pageTitles.size, fragments.size)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return pageTitles[position]
    }

    fun removeAllFragments(){
        // Walks from the last index so removals never shift entries not yet visited. Each
        // fragment's removal commits synchronously before notifyDataSetChanged lets the pager
        // recount.
        var i = fragments.size - 1
        while (i >= 0) {
            val fragment = fragments[i]
            fragments.remove(fragment)
            removeFragment(fragment!!)
            --i
        }
        notifyDataSetChanged()
    }

    fun removeFragment( fragment: Fragment) {
        val transaction = fragmentManager.beginTransaction()
        transaction!!.remove(fragment)
        transaction!!.commitNow()
    }
}
