/*
 * Shows one option group as a vertical list and fills it in two stages: loadGroupOptions delivers
 * the whole group into dataList, then loadQuotesForVisibleItems asks loadAssetList for details of
 * the next slice of pageSize rows, and each merged slice triggers status fetches for the adapter's
 * three asset-id groups. The fields loadedIndex, pageNumber and dataList are shared by these steps
 * and record how far details have been requested. Callers that reload set loadedIndex to 0 first.
 * Live pushes arrive over EventBus and update rows only while the list is idle. A delete request
 * goes through detailEditModel, and its success removes the row at currentPosition.
 */
package com.braritor.litehomemodule.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ApiCallback
import app.discover.OptionSelectCallback
import app.pager.status.EmptyState
import app.pager.status.ErrorResult
import app.pager.status.SuccessResult
import app.quote.format.RegexUtils
import app.ui.EventBusUtils
import app.ui.GsonHolder
import app.ui.ToastHelper
import app.common.core.http.request.requestWithListener
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.litecommonlib.base.state.EBaseViewStatus
import com.braritor.litecommonlib.customview.listener.EndlessRecyclerOnScrollListener
import com.braritor.litecommonlib.data.HandicapDataBean
import com.braritor.litecommonlib.http.databean.OptionListMainData
import com.braritor.litecommonlib.http.databean.OptionSearchModel
import com.braritor.litecommonlib.message.CommonMessageEvent
import com.braritor.litecommonlib.message.CommonMessageEventData
import com.braritor.litecommonlib.message.SettingEvent
import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent
import com.braritor.litecommonlib.quotes.tcp.QuotesStockStatusEvent
import com.braritor.litecommonlib.quotes.tcp.StockStatus
import com.braritor.litehomemodule.R
import com.braritor.litehomemodule.adapter.OptionListAdapter
import com.braritor.litehomemodule.databinding.FragmentHkStockBinding
import com.braritor.litehomemodule.viewmodel.OptionDetailEditModel
import com.braritor.litehomemodule.viewmodel.OptionListViewModel
import com.valbetor.common.base.BaseApplication
import f.g.a.view.loading.LoadingCallback
import f.g.a.view.loading.LoadingHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements OptionSelectCallback so the adapter can report a row chosen for deletion; the
 * fragment stores its position for the later delete result.
 */
class OptionStockFragment : EthBaseFragment<FragmentHkStockBinding>(), OptionSelectCallback {

    /**
     * Wraps the RecyclerView. It is hidden in initView and on a group success, shows content on an
     * error only if the adapter is empty, and its retry reloads the group from index 0.
     */
    private var refreshHelper: LoadingHelper? = null

    private var adapter: OptionListAdapter? = null

    /**
     * Holds the full group from the last group success and stays null until then;
     * loadQuotesForVisibleItems reads slices of it by index.
     */
    private var dataList: List<OptionListMainData>? = null


    /**
     * 期权列表加载Index
     */
    private var loadedIndex = 0

    /**
     * 列表类型，为1时启用滚动加载
     */
    var type: Int? = 0

    /**
     * Starts at 1 and is raised only by the endless-scroll listener for type 1. The requested
     * range ends at pageSize * pageNumber, so page 2 ends at 40.
     */
    private var pageNumber = 1

    private val pageSize = 20

    /**
     * Created in initView; the `!!` uses elsewhere depend on initView having run first.
     */
    private var viewModel: OptionListViewModel? = null
    /**
     * 可编辑期权Model
     */
    private var detailEditModel: OptionDetailEditModel? = null

    /**
     * 分组id
     */
    private var groupId: Long = 0

    /**
     * Read from the "name" argument and passed to the adapter.
     */
    private var groupName: String = ""

    /**
     * 记录当前操作的item序列
     */
    private var currentPosition = 0

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentHkStockBinding {
        return FragmentHkStockBinding.inflate(inflater, container, false)
    }

