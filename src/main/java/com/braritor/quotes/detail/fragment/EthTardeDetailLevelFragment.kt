/*
 * Shows a live trade-detail panel for the selected stock: recent trades in the left list (volume
 * adapter) and price rows in the right list, each capped to a selectable row count. A stock-detail
 * emission sets the period and previous close and requests a volume snapshot. That snapshot is
 * trimmed, reversed and padded before display, and only then are pushed quote events accepted.
 * Each event is parsed into TradeVolume rows, throttled through the back-pressure manager and
 * merged into the visible list. Tapping either list opens the full detail screen with that list's
 * index.
 */
package com.braritor.quotes.detail.fragment

import com.braritor.quotes.BR

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.lib.kit.util.dpToPx
import app.base.lib.kit.util.logVerbose
import app.base.lib.kit.util.resource
import app.stock.techsettings.RecyclerPoolCache
import chart.trade.view.bindClickGesture
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent
import com.braritor.quotes.R
import com.braritor.quotes.databinding.FragmentEthTradeDetailLevelBinding
import com.braritor.quotes.detail.adapter.EthTradeDetailPriceAdapter
import com.braritor.quotes.detail.adapter.EthTradeDetailVolumeAdapter
import com.braritor.quotes.detail.model.EthTradeDetailViewModle
import com.braritor.quotes.detail.util.DataBackPressureManager
import com.braritor.server.data.TradeVolume
import com.braritor.server.data.TradeVolumeProxy
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

@Route(path = "/ethQuotes/fragment/EthTardeDetailLevelFragment")
class EthTardeDetailLevelFragment : BaseTradeLevelFragment<FragmentEthTradeDetailLevelBinding, EthTradeDetailViewModle>(){

    companion object{
        /**
         * Fields in each pushed row are matched to these names by position and injected into
         * TradeVolume; extra fields are ignored, and a shorter row leaves the later columns unset.
         */
        private val COLUMN_NAMES = arrayOf("time", "price", "volume", "type", "up")

        val columnNames: Array<String>
            get() = COLUMN_NAMES
    }
    /**
     * Written on the main thread once the first snapshot is shown and read on the EventBus posting
     * thread, so live rows are dropped until a snapshot exists to merge into.
     */
    @Volatile
    private var detailActive = false

    /**
     * Stays null until the first stock-detail emission; while null, onStockSelected skips the
     * volume request and openTradeDetail falls back to period 2.
     */
    private var periodType: Int? = null

    private val detailLevels =  resource().getIntArray(R.array.stock_bs_detail_level)
    /**
     * Number of rows shown in each list; it drives both trimming and front padding.
     */
    private var visibleCount = 10
    private var rowHeight = dpToPx(26f)

    private val priceAdapter = EthTradeDetailPriceAdapter(R.layout.layout_trade_detail_price_item)
    val volumeAdapter = EthTradeDetailVolumeAdapter(R.layout.layout_trade_detail_volume_item)
    var tradeVolumes: MutableList<TradeVolume> = ArrayList()
    private val volumeProxy = TradeVolumeProxy()

    private val backPressureManager = DataBackPressureManager<TradeVolume>(this)

    override fun getBindingVariableId(): Int = BR.fragment


