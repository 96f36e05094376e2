/*
 * Lists stock positions for one asset in a RecyclerView and reloads them whenever an
 * EthFilterEventBean arrives on the event bus. The arguments supply a tab position and an asset
 * code. initView reads them, wires the adapter with the empty view created in inflateBinding, and
 * asks PositionViewModel for data. The view model's live data emits Result2 states, and
 * addObserver routes them into an ApiCallback that fills the adapter and reports the row count to
 * the hosting StockTradeActivity. Tapping a row for a different asset posts a sticky
 * TradeSearchEvent.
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
import app.callback2.ApiCallback
import app.pager.status.EmptyState
import app.pager.status.ErrorResult
import app.pager.status.Result2
import app.pager.status.SuccessResult
import app.trade.event.TradeSearchEvent
import app.ui.EventBusUtils
import app.util.UiUtils
import app.util.requestWithListener
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.base.event.EthFilterEventBean
import com.braritor.litecommonlib.base.ext.createDivider
import com.braritor.litecommonlib.base.ext.setLinearLayoutManager
import com.braritor.litecommonlib.base.state.EBaseViewStatus
import com.braritor.litecommonlib.http.databean.StockPositionBean
import com.braritor.litemainmodule.R
import com.braritor.litemainmodule.activity.StockTradeActivity
import com.braritor.litemainmodule.adapter.TradeOrderAdapter
import com.braritor.litemainmodule.databinding.FragmentPositionBinding
import com.braritor.litemainmodule.viewmodel.PositionViewModel
import com.valbetor.common.base.BaseApplication
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PositionFragment : EthBaseFragment2<FragmentPositionBinding, PositionViewModel>() {
    private var assetId: String? = null //当前资产编码
    /**
     * Tab index that is sent back to the activity together with the number of positions.
     */
    var position: Int = 0
    /**
     * Set in inflateBinding, which also produces the mBinding that initView uses, so it is already
     * present when the tip text and the adapter's empty view are set.
     */
    private var emptyView: View? = null

    private val adapter = TradeOrderAdapter()
    override fun getBindingVariableId(): Int = BR.fragment

    override fun initView() {
        setEventEnabled(true)
        assetId = arguments?.getString("assetId")
        // Needs an arguments Bundle, as newInstance provides; if the Bundle is missing, the !!
        // throws.
        position = arguments?.getInt("position")!!
        //设置暂无数据文字
        emptyView?.findViewById<TextView>(R.id.tip_tv)?.text = UiUtils.getStringRes(R.string.acc_no_position)
        //设置布局管理器
        activity?.let {
            mBinding.positionList.setLinearLayoutManager(it)
            //添加分割线
            mBinding.positionList.addItemDecoration(createDivider(it))
        }
        adapter.emptyView = emptyView
        mBinding.positionList.adapter = adapter
        adapter.setOnItemClickListener { _, _, i ->
            val secuCode = adapter.data[i].assetId
            val secQType = adapter.data[i].secSType
            // Acts only when the tapped row has both an asset code and a type and the asset
            // differs from the one shown. Tapping the row of the current asset therefore posts
            // nothing.
            if(secuCode!=null&&assetId!=secuCode&&secQType!=null) {
                EventBusUtils.postSticky(
                    TradeSearchEvent(
                        secuCode,
                        secQType.toInt()
                    )
                )
            }
        }

        loadPositionData()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPositionBinding {
        emptyView =
            LayoutInflater.from(activity)
                .inflate(R.layout.layout_no_data_view2, container, false)
        return FragmentPositionBinding.inflate(inflater,container,false)
    }

    override fun createViewModel(): PositionViewModel {
        return ViewModelProvider(this).get(PositionViewModel::class.java)
    }

    fun loadPositionData() {
        // Does nothing when there is no asset code or when no view model exists yet, so a filter
        // event that arrives early triggers no load.
        if(assetId!=null&&hasViewModel())viewModel.getPositionData(assetId!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateData(ethFilterEventBean: EthFilterEventBean) {
        loadPositionData()
    }

    override fun addObserver() {
        super.addObserver()
        // Fixed at false, so loading and success statuses are never dispatched and only the list
        // content changes.
        val showStatus = false
        val callback = object : ApiCallback<StockPositionBean>() {
            override fun onSuccess(bean: StockPositionBean?) {
                bean?.let {
                    it.data?.let {
                        // Replaces the list and reports its size as text. For example, three
                        // positions set the count for this tab to "3". The cast requires the host
                        // activity to be StockTradeActivity.
                        adapter.setNewData(it)
                        (activity as StockTradeActivity).setTabCount(position, it.size.toString())
                    }
                }
            }
        }
        viewModel.getPositionLiveData().observe(this, object : Observer<Any> {
            override fun onChanged(data: Any?) {
                // The observer receives Any, so each value is cast to Result2 before its state is
                // matched.
                when (val response = data as Result2<StockPositionBean>) {
                    is EmptyState -> {
                        if (showStatus) {
                            dispatchViewStatus(EBaseViewStatus.LOADING)
                        }
                    }
                    is SuccessResult -> {
                        // In both the success branch and the error branch, onComplete runs before
                        // the result or error is passed on.
                        callback.onComplete()
                        if (showStatus) dispatchViewStatus(EBaseViewStatus.SUCCESS)
                        callback.onSuccess(response.data)
                    }
                    is ErrorResult -> {
                        callback.onComplete()
                        if (showStatus) dispatchViewStatus(EBaseViewStatus.SUCCESS)
                        val error = response.error
                        // Codes 000005, -9999 and 1006 open the session-invalid dialog. E0001 and
                        // 10122 pass the same callback to requestWithListener. Any other code goes
                        // to onError with its message.
                        when (error.errorCode) {
                            "000005", "-9999", "1006" -> BaseApplication.getInstance()
                                .showSessionInvalidDialog(error.errorMsg)
                            "E0001",
                            "10122" -> {
                                requestWithListener(callback)
                            }
                            else -> {
                                callback.onError(error.errorCode, error.errorMsg)
                            }
                        }
                    }
                }
            }
        })
    }


    companion object {
        /**
         * These keys must match the ones that initView reads: "position" and "assetId".
         */
        fun newInstance(position: Int, assetId: String): PositionFragment {
            val fragment = PositionFragment()
            val args = Bundle()
            args.putInt("position", position)
            args.putString("assetId", assetId)
            fragment.arguments = args
            return fragment;
        }
    }

}
