/*
 * Shows one tab of a trade order list and lets the user narrow it with status, direction and date
 * filters; the history tab requests numbered pages from TradeListFragmentViewModel, the other tabs
 * request the whole list. initData2 sets up the views and adapter, then calls initData, which gets
 * the view model, observes its order-list and cancel results and starts the first load. Each
 * order-list response passes through cb into orders, and applyFilter rebuilds filteredOrders from
 * orders for the adapter, so the chosen filter is kept across reloads. Row buttons open the stock,
 * open a trade screen to change the order, or start an unlock-then-confirm cancel whose success
 * reloads the list.
 */
package com.braritor.litemainmodule.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.litecommonlib.base.event.EthFilterEventBean
import com.braritor.litecommonlib.base.state.EBaseViewStatus
import com.braritor.litecommonlib.data.OrderListBean
import com.braritor.litecommonlib.data.OrderListOuterBean
import com.braritor.litecommonlib.data.StockTradeParamBean
import com.braritor.litecommonlib.data.TradeParamBean
import com.braritor.litemainmodule.R
import com.braritor.litemainmodule.adapter.OrderListAdpter
import com.braritor.litemainmodule.adapter.OrderRecordAdapter
import com.braritor.litemainmodule.bean.EthTradeFilterbean
import com.braritor.litemainmodule.databinding.FragmentOrderListBinding
import com.braritor.litemainmodule.viewmodel.TradeListFragmentViewModel
import com.valbetor.common.base.BaseApplication
import app.util.UiUtils
import app.util.requestWithListener
import app.quote.format.StockNavigator
import app.quote.format.TradeHelper
import app.trade.filter.OrderDateFilter
import app.trade.filter.OrderDirectionDialog
import app.trade.filter.OrderStatusDialog
import app.trade.filter.TradeFilterApplyCallback
import app.trade.filter.TradeFilterResetCallback
import app.trade.filter.TradeFilterSelectCallback
import app.trade.listener.OrderListCallback
import app.dialog.TradeUnlockDialogs
import app.callback2.ApiCallback
import app.pager.status.EmptyState
import app.pager.status.ErrorResult
import app.pager.status.Result2
import app.pager.status.SuccessResult
import app.ui.DateUtils
import app.ui.ToastHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderListFragment : EthBaseFragment<FragmentOrderListBinding>() {
    private var viewModel: TradeListFragmentViewModel? = null
    private var orderType: Int = 0
    private var adapter: OrderListAdpter? = null

    /**
     * The active filter, replaced by each filter dialog callback through applyFilter and reapplied
     * by cb after every load. It must be assigned in initData2 before initData starts loading,
     * because reading an unassigned lateinit throws.
     */
    private lateinit var filter: EthTradeFilterbean

    /**
     * Page number starting at 1. onRefresh and onEmptyEvent reset it to 1 and onLoadMore adds 1.
     * Only loadHistoryOrders sends it, and cb uses it to decide whether to update the no-data
     * view.
     */
    private var page:Int = 1

    companion object {
        /**
         * The tab index is stored under "type" with putSerializable and read back in initData2
         * with getInt, which works because a boxed Int is Serializable. A fragment created without
         * these arguments throws at the !! there.
         */
        fun newInstance(tabPosition: Int): OrderListFragment {
            val fragment = OrderListFragment()
            val bundle = Bundle()
            bundle.putSerializable("type", tabPosition)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun initData2() {
        orderType = arguments?.getInt("type")!!
        // The today tab hides the date filter button, and the refresh layout gets a different flag
        // for this tab than for the others.
        if (orderType == OrderRecordAdapter.todayIndex){
            binding.tvOrderDate.visibility = View.GONE
            binding.refreshLayout.g(false)
        }else{
            binding.refreshLayout.g(true)
        }
        binding.refreshLayout.S(true)
        filter = EthTradeFilterbean()
        adapter = OrderListAdpter(this)
        // The adapter gets the same tab index so it can treat rows per tab.
        adapter!!.orderType=orderType
        val mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerOrder.layoutManager = mLayoutManager
        binding.recyclerOrder.isNestedScrollingEnabled = false
        binding.recyclerOrder.adapter = adapter
        binding.refreshLayout.V{ onRefresh(it) }
        binding.refreshLayout.U{ onLoadMore(it) }
        // This call must come after filter and adapter are created: it starts a load, and cb
        // writes to adapter and reads filter.
        initData()
        binding.tvOrderType.setOnClickListener { onStatusFilterClick(it) }
        binding.tvOrderDerection.setOnClickListener { onDirectionFilterClick(it) }
        binding.tvOrderDate.setOnClickListener { onDateFilterClick(it) }
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter,view,position)
        }

    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh restarts from page 1 so cb updates the no-data view again.
        page = 1
        loadOrders()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // For example, after two load-mores page is 3. Current-order loads ignore this number.
        page++;
        loadOrders()
    }

    private fun onStatusFilterClick(view: View?) {
        OrderStatusDialog.showOrderStatusDialog(
            requireActivity(),
            filter,
            object : TradeFilterResetCallback {
                override fun onFilterReset(newFilter: EthTradeFilterbean) {
                    // A value of 0 means no status filter, so the default label and text colour
                    // come back; any other value shows the option's des in the highlight colour.
                    // The direction and date handlers below follow the same pattern.
                    if (newFilter.orderStatus == 0) {
                        binding.tvOrderType.text = UiUtils.getStringRes(R.string.tra_all_status)
                        binding.tvOrderType.setTextColor(UiUtils.getColor2(R.color.app_main_txt))
                    } else {
                        binding.tvOrderType.text = newFilter.des
                        binding.tvOrderType.setTextColor(UiUtils.getColor2(R.color.red_ff6900))
                    }
                    applyFilter(newFilter)
                }
            }
        )
    }


    private fun onDirectionFilterClick(view: View?) {
        OrderDirectionDialog.showOrderDirectionDialog(requireActivity(),
            filter,
            object : TradeFilterApplyCallback {
                override fun onFilterApply(newFilter: EthTradeFilterbean) {
                    if (newFilter.orderDirection == 0) {
                        binding.tvOrderDerection.text = UiUtils.getStringRes(R.string.tra_all_direction)
                        binding.tvOrderDerection.setTextColor(UiUtils.getColor2(R.color.app_main_txt))
                    } else {
                        binding.tvOrderDerection.text = newFilter.des
                        binding.tvOrderDerection.setTextColor(UiUtils.getColor2(R.color.red_ff6900))
                    }
                    applyFilter(newFilter)
                }
            })
    }

    private fun onDateFilterClick(view: View?) {
        OrderDateFilter.show(requireActivity(),
            filter,
            object : TradeFilterSelectCallback {
                override fun onFilterSelect(newFilter: EthTradeFilterbean) {
                    if (newFilter.orderDate == 0) {
                        binding.tvOrderDate.text = UiUtils.getStringRes(R.string.order_list_all_date)
                        binding.tvOrderDate.setTextColor(UiUtils.getColor2(R.color.app_main_txt))
                    } else {
                        binding.tvOrderDate.text = newFilter.des
                        binding.tvOrderDate.setTextColor(UiUtils.getColor2(R.color.red_ff6900))
                    }
                    applyFilter(newFilter)
                }
            })

    }
    /**
     * Each branch reads the row from this.adapter by position, not from the adapter parameter. The
     * !! on the item, assetId and stockName make a missing row or field throw.
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        when(view.id){
            R.id.trade_item_ll->{
                this.adapter?.selectItem(position)
            }
            R.id.tv_quo_order->{
                StockNavigator.openStockIfValid(this.adapter?.getItem(position)?.assetId!!, this.adapter?.getItem(position)?.stype,  this.adapter?.getItem(position)?.stockName!!, "")
            }
            R.id.tv_change_order->{
                // The row is converted to trade parameters and sent, wrapped with the stock name
                // and the constant 2, to the /ethMain/stockTrade route.
                val changeParam: TradeParamBean = TradeHelper.toTradeParam(this.adapter?.getItem(position))
                val bean =  StockTradeParamBean(2, changeParam,this.adapter?.getItem(position)?.stockName!!)
                ARouter.getInstance().build("/ethMain/stockTrade").withSerializable("StockTradeParam",bean).navigation()
            }
            R.id.tv_cancel_order->{
                cancelOrder(this.adapter?.getItem(position)!!)
            }

        }
    }

    /**
     * Cancelling takes two steps: the unlock dialog has to succeed first, and only then does the
     * confirm dialog appear. The cancel result arrives later through the cancelResult observer and
     * cb2.
     */
    fun cancelOrder(bean:OrderListBean){
        val activity = getActivity()
        if (activity!=null){
            // onVerifyStart shows the loading dialog and onUnlockFinished hides it, so the two
            // callbacks bracket the verification.
            TradeUnlockDialogs.showTradeUnlock(activity,object : TradeUnlockDialogs.TradeUnlockListener{
                override fun onUnlockFinished() {
                    hideLoadingDialog()
                }
                override fun onUnlockSuccess() {
                    // OrderListCallback gets this fragment and the row, and reaches the view model
                    // through getViewModel when the user confirms.
                    TradeUnlockDialogs.createMessageDialog(activity,
                        UiUtils.getStringRes(R.string.tra_cancel_order_remind),
                        UiUtils.getStringRes(R.string.tra_confirm_cancel_order),
                        UiUtils.getStringRes(R.string.quo_confirm),
                        UiUtils.getStringRes(R.string.pub_cancel),
                        OrderListCallback(this@OrderListFragment,bean)
                    )
                }

                override fun onVerifyStart() {
                    showLoadingDialog()
                }

            })
        }
    }



    /**
     * This is the last step of the status → direction → date chain and the only step that adds to
     * filteredOrders. An orderDate outside 0–3 drops the item.
     */
    private fun filterByDate(item: OrderListBean) {
        when (filter.orderDate) {
            0 -> {
                filteredOrders.add(item)
            }
            1 -> {
                // today
              if(item.toDay==1){
                  filteredOrders.add(item)
              }
            }
            2 -> {
                // within the last 7 days
                val weekMillis = DateUtils.parseDateTimeToMillis(item.entrustDate, item.entrustTime)
                val weekMillis2 = System.currentTimeMillis()
                // 7 days is 604,800,000 ms. An order entered 3 days ago gives about 259,200,000
                // ms, which is below the limit, so it is kept.
                if ((weekMillis2 - weekMillis) < (7 * 24 * 60 * 60 * 1000L)) {
                    filteredOrders.add(item)
                }
            }
            3 -> {
                // within the last 30 days
                val monthMillis = DateUtils.parseDateTimeToMillis(item.entrustDate, item.entrustTime)
                val monthMillis2 = System.currentTimeMillis()
                // 30·24·60·60 = 2,592,000 fits in an Int, and multiplying by 1000L gives a Long of
                // 2,592,000,000 ms, above Int.MAX_VALUE but with no overflow.
                if ((monthMillis2 - monthMillis) < (30 * 24 * 60 * 60 * 1000L)) {
                    filteredOrders.add(item)
                }
            }
        }
    }
    /**
     * orderDirection 1 keeps entrustBs "1", 2 keeps "2", and 0 keeps both; any other value drops
     * the item before the date check.
     */
    private fun filterByDirection(item: OrderListBean) {
        when (filter.orderDirection) {
            0 -> {
                filterByDate(item)
            }
            1 -> {
                if (item.entrustBs == "1") {
                    filterByDate(item)
                }
            }
            2 -> {
                if (item.entrustBs == "2") {
                    filterByDate(item)
                }
            }
        }
    }
    /**
     * orders holds the rows from the most recent response without filtering; cb clears it and
     * refills it on every success.
     */
    private var orders: MutableList<OrderListBean> = mutableListOf()
    private var filteredOrders: MutableList<OrderListBean> = mutableListOf()

    // Rebuilds filteredOrders from orders by status, then direction, then date.
    fun applyFilter(filterqq: EthTradeFilterbean) {
        this.filter = filterqq

        // The list is rebuilt from scratch each time, so applying the same filter twice gives the
        // same result.
        filteredOrders.clear()

        // An orderStatus outside 0–3 matches no branch, and the adapter then gets an empty list.
        when (filter.orderStatus) {
            0 -> {
                for (item in orders) {
                    filterByDirection(item)
                }
            }
            1 -> {
                for (item in orders) {
                    // The code sets can overlap: "E" is also in option 2, and "5" is also in
                    // option 3, so a row can match more than one option.
                    if (item.entrustStatus == "4"
                        || item.entrustStatus == "5"
                        || item.entrustStatus == "7"
                        || item.entrustStatus == "8"
                        || item.entrustStatus == "E"
                        ) {
                        filterByDirection(item)
                    }
                }
            }
            2 -> {
                for (item in orders) {
                    if (item.entrustStatus == "0"
                        || item.entrustStatus == "1"
                        || item.entrustStatus == "2"
                        || item.entrustStatus == "3"
                        || item.entrustStatus == "A"
                        || item.entrustStatus == "E"
                        ) {
                        filterByDirection(item)
                    }
                }
            }
            3 -> {
                for (item in orders) {
                    if (item.entrustStatus == "5"
                        || item.entrustStatus == "6"
                        || item.entrustStatus == "G"
                        ) {
                        filterByDirection(item)
                    }
                }
            }
        }


        // The adapter is given the same list object every time; this list is cleared and refilled
        // on the next applyFilter.
        adapter?.setData(filteredOrders)
    }

    /** The list's view model, for the cancel confirm (OrderListCallback). */
    fun getViewModel(): TradeListFragmentViewModel? = viewModel

    /**
     * The history tab loads by page; every other tab loads the current order list.
     */
    fun loadOrders(){
        if(orderType== OrderRecordAdapter.historyIndex){
         loadHistoryOrders()
        }else{
          loadCurrentOrders()
        }

    }

    fun loadHistoryOrders(){
        viewModel!!.loadOrderHistory(page = page)
    }

    fun loadCurrentOrders(){
        viewModel!!.loadOrderList()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentOrderListBinding {
        this.container = container
        return FragmentOrderListBinding.inflate(inflater, container, false)
    }

    fun initData() {
        setEventEnabled(true)
        // The provider is scoped to this fragment, so the view model and its results last as long
        // as the fragment.
        viewModel = (ViewModelProvider(this))[TradeListFragmentViewModel::class.java]
        viewModel!!.orderListResult!!.observe(this, object :
            Observer<Result2<OrderListOuterBean>> {
            override fun onChanged(data_: Result2<OrderListOuterBean>) {
                when (data_) {
                    is EmptyState -> {
                        // EmptyState is treated as a load in progress.
                        dispatchViewStatus(EBaseViewStatus.LOADING)
                    }
                    is SuccessResult<*> -> {
                        // The callback is told the request completed before the view status and
                        // data are handled, in both the success and error branches.
                        cb.onComplete()
                        dispatchViewStatus(EBaseViewStatus.SUCCESS)
                        cb.onSuccess((data_ as SuccessResult<OrderListOuterBean>).data)
                    }
                    is ErrorResult -> {
                        cb.onComplete()
                        dispatchViewStatus(EBaseViewStatus.SUCCESS)

                        // Error codes "000005", "-9999" and "1006" open the application's
                        // session-invalid dialog. "E0001" and "10122" pass cb to
                        // requestWithListener. Any other code goes to cb.onError.
                        if (data_.error.errorCode != "000005"
                            && data_.error.errorCode != "-9999"
                            && data_.error.errorCode != "1006"
                        ) {
                            if (data_.error.errorCode == "E0001"
                                || data_.error.errorCode == "10122")
                            requestWithListener(cb)
                            else
                                cb.onError(data_.error.errorCode, data_.error.errorMsg)
                        } else {
                            BaseApplication.getInstance().showSessionInvalidDialog(data_.error.errorMsg)
                        }
                    }
                }
            }
        })

        // The cancel result is handled the same way, but through cb2 and without any view-status
        // changes.
        viewModel!!.cancelResult!!.observe(this, object :
            Observer<Result2<String>> {
            override fun onChanged(data_: Result2<String>) {
                when (data_) {
                    is EmptyState -> {
                    }
                    is SuccessResult<*> -> {
                        cb2.onComplete()
                        cb2.onSuccess((data_ as SuccessResult<String>).data)
                    }
                    is ErrorResult -> {
                        cb2.onComplete()

                        if (data_.error.errorCode != "000005"
                            && data_.error.errorCode != "-9999"
                            && data_.error.errorCode != "1006"
                        ) {
                            if (data_.error.errorCode == "E0001"
                                || data_.error.errorCode == "10122")
                                requestWithListener(cb2)
                            else
                                cb2.onError(data_.error.errorCode, data_.error.errorMsg)
                        } else {
                            BaseApplication.getInstance().showSessionInvalidDialog(data_.error.errorMsg)
                        }
                    }
                }
            }
        })

        // The first load happens here, after both observers are attached, so the first result has
        // somewhere to go.
        loadOrders()

    }

    /**
     * A successful cancel shows a toast and reloads with the current page and filter.
     */
    private val cb2: ApiCallback<String?> = object : ApiCallback<String?>() {

        override fun onSuccess(result: String?) {
            super.onSuccess(result)
            ToastHelper.showToastText(
                hostActivity, UiUtils.getStringRes(R.string.order_list_cancle_success))
            loadOrders()
        }

        override fun onError(errorCode: String, errorMsg: String?) {
            super.onError(errorCode, errorMsg)
        }
    }
    /**
     * Handles each order-list response by updating orders, the no-data view and the filtered rows
     * shown.
     */
    private val cb: ApiCallback<OrderListOuterBean?> = object : ApiCallback<OrderListOuterBean?>() {

        override fun onSuccess(result: OrderListOuterBean?) {
            super.onSuccess(result)
            binding.refreshLayout.d()
            binding.refreshLayout.b()

            // Every row on the today tab is marked so that date option 1 keeps it.
            if(orderType==OrderRecordAdapter.todayIndex){
                // Marking today's items lets date option 1 match them.
                result?.data?.forEach {
                    it.toDay=1
                }
            }
            // The no-data view is only changed for page 1. For example, an empty page 2 leaves it
            // as it was.
            if(page==1){

                if ((result?.data?.size ?: 0) <= 0){
                    binding.noDataView.setVisibility(View.VISIBLE)
                }else{
                    binding.noDataView.setVisibility(View.GONE)
                }
            }
            // orders is cleared before the new rows are added, so it holds only this response's
            // rows.
            orders.clear()
            result?.data?.let {
                orders.addAll(it)
                // The adapter shows the raw rows first; applyFilter then replaces them with the
                // filtered rows.
                adapter!!.setData(it)
            }

            // The current filter is reapplied to the new data, so the filter labels and the list
            // stay in sync.
            applyFilter(filter)
        }

        override fun onError(errorCode: String, errorMsg: String?) {
            super.onError(errorCode, errorMsg)
            binding.refreshLayout.d()
            binding.refreshLayout.b()
        }
    }

    /**
     * This handler runs on the main thread for every EthFilterEventBean, ignores the event's
     * content, and reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmptyEvent( ethFilterBean: EthFilterEventBean ) {
        page = 1
        loadOrders()
    }
}
