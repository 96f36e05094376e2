/*
 * Shows the trade-by-trade volume list for one asset, joining paged history with live pushes.
 * initView reads the stock from the arguments, sets up the list and requests the detail and the
 * first page. Each history page arrives through volumeData, is reversed and inserted at the top.
 * Live pushes from the event bus are parsed, kept only for this asset, and appended at the end
 * through the back-pressure manager's flow. After every change a time-to-row index is rebuilt off
 * the main thread, and the list follows new rows only while the user is already at the bottom.
 */
package com.braritor.quotes.detail.fragment

import com.braritor.quotes.BR

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.http.databean.QuoDetailsBean
import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent
import com.braritor.quotes.R
import com.braritor.quotes.databinding.FragmentEthTradeDetailVolumeBinding
import com.braritor.quotes.detail.EthTradeDetailActivity
import com.braritor.quotes.detail.adapter.EthTradeDetailVolumeAdapter2
import com.braritor.quotes.detail.model.EthTradeDetailViewModle
import com.braritor.quotes.detail.util.DataBackPressureManager
import com.braritor.quotes.detail.view.EthTradeDetailTimeSelectDialog
import com.braritor.server.data.TradeVolume
import com.braritor.server.data.TradeVolumeProxy
import com.braritor.server.data.getTimeStr
import com.valbetor.quolib.utils.MarketUtils
import app.base.common.util.log.logVerbose
import app.ui.ToastHelper
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import java.util.concurrent.ConcurrentHashMap

