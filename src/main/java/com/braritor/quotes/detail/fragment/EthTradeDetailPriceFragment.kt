/*
 * Shows trade price rows for one stock, which it takes from the "stockVo" fragment argument.
 * During setup it attaches the adapter, passes the stock to EthTradeDetailViewModle, then requests
 * detail data and starts a ticker for the asset id. Two observers feed the adapter: the detail
 * response supplies the base price, and the price stream replaces the rows.
 */
package com.braritor.quotes.detail.fragment

import com.braritor.quotes.BR

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.quotes.R
import com.braritor.quotes.databinding.FragmentEthTradeDetailPriceBinding
import com.braritor.quotes.detail.adapter.EthTradeDetailPriceAdapter
import com.braritor.quotes.detail.model.EthTradeDetailViewModle
import com.valbetor.quolib.utils.MarketUtils

class EthTradeDetailPriceFragment : EthBaseFragment2<FragmentEthTradeDetailPriceBinding,EthTradeDetailViewModle>() {

    var stockInfo: BaseStockInfo? = null

    var assetId: String? = null

    var periodType:Int? = null
    private val priceAdapter = EthTradeDetailPriceAdapter(R.layout.layout_trade_detail_price_item2)

    override fun getBindingVariableId() = BR.fragment
    override fun ethInitView() {
        arguments?.apply {
            stockInfo = getParcelable("stockVo")
            assetId = stockInfo?.assetId
            stockInfo?.let {
                if (MarketUtils.isCode110To140(it.stkType)) {
                    // This is set only when MarketUtils.isCode110To140 holds for the stock type.
                    // If the "PeriodType" argument is missing it becomes 2, and in every other
                    // case periodType stays null.
                    periodType = getInt("PeriodType", 2)
                }
            }
        }
        mBinding.recyclerView.adapter=priceAdapter
        mBinding.recyclerView.setHasFixedSize(true)
        stockInfo?.let{
            viewModel.updateStock(it)
        }
        initData()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEthTradeDetailPriceBinding =
        FragmentEthTradeDetailPriceBinding.inflate(inflater, container, false)

    override fun createViewModel() = ViewModelProvider(this).get(EthTradeDetailViewModle::class.java)

    fun initData() {
        // Both calls use the assetId read in ethInitView, which must run first; without arguments
        // assetId is null.
        viewModel.requestDetail(assetId)
        viewModel.startTicker(assetId)
    }


    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        viewModel.detailData.observe(this) { bean ->
            val decimalPlace = bean.data[0]
            val basePrice = decimalPlace[0].toDoubleOrNull()
            priceAdapter.basePrice = basePrice
        }
        viewModel.priceData.observe(this){
            // Each emission replaces all rows with the new price list.
            priceAdapter.setNewData(it)
        }
    }
}
