/*
 * Shows a horizontally paged, looping set of stock detail pages built from a JSON list passed in
 * the launching intent, one NewEthStockDetailFragment per entry. The list is read once in
 * initViewData before the pager adapter is attached, because the adapter's page count and looping
 * flag come from its size. Every page change folds the pager position back to a list index, then
 * refreshes the shared current stock, the toolbar and the view model. Trade data (commission,
 * conditions, positions) is reloaded on resume, on manual refresh and when EventBus events arrive,
 * which requires registerEventBus to run first.
 */
package com.braritor.quotes.detail

import com.braritor.quotes.BR

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.EthBaseActivity2
import com.braritor.litecommonlib.base.event.EthFilterEventBean
import com.braritor.litecommonlib.base.ext.setSingleClickListener
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.data.StockDetailParamBean
import com.braritor.litecommonlib.room.entity.name
import com.braritor.litecommonlib.util.EthMarketUtils
import com.braritor.quotes.R
import com.braritor.quotes.databinding.QoActivityEthStockDetailBinding
import com.braritor.quotes.detail.fragment.NewEthStockDetailFragment
import com.braritor.quotes.detail.model.EthStockDetailViewModel
import com.braritor.server.OptionalService
import com.braritor.server.data.Stock
import com.valbetor.common.base.BaseApplication
import com.valbetor.common.widget.AutoScaleTextView
import com.valbetor.quolib.utils.MarketUtils
import com.valbetor.trade.event.ConditionBuyEvent
import com.valbetor.trade.event.WithdrawConditionEvent

