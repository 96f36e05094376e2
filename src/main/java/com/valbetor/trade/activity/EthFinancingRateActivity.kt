/*
 * Loads margin package data and shows it: initViewData asks the view model to fetch, and
 * observeUiChangeEvents listens on resultLiveData through EthFinancingRateObserver. showViewStatus
 * is passed as false, so the observer never changes the page status. Only a non-null success
 * result fills the three text views.
 */
package com.valbetor.trade.activity

import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.base.EthBaseActivity2
import com.braritor.litecommonlib.data.MarginSemeal
import app.core.quote.BR
import com.valbetor.quolib.R
import com.valbetor.quolib.databinding.ActivityEthFinancingRateBinding
import com.valbetor.trade.model.EthFinancingRateViewModel

import app.callback2.ApiCallback
import app.common.base.core.util.getFormattedString

@Route(path = "/tra/financingRate")
class EthFinancingRateActivity : EthBaseActivity2<ActivityEthFinancingRateBinding, EthFinancingRateViewModel>() {

    override fun getBindingVariable(): Int {
        return BR.activity
    }

    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        viewModel.resultLiveData.observe(this, EthFinancingRateObserver<MarginSemeal>(false, this,
            object : ApiCallback<MarginSemeal>() {
                override fun onSuccess(data: MarginSemeal?) {
                    super.onSuccess(data)
                    // A null result leaves the views showing what they held before.
                    if (data != null) {
                        binding.financingRateCombo1.text = getFormattedString(R.string.financing_rate_combo,data.setmealNumber)
                        binding.financingRateCombo2.text = getFormattedString(R.string.financing_rate_combo_price,data.setmealNumber)
                        // A percent sign is appended before formatting, so a setmealRate of "5" is
                        // passed as "5%".
                        binding.financingRateYear.text = getFormattedString(R.string.IPO113,data.setmealRate+"%")
                    }
                }
            }
        ))
    }

    override fun initViewData() {

        // The result arrives on resultLiveData, which observeUiChangeEvents observes.
        viewModel.fetchSetmeal()

    }

    override fun createViewModel(): EthFinancingRateViewModel {
        return ViewModelProvider(this)[EthFinancingRateViewModel::class.java]
    }

    override fun getViewBinding(): ActivityEthFinancingRateBinding {
        return ActivityEthFinancingRateBinding.inflate(layoutInflater)
    }
}
