/*
 * Same flow as BaseStockHolderFragment, built on EthBaseFragment2 with a StockCommonViewModel type
 * parameter. Its final initView also pushes each matching update into that view model before
 * calling onStockSelected.
 */
package com.braritor.quotes.common

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.quotes.detail.model.EthStockDetailViewModel

abstract class BaseStockHolderFragment2<VB : ViewDataBinding, VM : StockCommonViewModel> : EthBaseFragment2<VB, VM>() {
    /**
     * 获取当前选择的股票
     */
    @JvmField
    var selectedStock: BaseStockInfo? = null

    fun getSelectedStock(): BaseStockInfo? = selectedStock

    val stockDetailViewModel: EthStockDetailViewModel? by activityViewModels()

    final override fun initView() {
        // A missing argument leaves selectedStock null, so the filter below drops every update
        // whose assetId is not null.
        selectedStock = arguments?.getParcelable("CURRENT_SELECTED_STOCK")
        initChildViews()
        stockDetailViewModel?.stockLiveData?.observe(this, Observer<BaseStockInfo> {
            // Only react to updates of the stock this fragment is showing
            if (selectedStock?.assetId != it.assetId) {
                return@Observer
            }

            selectedStock = it
            lifecycleScope.launchWhenStarted {
                // updateStock runs first, so the subclass view model already holds the new stock
                // when onStockSelected runs. Both calls wait until the fragment is started.
                viewModel.updateStock(it)
                onStockSelected(it)
            }
        })
    }

    abstract fun initChildViews()

    abstract fun onStockSelected(stock: BaseStockInfo?)
}
