/*
 * Keeps a trade-by-trade volume list for the selected stock: a fetched snapshot first, then pushed
 * quote messages. On selection, onStockSelected asks the view model for 40 records, and the
 * volumeData observer reverses their order, replaces the adapter data and only then sets
 * pushEnabled. Events from EventBus are parsed into TradeVolume objects and handed to the
 * back-pressure manager, whose flow is collected while resumed and appended to the adapter. Each
 * snapshot, appended batch or change in the view's height scrolls to the last row. Taps either
 * open the trade detail screen or ask the parent minute fragment to refresh.
 */
package com.braritor.quotes.detail.fragment

import com.braritor.quotes.BR

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseStockHolderFragment2
import com.braritor.quotes.databinding.FragmentEthTradeDetailVolumeRightBinding
import com.braritor.quotes.detail.adapter.EthTradeDetailVolumeRightAdapter
import com.braritor.quotes.detail.model.EthTradeDetailViewModle
import com.braritor.quotes.detail.util.DataBackPressureManager
import com.braritor.server.data.TradeVolume
import com.braritor.server.data.TradeVolumeProxy
import com.valbetor.quolib.utils.MarketUtils
import app.util.logVerbose
import chart.trade.view.bindClickGesture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import kotlin.math.min

/**
 * 逐笔明细
 */
@Route(path = "/ethQuotes/fragment/EthTradeDetailRightFragment")
class EthTradeDetailVolumeRightFragment : BaseStockHolderFragment2<FragmentEthTradeDetailVolumeRightBinding, EthTradeDetailViewModle>(), View.OnLayoutChangeListener {
    /**
     * Written on the main thread and read on whichever thread posts the event, hence volatile;
     * stays false until the first snapshot is in the adapter, so no pushed rows are appended
     * before it.
     */
    @Volatile
    private var pushEnabled = false

    /**
     * Null until the first layout, so the first layout change always scrolls to the bottom.
     */
    private var cachedHeight: Int? = null
    /**
     * The previous close last given to the adapter as basePrice; kept so the adapter is touched
     * only when the value changes.
     */
    private var preclose: Double? = null
    val adapter = EthTradeDetailVolumeRightAdapter(R.layout.layout_trade_detail_volume_item_new)
    private val volumeProxy = TradeVolumeProxy()
    /**
     * Defaults to 2 unless the "PeriodType" argument replaces it; sent both with the volume
     * request and to the detail screen.
     */
    private var periodType = 2
    private val backPressureManager = DataBackPressureManager<TradeVolume>(this)

    /**
     * Holds the snapshot in reversed order; cleared and refilled on the IO dispatcher before the
     * adapter receives it on the main thread.
     */
    var volumes: MutableList<TradeVolume> = mutableListOf()

