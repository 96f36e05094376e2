/*
 * Builds a stock's finance page from child fragments: cash in/out, cash trend and, for most stock
 * types, client holders. initData2 reads the stock from the arguments and does the same steps for
 * each container in turn. It reuses the child with that container's tag, reattaching it if
 * detached, or adds a new one carrying the stock. It detaches any other attached child in that
 * container and commits immediately. Without a stock argument nothing is added.
 */
package com.braritor.quotes.detail.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.quotes.R
import com.braritor.quotes.databinding.FragmentEthStockFinanceBinding
import com.valbetor.quolib.utils.MarketUtils

@Route(path = "/ethQuotes/fragment/EthStockFinanceFragment")
class EthStockFinanceFragment : EthBaseFragment<FragmentEthStockFinanceBinding>() {

    private var selectedStock: BaseStockInfo? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEthStockFinanceBinding {
        return FragmentEthStockFinanceBinding.inflate(inflater)
    }

    override fun initData2() {
        selectedStock = arguments?.getParcelable("CURRENT_SELECTED_STOCK")
        selectedStock?.let { stockInfo ->
            val cashInOutId = R.id.cash_in_out
            val cashInOutTag = "cash_in_out"
            // One transaction per container, so each section is committed on its own.
            var fragmentTrans: FragmentTransaction = childFragmentManager.beginTransaction()
            var fragment: Fragment? = childFragmentManager.findFragmentByTag(cashInOutTag)
            when {
                // A found child that is still attached needs no change; only a detached one is
                // reattached.
                fragment == null -> {}//这里的话直接进行创建和提交的流程
                fragment.isDetached -> {
                    fragmentTrans.attach(fragment)
                }
            }
            // A new child receives the stock under the same "CURRENT_SELECTED_STOCK" key this
            // fragment reads.
            if (fragment == null) {
                fragment = EthStockCashInOutFragment()
                val bundle = Bundle()
                bundle.putParcelable("CURRENT_SELECTED_STOCK", stockInfo)
                fragment.setArguments(bundle)
                fragmentTrans.add(cashInOutId, fragment, cashInOutTag)
            }
            //同一容器内tag不同且未detach的fragment统一detach掉
            var fragments: List<Fragment> = childFragmentManager.fragments
            // A child's id is the id of the container it was added to, so this matches only
            // siblings in the cash in/out container.
            for (f_i in fragments) {
                if (f_i.id == cashInOutId && f_i.tag != cashInOutTag && !f_i.isDetached) {
                    fragmentTrans.detach(f_i)
                }
            }
            // commitNow runs the transaction at once, so the next findFragmentByTag and fragments
            // list already include this child. Allowing state loss means the commit still runs
            // after state has been saved.
            fragmentTrans.commitNowAllowingStateLoss()

            val cashTrendId = R.id.cash_trend
            val cashTrendTag = "cash_trend"
            fragmentTrans = childFragmentManager.beginTransaction()
            fragment = childFragmentManager.findFragmentByTag(cashTrendTag)
            when {
                fragment == null -> {}//这里的话直接进行创建和提交的流程
                fragment.isDetached -> {
                    fragmentTrans.attach(fragment)
                }
            }
            if (fragment == null) {
                fragment = EthStockCashTrendFragment()
                val bundle = Bundle()
                bundle.putParcelable("CURRENT_SELECTED_STOCK", stockInfo)
                fragment.setArguments(bundle)
                fragmentTrans.add(cashTrendId, fragment, cashTrendTag)
            }
            //同一容器内tag不同且未detach的fragment统一detach掉
            fragments = childFragmentManager.fragments
            for (f_i in fragments) {
                if (f_i.id == cashTrendId && f_i.tag != cashTrendTag && !f_i.isDetached) {
                    fragmentTrans.detach(f_i)
                }
            }
            fragmentTrans.commitNowAllowingStateLoss()


            // For stock types matching any of these MarketUtils checks, the holders frame and its
            // divider are hidden and no holders child is added.
            if (MarketUtils.isCodeRangeG(stockInfo.stkType) || MarketUtils.isCodeRangeH(stockInfo.stkType) || MarketUtils.isCode120To140(stockInfo.stkType)) {
                binding.dividerClient.isVisible = false
                binding.clientHoldersFrame.isVisible = false
            } else {
                val clientHoldersId = R.id.client_holders
                val clientHoldersTag = "client_holders"
                fragmentTrans = childFragmentManager.beginTransaction()
                fragment = childFragmentManager.findFragmentByTag(clientHoldersTag)
                when {
                    fragment == null -> {}//这里的话直接进行创建和提交的流程
                    fragment.isDetached -> {
                        fragmentTrans.attach(fragment)
                    }
                }
                if (fragment == null) {
                    // This child reads the stock argument in its initView and starts loading the
                    // "day" period.
                    fragment = EthStockClientHoldersFragment()
                    val bundle = Bundle()
                    bundle.putParcelable("CURRENT_SELECTED_STOCK", stockInfo)
                    fragment.setArguments(bundle)
                    fragmentTrans.add(clientHoldersId, fragment, clientHoldersTag)
                }
                //同一容器内tag不同且未detach的fragment统一detach掉
                fragments = childFragmentManager.fragments
                for (f_i in fragments) {
                    if (f_i.id == clientHoldersId && f_i.tag != clientHoldersTag && !f_i.isDetached) {
                        fragmentTrans.detach(f_i)
                    }
                }
                fragmentTrans.commitNowAllowingStateLoss()
            }
        }
    }

}
