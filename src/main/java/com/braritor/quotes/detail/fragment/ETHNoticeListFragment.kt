/*
 * Shows the notice list for the stock passed in the arguments, paging by page number instead of by
 * item id. pageIndex starts at 1, refresh resets it to 1, and each non-empty result from either
 * handler increments it, so the next load-more asks for the following page. First-page results
 * replace the list and end the refresh; later pages append and end the load-more. Tapping a notice
 * stores it in noticeBean and runs the storage-permission flow, either directly or after a dialog
 * and a runtime request. After that flow, the notice's url is downloaded and opened as a PDF.
 */
package com.braritor.quotes.detail.fragment

import android.Manifest
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog2.PermissionDialog
import app.ui.PdfOpener
import app.ui.ToastHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.http.databean.NoticeDataBean
import com.braritor.quotes.R
import com.braritor.quotes.databinding.FragmentEthNoticeListBinding
import com.braritor.quotes.detail.adapter.ETHNoticeAdapter
import com.braritor.quotes.detail.model.ETHNoticeViewModel
import com.valbetor.common.widget.EmptyTipsView
import permission.check.PermissionChecks
import permission.request.PhoneLockCallback
import com.scwang.smartrefresh.layout.api.RefreshLayout

@Route(path = "/ethQuotes/fragment/ETHNoticeListFragment")
class ETHNoticeListFragment: EthBaseFragment2<FragmentEthNoticeListBinding, ETHNoticeViewModel>() {
    private var stockInfo: BaseStockInfo? = null
    private var adapter: ETHNoticeAdapter? = null
    /**
     * Holds the next page to request. The first load returning 10 items moves it from 1 to 2, and
     * a load-more returning 10 more moves it to 3.
     */
    private var pageIndex = 1
    /**
     * Holds the last tapped notice; openAnnouncement reads this field because the permission
     * request can finish later, in a callback.
     */
    private var noticeBean: com.braritor.litecommonlib.http.databean.NoticeDataBean? = null
    override fun initView() {
        initRecyclerView()
        stockInfo = arguments?.getParcelable<BaseStockInfo>("CURRENT_SELECTED_STOCK")
        viewModel.loadNotice(this.context, stockInfo?.assetId, pageIndex, null)
        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            onRefreshNotice(refreshLayout)
        }
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            onLoadMoreNotice(refreshLayout)
        }
    }

    override fun getBindingVariableId(): Int {
        return -1
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEthNoticeListBinding {
        return FragmentEthNoticeListBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): ETHNoticeViewModel {
        return ViewModelProvider(this).get(ETHNoticeViewModel::class.java)
    }

    /**
     * Nothing happens if no item has been tapped yet.
     */
    private fun openAnnouncement() {
        if (null != noticeBean) {
            PdfOpener.downloadAndOpen(this.activity, noticeBean?.url, getString(R.string.sto_announcement))
        }
    }


    private fun initRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = ETHNoticeAdapter(context)
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as NoticeDataBean
            // The item must be stored before the permission check, since both the direct path and
            // the permission callback open whatever noticeBean holds.
            noticeBean = item
            checkStoragePermission()
        }
        binding.recyclerView.adapter = adapter
    }

    private fun onRefreshNotice(refreshLayout: RefreshLayout) {
        // Resetting before the request makes refresh ask for page 1; applyNoticeResult then
        // advances pageIndex to 2.
        pageIndex = 1
        viewModel.loadNotice(this.context, stockInfo?.assetId, pageIndex, null)
    }

    private fun onLoadMoreNotice(refreshLayout: RefreshLayout) {
        // lastOrNull gives null for an empty list, so load-more on an empty list only stops the
        // spinner. Otherwise the current pageIndex is requested; the last item itself is not sent.
        val lastItem = adapter?.data?.lastOrNull()
        if(lastItem == null) {
            refreshLayout.finishLoadMore()
        } else {
            viewModel.loadNotice(this.context, stockInfo?.assetId, pageIndex, null)
        }
    }

    /**
     * A null or empty result keeps pageIndex unchanged, so a later load-more asks for the same
     * page again. With 10 items, load-more is enabled; with 4, it is disabled. finishRefresh runs
     * on every path.
     */
    private fun applyNoticeResult(result: List<NoticeDataBean>?) {
        if(result.isNullOrEmpty()) {
            val currentAdapter = adapter;
            if (currentAdapter != null && currentAdapter.data.isEmpty()) {
                currentAdapter.setEmptyView(EmptyTipsView(context))
            }
        } else {
            pageIndex++
            adapter?.setNewData(result)
            // A full page of 10 items means more may follow
            binding.refreshLayout.setEnableLoadMore(result.size >= 10)
        }
        binding.refreshLayout.finishRefresh()
    }

    /**
     * Mirrors applyNoticeResult but appends with addData and ends the load-more instead of the
     * refresh.
     */
    private fun appendNoticeResult(result: List<NoticeDataBean>?) {
        if(result.isNullOrEmpty()) {
            val currentAdapter = adapter;
            if (currentAdapter != null && currentAdapter.data.isEmpty()) {
                currentAdapter.setEmptyView(EmptyTipsView(context))
            }
        } else {
            pageIndex++
            adapter?.addData(result)
            binding.refreshLayout.setEnableLoadMore(result.size >= 10)
        }
        binding.refreshLayout.finishLoadMore()
    }

    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        // Both observers use the fragment as lifecycle owner, so results are delivered only while
        // the fragment is active.
        viewModel.noticeListData.observe(this) { applyNoticeResult(it) }
        viewModel.noticeDetailData.observe(this) { appendNoticeResult(it) }
    }

    private fun checkStoragePermission() {
        // Both read and write storage must already be granted to open the notice at once.
        // Otherwise an explanation dialog comes first, and cancelling it leaves the notice
        // unopened.
        if (!PermissionChecks.hasPermissions(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            val dialog = PermissionDialog(this.context, getString(R.string.pub_permission_need_storage_tips))
            dialog.setListener(object : PermissionDialog.ClickListener {
                override fun onConfirmClick() {
                    requestStoragePermission()
                }

                override fun onCancelClick() {
                    //NO_OP
                }
            })
            dialog.show()
        } else {
            openAnnouncement()
        }
    }

    private fun requestStoragePermission() {
        // The subscriber receives one boolean for the requested permissions. It opens the notice
        // only when the result is true and shows a denial toast otherwise.
        PhoneLockCallback(this)
            .request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .subscribe {
                if (it) {
                    openAnnouncement()
                } else {
                    ToastHelper.showToastText(context, getString(R.string.pub_permission_storage_permission_denied))
                }
            }
    }

    companion object
}
