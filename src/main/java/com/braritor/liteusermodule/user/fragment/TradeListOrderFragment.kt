/*
 * Shows one category of position holdings in a RecyclerView, chosen by the HOLDER_TYPE argument
 * that newInstance stores and initView reads. It shares TradeUserDetailViewModle with its parent
 * fragment. An asset change clears the per-item selection flags. Each successful position load
 * refills positionList, filters it by holderType and rebuilds the adapter through resetAndBind.
 * Lists longer than previewCount first show five rows plus a footer button that toggles between
 * the full list and the preview. Card clicks select a row unless the asset is "" or "G", and child
 * clicks open the share screen with the adapter's current rows.
 */
package com.braritor.liteusermodule.user.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.base.ext.setDrawableByGravity
import com.braritor.litecommonlib.base.ext.setLinearLayoutManager
import com.braritor.litecommonlib.http.databean.DealPositionInfo
import com.braritor.litecommonlib.http.databean.DealPositionModel
import com.braritor.liteusermodule.R
import com.braritor.liteusermodule.databinding.FragmentTradeListOrderBinding
import com.braritor.liteusermodule.user.adapter.TradeListOrderAdapter
import com.braritor.liteusermodule.user.model.TradeListOrderViewModel
import com.braritor.liteusermodule.user.model.TradeUserDetailViewModle
import app.ui.UiUtils
import app.callback2.ApiCallback
import app.common.binding.BR
import java.util.concurrent.CopyOnWriteArrayList

class TradeListOrderFragment : EthBaseFragment2<FragmentTradeListOrderBinding, TradeListOrderViewModel>() {


    override fun getBindingVariableId(): Int = BR.TradeListOrderViewModel

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTradeListOrderBinding {
        return FragmentTradeListOrderBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): TradeListOrderViewModel {
        // Scoped to this fragment, so each tab instance gets its own TradeListOrderViewModel.
        return ViewModelProvider(this).get(TradeListOrderViewModel::class.java)
    }

