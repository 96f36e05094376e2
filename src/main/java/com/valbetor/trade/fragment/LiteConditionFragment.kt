/*
 * Shows the condition orders of one asset account, loading them through ConditionPresenter and
 * receiving results through the ConditionView callbacks. initView reads the account from the
 * arguments and builds the presenter. Loads need both, and are skipped while either is null. Row
 * clicks open the stock, toggle a single row's cancel menu, or open a cancel dialog whose
 * confirmation asks the presenter to cancel. EventBus events compared against assetId either
 * reload the list or drop one cancelled row, which keeps lists for the same account in step.
 */
package com.valbetor.trade.fragment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.braritor.litecommonlib.base.ext.createDivider
import com.braritor.litecommonlib.base.ext.setLinearLayoutManager
import com.braritor.litecommonlib.http.databean.ConditionListVo
import com.valbetor.common.base.BaseFragment
import com.valbetor.quolib.R
import com.valbetor.trade.adapter.LiteConditionListAdapter
import com.valbetor.trade.event.ConditionBuyEvent
import com.valbetor.trade.event.ConditionType
import com.valbetor.trade.event.WithdrawConditionEvent
import com.valbetor.trade.event.WithdrawConditionListEvent

import app.quote.format.StockNavigator
import app.trade.cancel.CancelClickListener
import app.trade.cancel.ConditionCancelDialog
import app.trade.data.ValueHolder
import app.trade.order.ConditionPresenter
import app.trade.view.ConditionView
import app.ui.EventBusUtils
import app.ui.ToastHelper

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description: 条件单列表Fragment
 */
class LiteConditionFragment : BaseFragment(), ConditionView {
    /**
     * Set from the "asset_id" argument; it stays null when the fragment has no arguments, and
     * every event handler compares against it.
     */
    var assetId: String? = null //资产账号
    var styleType: Int = 0//交易页面的样式
    var recyclerView: RecyclerView? = null
    var hintView: TextView? = null
    var presenter: ConditionPresenter? = null
    /**
     * Created with the fragment, so it exists before initView attaches it to the RecyclerView.
     */
    val adapter: LiteConditionListAdapter = LiteConditionListAdapter()

    override fun getLayoutResource(): Int = R.layout.fragment_lite_condition

    override fun initView(view: View?) {
        //注册EventBus
        isNeedEventBus = true
        view?.apply {
            assetId = arguments?.getString("asset_id", "")//资产账号
            styleType = arguments!!.getInt("styType", 0)
            recyclerView = view.findViewById(R.id.condition_list)
            hintView = view.findViewById(R.id.tvHint)
            // The presenter and the list setup need a host activity; without one the presenter
            // stays null and no loads run.
            activity?.let {
                presenter = ConditionPresenter(it, this@LiteConditionFragment)
                // 设置默认布局样式
                recyclerView?.setLinearLayoutManager(it)
                recyclerView?.addItemDecoration(createDivider(it))
                recyclerView?.adapter = adapter
            }
        }
        // Each child click is dispatched by view id: the cancel ids open the dialog, the details
        // ids open the stock, and any other registered id toggles that row's menu.
        adapter.setOnItemChildClickListener { adapter, it, position ->
            if (it.id != R.id.cancel_order_rl && it.id != R.id.cancel_order_iv && it.id != R.id.cancel_order_tv) {
                if (it.id == R.id.details_order_rl || it.id == R.id.details_order_iv || it.id == R.id.details_order_tv) {
                    this@LiteConditionFragment.adapter.getItem(position)?.run {
                        StockNavigator.openStock(this.assetId, this.secStype, this.stkName)
                    }
                } else {
                    // The clicked row flips and all others close, so at most one menu is open.
                    // Example: with rows 0 to 2 and row 1 open, a click on row 2 closes row 1 and
                    // opens row 2; a second click on row 2 closes every menu.
                    val itemCount = this@LiteConditionFragment.adapter.getData().size
                    // The guard is needed because a do-while runs once even with zero items, which
                    // would read data[0].
                    if (itemCount > 0) {
                        var i = 0
                        do {
                            if (i == position) {
                                val item = this@LiteConditionFragment.adapter.data[position]
                                item.setShowMenu(!item.isShowMenu)
                            } else {
                                this@LiteConditionFragment.adapter.data[i].setShowMenu(false)
                            }
                        } while (++i < itemCount)
                    }
                    // A full refresh is used because more than one row's menu state may have
                    // changed.
                    this@LiteConditionFragment.adapter.notifyDataSetChanged()

                }
            } else {

                //点击取消按钮，弹出取消条件单界面
                val item = this@LiteConditionFragment.adapter.getItem(position)

                // The dialog opens only when an item exists at the clicked position.
                if (item != null) {
                    ConditionCancelDialog().showDeleteConditionDialog(
                            activity, item.secStype, item, object : CancelClickListener {
                        override fun onCancelClick() {
                            // updateCondition dismisses this progress dialog once the cancel
                            // succeeds.
                            this@LiteConditionFragment.showProgressDialog()
                            // The position is captured when the dialog opens and comes back to
                            // updateCondition, which removes the row matching the item's id.
                            presenter?.cancelCondition(item, position)
                        }
                    }
                    )

                }

            }
        }
    }

