/*
 * Shows a stock's pending conditional orders in a list that never scrolls itself, and handles the
 * actions on each row. The list data comes from the condition list LiveData of the activity-scoped
 * EthStockDetailViewModel, so it is shared with the host activity. Withdrawal requests go through
 * this fragment's own EthTradeConditionViewModel. Tapping a row's cancel controls opens a
 * confirmation dialog, and confirming shows a loading dialog and requests the withdrawal; the
 * detail controls open the stock page, and any other child tap toggles that row's menu.
 * ethInitView attaches the empty view and the adapter before it starts observing data.
 */
package com.braritor.quotes.detail.fragment

import com.braritor.quotes.BR

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braritor.litecommonlib.base.ext.setLinearLayoutManager
import com.braritor.litecommonlib.http.databean.ConditionListVo
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseX2cFragment2
import com.braritor.quotes.databinding.FragmentEthTradeConditionBinding
import com.braritor.quotes.detail.adapter.EthLiteConditionListAdapter
import com.braritor.quotes.detail.model.EthStockDetailViewModel
import com.braritor.quotes.detail.model.EthTradeConditionViewModel
import app.trade.cancel.ConditionCancelDialog
import app.callback2.ApiCallback
import app.quote.format.StockNavigator
import app.quote.handicap.WithdrawConditionCallback
import app.trade.cancel.CancelClickListener
import app.main.common.base.util.getString2

class EthTradeConditionFragment : BaseX2cFragment2<FragmentEthTradeConditionBinding, EthTradeConditionViewModel>() {

    /**
     * Obtained from the host activity's store, so this fragment reads the same condition list that
     * the activity and its other fragments use.
     */
    private val stockDetailViewModel by activityViewModels<EthStockDetailViewModel>()

    val listAdapter = EthLiteConditionListAdapter()
    private var emptyView: View? = null


    override fun ethInitView() {
        // Inflated without being attached (false) so the adapter can show it when the list is
        // empty; its tip text is set further down.
        emptyView =
            LayoutInflater.from(activity).inflate(R.layout.layout_no_data_view2, container, false)
        context?.let { mBinding.conditionList.setLinearLayoutManager(it) }
        mBinding.conditionList.apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            // This replaces the manager set a few lines above, and it turns vertical scrolling off
            // so the RecyclerView never scrolls on its own.
            layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    // 禁止recyclerview自己的滚动
                    return false
                }
            }
            isNestedScrollingEnabled = false
        }
        emptyView?.findViewById<TextView>(R.id.tip_tv)?.text = getString2(R.string.stock071)
        listAdapter.emptyView = emptyView
        mBinding.conditionList.adapter = listAdapter
        // Only conditions with order state 1 are listed
        vmObserverDefault(stockDetailViewModel.conditionListLiveData, object : ApiCallback<List<ConditionListVo>>() {
            override fun onSuccess(data: List<ConditionListVo>?) {
                // setNewData replaces the whole list on every emission; a null payload passes null
                // through.
                listAdapter.setNewData(data?.filter { it.orderState == 1 })
            }
        })
        listAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.cancel_order_rl, R.id.cancel_order_iv, R.id.cancel_order_tv -> {
                    val item = listAdapter.getItem(position)
                    if (item != null) {
                        // The stock type is turned into a string first, so a missing stock gives
                        // "null". That value, an empty string and "--" all map to 0, while a stype
                        // of 5 becomes "5" and then 5.
                        ConditionCancelDialog().showDeleteConditionDialog(activity,
                            stockDetailViewModel.stock?.stype.toString().let { if (it != "null" && it != "" && it != "--") it else "0" }.toInt(),
                            item, object :
                                CancelClickListener {
                                override fun onCancelClick() {
                                    showLoadingDialog()
                                    // The loading dialog shown just above stays open here;
                                    // WithdrawConditionCallback gets this fragment and the item
                                    // and receives the response.
                                    viewModel.requestCondition(item, WithdrawConditionCallback(this@EthTradeConditionFragment,item))
                                }
                            })
                    }
                }
                R.id.details_order_rl, R.id.details_order_iv, R.id.details_order_tv -> {
                    val item = listAdapter.getItem(position)
                    if (item != null) {
                        StockNavigator.openStock(item.assetId,item.secStype,item.stkName)
                    }
                }
                else -> {
                    // Keeps at most one row's menu open. For example, with rows 0 to 3 and a tap
                    // on row 2, row 2 flips its isShowMenu and rows 0, 1 and 3 are set to false.
                    for (i in 0 until listAdapter.data.size) {
                        if(i==position){
                            listAdapter.data[position].isShowMenu = !listAdapter.data[position].isShowMenu
                        }else{
                            listAdapter.data[i].isShowMenu = false
                        }
                    }

                    // The whole list is refreshed because the loop may have changed any row.
                    listAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_eth_trade_condition

    override fun createViewModel() =  ViewModelProvider(this).get(EthTradeConditionViewModel::class.java)

    override fun getBindingVariableId() = BR.fragment
}
