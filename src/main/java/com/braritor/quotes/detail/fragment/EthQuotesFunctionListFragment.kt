/*
 * Shows the selected stock's function tabs, paged five per page in a ViewPager2 with a
 * radio-button page indicator. On a stock selection, getTabsForStockType picks the tab list from
 * the stock type. An empty list hides the layout; any other list runs setupTabs, which rebuilds
 * the indicator, the adapter and the page callback. initChildViews also watches growth-ability
 * data from the parent fragment's view model: when operating income is missing or zero, it hides
 * the root and rebuilds the tabs without the company tab. Tapping a tab opens a routed host
 * screen, the warrant activity or a bottom sheet kept in a field.
 */
package com.braritor.quotes.detail.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.callback2.ApiCallback
import app.pager.status.EmptyState
import app.pager.status.ErrorResult
import app.pager.status.SuccessResult
import app.util.ScreenUtils
import app.base.lib.common.util.getStringArray2
import app.base.lib.common.util.getStringTrim
import app.base.lib.common.util.inflateView
import app.base.lib.common.util.requestWithListener
import lib.platform.common.utils.getMarketCode as marketCode
import lib.platform.common.utils.getStockCode as stockCode
import com.braritor.litecommonlib.base.ext.setSingleClickListener
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseStockHolderFragment
import com.braritor.quotes.databinding.FragmentEthQuotesFunctionListBinding
import com.braritor.quotes.detail.SingleHostActivity
import com.braritor.quotes.detail.bean.GrowthAbility
import com.braritor.quotes.detail.model.EthStockDetailFragmentViewModel
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.activity.TurboBullBearActivity
import com.valbetor.quolib.utils.MarketUtils

class EthQuotesFunctionListFragment : BaseStockHolderFragment<FragmentEthQuotesFunctionListBinding>() {

    /**
     * Current tab labels in display order, null until a stock is selected. setupTabs and the
     * adapter's bind both read it, so replacing it changes what pages show on their next bind.
     */
    var tabNames: MutableList<String>? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEthQuotesFunctionListBinding {
        return FragmentEthQuotesFunctionListBinding.inflate(inflater)
    }


    override fun onStockSelected(stock: BaseStockInfo?) {
        stock?.run {
            // The list is rebuilt from stkType each time, so a company tab removed by
            // initChildViews comes back here.
            tabNames = getTabsForStockType(stkType).toMutableList()


            tabNames?.run {
                // An empty list, such as the one some stock types map to, hides the whole strip
                // rather than showing an empty pager.
                if (isNullOrEmpty()) {
                    mBinding.rootLayout.visibility = View.GONE
                } else {
                    mBinding.rootLayout.visibility = View.VISIBLE
                    setupTabs()
                }


            }
        }
    }


    /**
     * The brief-introduction sheet is built on the first tap that has a selected stock, then shown
     * again from this field on later taps, with the arguments it got when built.
     */
    private var sheetFragment: BaseStockSheetFragment? = null

    /**
     * Kept so setupTabs can unregister the previous listener first; without that, each rebuild
     * would add another callback to the pager.
     */
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null

