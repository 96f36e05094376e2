/*
 * Shows a stock's sales-profit history as three switchable rate series in a horizontal list and a
 * chart. Selecting a stock makes the view model load data in HKD. The observer keeps the result in
 * salesProfit, writes each series' latest rate into its text group, and passes the series chosen
 * by checkedId to the adapter and chart. Radio-group changes pick the series again from the stored
 * salesProfit, so both paths share checkedId. A second observer, on the parent fragment's
 * growth-ability view model, hides or shows the whole view.
 */
package com.braritor.quotes.detail.fragment

import com.braritor.quotes.BR

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback2.ApiCallback
import app.pager.status.EmptyState
import app.pager.status.ErrorResult
import app.pager.status.SuccessResult
import app.util.ScreenUtils
import app.base.common.core.util.getString2
import app.base.common.core.util.requestWithListener
import app.quote.format.PriceFormatter
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseStockHolderFragment2
import com.braritor.quotes.databinding.FragmentEthStockSalesProfitBinding
import com.braritor.quotes.detail.adapter.SalesProfitAdapter
import com.braritor.quotes.detail.bean.GrowthAbility
import com.braritor.quotes.detail.bean.SalesProfit
import com.braritor.quotes.detail.model.EthStockGrowthAbilityViewModel
import com.braritor.quotes.detail.model.EthStockSalesProfitViewModel
import com.braritor.quotes.detail.view.DoubleTextCheckTextGroup
import com.braritor.quotes.utils.Currency
import com.valbetor.common.base.BaseApplication

class EthStockSalesProfitFragment : BaseStockHolderFragment2<FragmentEthStockSalesProfitBinding, EthStockSalesProfitViewModel>() {

