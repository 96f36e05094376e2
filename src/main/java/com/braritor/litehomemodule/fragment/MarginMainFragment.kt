/*
 * Hosts the margin-trading tabs. initData2 reads the tab titles from a string array and attaches a
 * lazy pager adapter whose pages come from MarginTabFactory. It then binds those titles to the
 * indicator. forwardTouchEvent passes touch events to the currently shown MarginFragment, and it
 * only does so after initData2 has set viewPagerAdapter.
 */
package com.braritor.litehomemodule.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.pager.attachLazyAdapter
import app.eth.common.ext.util.getStringArray2
import app.tabindicator.TabIndicatorHelper
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.litecommonlib.base.LazyViewPagerAdapterV1
import com.braritor.litehomemodule.R
import com.braritor.litehomemodule.databinding.FragmentMarginMainBinding

/**
 * 融资融券主Fragment（含Tabs和ViewPager的容器）
 */
class MarginMainFragment : EthBaseFragment<FragmentMarginMainBinding>() {

    /**
     * Stays null until initData2 runs, and forwardTouchEvent returns early while it is null.
     */
    @JvmField
    var viewPagerAdapter: LazyViewPagerAdapterV1? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMarginMainBinding {
        return FragmentMarginMainBinding.inflate(inflater)
    }

    // 根据页签下标创建对应市场类型的MarginFragment
    private class MarginTabFactory : (Int) -> Fragment {
        override fun invoke(index: Int): Fragment {
            return createFragment(index)
        }

        /**
         * Index 1 gets MARKET_TYPE "P"; every other index, including 0 and any index above 1, gets
         * "K".
         */
        private fun createFragment(index: Int): Fragment {
            return when (index) {
                1 -> MarginFragment().apply {
                    arguments = Bundle().apply { putString("MARKET_TYPE", "P") }
                }
                else -> MarginFragment().apply {
                    arguments = Bundle().apply { putString("MARKET_TYPE", "K") }
                }
            }
        }

        companion object {
            /**
             * One shared instance is enough because the factory holds no fields, so reusing it
             * keeps no per-page state.
             */
            val FACTORY = MarginTabFactory()
        }
    }

    fun setupTabs(tabNames: ArrayList<String>) {
        val tabHelper = TabIndicatorHelper.getInstance()
        tabHelper.bindViewPagerTabs(tabNames, mBinding.viewPager, mBinding.magicIndicator)
        mBinding.magicIndicator.c(0)
    }

    override fun initData2() {
        // filterNotNull drops null entries, so the page count passed below equals the number of
        // non-null titles and matches the tab list.
        val tabNames = ArrayList(getStringArray2(R.array.margin_tabs).filterNotNull())
        viewPagerAdapter = mBinding.viewPager.attachLazyAdapter(tabNames.size, this, itemFragment = MarginTabFactory.FACTORY)
        setupTabs(tabNames)
    }

    /**
     * The cast relies on MarginTabFactory creating only MarginFragment pages; if the current page
     * has not been created yet, the method returns without dispatching.
     */
    fun forwardTouchEvent(event: MotionEvent) {
        val adapter = viewPagerAdapter ?: return
        // 获取当前显示的fragment
        val fragment = adapter.findExistingFragment(mBinding.viewPager.currentItem) ?: return
        (fragment as MarginFragment).dispatchTouch(event)
    }
}
