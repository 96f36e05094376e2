/*
 * Shows a grid of quote fields for the selected stock in one of two modes read from the fragment
 * arguments. The compact mode is a four-column grid whose taps call the parent's
 * toggleHandicapMore. The more mode is a two-column grid with the remaining fields, padding and a
 * type tag. initChildViews builds the list, picks the labels for the stock type with
 * getHandicapArray, fills the adapter and sizes the list through updateLayoutHeight; later stock
 * updates from the shared view model are diffed into the adapter against those labels. A separate
 * margin result toggles the financing panel and stores the data that openMarginHelp puts into its
 * help URL.
 */
package com.braritor.quotes.detail.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.data.IsMarginBean
import com.braritor.litecommonlib.util.EthMarketUtils
import com.braritor.litecommonlib.widget.GridSpacingItemDecoration
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseStockHolderFragment
import com.braritor.quotes.databinding.QoFragmentStockDetailHandicapBinding
import com.braritor.quotes.detail.adapter.HandicapDiffCallBack
import com.braritor.quotes.detail.adapter.StockHandicapAdapter
import com.braritor.quotes.detail.bean.titles2Handicaps
import com.braritor.server.data.Stock
import com.braritor.litecommonlib.base.state.EBaseViewStatus
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils
import app.api.UrlBuilder
import app.callback2.ApiCallback
import app.pager.status.EmptyState
import app.pager.status.ErrorResult
import app.pager.status.Result2
import app.pager.status.SuccessResult
import app.quote.format.PriceFormatter
import app.stock.techsettings.RecyclerPoolCache
import app.ui.NumberFormats
import app.user.UserSession
import app.util.ScreenUtils
import app.core.base.common.util.getStringRes
import app.core.base.common.util.logVerbose
import app.core.base.common.util.requestWithListener
import app.core.base.common.util.stringArrayOf
import app.core.base.common.util.stringOf
import chart.trade.view.bindClickGesture