    override fun getBindingVariableId(): Int = BR.fragment
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun subscribe(quotesMessageEvent: QuotesMessageEvent) {
        // Events arriving while the fragment is not resumed are dropped, not queued.
        if (lifecycle.currentState !== Lifecycle.State.RESUMED) {
            return
        }
        try {
            if (!pushEnabled) return
            when (quotesMessageEvent.protocolCode) {
                // The three codes share one body format: a JSON array whose first element is an
                // array of strings shaped "assetId||v0|v1|...", so "X||a|b|c" yields asset X with
                // values a, b and c.
                97, 43, 53 -> {
                    logVerbose(this, "明细 subscribe 97 : " + quotesMessageEvent.body)
                    val arrStocks = JSONArray(quotesMessageEvent.body)
                    val jsonArray = arrStocks.getJSONArray(0)
                    val size = jsonArray.length()

                    val volumes = arrayListOf<TradeVolume>()
                    for (i in 0 until size) {
                        val json = jsonArray.optString(i)
                        val arrLines = json.split("||").toTypedArray()
                        val assetId = arrLines[0]
                        // Rows for other assets are skipped; with no selected stock no row
                        // matches.
                        if (TextUtils.equals(selectedStock?.assetId, assetId)) {
                            val info = volumeProxy.newInstance()

                            // values are matched to the level keys by position
                            val values = arrLines[1].split("|").toTypedArray()
                            // Stays within both arrays: five values and three column names inject
                            // only the first three.
                            val count = min(values.size, EthTardeDetailLevelFragment.columnNames.size)
                            for (j in 0 until count) {
                                volumeProxy.inject(info, EthTardeDetailLevelFragment.columnNames[j], values[j])
                            }
                            volumes.add(info)
                        }
                    }
                    // The batch is passed on even when no row matched.
                    backPressureManager.addItems(volumes)
                }
            }
        } catch (throwable: Throwable) {
            // Any parse failure, such as a missing "||" part or malformed JSON, discards the whole
            // message.
            throwable.printStackTrace()
        }

    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEthTradeDetailVolumeRightBinding = FragmentEthTradeDetailVolumeRightBinding.inflate(inflater, container, false)

    override fun createViewModel(): EthTradeDetailViewModle = ViewModelProvider(this).get(EthTradeDetailViewModle::class.java)

    override fun initChildViews() {
        // The period type comes from the arguments when present, otherwise the current value is
        // kept.
        arguments.let {
            if (it != null) {
                it.getInt("PeriodType", periodType)
            } else {
                periodType
            }.let {
                periodType = it
            }
        }
        mBinding.recyclerList.adapter = adapter
        mBinding.recyclerList.setHasFixedSize(true)
        mBinding.recyclerList.isNestedScrollingEnabled = false

        (mBinding.recyclerList.itemAnimator)?.apply {
            addDuration = 0
            changeDuration = 0
            moveDuration = 0
            removeDuration = 0
            (this as SimpleItemAnimator).supportsChangeAnimations = false
        }

        mBinding.recyclerList.bindClickGesture {
            // A missing stock type counts as 0.
            if (MarketUtils.isCode120To140(selectedStock?.stkType ?: 0)) {
                openTradeDetail()
            } else {
                if (parentFragment is EthMinuteFragment) {
                    with(parentFragment as EthMinuteFragment) {
                        refreshTradeFile()
                    }
                }
            }
        }
        setEventEnabled(true)
        mBinding.recyclerList.addOnLayoutChangeListener(this)
    }

    override fun onStockSelected(stock: BaseStockInfo?) {
        if (stock != null) {
            // Only a non-null selection triggers the request; it uses selectedStock's asset id, a
            // count of 40 and the current period, and the result arrives through volumeData.
            viewModel.requestVolume(selectedStock?.assetId, null, 40, periodType)
        }
    }

    /* The empty-list text takes a tap as the list does */
    fun onTextClick() {
        if (MarketUtils.isCode120To140(selectedStock?.stkType ?: 0)) {
            openTradeDetail()
        } else {
            (parentFragment as? EthMinuteFragment)?.refreshTradeFile()
        }
    }

    fun openTradeDetail() {
        // Forwards this fragment's arguments together with index 0 and the period type.
        ARouter.getInstance().build("/ethQuotes/activity/stockTradeDetail").with(arguments).withInt("TRADE_DETAIL_INDEX", 0).withInt(
            "PeriodType",
            periodType
        ).navigation()
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        view?.let {
            // Scrolling only on a height change keeps ordinary relayouts from jumping the list.
            if (cachedHeight != it.height) {
                cachedHeight = it.height
                scrollToBottom()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.recyclerList.removeOnLayoutChangeListener(this)
    }

    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        // An unparsable previous close becomes null and is passed to the adapter as such.
        stockDetailViewModel?.stockLiveData3?.observe(this) { stock ->
            val preclose = stock?.preclose?.toDoubleOrNull()
            if (this.preclose != preclose) {
                this.adapter.basePrice = preclose
                this.preclose = preclose
            }
        }
        viewModel.volumeData.observe(this) {
            if (it != null) {
                // The copy is reversed off the main thread; replaceData must run before
                // pushEnabled is set so pushed batches land after the snapshot.
                viewModel.launch(Dispatchers.IO) {
                    volumes.clear()
                    val mutableList = mutableListOf<TradeVolume>()
                    mutableList.addAll(it)
                    mutableList.reverse()
                    volumes.addAll(mutableList)
                    launch(Dispatchers.Main) {
                        adapter.replaceData(volumes)
                        scrollToBottom()
                        pushEnabled = true
                    }
                }
            }
        }
        // Collection pauses whenever the fragment is not resumed, matching the guard in subscribe.
        lifecycleScope.launchWhenResumed {
            backPressureManager.flow.collect { items ->
                adapter.addData(items)
                scrollToBottom()
            }
        }
    }

    fun hideEmptyView() {
        mBinding.textView.isVisible = false
    }

    fun showEmptyView() {
        mBinding.textView.isVisible = true
    }

    fun scrollToBottom() {
        // Guards against scrolling to position -1 on an empty list.
        if (adapter.itemCount > 0) {
            mBinding.recyclerList.scrollToPosition(adapter.itemCount - 1)
        }
    }

    companion object
}
