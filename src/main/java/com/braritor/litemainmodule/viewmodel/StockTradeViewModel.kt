/*
 * Backs a stock order screen: it starts network requests whose results land in the MutableLiveData
 * fields or in callbacks that fill the quantity fields, formats quote values for display, and
 * shows, hides or fills views in ActivityStockTradeBinding. The quantity fields (buyQty, sellQty,
 * lotQty, cashAmount, enableAmount, maxBuyAmount) start at Long.MIN_VALUE and are filled by
 * loadMaxBuy, updateMaxBuy and updateMaxBuyText, so the checks that read them (canTrade,
 * hasEnoughQty, refreshMaxBugError, calcMaxQty, validateTrade) only give meaningful answers after
 * those have run. An order goes from validateTrade to placeOrder, which shows a confirm dialog
 * whose action calls submitOrderParam. Dialogs raised during validation often resume the flow by
 * posting strings such as "commit" to tradeActionLiveData for the screen to observe. For
 * money-market categories, periodType 0 reads the pipe-separated usBefore string and 1 reads
 * usAfter.
 */
package com.braritor.litemainmodule.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.pager.status.Result2
import app.util.getValueOrZero
import app.core.base.common.util.getColor3
import app.core.base.common.util.getFormattedString
import app.core.base.common.util.getString2
import app.core.base.common.util.getStringRes
import app.core.base.common.util.requestToLiveData
import app.core.base.common.util.requestWithCallbacks
import app.core.base.dialog.link.LinkTextHelper
import app.dialog.OnActionListener
import app.dialog.TradeDialogs
import app.dialog.TradeUnlockDialogs
import entrust.text.OrderTypeMapper
import app.quote.format.AppCoroutineScope
import app.quote.format.HandicapLevelBuilder
import app.quote.format.TradeHelper
import trade.quote.calcEntrustAmount
import trade.quote.cycleIndex
import trade.quote.setTradeAmountText
import app.core.trade.presenter.FinancingRateCallback
import app.trade.presenter.StockTradeActionCallback
import app.ui.DeviceFiles
import app.ui.NumberFormats
import app.ui.SpHelper
import app.ui.ToastHelper
import app.user.UserSession
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.ext.hide
import com.braritor.litecommonlib.base.ext.invisible
import com.braritor.litecommonlib.base.ext.show
import com.braritor.litecommonlib.data.EthStockTradeVo
import com.braritor.litecommonlib.data.OrderTradeResultBean
import com.braritor.litecommonlib.data.StockTradeParamBean
import com.braritor.litecommonlib.data.TradeParamBean
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.AnpanTimeResult
import com.braritor.litecommonlib.http.databean.CanMaxBuyResult
import com.braritor.litecommonlib.http.databean.EF01110004Data
import com.braritor.litecommonlib.http.databean.QuoDetailsBean
import com.braritor.litecommonlib.util.EthMarketUtils
import com.braritor.litemainmodule.R
import com.braritor.litemainmodule.databinding.ActivityStockTradeBinding
import com.braritor.litemainmodule.fragment.PositionFragment
import com.braritor.litemainmodule.fragment.TodayCommissionFragment
import com.valbetor.common.base.BaseApplication
import com.valbetor.common.utils.StringUtils
import com.valbetor.trade.model.EthFinancingRateViewModel

class StockTradeViewModel : EthFinancingRateViewModel() {
    //可买金额
    var tradeValue: Double = 0.0
    /**
     * Added to the quantity loaded from the server whenever entrustProp is not "u" (in loadMaxBuy,
     * updateMaxBuy and updateMaxBuyText); nothing shown here changes it from 0.
     */
    var extraQty = 0
    private var positionFragment: Fragment? = null
    private var todayCommissionFragment: Fragment? = null
    /**
     * Set by queryTurbineStatus or setTurbineBuyFlag; while true, validateTrade stops at its first
     * check and shows the tip dialog, whose confirm clears the flag again.
     */
    private var turbineBuy = false//是否涡轮股买入
    /**
     * True only when the margin info response has isMargin == 1; a null isMargin counts as 0.
     * validateTrade requires it for the financing rate prompt.
     */
    var margin: Boolean = false //融资标识

    //可最大买入liveData
    var canMaxBuyLiveData = MutableLiveData<Result2<CanMaxBuyResult>>()
    //股票交易信息liveData
    val ef01110004LiveData = MutableLiveData<Result2<EF01110004Data>>()
    //行情详情liveData
    var quoDetailsLiveData = MutableLiveData<Result2<QuoDetailsBean>>()
    //暗盘时间liveData
    var anpanTimeLiveData = MutableLiveData<Result2<AnpanTimeResult>>()
    //获取交易操作类型liveData
    var tradeActionLiveData = MutableLiveData<String>()
    //委托交易liveData
    private var orderTradeLiveData = MutableLiveData<Result2<OrderTradeResultBean>>()

    /**
     * Long.MIN_VALUE marks "not loaded yet"; canTrade and hasEnoughQty treat it as no quantity
     * because it is <= 0, and isQtyNonNegative reports false for it.
     */
    var buyQty = Long.MIN_VALUE
    /**
     * Filled by updateMaxBuy from the cash amount and reset to Long.MIN_VALUE when that response
     * has no data.
     */
    var lotQty = Long.MIN_VALUE
    /**
     * Filled only by the loadMaxBuy success callback; validateTrade compares the typed quantity of
     * sell orders (orderType 2) against it.
     */
    var sellQty = Long.MIN_VALUE
    /**
     * Written by updateMaxBuyText from either the enable or the cash amount, depending on
     * environment and risk flag.
     */
    var enableAmount = Long.MIN_VALUE
    /**
     * Written by updateMaxBuy; parsed from the response text, with "null", "" and "--" read as 0.
     */
    var cashAmount = Long.MIN_VALUE
    /**
     * Raw enableAmount from the loadMaxBuy response, before the lot rounding or extraQty is
     * applied.
     */
    var maxBuyAmount = Long.MIN_VALUE
    /**
     * Taken from the margin info response; validateTrade parses it with an empty or "--" value
     * read as 0, which disables the rate prompt.
     */
    var financingRate: String = ""

    /**
     * Starts two requests one after the other: the trade info query through loadPriceInfo into
     * ef01110004LiveData, then the max-buy query into canMaxBuyLiveData. Nothing is returned; the
     * screen reads both results from the LiveData.
     */
    fun submitTrade(
        mContext: Context,
        ethStockTradeVo: EthStockTradeVo,
        tradeType: String,
        entrustPrice: String,
        isDarkDiskTrade: Boolean
    ){
        loadPriceInfo(mContext, ethStockTradeVo)
        val queryCanMaxBuyRequest = QueryCanMaxBuyRequest(mContext, ethStockTradeVo, entrustPrice, tradeType, isDarkDiskTrade)
        requestToLiveData(this, { queryCanMaxBuyRequest() }, canMaxBuyLiveData)
    }

