/*
 * Supplies holdings pages to a pager: the page count and the titles come from each asset's
 * assetPropName, while getItem returns fragments by the same index.
 */
package com.braritor.liteusermodule.user.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.braritor.litecommonlib.data.QueryTotalAssetsResp

/**
 * 持仓Adapter
 */
class TradeUserPageAdapter(
    listFragment: List<Fragment>,
    queryTotalAssetsResp: List<QueryTotalAssetsResp>?,
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm) {


    var fragments : List<Fragment> = listFragment

    var assets: List<QueryTotalAssetsResp>? = queryTotalAssetsResp


    /**
     * 标题
     */
    var pageTitles: ArrayList<String> = buildPageTitles()

    fun buildPageTitles(): ArrayList<String> {
        var list = ArrayList<String>()
        // Assets with a null assetPropName are skipped, and a null list gives no titles.
        assets?.forEach { item ->
                item.assetPropName?.let {
                    list.add(it)
                }
        }
        return list
    }

    override fun getCount(): Int {
        // The count follows the titles, not the fragments, so the fragment list must have at least
        // one entry per named asset.
        return pageTitles.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return pageTitles[position]
    }

}
