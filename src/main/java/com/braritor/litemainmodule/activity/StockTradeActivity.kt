/*
 * Drives a stock order-entry screen. It reads an optional StockTradeParamBean from the intent,
 * then starts empty, opens a plain trade for a stock code, or prefills a change of an existing
 * order. Quote details loaded through StockTradeViewModel come back in addObserver, which rebuilds
 * stockVo and then, in a fixed order, refreshes the trade form, the depth (handicap) fragment, the
 * minute-chart fragment, the default order type and the grid of maximum quantities. Screen state
 * lives in this activity's fields and in ObservableFields that the layout reads through the
 * activity binding variable, while quantities and requests live in the view model. EventBus events
 * switch the stock or push live quotes, and the unlock dialog callbacks reload the trade data once
 * trading is unlocked.
 */
package com.braritor.litemainmodule.activity

import com.braritor.litemainmodule.BR

import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.EthBaseActivity2
import com.braritor.litecommonlib.base.ext.hide
import com.braritor.litecommonlib.base.ext.show
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.data.EthStockTradeVo
import com.braritor.litecommonlib.data.HandicapDataBean
import com.braritor.litecommonlib.data.StockTradeParamBean
import com.braritor.litecommonlib.http.databean.AnpanTimeResult
import com.braritor.litecommonlib.http.databean.CanMaxBuyResult
import com.braritor.litecommonlib.http.databean.EF01110004Data
import com.braritor.litecommonlib.http.databean.QuoDetailsBean
import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent
import com.braritor.litecommonlib.util.EthMarketUtils
import com.braritor.litemainmodule.R
import com.braritor.litemainmodule.adapter.StockTradePageAdapter
import com.braritor.litemainmodule.databinding.ActivityStockTradeBinding
import com.braritor.litemainmodule.fragment.EmptyHandicapFragment
import com.braritor.litemainmodule.fragment.HandicapFragment
import com.braritor.litemainmodule.fragment.PositionFragment
import com.braritor.litemainmodule.fragment.TodayCommissionFragment
import com.braritor.litemainmodule.viewmodel.StockTradeViewModel
import com.braritor.server.UserService
import app.base.common.event.QuoChangeEvent
import app.ui.GsonHolder
import app.ui.SpHelper
import app.ui.ToastHelper
import app.ui.ViewAnimations
import app.util.postDelayed
import app.base.common.core.util.dpToPx
import app.util.setTouchClickListener
import app.util.addDebouncedTextListener
import app.util.getFormattedString
import app.util.removeFragment
import app.util.setTextAndMoveCursor
import app.eth.common.base.ext.stringOf
import app.callback2.ApiCallback
import entrust.text.OrderTypeMapper
import app.trade.event.TradeSearchEvent
import app.quote.format.TradeHelper
import app.dialog.OnIndexListener
import app.dialog.OnTextSubmitListener
import app.dialog.TradeDialogs
import app.dialog.TradeUnlockDialogs
import com.valbetor.android.utils.UIUtil
import trade.quote.formatDecimal
import trade.quote.isSuspendedStatus
import trade.quote.isRestrictedStatus
import app.eth.main.data.setDarkLotStyle
import app.eth.main.data.setOddLotStyle
import trade.quote.parseStockTradeVo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * Registered with ARouter so other modules open it by path; the extras may carry a serializable
 * "StockTradeParam".
 */
@Route(path = "/ethMain/stockTrade")
class StockTradeActivity : EthBaseActivity2<ActivityStockTradeBinding, StockTradeViewModel>(), TradeUnlockDialogs.TradeUnlockListener, OnTextSubmitListener {
    /**
     * Tab pages built in loadPagerSetup; loadTradeData and the tradeAction observer cast index 0
     * to PositionFragment and index 1 to TodayCommissionFragment.
     */
    var fragments: List<Fragment>? = null
    var pageAdapter: StockTradePageAdapter? = null
    /**
     * Code of the stock being traded. "--" makes onRefreshClick skip loading, and an empty code or
     * "--" makes loadTradeData use button mode 4.
     */
    var stockCode = ""
        private set
    /**
     * Current order type code. The empty string is the odd-lot case: updateEntrustFlag gives it
     * the odd-lot style and a quantity of 1, and submitOrder sends it with side 2 to
     * submitLotOrder.
     */
    var entrustProp = ""
    /**
     * Side passed to every place or submit call. loadTradeParams maps the text "1" to 1 and
     * anything else to 2; onOrderTypeSelected stores any chosen value except 3.
     */
    var entrustBs = 1
        private set
    var handicapFragment: HandicapFragment? = null
        private set
    /**
     * Intent parameter; null means the screen opened without a stock.
     */
    private var tradeParam: StockTradeParamBean? = null
    var stockVo: EthStockTradeVo? = null
    /**
     * True while an existing order is being changed. It blocks the order-type menu, skips the
     * price prefill, skips initTradeInfo and routes orders to submitOrder with the first entrust
     * number.
     */
    val isChangeTrade: ObservableField<Boolean> = ObservableField(false)
    /**
     * Set in initTradeInfo from isRestrictedStatus of the stock state; it forces type "0", the
     * dark lot style and hides the order-type menu.
     */
    val isDarkDiskTrade: ObservableField<Boolean> = ObservableField(false)
    val isEntrustEmpty: ObservableField<Boolean> = ObservableField(false)
    private val lotAllowed: ObservableField<Boolean> = ObservableField(true)
    val networkConnected: ObservableField<Boolean> = ObservableField(false)
    val hasEntrustType: ObservableField<Boolean> = ObservableField(true)
    val quoteFresh: ObservableField<Boolean> = ObservableField(false)
    /**
     * Lets initTradeInfo apply the per-stock defaults only once; selectTradeSearch sets it back to
     * true for the next stock.
     */
    private var needsRefresh = true
    val handicapEmpty: ObservableField<Boolean> = ObservableField(true)
    /**
     * Set from the period label in updateTradeTitle and from the after/before radio group, and
     * passed to the US order-type popup.
     */
    var isAfterBeforeAllow = false
    private var timeFragment: Fragment? = null
    /**
     * Starts true and is recomputed in updateTradeView for each stockVo, before initTradeInfo
     * reads it.
     */
    var isAMarketUnsupported = true
    val specialMarket: ObservableField<Boolean> = ObservableField(false)
    /**
     * Holds the stock shown before the last switch, so the unsupported-stock dialogs can jump back
     * to it.
     */
    var pendingTradeSearch: TradeSearchEvent? = null
        private set

