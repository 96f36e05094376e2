/*
 * Shows the growth figures of the selected stock as bars in a horizontal list with a matching
 * chart, switching between two series through a radio group. When a stock is selected the view
 * model is asked to load data, and the observer in addObserver receives the result, caches it,
 * fills both summary groups and binds the series that checkedId names. Changing the radio group
 * calls selectCategory, which moves the highlight and rebinds from the cached result without a
 * reload. Both paths feed the same adapter, then hand its data to the chart and scroll to the last
 * bar.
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
import com.valbetor.common.utils.NumberUtils
import app.util.ScreenUtils
import app.util.getFormattedString
import app.util.getString2
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseStockHolderFragment2
import com.braritor.quotes.databinding.FragmentEthStockGrowthAbilityBinding
import com.braritor.quotes.detail.adapter.GrowthAbilityAdapter
import com.braritor.quotes.detail.bean.GrowthAbility
import com.braritor.quotes.detail.model.EthStockGrowthAbilityViewModel
import com.braritor.quotes.detail.view.DoubleTextCheckTextGroup
import com.braritor.quotes.utils.Currency
import com.valbetor.common.base.BaseApplication

class EthStockGrowthAbilityFragment : BaseStockHolderFragment2<FragmentEthStockGrowthAbilityBinding, EthStockGrowthAbilityViewModel>() {

    /**
     * Built on the first showWhatIsGrowthAbility call that has a selected stock, then reused by
     * later calls.
     */
    private var sheetFragment: BaseStockSheetFragment? = null
    /**
     * Last non-null result from the observer, kept so selectCategory can rebind; while it is null
     * a category switch only moves the highlight and the tip text.
     */
    private var growthAbility:GrowthAbility? = null
    private var  selectedGroup: DoubleTextCheckTextGroup? = null
    private var currencyName: String = Currency.HKD.name;
    private var currencies = arrayOf(Currency.HKD.name,Currency.USD.name,Currency.CNY.name)
    /**
     * Series now shown; it starts at all_income to match the initial selectedGroup, and the
     * observer reads it so data arriving after a switch keeps the user's choice.
     */
    private var checkedId:Int=R.id.all_income
    private var adapter = GrowthAbilityAdapter()
    override fun getBindingVariableId(): Int = BR.growthAbilityFragment

    override fun initChildViews() {
        binding.recyclerView.layoutManager=LinearLayoutManager(binding.recyclerView.context,LinearLayoutManager.HORIZONTAL,false)
        binding.recyclerView.adapter = adapter
        // Must be set before any selectCategory call so that call has a previous group to uncheck.
        selectedGroup = binding.textGroupAllIncome
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            selectCategory(
                checkedId
            )
        }

    }
    override fun onStockSelected(stock: BaseStockInfo?) {

        // A null stock loads nothing and leaves the current display as it is.
        stock?.apply {
            viewModel.loadGrowthAbility(stock)

        }

    }

    /**
     * Unchecks the previous group, checks the one for checkedId, copies its title into the tip,
     * then rebinds adapter, chart and empty view from the cached result.
     */
    fun selectCategory(checkedId: Int) {
        selectedGroup?.setCheck(false)
        // Any id other than parent_income falls back to the all-income group, but the data branch
        // below picks parentNetProList for every id other than all_income.
        val radioGroup = when (checkedId) {
            R.id.all_income ->
                binding.textGroupAllIncome

            R.id.parent_income ->
                binding.textGroupParentIncome

            else ->
                binding.textGroupAllIncome
        }
        binding.tips.text=radioGroup.titleText
        this.checkedId = checkedId
        radioGroup.setCheck(true)
        selectedGroup = radioGroup

        growthAbility?.apply {
            if (checkedId==R.id.all_income){
                adapter.setNewData(operatingList)
                if (operatingList.isNullOrEmpty()){
                    binding.emptyViewRoot.visibility=View.VISIBLE
                }else{
                    binding.emptyViewRoot.visibility=View.GONE
                }
            }else{
                adapter.setNewData(parentNetProList)
                if (parentNetProList.isNullOrEmpty()){
                    binding.emptyViewRoot.visibility=View.VISIBLE
                }else{
                    binding.emptyViewRoot.visibility=View.GONE
                }
            }
            // The chart reads the adapter's list, so chart and bars always show the same series;
            // the scroll offset takes 69 dp per bar, so 8 bars give 552 dp converted to pixels.
            binding.profitChart.list = adapter.data
            // Scroll so the latest bars are visible
            binding.scrollView.smoothScrollTo(ScreenUtils.dpToPx(69f)*adapter.data.size,0)
        }

    }


    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEthStockGrowthAbilityBinding {
        return FragmentEthStockGrowthAbilityBinding.inflate(inflater)

    }

    override fun createViewModel(): EthStockGrowthAbilityViewModel {
        return ViewModelProvider(this).get(EthStockGrowthAbilityViewModel::class.java)
    }

    /**
     * Height of 455 dp; with no selected stock nothing is built and the safe call below shows
     * nothing.
     */
    fun showWhatIsGrowthAbility() {
        if (sheetFragment == null) {
            selectedStock?.let { stock ->
                sheetFragment = BaseStockSheetFragment(ScreenUtils.dpToPx(455f)).apply {
                    val arguments = Bundle()
                    // The sheet gets the stock, the route of the page to show inside it and its
                    // title through these argument keys.
                    arguments.putParcelable("CURRENT_SELECTED_STOCK", stock)
                    arguments.putString(
                        "SHEET_ROUTE",
                        "/ethQuotes/fragment/WhatGrowthAbilityFragment"
                    )
                    arguments.putString("SHEET_TITLE", getString2(R.string.qo_growth_ability))
                    setArguments(arguments)
                }
            }
        }
        sheetFragment?.show(childFragmentManager, "what_is_growth_ability")
    }

    override fun addObserver() {
        super.addObserver()
        viewModel.growthAbilityLiveData.vmObserverDefault(
            false, object : ApiCallback<GrowthAbility>(){
                override fun onSuccess(data: GrowthAbility?) {
                    // This null check only holds for null data; for non-null data the
                    // list-emptiness checks below set the empty view again.
                    if (data==null){
                        binding.emptyViewRoot.visibility=View.VISIBLE
                    }else{
                        binding.emptyViewRoot.visibility=View.GONE
                    }
                    // Only an exact 0.0 hides the whole root. Null data compares false here and
                    // leaves the root as it is, and any other data shows it again.
                    if (data?.operatingIncome == 0.0){
                        binding.root.visibility=View.GONE;
                    }else if (data != null){
                        binding.root.visibility=View.VISIBLE
                    }
                    data?.apply {
                        // Unit label built from the currency the result carries.
                        binding.tvSelectCurrency.text = getFormattedString(R.string.financing_unit,currency)

                        growthAbility=this
                        // Both totals are formatted with two decimals, whichever series is
                        // selected.
                        binding.textGroupAllIncome.setValue(NumberUtils.formatToChinese(BaseApplication.getInstance(),operatingIncome,2,true  ))

                        binding.textGroupParentIncome.setValue(NumberUtils.formatToChinese(BaseApplication.getInstance(),parentCompanyNetPro,2,true  ))

                        // Same branch as in selectCategory, driven by the stored checkedId rather
                        // than a fresh choice.
                        if (checkedId==R.id.all_income){
                            adapter.setNewData(operatingList)
                            if (operatingList.isNullOrEmpty()){
                                binding.emptyViewRoot.visibility=View.VISIBLE
                            }else{
                                binding.emptyViewRoot.visibility=View.GONE
                            }
                        }else{
                            adapter.setNewData(parentNetProList)
                            if (parentNetProList.isNullOrEmpty()){
                                binding.emptyViewRoot.visibility=View.VISIBLE
                            }else{
                                binding.emptyViewRoot.visibility=View.GONE
                            }
                        }
                        binding.profitChart.list = adapter.data
                        // Runs the scroll 200 ms later on the view's message queue, after the
                        // adapter and chart have been given the new list.
                        binding.scrollView.postDelayed({
                            binding.scrollView.smoothScrollTo(
                                ScreenUtils.dpToPx(69f) * adapter.data.size,
                                0
                            )
                        },200)
                    }

                }

                override fun onError(code: String, msg: String?) {

                }

            }
        )
    }



}