class EthTradeDetailVolumeFragment
    : EthBaseFragment2<FragmentEthTradeDetailVolumeBinding, EthTradeDetailViewModle>() {
    var stockInfo: BaseStockInfo? = null
    var assetId: String? = null

    // Set only for stock types that pass MarketUtils.isCode110To140, falling back to 2 when the
    // argument is absent. For other stocks it stays null and is passed to requestVolume as null.
    var periodType: Int? = null

    private var timeSelectDialog: EthTradeDetailTimeSelectDialog? = null
    // Stays false until the first history page has been inserted, so pushes that arrive earlier
    // are dropped rather than appended ahead of the history.
    @Volatile
    private var subscribeEnabled: Boolean = false

    val adapter = EthTradeDetailVolumeAdapter2()

    // Maps a formatted trade time to its adapter position for the time picker. It is replaced as a
    // whole on the main thread by rebuildTimeIndex.
    private val timeIndexMap = ConcurrentHashMap<String, Int>()

    // Starts true so the first loaded page scrolls to the newest row.
    private var atBottom: Boolean = true

    override fun getBindingVariableId(): Int {
        return BR.fragment
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEthTradeDetailVolumeBinding {
        return FragmentEthTradeDetailVolumeBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): EthTradeDetailViewModle {
        return ViewModelProvider(this).get(EthTradeDetailViewModle::class.java)
    }
    override fun initView() {
        arguments?.let {
            stockInfo = it.getParcelable("stockVo")
            assetId = stockInfo?.assetId
            if (stockInfo != null && MarketUtils.isCode110To140(stockInfo!!.stkType))
                periodType = it.getInt("PeriodType", 2)
        }

        // stockInfo used by below
        stockInfo?.let { viewModel.updateStock(it) }

        binding.recyclerList.adapter = adapter
        binding.recyclerList.setHasFixedSize(true)
        binding.recyclerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The flag is true when the list cannot scroll further down or the last item is
                // visible. Non-linear layout managers fall back to the canScrollVertically check
                // alone.
                val oldAtBottom = atBottom
                atBottom = recyclerView.layoutManager?.let { layoutManager ->
                    if (layoutManager is androidx.recyclerview.widget.LinearLayoutManager) {
                        !recyclerView.canScrollVertically(1)
                                || layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 1
                    } else {
                        null
                    }
                } ?: !recyclerView.canScrollVertically(1)
                // Only a change of the flag updates the jump-to-bottom button: reaching the bottom
                // hides it when it is visible, and any other change shows it.
                if (oldAtBottom != atBottom) {
                    if (atBottom && binding.scrollBottom.visibility == View.VISIBLE) {
                        binding.scrollBottom.visibility = View.GONE
                    } else {
                        binding.scrollBottom.visibility = View.VISIBLE
                    }
                }
            }
        })

        binding.refreshLayout.g(false)
        binding.refreshLayout.S(true)
        binding.refreshLayout.V(this::onLoadMoreRefresh)

        loadMore()

        viewModel.detailData.observe(this) { this.onQuoDetailsChanged(it) }

        binding.scrollBottom.setOnClickListener(this::onScrollToEndClick)

        setEventEnabled(true)
    }

    // Uses the pos of row 0 as the paging cursor. Row 0 is the oldest row because each page is
    // reversed and inserted at the top, so the next request of 50 continues further back in time.
    // An empty list sends null to get the newest page.
    fun loadMore() {
        viewModel.requestDetail(assetId)
        viewModel.requestVolume(assetId,
            if (!adapter.data.isNullOrEmpty()) adapter.data[0]?.pos else null, 50, periodType)
    }

    private fun onVolumeListChanged(list: List<TradeVolume>?) {
        list?.let {
            // Reversing a large page runs on the IO dispatcher. The adapter is touched only after
            // switching back to the main thread.
            viewModel.launch(Dispatchers.IO) {
                // the adapter expects the opposite order of the loaded history
                val l = ArrayList(it).apply { reverse() }
                launch(Dispatchers.Main) {
                    adapter.addData(0, l)
                    rebuildTimeIndex()
                    scrollToLatest()
                    subscribeEnabled = true
                }
            }
        }
        binding.refreshLayout.d()
    }

    // Collects pushed rows from subscribe and emits them as batches that observeUiChangeEvents
    // appends.
    private val backPressureManager = DataBackPressureManager<TradeVolume>(this)

    private val tradeVolumeProxy = TradeVolumeProxy()

    // Counts rebuild requests so that an older rebuild finishing late cannot overwrite a newer
    // index.
    private var timeIndexGeneration = 0

    private fun rebuildTimeIndex() {
        // For example, if rebuilds 1 and 2 are both running and 1 finishes last, its generation 1
        // no longer equals 2 and its result is discarded.
        val generation = ++timeIndexGeneration
        val snapshot = ArrayList(adapter.data)
        viewModel.launch(Dispatchers.IO) {
            val index = HashMap<String, Int>()
            // Iterates a copy taken on the main thread, where the adapter list changes. A repeated
            // time keeps the last index, and null rows share the "" key.
            snapshot.forEachIndexed { i, tradeVolume ->
                val key = tradeVolume?.let { getTimeStr(it, false) }
                index[key ?: ""] = i
            }
            launch(Dispatchers.Main) {
                if (generation == timeIndexGeneration) {
                    timeIndexMap.clear()
                    timeIndexMap.putAll(index)
                }
            }
        }
    }

    private fun scrollToLatest() {
        // Does not scroll while the user is reading older rows, so live pushes do not pull the
        // list away from them.
        if (atBottom) {
            val itemCount = adapter.itemCount
            if (itemCount > 0)
                binding.recyclerList.scrollToPosition(itemCount - 1)
        }
    }

    fun showTimeSelectDialog() {
        if (timeSelectDialog == null) {
            timeSelectDialog = EthTradeDetailTimeSelectDialog(this::onTimeSelected)
        }
        timeSelectDialog?.show(childFragmentManager, "EthTradeDetailTimeSelectDialog")
    }

    private fun onLoadMoreRefresh(layout: RefreshLayout) {
        loadMore()
    }

    private fun onQuoDetailsChanged(bean: QuoDetailsBean) {
        // Expects data[0] to be a list of at least three strings: price, then two values for the
        // trade time. A different shape throws a cast or index exception. Unparsable strings
        // become null, which can clear basePrice, and the trade time is shown only when both of
        // its values parse and the host is EthTradeDetailActivity.
        val list = bean.data[0] as List<*>
        val p = (list[0] as String).toDoubleOrNull()
        val v = (list[1] as String).toLongOrNull()
        val sv = (list[2] as String).toIntOrNull()
        adapter.basePrice = p
        if (activity is EthTradeDetailActivity && v != null && sv != null)
            (activity as EthTradeDetailActivity).showTradeTime(v, sv)
    }

    private fun onScrollToEndClick(view: View) {
        val itemCount = adapter.itemCount
        if (itemCount > 0)
            binding.recyclerList.scrollToPosition(itemCount - 1)
    }

    private fun onTimeSelected(h: Int, m: Int) {
        // The key has no zero padding, so h 9 and m 5 look up "9:5". A row is found only if
        // getTimeStr produced the same text. A miss shows an error toast.
        val position = timeIndexMap["$h:$m"]
        if (position != null && position != -1)
            binding.recyclerList.scrollToPosition(position)
        else
            ToastHelper.showToast(binding.recyclerList.context, R.string.qou_bs_time_error)
    }

    /**
     * 实时推送
     *
     * @param quotesMessageEvent TCP推送消息对象
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun subscribe(quotesMessageEvent: QuotesMessageEvent) {
        // Posting mode runs on the sender's thread. Events are ignored unless the fragment is
        // resumed and history has loaded.
        if (this.lifecycle.currentState != Lifecycle.State.RESUMED)
            return

        try {
            if (!subscribeEnabled)
                return

            if (quotesMessageEvent.protocolCode == 97
                || quotesMessageEvent.protocolCode == 43 || quotesMessageEvent.protocolCode == 53
            ) {
                logVerbose(this, "明细 subscribe 97 : " + quotesMessageEvent.body)
                // The body's first element is an array of strings, each shaped as
                // id||field|field|…. Entries are kept only when the id matches assetId.
                val array = JSONArray(quotesMessageEvent.body)
                val array2 = array.getJSONArray(0)

                val length = array2.length()
                val items = ArrayList<TradeVolume>()
                for (i in 0 until length) {
                    val item = array2.optString(i)
                    val ss = item.split("||")
                    val id = ss[0]
                    if (TextUtils.equals(assetId, id)) {
                        val vol = tradeVolumeProxy.newInstance()
                        val fields = ss[1].split("|")
                        val keys = EthTardeDetailLevelFragment.columnNames
                        // Fields are matched to column names by position, and any extras on either
                        // side are ignored. For example, 5 fields and 4 names inject 4 values.
                        val limit = minOf(fields.size, keys.size)

                        for (j in 0 until limit) {
                            tradeVolumeProxy.inject(vol, keys[j], fields[j])
                        }

                        items.add(vol)
                    }
                }
                backPressureManager.addItems(items)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        viewModel.volumeData.observe(this) { this.onVolumeListChanged(it) }
        // launchWhenResumed pauses collection while the fragment is not resumed. Each batch is
        // appended at the bottom, then the index is rebuilt and the list follows if it was at the
        // bottom.
        lifecycleScope.launchWhenResumed {
            backPressureManager.flow.collect { items ->
                adapter.addData(items)
                rebuildTimeIndex()
                scrollToLatest()
            }
        }
    }

    companion object
}