    override fun createViewModel(): StockTradeViewModel {
        return ViewModelProvider(this).get(StockTradeViewModel::class.java)
    }


    /**
     * Layout variable under which this activity is bound, so the layout can read the public
     * ObservableFields and call its public methods.
     */
    override fun getBindingVariable(): Int {
        return BR.activity
    }

    override fun getViewBinding(): ActivityStockTradeBinding {
        return ActivityStockTradeBinding.inflate(layoutInflater)
    }

    /**
     * Setup runs in order: EventBus registration, reading the intent parameter, routing the price
     * and quantity fields to the custom keyboard, then deferring the tab pager. The final branch
     * either shows the empty state or starts loading the stock.
     */
    override fun initView() {
        registerEventBus()
        // FLAG_ALT_FOCUSABLE_IM together with disableSoftInput keeps the system keyboard away, so
        // entry goes through TradeDialogs.showEthKeyboard.
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        intent?.extras?.let {
            // The extra is read twice; the cast runs only when the key holds a value.
            if (it.getSerializable("StockTradeParam") != null) {
                tradeParam = it.getSerializable("StockTradeParam") as StockTradeParamBean
            }
        }
        UIUtil.disableSoftInput(mBinding.tradeView.stockNum)
        // Tapping the price field runs onMaxBuyClick, and tapping the quantity field runs
        // onLotPriceClick; both end by opening the custom keyboard on that field.
        mBinding.tradeView.stockPrice.setTouchClickListener { v: View -> onMaxBuyClick(v) }
        mBinding.tradeView.stockNum.setTouchClickListener { v: View -> onLotPriceClick(v) }
        mBinding.refreshLayout.V {
            onRefreshClick()
        }
        mBinding.tradeView.afterBeforeRg.setOnCheckedChangeListener { _, checkedId ->
            onAfterBeforeChecked(checkedId)
        }
        // Pager setup is posted to the app bar, so it runs after initView returns; the tab
        // fragments come from the view model.
        postPagerSetup()

        // Without a parameter, the screen shows the enhanced limit text, button mode 4 and an
        // EmptyHandicapFragment in the depth container, and sends no quote request.
        if (tradeParam == null) {
            mBinding.tradeView.tradeTypeTv.text = stringOf(R.string.tra_enhanced_limit_order)
            mViewModel.updateBuySellButtons(mBinding, isChangeTrade, 4, resources)
            replaceFragmentSafe(
                containerViewId = R.id.handicap_fl,
                tag = "handicap_empty") { EmptyHandicapFragment() }
            handicapEmpty.set(false)
        } else {
            // Parameter type 1 opens a plain trade for the given code; any other type prefills a
            // change of an existing order.
            loadTradeParams(tradeParam!!.type == 1,tradeParam?.stockCode ?: "")
        }
    }

    /**
     * 在容器中显示指定 tag 的 fragment，不存在时才创建，并分离同一容器中的其他 fragment
     */
    private inline fun replaceFragmentSafe(containerViewId: Int, tag: String, fragment: () -> Fragment) {
        // Everything is batched in one transaction: add the fragment when the tag is absent,
        // attach it when detached, and detach every other attached fragment in the same container.
        // The factory lambda runs only in the add case, so an existing tagged fragment is reused
        // rather than replaced.
        val transaction = supportFragmentManager.beginTransaction()
        val existing = supportFragmentManager.findFragmentByTag(tag)
        if (existing == null) {
            transaction.add(containerViewId, fragment(), tag)
        } else if (existing.isDetached) {
            transaction.attach(existing)
        }
        for (item in supportFragmentManager.fragments) {
            // A fragment added to a container reports that container's id, which is how its
            // siblings are found; the target tag is excluded so it is never detached.
            if (item.id == containerViewId && item.tag != tag && !item.isDetached) {
                transaction.detach(item)
            }
        }
        // Committing now makes the change visible before the next call looks fragments up by tag.
        // The state-loss variant does not throw if the activity state was already saved.
        transaction.commitNowAllowingStateLoss()
    }


    fun postPagerSetup() {
        mBinding.appBar.post {
            loadPagerSetup(this)
        }
    }