import app.callback2.ApiCallback
import app.pager.attachLazyStateAdapterV1
import app.util.GsonUtils
import lib.app.common.core.utils.getString2
import lib.app.common.core.utils.logVerbose
import app.dialog.TradeUnlockDialogs
import app.quote.format.HandicapLevelBuilder
import app.stock.detail.SelectedStateSetter
import app.stock.techsettings.RecyclerPoolCache
import lib.app.quotes.detail.view.AlertDialog2
import chart.trade.view.setScrollerDuration
import app.stock.ui.setTradeTime
import app.ui.SpHelper
import lib.platform.common.utils.getMarketCode
import lib.platform.common.utils.getStockCode
import app.data.query.StockSearchHelper
import app.trade.data.ValueHolder
import app.user.UserSession

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/ethQuotes/activity/StockDetailActivity")
class EthStockDetailActivity :
    EthBaseActivity2<QoActivityEthStockDetailBinding, EthStockDetailViewModel>() {

    /**
     * Filled only by loadStockList; its entries are mutated in place by name and type lookups, so
     * the pager fragments, currentStock and the toolbar all share the same objects.
     */
    val stockList = arrayListOf<BaseStockInfo>()
    private var currentStock: BaseStockInfo? = null
    private var currentIndex = 0

    // Maps a list index to a page in the middle of the looping pager
    fun toPagerIndex(index: Int) = if (stockList.isEmpty()) index else 400 - 400 % stockList.size + index

    override fun getBindingVariable(): Int {
        return BR.activity
    }

    override fun getViewBinding(): QoActivityEthStockDetailBinding {
        return QoActivityEthStockDetailBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): EthStockDetailViewModel {
        return ViewModelProvider(this).get(EthStockDetailViewModel::class.java)
    }

    /**
     * Returns null while the binding does not exist yet, so callers must handle that case.
     */
    fun getContentView(): View? {
        if (!hasBinding()) return null
        return binding.toolbar
    }

    override fun initViewData() {
        RecyclerPoolCache.clearAll()
        registerEventBus()

        // Must run before the adapter is attached, which reads stockList.size for the page count
        // and for the multi-stock flag.
        loadStockList()
        binding.stocksPager.setScrollerDuration(100)


        binding.stocksPager.attachLazyStateAdapterV1(
            stockList.size, this, stockList.size > 1
        ) {
            NewEthStockDetailFragment().apply {
                arguments = Bundle().apply {
                    // Before each page is built, its entry is updated from the search cache: the
                    // type is kept when the cached t is null, but the name becomes "" when name()
                    // is null.
                    val stock = stockList[it].apply {
                        val stockInfo = StockSearchHelper.getStockByAssetId(assetId)
                        stockInfo?.let { all ->
                            stkType = all.t ?: stkType
                            stkName = all.name() ?: ""
                        }
                    }
                    putParcelable(
                        "CURRENT_SELECTED_STOCK", stock
                    )
                }
            }
        }
        // Starts in the middle band so the user can swipe both ways; with 3 stocks and pageIndex
        // 2, 400 - 400 % 3 = 399, so the page is 401, and 401 % 3 = 2 maps back in onPageSelected.
        binding.stocksPager.setCurrentItem(toPagerIndex(currentIndex), false)
        binding.stocksPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {

                // With one stock the position is used as-is; with several, the modulo turns any
                // looping page back into a list index.
                currentIndex = if (stockList.size > 1) {
                    position % stockList.size
                } else position
                showStock(currentIndex)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        updateNavigationButtons()
    }

    override fun addObserver() {
        super.addObserver()
        // When the quote request completes, the refresh spinner is stopped one second later; the
        // safe call covers the case where no animation was ever created.
        vmObserverDefault(viewModel.stockResultLiveData, false, object : ApiCallback<Stock>() {
            override fun onComplete() {
                super.onComplete()
                binding.toobarLayout.ivRefresh.postDelayed({
                    logVerbose(this, "endRefreshAnimation")
                    refreshAnimator?.end()
                }, 1000L)
            }
        })
        // Sets the trading status text, then overwrites the current stock's name and rebuilds the
        // title in the same "name(code.market)" form as updateToolbar, but only if the incoming
        // name differs.
        viewModel.stockLiveData3.observe(this) {
            it?.let {
                it.setTradeTime(binding.toobarLayout.tvStatus)
            }
            if (currentStock != null && currentStock?.stkName != it?.name) {
                it?.name?.let { name ->
                    currentStock?.let {
                        it.stkName = name
                        binding.toobarLayout.tvStockName.text =
                            it.stkName + "(" + it.assetId.getStockCode() + "." + it.assetId.getMarketCode() + ")"
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateToolbar() {
        // No stock selected: placeholders are shown and the favourite icon is cleared.
        if (currentStock == null) {
            binding.toobarLayout.apply {
                tvStockName.text = "--"
                tvStatus.text = "--"
                ivAddOption.isSelected = false
            }
            return
        }
        currentStock?.let {
            binding.toobarLayout.apply {
                tvStockName.text = it.stkName + "(" + it.assetId.getStockCode() + "." + it.assetId.getMarketCode() + ")"
                // Counts as not a favourite when OptionalService is unavailable.
                ivAddOption.isSelected =OptionalService.get()?.isOptional(it.assetId)?:false

                // The listener is replaced on every call and captures the stock shown at that
                // moment.
                ivAddOption.setSingleClickListener {
                    val optionalApi =OptionalService.get()
                    optionalApi?.toggleOptional(this@EthStockDetailActivity,it.assetId,SelectedStateSetter(this@EthStockDetailActivity))
                }
            }
        }
    }

    private fun refreshViewModelData() {
        // Skipped when the list holds exactly one stock whose type counts as tradable, and also
        // when the user has no trade account.
        if (!(stockList.size ==1 && MarketUtils.isTradableStatus(currentStock?.stkType ?: 0))  && UserSession.hasTradeAccount(this)){
            viewModel.loadTodayCommission()
            viewModel.loadConditionList()
            viewModel.loadDealPositions()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the current index after returning to the screen, so the toolbar and view
        // model match the visible page.
        showStock(currentIndex)
        refreshViewModelData()
    }

    /**
     * Created lazily on the first refresh and reused; only the stock-result observer ends it.
     */
    private var refreshAnimator: ObjectAnimator? = null

    fun refreshStock() {
        // The spinner and the quote reload need a selected stock, but refreshViewModelData below
        // runs even without one.
        currentStock?.let {
            startRefreshAnimation()
            viewModel.loadQuoteDetails(it)
            viewModel.stockLiveData.value = it
        }
        refreshViewModelData()
    }

    /**
     * One full turn every 500 ms, repeated until end() is called.
     */
    private fun startRefreshAnimation() {
        logVerbose(this, "startRefreshAnimation")
        if (refreshAnimator == null) {
            refreshAnimator = ObjectAnimator.ofFloat(
                binding.toobarLayout.ivRefresh, "rotation", 0f, 360f
            ).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 500L
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
            }
        }
        refreshAnimator?.start()

    }

    fun showKnowItDialog() {
        // Throws NullPointerException if called before any stock has been shown.
        val data = currentStock!!
        TradeUnlockDialogs.createMessageDialog(
            this,
            "",
            data.stkName,
            getString2(R.string.acc_know_it),
            "",
            null,
            Gravity.CENTER
        )

    }

    private fun updateNavigationButtons() {
        // INVISIBLE keeps the arrows' space in the toolbar, so the title stays in place when there
        // is only one stock.
        if (stockList.size > 1) {
            binding.toobarLayout.ivNext.visibility = View.VISIBLE
            binding.toobarLayout.ivPrevious.visibility = View.VISIBLE
            binding.toobarLayout.llPrevious.visibility = View.VISIBLE
            binding.toobarLayout.llNext.visibility = View.VISIBLE
        } else {
            binding.toobarLayout.ivNext.visibility = View.INVISIBLE
            binding.toobarLayout.ivPrevious.visibility = View.INVISIBLE
            binding.toobarLayout.llPrevious.visibility = View.INVISIBLE
            binding.toobarLayout.llNext.visibility = View.INVISIBLE
        }
        // The listener is never removed, so the name is re-checked on every layout pass of the
        // title.
        binding.toobarLayout.tvStockName.viewTreeObserver.addOnGlobalLayoutListener {
            ellipsizeStockName(binding.toobarLayout.tvStockName, this@EthStockDetailActivity)
        }
    }

    // Shortens the stock name so that the "(code.market)" suffix stays visible
    private fun ellipsizeStockName(tv: AutoScaleTextView, activity: EthStockDetailActivity) {
        // Needs a laid-out TextView and a selected stock; otherwise the text is left unchanged.
        val layout = tv.layout ?: return
        currentStock?: return
        // Number of characters that the TextView hid with its own ellipsis on the last line.
        val ellipsisCount = layout.getEllipsisCount(layout.lineCount - 1)
        if (ellipsisCount == 0) return

        val visibleText = tv.text.substring(0, tv.text.length - ellipsisCount)
        val visibleTextWithElipsize = visibleText + "..."
        // Width of the text that actually fits, including the ellipsis, is used as the total width
        // budget.
        val totalAvailWidth = tv.paint.measureText(visibleTextWithElipsize)

        val data = currentStock!!
        val code = data.assetId.getStockCode().toString()
        val market = data.assetId.getMarketCode().toString()

        val stockName = data.stkName ?: ""

        val nameTruncate = "($code.$market)"
        // Reserves room for the "(code.market)" suffix and the "...", leaving the rest of the
        // budget for the name.
        val availWidth =
            totalAvailWidth - tv.paint.measureText("$nameTruncate...")

        var temp = stockName
        // Drops one trailing character at a time until the name fits the remaining width.
        while (tv.paint.measureText(temp) > availWidth) {
            temp = temp.substring(0, temp.length - 1)
        }
        val newText = temp + "..." + "($code.$market)"
        tv.text = "$newText"

    }

    private fun showTradeGuideDialog() {
        // Shown at most once: the "sp_data" flag is written before the dialog opens, and
        // fund-category types and inaccessible markets never trigger it; the check runs on each
        // showStock.
        if (!SpHelper.getBoolOrDefault(
                BaseApplication.getAppContext(), "sp_data", "KLINE_IS_TRADE_DETAIL_BUTTOM_DIALOG", false
            ) && !EthMarketUtils.isFundCategory(currentStock?.stkType ?: 0) && HandicapLevelBuilder.isMarketAccessible(
                BaseApplication.getAppContext(), currentStock?.stkType
            )
        ) {
            SpHelper.putBool(
                BaseApplication.getAppContext(), "sp_data", "KLINE_IS_TRADE_DETAIL_BUTTOM_DIALOG", true
            )
            AlertDialog2(this).show()
        }
    }

    private fun showStock(index: Int) {
        // index must be a valid list position; the entry then gets the same cache update as when
        // its page is built.
        currentStock = stockList[index]
        StockSearchHelper.getStockByAssetId(currentStock!!.assetId)?.let {
            currentStock!!.stkType = it.t ?: currentStock!!.stkType
            currentStock!!.stkName = it.name() ?: ""
        }
        currentIndex = index
        updateToolbar()
        // The view model receives the same mutable object held in stockList.
        viewModel.updateStock(currentStock!!)
        showTradeGuideDialog()
    }

    fun showNextStock() {
        if (stockList.size <= 1) return
        // Wraps around, so with 3 stocks index 2 goes to 0; the jump is not animated, and
        // onPageSelected then calls showStock.
        currentIndex++
        if (currentIndex >= stockList.size) {
            currentIndex = 0
        }
        binding.stocksPager.setCurrentItem(toPagerIndex(currentIndex), false)
    }

    fun showPreviousStock() {
        if (stockList.size <= 1) return
        // Wraps from 0 to the last index.
        currentIndex--
        if (currentIndex < 0) {
            currentIndex = stockList.size - 1
        }
        binding.stocksPager.setCurrentItem(toPagerIndex(currentIndex), false)
    }

    fun openSearch() {
        ARouter.getInstance().build("/quo/detailSearch").navigation()
    }

    private fun loadStockList() {
        ARouter.getInstance().inject(this) //also init parameters

        var json = intent.getStringExtra("ETH_STOCK_LIST_PARAM")
        var listData:StockDetailParamBean? = null
        // A missing extra or malformed JSON leaves listData null, so the list stays empty.
        try {
            listData = GsonUtils.getGson().fromJson(json, StockDetailParamBean::class.java)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        if (listData == null || listData.dataList.isEmpty()) {
            return
        }
        // Each entry starts from a placeholder BaseStockInfo("", "", -1) and is filled by format.
        stockList.addAll(listData.dataList.map {
            BaseStockInfo(
                "", "", -1
            ).apply {
                format(it)
            }
        })
        // Used as the starting list index when the pager's first page is chosen in initViewData.
        currentIndex = listData.pageIndex

    }

    /**
     * All condition events from trading reload only the condition list and, unlike
     * refreshViewModelData, do not check the trade account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateConditionBuyEvent(conditionBuyEvent: ConditionBuyEvent) {
        viewModel.loadConditionList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConditionEvent(conditionEvent: ValueHolder) {
        viewModel.loadConditionList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWithdrawConditionEvent(event: WithdrawConditionEvent) {
        viewModel.loadConditionList()
    }

    /**
     * The event may be null; its contents are not read, and any event triggers the reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEthFilterEvent(event: EthFilterEventBean?) {
        //刷新今日已成 和 持仓
        viewModel.loadTodayCommission()
        viewModel.loadDealPositions()
    }
}
