/*
 * Shows one watchlist group's stocks in a list with live quote updates, column sorting and a
 * long-press action popup, and shows an empty state when the group has no stocks. Each list
 * emission from the view model either shows the empty state or fills the adapter with the stocks
 * plus one trailing extra row. The same emission re-wires `stockLiveData` to the per-stock quote
 * sources, so each quote lands in `onChanged`, which refreshes the matching row by its index in
 * `assetIds`. Reloads go through `switchGroup` on pull-to-refresh, 120 ms after resume, and after
 * a successful bulk add. The group comes from the arguments set by `newInstance` and is read in
 * `initView`; while it is null, reloads and popup actions do nothing.
 */
package com.braritor.quotes.optional.fragment

import com.braritor.quotes.BR

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.callback2.ApiCallback
import app.util.ScreenUtils
import app.core.base.ext.util.getColor3
import app.core.base.ext.util.getString2
import app.core.base.ext.util.inflateView
import app.core.base.ext.util.logVerbose
import app.quote.format.AppCoroutineScope
import app.quote.format.StockNavigator
import app.ui.quotes.QuotesDelayDialog
import app.core.base.widget.toast.ToastHelper
import app.optional.group.OptionalGroupManager
import optional.fragment.callback.DeleteGroupResultCallback
import optional.fragment.callback.RefreshGroupAction
import optional.fragment.callback.StockToppedCallback
import app.optional.dialog.OptionalActionListener
import app.optional.dialog.OptionalGroupEditDialog
import app.optional.dialog.StockPopupFactory
import app.optional.dialog.StockPopupWindow
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.http.databean.OptionSearchListModel
import com.braritor.litecommonlib.http.databean.OptionSearchModel
import com.braritor.quotes.R
import com.braritor.quotes.databinding.FragmentEthOptionalBinding
import com.braritor.quotes.optional.adapter.EthOptionalAdapter
import com.braritor.quotes.optional.adapter.OptionalHotCommendAdapter
import com.braritor.quotes.optional.model.OptionalGroupInfo
import com.braritor.quotes.optional.model.OptionalInfo
import com.braritor.quotes.optional.model.SortField
import com.braritor.quotes.optional.model.isAllGroup
import com.braritor.quotes.optional.model.isDefaultGroup
import com.braritor.quotes.optional.view.ScrollLinearLayoutManager
import com.braritor.quotes.optional.viewmodel.OptionalStockManager
import com.braritor.quotes.optional.viewmodel.OptionalViewModel
import com.braritor.server.data.Stock
import com.valbetor.common.widget.StkTextView
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * Acts as the observer of its own merged quote stream, so every quote update for a listed stock
 * arrives in onChanged.
 */
