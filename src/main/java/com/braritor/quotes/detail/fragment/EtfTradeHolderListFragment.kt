/*
 * Shows a list of trade holdings on the stock detail screen, filled from a view model that is
 * shared with the host activity. The empty-state view is made in createBinding and attached to the
 * adapter in initView. Tapping a row marks it selected. Tapping a child view inside a row opens
 * the profit-share route with the whole list and the tapped index.
 */
package com.braritor.quotes.detail.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.litecommonlib.base.ext.setLinearLayoutManager
import app.util.vmObserverDefault
import com.braritor.litecommonlib.http.databean.DealPositionModel
import com.braritor.quotes.R
import com.braritor.quotes.databinding.FragmentEthTradeHolderListBinding
import com.braritor.quotes.detail.adapter.TradeHolderListAdapter
import com.braritor.quotes.detail.model.EthStockDetailViewModel
import app.callback2.ApiCallback
import app.util.getString2

class EtfTradeHolderListFragment : EthBaseFragment<FragmentEthTradeHolderListBinding>() {
    private var emptyView: View? = null

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentEthTradeHolderListBinding {
        // Inflated against the parent for layout params but not attached (attachToRoot false), so
        // the adapter can take it as its empty view.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_no_data_view2, parent, false)
        return FragmentEthTradeHolderListBinding.inflate(inflater)
    }

    /**
     * Activity-scoped, so this fragment reads the same position data as other fragments of the
     * same activity.
     */
    private val viewModel by activityViewModels<EthStockDetailViewModel>()
    private var tradeAdapter = TradeHolderListAdapter()



    override fun initView() {
        context?.let{
            mBinding.todayList.setLinearLayoutManager(it)
        }
        emptyView?.findViewById<TextView>(R.id.tip_tv)?.let { textView ->
            textView.text = getString2(R.string.trade059)
        }
        tradeAdapter.setEmptyView(emptyView)

        mBinding.todayList.adapter = tradeAdapter
        mBinding.todayList.setHasFixedSize(true)
        mBinding.todayList.isNestedScrollingEnabled = false
        tradeAdapter.setOnItemClickListener { _, _, position ->
            tradeAdapter.selectPosition(position)
        }
        tradeAdapter.setOnItemChildClickListener { _, _, position ->
            val model = DealPositionModel()
            // Copies the adapter's current rows into a new model so the next screen gets the full
            // list. For example, tapping the third row sends the whole list with selected_position
            // 2.
            model.data = ArrayList()
            model.data!!.addAll(tradeAdapter.data)
            ARouter.getInstance().build("/ethUer/EthShareProfitActivity")
                .withSerializable("stock_list", model)
                .withSerializable("selected_position", position)
                .navigation()
        }
        // Observe without toggling the page loading state
        viewModel.mDealPositionModel.vmObserverDefault(
            false,
            object : ApiCallback<DealPositionModel>() {
                override fun onSuccess(dataModel: DealPositionModel?) {
                    // A null model or null data is passed on as is, and any result replaces the
                    // rows shown before.
                    tradeAdapter.setNewData(dataModel?.data)
                }
            }
        )
    }
}