    /**
     * Outside money-market categories, changePrc is read as a ratio, multiplied by 100 and
     * formatted with two decimals, e.g. "0.0123" becomes 1.23 and gets a "+" prefix and "%"
     * suffix. Only values strictly above 0 get the "+"; the "!!" on the argument and on changePrc
     * throws on null.
     */
    fun getChangePercentText(ethStockTradeVo: EthStockTradeVo?): String {
        return if (!EthMarketUtils.isMoneyMarketCategory(ethStockTradeVo!!.type)){
            (if (ethStockTradeVo.changePrc!!.toDouble() > 0) "+" else "") + NumberFormats.formatDecimal(ethStockTradeVo.changePrc!!.toDouble() * 100, 2, true) + "%"
        }else{
            // This "--" fallback exists only in the money-market branch; the other branch parses
            // changePrc directly.
            if (ethStockTradeVo.changePrc.isNullOrEmpty()) {
                return "--"
            }
            // periodType 0 takes the fourth pipe field (index 3) of usBefore as the ratio, e.g.
            // "a|b|c|0.02" gives +2.00%; an empty string or one with a single field gives "0%".
            when(ethStockTradeVo.periodType){
                0 ->{
                    val usBefore = ethStockTradeVo.usBefore
                    if (!usBefore.isNullOrEmpty()){
                        val split = usBefore.split("|")
                        if (split.size > 1) {
                            split[3].toDouble().let {
                                (if (it > 0) "+" else "")+ NumberFormats.formatDecimal(it * 100, 2, true) + "%"
                            }
                        } else "0%"
                    }else "0%"
                }
                // Same rule as periodType 0 but reading usAfter; any other periodType falls back
                // to changePrc.
                1 ->{
                    val usAfter = ethStockTradeVo.usAfter
                    if (!usAfter.isNullOrEmpty()){
                        val split = usAfter.split("|")
                        if (split.size > 1) {
                            split[3].toDouble().let {
                                (if (it > 0) "+" else "")+ NumberFormats.formatDecimal(it * 100, 2, true) + "%"
                            }
                        } else "0%"
                    }else "0%"
                }
                else ->{
                    (if (ethStockTradeVo.changePrc!!.toDouble() > 0) "+" else "") + NumberFormats.formatDecimal(ethStockTradeVo.changePrc!!.toDouble() * 100, 2, true) + "%"
                }
            }
        }
    }
    /**
     * Mirrors getChangePercentText but for the absolute change: it uses changePrice, the third
     * pipe field (index 2) of usBefore or usAfter, and three decimals, with no scaling and no "%".
     * Missing pre- or after-market data gives "0" instead of "0%".
     */
    fun getChangeAmountText(ethStockTradeVo: EthStockTradeVo?): String {
        return if (!EthMarketUtils.isMoneyMarketCategory(ethStockTradeVo!!.type)){
            (if (ethStockTradeVo.changePrice!!.toDouble() > 0) "+" else "") + NumberFormats.formatDecimal(ethStockTradeVo.changePrice!!.toDouble(),3, true)
        }else{
            if (ethStockTradeVo.changePrice.isNullOrEmpty()) {
                return "--"
            }
            when(ethStockTradeVo.periodType){
                0 ->{
                    val usBefore = ethStockTradeVo.usBefore
                    if (!usBefore.isNullOrEmpty()){
                        val split = usBefore.split("|")
                        if (split.size > 1) {
                            split[2].toDouble().let {
                                (if (it > 0) "+" else "")+ NumberFormats.formatDecimal(it, 3, true)
                            }
                        } else "0"
                    }else "0"
                }
                1 ->{
                    val usAfter = ethStockTradeVo.usAfter
                    if (!usAfter.isNullOrEmpty()){
                        val split = usAfter.split("|")
                        if (split.size > 1) {
                            split[2].toDouble().let {
                                (if (it > 0) "+" else "")+ NumberFormats.formatDecimal(it, 3, true)
                            }
                        } else "0"
                    }else "0"
                }
                else ->{
                    (if (ethStockTradeVo.changePrice!!.toDouble() > 0) "+" else "") + NumberFormats.formatDecimal(ethStockTradeVo.changePrice!!.toDouble(),3, true)
                }
            }
        }
    }

    /**
     * Builds new fragment instances on every call and keeps them, so the getters below return the
     * most recent pair and return null until this has run once.
     */
    fun getTabFragments(): List<Fragment?> {
        positionFragment = PositionFragment.newInstance(0, "")
        val tab2 = TodayCommissionFragment.newInstance(1, "", 0)
        todayCommissionFragment = tab2
        return mutableListOf(positionFragment, tab2)
    }

    //查询最大可卖
    fun loadMaxBuy(mContext: Context, ethStockTradeVo: EthStockTradeVo, entrustProp: String, lotSize: Int, cashSell: TextView) {
        // The request map is built inside the request lambda, so it uses the session and device id
        // current at call time, and the quote price rather than the typed price is sent as
        // entrustPrice. On success the callback stores enableAmount as maxBuyAmount, then derives
        // sellQty: for "u" it goes through cycleIndex with lotSize, otherwise extraQty is added,
        // e.g. enableAmount 500 with extraQty 0 gives sellQty 500 and the label "<=500" followed
        // by the unit string.
        requestWithCallbacks(
            this,{
                showLoading()
                val paramMap = JSONObject()
                paramMap["functionId"] = "EF01110101"
                paramMap["opStation"] = DeviceFiles.getDeviceUuid(mContext)
                paramMap["fundAccount"] = UserSession.getUserInfo(mContext).fundAccount
                paramMap["exchangeType"] = ethStockTradeVo.exchangeType
                paramMap["stockCode"] = ethStockTradeVo.code
                paramMap["sessionId"] = UserSession.getSessionId(mContext)
                paramMap["entrustProp"] = entrustProp
                paramMap["entrustPrice"] = ethStockTradeVo.price
                EthHttpUtils.getHttpService().queryMaxBuy(paramMap)
            },{
                dismissLoading()
                it?.type = 2
                // The "!!" means a response without a first data entry or without enableAmount
                // throws here instead of updating sellQty or the label.
                maxBuyAmount = it?.data?.get(0)?.enableAmount?.toLong()!!
               sellQty = if (entrustProp  == "u" ) cycleIndex(lotSize,maxBuyAmount.toInt()).toLong() else maxBuyAmount+ extraQty
                cashSell.text = "<=${sellQty}${getString2(R.string.quo_vol_per_1)}"
            },{
                dismissLoading()
            }
        )
    }