class NewEthStockHandicapFragment :
    BaseStockHolderFragment<QoFragmentStockDetailHandicapBinding>() {
    /**
     * Labels in display order; after initChildViews it holds only this mode's slice (entries 8
     * onward in more mode, the first 8 otherwise), and it is both the item source and the basis of
     * the row count.
     */
    private var titles: List<String>? = null
    private var adapter: StockHandicapAdapter? = null
    /**
     * Kept so a later initChildViews on the same instance can remove the previous decoration
     * before adding a new one, instead of stacking spacing.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Fixed per instance from the STOCK_HANDICAP_ISMORE argument; selects the item layout, column
     * count, title slice and height formula.
     */
    private var isMoreMode = false

    @SuppressLint("ClickableViewAccessibility")
    override fun initChildViews() {
        binding.fragment = this
        isMoreMode = arguments?.getBoolean("STOCK_HANDICAP_ISMORE", false) ?: false
        binding.handicapList.isNestedScrollingEnabled = false
        binding.handicapList.setHasFixedSize(true)
        logVerbose(
            this,
            "$TAG ${this@NewEthStockHandicapFragment}   ->  $selectedStock"
        )
        //移除旧的分割线，避免重复添加
        itemDecoration?.let {
            binding.handicapList.removeItemDecoration(it)
        }
        binding.handicapList.setHasFixedSize(true)

        if (isMoreMode) {
            binding.divider.visibility = View.VISIBLE
            adapter = StockHandicapAdapter(
                R.layout.layout_stock_detail_handicap_item_more,
                ScreenUtils.dpToPx(22f)
            )
            binding.handicapList.setPadding(
                ScreenUtils.dpToPx(16f),
                ScreenUtils.dpToPx(8f),
                ScreenUtils.dpToPx(16f),
                ScreenUtils.dpToPx(8f)
            )
            binding.handicapList.setBackgroundResource(R.color.app_page_bg)
            binding.handicapList.layoutManager = GridLayoutManager(context, 2)
            itemDecoration = GridSpacingItemDecoration(
                2,
                ScreenUtils.dpToPx(4f),
                ScreenUtils.dpToPx(25f),
                false
            )
            RecyclerPoolCache
                .attachRecycledPool("layout_stock_detail_handicap_item_more", binding.handicapList, 30)
            showStockTypeTag()
        } else {
            adapter =
                StockHandicapAdapter(
                    R.layout.layout_stock_detail_handicap_item,
                    ScreenUtils.dpToPx(36f)
                )
            // Compact mode uses four columns, and two 39dp rows show the first eight fields until
            // updateLayoutHeight recomputes the height.
            binding.handicapList.layoutManager = GridLayoutManager(context, 4)
            itemDecoration = GridSpacingItemDecoration(
                4,
                ScreenUtils.dpToPx(3f),
                ScreenUtils.dpToPx(16f),
                true
            )
            binding.handicapList.layoutParams.height = ScreenUtils.dpToPx(39f) * 2

            //点击展开更多档位
            binding.rootLayout.setOnClickListener {
                (parentFragment as? NewEthStockDetailFragment)?.toggleHandicapMore()
            }
            // The list gets the same toggle through bindClickGesture; both handlers do nothing
            // when the parent is not a NewEthStockDetailFragment.
            binding.handicapList.bindClickGesture(
                View.OnClickListener { v: View? ->
                    (parentFragment as? NewEthStockDetailFragment)?.toggleHandicapMore()
                })

            RecyclerPoolCache
                .attachRecycledPool("layout_stock_detail_handicap_item", binding.handicapList, 8
                )
        }
        // Both branches above assign itemDecoration, so it is non-null here.
        binding.handicapList.addItemDecoration(itemDecoration!!)
        binding.handicapList.setHasFixedSize(true)
        binding.handicapList.adapter = adapter

        // Updates apply only when the stock's assetid matches the selected stock's assetId, so
        // data for another stock posted to the shared view model is ignored.
        stockDetailViewModel?.stockLiveData3?.observe(
            this,
            Observer { stock: Any? ->
                stock as Stock?
                if (selectedStock?.assetId == stock?.assetid &&
                    stock != null
                ) {
                        // leftLayout is only made visible here, when izht is exactly the string
                        // "1.0"; nothing in this class hides it again.
                        if (stock.izht == "1.0") {
                            binding.leftLayout.visibility = View.VISIBLE
                        }
                        adapter?.stock = stock
                        // Rebuilds the items from the current title slice with the new stock's
                        // values and hands them to the adapter as a diff; if titles is still null,
                        // the callback receives null.
                        adapter?.setNewDiffData(HandicapDiffCallBack(titles?.let {
                            it.titles2Handicaps(stock)
                        }))
                }
            })

        // callback is a local ApiCallback, so the success and error branches below go through one
        // handler that shows or hides the financing panel.
        stockDetailViewModel?.marginLiveData?.apply {
            val callback = object : ApiCallback<IsMarginBean?>() {
                override fun onSuccess(bean: IsMarginBean?) {
                    super.onSuccess(bean)
                    // A null bean or a null isMargin counts as 0, so the panel is hidden unless
                    // isMargin is exactly 1.
                    val isMargin =
                        if (bean != null) bean.isMargin ?: 0 else 0
                    if (isMargin == 1) {
                        setMarginInfo(bean)
                        // A missing maxMarginLever falls back to "0.0" before being formatted to
                        // two decimals and put into the more_financing_trade string.
                        val maxMarginLever = if (bean!!.maxMarginLever == null) "0.0" else bean.maxMarginLever!!
                        val lever: String =
                            NumberFormats.formatDecimalString(maxMarginLever, 2, false)
                        binding.maxMarginLeverText.text =
                            String.format(getStringRes(R.string.more_financing_trade), lever)
                        binding.rightLayout.visibility = View.VISIBLE
                    } else {
                        binding.rightLayout.visibility = View.GONE
                    }
                }
            }
            // 不切换页面的加载状态
            val showState = false
            // With showState fixed to false, none of the dispatchViewStatus calls run, so this
            // result never changes the page's load state and EmptyState has no effect.
            observe(this@NewEthStockHandicapFragment) { result: Result2<IsMarginBean?> ->
                if (result is EmptyState) {
                    if (showState) dispatchViewStatus(EBaseViewStatus.LOADING)
                } else if (result is SuccessResult<IsMarginBean?>) {
                    // onComplete is called before onSuccess or onError on both the success and the
                    // error path.
                    callback.onComplete()
                    if (showState) dispatchViewStatus(EBaseViewStatus.SUCCESS)
                    callback.onSuccess(result.data)
                } else if (result is ErrorResult) {
                    callback.onComplete()
                    if (showState) dispatchViewStatus(EBaseViewStatus.SUCCESS)
                    // These three error codes open the application's session-invalid dialog with
                    // the server message, and the callback gets no onError for them.
                    if (result.error.errorCode == "000005" ||
                        result.error.errorCode == "-9999" ||
                        result.error.errorCode == "1006"
                    ) {
                        BaseApplication.getInstance()
                            .showSessionInvalidDialog(result.error.errorMsg)
                    } else if (result.error.errorCode == "E0001" ||
                        result.error.errorCode == "10122"
                    ) {
                        // For E0001 and 10122, the same callback is passed to requestWithListener
                        // instead of an error being reported.
                        requestWithListener(callback)
                    } else {
                        // Any other code is forwarded to onError, which this anonymous class does
                        // not override.
                        callback.onError(
                            result.error.errorCode,
                            result.error.errorMsg
                        )
                    }
                }
            }
        }

        // The return below exits initChildViews itself because run is inline, so with no labels
        // the adapter gets no data and the height stays as set above.
        selectedStock?.run {
            setTitles(getHandicapArray(stkType).toMutableList())
            if (titles.isNullOrEmpty()) return
            // subList needs at least eight entries; for example, a 14-entry array gives 6 fields
            // in more mode and 8 in compact mode.
            setTitles(if (isMore()) titles?.subList(8, titles!!.size) else titles?.subList(0, 8))
            updateAdapterData()
            // Flips isExpanded, and updateLayoutHeight flips it again, so after both calls the
            // flag holds the value it had before this block.
            setExpanded(isExpandedState().not())
            updateLayoutHeight()
        }
    }
    /**
     * Set only when isMargin is 1; openMarginHelp builds its parameterized URL from it when
     * present.
     */
    private var marginInfo: IsMarginBean? = null
    private var isExpanded = false
    /**
     * Maps a stock type code to a label array; the when takes the first matching branch, so the
     * order of tests decides which array a code fitting several groups gets, and codes matching
     * none use qo_normal_handicap.
     */
    private fun getHandicapArray(code: Int): Array<String> {
        return when {
            MarketUtils.isCode100To102(code) -> {
                stringArrayOf(R.array.qo_turbo_handicap)
            }
            MarketUtils.isCode90To92(code) -> {
                stringArrayOf(R.array.qo_turbo_handicap)
            }
            MarketUtils.isCode105Alt(code) || MarketUtils.isCode105(code) -> {
                stringArrayOf(R.array.qo_inline_warrant_handicap)
            }
            MarketUtils.isWarrantType(code) -> {
                stringArrayOf(R.array.qo_hk_index_handicap)
            }
            MarketUtils.isNormalStatus(code) -> {
                stringArrayOf(R.array.qo_a_index_handicap)
            }
            MarketUtils.isCode80Or110(code) -> {
                stringArrayOf(R.array.qo_etf_handicap)
            }
            !MarketUtils.isCode80Or110(code) && MarketUtils.isCodeGroupW(code) -> {
                stringArrayOf(R.array.qo_a_etf_handicap)
            }
            MarketUtils.isCodeRangeM(code) -> {
                stringArrayOf(R.array.qo_hk_handicap)
            }
            MarketUtils.isCodeRangeL(code) -> {
                stringArrayOf(R.array.qo_hs_handicap)
            }
            EthMarketUtils.isHkCategory(code) -> {
                stringArrayOf(R.array.qo_us_etf_handicap)
            }
            MarketUtils.isCode120Or140(code) -> {
                stringArrayOf(R.array.qo_us_handicap)
            }
            else -> {
                stringArrayOf(R.array.qo_normal_handicap)
            }
        }
    }

    override fun onStockSelected(stock: BaseStockInfo?) {
    }

    override fun onResume() {
        super.onResume()
        logVerbose(
            this,
            "$TAG onResume  ${this@NewEthStockHandicapFragment}   ->  $selectedStock"
        )
    }


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): QoFragmentStockDetailHandicapBinding {
        return QoFragmentStockDetailHandicapBinding.inflate(inflater)
    }

    companion object {
        private const val TAG = "NewEthStockHandicapFragment"
    }

    /**
     * 图标+标签名称
     */
    private fun showStockTypeTag() {
        // The tag container is always shown in more mode; only the inner layout is hidden when
        // getIconRes has no icon for the type, and a null selected stock is looked up as type 0.
        binding.stockLevelsContainer.visibility = View.VISIBLE
        @DrawableRes val icon: Int? = NewEthStockDetailFragment.getIconRes(selectedStock?.stkType ?: 0)
        if (icon == null) {
            binding.stockLevelsLayout.visibility = View.GONE
        } else {
            binding.stockLevelsLayout.visibility = View.VISIBLE
            binding.signIcon.setImageResource(icon)
            // getLabelRes is force-unwrapped, so any type with an icon is expected to also have a
            // label.
            binding.signNameText.text = stringOf(
                NewEthStockDetailFragment.getLabelRes(selectedStock?.stkType ?: 0)!!
            )
        }
    }

    private fun isMore() = isMoreMode

    private fun isExpandedState() = isExpanded

    /**
     * Does nothing when the parent is not a NewEthStockDetailFragment.
     */
    fun onMoreClicked() {
        (parentFragment as? NewEthStockDetailFragment)?.toggleHandicapMore()
    }

    /**
     * Opens the help article in the routed web view activity with the header, close button and
     * back header enabled and isGoback false.
     */
    fun openHelpCenter() {
        ARouter.getInstance()
            .build("/oa/JFWebViewActivity")
            .withString(
                "webUrl",
                UrlBuilder
                    .buildWebUrl("/webstatic/helpCenter1/help.html#/help-center/detail/622")
            )
            .withBoolean("isNeedHeader", true)
            .withBoolean("isCloseBtn", true)
            .withBoolean("backHeader", true)
            .withBoolean("isGoback", false)
            .navigation()
    }

    //开通两融帮助中心
    fun openMarginHelp() {
        // The value assigned here is the full URL, not a rate: with margin data it carries the
        // margin flag, stock name, asset id, leverage and rates as query parameters, and otherwise
        // it is the plain article URL.
        val financingSetmealRate = if (marginInfo != null) {
            // rate2 is the set-meal rate parsed as a Double, or formatTwoDecimals(0.00) when it is
            // missing or not numeric, while rate3 repeats the raw string; "0.05" gives 0.05 in
            // both, but "abc" puts the formatted zero in rate2 and abc in rate3.
            val financingSetRateStr =
                marginInfo!!.financingSetmealRateStr?.toDoubleOrNull() ?: PriceFormatter.formatTwoDecimals(0.00)
            ?: ""
            val webUrl: String = UrlBuilder
                .buildWebUrl(
                    "/webstatic/helpCenter1/help.html#/help-center/detail/605?isMargin="
                            + marginInfo!!.isMargin + "&assetName="
                            + selectedStock?.stkName
                            + "&assetId=" + selectedStock?.assetId
                            + "&multi=" + marginInfo!!.maxMarginLever
                            + "&rate1=" + marginInfo!!.marginRatioStr
                            + "&rate2=" + financingSetRateStr
                            + "&rate3=" + marginInfo!!.financingSetmealRateStr
                )
            webUrl
        }
        else UrlBuilder
            .buildWebUrl("/webstatic/helpCenter1/help.html#/help-center/detail/605")

        ARouter.getInstance()
            .build("/oa/JFWebViewActivity")
            .withString("webUrl", financingSetmealRate)
            .withBoolean("isNeedHeader", true)
            .withBoolean("isCloseBtn", true)
            .withBoolean("backHeader", true)
            .withBoolean("isGoback", false)
            .navigation()
    }

    //前往添加/修改市场页面
    fun openMarketPage() {
        // Only non-individual users on the main account are routed to the market page; for anyone
        // else the call does nothing.
        if (!UserSession.isIndividualUser(BaseApplication.getInstance())
            && UserSession.isMainAccount()
        ) {
            val url: String = UrlBuilder.buildWebUrl("/valbetor/lite-h5/#/my-market")
            ARouter.getInstance()
                .build("/oa/JFWebViewActivity")
                .withString("webUrl", url)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .withBoolean("isGoback", false)
                .navigation()
        }
    }

    private fun setTitles(titles: List<String>?) {
        this.titles = titles
    }

    /**
     * Builds the items from the labels alone, without a stock; values arrive on the next
     * stockLiveData3 update through setNewDiffData.
     */
    private fun updateAdapterData() {
        adapter?.setNewData(titles?.run {
            titles2Handicaps()
        })
    }

    private fun setExpanded(expanded: Boolean) {
        this.isExpanded = expanded
    }

    private fun setMarginInfo(marginInfo: IsMarginBean?) {
        this.marginInfo = marginInfo
    }

    /**
     * 处理更多按钮状态变更
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateLayoutHeight() {
        // Does nothing when titles is null; otherwise it flips isExpanded, refreshes every item,
        // then sets the list height from the row count.
        titles?.run {
            setExpanded(isExpandedState().not())
            adapter?.notifyDataSetChanged()
            // The row count is the size divided by the columns (2 in more mode, 4 otherwise),
            // rounded up: 6 labels in more mode give 3 rows, and 8 in compact mode give 2.
            val size = this.size

            // 计算 RecyclerView 需要多少行（更多模式每行2个，否则每行4个）
            val row =
                size.div(if (isMore()) 2 else 4).plus(if (size.rem(if (isMore()) 2 else 4) > 0) 1 else 0)
                //记录配置字符串为“empty”的个数
                val dataList = ArrayList<String>()
                titles?.forEach {
                    if(it == "empty"){
                        dataList.add(it)
                    }
                }
            // Each pair of "empty" entries removes 18dp in more mode, and integer division drops
            // an odd one (3 empties give i = 1). For example, 3 rows with 2 empties come to 26·3 +
            // 16 − 18 = 76dp, and compact 2 rows come to 78dp.
            var i = dataList.size / 2;
                // (if (isMore()) -i * ScreenUtils.dpToPx(18f) else 0)是用来调整 RecyclerView 高度的一个补偿值，按“empty”的个数减少一定的高度。
            binding.handicapList.layoutParams.height =
                if (isMore()) (ScreenUtils.dpToPx(26f) * row + ScreenUtils.dpToPx(16f) + (if (isMore()) -i * ScreenUtils.dpToPx(18f) else 0)) else (ScreenUtils.dpToPx(39f) * row)

            // The expand icon is shown only in compact mode.
            if (isMore()) {
                binding.openOrCloseIcon.visibility = View.GONE
            } else {
                binding.openOrCloseIcon.visibility = View.VISIBLE
            }
        }
    }

}