    /**
     * Attaches observers to three results: group options, asset details and delete. It must run
     * after viewModel, adapter and refreshHelper exist, and groupOptionsResult!! throws if that
     * result is null.
     */
    private fun initHttpCallBack() {
        val data = viewModel!!.groupOptionsResult!!
        // Handles the whole group. It resets the stored list and then starts detail loading from
        // the current loadedIndex.
        val groupOptionsCallback = object : ApiCallback<List<OptionListMainData>>() {
            override fun onSuccess(options: List<OptionListMainData>?) {
                super.onSuccess(options)
                refreshHelper?.apply {
                    hide()
                }

                // Sets oldPrice to currentPrice on every row; options!! throws if a success
                // carries null.
                for (it in options!!) {
                    it.oldPrice = it.currentPrice
                }
                // Replaces dataList but leaves loadedIndex as it is, so code that reloads must
                // reset the index itself.
                dataList = options
                adapter?.apply {
                    setData(options)
                }
                loadQuotesForVisibleItems()
            }

            override fun onError(errorCode: String, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                // On failure, content is shown only when there are no rows; rows already displayed
                // are kept.
                if (adapter?.itemCount == 0) {
                    refreshHelper?.apply { showContent() }
                }
            }

        }
        // Uses the fragment as lifecycle owner. Each result is EmptyState, SuccessResult or
        // ErrorResult, and onComplete runs before onSuccess or onError.
        data.observe(this, Observer {
            when (it) {
                is EmptyState -> {
                    if (false) {
                        dispatchViewStatus(EBaseViewStatus.LOADING)
                    }
                }

                is SuccessResult -> {
                    groupOptionsCallback.onComplete()
                    if (false) {
                        dispatchViewStatus(EBaseViewStatus.SUCCESS)
                    }
                    groupOptionsCallback.onSuccess(it.data)
                }

                is ErrorResult -> {
                    groupOptionsCallback.onComplete()
                    if (false) {
                        dispatchViewStatus(EBaseViewStatus.SUCCESS)
                    }
                    val errorCode = it.error.errorCode
                    val errorMsg = it.error.errorMsg
                    // Three codes open the session-invalid dialog, two codes hand the same
                    // callback to requestWithListener, and any other code goes to the callback's
                    // onError.
                    when (errorCode) {
                        "000005",
                        "-9999",
                        "1006" -> {
                            BaseApplication.getInstance().showSessionInvalidDialog(errorMsg)
                        }
                        "E0001",
                        "10122" -> {
                            requestWithListener(groupOptionsCallback)
                        }

                        else -> {
                            groupOptionsCallback.onError(errorCode, errorMsg)
                        }
                    }
                }
            }
        })

        //添加数据
        viewModel?.assetListResult?.let {
            // Merges one page of details into the adapter, then requests option status separately
            // for the HK, US and other asset-id lists the adapter returns.
            val assetListCallback = object : ApiCallback<List<OptionListMainData>>() {
                override fun onSuccess(options: List<OptionListMainData>?) {
                    super.onSuccess(options)
                    adapter?.mergeData(options)
                    adapter?.getHkAssetIds()?.let {
                        viewModel?.fetchOptionStatus(hostActivity, it)
                    }
                    adapter?.getUsAssetIds()?.let {
                        viewModel?.fetchOptionStatus(hostActivity, it)
                    }
                    adapter?.getOtherAssetIds()?.let {
                        viewModel?.fetchOptionStatus(hostActivity, it)
                    }
                    // Only on page 1. If the earlier call already moved loadedIndex to 20, the
                    // range 20 until 20 is empty, so no new loadAssetList request is made.
                    if (pageNumber == 1) {
                        loadQuotesForVisibleItems()
                    }
                }
            }

            it.observe(this, {
                when (it) {
                    is EmptyState -> {
                        if (false) {
                            dispatchViewStatus(EBaseViewStatus.LOADING)
                        }
                    }

                    is SuccessResult -> {
                        assetListCallback.onComplete()
                        if (false) {
                            dispatchViewStatus(EBaseViewStatus.SUCCESS)
                        }
                        assetListCallback.onSuccess(it.data)
                    }

                    is ErrorResult -> {
                        assetListCallback.onComplete()
                        if (false) {
                            dispatchViewStatus(EBaseViewStatus.SUCCESS)
                        }
                        val errorCode = it.error.errorCode
                        val errorMsg = it.error.errorMsg
                        when (errorCode) {
                            "000005",
                            "-9999",
                            "1006" -> {
                                BaseApplication.getInstance().showSessionInvalidDialog(errorMsg)
                            }
                            "E0001",
                            "10122" -> {
                                requestWithListener(assetListCallback)
                            }

                            else -> {
                                assetListCallback.onError(errorCode, errorMsg)
                            }
                        }
                    }
                }
            })
        }

        detailEditModel?.searchResult?.let {
            // On success it removes the row at currentPosition and shows a toast. Type 1 posts a
            // sticky CommonMessageEvent. Other types post a sticky CommonMessageEventData carrying
            // groupId and then request details again starting at index 0.
            val deleteCallback = object : ApiCallback<OptionSearchModel>() {

                override fun onSuccess(t: OptionSearchModel?) {
                    super.onSuccess(t)
                    // 移除数据
                    adapter!!.removeItem(currentPosition)
                    ToastHelper.showToast(
                        hostActivity,
                        R.string.option_edit_delete_succeed
                    )
                    when (type) {
                        1 -> {
                            EventBusUtils.postSticky(CommonMessageEvent(1000003))
                        }
                        else -> {
                            EventBusUtils.postSticky(
                                CommonMessageEventData(
                                    1000006,
                                    groupId
                                )
                            )
                            // With pageNumber 1 the request covers dataList indexes 0 to 19 again.
                            // dataList itself is not changed by the removal.
                            loadedIndex = 0
                            loadQuotesForVisibleItems()
                        }
                    }
                }

                override fun onError(errorCode: String, errorMsg: String?) {
                    super.onError(errorCode, errorMsg)
                    ToastHelper.showToast(
                        hostActivity,
                        R.string.option_edit_delete_fail
                    )
                }
            }
            // Unlike the other two observers, this one sends LOADING and SUCCESS view statuses
            // around the delete request.
            it.observe(this, Observer {
                when (it) {
                    is EmptyState -> {
                        if (true) {
                            dispatchViewStatus(EBaseViewStatus.LOADING)
                        }
                    }

                    is SuccessResult -> {
                        deleteCallback.onComplete()
                        if (true) {
                            dispatchViewStatus(EBaseViewStatus.SUCCESS)
                        }
                        deleteCallback.onSuccess(it.data)
                    }

                    is ErrorResult -> {
                        deleteCallback.onComplete()
                        if (true) {
                            dispatchViewStatus(EBaseViewStatus.SUCCESS)
                        }
                        val errorCode = it.error.errorCode
                        val errorMsg = it.error.errorMsg
                        when (errorCode) {
                            "000005",
                            "-9999",
                            "1006" -> {
                                BaseApplication.getInstance().showSessionInvalidDialog(errorMsg)
                            }
                            "E0001",
                            "10122" -> {
                                requestWithListener(deleteCallback)
                            }

                            else -> {
                                deleteCallback.onError(errorCode, errorMsg)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Runs in this order: arguments, edit model, loading helper, adapter and layout, view model,
     * observers, first load. The observers are in place before loadOptionList fires.
     * requireArguments throws without a bundle; newInstance supplies one.
     */
    override fun initView() {
        setEventEnabled(true)
        // getInt returns 0 when "type" is missing, so the list is then not paged.
        type = requireArguments().getInt("type")
        this.groupId = requireArguments().getLong("id")
        this.groupName = requireArguments().getString("name", "")
        detailEditModel = OptionDetailEditModel()
        // The retry sets loadedIndex to 0 so detail loading starts from the top of the reloaded
        // group.
        refreshHelper = LoadingHelper(binding!!.dataList, object : LoadingCallback() {
            override fun onRetry(view: View?) {
                loadedIndex = 0
                viewModel!!.loadGroupOptions(groupId)
            }
        })
        refreshHelper!!.hide()
        adapter = OptionListAdapter(hostActivity!!, type!!, groupId, groupName, this)
        val manager = LinearLayoutManager(hostActivity!!)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding!!.dataList.layoutManager = manager
        binding!!.dataList.adapter = adapter
        // With no animator, in-place row updates from pushes are not animated.
        binding!!.dataList.itemAnimator = null
        viewModel = ViewModelProvider(this).get(OptionListViewModel::class.java)
        initHttpCallBack()
        loadOptionList()
        // Only type 1 adds paging. onLoadMore sets pageNumber to currentPage + 1, so currentPage 1
        // gives indexes 20 to 39.
        when (type) {
            1 -> {
                binding!!.dataList.addOnScrollListener(object :
                    EndlessRecyclerOnScrollListener(binding!!.dataList.layoutManager!! as LinearLayoutManager) {
                    override fun onLoadMore(currentPage: Int) {
                        pageNumber = currentPage + 1
                        loadQuotesForVisibleItems()
                    }
                })
            }
        }
    }

    /**
     * When the fragment is hidden, fetchPendingOptions is called with each of the three asset-id
     * lists.
     */
    override fun onInvisible() {
        super.onInvisible()
        adapter?.getHkAssetIds()?.let {
            viewModel?.fetchPendingOptions(hostActivity, it)
        }
        adapter?.getUsAssetIds()?.let {
            viewModel?.fetchPendingOptions(hostActivity, it)
        }
        adapter?.getOtherAssetIds()?.let {
            viewModel?.fetchPendingOptions(hostActivity, it)
        }
    }

    /**
     * When shown, it sorts rows first and then refreshes the status of every asset-id group.
     */
    override fun onVisible() {
        super.onVisible()
        adapter?.sortData()
        adapter?.getHkAssetIds()?.let {
            viewModel?.fetchOptionStatus(hostActivity, it)
        }
        adapter?.getUsAssetIds()?.let {
            viewModel?.fetchOptionStatus(hostActivity, it)
        }
        adapter?.getOtherAssetIds()?.let {
            viewModel?.fetchOptionStatus(hostActivity, it)
        }
    }


    /**
     * Does not reset loadedIndex; onRetry and onMessage set it to 0 before calling this.
     */
    fun loadOptionList() {
        viewModel!!.loadGroupOptions(groupId)
    }

    /**
     * 加载当前页范围内尚未请求的资产数据
     */
    private fun loadQuotesForVisibleItems() {
        // Example with 45 rows and loadedIndex 0. Page 1 takes 0 to 19 and sets the index to 20.
        // Page 2 takes 20 to 39 and sets it to 40. Page 3 stops at size 45 after 44 and sets it to
        // 60. A null assetId throws. No request is made for an empty batch or a null dataList.
        val lst = ArrayList<String>()
        if (dataList != null) {
            for (i in loadedIndex until pageSize * pageNumber) {
                if (i >= pageSize * pageNumber) break
                if (i >= dataList?.size!!) break
                lst.add(dataList!![i].assetId!!)
            }
            // Moves to the page bound even when the list is shorter, so rows are not requested
            // twice for the same page.
            loadedIndex = pageSize * pageNumber
            if (!RegexUtils.isEmptyCollection(lst)) {
                viewModel!!.loadAssetList(lst)
            }
        }
    }

    /**
     * Codes 1000001 and 1000002 reload the group from index 0, code 1000004 re-sorts rows, and any
     * other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: CommonMessageEvent) {
        when (event.msgEnum) {
            1000001, 1000002 -> {
                loadedIndex = 0
                loadOptionList()
            }
            1000004 -> {
                adapter?.sortData()
            }
            else -> {
            }
        }
    }

    /**
     * 收到设置修改后刷主页列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun settingMessage(event: SettingEvent) {
        // Only code 1000 rebinds all visible rows; other setting codes do nothing.
        if (event.code == 1000) {
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Runs only when the pushed status equals StockStatus.Success.name, and then re-fetches status
     * for all three asset-id groups.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updataSocketStatus(quotesStockStatusEvent: QuotesStockStatusEvent) {
        if (quotesStockStatusEvent.status == StockStatus.Success.name) {
            adapter?.getHkAssetIds()?.let {
                viewModel?.fetchOptionStatus(hostActivity, it)
            }
            adapter?.getUsAssetIds()?.let {
                viewModel?.fetchOptionStatus(hostActivity, it)
            }
            adapter?.getOtherAssetIds()?.let {
                viewModel?.fetchOptionStatus(hostActivity, it)
            }
        }
    }

    /**
     * 收到实时推送
     *
     * @param quotesMessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateHandicap(quotesMessageEvent: QuotesMessageEvent) {
        // Events can arrive while no view binding exists, so these return before binding!! is
        // touched.
        if (!hasBinding()) return
        // Pushes that arrive during scrolling or flinging are dropped, not queued.
        if (binding!!.dataList.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // Protocol 10 updates changed rows and protocol 4 appends time data. Both parse the
            // body into HandicapDataBean with Gson, and other codes or a null code are ignored.
            if (quotesMessageEvent.protocolCode != null && quotesMessageEvent.protocolCode == 10) {
                adapter?.updateChangedItems(
                    GsonHolder.getInstance().fromJson(
                        quotesMessageEvent.body,
                        HandicapDataBean::class.java
                    )
                )
            } else if (quotesMessageEvent.protocolCode != null && quotesMessageEvent.protocolCode == 4) {
                adapter?.appendTimeData(
                    GsonHolder.getInstance().fromJson(
                        quotesMessageEvent.body,
                        HandicapDataBean::class.java
                    )
                )
            }
        }
    }

    /**
     * Saves the position before the request because the delete observer removes the row at
     * currentPosition when the result arrives. Null ids are sent as empty strings.
     */
    override fun onOptionSelected(position: Int, data: OptionListMainData) {
        currentPosition = position
        detailEditModel?.updateOption(
            data.assetId ?: "",
            data.groupDetailId ?: "",
            groupId.toString(),
            true,
            data.stockCode ?: "", ""
        )
    }

    companion object {
        /**
         * Builds the fragment with the keys "id", "name" and "type", which initView reads back.
         */
        fun newInstance(
            groupId: Long,
            groupName: String,
            type: Int
        ): OptionStockFragment {
            val fragment = OptionStockFragment()
            val bundle = Bundle()
            bundle.putLong("id", groupId)
            bundle.putString("name", groupName)
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
