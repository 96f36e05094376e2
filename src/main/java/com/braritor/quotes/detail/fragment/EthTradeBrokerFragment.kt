/*
 * Shows a broker queue for the selected stock as two lists, fed both by view-model LiveData and by
 * quote push events. Push events that arrive while the fragment is resumed are parsed into
 * BrokerQueueData lists, emitted into two shared flows, and sampled every 300 ms into collectors
 * started in observeUiChangeEvents. Those collectors must already be running when the flows emit,
 * because values emitted with no subscriber are dropped. The row count of each list comes from
 * levelCount, and updateRecyclerHeight passes it on to both adapters.
 */
package com.braritor.quotes.detail.fragment

import com.braritor.quotes.BR

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent
import com.braritor.quotes.R
import com.braritor.quotes.databinding.FragmentEthTradeBrokerLevelBinding
import com.braritor.quotes.detail.adapter.EthTraderBrokerAdapter
import com.braritor.quotes.detail.bean.BrokerQueueData
import com.braritor.quotes.detail.bean.format
import com.braritor.quotes.detail.model.EthEthTradeBrokerViewModel
import app.stock.techsettings.RecyclerPoolCache
import app.quote.handicap.BrokerQueueCollector
import app.quote.handicap.BrokerQueueSideCollector
import app.util.ScreenUtils
import app.base.lib.kit.util.resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

/**
 * 经纪队列
 */
@Route(path = "/ethQuotes/fragment/EthTradeBrokerFragment")
class EthTradeBrokerFragment : BaseTradeLevelFragment<FragmentEthTradeBrokerLevelBinding, EthEthTradeBrokerViewModel>() {


    /**
     * Row count per list, 10 until onSizeSelected stores another value; getSelectedSize returns
     * it.
     */
    private var levelCount = 10

    /**
     * Converted once when the fragment is constructed, so 26dp becomes a fixed pixel height for
     * every row.
     */
    private var itemHeight = ScreenUtils.dpToPx(26f)

    //买方
    val buyAdapter = EthTraderBrokerAdapter()

    //卖方
    val sellAdapter = EthTraderBrokerAdapter()

    private val buyFlow = MutableSharedFlow<List<BrokerQueueData>>()
    private val sellFlow = MutableSharedFlow<List<BrokerQueueData>>()

    override fun getBindingVariableId() = BR.fragment

    override fun initChildViews() {
        super.initChildViews()
        setEventEnabled(true)
        // Shares a recycled view pool under this key, capped at 40 views.
        RecyclerPoolCache.attachRecycledPool("item_trade_broker_item", mBinding.recyclerLeft, 40)
        RecyclerPoolCache.attachRecycledPool("item_trade_broker_item", mBinding.recyclerLeft, 40)
        mBinding.recyclerLeft.adapter = buyAdapter
        mBinding.recyclerRight.adapter = sellAdapter
        // Both lists start with the current levelCount rows.
        buyAdapter.setItemCount(getSelectedSize())
        sellAdapter.setItemCount(getSelectedSize())
    }

    /**
     * 改变列表高度
     */
    override fun updateRecyclerHeight(size: Int) {
        super.updateRecyclerHeight(size)
        buyAdapter.setItemCount(size)
        sellAdapter.setItemCount(size)
    }

    override fun getSelectedSize(): Int {
        return levelCount
    }

    /**
     * 获取单个的高度
     */
    override fun getItemHeight(): Int {
        return itemHeight
    }

    //获取选项
    override fun getSizeOptions(): IntArray {
        return resource().getIntArray(R.array.stock_bs_broker_level)
    }

    override fun onSizeSelected(size: Int) {
        // Only stores the count; the adapters change when updateRecyclerHeight runs.
        levelCount = size
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: QuotesMessageEvent) {
        // Events run on the posting thread, and any that arrive while the fragment is not resumed
        // are ignored.
        if (lifecycle.currentState != Lifecycle.State.RESUMED) return
        try {
            when (event.protocolCode) {
                // Only protocol code 18 is handled, and other codes fall through.
                18 -> {
                    val body = JSONArray(event.body)
                    val newAssetId = body.optJSONArray(0)
                    // The first element of the first array must match the selected stock's
                    // assetId. If that element is missing, optJSONArray gives null, and the
                    // exception it causes is caught below.
                    if (selectedStock?.assetId != newAssetId.optString(0)) return
                    val data = body.getJSONArray(0)
                    //经纪队列
                    val buyQueue = data.optString(1)
                    // optString gives an empty string for a missing field, which yields an empty
                    // list.
                    val sellQueue = data.optString(2)
                    // Entries are separated by "||" and fields by "|". For example, "3|A||4|B"
                    // yields (3,"A") and (4,"B"). Empty entries, as from an empty queue string,
                    // are skipped.
                    val buyQueueArray = buyQueue.split("||").filter { it.isNotEmpty() }
                    val sellQueueArray = sellQueue.split("||").filter { it.isNotEmpty() }
                    val addBuyQueue = mutableListOf<BrokerQueueData>()
                    val addSellQueue = mutableListOf<BrokerQueueData>()
                    for (queue in buyQueueArray) {
                        val queueSplit = queue.split("|")
                        BrokerQueueData().apply {
                            // The count is parsed through Short, so a non-numeric or out-of-range
                            // value, or an entry without a second field, throws and drops the
                            // whole event. For example, "3|A" becomes format(3, "A", visible).
                            format(queueSplit[0].toShort().toInt(), queueSplit[1], viewModel.isQueueVisible())
                            addBuyQueue.add(this)
                        }
                    }
                    for (queue in sellQueueArray) {
                        val queueSplit = queue.split("|")
                        BrokerQueueData().apply {
                            format(queueSplit[0].toShort().toInt(), queueSplit[1], viewModel.isQueueVisible())
                            addSellQueue.add(this)
                        }
                    }
                    // A MutableSharedFlow created with no replay or buffer suspends emit until
                    // every current collector takes the value.
                    viewModel.launch {
                        buyFlow.emit(addSellQueue)
                        sellFlow.emit(addBuyQueue)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A stock change needs no work here, because onEvent checks selectedStock on each event.
     */
    override fun onStockSelected(stock: BaseStockInfo?) {
        // 空实现
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEthTradeBrokerLevelBinding {
        return FragmentEthTradeBrokerLevelBinding.inflate(inflater)
    }

    override fun createViewModel(): EthEthTradeBrokerViewModel {
        return ViewModelProvider(this).get(EthEthTradeBrokerViewModel::class.java)
    }

    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        // A full snapshot from the view model replaces the data in both adapters.
        viewModel.getBrokerQueueLiveData().observe(this) {
            it?.let {
                buyAdapter.setNewData(it.buyQueue)
                sellAdapter.setNewData(it.sellQueue)
            }
        }

        // Both collections live in lifecycleScope, so they are cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            // sample(300) passes on only the latest list in each 300 ms window. For example, five
            // events in 100 ms reach the collector as one update.
            launch { buyFlow.sample(300).flowOn(Dispatchers.Main).collect(BrokerQueueCollector(this@EthTradeBrokerFragment)) }
            launch { sellFlow.sample(300).flowOn(Dispatchers.Main).collect(BrokerQueueSideCollector(this@EthTradeBrokerFragment)) }
        }
    }
}