    /**
     * Null until getTabFragments has been called.
     */
    fun getPositionFragment(): Fragment? {
        return positionFragment
    }

    /**
     * Outside money-market categories, the quote price is formatted with three decimals, and
     * "null", "" or "--" are read as 0. For money-market categories the second pipe field (index
     * 1) of usBefore or usAfter is used, e.g. "x|21.5|..." gives 21.5 with three decimals.
     */
    fun getDisplayPrice(ethStockTradeVo: EthStockTradeVo?): String {
        return if (!EthMarketUtils.isMoneyMarketCategory(ethStockTradeVo!!.type)){
            NumberFormats.formatDecimal("${ if ("${ethStockTradeVo.price}" != "null" && "${ethStockTradeVo.price}" != "" && "${ethStockTradeVo.price}" != "--") ethStockTradeVo.price else "0" }".toDouble(), 3, true)
        }else{
            val usBefore = ethStockTradeVo.usBefore
            // This check runs before periodType is inspected, so an empty usBefore yields "--"
            // even when periodType is 1 or another value.
            if (usBefore.isNullOrEmpty()) {
                return "--"
            }
            when(ethStockTradeVo.periodType){
                0 ->{
                    val split = usBefore.split("|")
                    if (split.size > 1){
                        // The field is rendered to text first, so a null also matches "null" and
                        // is replaced by "0" before parsing.
                        val usBefore =  "${ if ("${split[1]}" != "null" && "${split[1]}" != "" && "${split[1]}" != "--") split[1] else "0"}"
                        NumberFormats.formatDecimal(usBefore.toDouble(), 3, true)
                    }else "0"
                }
                1 ->{
                    val usAfter = ethStockTradeVo.usAfter
                    if (!usAfter.isNullOrEmpty()){
                        val split = usAfter.split("|")
                        if (split.size > 1){
                            val usAfter =  "${ if ("${split[1]}" != "null" && "${split[1]}" != "" && "${split[1]}" != "--") split[1] else "0"}"
                            NumberFormats.formatDecimal(usAfter.toDouble(), 3, true)
                        }else "0"
                    }else "0"
                }
                else ->{
                    NumberFormats.formatDecimal(
                        "${
                            if ("${ethStockTradeVo.price}" != "null" && "${ethStockTradeVo.price}" != "" && "${ethStockTradeVo.price}" != "--") ethStockTradeVo.price else "0"}".toDouble(), 3, true)
                }
            }
        }
    }

    //根据assetId查询行情详情
    fun loadQuoDetails(mContext: Context, assetId: String) {
        // The request object is built and invoked inside the lambda; its result goes only to
        // quoDetailsLiveData.
        requestToLiveData(this, { QueryQuoDetailsRequest(assetId, mContext)() }, quoDetailsLiveData)
    }

    /**
     * Null until getTabFragments has been called.
     */
    fun getTodayCommissionFragment(): Fragment? {
        return todayCommissionFragment
    }

    //委托交易
    fun submitLotOrder(mContext: Activity, ethStockTradeVo: EthStockTradeVo?, tradeType: String, orderType: Int, entrustPrice: String, entrustAmount: String) {
        // The loading indicator is shown before the request. On success, the order total (price
        // times amount) is compared with bfareBalance from the first data entry, which is read as
        // 0 when missing or "--". For example 10.0 × 300 = 3000 against 25 posts "lotOrderSell"
        // straight away, while a total not above the balance shows the cost tip dialog, whose
        // buttons go to StockTradeActionCallback.
        showLoading()
        requestWithCallbacks(
            this,
            { QueryTradeCostRequest(mContext, ethStockTradeVo, tradeType, orderType, entrustPrice, entrustAmount)() },
            { result ->
                dismissLoading()
                val total = entrustPrice.toDouble() * entrustAmount.toDouble()
                val balance =  "${ if ("${result?.data?.get(0)?.bfareBalance}" != "null" && "${result?.data?.get(0)?.bfareBalance}" != "" && "${result?.data?.get(0)?.bfareBalance}" != "--") result?.data?.get(0)?.bfareBalance else "0"}"
                if (total > balance.toDouble()){
                    //卖出
                    tradeActionLiveData.postValue("lotOrderSell")
                } else {
                    //卖出费用提示
                    TradeUnlockDialogs.createMessageDialog(mContext,
                        getStringRes(R.string.trade_commit_title),
                        getStringRes(R.string.lot_sell_cost_tip),
                        getStringRes(R.string.trade240), getStringRes(R.string.pub_cancel),
                        StockTradeActionCallback(this)
                    )
                }
            },{
                dismissLoading()
                // Failures clear the loading indicator and show the error message as a toast; no
                // LiveData is updated.
                ToastHelper.showToastText(mContext,it.errorMsg)
            }
        )
    }


    //查询涡轮信息
    fun queryTurbineStatus(mContext: Context, ethStockTradeVo: EthStockTradeVo?) {
        // A null result is stored as false, so turbineBuy is only true on an explicit true; errors
        // go to IgnoreAppErrorHandler and leave the flag as it was.
        requestWithCallbacks(
            this, { checkStockTradable(mContext, ethStockTradeVo) },
            { b: Boolean? -> this.turbineBuy = b ?: false },
            IgnoreAppErrorHandler
        )
    }

    /**
     * Both the Boolean result and any error are handed to handlers that discard them;
     * validateTrade calls this after the turbine tip is confirmed.
     */
    fun queryUserStatus(mContext: Context) {
        requestWithCallbacks(this,
            { fetchUserStatus(mContext) },
            IgnoreBooleanResult,
            IgnoreAppError)
    }

    /**
     * Returns the raw change ratio, not multiplied by 100, from the same sources as
     * getChangePercentText. Here an empty usBefore returns 0.0 for every periodType, and a pipe
     * string with one field also gives 0.0.
     */
    fun getChangeRate(ethStockTradeVo: EthStockTradeVo?): Double {
        return if (!EthMarketUtils.isMoneyMarketCategory(ethStockTradeVo!!.type)){
            ethStockTradeVo.changePrc!!.toDouble()
        }else{
            val usBefore = ethStockTradeVo.usBefore
            if (usBefore.isNullOrEmpty())return "0".toDouble()
            when(ethStockTradeVo.periodType){
                0 ->{
                    val split = usBefore.split("|")
                    if (split.size > 1){
                        split[3].toDouble()
                    }else 0.0
                }
                1 ->{
                    val usAfter = ethStockTradeVo.usAfter
                    if (!usAfter.isNullOrEmpty()){
                        val split = usAfter.split("|")
                        if (split.size > 1){
                            split[3].toDouble()
                        }else 0.0
                    }else 0.0
                }
                else -> ethStockTradeVo.changePrc!!.toDouble()
            }
        }
    }

