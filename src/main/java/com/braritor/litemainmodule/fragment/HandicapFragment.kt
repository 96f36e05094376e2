/*
 * Shows one asset's order book as a buy list and a sell list of price levels, fed by a full
 * snapshot from the HandicapViewModel LiveData and by live EventBus quote pushes. Both sources are
 * dropped unless the first cell of the first row equals assetId. Data that passes goes through
 * dispatchHandicapData, which picks a level builder by the asset's market category, pads short
 * sides with computed prices and hands the rows to updateAdapters for a DiffUtil update.
 * bindStockTradeVo has to run once the binding exists, since it sets assetId, marketType and the
 * adapters' stock info that later requests and clicks read. Tapping a level passes its price to
 * the registered HandicapPriceListener.
 */
package com.braritor.litemainmodule.fragment

import com.braritor.litemainmodule.BR

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.base.ext.setLinearLayoutManager
import com.braritor.litecommonlib.base.ext.setReverseLinearLayoutManager
import com.braritor.litecommonlib.data.EthStockTradeVo
import com.braritor.litecommonlib.data.HandicapDataBean
import com.braritor.litecommonlib.data.HandicapItemBean
import com.braritor.litecommonlib.data.StockTradeParamBean
import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent
import com.braritor.litecommonlib.quotes.tcp.QuotesStockStatusEvent
import com.braritor.litecommonlib.quotes.tcp.StockStatus
import com.braritor.litecommonlib.service.BrokerQuoViewModel
import com.braritor.litecommonlib.util.EthMarketUtils
import com.braritor.litecommonlib.util.HandicapDiffCallBack
import com.braritor.litemainmodule.adapter.HandicapBuyAdapter
import com.braritor.litemainmodule.adapter.HandicapSellAdapter
import com.braritor.litemainmodule.databinding.FragmentHandicapBinding
import com.braritor.litemainmodule.viewmodel.HandicapViewModel
import com.valbetor.common.base.BaseApplication
import app.quotes.socket.QuotesSocketClient
import app.quote.format.TradeHelper
import app.quote.format.HandicapLevelBuilder
import app.trade.event.TradeSearchEvent
import app.ui.AppUtils
import app.ui.GsonHolder
import app.ui.NumberFormats
import app.user.UserSession
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HandicapFragment : EthBaseFragment2<FragmentHandicapBinding, HandicapViewModel>() {
    companion object {
        /**
         * The vo is stored under "ethStockTradeVo" and the form argument under "from", and
         * initView reads both keys back.
         */
        fun newInstance(ethStockTradeVo: EthStockTradeVo?, form: String): HandicapFragment {
            val args = Bundle()
            val fragment = HandicapFragment()
            args.putSerializable("ethStockTradeVo", ethStockTradeVo)
            args.putString("from", form)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Holds the last snapshot handed to any parse path, and each of applyDataBeanLists,
     * bindBasicHandicap and applyPeriodHandicap overwrites it.
     */
    private var handicapDataBean: HandicapDataBean? = null

    /**
     * Only one listener is kept, and clicks do nothing while it is null.
     */
    private var priceListener: HandicapPriceListener? = null

    /**
     * Set only when onTradeSearchEvent gets null; onDestroy then asks for broker quotes even on
     * the DETAILS page.
     */
    private var forceClosed = false

    // 基础详情数据
    private var stockTradeVo: EthStockTradeVo? = null

    /**
     * Incoming data is kept only when its first cell equals this value, and while it is null no
     * handicap request is sent.
     */
    private var assetId: String? = null
    private var yesterdayPrice: String? = null
    /**
     * While this is "d" or "w", taps on either list are ignored.
     */
    private var entrustProp = "e"
    private var formPage = ""

    /**
     * Chosen by updateMarketType and passed to every handicap request, so it must be set before
     * requests go out.
     */
    private var marketType //行情类型
            : QuotesSocketClient? = null

    /**
     * Adapters get the vo's own type and state, but the client is chosen from the type argument.
     * Options are checked first, so a type counted as an option gets hkexClient even if it is also
     * a stock type; futures options and stocks get mlClient and everything else gets usClient.
     */
    fun updateMarketType(type: Int) {
        if (stockTradeVo != null) {
            stockTradeVo?.let {
                buyAdapter.setStockInfo(it.type, it.stockState)
                sellAdapter.setStockInfo(it.type, it.stockState)
            }
        }
        marketType = when {
            EthMarketUtils.isOptionCategory(type) -> {
                QuotesSocketClient.resolver.hkexClient()
            }
            EthMarketUtils.isFuturesOptionCategory(type)
                    || EthMarketUtils.isStockCategory(type) -> {
                QuotesSocketClient.resolver.mlClient()
            }
            else -> {
                QuotesSocketClient.resolver.usClient()
            }
        }
    }

    override fun initView() {
        setEventEnabled(true)
        var ethStockTradeVo: EthStockTradeVo? = null
        arguments?.getSerializable("ethStockTradeVo")?.let {
            ethStockTradeVo = it as EthStockTradeVo
        }
        arguments?.getString("from", "")?.let {
            setFormPage(it)
        }
        activity?.let {
            mBinding.handicapBuy.setLinearLayoutManager(it)
            mBinding.handicapSell.setReverseLinearLayoutManager(it)
            mBinding.handicapBuy.adapter = buyAdapter
            mBinding.handicapSell.adapter = sellAdapter
            // A missing row or a price of "null", empty or "--" is sent as "0". A row priced 12.5
            // is sent as "12.5".
            buyAdapter.setOnItemClickListener { adapter, view, position ->
                if (priceListener != null) {
                    if (entrustProp == "d" || entrustProp == "w") {
                        return@setOnItemClickListener
                    }
                    val priceObj = buyAdapter.getItem(position)?.price
                    priceListener?.onPriceSelected(
                        if (priceObj.toString() == "null" || priceObj.toString()
                                .isEmpty() || priceObj.toString() == "--"
                        ) "0" else priceObj.toString()
                    )
                }
            }
            // Same rules as the buy list, applied to the sell adapter's row.
            sellAdapter.setOnItemClickListener { adapter, view, position ->
                if (priceListener != null) {
                    if (entrustProp == "d" || entrustProp == "w") {
                        return@setOnItemClickListener
                    }
                    val priceObj = sellAdapter.getItem(position)?.price
                    priceListener?.onPriceSelected(
                        if (priceObj.toString() == "null" || priceObj.toString()
                                .isEmpty() || priceObj.toString() == "--"
                        ) "0" else priceObj.toString()
                    )
                }
            }
        }
        bindStockTradeVo(ethStockTradeVo)
    }

    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        // A null first cell is compared as an empty string, so a snapshot for an asset the user
        // has since left is dropped. An accepted snapshot is parsed with isAll true, and
        // periodType must be non-null or the !! throws.
        viewModel.handicapDataList.observe(this, Observer {
            if (it != null && it.isNotEmpty()) {
                // 判断请求参数是否为当前的assetId
                val firstValue = it[0][0]
                if ((if (firstValue.toString() == "null") "" else firstValue.toString()) == getAssetId()) {
                    buyItems.clear()
                    sellItems.clear()
                    dispatchHandicapData(it, getStockTradeVo()?.periodType!!, true)
                    // Each accepted snapshot ends with a fresh requestHandicapData on the current
                    // market client.
                    getStockTradeVo()?.let { vo ->
                        viewModel.requestHandicapData(activity, getAssetId()!!, vo, getMarketType())
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // BrokerQuoViewModel is scoped to the activity, so the request is made on an object that
        // outlives this fragment. It is skipped only when the page is DETAILS and no close event
        // arrived.
        if (forceClosed || formPage != StockTradeParamBean.FormPage.DETAILS.name) {
            stockTradeVo?.let {
                ViewModelProvider(
                    requireActivity()
                ).get(BrokerQuoViewModel::class.java)
                    .requestBrokerQuo(getAssetId(), viewModel.collectAllFunIds(it))
            }
        }
    }

    fun onTradeSearchEvent(tradeSearchEvent: TradeSearchEvent?) {
        if (tradeSearchEvent == null) {
            //关闭
            forceClosed = true
            if (formPage != StockTradeParamBean.FormPage.DETAILS.name) {
                requestQuoteDetail()
            }
            return
        }
        stockTradeVo?.let { vo ->
            getAssetId()?.let { id ->
                viewModel.requestHandicapP(activity, id, vo, getMarketType())
            }
        }
    }

    /**
     * 通过股票代码请求详情，并初始化5档行情
     */
    fun bindStockTradeVo(ethStockTradeVo: EthStockTradeVo?) {
        // Before the view exists the call is ignored and none of the state below is stored.
        if (!hasBinding()) return
        stockTradeVo = ethStockTradeVo
        assetId = ethStockTradeVo?.assetId
        yesterdayPrice = ethStockTradeVo?.yesterdayPrice
        // A null vo or type throws here, which is why the later lines can use ethStockTradeVo
        // without a null check.
        updateMarketType(ethStockTradeVo?.type!!)
        ethStockTradeVo.yesterdayPrice?.let {
            buyAdapter.setYesterdayPrice(it)
            sellAdapter.setYesterdayPrice(it)
        }
        if (assetId != null) {
            viewModel.loadQuoteDetails(
                activity,
                assetId!!,
                ethStockTradeVo.type!!,
                ethStockTradeVo.periodType!!
            )
        }
    }

    /**
     * Needs a stored vo with non-null type and periodType whenever assetId is set.
     */
    fun reloadHandicap() {
        if (assetId != null) {
            viewModel.loadQuoteDetails(
                activity,
                assetId!!,
                getStockTradeVo()!!.type!!,
                getStockTradeVo()!!.periodType!!
            )
        }
    }

    fun setEntrustProp(entrustProp: String) {
        this.entrustProp = entrustProp
    }

    fun setFormPage(formPage: String) {
        this.formPage = formPage
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHandicapBinding {
        return FragmentHandicapBinding.inflate(inflater, container, false)
    }

    override fun getBindingVariableId(): Int {
        return BR.fragment
    }

    override fun createViewModel(): HandicapViewModel {
        return ViewModelProvider(this).get(HandicapViewModel::class.java)
    }

    /**
     * Both adapters exist from construction, so setStockInfo and click listeners can reach them
     * before the view is built.
     */
    private val buyAdapter: HandicapBuyAdapter = HandicapBuyAdapter()

    private val sellAdapter: HandicapSellAdapter = HandicapSellAdapter()

    /**
     * Only bindBasicHandicap fills these lists, with the full ten-level rows. Every dispatch
     * clears them first, so after a non-option update they stay empty.
     */
    private val buyItems: ArrayList<HandicapItemBean> = ArrayList()

    private val sellItems: ArrayList<HandicapItemBean> = ArrayList()

    fun getStockTradeVo(): EthStockTradeVo? = stockTradeVo

    fun getBuyItems(): ArrayList<HandicapItemBean> = buyItems

    fun getSellItems(): ArrayList<HandicapItemBean> = sellItems

    fun getMarketType(): QuotesSocketClient? = marketType

    fun getAssetId(): String? = assetId

    fun getAssetIdOrEmpty() = assetId ?: ""

    fun getBuyAdapter(): HandicapBuyAdapter = buyAdapter

    fun getSellAdapter(): HandicapSellAdapter = sellAdapter

    /**
     * Reads row 0 of the displayed buy data and returns "0" when the list is empty or the price is
     * "null", "" or "--".
     */
    fun getTopBuyPrice(): String =
        if (buyAdapter.data.isEmpty()) {
            "0"
        } else {
            val price = buyAdapter.data[0].price
            if (price.toString() == "null" || price.toString() == "" || price.toString() == "--") "0" else price.toString()
        }

    /**
     * Reads row 0 of the sell adapter's backing data, which in the stock path is the builder's
     * last level because of the reverse below.
     */
    fun getTopSellPrice(): String =
        if (sellAdapter.data.isEmpty()) {
            "0"
        } else {
            val price = sellAdapter.data[0].price
            if (price.toString() == "null" || price.toString() == "" || price.toString() == "--") "0" else price.toString()
        }

    /**
     * 行情数据解析
     *
     */
    fun applyDataBeanLists(
        dataBean: HandicapDataBean?,
        isAll: Boolean = false
    ) {
        // isAll swaps the builders. A full snapshot takes the buy side from
        // buildFiveLevelsSecondary and the sell side from buildFiveLevelsPrimary, and a push takes
        // the opposite.
        handicapDataBean = dataBean
        val buyHandicaps: MutableList<HandicapItemBean> = if (isAll) {
            HandicapLevelBuilder.buildFiveLevelsSecondary(handicapDataBean)
        } else {
            HandicapLevelBuilder.buildFiveLevelsPrimary(handicapDataBean)
        }
        val sellHandicaps: MutableList<HandicapItemBean> = if (isAll) {
            HandicapLevelBuilder.buildFiveLevelsPrimary(handicapDataBean)
        } else {
            HandicapLevelBuilder.buildFiveLevelsSecondary(handicapDataBean)
        }
        //卖档列表倒序
        sellHandicaps.reverse()
        //UI更新
        updateAdapters(buyHandicaps, sellHandicaps)
    }

    /**
     *
     *  按市场类型分发行情数据解析
     *
     * */
    fun dispatchHandicapData(handicapDataBean: HandicapDataBean, type: Int, isAll: Boolean) {
        // The category comes from stockTradeVo.type, while the type parameter is the period type
        // and only applyPeriodHandicap reads it. A category matching none of the three branches
        // leaves the lists unchanged, and isAll has no effect on options.
        if (EthMarketUtils.isOptionCategory(stockTradeVo!!.type!!)) {
            // 期权
            bindBasicHandicap(handicapDataBean)
        } else if (EthMarketUtils.isMoneyMarketCategory(stockTradeVo!!.type!!)) {
            applyPeriodHandicap(handicapDataBean, type, isAll)
        } else if (EthMarketUtils.isStockCategory(stockTradeVo!!.type!!)
            || EthMarketUtils.isFuturesOptionCategory(stockTradeVo!!.type!!)
        ) {
            applyDataBeanLists(handicapDataBean, isAll)
        }
    }

    /**
     *  UI更新
     *
     * */
    fun updateAdapters(
        buyHandicaps: MutableList<HandicapItemBean>,
        sellHandicaps: MutableList<HandicapItemBean>
    ) {
        // When both sides are empty nothing changes. Otherwise each side is handled alone, so an
        // empty side diffs its old rows away.
        if (buyHandicaps.isNotEmpty() || sellHandicaps.isNotEmpty()) {
            if (buyAdapter.data.isEmpty()) {
                buyAdapter.addData(buyHandicaps)
            } else {
                // HandicapDiffCallBack reads buyAdapter.data directly, so the diff has to be
                // computed before that list is cleared and refilled below.
                val result = DiffUtil.calculateDiff(
                    HandicapDiffCallBack(
                        buyAdapter.data,
                        buyHandicaps
                    ), true
                )
                result.dispatchUpdatesTo(buyAdapter)
                buyAdapter.data.clear()
                buyAdapter.data.addAll(buyHandicaps)
            }
            // Same first-fill or diff sequence as the buy side.
            if (sellAdapter.data.isEmpty()) {
                sellAdapter.addData(sellHandicaps)
            } else {
                val result = DiffUtil.calculateDiff(
                    HandicapDiffCallBack(
                        sellAdapter.data,
                        sellHandicaps
                    ), true
                )
                result.dispatchUpdatesTo(sellAdapter)
                sellAdapter.data.clear()
                sellAdapter.data.addAll(sellHandicaps)
            }
        }
    }

    /**
     * 期权盘口解析
     *
     * */
    @Suppress("UNUSED_VALUE")
    fun bindBasicHandicap(handicapDataBean: HandicapDataBean?) {
        this.handicapDataBean = handicapDataBean
        // When refreshHkLive returns false, each side shows its first real level followed by four
        // computed levels; otherwise it shows the first five real levels.
        val onlyTopTen = !UserSession.refreshHkLive(BaseApplication.getInstance())
        //赋值买入解析
        val fullBuyList = HandicapLevelBuilder.buildTenLevelsPrimary(handicapDataBean)
        // The full rows are copied here, before the subList below writes its padded rows back into
        // fullBuyList.
        buyItems.addAll(fullBuyList)
        //只显示买价1档时
        val buyList = if (onlyTopTen) {
            // subList is a view, so addAll inserts the padded rows into fullBuyList right after
            // index 0. Example: one real level plus buildExtraLevels(1, …) gives four more, five
            // in all.
            val sublist = fullBuyList.subList(0, 1)
            if (!sublist.isNullOrEmpty()) {
                sublist.addAll(
                    buildExtraLevels(
                        sublist.size,
                        sublist[0].price, isBuy = true
                    )
                )
            }
            sublist
        } else {
            fullBuyList.subList(0, 5)
        }

        //赋值卖出解析
        val fullSellList = HandicapLevelBuilder.buildTenLevelsSecondary(handicapDataBean)
        // Same copy-then-slice order as the buy side, with padding prices going up instead of
        // down.
        sellItems.addAll(fullSellList)

        val sellList = if (onlyTopTen) {
            val sublist = fullSellList.subList(0, 1)
            if (!sublist.isNullOrEmpty()) {
                sublist.addAll(
                    buildExtraLevels(
                        sublist.size,
                        sublist[0].price, isBuy = false
                    )
                )
            }
            sublist
        } else {
            fullSellList.subList(0, 5)
        }
        updateAdapters(buyList, sellList)
    }

    /**
     * Builds 5 - startIndex rows for a startIndex from 0 to 4, with indexes startIndex..4 and zero
     * volumes. Each row's price is the base price minus (buy) or plus (sell) index × step.
     * Example: base 10.000, step 0.01, startIndex 1 gives buy rows 9.99, 9.98, 9.97, 9.96 and sell
     * rows 10.01 to 10.04.
     */
    fun buildExtraLevels(
        startIndex: Int,
        buyPrice: String,
        isBuy: Boolean
    ): ArrayList<HandicapItemBean> {
        // A base of "null", empty or "--" becomes "0", so padding then starts from zero.
        var buyPriceStr = NumberFormats.formatDecimalString(buyPrice, 3, false)
        buyPriceStr = if (buyPriceStr.toString() == "null" || buyPriceStr.toString()
                .isEmpty() || buyPriceStr.toString() == "--"
        ) "0" else buyPriceStr.toString()
        val nextPrice = buyPriceStr.toDouble()
        // The step is element 1 of the tick array for this asset type, price and priceStepType,
        // cast to Float.
        val step = TradeHelper.getPriceTicks(
            stockTradeVo!!.type!!,
            nextPrice,
            stockTradeVo!!.priceStepType
        )[1] as Float

        var tmpIndex = startIndex
        val newList = ArrayList<HandicapItemBean>()
        while (tmpIndex <= 4) {
            tmpIndex++
            val currentPrice: Double
            if (isBuy) {
                // Buy prices are clamped at 0.0. Example: base 0.02, step 0.01, index 3 gives 0.0
                // rather than -0.01.
                currentPrice =
                    if (nextPrice - (step * (tmpIndex - 1)).toDouble() < 0.0) 0.0 else nextPrice - step * (tmpIndex - 1)
            } else {
                currentPrice = nextPrice + step * (tmpIndex - 1)
            }
            val formatPrice = AppUtils.getGrouping(currentPrice, 4)
            val handicapItemSub = HandicapItemBean(
                tmpIndex - 1,
                formatPrice,
                "0",
                "0"
            )
            newList.add(handicapItemSub)
        }
        return newList
    }

    /**
     * Period type 2, or any push, uses the single-level builders; a full snapshot of any other
     * period type uses the pipe-level builders.
     */
    fun applyPeriodHandicap(
        handicapDataBean: HandicapDataBean,
        type: Int,
        isAll: Boolean
    ) {
        handicapDataBean?.let {
            this.handicapDataBean = handicapDataBean
            val handicapList = if (type != 2 && isAll) {
                HandicapLevelBuilder.buildPipeLevelsFirst(handicapDataBean)
            } else {
                HandicapLevelBuilder.buildTopLevel(handicapDataBean)
            }

            val sellList = if (type != 2 && isAll) {
                HandicapLevelBuilder.buildPipeLevelsSecond(handicapDataBean)
            } else {
                HandicapLevelBuilder.buildSecondLevel(handicapDataBean)
            }

            //补齐至5档
            if (!handicapList.isNullOrEmpty()) {
                handicapList.addAll(
                    buildExtraLevels(
                        handicapList.size,
                        handicapList[0].price, isBuy = true
                    )
                )
            }
            if (!sellList.isNullOrEmpty()) {
                sellList.addAll(
                    buildExtraLevels(
                        sellList.size,
                        sellList[0].price, isBuy = false
                    )
                )
            }
            updateAdapters(handicapList, sellList)
        }
    }

    /**
     *  股票状态更新成功后重新请求盘口
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateHandicap(quotesStockStatusEvent: QuotesStockStatusEvent) {
        // On a Success status the current asset's handicap is requested again on the current
        // client.
        if (quotesStockStatusEvent.status == StockStatus.Success.name) {
            if (stockTradeVo != null && assetId != null) {
                viewModel.requestHandicapData(
                    activity,
                    getAssetId()!!,
                    getStockTradeVo()!!,
                    getMarketType()
                )
            }
        }
    }

    /**
     *  行情更新
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateHandicap(quotesMessageEvent: QuotesMessageEvent) {
        // Only these five protocol codes are parsed here, and any other push returns without
        // touching the lists.
        val protocolCode = quotesMessageEvent.protocolCode
        if (protocolCode != 17
            && protocolCode != 3
            && protocolCode != 42
            && protocolCode != 52
            && protocolCode != 21
        ) {
            return
        }
        val data = quotesMessageEvent.body
        // The let skips a null parse result, and an empty bean is ignored as well.
        val dataBean = GsonHolder.gson.fromJson(data, HandicapDataBean::class.java)
        dataBean?.let {
            if (it.isNotEmpty()) {
                val firstValue = it[0][0]
                // Uses the same first-cell asset check as the LiveData path, with a null cell read
                // as "".
                if ((if (firstValue.toString() == "null") "" else firstValue.toString()) == assetId) {
                    // Pushes are dispatched with isAll false, and buyItems and sellItems are
                    // cleared first.
                    buyItems.clear()
                    sellItems.clear()
                    dispatchHandicapData(it, stockTradeVo?.periodType!!, false)
                }
            }
        }
    }

    /**
     * Same guard as requestQuoteDetail, but calls requestHandicapData instead of requestHandicapP.
     */
    fun requestQuoteUpdate() {
        if (stockTradeVo != null && assetId != null) {
            viewModel.requestHandicapData(
                activity,
                getAssetId()!!,
                getStockTradeVo()!!,
                getMarketType()
            )
        }
    }

    fun requestQuoteDetail() {
        if (stockTradeVo != null && assetId != null) {
            viewModel.requestHandicapP(
                activity,
                getAssetId()!!,
                getStockTradeVo()!!,
                getMarketType()
            )
        }
    }

    /**
     * The price arrives as a string, with "0" standing in for a missing or placeholder price.
     */
    interface HandicapPriceListener {
        fun onPriceSelected(price: String)
    }

    /**
     * A second call replaces the earlier listener instead of adding to it.
     */
    fun addOnHandicapPriceListener(onHandicapPriceListener: HandicapPriceListener) {
        priceListener = onHandicapPriceListener
    }
}
