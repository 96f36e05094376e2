/*
 * Base fragment that holds one stock from its arguments and keeps it current from the
 * activity-scoped EthStockDetailViewModel. The final initData2 loads the stock, lets the subclass
 * build views, then observes stockLiveData and forwards only matching updates to onStockSelected.
 */
package com.braritor.quotes.common

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.quotes.detail.model.EthStockDetailViewModel

abstract class BaseStockHolderFragment<VB : ViewDataBinding> : EthBaseFragment<VB>() {

    /**
     * 获取当前选择的股票
     */
    var selectedStock: BaseStockInfo? = null

    val stockDetailViewModel: EthStockDetailViewModel? by activityViewModels()

    final override fun initData2() {
        // If the argument is missing, selectedStock stays null and the filter below drops every
        // update whose assetId is not null.
        selectedStock = arguments?.getParcelable("CURRENT_SELECTED_STOCK")
        initChildViews()
        stockDetailViewModel?.stockLiveData?.observe(this, Observer<BaseStockInfo> {
            // Only react to updates of the stock this fragment is showing
            if (selectedStock?.assetId != it.assetId) {
                return@Observer
            }

            // selectedStock is replaced right away, but launchWhenStarted holds onStockSelected
            // until the fragment is at least started.
            selectedStock = it
            lifecycleScope.launchWhenStarted {
                onStockSelected(it)
            }
        })
    }

    abstract fun initChildViews()

    abstract fun onStockSelected(stock: BaseStockInfo?)

    companion object
}