    /**
     * Only money-market categories get a label: periodType 0 gives the pre-market text and 1 the
     * after-market text, both in parentheses. A null type, a null periodType or any other value
     * gives "".
     */
    fun getPeriodLabel(type: Int?,periodType: Int?): String{
        if (type == null) return ""
        return if (EthMarketUtils.isMoneyMarketCategory(type)) {
           if (periodType != null && periodType == 0) {
               "(${getStringRes(R.string.tra_pre)})"
           } else if (periodType != null && periodType == 1) {
               "(${getStringRes(R.string.tra_after)})"
           } else {
               ""
           }
       } else ""
    }

    //回显委托参数
    fun bindTradeParams(stockTradeParamBean: StockTradeParamBean?, mBinding: ActivityStockTradeBinding) {
        // Fills the form from an existing order and locks the stock and order type selectors so
        // they cannot be changed. The price field is hidden for entrustProp "w" and "d", and only
        // one action button stays visible, with the revise text: buy when entrustBs is "1", sell
        // for any other value.
        mBinding.tradeView.stockName.text = stockTradeParamBean?.stockName
        // The "!!" throws if tradeParamBean or entrustProp is null; after it, stockTradeParamBean
        // is known to be non-null, which is why later lines need no "?." on it.
        mBinding.tradeView.tradeTypeTv.text = OrderTypeMapper.getOrderTypeText(stockTradeParamBean?.tradeParamBean?.entrustProp!!)
        // Only discType 0 selects the "not allowed" option; any other value, including null,
        // selects "allowed".
        mBinding.tradeView.afterBeforeRg.check(
            if (stockTradeParamBean.tradeParamBean?.discType == 0) {
                R.id.after_before_un_allow
            } else {
                R.id.after_before_allow
            }
        )

        mBinding.tradeView.stockSelectLayout.isEnabled = (false)
        mBinding.tradeView.tradeTypeLayout.isEnabled = (false)
        mBinding.headerImage.visibility = View.GONE
        if (stockTradeParamBean.tradeParamBean?.entrustProp == "w") {
            mBinding.tradeView.priceLayout.visibility = View.GONE
        } else if (stockTradeParamBean.tradeParamBean?.entrustProp == "d") {
            mBinding.tradeView.priceLayout.visibility = View.GONE
        }
        val entrustBs: String? = stockTradeParamBean.tradeParamBean?.entrustBs
        if ("1" == entrustBs) {
            mBinding.tradeView.sellBtn.visibility = View.GONE
            mBinding.tradeView.buyBtn.text = getStringRes(R.string.tra_buy_revise)
        } else {
            mBinding.tradeView.buyBtn.visibility = View.GONE
            mBinding.tradeView.sellBtn.text = getStringRes(R.string.tra_sell_revise)
        }
    }


    /**
     * Only an option category without market access gets the delay notice: isBmp becomes true, the
     * tip gets a tappable tag that calls onDelayTipClick, and the delay flag is shown. Every other
     * case hides the flag and sets isBmp to false without clearing statementTv.
     */
    fun bindDelayStatement(
        mContext: Context,
        stkType: Int,
        statementTv: TextView,
        delayFlag: TextView,
        isBmp: ObservableField<Boolean>
    ) {
        if (EthMarketUtils.isOptionCategory(stkType) && !HandicapLevelBuilder.isMarketAccessible(mContext, stkType)) {
            isBmp.set(true)
            statementTv.text = getString2(R.string.hk_delay_tips)
            LinkTextHelper.setLinkClick(statementTv,getString2(R.string.hk_delay_tips_tag),getColor3(R.color.app_main_btn_bg)){onDelayTipClick(it)}
            delayFlag.visibility = View.VISIBLE
        } else {
            delayFlag.visibility = View.GONE
            isBmp.set(false)
        }
    }
    //设置委托类型文字
    fun bindTradeTypeTitle( ethStockTradeVo: EthStockTradeVo,isDarkDiskTrade: Boolean,mBinding: ActivityStockTradeBinding ){
        // The first matching branch wins, so isDarkDiskTrade forces the plain limit order title
        // for any type. Option categories choose between the auction and enhanced titles by the
        // current call auction time, and other categories leave the text as it was.
        if (EthMarketUtils.isFuturesOptionCategory(ethStockTradeVo.type) || EthMarketUtils.isStockCategory(ethStockTradeVo.type)|| EthMarketUtils.isMoneyMarketCategory(ethStockTradeVo.type) || isDarkDiskTrade) {
            mBinding.tradeView.tradeTypeTv.setText(R.string.tra_limit_order)
        } else if (EthMarketUtils.isOptionCategory(ethStockTradeVo.type)) {
            //设置不同的类型
            if (EthMarketUtils.isCallAuctionTime()) {
                mBinding.tradeView.tradeTypeTv.setText(R.string.auction_limit_order)
            } else {
                mBinding.tradeView.tradeTypeTv.setText(R.string.tra_enhanced_limit_order)
            }
        }
    }

    //盘前盘后交易选项
    fun bindOrderType(type: Int, mBind: ActivityStockTradeBinding,stockTradeParamBean: StockTradeParamBean?) {
        // Non-money-market types return before touching the views. With no existing order
        // parameters the "not allowed" option is preselected; otherwise discType 0 maps to "not
        // allowed" and any other value to "allowed". Repo categories then hide the whole option
        // row.
        if (!EthMarketUtils.isMoneyMarketCategory(type)) return
        if (stockTradeParamBean?.tradeParamBean != null){
            mBind.tradeView.afterBeforeRg.check(
                if (stockTradeParamBean.tradeParamBean?.discType == 0) {
                    R.id.after_before_un_allow
                } else {
                    R.id.after_before_allow
                }
            )

        }else{
            mBind.tradeView.afterBeforeRg.check(R.id.after_before_un_allow)
        }
        if (EthMarketUtils.isRepoCategory(type)){
            mBind.tradeView.afterBeforeLayout.visibility = View.GONE
        }else{
            mBind.tradeView.afterBeforeLayout.visibility = View.VISIBLE
        }
    }
    //融资相关数据
    fun loadMarginInfo(assetId: String?, marginText: TextView) {
        // Skipped entirely in the test environment. fetchSetmeal is started before the margin info
        // request, and the callback sets financingRate and margin. The text is hidden only when
        // the account is not margin and maxMarginLever is missing or parses to 0, e.g. isMargin 0
        // with lever "--" hides it, while lever "3" shows it formatted to two decimals.
        if (UserSession.isTestEnv()) return
        fetchSetmeal()
        requestWithCallbacks(this,
            { fetchMarginInfo(assetId) },
            {
                if (it != null) {
                    financingRate = it.financingSetmealRateStr
                    margin = (it.isMargin ?: 0) == 1
                    val maxMarginLever = it.maxMarginLever
                    if (!margin) {
                        if ( "$maxMarginLever" == "null" ||  "$maxMarginLever" == ""  ||  "$maxMarginLever" == "--"){
                            // A missing lever is treated as 0, so this branch always hides the
                            // text.
                            if (0.0 == ( "0").toDouble()) {
                                marginText.hide()
                                return@requestWithCallbacks
                            }
                        } else {
                            if (0.0 ==  "$maxMarginLever".toDouble()){
                                marginText.hide()
                                return@requestWithCallbacks
                            }
                        }
                    }
                    marginText.show()
                    marginText.text = String.format(getStringRes(R.string.more_financing_trade), NumberFormats.formatDecimalString(maxMarginLever ?:"0.0", 2, false))
                }
            },
            IgnoreTradeError
        )
    }

