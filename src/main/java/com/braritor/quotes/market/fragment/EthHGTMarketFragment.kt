/*
 * Drives a market screen for the SH2HK direction. Refreshing reloads market info, and the brand
 * toggle asks the view model to reload the primary stock list. The observers bind the server
 * label, the brand list and the radio group from the view model's LiveData. The fragment keeps no
 * toggle state of its own, so each toggle triggers a new load, and the primaryStockList observer
 * displays the result when it arrives.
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
import com.braritor.quotes.databinding.FragmentEthHgtMarketBinding
import com.braritor.quotes.market.model.EthHGTMarketViewModel
import com.valbetor.quolib.activity.HKSHSZDetailActivity
import com.valbetor.quolib.activity.StockUpDownListActivity

class EthHGTMarketFragment : BaseX2cFragment2<FragmentEthHgtMarketBinding, EthHGTMarketViewModel>() {

    override fun initView(){
        mBinding.refreshLayout.V { viewModel.loadMarketInfos() }
        // The Boolean from the radio toggle is forwarded as the selector for loadPrimaryStockList.
        mBinding.ggthtBrand.setRadioTexts { isChecked ->
            viewModel.loadPrimaryStockList(isChecked)
        }
    }
    override fun getBindingVariableId() :Int {
        return BR.fragment
    };
    override fun getLayoutId(): Int {
        return R.layout.fragment_eth_hgt_market
    }

    override fun createViewModel() : EthHGTMarketViewModel {
        return EthHGTMarketViewModel()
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
     * The label resource and the "SH2HK" code together select the direction shown on the detail
     * screen.
     */
    fun openShszDetail() {
        HKSHSZDetailActivity.start(
            getActivity(),
            getString2(R.string.quo_hk_sh_label),
            "SH2HK"
        )
    }

    fun openStockUpDownList() {
        // This screen always opens the up/down list with the fixed type 3.
        StockUpDownListActivity.start(getActivity(), 3)
    }

    override fun observeUiChangeEvents(){
        super.observeUiChangeEvents();
        // The refresh state ends on every emission, even null. The brand text appears only once a
        // company name is present, and this code never hides it again.
        viewModel.indexInfosLive.observe(this){data ->
            mBinding.refreshLayout.d()

            if (data != null) {
                if (data.companyName != null) {
                    mBinding.brandText.text = getFormattedString(
                        R.string.quo_quo_server_label,
                        data.companyName
                    )
                    mBinding.brandText.visibility = View.VISIBLE
                }
            }
        }
        viewModel.primaryStockList.observe(this){ data ->
            if (data != null) {
                mBinding.ggthtBrand.bindBrands(data.data)
            }

        }
        // Only an SH2HK entry reaches the radio group. HK2SH is skipped explicitly, and any other
        // type is ignored. With duplicate SH2HK entries, the last one bound stays displayed.
        viewModel.surplusLive.observe(this){ data ->
            if (data != null) {
                for (hkshszVo in data) {
                    if (hkshszVo.marketTye == "HK2SH") {
                        continue
                    }
                    if (hkshszVo.marketTye == "SH2HK") {
                        mBinding.radioGroup.bindData(hkshszVo)
                    }
                }
            }
        }
    }
}
