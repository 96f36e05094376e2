/*
 * Shows a market screen whose data all comes from EthAMarketViewModel: the refresh layout calls
 * loadMarketInfos, and the observers registered in observeUiChangeEvents push each LiveData result
 * into the index group, the industry grid, the server label and the up/down brand list. The brand
 * widget's radio toggle and the up and down observers share isBrandChecked. The toggle rebinds
 * from the latest cached value, and each observer binds only while its side is selected, so the
 * visible side always shows its newest list. Click handlers open industry detail, more industries,
 * a help page, or the up/down list chosen by the same flag.
 */
package com.braritor.quotes.market.fragment

import com.braritor.quotes.BR

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.quote.support.UrlBuilder
import app.quote.support.WebViewHelper
import app.util.getFormattedString
import app.util.getString2
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseX2cFragment2
import com.braritor.quotes.databinding.FragmentEthAMarketBinding
import com.braritor.quotes.market.adapter.EthGrideIndustryAdapter
import com.braritor.quotes.market.bean.IndustryInfo
import com.braritor.quotes.market.bean.MarketStockList
import com.braritor.quotes.market.model.EthAMarketViewModel
import com.valbetor.common.utils.EMarketType
import com.valbetor.quolib.activity.HotDetailActivity
import com.valbetor.quolib.activity.MoreIndustryActivity
import com.valbetor.quolib.activity.StockUpDownListActivity

class EthAMarketFragment : BaseX2cFragment2<FragmentEthAMarketBinding, EthAMarketViewModel>() {
    val industryAdapter = EthGrideIndustryAdapter()
    /**
     * Selected side of the brand widget: true means up stocks and false means down. It starts on
     * up, and openStockUpDownList also reads it to pick the list type.
     */
    private var isBrandChecked = true

    override fun initView(){
        // The lambda registered on the refresh layout reloads all market data through the view
        // model.
        mBinding.refreshLayout.V { viewModel.loadMarketInfos() }

        val gridLayoutManager = GridLayoutManager(context, 3)
        mBinding.industryRecycler.setLayoutManager(gridLayoutManager)
        // The animator is removed so that replacing the whole list with setNewData does not run
        // item change animations.
        mBinding.industryRecycler.setItemAnimator(null)
        mBinding.industryRecycler.setAdapter(industryAdapter)
        // The cast assumes the adapter holds only IndustryInfo items. A click opens that
        // industry's detail with its induCode, the HSG market type and the "indu" kind.
        industryAdapter.setOnItemClickListener { adapter, view, position ->
            val item: IndustryInfo = adapter.getItem(position) as IndustryInfo
            HotDetailActivity.start(context as Activity?, item.induCode, EMarketType.HSG.toString(), "indu")
        }

        // The observers below fire only on new data, so a toggle rebinds at once from the last
        // value cached in the matching LiveData. Nothing is bound if that list has not loaded yet.
        mBinding.aBrand.setRadioTexts { isChecked ->
            isBrandChecked = isChecked
            if (isChecked) {
                val upStocks: MarketStockList? = viewModel.upStocksLive.getValue()
                if (upStocks != null) {
                    mBinding.aBrand.bindBrands(upStocks.data)
                }

            } else {
                val downStocks: MarketStockList? = viewModel.downStocksLive.getValue()
                if (downStocks != null) {
                    mBinding.aBrand.bindBrands(downStocks.data)
                }
            }
        }
    }
    override fun getBindingVariableId() :Int {
        return BR.fragment
    };
    override fun getLayoutId(): Int {
        return R.layout.fragment_eth_a_market
    }

    override fun createViewModel() : EthAMarketViewModel {
        return EthAMarketViewModel()
    }

    fun openMoreIndustry() {
        MoreIndustryActivity.start(
            getContext() as Activity?,
            EMarketType.HSG.toString(),
            getString2(R.string.quo_hot_industry),
            "indu"
        )
    }

    fun openHelpCenter() {
        WebViewHelper.openWebViewWithOptions(
            UrlBuilder.buildPort9003Url("/webstatic/helpCenter1/help.html#detail-432.html"),
            true,
            false,
            true,
            true,
            getString2(R.string.quo_quo_server_title)
        )
    }

    fun openStockUpDownList() {
        // Passes type 1 when the up side is selected and type 2 when the down side is, following
        // the current toggle.
        if (isBrandChecked) {
            StockUpDownListActivity.start(getActivity(), 1)
        } else {
            StockUpDownListActivity.start(getActivity(), 2)
        }
    }

    override fun observeUiChangeEvents(){
        super.observeUiChangeEvents();
        viewModel.stockListLive.observe(this){list ->
            if (list != null) {
                // The list is copied into a mutable list before it is handed to the index group;
                // null emissions are ignored.
                mBinding.indexGroup.dispatchStocks(list.toMutableList())
            }
        }
        viewModel.industryLive.observe(this){list ->
            industryAdapter.setNewData(list.data)
        }
        // The refresh state ends on every emission, even a null one. The label becomes visible
        // only when a company name arrives, and this code never hides it again.
        viewModel.indexInfosLive.observe(this){data ->
            mBinding.refreshLayout.d()
            if (data != null) {
                if (data.companyName != null) {
                    mBinding.sortLabel.text =
                        getFormattedString(R.string.quo_quo_server_label, data.companyName)
                    mBinding.sortLabel.setVisibility(View.VISIBLE)
                }
            }
        }
        // This value is ignored while the down side is shown; the toggle handler later reads it
        // back from upStocksLive.
        viewModel.upStocksLive.observe(this){data ->
            if (isBrandChecked) {
                if (data != null) {
                    mBinding.aBrand.bindBrands(data.data)
                }
            }
        }
        viewModel.downStocksLive.observe(this){data ->
            if (!isBrandChecked) {
                if (data != null) {
                    mBinding.aBrand.bindBrands(data.data)
                }
            }
        }
    }
}