    fun getMarginFlag(): Boolean {
        return margin
    }

    fun calcMaxQty(
        index: Int,
        positionType: Int,
        lotSize: Int,
        entrustProp: String
    ): Long {
        return calcEntrustAmount(
            index, positionType, lotSize, entrustProp,
            buyQty, sellQty, lotQty
        )
    }

    //翻转本地显示标记并返回新值
    fun shouldShowTradeTip(mContext: Context): Boolean {
        // Example trace: with nothing stored the flag reads false, true is written and true is
        // returned; the next call writes false and returns false, so the tip is shown on alternate
        // calls.
        val alreadyShown = SpHelper.getBoolOrDefault(mContext, "sp_data", "STOCK_TRADE_SHOW_TIME", false)
        SpHelper.putBool(mContext, "sp_data", "STOCK_TRADE_SHOW_TIME", !alreadyShown)
        return !alreadyShown
    }

    /**
     * An empty price or quantity writes "--" to both the text and the tag; the tag is what
     * validateTrade and placeOrder read later as the order amount. Non-numeric input parses to 0
     * instead of throwing.
     */
    fun refreshTradeAmount(mBinding: ActivityStockTradeBinding) {
        val priceStr = mBinding.tradeView.stockPrice.text.toString()
        val qtyStr = mBinding.tradeView.stockNum.text.toString()
        if (TextUtils.isEmpty(priceStr) || TextUtils.isEmpty(qtyStr)) {
            mBinding.tradeView.tradeAmount.text = "--"
            mBinding.tradeView.tradeAmount.tag = "--"
        } else {
            val price = StringUtils.parseDoubleOrZero(priceStr)
            val amount = StringUtils.parseDoubleOrZero(qtyStr)
            setTradeAmountText(price, amount, mBinding.tradeView.tradeAmount)
        }
    }

    /**
     * A null resources makes this a no-op. Without valid trade authorisation only the lock button
     * is shown and the button and info rows are hidden. changeTradeType 4 uses the "dis" button
     * backgrounds. When editing an order, types 1 and 2 show a single revise button; other types
     * leave button visibility and text unchanged.
     */
    fun updateBuySellButtons(
        mBinding: ActivityStockTradeBinding,
        isChangeTrade: ObservableField<Boolean>,
        changeTradeType: Int,
        resources: Resources?
    ) {
        resources ?: return
        if (!TradeHelper.isTradeAuthValid(BaseApplication.getInstance())) {
            mBinding.tradeView.lockBtn.show()
            mBinding.tradeView.tradeBtnLayout.visibility = (View.GONE)
            mBinding.tradeView.tradeInfoLayout.visibility = (View.GONE)
            return
        }

        mBinding.tradeView.tradeBtnLayout.visibility = (View.VISIBLE)
        mBinding.tradeView.tradeInfoLayout.visibility = (View.VISIBLE)
        mBinding.tradeView.lockBtn.hide()

        if (changeTradeType == 4) {
            mBinding.tradeView.buyBtn.setBackgroundResource(R.drawable.lite_w_brand_1_rise_dis_24dp)
            mBinding.tradeView.sellBtn.setBackgroundResource(R.drawable.lite_w_brand_2_fall_dis_24dp)
        } else {
            mBinding.tradeView.buyBtn.setBackgroundResource(R.drawable.lite_w_brand_1_rise_24dp)
            mBinding.tradeView.sellBtn.setBackgroundResource(R.drawable.lite_w_brand_2_fall_24dp)
        }

        val isChangeTradeVal = isChangeTrade.get() ?: false
        if (isChangeTradeVal) {
            when (changeTradeType) {
                1 -> {
                    mBinding.tradeView.sellBtn.hide()
                    mBinding.tradeView.buyBtn.show()
                    mBinding.tradeView.buyBtn.text = getStringRes(R.string.tra_buy_revise)
                }
                2 -> {
                    mBinding.tradeView.buyBtn.hide()
                    mBinding.tradeView.sellBtn.show()
                    mBinding.tradeView.sellBtn.text = getStringRes(R.string.tra_sell_revise)
                }
            }
        } else {
            mBinding.tradeView.sellBtn.text = getStringRes(R.string.tra_sell)
            mBinding.tradeView.buyBtn.text = getStringRes(R.string.tra_buy)
            mBinding.tradeView.sellBtn.show()
            mBinding.tradeView.buyBtn.show()
        }
    }

    /**
     * Fetches the anpan time for the asset; the result is delivered only through
     * anpanTimeLiveData.
     */
    fun loadStockAsset(mContext: Context, assetId: String) {
        requestToLiveData(this, { fetchAnpanTime(assetId, mContext) }, anpanTimeLiveData)
    }

    /**
     * Runs the price band check before the quantity check; the two work on separate views and do
     * not affect each other.
     */
    fun refreshPriceTips(mBinding: ActivityStockTradeBinding,entrustProp: String,ethStockTradeVo: EthStockTradeVo?) {
        checkPriceRange(mBinding,entrustProp,ethStockTradeVo)
        refreshMaxBugError(mBinding)
    }

    /**
     * Does nothing unless buyQty > lotQty, so the warning keeps its previous visibility otherwise.
     * An empty quantity counts as 0 and shows the warning only when lotQty is negative, as with
     * the unloaded Long.MIN_VALUE. Example: buyQty 1000, lotQty 400 and a typed 500 show it. Text
     * that is not a whole number makes toInt throw.
     */
    fun refreshMaxBugError(mBinding: ActivityStockTradeBinding) {
        if(buyQty > lotQty){
            if("${mBinding.tradeView.stockNum.text}" == "null" || "${mBinding.tradeView.stockNum.text}" == "" || "${mBinding.tradeView.stockNum.text}" == "--"){
                if(("0").toInt() > lotQty){
                    mBinding.tradeView.maxBugError.show()
                }else{
                    mBinding.tradeView.maxBugError.hide()
                }
            }else{
                if( "${mBinding.tradeView.stockNum.text}".toInt() > lotQty){
                    mBinding.tradeView.maxBugError.show()
                }else{
                    mBinding.tradeView.maxBugError.hide()
                }
            }
        }
    }