    /**
     * Built on the first showWhatSheet call that has a selected stock, then reused for later
     * calls.
     */
    private var whatSheet: BaseStockSheetFragment? = null
    /**
     * Latest non-null load result. While it is null, updateCheckedItem only moves the check mark
     * and leaves the list and chart alone.
     */
    private var salesProfit: SalesProfit? = null
    /**
     * The text group currently drawn as checked, kept so it can be unchecked on the next switch.
     * It starts as textGroup2, matching the default checkedId.
     */
    private var selectedGroup: DoubleTextCheckTextGroup? = null
    /**
     * Defaults to net_interest_rate and must agree with the initial selectedGroup set in
     * initChildViews.
     */
    private var checkedId: Int = R.id.net_interest_rate
    private val adapter = SalesProfitAdapter()
    override fun getBindingVariableId(): Int = BR.fragment
    override fun initChildViews() {
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@EthStockSalesProfitFragment.adapter
        }
        selectedGroup = binding.textGroup2
        // Every radio change goes through updateCheckedItem, which keeps the check mark and the
        // shown series in sync.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId -> updateCheckedItem(checkedId) }
    }

    override fun onStockSelected(stock: BaseStockInfo?) {
        stock?.let {
            viewModel.loadSalesProfit(Currency.HKD.name, it)
        }

    }

    /**
     * gross_margin maps to textGroup and grossRates, and net_interest_rate maps to textGroup2 and
     * netRates. Any other id falls to textGroup3 and operatingRates.
     */
    private fun updateCheckedItem(checkedId: Int) {
        selectedGroup?.setCheck(false)
        val radioButton = when (checkedId) {
            R.id.gross_margin -> binding.textGroup
            R.id.net_interest_rate -> binding.textGroup2
            else -> binding.textGroup3
        }
        // Stored even before any data arrives, because the load observer reads this field to
        // choose the series for later results.
        this.checkedId = checkedId
        radioButton.setCheck(true)
        selectedGroup = radioButton
        salesProfit?.run {
            when (this@EthStockSalesProfitFragment.checkedId) {
                R.id.gross_margin -> {
                    adapter.setNewData(grossRates)
                    // The empty view depends only on the chosen series, so it shows even when
                    // another series has entries.
                    binding.emptyViewRoot.visibility = if (grossRates.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
                R.id.net_interest_rate -> {
                    adapter.setNewData(netRates)
                    binding.emptyViewRoot.visibility = if (netRates.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
                else -> {
                    adapter.setNewData(operatingRates)
                    binding.emptyViewRoot.visibility = if (operatingRates.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
            }
            binding.salesProfitChart.list = adapter.data
            // Scrolls 69dp per entry toward the newest end. For example, 8 entries ask for the
            // pixel value of 552dp.
            binding.scrollView.smoothScrollTo(ScreenUtils.dpToPx(69f) * adapter.data.size, 0)
        }

    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentEthStockSalesProfitBinding.inflate(inflater)

    override fun createViewModel(): EthStockSalesProfitViewModel = ViewModelProvider(this)[EthStockSalesProfitViewModel::class.java]

    fun showWhatSheet() {
        if (whatSheet == null) {
            // With no selected stock nothing is built, and the safe call at show does nothing.
            getSelectedStock()?.run {
                // Fixed sheet height of 455dp, converted to pixels.
                val height = ScreenUtils.dpToPx(455f)
                whatSheet = BaseStockSheetFragment(height).apply {
                    // The sheet gets the selected stock, a route string and a localized title
                    // through its arguments.
                    arguments = Bundle().apply {
                        putParcelable("CURRENT_SELECTED_STOCK", this@run)
                        putString("SHEET_ROUTE", "/ethQuotes/fragment/WhatSalesProfitFragment")
                        putString("SHEET_TITLE", getString2(R.string.qo_sales_profit))
                    }
                }
            }

        }

        whatSheet?.show(childFragmentManager, "what_is_sales_profit")

    }


    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        val salesProfitLiveData = viewModel.salesProfitLiveData
        val salesProfitCallback = object : ApiCallback<SalesProfit>() {

            // A null result only shows the empty view. The stored salesProfit and the text values
            // stay as they were.
            override fun onSuccess(result: SalesProfit?) {
                if (result == null) {
                    binding.emptyViewRoot.visibility = View.VISIBLE
                } else {
                    binding.emptyViewRoot.visibility = View.GONE
                }
                result?.let {
                    salesProfit = it
                    // A text group is updated only when its series has at least one entry. An
                    // empty or null series keeps the previous text.
                    it.grossRates?.lastOrNull()?.let {
                        binding.textGroup.setValue(PriceFormatter.formatPercent(it.rate))
                    }
                    it.netRates?.lastOrNull()?.let {
                        binding.textGroup2.setValue(PriceFormatter.formatPercent(it.rate))
                    }
                    it.operatingRates?.lastOrNull()?.let {
                        binding.textGroup3.setValue(PriceFormatter.formatPercent(it.rate))
                    }
                    // Same series choice as updateCheckedItem. Its visibility setting replaces the
                    // one made just above from the null check.
                    when (this@EthStockSalesProfitFragment.checkedId) {
                        R.id.gross_margin -> {
                            adapter.setNewData(it.grossRates)
                            binding.emptyViewRoot.visibility = if (it.grossRates.isNullOrEmpty()) View.VISIBLE else View.GONE
                        }
                        R.id.net_interest_rate -> {
                            adapter.setNewData(it.netRates)
                            binding.emptyViewRoot.visibility = if (it.netRates.isNullOrEmpty()) View.VISIBLE else View.GONE
                        }
                        else -> {
                            adapter.setNewData(it.operatingRates)
                            binding.emptyViewRoot.visibility = if (it.operatingRates.isNullOrEmpty()) View.VISIBLE else View.GONE
                        }
                    }
                    binding.salesProfitChart.list = adapter.data
                    // The scroll runs 200 ms later and reads adapter.data's size at that time, not
                    // at posting.
                    binding.scrollView.postDelayed({
                        binding.scrollView.smoothScrollTo(ScreenUtils.dpToPx(69f) * adapter.data.size, 0)
                    }, 200)
                }
            }

            // Errors that reach this callback are dropped, so the list keeps its last data.
            override fun onError(code: String, errorMsg: String?) {
            }

        }
        salesProfitLiveData.observe(this) {
            when (it) {
                is EmptyState -> {
                    // nothing to show while loading
                }
                is ErrorResult -> {
                    // onComplete is called before the error is dispatched, just as it is before
                    // onSuccess in the success branch.
                    salesProfitCallback.onComplete()
                    val error = it.error
                    when (error.errorCode) {
                        // codes that mean the login session is no longer valid
                        "000005", "-9999", "1006" -> {
                            BaseApplication.getInstance().showSessionInvalidDialog(error.errorMsg)
                        }
                        "E0001", "10122" -> {
                            // For these two codes the callback is handed to requestWithListener
                            // rather than receiving onError.
                            requestWithListener(salesProfitCallback)
                        }
                        else -> {
                            salesProfitCallback.onError(error.errorCode, error.errorMsg)
                        }
                    }
                }
                is SuccessResult -> {
                    salesProfitCallback.onComplete()
                    salesProfitCallback.onSuccess(it.data)
                }
            }

        }
        // The growth-ability observer is set up only while the fragment has an activity.
        activity?.let {
            // The view model is scoped to the parent fragment, so it is shared with that parent.
            // requireParentFragment throws if this fragment is not nested in one.
            val growthAbilityLiveData = ViewModelProvider(requireParentFragment())[EthStockGrowthAbilityViewModel::class.java].growthAbilityLiveData
            val calllbak = object : ApiCallback<GrowthAbility>() {
                override fun onSuccess(result: GrowthAbility?) {
                    // Only an operating income of exactly 0.0 hides the whole view. Any other
                    // result, null included, makes the view visible again.
                    if (result?.operatingIncome == 0.0) {
                        binding.root.visibility = View.GONE
                    } else {
                        binding.root.visibility = View.VISIBLE
                    }
                }

            }
            // Uses the same state dispatch as the sales-profit observer, but only onSuccess
            // decides anything here.
            growthAbilityLiveData.observe(this) {
                when (it) {
                    is EmptyState -> {
                        // nothing to show while loading
                    }
                    is ErrorResult -> {
                        calllbak.onComplete()
                        val error = it.error
                        when (error.errorCode) {
                            // codes that mean the login session is no longer valid
                            "000005", "-9999", "1006" -> {
                                BaseApplication.getInstance().showSessionInvalidDialog(error.errorMsg)
                            }
                            "E0001", "10122" -> {
                                requestWithListener(calllbak)
                            }
                            else -> {
                                calllbak.onError(error.errorCode, error.errorMsg)
                            }
                        }
                    }
                    is SuccessResult -> {
                        calllbak.onComplete()
                        calllbak.onSuccess(it.data)
                    }
                }
            }
        }

    }
}