    @SuppressLint("ClickableViewAccessibility")
    override fun initChildViews() {
        super.initChildViews()
        setEventEnabled(true)
        //recycler pool
        RecyclerPoolCache.attachRecycledPool("layout_trade_detail_price_item", mBinding.recyclerLeft, 40)
        RecyclerPoolCache.attachRecycledPool("layout_trade_detail_volume_item", mBinding.recyclerLeft, 40)

        mBinding.recyclerRight.adapter = priceAdapter
        mBinding.recyclerLeft.adapter = volumeAdapter
        (mBinding.recyclerLeft.itemAnimator)?.let {
            // Zero durations and no change animations keep the frequent setNewData calls from
            // animating the list.
            it.addDuration = 0L
            it.changeDuration = 0L
            it.moveDuration = 0L
            it.removeDuration = 0L
            (it as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // The left list opens index 0 and the right list opens index 1, forwarding this fragment's
        // arguments.
        mBinding.recyclerLeft.bindClickGesture { openTradeDetail(0) }
        mBinding.recyclerRight.bindClickGesture { openTradeDetail(1) }
    }

    private fun openTradeDetail(index: Int) {
        ARouter.getInstance()
            .build("/ethQuotes/activity/stockTradeDetail")
            .with(arguments)
            .withInt("TRADE_DETAIL_INDEX", index)
            .withInt("PeriodType", periodType ?: 2)
            .navigation()
    }


    override fun onStockSelected(stock: BaseStockInfo?) {
        stock?.also {
            periodType?.apply {
                // Requests the largest size option, or the selected size when no options exist.
                // The call runs only once periodType is known; the ticker starts either way.
                viewModel.requestVolume(selectedStock?.assetId, null, getSizeOptions().maxOrNull() ?: getSelectedSize(), periodType)
            }
            viewModel.startTicker(stock.assetId)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun updateRecyclerHeight(size: Int) {
        // A new size differs from visibleCount, so data is requested again before the base class
        // applies the height. Both adapters are then rebound to the new row height.
        if (getSelectedSize() != size){
            onStockSelected(selectedStock)
        }
        super.updateRecyclerHeight(size)
        priceAdapter.notifyDataSetChanged()
        volumeAdapter.notifyDataSetChanged()
    }

    override fun getSelectedSize(): Int {
        return visibleCount
    }

    override fun getItemHeight(): Int {
        return rowHeight
    }

    override fun getSizeOptions(): IntArray {
        return detailLevels
    }

    override fun onSizeSelected(size: Int) {
        visibleCount = size
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun subscribe(quotesMessageEvent: QuotesMessageEvent) {
        // Events that arrive while the fragment is not resumed are discarded, not queued.
        if (this.lifecycle.currentState != Lifecycle.State.RESUMED) return
        // Any parse error drops the whole event after printing the stack trace, for example a row
        // with no "||" that makes contents[1] throw.
        try {
            val protocolCode = quotesMessageEvent.protocolCode
            // Codes 97, 43 and 53 carry trade details. The body is a JSON array whose first
            // element is an array of strings like "A||t|p|v|type|up". For the selected asset A,
            // that string yields time=t, price=p, volume=v, type and up.
            if (detailActive && (protocolCode == 97 || protocolCode == 43 || protocolCode == 53)) {//明细数据
                logVerbose(this, "明细 subscribe 97 : " + quotesMessageEvent.body)
                val jsonArray = JSONArray(quotesMessageEvent.body)
                val datas = jsonArray.getJSONArray(0)
                val len = datas.length()
                var str: String
                val value = mutableListOf<TradeVolume>()
                for (i in 0 until len) {
                    str = datas.optString(i)
                    val contents: List<String> = str.split("||")
                    val assetId = contents[0]
                    var detailDatas: Array<String>
                    // Rows for any other asset are skipped.
                    if (TextUtils.equals(selectedStock?.assetId, assetId)) {
                        val volume = volumeProxy.newInstance()
                        detailDatas = contents[1].split("|").toTypedArray()
                        val tempLen = min(detailDatas.size, COLUMN_NAMES.size)
                        for (index in 0 until tempLen) {
                            volumeProxy.inject(volume, COLUMN_NAMES[index], detailDatas[index])
                        }
                        value.add(volume)
                    }
                }
                backPressureManager.addItems(value)
            }
        } catch (t: Throwable) {
            // Rows already added to value are discarded too, because addItems is never reached.
            t.printStackTrace()
        }
    }

    /**
     * Pads the front of the list in place with isNull placeholders until it holds visibleCount
     * rows. For example, with 10 visible and 7 trades, 3 placeholders go before the real rows. The
     * caller's list, here tradeVolumes itself, keeps the placeholders.
     */
    private fun fillEmptyVolumes(datas: MutableList<TradeVolume>): List<TradeVolume> {
        var add = getSelectedSize() - datas.size
        while (add > 0){
            datas.add(0, TradeVolume().apply { isNull = true })
            add --
        }
        return datas
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEthTradeDetailLevelBinding {
        return FragmentEthTradeDetailLevelBinding.inflate(inflater, container, false)
    }

    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        stockDetailViewModel?.stockLiveData3?.observe(this, {
            // A missing period defaults to 2, and "null", "" or "--" become 0. The value is parsed
            // through Float so that "1.0" gives 1.
            val periodText = (it?.field_curr_us_period ?: 2).toString()
            val newPeriod = (if (periodText != "null" && periodText != "" && periodText != "--") periodText else "0")
                .toFloat().toInt()
            // Only the current stock's data applies. Both adapters get its previous close as base
            // price, and a new snapshot is requested only on the first period or a period change.
            if (selectedStock?.assetId == it?.assetid && it != null) {
                volumeAdapter.basePrice = it.preclose?.toDoubleOrNull()
                priceAdapter.basePrice = it.preclose?.toDoubleOrNull()
                if (periodType == null || periodType != newPeriod) {
                    periodType = newPeriod
                    viewModel.requestVolume(it.assetid, null, getSelectedSize(), newPeriod)
                }
            }
        })
        viewModel.volumeData.observe(this, {
            it?.let {
                // The list is trimmed to visibleCount and reversed off the main thread, so the
                // snapshot's first entry ends up last, where live rows are appended.
                viewModel.launch(Dispatchers.IO){
                    val newList = ArrayList<TradeVolume>()
                    newList.addAll(it.take(getSelectedSize()))
                    newList.reverse()
                    // Replacing tradeVolumes before setting detailActive keeps live merges from
                    // running against the old list.
                    launch(Dispatchers.Main){
                        tradeVolumes = newList
                        volumeAdapter.setNewData(fillEmptyVolumes(tradeVolumes))
                        detailActive = true
                    }
                }
            }
        })
        viewModel.priceData.observe(this, {
            // Trims the list to visibleCount by a subList view when it is longer.
            priceAdapter.setNewData(if (it.size <= getSelectedSize()) it else it.subList(0, getSelectedSize()))
        })
        // Collection pauses while the fragment is not resumed. Padding placeholders sit at the
        // front, so takeLast discards them first: 10 rows with 3 placeholders plus 2 new items
        // make 12, and the last 10 keep 1 placeholder.
        lifecycleScope.launchWhenResumed {
            // merge the throttled live rows into the visible list, keeping only the newest ones
            backPressureManager.flow.collect { items ->
                tradeVolumes = (tradeVolumes + items).takeLast(getSelectedSize()).toMutableList()
                volumeAdapter.setNewData(fillEmptyVolumes(tradeVolumes))
            }
        }
    }



    override fun createViewModel(): EthTradeDetailViewModle {
        return ViewModelProvider(this).get(EthTradeDetailViewModle::class.java)
    }

}