    /**
     * Each positionType checks its own quantity: 3 checks sellQty, 2 checks buyQty and 1 checks
     * lotQty, and a value <= 0 shows a toast and returns false. Types 1 and 2 share the "no buy
     * quantity" message, and any other positionType returns true.
     */
    fun hasEnoughQty(
        context: Context,
        positionType: Int
    ): Boolean {
        if (positionType == 3 && sellQty <= 0) {
            ToastHelper.showToast(context,R.string.now_no_sell_num)
            return false
        } else if (positionType == 2 && buyQty <= 0) {
            ToastHelper.showToast(context,R.string.now_no_buy_num)
            return false
        } else if (positionType == 1 && lotQty <= 0) {
            ToastHelper.showToast(context,R.string.now_no_buy_num)
            return false
        }
        return true
    }

    /**
     * Same rule as hasEnoughQty but without the toast, for silent checks.
     */
    fun canTrade(positionType: Int): Boolean {
        return !(positionType == 3 && sellQty <= 0
                || positionType == 2 && buyQty <= 0
                || positionType == 1 && lotQty <= 0)
    }

    /**
     * Unlike canTrade, zero passes; only a negative value, such as the unloaded Long.MIN_VALUE,
     * fails for the matching positionType.
     */
    fun isQtyNonNegative(positionType: Int): Boolean {
        return !(positionType == 3 && sellQty < 0
                || positionType == 2 && buyQty < 0
                || positionType == 1 && lotQty < 0)
    }

    /**
     * Only entrustProp "u" is checked, against a band of 95% to 105% of the quote price, e.g.
     * price 10.00 accepts 9.5 to 10.5 and 10.6 shows the tip. An empty input counts as 0, so for
     * any positive price the tip shows. A null quote leaves the tip as it was, and invisible keeps
     * the tip's layout space.
     */
    fun checkPriceRange(mBinding: ActivityStockTradeBinding,entrustProp: String,ethStockTradeVo: EthStockTradeVo?) {
        if(entrustProp == "u"){
            if(ethStockTradeVo != null){
                val gotInput = ethStockTradeVo.price!!.toDouble() * 1.05
                val lowerPrice = ethStockTradeVo.price!!.toDouble() * 0.95
                if("${mBinding.tradeView.stockPrice.text}" == "null" || "${mBinding.tradeView.stockPrice.text}" == "" || "${mBinding.tradeView.stockPrice.text}" == "--"){
                    if(("0").toDouble() > gotInput || ("0").toDouble() < lowerPrice){
                        mBinding.tradeView.lotPriceTip.show()
                    }else{
                        mBinding.tradeView.lotPriceTip.invisible()
                    }
                }else{
                    if("${mBinding.tradeView.stockPrice.text}".toDouble() > gotInput || "${mBinding.tradeView.stockPrice.text}".toDouble() < lowerPrice){
                        mBinding.tradeView.lotPriceTip.show()
                    }else{
                        mBinding.tradeView.lotPriceTip.invisible()
                    }
                }
            }
        }else{
            mBinding.tradeView.lotPriceTip.invisible()
        }
    }

    /**
     * Lets the screen set or clear the turbine flag directly, outside queryTurbineStatus.
     */
    fun setTurbineBuyFlag(t1: Boolean) {
        turbineBuy = t1
    }

    /**
     * Returns true when the dialog was shown, meaning there is no account for which
     * UserSession.hasAnyBcan is true and the category is tradable; the caller should then stop.
     * The listener is passed on to the dialog callback.
     */
    fun checkStockA(activity: Activity,stkType:Int,checkStockAListener: StockTradeCallback?): Boolean{
        return if (!UserSession.hasAnyBcan() && EthMarketUtils.isTradableCategory(stkType)) {
            TradeUnlockDialogs.createMessageDialog(activity,
                getStringRes(R.string.tip),
                getStringRes(R.string.open_a_tip),
                getStringRes(R.string.go_open_a),
                getStringRes(R.string.acc_know_it),
                TradeDialogCallback(activity,checkStockAListener)
            )
            true
        } else false
    }