    override fun initData() {
        assetId?.run {
            // Results come back through showConditions or clearConditions.
            presenter?.loadConditions(1, this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConditionEvent(conditionEvent: ValueHolder) {
        // Only a ValueHolder whose label is this account and whose count is 1 triggers a reload;
        // every other event is ignored.
        if (conditionEvent.label == assetId && conditionEvent.count == 1) {
            initData()
        }
    }

    override fun refresh() {
        super.refresh()
        // Runs the same load as initData after the base class refresh.
        assetId?.run {
            presenter?.loadConditions(1, this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateConditionBuyEvent(conditionBuyEvent: ConditionBuyEvent) {
        // A buy on this account may add conditions, so the whole list is reloaded.
        if (conditionBuyEvent.assetsId == assetId) {
            initData()
        }
    }

    override fun showConditions(dataList: MutableList<ConditionListVo>){
        // The new list replaces the old one. If the empty hint was showing, the list is made
        // visible again.
        adapter.setNewData(dataList)
        if (hintView?.visibility == View.VISIBLE) {
            hintView?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE

        }
    }


    override fun clearConditions() {
        // Only the visibility changes; the adapter keeps whatever data it already holds.
        hintView?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
    }

    override fun showError(errorShow: String) {
        ToastHelper.showToastText(activity, errorShow)
    }

    //更新取消条件单成功数据
    override fun updateCondition(conditionView: ConditionListVo, position: Int) {
        dismisProgressDialog()
        // This class has no subscriber for WithdrawConditionEvent, so the post reaches only other
        // listeners.
        EventBusUtils.post(WithdrawConditionEvent(conditionView.assetId, conditionView.id))
        // A lookup by id still finds the row if the list changed while the request was pending.
        // For example, if row 0 was removed, an item captured at position 3 now sits at 2.
        val index = this@LiteConditionFragment.adapter.data.indexOfFirst { it.id == conditionView.id }
        // An index of -1 means the row is already gone, so nothing is removed, but the toast still
        // shows.
        if (index >= 0) {
            this@LiteConditionFragment.adapter.remove(index)
            if (this@LiteConditionFragment.adapter.data.size == 0) {
                clearConditions()
            }
        }
        ToastHelper.showToast(activity, R.string.trade025)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun withdrawConditionEvent(event: WithdrawConditionListEvent) {
        if (event.assetsId == assetId) {
            if (event.type == ConditionType.BUY) {//如果是买入，刷新列表
                initData()
            } else {
                // The row is removed straight from the data list, so notifyDataSetChanged is
                // needed to redraw.
                val itemCount = adapter.data.size
                if (itemCount > 0) {
                    var i = 0
                    do {
                        if (adapter.data[i].id == event.id) {
                            adapter.data.removeAt(i)
                            adapter.notifyDataSetChanged()
                            if (adapter.data.size == 0) {
                                clearConditions()
                            }
                            // The loop stops at the first match. Example: with itemCount 3 and a
                            // match at i=1, the size drops to 2, and reading on would touch
                            // data[2], which is past the end.
                            break
                        }
                    } while (++i < itemCount)
                }
            }
        }

    }

}
