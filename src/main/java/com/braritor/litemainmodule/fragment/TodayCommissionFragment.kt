/*
 * Shows today's orders for one asset in a list, with a status filter, an edit shortcut, a quote
 * shortcut and a cancel flow. The view model loads the rows, and the commissionResult observer
 * stores the full copy in commissionList and passes it to the adapter. switchTab then filters that
 * stored copy by statusType, and each new load applies the filter again. Cancelling needs a trade
 * unlock and then a confirm dialog, whose TodayCommissionCallback reaches back through
 * accessViewModel and accessAdapter. A successful cancel posts a sticky EthFilterEventBean, and
 * updateData answers that event by reloading.
 */
package com.braritor.litemainmodule.fragment

import com.braritor.litemainmodule.BR

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.base.event.EthFilterEventBean
import com.braritor.litecommonlib.base.ext.createDivider
import com.braritor.litecommonlib.base.ext.setLinearLayoutManager
import com.braritor.litecommonlib.data.StockTradeParamBean
import com.braritor.litecommonlib.data.TradeParamBean
import com.braritor.litecommonlib.http.databean.TodayCommissionBean
import com.braritor.litecommonlib.http.databean.TodayCommissionData
import com.braritor.litemainmodule.R
import com.braritor.litemainmodule.activity.StockTradeActivity
import com.braritor.litemainmodule.adapter.TodayCommissionAdapter
import com.braritor.litemainmodule.databinding.FragmentTodayCommissionBinding
import com.braritor.litemainmodule.viewmodel.TodayCommissionViewModel
import app.util.getColor3
import app.util.getStringRes
import app.dialog.TradeUnlockDialogs
import app.quote.format.StockNavigator
import app.quote.format.TradeHelper
import app.quote.format.TradeUtils
import app.trade.listener.TodayCommissionCallback
import app.callback2.ApiCallback
import app.ui.EventBusUtils
import app.ui.ToastHelper
import com.zyyoona7.popup.EasyPopup
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TodayCommissionFragment :
    EthBaseFragment2<FragmentTodayCommissionBinding, TodayCommissionViewModel>() {
    /**
     * Index of this fragment's tab in the host, used only for setTabCount. The click lambda's row
     * position shadows it.
     */
    private var position = 0
    /**
     * While this is null, loadData does nothing.
     */
    private var assetId: String? = null
    private var type = 0

    /**
     * Set in inflateBinding and shown by the adapter when the list is empty.
     */
    private var emptyView: View? = null
    /**
     * Unfiltered rows from the last successful load. Filters always start from here, so switching
     * back to status 0 brings back every row.
     */
    private val commissionList: ArrayList<TodayCommissionData> = ArrayList()
    private val adapter: TodayCommissionAdapter = TodayCommissionAdapter()

    /** For the cancel-order confirm callback (app.trade.listener.TodayCommissionCallback). */
    fun accessViewModel(): TodayCommissionViewModel = viewModel

    fun accessAdapter(): TodayCommissionAdapter = adapter

    companion object {
        /**
         * These argument keys must match the ones initView reads.
         */
        fun newInstance(position: Int, assetId: String, type: Int): TodayCommissionFragment {
            val args = Bundle()
            val fragment = TodayCommissionFragment()
            args.putInt("position", position)
            args.putString("assetId", assetId)
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
        setEventEnabled(true)
        // The !! throws if the fragment has no arguments bundle. A bundle that simply lacks the
        // key gives 0.
        position = arguments?.getInt("position")!!
        assetId = arguments?.getString("assetId")
        type = arguments?.getInt("type")!!
        // If emptyView is still null here, the tip text stays unset and the adapter gets a null
        // empty view.
        val description = emptyView?.findViewById<TextView>(R.id.tip_tv)
        description?.let {
            it.text = getStringRes(R.string.trade060)
        }
        activity?.let { activity ->
            binding.todayList.setLinearLayoutManager(activity)
            binding.todayList.addItemDecoration(createDivider(activity))
        }
        //添加底部空视图
        adapter.setEmptyView(emptyView)
        binding.todayList.adapter = adapter
        //点击事件
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_change_order -> {
                    //修改
                    val data = adapter.data[position]
                    val tradeParam: TradeParamBean =
                        TradeHelper.commissionToTradeParam(data)
                    // The !! throws when the row has no stockName.
                    val param = StockTradeParamBean(2, tradeParam, data?.stockName!!)
                    ARouter.getInstance()
                        .build("/ethMain/stockTrade")
                        .withSerializable("StockTradeParam", param)
                        .navigation()
                }
                R.id.tv_cancel_order -> {
                    cancelOrder(position)
                }
                R.id.tv_quo_order -> {
                    //跳转行情
                    val data =
                        adapter.data[position]
                    // A null assetId or stockName is passed as an empty string.
                    StockNavigator.openStockIfValid(
                        data.assetId ?: "",
                        data.secSType,
                        data.stockName ?: "",
                        ""
                    )
                }
                R.id.commission_ll -> {
                    adapter.toggleCheck(position)
                }
            }
        }
        // Runs after the adapter and listeners are set, so results that arrive later have
        // somewhere to go.
        loadData()
    }
    /**
     * 0 means no filter. 1 to 3 match the has_commit, no_deal and has_cancel menu entries.
     */
    var statusType = 0
    var statusPopup: EasyPopup? = null

    override fun getBindingVariableId(): Int {
        return BR.fragment
    }

    /**
     * 状态筛选
     */
    fun switchTab(type: Int) {
        // Stored first so that the next load's onSuccess can apply the same filter again.
        statusType = type
        statusPopup?.dismiss()
        if (type == 0) {
            binding.commissionText.text = getStringRes(R.string.tra_statue_time)
            binding.commissionText.setTextColor(
                resources.getColor(R.color.w_brand_3_fill2_grey2)
            )
        } else {
            binding.commissionText.text = viewModel.getStatusText(type)
            binding.commissionText.setTextColor(
                resources.getColor(R.color.app_main_btn_bg)
            )
        }
        // Filters commissionList, not adapter.data, so filters do not stack. Choosing 2 and then 3
        // filters the full list by 3.
        adapter.setNewData(TradeHelper.filterCommissionsByStatus(type, commissionList))
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTodayCommissionBinding {
        // Inflated against container only for layout params. False keeps it detached so the
        // adapter can attach it.
        emptyView = LayoutInflater
            .from(activity)
            .inflate(
                R.layout.layout_no_data_view2,
                container,
                false
            )
        return FragmentTodayCommissionBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun createViewModel(): TodayCommissionViewModel =
        ViewModelProvider(this)[TodayCommissionViewModel::class.java]


    /**
     * Does nothing until assetId is known and the view model exists.
     */
    fun loadData() {
        assetId?.let {
            if (this.hasViewModel()) {
                viewModel.loadCommissions(it)
            }
        }
    }

    /**
     * 状态筛选菜单
     */
    fun showStatusMenu() {
        // Builds a new popup on every call and replaces the earlier instance held in statusPopup.
        statusPopup = EasyPopup.create()
            .setContentView(
                LayoutInflater
                    .from(activity).inflate(
                        R.layout.menu_trade_status,
                        container,
                        false
                    )
            )
            .setFocusAndOutsideEnable(true)
            .apply()
        val allCommit = statusPopup?.contentView?.findViewById<TextView>(R.id.all_commit)
        val hasCommit = statusPopup?.contentView?.findViewById<TextView>(R.id.has_commit)
        val noDeal = statusPopup?.contentView?.findViewById<TextView>(R.id.no_deal)
        val hasCancel = statusPopup?.contentView?.findViewById<TextView>(R.id.has_cancel)
        // Each entry calls switchTab, which also dismisses the popup.
        allCommit?.setOnClickListener {
            switchTab(0)
        }
        hasCommit?.setOnClickListener {
            switchTab(1)
        }
        noDeal?.setOnClickListener {
            switchTab(2)
        }
        hasCancel?.setOnClickListener {
            switchTab(3)
        }
    }

    /**
     * Runs only while attached to an activity. The confirm dialog receives the row position so the
     * callback can act on that visible row.
     */
    fun cancelOrder(position: Int) {
        activity?.let { ctx ->
            val isTradePwdExpired: Boolean = TradeUtils
                    .isTradePwdExpired(ctx)
            TradeUnlockDialogs.showTradeUnlock(ctx, object : TradeUnlockDialogs.TradeUnlockListener {
                override fun onVerifyStart() {
                    showLoadingDialog()
                }

                override fun onUnlockFinished() {
                    hideLoadingDialog()
                }

                override fun onUnlockSuccess() {
                    // The host schedules a refresh only when the password had not expired before
                    // the unlock.
                    if (!isTradePwdExpired) {
                        //交易密码未过期时立即刷新列表
                        if (activity is StockTradeActivity) {
                            (activity as StockTradeActivity).scheduleRefresh()
                        }
                    }
                    TradeUnlockDialogs.createMessageDialog(
                        ctx, getStringRes(R.string.tra_cancel_order_remind),
                        getStringRes(R.string.tra_confirm_cancel_order),
                        getStringRes(R.string.quo_confirm),
                        getStringRes(R.string.pub_cancel),
                        TodayCommissionCallback(this@TodayCommissionFragment,
                            ctx, position)
                    )
                }
            })
        }
    }

    /**
     * Rebuilds the menu, colours the entry that matches statusType in the highlight colour and the
     * rest in grey, then shows it anchored under commissionText.
     */
    fun refreshTabColors() {
        showStatusMenu()
        statusPopup?.contentView?.findViewById<TextView>(R.id.all_commit)?.let {
            it.setTextColor(
                if (statusType == 0) resources.getColor(R.color.app_main_btn_bg)
                else resources.getColor(R.color.w_brand_3_fill2_grey2)
            )
        }
        statusPopup?.contentView?.findViewById<TextView>(R.id.has_commit)?.let {
            it.setTextColor(
                if (statusType == 1) resources.getColor(R.color.app_main_btn_bg)
                else resources.getColor(R.color.w_brand_3_fill2_grey2)
            )
        }
        statusPopup?.contentView?.findViewById<TextView>(R.id.no_deal)?.let {
            it.setTextColor(
                if (statusType == 2) resources.getColor(R.color.app_main_btn_bg)
                else resources.getColor(R.color.w_brand_3_fill2_grey2)
            )
        }
        statusPopup?.contentView?.findViewById<TextView>(R.id.has_cancel)?.let {
            it.setTextColor(
                if (statusType == 3) resources.getColor(R.color.app_main_btn_bg)
                else resources.getColor(R.color.w_brand_3_fill2_grey2)
            )
        }
        statusPopup?.showAtAnchorView(binding.commissionText, 2, 0, 0, 10)
    }

    /**
     * Switches to another asset. It resets the filter and its label, then reloads, and with
     * statusType at 0 the reload shows every row.
     */
    fun setAssetFilter(assetId: String, type: Int) {
        this.assetId = assetId
        this.type = type
        statusType = 0
        // Guards calls made before the view binding exists. The state and the reload still apply.
        if (hasBinding()) {
            binding.commissionText.text = getStringRes(R.string.tra_statue_time)
            binding.commissionText.setTextColor(getColor3(R.color.app_sub_txt))
        }
        loadData()
    }

    /**
     * Runs on the main thread, so loadData here is the same as calling it from the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateData(ethFilterEventBean: EthFilterEventBean) {
        loadData()
    }

    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        // Loading shows in onStart. onRetry and onFinish hide it again.
        viewModel.commissionResult.vmObserverDefault(
            object : ApiCallback<TodayCommissionBean>() {
                override fun onStart() {
                    showLoadingDialog()
                }

                override fun onSuccess(result: TodayCommissionBean?) {
                    // A null result, or null data, leaves the list and the adapter as they were.
                    result?.data?.let {
                        //初始化本地数据
                        commissionList.clear()
                        commissionList.addAll(it)
                        //填充适配器数据
                        adapter.setNewData(it)
                        if (activity is StockTradeActivity) {
                            (activity as StockTradeActivity).setTabCount(position, "${
                                TradeHelper.countActiveCommissions(it)}/${it.size}")
                        }
                        // The adapter was just given the full list, so an active filter has to be
                        // applied again to keep the view consistent.
                        if (statusType != 0) {
                            switchTab(statusType)
                        }

                    }
                }

                override fun onRetry() {
                    hideLoadingDialog()
                }

                override fun onFinish() {
                    hideLoadingDialog()
                    // Asks the host to schedule a refresh after every request finishes.
                    if (activity is StockTradeActivity) {
                        (activity as StockTradeActivity).scheduleRefresh()
                    }
                }
            }
        )

        viewModel.entrustNo.observe(this, Observer {
            // The sticky event reaches updateData and reloads the list after a cancel. The toast
            // is shown on every emission, including null.
            if (it != null) EventBusUtils.postSticky(EthFilterEventBean())
            ToastHelper.showToastText(
                safeHostActivity,
                getStringRes(R.string.order_list_cancle_success)
            )
        })
    }
}