    private fun setupTabs() {

        //每页5个
        val totalPages = (tabNames!!.size / 5).let {
            if (tabNames!!.size % 5 == 0) it else it + 1
        }
        //构建水平滑动 控件
        if (totalPages == 1) { //一页时不需要指示器
            mBinding.functionsRadio.visibility = View.GONE
        } else {
            mBinding.functionsRadio.visibility = View.VISIBLE
            // Clears buttons from an earlier setup so the indicator has exactly totalPages
            // buttons.
            mBinding.functionsRadio.removeAllViews()
            (0 until totalPages).forEach {
                val btn = mBinding.functionsRadio.inflateView(
                    R.layout.me_indicator_radio
                ).apply {
                    // The tag equals the page index, which the initial check and onPageSelected
                    // use to find the button; a generated id is needed because RadioGroup.check
                    // works by id.
                    tag = it
                    id = View.generateViewId()
                }
                mBinding.functionsRadio.addView(btn)
                (btn as RadioButton).setOnCheckedChangeListener { c, b ->
                    if (b) {
                        // The checked button widens to a 14x3 dp bar with 2 dp on each side;
                        // unchecked buttons go back to a 3x3 dp dot with no margins.
                        c.layoutParams = RadioGroup.LayoutParams(
                            ScreenUtils.dpToPx(14f),
                            ScreenUtils.dpToPx(3f)
                        ).apply {
                            marginEnd = ScreenUtils.dpToPx(2f)
                            marginStart = ScreenUtils.dpToPx(2f)
                        }
                    } else {
                        c.layoutParams = RadioGroup.LayoutParams(
                            ScreenUtils.dpToPx(3f),
                            ScreenUtils.dpToPx(3f)
                        )
                    }
                }
            }

            // Checking the button tagged 0 marks the first page at setup and fires the listener
            // above to widen it.
            mBinding.functionsRadio.check(
                mBinding.functionsRadio.findViewWithTag<View>(0).id
            )
        }

        // A new adapter on every setup makes the pager rebind all pages from the current tab list.
        mBinding.functionsPager.adapter = FunctionAdapter(
            totalPages,
            tabNames!!
        )

        pageCallback?.let { mBinding.functionsPager.unregisterOnPageChangeCallback(it) }
        pageCallback = object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The indicator follows page selection only; the null check skips the call when no
            // button carries that tag.
            override fun onPageSelected(position: Int) {
                mBinding.functionsRadio.findViewWithTag<View>(position)?.run {
                    mBinding.functionsRadio.check(id)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }
        mBinding.functionsPager.registerOnPageChangeCallback(pageCallback!!)
    }


    /**
     * The view model is scoped to the parent fragment, so this fragment shares its growth-ability
     * data. requireParentFragment throws if this fragment is not nested in another.
     */
    override fun initChildViews() {
        activity?.let {
            val vm = ViewModelProvider(requireParentFragment()).get(
                EthStockDetailFragmentViewModel::class.java
            )
            val bean = vm.growthAbilityLiveData

            // Only onSuccess is overridden here; onComplete and onError keep ApiCallback's own
            // behaviour.
            val callback = object : ApiCallback<GrowthAbility>() {
                override fun onSuccess(data: GrowthAbility?) {
                    // Null data, null income and an income of exactly 0.0 all take this branch;
                    // any non-zero income leaves the tabs as onStockSelected set them.
                    if ((data?.operatingIncome ?: 0.0) == 0.0) {
                        // This hides the binding root, while the branch below still toggles
                        // rootLayout and rebuilds the tabs.
                        mBinding.root.visibility = View.GONE
                        //股票
                        selectedStock?.run {

                            tabNames = getTabsForStockType(stkType).toMutableList()
                            //除去公司  一个都没有的
                            tabNames?.remove(getStringTrim(R.string.qo_tab_company))

                            tabNames?.run {
                                if (isNullOrEmpty()) {
                                    mBinding.rootLayout.visibility = View.GONE
                                } else {
                                    mBinding.rootLayout.visibility = View.VISIBLE
                                    setupTabs()
                                }
                            }
                        }
                    }
                }

            }

            // Observed with this fragment as lifecycle owner. EmptyState is ignored; success and
            // error each call onComplete before passing on the result.
            bean.observe(this, Observer {
                run {
                    when (it) {
                        is EmptyState -> {
                        }
                        is SuccessResult<GrowthAbility> -> {
                            callback.onComplete()
                            callback.onSuccess(it.data)
                        }
                        is ErrorResult -> {
                            callback.onComplete()
                            // Errors fall into three groups: the first group shows the app-wide
                            // session-invalid dialog with the server message, the second sends the
                            // request again with the same callback, and all others go to onError.
                            when (it.error.errorCode) {
                                "000005", "-9999", "1006" -> {
                                    BaseApplication.getInstance()
                                        .showSessionInvalidDialog(it.error.errorMsg)
                                }
                                "E0001", "10122" -> {
                                    requestWithListener(callback)
                                }
                                else -> {
                                    callback.onError(it.error.errorCode, it.error.errorMsg)
                                }
                            }

                        }

                    }
                }
            })


        }


    }

    @DrawableRes
    private fun getTabIconRes(tabName: String): Int {
        // Labels are compared with trimmed string resources, so a tab must match a resource's text
        // after trimming; an unknown label falls back to the information icon.
        return when (tabName) {
            getStringTrim(R.string.qo_tab_information) -> R.drawable.qo_tab_information
            getStringTrim(R.string.qo_tab_warrant) -> R.drawable.qo_tab_warrant
            getStringTrim(R.string.qo_tab_company) -> R.drawable.qo_tab_company
            getStringTrim(R.string.qo_tab_finance) -> R.drawable.qo_tab_finance
            getStringTrim(R.string.qo_tab_brief_introduction) -> R.drawable.qo_tab_brief_introduction
            getStringTrim(R.string.qo_tab_notices) -> R.drawable.qo_tab_notices
            else -> R.drawable.qo_tab_information
        }
    }


    /**
     * Branches are tested in order and the first match wins. For example, a tradable type in range
     * L fails the first test; unless it is code 80/110 or group W, it reaches the third branch and
     * gets no tabs.
     */
    fun getTabsForStockType(stkType: Int): Array<String> {

        return when {
            MarketUtils.isCodeRangeL(stkType) && !MarketUtils.isTradableStatus(stkType) -> getStringArray2(
                R.array.qo_a_tabs
            )
            MarketUtils.isCode80Or110(stkType) || MarketUtils.isCodeGroupW(stkType) -> getStringArray2(
                R.array.qo_etf_tabs
            )
            MarketUtils.isTradableStatus(stkType) || MarketUtils.isCodeGroupU(stkType) -> emptyArray()
            MarketUtils.isCode120Or140(stkType) -> getStringArray2(R.array.qo_us_tabs)
            MarketUtils.isCodeGroupF(stkType) -> getStringArray2(R.array.qo_hk_tabs)
            else -> getStringArray2(R.array.qo_normal_tabs)
        }
    }


    /**
     * Each adapter item is one page of five slots, and the page count comes from the caller rather
     * than from the data size.
     */
    inner class FunctionAdapter(val pageCount: Int, val datas: List<String>) :
        RecyclerView.Adapter<FunctionAdapter.FunctionHolder>() {

        inner class FunctionHolder(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView)


        override fun onBindViewHolder(holder: FunctionHolder, position: Int) {
            val itemView = holder.itemView as LinearLayout
            /**
             * Recycled pages still hold their old children, so clearing prevents more than five
             * slots from stacking up.
             */
            itemView.removeAllViews()
            (0 until 5).forEach {
                // The slot's position in the full list; page 1, slot 3 gives 1 * 5 + 3 = 8.
                val index = position * 5 + it
                val v = itemView.inflateView(R.layout.adapter_stock_functions_item)
                itemView.addView(v)
                if (index < datas.size) {
                    // The label is read from the fragment's tabNames at the same index, while the
                    // bound is checked against datas.
                    val text = tabNames?.get(index) ?: ""
                    v.findViewById<ImageView>(R.id.iv_icon)!!.setBackgroundResource(getTabIconRes(
                        text))
                    v.findViewById<TextView>(R.id.tv_name)!!.text = text
                    // Uses the same trimmed-resource matching as getTabIconRes; a label that
                    // matches no resource does nothing on tap.
                    v.setSingleClickListener {
                        when (text) {

                            getStringTrim(R.string.qo_tab_information) -> {
                                // Information, company, finance and notices all open
                                // SingleHostActivity with the stock, its name and a route; only
                                // the route differs, and the company tab uses the finance report
                                // route.
                                SingleHostActivity.start(
                                    hostActivity,
                                    selectedStock,
                                    selectedStock?.stkName,
                                    "/ethQuotes/fragment/ETHNewsListFragment"
                                )
                            }

                            getStringTrim(R.string.qo_tab_warrant) -> {
                                // Passes 1 and the stock's assetId to the warrant screen.
                                TurboBullBearActivity.launch(hostActivity, 1, selectedStock?.assetId)
                            }

                            getStringTrim(R.string.qo_tab_company) -> {
                                SingleHostActivity.start(
                                    hostActivity,
                                    selectedStock,
                                    selectedStock?.stkName,
                                    "/ethQuotes/fragment/EthStockFinanceReportFragment"
                                )
                            }
                            getStringTrim(R.string.qo_tab_finance) -> {
                                SingleHostActivity.start(
                                    hostActivity,
                                    selectedStock,
                                    selectedStock?.stkName,
                                    "/ethQuotes/fragment/EthStockFinanceFragment"
                                )
                            }
                            getStringTrim(R.string.qo_tab_brief_introduction) -> {
                                if (sheetFragment == null) {
                                    // With no selected stock, the field stays null and show is
                                    // skipped, so the next tap tries again.
                                    sheetFragment = selectedStock?.run {
                                        val fragment = BaseStockSheetFragment()
                                        val bundle = Bundle()
                                        bundle.putParcelable("CURRENT_SELECTED_STOCK", this)
                                        bundle.putString(
                                            "SHEET_ROUTE",
                                            "/ethQuotes/fragment/EthCompanyInfoFragment"
                                        )
                                        bundle.putString(
                                            "SHEET_TITLE",
                                            "${stkName}(${assetId.stockCode()}.${assetId.marketCode()})"
                                        )
                                        fragment.arguments = bundle
                                        fragment
                                    }
                                }

                                // Shown through the child fragment manager under a fixed tag.
                                sheetFragment?.show(childFragmentManager, "qo_tab_brief_introduction")
                            }
                            getStringTrim(R.string.qo_tab_notices) -> {
                                SingleHostActivity.start(
                                    hostActivity,
                                    selectedStock,
                                    selectedStock?.stkName,
                                    "/ethQuotes/fragment/ETHNoticeListFragment"
                                )
                            }
                        }
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's space in the row.
                    v.visibility = View.INVISIBLE
                }

            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionHolder {
            return FunctionHolder(
                LinearLayout(parent.context).apply {
                    // -1 is MATCH_PARENT for both sizes; ViewPager2 requires its pages to fill the
                    // pager.
                    layoutParams = RecyclerView.LayoutParams(-1, -1)
                    orientation = LinearLayout.HORIZONTAL
                }
            )
        }

        override fun getItemCount(): Int {
            // One item per page, using totalPages from setupTabs.
            return pageCount
        }
    }
}