    companion object {
        /**
         * frgType is stored under HOLDER_TYPE. initView reads it back, and the position observer
         * uses it to pick a filter.
         */
        fun newInstance(frgType: Int): TradeListOrderFragment {

            val fragment: TradeListOrderFragment = TradeListOrderFragment()
            val args = Bundle()
            args.putInt("HOLDER_TYPE", frgType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
        // Missing arguments give 0, which lands in the unfiltered else branch of the position
        // observer.
        holderType = arguments?.getInt("HOLDER_TYPE", 0) ?: 0
        activity?.let {
            binding.recyclerView.setLinearLayoutManager(context = it)
        }
    }

    /**
     * Replaced by a fresh adapter on every bindOrderList call; toggleExpand and both click
     * handlers act on whichever adapter is current.
     */
    private var adapter: TradeListOrderAdapter? = null
    //是否展开全部持仓列表
    private var expanded = false
    /**
     * Cleared and refilled on each successful load and passed to filterDealPosition;
     * clearStatusFlags resets the status of these items.
     */
    private var positionList = CopyOnWriteArrayList<DealPositionInfo>()

    //持仓列表默认只展示前5条数据
    private val previewCount = 5
    //当前账户
    private var currentAsset: String? = null

    /**
     * Non-null means a footer is attached. bindOrderList adds one only while this is null, and
     * resetAndBind nulls it before each rebind.
     */
    private var footerView : View? = null
    //持仓类型
    private var holderType:Int = 0

    //Adpater 适配器 数据加载的方法
    private fun bindOrderList(listOrder: List<DealPositionInfo>?) {

        // A new adapter is made even for an empty list, so the empty view has an adapter to attach
        // to.
        adapter = TradeListOrderAdapter()
        // A null list counts as size 0 and takes the empty-view branch.
        if ((listOrder?.size ?: 0) > 0) {
            binding.recyclerView.adapter = adapter
            // 底部多余数据 收起展示
            if ((listOrder?.size ?: 0) > previewCount && footerView == null) {
                //只展示前 previewCount 条数据
                var subList : ArrayList<DealPositionInfo> = arrayListOf()
                repeat(previewCount){
                    listOrder?.get(it)?.let { it1 -> subList.add(it1) }
                }
                adapter?.setNewData(subList)
                footerView = LayoutInflater.from(activity).inflate(R.layout.item_deal_more_position, null)
                    .also { adapter?.addFooterView(it) }
                bindMoreButton(listOrder)
            } else {
                adapter?.setNewData(listOrder)
            }
            //adapter 持仓卡片点击事件
            adapter?.setOnItemClickListener { adapter, view, position ->
                onItemClick(adapter, view, position)
            }
            // 分享按钮事件
            adapter?.setOnItemChildClickListener { adapter, view, position ->
                onItemChildClick(adapter,view,position)
            }

        } else {
            // In this branch no click listeners are set, because there are no rows to click.
            adapter?.setEmptyView(R.layout.item_deal_not_position, getContainer())
            binding.recyclerView.adapter = adapter
        }
    }

    /**
     * The listener captures listOrder, so the toggle always switches within the list given at bind
     * time.
     */
    fun bindMoreButton(listOrder: List<DealPositionInfo>?) {
        footerView?.findViewById<View>(R.id.item_deal_not_position_text)?.setOnClickListener {
            toggleExpand(listOrder, it)
        }
    }

    private fun toggleExpand(listOrder: List<DealPositionInfo>?, btnView: View) {
        val textView = footerView?.findViewById<TextView>(R.id.item_deal_not_position_text)
        // expanded starts false, so the first tap shows the full list and the next tap collapses
        // it again.
        expanded = !expanded
        if (expanded) {
            adapter?.setNewData(listOrder)
            textView?.text = UiUtils.getStringRes(R.string.IPO131)
            textView?.setDrawableByGravity(R.mipmap.ic_deal_order_up,Gravity.RIGHT)
        } else {
            // This branch is reachable only through the footer, which exists only for lists longer
            // than previewCount, so the end index 5 stays within the list.
            adapter?.setNewData(listOrder?.subList(0,previewCount))
            textView?.text = UiUtils.getStringRes(R.string.V3_8_60)
            textView?.setDrawableByGravity(R.mipmap.ic_deal_order_dowm,Gravity.RIGHT)
        }
    }

    private fun resetAndBind(listOrder: List<DealPositionInfo>?) {
        // Resetting expanded together with the footer makes each new list start collapsed.
        // Dropping the reference lets bindOrderList add a footer to the new adapter.
        if (footerView != null) {
            footerView = null
            expanded = false
        }
        bindOrderList(listOrder)
    }


    //切换账户时清除所有标记位
    fun clearStatusFlags() {
        // The refresh runs only when something was selected. With three positions and one status
        // true, the adapter is notified once. If all are false, nothing is redrawn.
        var hasSelected = false
        positionList.forEach {
            if (it.status == true) {
                hasSelected = true
            }
            it.status = false
        }
        if (hasSelected) {
            adapter?.notifyDataSetChanged()
        }
    }

    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        // requireParentFragment throws if this fragment is not nested in another fragment, so the
        // shared model exists only under a parent.
        activity?.let{
            var userDetailViewModel: TradeUserDetailViewModle =
                ViewModelProvider(requireParentFragment()).get(
                    TradeUserDetailViewModle::class.java
                )
            // A new asset also clears every selection, because selectable rows depend on the
            // current asset.
            userDetailViewModel.currentAssetProp.observe(this, Observer {
                currentAsset = it
                clearStatusFlags()
            })
            userDetailViewModel.mDealPositionModel
                .observe(this,
                    EDataObserver(false, this, object : ApiCallback<DealPositionModel?>() {
                        override fun onSuccess(t: DealPositionModel?) {
                            //根据 holderType 展示对应的持仓数据
                            t?.let {
                                positionList.clear()
                                it.data!!.forEach {
                                    positionList.add(it)
                                }
                                // holderType 1 filters by "K", 3 by "SH" and "SZ", 2 by "P", and
                                // any other value shows the whole list.
                                when (holderType){
                                    1 -> {
                                        userDetailViewModel.filterDealPosition(positionList, "K").let {
                                            resetAndBind(it)
                                        }
                                    }
                                    3 -> {
                                        userDetailViewModel.filterDealPosition(positionList, "SH", "SZ").let {
                                            resetAndBind(it)
                                        }
                                    }
                                    2 ->{
                                        userDetailViewModel.filterDealPosition(positionList, "P").let {
                                            resetAndBind(it)
                                        }
                                    }
                                    else -> {
                                        resetAndBind(positionList)
                                    }
                                }
                            }
                        }
                    }))
        }


    }



    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // A null asset passes this check, so rows stay selectable before any asset value arrives.
        if (currentAsset != "" && currentAsset != "G") {
            this.adapter?.selectItem(position)
        }
    }

    private fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Copies the adapter's current rows, so a collapsed list shares only the five previewed
        // rows, and position indexes into that copy.
        val model = DealPositionModel()
        model.data = ArrayList()
        model.data!!.addAll(this.adapter?.data!!)
        // The row list and the tapped index go to the share screen as serializable extras.
        ARouter.getInstance().build("/ethUer/EthShareProfitActivity")
            .withSerializable("stock_list", model)
            .withSerializable("selected_position", position)
            .navigation()
    }


}
