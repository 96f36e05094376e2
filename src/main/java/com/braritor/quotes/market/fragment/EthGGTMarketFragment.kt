/*
 * Drives a market screen for the SZ2HK direction. Refreshing reloads market info, and toggling the
 * brand widget asks the view model to load the matching north list. The observers then bind
 * results to the title, the brand list and the radio group. The fragment keeps no toggle state,
 * because each toggle starts a fresh load and the northList observer does all of the binding.
 */
package com.braritor.quotes.market.fragment

import com.braritor.quotes.BR

import android.view.View
import app.quote.support.UrlBuilder
import app.quote.support.WebViewHelper
import app.util.getFormattedString
import app.util.getString2
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseX2cFragment2
import com.braritor.quotes.databinding.FragmentEthGgtMarketBinding
import com.braritor.quotes.market.model.EthGGTMarketViewModel
import com.valbetor.quolib.activity.HKSHSZDetailActivity
import com.valbetor.quolib.activity.StockUpDownListActivity

class EthGGTMarketFragment : BaseX2cFragment2<FragmentEthGgtMarketBinding, EthGGTMarketViewModel>() {

    override fun initView(){
        mBinding.refreshLayout.V { viewModel.loadMarketInfos() }
        // The Boolean from the radio toggle goes straight to the view model as the selector for
        // which north list to load.
        mBinding.ggthtBrand.setRadioTexts { isChecked ->
            viewModel.loadNorthStocks(isChecked)
        }
    }
    override fun getBindingVariableId() :Int {
        return BR.fragment
    };
    override fun getLayoutId(): Int {
        return R.layout.fragment_eth_ggt_market
    }

    override fun createViewModel() : EthGGTMarketViewModel {
        return EthGGTMarketViewModel()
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

    /**
     * The label resource and the "SZ2HK" code together identify the direction shown on the detail
     * screen.
     */
    fun openShszDetail() {
        HKSHSZDetailActivity.start(
            getActivity(),
            getString2(R.string.quo_hk_sz_label),
            "SZ2HK"
        )
    }

    fun openStockUpDownList() {
        // This screen always opens the up/down list with the fixed type 4.
        StockUpDownListActivity.start(getActivity(), 4)
    }


    override fun observeUiChangeEvents(){
        super.observeUiChangeEvents();
        // The refresh state ends on every emission, null included. The title is shown only when a
        // company name is present, and this code never hides it again.
        viewModel.indexInfosLive.observe(this){ indexInfosData ->
            mBinding.refreshLayout.d()

            if (indexInfosData != null) {
                if (indexInfosData.companyName != null) {
                    mBinding.titleView.setText(
                        getFormattedString(
                            R.string.quo_quo_server_label,
                            indexInfosData.companyName
                        )
                    )
                    mBinding.titleView.setVisibility(View.VISIBLE)
                }
            }
        }
        viewModel.northList.observe(this){ldata ->
            if (ldata != null) {
                mBinding.ggthtBrand.bindBrands(ldata.data)
            }
        }
        // Only an SZ2HK entry is bound to the radio group. HK2SZ is skipped explicitly, and any
        // other type falls through unused. If several SZ2HK entries arrive, the last one bound
        // remains.
        viewModel.surplusLive.observe(this){ldata ->
            if (ldata != null) {
                for (data in ldata) {
                    if (data.marketTye == "HK2SZ") {
                        continue
                    }
                    if (data.marketTye == "SZ2HK") {
                        mBinding.radioGroup.bindData(data)
                    }
                }
            }
        }
    }
}