    /**
     * Price text callback from the layout; it recomputes the trade amount and the max error from
     * the current binding.
     */
    fun onPriceTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        mViewModel.refreshTradeAmount(mBinding)
        mViewModel.refreshMaxBugError(mBinding)
    }

    /**
     * Hides the maxBugError tip and refreshes the price tips for the current type and stock before
     * the keyboard opens on the price field.
     */
    private fun onMaxBuyClick(v: View) {
        mBinding.tradeView.maxBugError.hide()
        mViewModel.refreshPriceTips(mBinding,entrustProp,stockVo)
        TradeDialogs.showEthKeyboard(this, mBinding.tradeView.stockPrice)
    }

    /**
     * Refreshes the max error only when a stock is loaded, then opens the keyboard on the quantity
     * field with the extra flag set to true.
     */
    private fun onLotPriceClick(v: View) {
        mBinding.tradeView.lotPriceTip.hide()
        if(stockVo !=null){
            mViewModel.refreshMaxBugError(mBinding)
        }
        TradeDialogs.showEthKeyboard(this, mBinding.tradeView.stockNum, true)
    }

    /**
     * With the "--" code it returns without any request. Otherwise it reloads the quote details,
     * then today's orders and the positions when those fragments exist.
     */
    private fun onRefreshClick() {
        if (stockCode == "--") {
            mBinding.refreshLayout.d()
            return
        }
        mViewModel.loadQuoDetails(this,stockCode)
        if(mViewModel.getTodayCommissionFragment() !=null){
            (mViewModel.getTodayCommissionFragment() as TodayCommissionFragment).loadData()
        }
        if(mViewModel.getPositionFragment() !=null){
            (mViewModel.getPositionFragment() as PositionFragment).loadPositionData()
        }
    }

    /**
     * The after/before detail layout is visible only while the allow option is checked.
     */
    private fun onAfterBeforeChecked(checkedId: Int) {
        isAfterBeforeAllow = checkedId == R.id.after_before_allow
        mBinding.tradeView.afterBeforeLayout.visibility = if (isAfterBeforeAllow) View.VISIBLE else View.GONE
    }


    /**
     * Builds the pager from the non-null tab fragments. The off-screen limit of size minus 1 keeps
     * every other page loaded; for example, 2 tabs give a limit of 1.
     */
    fun loadPagerSetup(activity: StockTradeActivity) {
        activity.fragments = mViewModel.getTabFragments().filterNotNull()
        val list = activity.fragments!!
        activity.pageAdapter = StockTradePageAdapter(list.toMutableList(), activity.supportFragmentManager)
        activity.mBinding.viewPager.adapter = activity.pageAdapter
        activity.mBinding.tabLayout.setViewPager(activity.mBinding.viewPager)
        activity.mBinding.viewPager.offscreenPageLimit = activity.fragments?.size!! - 1
    }

    /**
     * Wires view model results to the screen. Quote details are the main entry point: they rebuild
     * stockVo and then run the update chain in a fixed order, because each step reads stockVo.
     */
    override fun addObserver() {
        super.addObserver()

        mViewModel.quoDetailsLiveData.vmObserverDefault(object : ApiCallback<QuoDetailsBean>() {
            override fun onSuccess(bean: QuoDetailsBean?) {
                if (bean != null) {
                    mBinding.refreshLayout.d()
                    // stockVo must be replaced before the calls below, since each of them reads
                    // it; the delay statement uses type 0 when no type is known.
                    stockVo = parseStockTradeVo(bean, stockCode)
                    /*这里设置买卖价*/
                    mViewModel.queryTurbineStatus(this@StockTradeActivity, stockVo)
                    mViewModel.bindDelayStatement(
                        this@StockTradeActivity,
                        stockVo?.type?:0,
                        mBinding.tradeView.thirdTextView,
                        mBinding.tradeView.delayedFlag,
                        quoteFresh
                    )
                    // false lets updateTradeView prefill the price from the fresh quote;
                    // initTradeInfo then applies the per-stock defaults once, and refreshPositions
                    // fills the 12 quantity cells.
                    updateTradeView(false)
                    setupHandicapFragment()
                    setupTimeFragment()
                    initTradeInfo()
                    refreshPositions()
                }
            }

            override fun onFailed(code: String, message: String?) {
                ToastHelper.showToastText(
                    this@StockTradeActivity,
                    message
                )
            }
        })
        // Each max-buy result updates the label and the view model maximums, then redraws the grid
        // from the new values; only the first data entry is read.
        mViewModel.canMaxBuyLiveData.vmObserverDefault(object : ApiCallback<CanMaxBuyResult>() {
            override fun onSuccess(t: CanMaxBuyResult?) {
                if (t != null) {
                    mViewModel.updateMaxBuyText(t.data[0].enableAmount,t.data[0].cashAmount,entrustProp,stockVo,mBinding.tradeView.maxBuyNum)
                    mViewModel.updateMaxBuy(t, stockVo, entrustProp)
                    refreshPositions()
                }
            }
        })


        mViewModel.ef01110004LiveData.vmObserverDefault(object : ApiCallback<EF01110004Data>() {
            override fun onSuccess(data: EF01110004Data?) {
                if (data != null) {
                    // getOrNull keeps an empty result list from failing; the two balances are
                    // shown only when a first entry exists.
                    val result = data.data.getOrNull(0)
                    if (result != null) {
                        mBinding.tradeView.orderMaxAmountTv.text = getFormattedString(R.string.tra_order_max_amount, result.ledgerBalance)
                        mBinding.tradeView.orderMaxCanAmountTv.text = getFormattedString(R.string.tra_order_max_can_amount, result.enableBalance)
                    }
                }
            }
        })

        // Trading-time check made before an order. Inside trading time it changes or places the
        // order for the current stockVo; outside trading time it only shows a notice dialog.
        mViewModel.anpanTimeLiveData.vmObserverLoadingT(object : ApiCallback<AnpanTimeResult>() {
            override fun onSuccess(result: AnpanTimeResult?) {
                if (result?.isTradeTime == true) {
                    stockVo?.let {
                        if (isChangeTrade.get() == true) {
                            mViewModel.submitOrder(this@StockTradeActivity, it, entrustBs, mBinding, entrustProp, tradeParam?.tradeParamBean?.entrustNoFirst!!)
                        } else {
                            mViewModel.placeOrder(this@StockTradeActivity, it, entrustBs, mBinding, entrustProp)
                        }
                    }
                } else {
                    TradeUnlockDialogs.createMessageDialog(
                            this@StockTradeActivity,
                            stringOf(R.string.tip),
                            stringOf(R.string.lite_anpan_notes_content2),
                            stringOf(R.string.acc_know_it))
                }
            }

            override fun onFailed(code: String, message: String?) {
                ToastHelper.showToastText(this@StockTradeActivity, message)
            }
        })

        // String commands from the view model. "updateBuyOrSell" refreshes the maximums and
        // today's orders after a trade, "lotOrderSell" sends the pending order, and "commit" goes
        // through the checks in submitOrder.
        mViewModel.tradeActionLiveData.observe(this, Observer {
            when (it) {
                "updateBuyOrSell" -> {
                    val p = mBinding.tradeView.stockPrice.text.toString()
                    // The placeholder prices "null", "" and "--" are sent as "0", which makes
                    // refreshMaxNum clear the quotes unless an order is being changed.
                    refreshMaxNum(if (p == "null" || p == "" || p == "--") "0" else p)

                    //刷新今日委托
                    if (fragments?.get(1) != null) {
                        (fragments?.get(1) as TodayCommissionFragment).loadData()
                    }
                }
                "lotOrderSell" -> {
                    stockVo?.let {
                        if (isChangeTrade.get() == true) {
                            mViewModel.submitOrder(this@StockTradeActivity, it, entrustBs, mBinding, entrustProp, tradeParam?.tradeParamBean?.entrustNoFirst!!)
                        } else {
                            mViewModel.placeOrder(this@StockTradeActivity, it, entrustBs, mBinding, entrustProp)
                        }
                    }
                }

                "commit" -> {
                    submitOrder()
                }
            }
        })
        // After a price edit, the amount and tips are refreshed with includeSell set to false, so
        // the sell maximums stay and loadMaxBuy is not called again.
        mBinding.tradeView.stockPrice.addDebouncedTextListener(1000L) {
            mViewModel.refreshTradeAmount(mBinding)
            refreshMaxNum(it, false)
            mViewModel.refreshPriceTips(mBinding,entrustProp,stockVo)
        }
    }

    /**
     * Resets both maximum labels to the "<=--" placeholder. It then sets stockCode and the order
     * fields for the chosen mode, before requesting quote details and margin info for that code.
     */
    private fun loadTradeParams(isTrade: Boolean, stockCodeData: String) {
        mBinding.tradeView.maxSellNum.setText("<=" + "--" + stringOf(R.string.quo_vol_per_1))
        mBinding.tradeView.maxBuyNum.setText("<=" + "--" + stringOf(R.string.quo_vol_per_1))
        if (isTrade) {
            stockCode = stockCodeData
            mViewModel.updateBuySellButtons(mBinding, isChangeTrade, 5, resources)
        } else {
            // Change mode: the side, type, price and amount come from the existing order, and both
            // maximum labels are hidden.
            isChangeTrade.set(true)
            stockCode = tradeParam?.tradeParamBean?.stockCode.toString()
            entrustProp = tradeParam?.tradeParamBean?.entrustProp.toString()
            // Only the text "1" gives 1; null or any other text gives 2.
            entrustBs = if (tradeParam?.tradeParamBean?.entrustBs == "1") 1 else 2
            mBinding.tradeView.maxSellNum.visibility = View.GONE
            mBinding.tradeView.maxBuyNum.visibility = View.GONE
            if(entrustProp == ""){
                setOddLotStyle(mBinding.tradeView.lotTv, this)
            }

            isEntrustEmpty.set(entrustProp == "")
            // An existing price of "null", "" or "--" is shown as "0".
            tradeParam?.tradeParamBean?.entrustPrice?.let { price ->
                mBinding.tradeView.stockPrice.setText(
                    if (price == "null" || price == "" || price == "--") "0" else price
                )
            }
            tradeParam?.tradeParamBean?.entrustAmount?.let { amount ->
                mBinding.tradeView.stockNum.setText(amount)
            }

            mViewModel.bindTradeParams(tradeParam,mBinding)
            setEntrustFlagStatus(tradeParam?.tradeParamBean?.entrustProp!!)
        }
        mBinding.tradeView.stockCodeTv.setText(stockCode)
        mViewModel.loadQuoDetails(this,stockCode)
        mViewModel.loadMarginInfo(stockCode, mBinding.tradeView.stockLever)
        // The network flag mirrors the unlock state at load time.
        networkConnected.set(TradeHelper.isTradeUnlocked(this))
    }


    /*刷新深度浮层*/
    private fun setupHandicapFragment() {
        // One HandicapFragment is kept while the activity lives. A different assetId rebinds it to
        // the new stock; the same assetId just reloads the depth.
        if (handicapFragment != null) {
            //stock changed: load the new stock, otherwise refresh
            if (handicapFragment?.getAssetId() != stockVo?.assetId) {
                handicapFragment?.bindStockTradeVo(stockVo)
            } else {
                handicapFragment?.reloadHandicap()
            }
            return
        }
        // On the first quote only, this creates the fragment under the detail tag, which detaches
        // the empty placeholder in the same container. It then feeds picked depth prices into the
        // price field.
        handicapFragment = HandicapFragment.newInstance(stockVo, tradeParam?.from ?: "")
        replaceFragmentSafe(
            containerViewId = R.id.handicap_fl,
            tag = "handicap_detail") { handicapFragment!! }
        handicapFragment?.addOnHandicapPriceListener(object : HandicapFragment.HandicapPriceListener {
            override fun onPriceSelected(price: String) {
                mBinding.tradeView.stockPrice.setText(price)
            }
        })
    }

    /**
     * 标题交易状态显示
     */
    private fun updateTradeTitle() {
        // The title is the period label, price, change amount and status text in that order,
        // coloured by the change rate. A non-empty period label also turns isAfterBeforeAllow on.
        val statusDesc = mViewModel.getChangePercentText(stockVo)
        val tradeDesc = mViewModel.getPeriodLabel(stockVo?.type, stockVo?.periodType)
        isAfterBeforeAllow = tradeDesc != ""
        mBinding.tradeView.tradeStatusTv.text = "${tradeDesc}${mViewModel.getDisplayPrice(stockVo)}${mViewModel.getChangeAmountText(stockVo)}${statusDesc}"
        mBinding.tradeView.tradeStatusTv.setTextColor(EthMarketUtils.getPriceColor(this, mViewModel.getChangeRate(stockVo)))
    }

    /**
     * isUnLock is true when called from loadTradeData after an unlock or resume, and false after a
     * quote load; only the false case overwrites the price field.
     */
    fun updateTradeView(isUnLock: Boolean) {
        stockVo?.let {
            mViewModel.bindOrderType(it.type, mBinding, tradeParam)
            // specialMarket holds for US stocks that are not in the repo category.
            specialMarket.set(
                EthMarketUtils.isUsMarket(it.type) && !EthMarketUtils.isRepoCategory(it.type))
            mBinding.tradeView.stockName.text = stockVo?.stockName
            updateTradeTitle()
            // CN-market stocks with isZHT 0 cannot be traded here. The dialog's confirm goes back
            // to the previous stock when one is pending; otherwise it closes the screen.
            isAMarketUnsupported = EthMarketUtils.isCnMarket(it.type) && stockVo?.isZHT == 0
            if (isAMarketUnsupported) {
                TradeUnlockDialogs.createMessageDialog(this@StockTradeActivity,
                        stringOf(R.string.tip),
                        stringOf(R.string.tra_not_support_A_market_trading),
                        stringOf(R.string.acc_know_it), "", object : TradeUnlockDialogs.MessageDialogListener {
                    override fun onConfirm() {
                        if (pendingTradeSearch != null) {
                            selectTradeSearch(pendingTradeSearch!!)
                        } else {
                            finish()
                        }
                    }

                    override fun onCancel() {
                    }
                })

            }
            //赋当前或最新价格
            if (isChangeTrade.get() == false && !isUnLock) {
                // The quote price is formatted to the decimals of its price step. For a step text
                // "0.01", the length is 4 and the dot is at index 1, so len = 4 - 1 - 1 = 2;
                // trailing zeros are then trimmed. With no dot, indexOf gives -1 and len equals
                // the text length.
                val quotePrice = if (it.price == "--") "0" else it.price
                val stepText = TradeHelper.getPriceStepFromString(quotePrice, it.type, it.priceStepType).toString()
                val len = stepText.length - stepText.indexOf(".") - 1
                val formatNumber = TradeHelper.trimTrailingZeros(formatDecimal(quotePrice.toDouble(), len, false))
                mBinding.tradeView.stockPrice.setTextAndMoveCursor(formatNumber)
            }
            // The maximums are refreshed for whatever price the field now holds, prefilled or
            // typed.
            val p = mBinding.tradeView.stockPrice.text.toString()
            refreshMaxNum(if (p == "null" || p == "" || p == "--") "0" else p)

        }
    }

    /**
     * Sets buyQty and lotQty to Long.MIN_VALUE, and rows 1 and 2 of the position grid and the
     * max-buy label to placeholders. Row 3, sellQty and the max-sell label are reset only when
     * includeSell is true.
     */
    private fun clearQuotes(includeSell: Boolean = true) {
        mViewModel.buyQty = Long.MIN_VALUE
        mViewModel.lotQty = Long.MIN_VALUE
        mBinding.tradeView.maxBuyNum.text = "<=--" + stringOf(R.string.quo_vol_per_1)
        mBinding.tradeView.positionText11.text = "--"
        mBinding.tradeView.positionText12.text = "--"
        mBinding.tradeView.positionText13.text = "--"
        mBinding.tradeView.positionText14.text = "--"
        mBinding.tradeView.positionText21.text = "--"
        mBinding.tradeView.positionText22.text = "--"
        mBinding.tradeView.positionText23.text = "--"
        mBinding.tradeView.positionText24.text = "--"

        if (includeSell) {
            mViewModel.sellQty = Long.MIN_VALUE
            mBinding.tradeView.maxSellNum.text = "<=--" + stringOf(R.string.quo_vol_per_1)
            mBinding.tradeView.positionText31.text = "--"
            mBinding.tradeView.positionText32.text = "--"
            mBinding.tradeView.positionText33.text = "--"
            mBinding.tradeView.positionText34.text = "--"

        }
    }

    /**
     * 股票交易时间
     */
    private fun setupTimeFragment() {
        // Runs only when the stored STOCK_TRADE_SHOW_TIME flag is on. Any old minute fragment is
        // removed, and a new one is built through the ARouter path with the stock's id, name and
        // type, then shown in the time container.
        if (SpHelper.getBoolOrDefault(this, "sp_data", "STOCK_TRADE_SHOW_TIME", false)) {
            if (timeFragment != null) {
                removeFragment(timeFragment!!)
            }
            mBinding.tradeView.stockTime.show()
            mBinding.tradeView.stockTimeDivider.show()
            stockVo?.let {
                timeFragment = ARouter.getInstance().build("/ethQuotes/activity/EthSingleMinuteFragment")
                        .withParcelable(
                                "CURRENT_SELECTED_STOCK", BaseStockInfo(it.assetId, it.stockName, it.type)
                        ).navigation() as Fragment
            }
            timeFragment?.let { fragment ->
                replaceFragmentSafe(R.id.stock_time, "time_detail") { fragment }
            }
        }
    }

    /**
     * Order matters here: the old entrustProp is compared before it is overwritten, so leaving the
     * empty odd-lot type sets the quantity to one lot, and refreshMaxNum below already sees the
     * new type.
     */
    private fun updateEntrustFlag(entrustFlag: String) {
        handicapFragment?.setEntrustProp(entrustFlag)
        mBinding.tradeView.tradeTypeTv.text = OrderTypeMapper.getOrderTypeText(entrustFlag)
        isEntrustEmpty.set(entrustFlag == "")
        if (entrustProp == "" && entrustFlag != "") {
            mBinding.tradeView.stockNum.setTextAndMoveCursor(
                stockVo?.lotSize.toString()
            )
        }
        entrustProp = entrustFlag
        val p = mBinding.tradeView.stockPrice.text.toString()
        refreshMaxNum(if (p == "null" || p == "" || p == "--") "0" else p)
        // Choosing the empty type resets the quantity to 1 and applies the odd-lot style.
        if (entrustFlag == "") {
            mBinding.tradeView.stockNum.setTextAndMoveCursor("1")
            setOddLotStyle(mBinding.tradeView.lotTv, this)
        }
        setEntrustFlagStatus(entrustFlag)
        mViewModel.refreshPriceTips(mBinding,entrustProp,stockVo)
    }

    /**
     * hasEntrustType is false only for the empty type.
     */
    private fun setEntrustFlagStatus(entrustFlag: String) {
        hasEntrustType.set(entrustFlag != "" && entrustFlag != "")
    }


    /**
     * Requests trade data only when trading is unlocked and either an order is being changed or
     * the price parses to a non-zero number; for example, "0" or "abc" clears the quotes instead.
     * loadMaxBuy runs only when includeSell is true, and nothing happens without stockVo.
     */
    private fun refreshMaxNum(price: String, includeSell: Boolean = true) {
        stockVo?.let { stockData ->
            val priceAmount = price.toDoubleOrNull()

            if (TradeHelper.isTradeUnlocked(this) && (isChangeTrade.get() == true || priceAmount != null && priceAmount != 0.0)) {
                mViewModel.submitTrade(this, stockData,entrustProp, price, isDarkDiskTrade.get()!!)
            } else {
                clearQuotes(includeSell)
            }
            if (includeSell) {
                mViewModel.loadMaxBuy(this, stockData, entrustProp, stockData.lotSize, mBinding.tradeView.maxSellNum)
            }
        }
    }

    fun showUsBeforeTip() {
        TradeUnlockDialogs.createMessageDialog(this, stringOf(R.string.tra_us_before_tip_title),
                stringOf(R.string.tra_us_after_before_tip_content),
                stringOf(R.string.acc_know_it)
        )
    }

    /**
     * Each resume reloads the trade data when trading is unlocked, and asks UserService to refresh
     * the user info.
     */
    override fun onResume() {
        super.onResume()
        if (TradeHelper.isTradeUnlocked(this)) {
            scheduleRefresh()
        }
        UserService.getInstance()?.refreshUserInfo()
    }

    /**
     * Sets the network flag to true and loads the trade data 500 ms later.
     */
    fun scheduleRefresh() {
        networkConnected.set(true)
        postDelayed({ loadTradeData() }, 500L)
    }

    /**
     * Picks the button mode: 4 without a usable code, the parameter's tradeType for a type-1
     * parameter, and 5 otherwise. It then refreshes the view without overwriting the typed price,
     * and reloads both tabs when exactly two exist.
     */
    fun loadTradeData() {
        if (stockCode.isNullOrEmpty() || stockCode == "--") {
            mViewModel.updateBuySellButtons(mBinding, isChangeTrade, 4, resources)
        } else {
            mViewModel.updateBuySellButtons(mBinding, isChangeTrade, tradeParam?.let{
                if(it.type == 1) it.tradeType
                else
                    5
            }?:5, resources)
        }
        updateTradeView(true)
        if (fragments != null && fragments?.size == 2) {
            (fragments?.get(0) as PositionFragment).loadPositionData()
            (fragments?.get(1) as TodayCommissionFragment).loadData()
        }
    }

    /**
     * Runs once per stock, and never while an order is being changed. It stops early when
     * checkStockA handles the stock or the stock is an index; otherwise it sets the quantity to
     * one lot, the restricted (dark) flag and the default type for the category.
     */
    fun initTradeInfo() {
        if (needsRefresh && isChangeTrade.get() != true) {
            needsRefresh = false
            stockVo?.let { stockData ->
                if (!isAMarketUnsupported && mViewModel.checkStockA(this, stockData.type,object : StockTradeViewModel.StockTradeCallback {
                            override fun onConfirm() {
                                if (pendingTradeSearch != null) {
                                    selectTradeSearch(pendingTradeSearch!!)
                                }
                                finish()
                            }
                        })) {
                    return
                }
                if (EthMarketUtils.isIndexCategory(stockData.type)) {
                    TradeUnlockDialogs.createMessageDialog(this,
                            stringOf(R.string.tip),
                            stringOf(R.string.index_not_support_trade),
                            stringOf(R.string.acc_know_it), "", object : TradeUnlockDialogs.MessageDialogListener {
                        override fun onConfirm() {
                            finish()
                        }

                        override fun onCancel() {

                        }
                    })
                    return
                }
                mBinding.tradeView.stockNum.setTextAndMoveCursor(stockData.lotSize.toString())
                // A restricted stock state switches to dark trading with its own lot style.
                isDarkDiskTrade.set(isRestrictedStatus(stockData.stockState))
                if (isDarkDiskTrade.get()!!) {
                    setDarkLotStyle(mBinding.tradeView.lotTv, this)
                }
                mViewModel.bindTradeTypeTitle(stockData, isDarkDiskTrade.get()!!, mBinding)
                if (EthMarketUtils.isOptionCategory(stockData.type) && !isDarkDiskTrade.get()!!) {
                    // the order type that bindTradeTypeTitle names: auction limit in the call auction, else enhanced limit
                    entrustProp = if (EthMarketUtils.isCallAuctionTime()) "g" else "e"
                } else if (EthMarketUtils.isStockCategory(stockData.type)
                        || EthMarketUtils.isFuturesOptionCategory(stockData.type)
                        || EthMarketUtils.isUsMarket(stockData.type)
                        || isDarkDiskTrade.get()!!) {

                    // Stock, futures-option, US and dark trades use type "0"; the type selector
                    // stays visible only for US stocks.
                    entrustProp = "0"
                    if(!EthMarketUtils.isUsMarket(stockData.type)){
                        mBinding.tradeView.tradeTypeLayout.visibility =View.GONE
                    }

                }
            }
            // Runs even without stockVo, showing the text for the current entrustProp.
            mBinding.tradeView.tradeTypeTv.text = OrderTypeMapper.getOrderTypeText(entrustProp)
        }
    }

    /**
     * type is passed through unchanged. With a loaded stock, the quantity is adjusted by market
     * and lot size; otherwise the plain step is used.
     */
    fun applyLotNum(type: Int) {
        hideErrorTips()
        stockVo?.let {
            TradeHelper.adjustVolumeByMarket(mBinding.tradeView.stockNum, it.lotSize, type,stockVo,entrustProp)
        }?: run {
            TradeHelper.stepPrice(mBinding.tradeView.stockNum, type)
        }
    }

    /**
     * Without stockVo there is no price step, so the price stays as it is.
     */
    fun applyPriceStep(type: Int) {
        hideErrorTips()
        stockVo?.let {data->
            TradeHelper.adjustPrice(mBinding.tradeView.stockPrice, data.price, data.type,
                    data.priceStepType, type)
        }
    }

    /**
     * Expanding animates the time panel from 0 to 225 dp and shows the minute fragment, building
     * it on first use. Collapsing waits 300 ms so the animation can run before the views go GONE
     * and the fragment is removed.
     */
    fun toggleTimeView() {
        if (mViewModel.shouldShowTradeTip(this)) {
            mBinding.tradeView.stockTime.visibility = View.VISIBLE
            mBinding.tradeView.stockTimeDivider.visibility = View.VISIBLE
            ViewAnimations.animateHeight(mBinding.tradeView.stockTime, 0, dpToPx(225F))
            if (timeFragment == null) {
                stockVo?.let {
                    timeFragment = ARouter.getInstance().build("/ethQuotes/activity/EthSingleMinuteFragment")
                            .withParcelable(
                                    "CURRENT_SELECTED_STOCK", BaseStockInfo(it.assetId, it.stockName, it.type)
                            ).navigation() as Fragment
                }
            }
            timeFragment?.let { fragment ->
                replaceFragmentSafe(R.id.stock_time, "time_detail") { fragment }
            }
        } else {
            ViewAnimations.collapseHeight(mBinding.tradeView.stockTime)
            postDelayed({ hideTradeTime() }, 300L)
        }
    }

    private fun hideTradeTime() {
        mBinding.tradeView.stockTime.visibility = View.GONE
        mBinding.tradeView.stockTimeDivider.visibility = View.GONE
        removeFragment(timeFragment)
    }

    /**
     * Value 3 opens the unlock dialog without changing the side; any other value becomes
     * entrustBs. When trading is unlocked, validateTrade decides: a false result submits at once,
     * and its callback switches the type to empty through onTextSubmit.
     */
    fun onOrderTypeSelected(orderType: Int) {
        if (orderType == 3) {
            TradeUnlockDialogs.showTradeUnlock(this, this)
        } else {
            entrustBs = orderType
            stockVo?.let {
                if (TradeHelper.isTradeUnlocked(this)) {
                    if (!mViewModel.validateTrade(this, orderType, it, mBinding, entrustProp,isDarkDiskTrade){
                            onTextSubmit("")
                        }) {
                        submitOrder()
                    }
                } else {
                    TradeUnlockDialogs.showTradeUnlock(this, this)
                }
            }
        }

    }

    /**
     * Unlock dialog callbacks show loading while verifying, hide it when done, and schedule a
     * fresh load after success.
     */
    override fun onVerifyStart() {
        showLoading()
    }

    override fun onUnlockSuccess() {
        scheduleRefresh()
    }

    override fun onUnlockFinished() {
        hideLoading()
    }

    /**
     * Fills the quantity from a grid cell. The position (column) and positionType (row) go to
     * calcMaxQty with the lot size and type, but only when hasEnoughQty allows it.
     */
    fun selectPositionNum(positionType: Int, position: Int) {
        hideErrorTips()
        if (!TradeHelper.isTradeUnlocked(this)) {
            TradeUnlockDialogs.showTradeUnlock(this, this)
            return
        }
        stockVo?.let {
            if(mViewModel.hasEnoughQty(this, positionType)){
                val maxNum = mViewModel.calcMaxQty(position, positionType, it.lotSize, entrustProp)
                mBinding.tradeView.stockNum.setTextAndMoveCursor(maxNum.toString())
            }
        }
    }

    /**
     * The menu is not offered for CN stocks, order changes or dark trades; US stocks get the popup
     * that also takes the after/before flag. Without stockVo, a local listener sets the type
     * without refreshing the maximums.
     */
    fun showEntrustTypeMenu() {
        hideErrorTips()
        val view = mBinding.tradeView.tradeTypeTv
        stockVo?.let {
            if (EthMarketUtils.isCnMarket(it.type)) return
            if(isChangeTrade.get()!!)return
            if(isDarkDiskTrade.get()!!)return
            if (EthMarketUtils.isUsMarket(it.type)) {
                TradeDialogs.showUsTradeTypePopup(this,view,entrustProp,isAfterBeforeAllow,this)
            } else {
                TradeDialogs.showTradeTypePopup(this,view,entrustProp,this)
            }
        } ?: run {
            TradeDialogs.showTradeTypePopup(this, view,entrustProp,object : OnTextSubmitListener{
                override fun onTextSubmit(type: String) {
                    entrustProp = type
                    setEntrustFlagStatus(entrustProp)
                    handicapFragment?.setEntrustProp(entrustProp)
                    mBinding.tradeView.tradeTypeTv.text = OrderTypeMapper.getOrderTypeText(type)
                }
            })
        }
    }

    /**
     * Type choices from the popups go through updateEntrustFlag.
     */
    override fun onTextSubmit(type: String) {
        updateEntrustFlag(type)
    }

    fun openQuoSearch(){
        ARouter.getInstance().build("/quo/detailSearch")
                .withBoolean("isTradeSearch", true).navigation()
    }


    /**
     * Appends the count to the page title; for example, a title "T" and num "3" give "T(3)". Any
     * exception while reading the views is caught and ignored.
     */
    fun setTabCount(type: Int, num: String) {
        try {
            if (isBindingInitialized() && mBinding.tabLayout != null) {
                mBinding.tabLayout.getTitleView(type).text = "${mBinding.viewPager.adapter?.getPageTitle(type)}($num)"
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Formats with comma grouping: 1234567 gives "1,234,567", and 0 gives "0".
     */
    fun formatVolume(value: Long): String? {
        val df: DecimalFormat = NumberFormat.getInstance(Locale.CHINA) as DecimalFormat
        df.applyPattern("###,###,###,##0")
        return df.format(value.toDouble())
    }

    /**
     * Fills the 3 by 4 grid: the first number is the row (positionType), the second the column
     * (position).
     */
    private fun refreshPositions() {
        updatePositionText(mBinding.tradeView.positionText11, 1, 1)
        updatePositionText(mBinding.tradeView.positionText12, 1, 2)
        updatePositionText(mBinding.tradeView.positionText13, 1, 3)
        updatePositionText(mBinding.tradeView.positionText14, 1, 4)
        updatePositionText(mBinding.tradeView.positionText21, 2, 1)
        updatePositionText(mBinding.tradeView.positionText22, 2, 2)
        updatePositionText(mBinding.tradeView.positionText23, 2, 3)
        updatePositionText(mBinding.tradeView.positionText24, 2, 4)
        updatePositionText(mBinding.tradeView.positionText31, 3, 1)
        updatePositionText(mBinding.tradeView.positionText32, 3, 2)
        updatePositionText(mBinding.tradeView.positionText33, 3, 3)
        updatePositionText(mBinding.tradeView.positionText34, 3, 4)
    }

    /**
     * A suspended stock only triggers loadStockAsset. The empty type with side 2 goes to
     * submitLotOrder with the raw price and quantity texts. Anything else changes or places the
     * order.
     */
    private fun submitOrder() {
        stockVo?.let {
            if(isSuspendedStatus(it.stockState)){
                mViewModel.loadStockAsset(this,stockCode)
            }else if(entrustProp == "" && entrustBs == 2){
                mViewModel.submitLotOrder(this,stockVo,entrustProp,entrustBs, mBinding.tradeView.stockPrice.text.toString(), mBinding.tradeView.stockNum.text.toString())
            }else{
                if (isChangeTrade.get() == true) {
                    mViewModel.submitOrder(this, it, entrustBs, mBinding, entrustProp, tradeParam?.tradeParamBean?.entrustNoFirst!!)
                } else {
                    mViewModel.placeOrder(this, it, entrustBs, mBinding, entrustProp)
                }
            }

        }
    }

    /**
     * Switches to another stock chosen in search. The same asset is ignored, and index or
     * checkStockA rejections keep the current stock.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectTradeSearch(tradeSearchEvent: TradeSearchEvent) {
        if ((stockVo?.assetId ?: "") == tradeSearchEvent.assetId) return
        if(stockVo !=null){
            handicapFragment?.onTradeSearchEvent(pendingTradeSearch)
        }
        if (EthMarketUtils.isIndexCategory(tradeSearchEvent.type)) {
            TradeUnlockDialogs.createMessageDialog(this,
                    stringOf(R.string.tip),
                    stringOf(R.string.index_not_support_trade),
                    stringOf(R.string.acc_know_it)
            )
            return
        }
        if (mViewModel.checkStockA(this, tradeSearchEvent.type, null)) {
            return
        }
        // Saves the current stock before switching, so the unsupported-stock dialogs can return to
        // it.
        pendingTradeSearch = TradeSearchEvent(stockVo?.assetId ?: "", stockVo?.type ?: 0)

        // needsRefresh makes the new stock's quote result run initTradeInfo again. Today's orders
        // are filtered to the new asset only when the stock code really changes.
        needsRefresh = true
        if (mViewModel.getTodayCommissionFragment() !=null && EthMarketUtils.getStockCode(stockCode) != EthMarketUtils.getStockCode(tradeSearchEvent.assetId)) {
            (mViewModel.getTodayCommissionFragment() as TodayCommissionFragment).setAssetFilter(tradeSearchEvent.assetId, tradeSearchEvent.type)
        }
        /*带过来的条件为空，更换股票后设置为空*/
        entrustProp = ""
        handicapFragment?.setEntrustProp("")
        mBinding.tradeView.tradeTypeLayout.visibility = View.VISIBLE

        isEntrustEmpty.set(false)
        hasEntrustType.set(true)
        mBinding.tradeView.changeTradeTip.visibility = View.GONE

        isChangeTrade.set(false)
        handicapEmpty.set(true)
        mViewModel.updateBuySellButtons(mBinding, isChangeTrade, 5, resources)
        clearQuotes()
        loadTradeParams(true, tradeSearchEvent.assetId)
    }

    /**
     * Price shortcuts: 1 uses the last price, 2 the top buy price and 3 the top sell price from
     * the depth fragment; other indexes do nothing.
     */
    fun showTradeTypeMenu() {
        TradeDialogs.showFollowPricePopup(this, mBinding.tradeView.priceAddIv,object : OnIndexListener {
            override fun onIndexSelected(index: Int) {
                when (index) {
                    1 -> {
                        mBinding.tradeView.stockPrice.setText(stockVo?.price)
                    }
                    2 -> {
                        mBinding.tradeView.stockPrice.setText(handicapFragment?.getTopBuyPrice())
                    }
                    3 -> {
                        mBinding.tradeView.stockPrice.setText(
                                handicapFragment?.getTopSellPrice()
                        )
                    }
                }
            }
        })
    }


    /**
     * On a quote change, the fresh flag drops, the depth fragment is asked for an update, and the
     * minute fragment is rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun quoChangeEvent(quoChangeEvent: QuoChangeEvent) {
        quoteFresh.set(false)
        handicapFragment?.requestQuoteUpdate()
        setupTimeFragment()
    }

    /**
     * Only protocol 2 messages are read. Items 0, 1, 8 and 9 of the first row are taken as code,
     * price, change price and change percent, and are applied only when the code matches stockCode
     * and a stock is loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateStockQuotes(quotesMessageEvent: QuotesMessageEvent) {
        if (quotesMessageEvent.protocolCode != null
                && quotesMessageEvent.protocolCode == 2) {
            val result = GsonHolder.getGson().fromJson(quotesMessageEvent.body, HandicapDataBean::class.java)
            if (result != null && !result.isEmpty()) {
                val subList = result[0]
                val code = subList[0].toString()
                if ((if (code == "null") "" else code) == stockCode) {
                    if (stockVo != null) {
                        val price = subList[1].toString()
                        // A "null" price or change price becomes "", while the change percent maps
                        // "null", "" or "--" to "0" before the title is redrawn.
                        stockVo?.price = if (price == "null") "" else price
                        val changePrice = subList[8].toString()
                        stockVo?.changePrice = if (changePrice == "null") "" else changePrice
                        val changePrc = subList[9].toString()
                        stockVo?.changePrc = if (changePrc == "null" || changePrc == "" || changePrc == "--") "0" else changePrc
                        updateTradeTitle()
                    }
                }
            }
        }
    }

    fun hideErrorTips() {
        mBinding.tradeView.maxBugError.hide()
        mBinding.tradeView.lotPriceTip.hide()
    }

    /**
     * Checks run in order. Locked trading or no stock shows "--"; when canTrade holds, the cell
     * shows the formatted calcMaxQty result; when isQtyNonNegative holds, it shows "0"; anything
     * else shows "--".
     */
    fun updatePositionText(textView: TextView, positionType: Int, position: Int) {
        if (!TradeHelper.isTradeUnlocked(this)) {
            textView.text = "--"
            return
        }
        val vo = stockVo
        if (vo == null) {
            textView.text = "--"
            return
        }
        if (mViewModel.canTrade(positionType)) {
            val maxNum = mViewModel.calcMaxQty(position,positionType,vo.lotSize,entrustProp)
            textView.text = formatVolume(maxNum) ?: "0"
            return
        }

        if (mViewModel.isQtyNonNegative(positionType)) {
            textView.text = "0"
            return
        }
        textView.text = "--"
    }
}