    /**
     * Returns true when it has shown a dialog, in which case the caller should stop, and false
     * only when every check passes. Checks run in a fixed order and the first one that matches
     * shows its dialog, so at most one dialog appears per call. Several dialogs offer a continue
     * button that posts "commit" to tradeActionLiveData so the screen can go on from there.
     */
    fun validateTrade(
        activity: Activity,
        orderType: Int,
        ethStockTradeVo: EthStockTradeVo,
        mBinding: ActivityStockTradeBinding,
        entrustProp: String,
        isDarkDiskTrade: ObservableField<Boolean>,
        changeTradeTypeAction: () -> Unit
    ): Boolean {
        //是否涡轮股票
        if (turbineBuy) {
            // Confirming clears turbineBuy before posting "commit", so the next validation pass
            // moves past this check; it also refreshes the user status.
            TradeUnlockDialogs.createMessageDialog(activity,
                getStringRes(R.string.tip),
                getStringRes(R.string.turbine_buy_tip),
                getStringRes(R.string.btn_i_know),"",
                object : TradeUnlockDialogs.MessageDialogListener {
                    override fun onConfirm() {
                        turbineBuy = false
                        queryUserStatus(activity)
                        tradeActionLiveData.postValue("commit")
                    }

                    override fun onCancel() {}
                })
            return true
        }

        // An empty quantity field reads as 0 here.
        val qty = mBinding.tradeView.stockNum.getValueOrZero().toLong()
        if (qty == 0L) {
            //手数不能为空
            TradeUnlockDialogs.createMessageDialog(
                activity,
                getStringRes(R.string.tip),
                getStringRes(R.string.number_orders_no_null),
                getStringRes(R.string.acc_know_it)
            )
            return true
        }

        // For "u", a quantity at or above lotSize prompts, e.g. lotSize 100 with 150 typed;
        // continue posts "commit". The text is parsed again with toInt, which throws on a decimal.
        if (entrustProp == "u" && ethStockTradeVo.lotSize <= mBinding.tradeView.stockNum.text.toString().toInt()) {
            //碎股数量不小于每手股数时提示
            TradeUnlockDialogs.createMessageDialog(
                activity,
                getStringRes(R.string.tip),
                getStringRes(R.string.trade_less_lotSize),
                getStringRes(R.string.tra_continue),
                getStringRes(R.string.tra_revise),listener = object : TradeUnlockDialogs.MessageDialogListener {
                    override fun onConfirm() {
                        tradeActionLiveData.postValue("commit")
                    }

                    override fun onCancel() {}
                }
            )
            return true
        }

        // A zero price is rejected except for "w" and "d", where placeOrder sends "0" as the price
        // anyway.
        val price = mBinding.tradeView.stockPrice.getValueOrZero().toDouble()
        if (entrustProp != "w" && entrustProp != "d" && price == 0.0) {
            //请输入有效价格
            TradeUnlockDialogs.createMessageDialog(
                activity,
                getStringRes(R.string.tip),
                getStringRes(R.string.please_enter_valid_price),
                getStringRes(R.string.acc_know_it)
            )
            return true
        }

        // The lotSize != 0 test keeps the % from dividing by zero. Example: lotSize 100 and qty
        // 250 leave a remainder of 50 and show the prompt.
        if (isDarkDiskTrade.get() == true && ethStockTradeVo.lotSize != 0 && qty % ethStockTradeVo.lotSize != 0L) {
            TradeUnlockDialogs.createMessageDialog(
                activity,
                getStringRes(R.string.tip),
                getStringRes(R.string.error_no_int2),
                getStringRes(R.string.tra_continue),
                getStringRes(R.string.tra_revise),listener = object : TradeUnlockDialogs.MessageDialogListener {
                    override fun onConfirm() {
                        tradeActionLiveData.postValue("commit")
                    }

                    override fun onCancel() {}
                }
            )
            return true
        }

        // Dark-pool orders with a remainder already returned above, so this covers the others.
        // Confirming here runs changeTradeTypeAction instead of posting "commit".
        if (entrustProp != "u" && ethStockTradeVo.lotSize != 0 && qty % ethStockTradeVo.lotSize != 0L) {
            TradeUnlockDialogs.createMessageDialog(
                activity,
                getStringRes(R.string.tip),
                java.lang.String.format(getStringRes(R.string.overease_lot_tip), ethStockTradeVo.lotSize),
                getStringRes(R.string.tra_trade_odd_lot),
                getStringRes(R.string.order_detail_back),
                object : TradeUnlockDialogs.MessageDialogListener {
                    override fun onConfirm() {
                        changeTradeTypeAction()
                    }

                    override fun onCancel() {}
                }
            )
            return true
        }

        // The price must be a multiple of the step that TradeHelper derives from the input, type
        // and priceStepType, e.g. a step of 0.01 against 10.005 shows the prompt, and continue
        // posts "commit".
        if (entrustProp != "w" && entrustProp != "d") {
            val priceStep =
                TradeHelper.getPriceStepFromInput(mBinding.tradeView.stockPrice, ethStockTradeVo.type, ethStockTradeVo.priceStepType).toString()
            if (!TradeHelper.isMultipleOf(price, priceStep.toDouble())) {
                val errorMessage = String.format(activity.getString(R.string.error_over_price_step), priceStep, price.toString())
                TradeUnlockDialogs.createMessageDialog(activity,
                    getStringRes(R.string.tip),
                    errorMessage,
                    getStringRes(R.string.tra_continue),
                    getStringRes(R.string.tra_revise),listener = object : TradeUnlockDialogs.MessageDialogListener {
                        override fun onConfirm() {
                            tradeActionLiveData.postValue("commit")
                        }

                        override fun onCancel() {}
                    }
                )
                return true
            }
        }

        // For sell orders (orderType 2) above sellQty this branch shows the prompt but does not
        // return; it falls through to the final return true.
        if (orderType == 2 &&
            !mBinding.tradeView.stockNum.text.toString().isEmpty() &&
            mBinding.tradeView.stockNum.text.toString().toInt() > sellQty) {
            val errorMessage = activity.getString(R.string.now_sell_no_enough)
            TradeUnlockDialogs.createMessageDialog(activity,
                getStringRes(R.string.tip),
                errorMessage,
                getStringRes(R.string.tra_continue),
                getStringRes(R.string.tra_revise),listener = object : TradeUnlockDialogs.MessageDialogListener {
                    override fun onConfirm() {
                        tradeActionLiveData.postValue("commit")
                    }

                    override fun onCancel() {}
                }
            )
        } else {
            // The amount tag is read as the ceiling, lotQty × price as the cash-only value and
            // buyQty × price as the full buying value. setmealRate and marginSemeal are inherited
            // members. Example: price 10, buyQty 1000 (10000), lotQty 500 (5000), tag 8000,
            // setmeal rate 0.05 and financingRate 0.08 meet every condition, so the prompt shows
            // unless marginSemeal.white is true.
            val amountTag = mBinding.tradeView.tradeAmount.tag.toString()
            val maxQty = "${ if (amountTag != "null" && amountTag != "" && amountTag != "--") amountTag else "0"}".toDouble()
            val priceText = "${mBinding.tradeView.stockPrice.text}"
            val dayQty = lotQty * "${ if (priceText != "null" && priceText != "" && priceText != "--") priceText else "0"}".toDouble()
            val tradeValueDouble = buyQty * "${ if (priceText != "null" && priceText != "" && priceText != "--") priceText else "0"}".toDouble()
            val currentRateText = setmealRate
            val financingRate1 = "${ if ("$currentRateText" != "null" && "$currentRateText" != "" && "$currentRateText" != "--") currentRateText else "0"}".toDouble()
            val financingRate2 = "${ if ("$financingRate" != "null" && "$financingRate" != "" && "$financingRate" != "--") financingRate else "0"}".toDouble()
            if (margin && orderType == 1 && ethStockTradeVo.isRiskStock == 0 && TextUtils.equals(UserSession.getFinancingInfo().fundAccountType,
                "M") && tradeValueDouble >= maxQty && maxQty > dayQty && financingRate1 != 0.0 && financingRate2 != 0.0 && financingRate1 < financingRate2) {
                val marginSemeal = marginSemeal
                if (marginSemeal == null || !marginSemeal.white) {
                    val formatted =
                        getFormattedString(R.string.financing_rate_tip, "$financingRate1", "$financingRate2")
                    TradeUnlockDialogs.createMessageDialog(activity,
                        getStringRes(R.string.tip),
                        formatted,
                        getStringRes(R.string.tra_continue),
                        getStringRes(R.string.tra_revise),object: TradeUnlockDialogs.MessageDialogListener{
                            override fun onConfirm() {
                                // Confirming updates the stored rate with financingRate rather
                                // than posting "commit"; the result goes to FinancingRateCallback.
                                updateFinancingRate(ethStockTradeVo.assetId,financingRate,FinancingRateCallback(this@StockTradeViewModel))
                            }

                            override fun onCancel() {
                            }
                        }
                    )
                    return true
                }
            }
            // Reaching this line means the order may proceed.
            return false
        }
        return true
    }

