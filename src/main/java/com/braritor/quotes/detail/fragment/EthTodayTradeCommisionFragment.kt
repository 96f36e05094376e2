/*
 * Shows today's commissions (orders) in a filterable list, fed by the commission LiveData of the
 * activity-scoped EthStockDetailViewModel. addObserver passes each emitted result to a local
 * ApiCallback. On success that callback refreshes commissionList, which is the full unfiltered
 * copy, and the adapter, then reapplies the active status tab. selectStatusTab always filters from
 * commissionList. updateTabColors builds the status popup, highlights the current tab and shows
 * the popup. Row buttons open the trade screen to amend an order, start the unlock-then-confirm
 * cancel flow, or open the stock, and a cancel result arriving on entrustNoLiveData posts a sticky
 * filter event.
 */
package com.braritor.quotes.detail.fragment

import com.braritor.quotes.BR

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.event.EthFilterEventBean
import com.braritor.litecommonlib.base.ext.createDivider
import com.braritor.litecommonlib.base.ext.setLinearLayoutManager
import com.braritor.litecommonlib.base.state.EBaseViewStatus
import com.braritor.litecommonlib.data.StockTradeParamBean
import com.braritor.litecommonlib.http.databean.TodayCommissionBean
import com.braritor.litecommonlib.http.databean.TodayCommissionData
import com.braritor.litemainmodule.activity.StockTradeActivity
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseX2cFragment2
import com.braritor.quotes.databinding.FragmentTradeTodayCommissionBinding
import com.braritor.quotes.detail.adapter.EthTradeCommissionAdapter
import com.braritor.quotes.detail.model.EthStockDetailViewModel
import com.braritor.quotes.detail.model.EthTodayCommissionViewModel
import com.valbetor.common.base.BaseApplication
import com.zyyoona7.popup.EasyPopup
import app.core.common.base.util.getColor3
import app.core.common.base.util.getString2
import app.core.common.base.util.requestWithListener
import app.dialog.TradeUnlockDialogs
import app.quote.format.StockNavigator
import app.quote.format.TradeHelper
import app.quote.format.TradeUtils
import app.quote.handicap.CommissionActionListener
import app.ui.EventBusUtils
import app.ui.ToastHelper
import app.pager.status.EmptyState
import app.pager.status.ErrorResult
import app.pager.status.SuccessResult
import app.callback2.ApiCallback

/**
 * 当日委托
 */
class EthTodayTradeCommisionFragment : BaseX2cFragment2<FragmentTradeTodayCommissionBinding, EthTodayCommissionViewModel>() {

