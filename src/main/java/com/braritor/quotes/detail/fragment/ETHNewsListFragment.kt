/*
 * Shows the news list for the stock passed in the fragment arguments, with pull-to-refresh and
 * load-more paging. initView requests the first page with an empty cursor, and refresh does the
 * same. Load-more instead passes the labelNewsId of the last item shown. The view model delivers
 * first-page results on newsListData, which replace the adapter's data and end the refresh. Later
 * pages arrive on newsDetailData, which append to the list and end the load-more. Tapping an item
 * opens its detail page in a web view, keyed by the item's id.
 */
package com.braritor.quotes.detail.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.WebViewNavigator
import app.quote.support.UrlBuilder
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.quotes.databinding.FragmentEthNewsListBinding
import com.braritor.quotes.detail.adapter.ETHNewsAdapter
import com.braritor.quotes.detail.model.ETHNewsViewModel
import com.valbetor.common.widget.EmptyTipsView
import com.valbetor.litequo.data.NewsBean
import com.scwang.smartrefresh.layout.api.RefreshLayout

@Route(path = "/ethQuotes/fragment/ETHNewsListFragment")
class ETHNewsListFragment: EthBaseFragment2<FragmentEthNewsListBinding, ETHNewsViewModel>() {
    private var stockInfo: BaseStockInfo? = null
    private var adapter: ETHNewsAdapter? = null
    /**
     * The adapter is created before the first request so the result handlers have a list to fill.
     * loadNews gets "" here and on refresh, while load-more passes an item id.
     */
    override fun initView() {
        initRecyclerView()
        // If the argument is missing, stockInfo stays null and a null assetId is passed to every
        // loadNews call.
        stockInfo = arguments?.getParcelable<BaseStockInfo>("CURRENT_SELECTED_STOCK")
        viewModel.loadNews(this.context, stockInfo?.assetId, "")
        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            onRefreshNews(refreshLayout)
        }
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            onLoadMoreNews(refreshLayout)
        }
    }

    override fun getBindingVariableId(): Int {
        return -1
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEthNewsListBinding {
        return FragmentEthNewsListBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): ETHNewsViewModel {
        return ViewModelProvider(this).get(ETHNewsViewModel::class.java)
    }

    private fun openNewsDetail(newsId: String) {
        // For an item whose labelNewsId is 123, the URL is the UrlBuilder result for the page path
        // followed by "?newid=123&share=1".
        val url = UrlBuilder.buildPort9003Url("/webstatic/Infomation/newsdetail.html") + "?newid=$newsId&share=1"
        WebViewNavigator.openWebView(url)
    }

    private fun initRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = ETHNewsAdapter(context)
        // Every item is cast to NewsBean, so the adapter must hold only NewsBean items or the cast
        // throws.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as NewsBean
            openNewsDetail(item.labelNewsId)
        }
        binding.recyclerView.adapter = adapter
    }

    private fun onRefreshNews(refreshLayout: RefreshLayout) {
        viewModel.loadNews(this.context, stockInfo?.assetId, "")
    }

    private fun onLoadMoreNews(refreshLayout: RefreshLayout) {
        // `isEmpty() != false` is also true when data is null, so a missing or empty list only
        // stops the load-more spinner and sends no request.
        if(adapter == null || adapter?.data == null || adapter?.data?.isEmpty() != false) {
            refreshLayout.finishLoadMore()
            return
        }
        // The next page is requested after the id of the last news item shown
        val lastItem = adapter?.data?.last()
        if(lastItem == null) {
            refreshLayout.finishLoadMore()
        } else {
            viewModel.loadNews(this.context, stockInfo?.assetId, lastItem.labelNewsId)
        }
    }

    /**
     * Replaces the whole list on a first-page result. With 10 items, load-more is enabled; with 7,
     * it is disabled. A null or empty result keeps the current items and shows the empty view only
     * if the adapter has nothing. finishRefresh runs on every path so the spinner always stops.
     */
    private fun applyNewsResult(result: List<NewsBean>?) {
        if(result.isNullOrEmpty()) {
            val currentAdapter = adapter
            if (currentAdapter != null && currentAdapter.data.isEmpty()) {
                currentAdapter.setEmptyView(EmptyTipsView(context))
            }
        } else {
            adapter?.setNewData(result)
            // A full page of 10 items means more may follow
            binding.refreshLayout.setEnableLoadMore(result.size >= 10)
        }
        binding.refreshLayout.finishRefresh()
    }

    /**
     * An empty page here leaves the load-more setting unchanged; only a non-empty page under 10
     * items turns it off.
     */
    private fun appendNewsResult(result: List<NewsBean>?) {
        if(result.isNullOrEmpty()) {
            val currentAdapter = adapter
            if (currentAdapter != null && currentAdapter.data.isEmpty()) {
                currentAdapter.setEmptyView(EmptyTipsView(context))
            }
        }  else {
            adapter?.addData(result)
            binding.refreshLayout.setEnableLoadMore(result.size >= 10)
        }
        binding.refreshLayout.finishLoadMore()
    }

    /**
     * Both observers use the fragment as lifecycle owner, so results are delivered only while the
     * fragment is active.
     */
    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        viewModel.newsListData.observe(this) { applyNewsResult(it) }
        viewModel.newsDetailData.observe(this) { appendNewsResult(it) }
    }

    companion object
}