    /**
     * Sends a change to an existing order; the request and both outcomes are handled by the
     * classes passed in, which also receive the first entrust number.
     */
    fun submitOrder(
        mContext: Activity, ethStockTradeVo: EthStockTradeVo,
        orderType: Int, mBinding: ActivityStockTradeBinding,
        entrustProp: String, entrustNoFirst: String) {
        requestWithCallbacks(this,
            { submitChangeOrder(mContext, ethStockTradeVo, orderType, mBinding, entrustProp, entrustNoFirst) },
            OnChangeOrderSuccess(mContext,entrustNoFirst,this),
            OnChangeOrderFailure(mContext)
        )
    }

    /**
     * Sends the prepared parameters; on success OrderCommitNavigator gets the same bean and this
     * view model, and a failure shows TradeFailureDialog.
     */
    fun submitOrderParam(mContext: Activity,tradeParamBean: TradeParamBean){
        requestWithCallbacks(this, { SubmitOrderRequest(tradeParamBean)() },
            OrderCommitNavigator(tradeParamBean,this),
            TradeFailureDialog(mContext)
        )
    }

    /**
     * Builds the order entirely from the form and the session, then only shows the confirm dialog;
     * the order is submitted only from that dialog's action. entrustBs is "1" for orderType 1 and
     * "2" for anything else, and sessionType is set only when stockState is 11.
     */
    fun placeOrder(
        mContext: Activity, ethStockTradeVo: EthStockTradeVo,
        orderType: Int, mBinding: ActivityStockTradeBinding,
        entrustProp: String) {
        val tradeParamBean = TradeParamBean().apply {
            functionId = "EF01100302"
            clientId = UserSession.getUserInfo(mContext).trdAccount
            stockCode = ethStockTradeVo.code
            opStation = DeviceFiles.getDeviceUuid(mContext)
            entrustBs = if (orderType == 1) "1" else "2"

            if (ethStockTradeVo.stockState == 11) {
                sessionType = "2"
            }
            exchangeType = ethStockTradeVo.exchangeType
            fundAccount = UserSession.getUserInfo(mContext).fundAccount
            entrustAmount = TradeHelper.trimTrailingZeros(mBinding.tradeView.stockNum.text.toString())
            this.entrustPrice = if (entrustProp == "d" || entrustProp == "w") {
                "0"
            } else {
                TradeHelper.trimTrailingZeros(mBinding.tradeView.stockPrice.text.toString().toDouble().toString())
            }
            this.entrustProp = entrustProp
            discType = if (mBinding.tradeView.afterBeforeRg.checkedRadioButtonId == R.id.after_before_allow) 1 else 0
            stockName = mBinding.tradeView.stockName.text.toString()
            stockCodeName = mBinding.tradeView.stockCodeTv.text.toString()
            // A null tag becomes the string "null", and the "--" set by refreshTradeAmount is
            // passed through unchanged.
            orderPrice = mBinding.tradeView.tradeAmount.tag.toString()
            // bcan is sent only for exchangeType "t" or "v".
            if(ethStockTradeVo.exchangeType == "t" || ethStockTradeVo.exchangeType == "v" ){
               bcan = UserSession.getBcan()
            }
        }

        TradeDialogs.showTradeCommitDialog(
            mContext,
            tradeParamBean,
            object :
                OnActionListener {
                override fun onAction() {
                    submitOrderParam(mContext, tradeParamBean)
                }
            })
    }

    /**
     * With data, cashAmount comes from enableAmount in the test environment and from cashAmount
     * otherwise, with "null", "" and "--" read as 0; lotQty is then derived as in loadMaxBuy, e.g.
     * "800" with extraQty 0 gives 800. Null or empty data resets buyQty and lotQty to
     * Long.MIN_VALUE and leaves cashAmount as it was.
     */
    fun updateMaxBuy(resultTrade: CanMaxBuyResult, ethStockTradeVo: EthStockTradeVo?, entrustProp: String) {
        if (resultTrade.data != null && resultTrade.data?.isNotEmpty() == true) {
            cashAmount = if (UserSession.isTestEnv()) {
                "${resultTrade.data?.get(0)?.enableAmount}"
                    .takeIf { it != "null" && it != "" && it != "--" }?.toLong() ?: 0L
            } else {
                "${resultTrade.data?.get(0)?.cashAmount}"
                    .takeIf { it != "null" && it != "" && it != "--" }?.toLong() ?: 0L
            }

            lotQty = if (entrustProp == "u") {
                cycleIndex(ethStockTradeVo?.lotSize ?: 0, cashAmount.toInt()).toLong()
            } else {
                cashAmount + extraQty
            }
        } else {
            buyQty = Long.MIN_VALUE
            lotQty = Long.MIN_VALUE
        }
    }

    /**
     * A null quote leaves everything unchanged. The test environment always uses enableAmount;
     * otherwise a risk stock (isRiskStock 1) uses cashAmount and other stocks use enableAmount.
     * buyQty, tradeValue and the "<=" label are derived from that value, and the "!!" on price
     * throws if the quote has no price.
     */
    @SuppressLint("SetTextI18n")
    fun updateMaxBuyText(enableAmount: String?, cashAmount: String?, entrustProp: String, ethStockTradeVo: EthStockTradeVo?, maxBug: TextView) {
        if (ethStockTradeVo != null) {
            this.enableAmount = if (UserSession.isTestEnv()) {
                enableAmount?.takeIf { it != "null" && it != "" && it != "--" }?.toLong() ?: 0L
            } else {
                if (ethStockTradeVo.isRiskStock == 1) {
                    cashAmount?.takeIf { it != "null" && it != "" && it != "--" }?.toLong() ?: 0L
                } else {
                    enableAmount?.takeIf { it != "null" && it != "" && it != "--" }?.toLong() ?: 0L
                }
            }

            buyQty = if (entrustProp == "u") {
                cycleIndex(ethStockTradeVo.lotSize, this.enableAmount.toInt()).toLong()
            } else {
                this.enableAmount + extraQty
            }
            tradeValue = buyQty.toDouble() * ethStockTradeVo.price!!.toDouble()
            maxBug.text = "<=$buyQty${getString2(R.string.quo_vol_per_1)}"
        }
    }

    /**
     * Builds and invokes the trade info request; the result reaches the screen only through
     * ef01110004LiveData.
     */
    fun loadPriceInfo(mContext: Context, ethStockTradeVo: EthStockTradeVo) {
        requestToLiveData(this, { QueryStockTradeInfoRequest(mContext, ethStockTradeVo)() }, ef01110004LiveData)
    }

    companion object{
        /**
         * Used as the link click handler in bindDelayStatement; the tapped view is ignored.
         */
        fun onDelayTipClick(view: View) {
            AppCoroutineScope.INSTANCE.loadWithDialog()
        }
    }

    /**
     * Passed to the dialog shown by checkStockA, through TradeDialogCallback.
     */
    interface StockTradeCallback{
        fun onConfirm()
    }
}