    /**
     * Index of the current status filter (0 all, 1 to 3 as set from the popup). It is kept so that
     * fresh data and the popup highlight both follow the same tab.
     */
    private var tabType:Int = 0
    private var statusPopup: EasyPopup? = null
    override fun initView() {
        // The empty view is inflated against container without attaching to it, and is then handed
        // to the adapter below.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_no_data_view2, container, false)
        emptyView?.findViewById<TextView>(R.id.tip_tv)?.let { it.text = getString2(R.string.trade060) }


        activity?.apply {
            mBinding.todayList.setLinearLayoutManager(this)
            mBinding.todayList.addItemDecoration(createDivider(this))
        }
        adapter.emptyView= emptyView
        mBinding.todayList.setHasFixedSize(true)
        mBinding.todayList.setNestedScrollingEnabled(false)
        mBinding.todayList.adapter = adapter

        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_change_order -> {
                    // The amend path needs a non-null stockName: the !! throws if the commission
                    // has none. The bean built here is passed as a serializable extra to the
                    // stockTrade route.
                    val commission = adapter.data.get(position)
                    val tradeParamBean = TradeHelper.commissionToTradeParam(commission)
                    val tradePam = StockTradeParamBean(2, tradeParamBean,commission?.stockName!!)
                    ARouter.getInstance().build("/ethMain/stockTrade").withSerializable("StockTradeParam", tradePam).navigation()
                }
                R.id.tv_cancel_order -> {
                    showCancelOrderDialog(position)
                }
                R.id.tv_quo_order -> {
                    // 获取点击项并导航到股票
                    val item = adapter.data.get(position) as TodayCommissionData
                    StockNavigator.openStockIfValid(item.assetId?:"",item.secSType,item.stockName?:"", "")
                }
                R.id.commission_ll -> {
                    // Tapping the row body only moves the adapter's checked position, so the list
                    // is not reloaded.
                    adapter?.setCheckedPosition(position)
                }
            }
        }
    }

    /**
     * For example, tab 2 shows getStatusText(2) in the highlight colour and lists
     * filterCommissionsByStatus(2, commissionList). Tab 0 restores the default label in grey.
     * Because filtering starts from commissionList each time, switching tabs never loses rows.
     */
    fun selectStatusTab(statusTab: Int) {
        tabType = statusTab
        statusPopup?.dismiss()
        mBinding.summaryText.text = if (statusTab == 0) {
            getString2(R.string.tra_statue_time)
        } else {
            mViewModel.getStatusText(statusTab)
        }
        mBinding.summaryText.setTextColor(if (statusTab == 0) {
            getColor3(R.color.w_brand_3_fill2_grey2)
        } else {
            getColor3(R.color.app_main_btn_bg)
        })
        val filteredList = TradeHelper.filterCommissionsByStatus(statusTab, commissionList)
        adapter.setNewData(filteredList)
    }


    /**
     * Its data may be a filtered subset, so cancel-dialog positions refer to this adapter and not
     * to commissionList.
     */
    var adapter = EthTradeCommissionAdapter()
    private var emptyView: View? = null
    /**
     * Holds the last full list from the server, which serves as the source for every status
     * filter.
     */
    private var commissionList:ArrayList<TodayCommissionData> = ArrayList()
    override fun createViewModel(): EthTodayCommissionViewModel {
        return ViewModelProvider(this).get(EthTodayCommissionViewModel::class.java)
    }
    /**
     * Shared with the hosting activity, so data it loads into commissionLiveData reaches this
     * fragment.
     */
    val stockDetailViewModel by activityViewModels<EthStockDetailViewModel>()

    /*
     * 初始化交易状态弹框菜单
     */
    private fun setupStatusPopup() {
        // A new popup is created on every call, and updateTabColors calls this each time, so the
        // previous popup instance is replaced. The four menu items map to tabs 0 to 3 in the order
        // below.
        statusPopup = EasyPopup.create()
                .setContentView(LayoutInflater.from(activity).inflate(R.layout.menu_trade_status, container, false))
                .setFocusAndOutsideEnable(true)
                .apply()
        statusPopup?.contentView?.findViewById<TextView>(R.id.all_commit)?.let {
            it.setOnClickListener {
                selectStatusTab(0)
            }
        }
        statusPopup?.contentView?.findViewById<TextView>(R.id.has_commit)?.let {
            it.setOnClickListener {
                selectStatusTab(1)
            }
        }
        statusPopup?.contentView?.findViewById<TextView>(R.id.no_deal)?.let {
            it.setOnClickListener {
                selectStatusTab(2)
            }
        }
        statusPopup?.contentView?.findViewById<TextView>(R.id.has_cancel)?.let {
            it.setOnClickListener {
                selectStatusTab(3)
            }
        }
    }


    /*
     * 撤单
     */
    private fun showCancelOrderDialog(pos: Int) {
        activity?.apply {
            //二次修改密码检查
            val isOpen = TradeUtils.isTradePwdExpired(activity)
            TradeUnlockDialogs.showTradeUnlock(this, object : TradeUnlockDialogs.TradeUnlockListener {
                override fun onVerifyStart() {
                    showLoadingDialog()
                }

                override fun onUnlockFinished() {
                    hideLoadingDialog()
                }

                override fun onUnlockSuccess() {
                    if (!isOpen) {
                        if (activity is StockTradeActivity) {
                            (activity as StockTradeActivity).scheduleRefresh()
                        }
                    }

                    // The confirm/cancel choice is handled by CommissionActionListener, which is
                    // given this fragment, the activity and the adapter position to act on.
                    TradeUnlockDialogs.createMessageDialog(
                            this@apply,
                            getString2(R.string.tra_cancel_order_remind),
                            getString2(R.string.tra_confirm_cancel_order),
                            getString2(R.string.quo_confirm),
                            getString2(R.string.pub_cancel),
                            CommissionActionListener(this@EthTodayTradeCommisionFragment, this@apply, pos)
                    )
                }
            })
        }
    }

    fun updateTabColors() {
        // 更新标签栏颜色
        setupStatusPopup()
        // Only the entry that matches tabType gets the highlight colour, and the rest stay grey.
        statusPopup?.contentView?.findViewById<TextView>(R.id.all_commit)?.apply {
            setTextColor(if (tabType == 0) getColor3(R.color.app_main_btn_bg) else getColor3(R.color.w_brand_3_fill2_grey2))
        }
        statusPopup?.contentView?.findViewById<TextView>(R.id.has_commit)?.apply {
            setTextColor(if (tabType == 1) getColor3(R.color.app_main_btn_bg) else getColor3(R.color.w_brand_3_fill2_grey2))
        }
        statusPopup?.contentView?.findViewById<TextView>(R.id.no_deal)?.apply {
            setTextColor(if (tabType == 2) getColor3(R.color.app_main_btn_bg) else getColor3(R.color.w_brand_3_fill2_grey2))
        }
        statusPopup?.contentView?.findViewById<TextView>(R.id.has_cancel)?.apply {
            setTextColor(if (tabType == 3) getColor3(R.color.app_main_btn_bg) else getColor3(R.color.w_brand_3_fill2_grey2))
        }
        // The popup is shown anchored to the summary label, which is also the text that
        // selectStatusTab rewrites.
        statusPopup?.showAtAnchorView(mBinding.summaryText, 2, 0, 0, 10)
    }

    override fun addObserver() {
        super.addObserver()
        var liveData = stockDetailViewModel.commissionLiveData
        val isShowLoading = false
        val requestListener = object : ApiCallback<TodayCommissionBean>() {
            override fun onStart() {
                showLoadingDialog()
            }

            override fun onSuccess(data: TodayCommissionBean?) {
                // The adapter first gets the unfiltered list, so a non-zero tab has to be
                // reapplied or the user would see every status.
                if (data != null && data.data != null) {
                    commissionList.clear()
                    commissionList.addAll(data!!.data!!)

                    adapter.setNewData(data.data)

                    if (tabType != 0) {
                        selectStatusTab(tabType)
                    }

                }
            }

            override fun onRetry() {
                hideLoadingDialog()
            }

            override fun onFinish() {
                hideLoadingDialog()

                // Every finish asks the shared view model to load today's commissions again.
                stockDetailViewModel.loadTodayCommission()

            }

        }
        liveData.observe(this, Observer {
            when (it) {
                is EmptyState -> {
                    if (isShowLoading) {
                        dispatchViewStatus(EBaseViewStatus.LOADING)
                    }
                }
                is SuccessResult<*> -> {
                    // The cast assumes this LiveData only carries TodayCommissionBean, and any
                    // other payload throws here.
                    val result: TodayCommissionBean = it.data as TodayCommissionBean
                    requestListener.onComplete()
                    if (isShowLoading) {
                        dispatchViewStatus(EBaseViewStatus.SUCCESS)
                    }
                    requestListener.onSuccess(result)
                }
                is ErrorResult -> {
                    requestListener.onComplete()
                    if (isShowLoading) {
                        dispatchViewStatus(EBaseViewStatus.SUCCESS)
                    }
                    // These three codes show the application's session-invalid dialog. E0001 and
                    // 10122 re-run the request through requestWithListener, and any other code
                    // goes to onError.
                    if ("000005".equals(it.error.errorCode) ||
                        "-9999".equals(it.error.errorCode) || "1006".equals(it.error.errorCode)
                    ) {
                        BaseApplication.getInstance().showSessionInvalidDialog(it.error.errorMsg)
                    } else if ("E0001".equals(it.error.errorCode) || "10122".equals(it.error.errorCode)){
                        requestWithListener(requestListener)
                    } else {
                        requestListener?.onError(it.error.errorCode, it.error.errorMsg)
                    }
                }
            }
        })


        // The sticky EthFilterEventBean is posted only for a non-null value, but the
        // cancel-success toast is shown on every emission.
        mViewModel.entrustNoLiveData.observe(this, Observer {
            if (it != null) {
                EventBusUtils.postSticky(EthFilterEventBean())
            }
            ToastHelper.showToastText(activity, getString2(R.string.order_list_cancle_success))
        })

    }

    /**
     * The binding layout receives this fragment through the BR.fragment variable.
     */
    override fun getBindingVariableId(): Int {
        return BR.fragment
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_trade_today_commission
    }
}
