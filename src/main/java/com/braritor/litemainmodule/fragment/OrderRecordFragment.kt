/*
 * Hosts a two-page pager of order lists, one for today and one for history. Each page is an
 * OrderListFragment built from an index constant on OrderRecordAdapter, and a tab strip is bound
 * to the pager. Every title view is given a fixed height of 50dp. The selected tab's title is
 * drawn at 22sp and the others at 18sp, and the first title starts at 22sp to match the pager's
 * initial page 0.
 */
package com.braritor.litemainmodule.fragment

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import app.callback2.PageSelectedListener
import app.util.ScreenUtils
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.litecommonlib.base.ext.setOnPageSelectedListener
import com.braritor.litemainmodule.adapter.OrderRecordAdapter
import com.braritor.litemainmodule.databinding.FragmentOrderRecordBinding

class OrderRecordFragment:EthBaseFragment<FragmentOrderRecordBinding>() {
    private var firstListFragment: OrderListFragment?=null
    private var secondListFragment: OrderListFragment?=null
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentOrderRecordBinding {
        return FragmentOrderRecordBinding.inflate(inflater,container,false)
    }

    override fun initData2() {
        firstListFragment = OrderListFragment.newInstance(OrderRecordAdapter.todayIndex)
        secondListFragment = OrderListFragment.newInstance(OrderRecordAdapter.historyIndex)
        // Both fragments were assigned on the lines just above, so the non-null assertions cannot
        // fail here.
        val list = mutableListOf(firstListFragment!!, secondListFragment!!)
        mBinding.orderPage.adapter = OrderRecordAdapter(list, childFragmentManager)
        // The title views read below are taken from the tab strip only after it has been bound to
        // the pager.
        mBinding.tradePagerTabs.setViewPager(mBinding.orderPage)
        mBinding.tradePagerTabs.getTitleView(0).setTextSize(TypedValue.COMPLEX_UNIT_SP,22f)

        for (i in 0 until mBinding.tradePagerTabs.tabCount) {
            val titleView = mBinding.tradePagerTabs.getTitleView(i)
            // The params are assigned back after the height change so the view takes the new 50dp
            // value.
            val lq = titleView.layoutParams
            lq.height = ScreenUtils.dpToPx(50f)
            titleView.layoutParams = lq
        }

        // Every title is resized on each page change. For example, selecting page 1 sets tab 1 to
        // 22sp and returns tab 0 to 18sp.
        mBinding.orderPage.setOnPageSelectedListener(object : PageSelectedListener {
            override fun onPageSelected(i: Int) {
                for (n in 0 until mBinding.tradePagerTabs.tabCount) {
                    mBinding.tradePagerTabs.getTitleView(n)
                        .setTextSize(TypedValue.COMPLEX_UNIT_SP, if (i==n) 22f else 18f)
                }
            }
        })
    }
}