class EthOptionalFragment : EthBaseFragment2<FragmentEthOptionalBinding, OptionalViewModel>(),
    Observer<Stock> {

    private var groupInfo: OptionalGroupInfo? = null
    private val adapter = EthOptionalAdapter()
    private var sortView: StkTextView? = null
    private var layoutManager: ScrollLinearLayoutManager? = null
    private var popupWindow: StockPopupWindow? = null
    /**
     * Merges the quote streams of the stocks currently listed; the list observer swaps its sources
     * on every new emission.
     */
    private val stockLiveData = MediatorLiveData<Stock>()
    /**
     * True while the empty state is visible; it stops the hot-search fetch from being repeated on
     * later empty emissions.
     */
    private var emptyShown = false
    /**
     * Holds the sources currently added to stockLiveData, so the next emission can remove exactly
     * those before adding the new ones.
     */
    private var sourceLiveDatas: MutableList<MutableLiveData<Stock>>? = null
    /**
     * Holds the asset ids in the order the view model emitted them, which is also the adapter
     * order before the trailing row, so an index here is an adapter position.
     */
    private var assetIds: List<String>? = null

    /**
     * Brings the stored previous price level with the current one; onChanged runs this one second
     * after it rebinds the row.
     */
    private fun updateOldPrice(optionalInfo: OptionalInfo) {
        optionalInfo.oldPrice = optionalInfo.stock?.currentPrice
    }

    private fun logResumeState() {
        logVerbose(
            "optionGroupInfos ${groupInfo?.groupName} onResume  ${this@EthOptionalFragment} mBinding.refreshLayout.isEnableRefresh ${binding.refreshLayout.isEnableRefresh}"
        )
        groupInfo?.let { viewModel?.switchGroup(it.groupId) }
    }

    /**
     * Each tap on the same column moves its status through the cycle 2→1→0→2, and any unknown
     * value becomes 2; switching columns first resets the old column to 2. For example, if price
     * is active and changePct holds 2, tapping changePct sets price to 2 and changePct to 1, then
     * sorts by changePct with status 1. Any field other than changePct drives the price header.
     */
    fun sortBy(sortField: String) {
        val sortView1: StkTextView =
            if (sortField == SortField.changePct.toString()) binding.changePctView else binding.priceView
        if (sortView != sortView1) {
            sortView?.status = 2
            sortView = sortView1
        }
        var status: Int = sortView1.status
        when (status) {
            0 -> status = 2
            1 -> status = 0
            2 -> status = 1
            else -> status = 2
        }
        sortView1.status = status
        viewModel.sortList(sortField, status)
    }

    override fun initView() {
        // The key matches the one newInstance writes; a fragment built without it keeps a null
        // group.
        groupInfo = arguments?.getParcelable("groupInfo")
        layoutManager = ScrollLinearLayoutManager(binding.recyclerList.context)
        binding.recyclerList.adapter = adapter
        binding.recyclerList.setHasFixedSize(true)
        binding.recyclerList.layoutManager = layoutManager
        binding.recyclerList.isFocusableInTouchMode = false
        binding.recyclerList.isFocusable = false
        binding.recyclerList.requestFocus()
        val itemAnimator = binding.recyclerList.itemAnimator
        // Zero durations and no change animations let the frequent per-quote notifyItemChanged
        // calls rebind rows in place without a cross-fade.
        if (itemAnimator != null) {
            itemAnimator.addDuration = 0L
            itemAnimator.changeDuration = 0L
            itemAnimator.moveDuration = 0L
            itemAnimator.removeDuration = 0L
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        binding.refreshLayout.V(this)
        // The fragment is both lifecycle owner and observer, so updates stop while the view
        // lifecycle is inactive.
        stockLiveData.observe(this, this)

        adapter.setOnItemClickListener { baseQuickAdapter, view, pos ->
            onItemClick(baseQuickAdapter, view, pos)
        }


        adapter.setOnItemLongClickListener { adapter, view, position ->
            onItemLongClick(adapter, view, position)
        }
    }

    /**
     * Rows of itemType 1 return false and get no popup; a null row returns true without a popup.
     * Otherwise the row is marked as long-clicked, a popup anchored just above it is shown, and
     * list scrolling stays locked until the popup is dismissed.
     */
    private fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        adapter.data[position]?.let { it ->
            val optionalInfo: OptionalInfo = it as OptionalInfo
            if (optionalInfo.itemType == 1) {
                return false
            }

            // Only one popup is kept, so any earlier one is closed before a new one is made.
            popupWindow?.dismiss()
            val pos = IntArray(2)
            view.getLocationOnScreen(pos)


            optionalInfo.longClick = true
            this.adapter.notifyItemChanged(position)
            // The second flag is true only when the group id is known and not the default group,
            // and a null group gives false; the third flag is true only for the "CC" group.
            popupWindow = StockPopupFactory().createPopup(
                view.context, !(groupInfo?.groupId?.let { groupId -> isDefaultGroup(groupId) } ?: true),
                groupInfo?.groupId == "CC",
                object : OptionalActionListener {
                    // Pins the pressed stock in the current group, passing every row except the
                    // last (the trailing row the observer appends). Nothing happens if the list
                    // holds one row or less.
                    override fun onEdit() {
                        groupInfo?.let{
                            val stockList = arrayListOf<OptionalInfo>().apply {
                                addAll(adapter.data as List<OptionalInfo>)
                            }
                            if (stockList.size > 1) {
                                stockList.removeLast()
                                OptionalGroupManager.pinStockToTop(
                                    it.groupId,
                                    stockList,
                                    optionalInfo,
                                    StockToppedCallback(this@EthOptionalFragment, it)
                                )
                            }
                        }
                    }

                    override fun onShare() {
                        // 跳转到股票编辑页面
                        ARouter.getInstance().build("/ethQuotes/activity/optionalGroupStockEdit")
                            .withString("GROUP_ID", groupInfo?.groupId ?: "ALL").navigation()
                    }

                    // Opens the group edit dialog for this one asset; RefreshGroupAction receives
                    // the outcome.
                    override fun group() {
                        context?.let {
                            OptionalGroupEditDialog(
                                null, false, it, arrayOf(optionalInfo.assetId),
                                RefreshGroupAction(
                                    this@EthOptionalFragment,
                                    optionalInfo
                                )
                            ).show()
                        }
                    }

                    // Removes the stock from the current group; DeleteGroupResultCallback handles
                    // the result.
                    override fun onDelete() {
                        groupInfo?.let { group ->
                            OptionalGroupManager.removeStockFromGroup(
                                group.groupId,
                                optionalInfo.assetId,
                                DeleteGroupResultCallback(this@EthOptionalFragment, group)
                            )
                        }
                    }

                    // Undoes what the long press set up: it unlocks scrolling and clears the row
                    // highlight by rebinding the row at the captured position.
                    override fun onDismiss() {
                        layoutManager?.scrollEnabled = true
                        optionalInfo.longClick = false
                        this@EthOptionalFragment.adapter.notifyItemChanged(position)
                    }
                }
            )

            // Placed at the row's screen x and 12 dp above the row's top edge.
            popupWindow?.showAtLocation(
                view,
                Gravity.TOP,
                pos[0], pos[1] - ScreenUtils.dpToPx(12f)
            )
            layoutManager?.scrollEnabled = false
        }
        return true
    }

    /**
     * Rows of itemType 1 open the search screen. Otherwise every row except the trailing one
     * becomes a BaseStockInfo, and the tapped position is the start index. For example, with 3
     * stocks plus the trailing row, tapping position 2 passes 3 entries and index 2.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int){

        val info = adapter.data[pos] ?: return

        if ((info as OptionalInfo).itemType == 1) {
            ARouter.getInstance().build("/quo/detailSearch").navigation()
            return
        }

        val list = adapter.data
        if (list.isEmpty()){
            return
        }

        // 去掉列表末尾的占位项
        val stockList = arrayListOf<Any?>().apply {
            addAll(list)
            if (size > 1) {
                removeLast()
            }
        }
        var optionStocks = stockList.map { optionalInfo ->
            optionalInfo as OptionalInfo
            BaseStockInfo(optionalInfo.assetId, optionalInfo.name ?: "", 0)
        }
        StockNavigator.openStockList(optionStocks.toMutableList(), pos, groupInfo?.groupId ?: "")
    }

    /**
     * Pull-to-refresh reloads the group; the list observer receives the result.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        groupInfo?.let { viewModel?.switchGroup(it.groupId) }
    }

    override fun getBindingVariableId(): Int {
        return BR.fragment
    }

    private fun showContent() {
        binding.emptyViewRoot.visibility = View.GONE
        binding.recyclerList.visibility = View.VISIBLE
        binding.nameView.visibility = View.VISIBLE
        binding.priceView.visibility = View.VISIBLE
        binding.changePctView.visibility = View.VISIBLE
        emptyShown = false
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEthOptionalBinding {
        return FragmentEthOptionalBinding.inflate(inflater, container, false)
    }

    /**
     * Scoping the provider to this fragment gives each group page its own view model.
     */
    override fun createViewModel(): OptionalViewModel {
        return ViewModelProvider(this)[OptionalViewModel::class.java].also { model ->
            model.lifecycle = lifecycle
        }
    }

    /**
     * Hot-search picks for the all group. Their isChecked flags persist on these objects, so a
     * later setupHotList keeps the selection.
     */
    private var searchResults: List<OptionSearchListModel>? = null

    /**
     * Inflated once, on the first showEmptyState, from a layout chosen by whether this is the all
     * group, and reused after that.
     */
    private var emptyView: View? = null
    /**
     * Runs from both showEmptyState and the search-success callback, because either can happen
     * first. It does nothing until the empty view exists and only for the all group. Each call
     * builds a new two-column adapter over searchResults.
     */
    private fun setupHotList() {
        if (groupInfo == null || groupInfo!!.groupId == null || !isAllGroup(
                groupInfo!!.groupId!!
            )
        ) {
            return
        }
        val recyclerView =
            emptyView?.findViewById<RecyclerView>(R.id.option_search_hot_recycler)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.layoutManager = GridLayoutManager(recyclerView?.context, 2)
        recyclerView?.apply {
            val optionSearchHotAdapter = OptionalHotCommendAdapter()
            optionSearchHotAdapter.setNewData(searchResults)
            optionSearchHotAdapter.setOnItemClickListener { adapter, view, position ->
                onHotItemClick(optionSearchHotAdapter, adapter, view, position)
            }
            this.adapter = optionSearchHotAdapter
        }
        emptyView?.findViewById<View>(R.id.add_all)?.setOnClickListener { onAddAllClick(it) }
    }

    /**
     * Toggles the pick only when it has an asset id. A failed cast is printed and not rethrown,
     * and the add-all button state is still recomputed from searchResults after it.
     */
    private fun onHotItemClick(
        optionSearchHotAdapter: OptionalHotCommendAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View?,
        position: Int
    ) {
        try {

            val model = adapter.getItem(position) as OptionSearchListModel
            if (model.assetId != null) {
                model.isChecked = !model.isChecked
                optionSearchHotAdapter.notifyItemChanged(position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 动态设置添加全部按钮的可用性
        val serialSymbol = searchResults?.filter {
            it.isChecked
        }?.filter {
            it.assetId != null
        }?.map {
            it.assetId ?: ""
        }
        if (serialSymbol.isNullOrEmpty()) {
            emptyView?.run {
                findViewById<CardView>(R.id.add_all)?.setCardBackgroundColor(
                    getColor3(R.color.optional_bt_unenable)
                )
            }
            emptyView?.findViewById<CardView>(R.id.add_all)
                ?.isEnabled = false
        } else {
            emptyView?.run {
                findViewById<CardView>(R.id.add_all)?.setCardBackgroundColor(
                    getColor3(R.color.color_015FFF)
                )
            }
            emptyView?.findViewById<CardView>(R.id.add_all)
                ?.isEnabled = true
        }
    }

    /**
     * Uses the same checked-id filter as the hot item clicks. With no picks it shows a prompt
     * toast; otherwise it adds the picks to the "ALL" group and reloads this page's group on
     * success.
     */
    private fun onAddAllClick(view: View) {
        val serialSymbol = searchResults?.filter {
            it.isChecked
        }?.filter {
            it.assetId != null
        }?.map {
            it.assetId ?: ""
        }
        if (serialSymbol.isNullOrEmpty()) {
            ToastHelper.with(view.context).show(R.string.optional_please_add)
        } else {
            OptionalGroupManager.addStocksToGroup(
                "ALL", serialSymbol
            ) { success: Boolean ->
                if (success) {
                    viewModel.switchGroup(groupInfo?.groupId ?: "ALL")
                    ToastHelper.with(view.context).show(R.string.optional_add_sucess)
                } else {
                    ToastHelper.with(view.context)
                        .show(R.string.optional_group_add_to_group_fault)
                }
            }
        }
    }

    /**
     * The reload is delayed 120 ms by posting to the list view; logResumeState also calls
     * switchGroup, so resume reloads the group.
     */
    override fun onResume() {
        super.onResume()
        binding.recyclerList.postDelayed(
            {
                logResumeState()
            }, 120
        )
    }

    /**
     * Looks up the stock's position through assetIds and rebinds that row. After one second the
     * same item object copies its current price into oldPrice, so the rebind can still see the old
     * value.
     */
    override fun onChanged(value: Stock?) {
        assetIds?.let {
            val index: Int = it.indexOf(value?.assetid)
            logVerbose(
                "QuoConstant.US_PERIOD_TYPE OptionalInfo ${groupInfo?.groupId} + ${groupInfo?.groupName}  刷新 行 $index"
            )
            adapter.notifyItemChanged(index)
            adapter.getItem(index)?.let {
                // 裹一个 view 延迟更新数据
                binding.recyclerList.postDelayed(
                    {
                        updateOldPrice(it)
                    }, 1000
                )
            }
        }
    }

    /**
     * The list observer updates the UI first and then re-subscribes the quotes. Old sources are
     * removed before new ones are added, so stocks no longer in the list stop sending updates.
     * Stocks with no entry in OptionalStockManager.liveDataByAssetId get no live quotes.
     */
    override fun addObserver() {
        super.addObserver()
        viewModel.optionalInfos.observe(
            this,
            { optionalInfoList: List<OptionalInfo>? ->

                binding.refreshLayout.d()
                // Keeps a null or empty emission in the adapter, so no stale rows remain behind
                // the empty state.
                if (optionalInfoList.isNullOrEmpty()) { // 设置 列表 为空不出现 item 的情况
                    adapter.setNewData(optionalInfoList)
                    // 全部省情况下才查热搜, 并且只有第一次的时候查询
                    // 空的时候展示热搜
                    if (groupInfo?.groupId?.run {
                            isAllGroup(this)
                        } == true) {
                        // Checking emptyShown and cached results stops repeated empty emissions
                        // from fetching hot search again.
                        if (!emptyShown && searchResults.isNullOrEmpty()) {
                            viewModel.fetchSearchOptions()
                        }
                    }
                    showEmptyState()

                } else {
                    showContent()
                    adapter.setNewData(
                        arrayListOf<OptionalInfo>().also { it ->
                            it.addAll(optionalInfoList)
                            // Appends one extra row after the stocks; other code drops the last
                            // adapter row for this reason, and assetIds does not include it.
                            it.add(OptionalInfo().also { info -> info.assetId = "itemItem" })
                        }
                    )
                }


                // 移除之前的所有liveData
                sourceLiveDatas?.forEach {
                    stockLiveData.removeSource(it)
                }
                assetIds = optionalInfoList?.map { it.assetId }
                // 订阅列表中每只股票的行情 liveData
                sourceLiveDatas = mutableListOf()
                optionalInfoList?.forEach { optionalInfo ->
                    OptionalStockManager.liveDataByAssetId[optionalInfo.assetId]
                        ?.also { sourceLiveDatas!!.add(it) }?.let {
                            stockLiveData.addSource(
                                it, this@EthOptionalFragment
                            )
                        }
                }
            }
        )
        // On success, stores the picks and builds the hot list if the empty view exists; errors
        // are ignored, so no hot list appears.
        viewModel.searchResult
            .vmObserverDefault(object : ApiCallback<OptionSearchModel>() {
                override fun onSuccess(model: OptionSearchModel?) {
                    searchResults = model?.stockInfoList
                    setupHotList()
                }

                override fun onError(code: String, message: String?) {
                }
            })
    }

    private fun openDetailSearch(view: View) {
        ARouter.getInstance().build("/quo/detailSearch").navigation()
    }

    private fun showHelpDialog(view: View) {
        QuotesDelayDialog(view.context).show()
    }

    private fun onSecondNoticeClick(view: View) {
        AppCoroutineScope.INSTANCE.loadWithDialog()
    }

    /**
     * The first call inflates and wires the empty view. Groups other than the all group get a
     * message that depends on whether the group is "CC", and the search row is hidden only for
     * "CC". Every call re-runs setupHotList and swaps the list headers for the empty area.
     */
    private fun showEmptyState() {
        if (emptyView == null) {
            val allGroup = groupInfo?.groupId?.let { groupId -> isAllGroup(groupId) } == true
            emptyView = if (allGroup) {
                inflateView(
                    binding.emptyViewRoot, R.layout.adapter_option_list_all_empty, true
                )
            } else {
                inflateView(
                    binding.emptyViewRoot, R.layout.adapter_option_list_empty, true
                )
            }
            if (!allGroup) {
                val textView = emptyView?.findViewById<TextView>(R.id.textView)
                textView?.text =
                    getString2(
                        if (groupInfo?.groupId != "CC") R.string.optional_empty_to_add else R.string.optional_group_no_hold
                    )
            }
            emptyView?.findViewById<View>(R.id.search_root)?.visibility =
                if (groupInfo?.groupId != "CC") View.VISIBLE else View.GONE
            emptyView?.findViewById<View>(R.id.search)
                ?.setOnClickListener { v: View -> openDetailSearch(v) }
            emptyView?.findViewById<TextView>(R.id.notice)
                ?.setOnClickListener { v: View -> showHelpDialog(v) }
            emptyView?.findViewById<TextView>(
                R.id.notice2
            )
                ?.setOnClickListener { v: View -> onSecondNoticeClick(v) }
        }
        setupHotList()
        binding.emptyViewRoot.visibility = View.VISIBLE
        binding.recyclerList.visibility = View.GONE
        binding.nameView.visibility = View.GONE
        binding.priceView.visibility = View.GONE
        binding.changePctView.visibility = View.GONE
        emptyShown = true
    }

    companion object {

        /**
         * Stores the group under the "groupInfo" key that initView reads, so the fragment can
         * always rebuild its group from its arguments.
         */
        fun newInstance(info : OptionalGroupInfo) : EthOptionalFragment {
            return EthOptionalFragment().also { fragment ->
                fragment.arguments = Bundle().also { bundle ->
                    bundle.putParcelable("groupInfo",info)
                }
            }
        }
    }
}
