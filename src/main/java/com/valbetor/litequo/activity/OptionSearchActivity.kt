package com.valbetor.litequo.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.base.EthBaseActivity
import com.braritor.litecommonlib.http.databean.OptionSearchListModel
import com.braritor.litecommonlib.http.databean.OptionSearchModel
import com.braritor.litecommonlib.util.EthMarketUtils
import com.braritor.quotes.optional.adapter.OptionalHotCommendAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.dblib.entity.SearchHistoryEntity
import com.valbetor.quolib.R
import com.valbetor.quolib.databinding.ActivityOptionSearchBinding
import com.valbetor.quolib.model.OptionSearchViewModel
import com.valbetor.quolib.presenter.SearchStkListPresenter
import com.valbetor.quolib.view.ISearchStkListView
import com.valbetor.quolib.vo.JFStockVo

import app.callback2.ApiCallback
import app.data.query.SearchHistoryUtil
import app.quote.format.StockNavigator
import app.trade.event.TradeSearchEvent
import app.ui.EventBusUtils

/**
 * 股票搜索 (the lite modules' search, opened by "/quo/detailSearch"): before a keyword, the search
 * history and the hot recommended stocks; with one, the stocks whose code or name holds it (the
 * local stock table first, then the server). A picked stock opens its detail, or, for the trade
 * screen ("isTradeSearch"), goes back to it as a [TradeSearchEvent].
 */
@Route(path = "/quo/detailSearch")
class OptionSearchActivity : EthBaseActivity<ActivityOptionSearchBinding>(), ISearchStkListView {

    private lateinit var viewModel: OptionSearchViewModel
    private val presenter = SearchStkListPresenter(this)
    private val hotAdapter = OptionalHotCommendAdapter()
    private val resultAdapter = ResultAdapter()
    private var keyword = ""
    /** Whether the shown results came from the server (paged there) or the local table. */
    private var fromServer = false
    private var serverPage = 1

    override fun getBindingVariable(): Int {
        return -1
    }

    override fun getViewBinding(): ActivityOptionSearchBinding {
        return ActivityOptionSearchBinding.inflate(layoutInflater)
    }

    override fun initView() {
        viewModel = ViewModelProvider(this)[OptionSearchViewModel::class.java]
        binding.backButton.setOnClickListener { finish() }
        binding.accomplishButton.setOnClickListener { finish() }
        binding.clearButton.setOnClickListener { binding.searchEdit.setText("") }
        binding.historyClearButton.setOnClickListener {
            SearchHistoryUtil.clearAll(this)
            showHistory()
        }

        binding.hotRecycler.layoutManager = GridLayoutManager(this, 2)
        binding.hotRecycler.adapter = hotAdapter
        // a hot stock is looked up like a typed code (its row carries no stock category to open it with)
        hotAdapter.setOnItemClickListener { _, _, position ->
            val item = hotAdapter.getItem(position) ?: return@setOnItemClickListener
            binding.searchEdit.setText(item.stockCode ?: "")
        }

        binding.resultRecycler.layoutManager = LinearLayoutManager(this)
        binding.resultRecycler.adapter = resultAdapter
        resultAdapter.setOnItemClickListener { _, _, position ->
            val item = resultAdapter.getItem(position) ?: return@setOnItemClickListener
            openStock(item.assetId, item.stkName, item.stkType)
        }
        binding.resultRefresh.setEnableRefresh(false)
        binding.resultRefresh.setEnableLoadMore(false)
        binding.resultRefresh.setOnLoadMoreListener {
            loadMore()
            it.finishLoadMore()
        }

        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                search(s?.toString()?.trim() ?: "")
            }
        })

        viewModel.searchResult.vmObserverDefault(object : ApiCallback<OptionSearchModel>() {
            override fun onSuccess(data: OptionSearchModel?) {
                super.onSuccess(data)
                hotAdapter.setNewData(data?.stockInfoList?.toMutableList() ?: mutableListOf<OptionSearchListModel>())
            }
        })
        viewModel.searchOptions("")
    }

    override fun onResume() {
        super.onResume()
        showHistory()
    }

    /**
     * An empty keyword shows the history and the hot list again and searches nothing.
     */
    private fun search(text: String) {
        keyword = text
        val empty = text.isEmpty()
        binding.clearButton.visibility = if (empty) View.GONE else View.VISIBLE
        binding.resultGroup.visibility = if (empty) View.GONE else View.VISIBLE
        binding.hotIcon.visibility = if (empty) View.VISIBLE else View.GONE
        binding.hotRecommendText.visibility = if (empty) View.VISIBLE else View.GONE
        binding.hotRecycler.visibility = if (empty) View.VISIBLE else View.GONE
        if (empty) {
            resultAdapter.setNewData(mutableListOf())
            showHistory()
            return
        }
        binding.historyGroup.visibility = View.GONE
        fromServer = false
        serverPage = 1
        presenter.setCurPage(1)
        presenter.setMore(true)
        presenter.searchFromLocalDb(this, text, 0)
    }

    private fun loadMore() {
        if (!presenter.isMore) return
        if (fromServer) {
            serverPage++
            presenter.searchFromServer(this, keyword, serverPage, SearchStkListPresenter.PAGE_COUNT, 0)
        } else {
            resultAdapter.setNewData(ArrayList(presenter.moreFromDB))
            binding.resultRefresh.setEnableLoadMore(presenter.isMore)
        }
    }

    private fun showHistory() {
        if (keyword.isNotEmpty()) return
        val history = SearchHistoryUtil.loadRecent(this)
        binding.historyFlex.removeAllViews()
        for (entity in history) {
            val tag = TextView(this)
            tag.text = entity.stkName
            tag.setPadding(24, 10, 24, 10)
            tag.setOnClickListener { openStock(entity.assetId, entity.stkName, entity.type) }
            binding.historyFlex.addView(tag)
        }
        binding.historyGroup.visibility = if (history.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun openStock(assetId: String?, name: String?, type: Int?) {
        if (assetId.isNullOrEmpty() || type == null) return
        SearchHistoryUtil.replaceByAssetId(this, SearchHistoryEntity(assetId, name ?: assetId, System.currentTimeMillis(), type))
        if (intent.getBooleanExtra("isTradeSearch", false)) {
            EventBusUtils.postSticky(TradeSearchEvent(assetId, type))
            finish()
            return
        }
        StockNavigator.openStockIfValid(assetId, type, EthMarketUtils.getStockCode(assetId), "")
    }

    override fun updateView(stockInfoVoList: List<JFStockVo>) {
        if (keyword.isEmpty()) return
        fromServer = false
        resultAdapter.setNewData(ArrayList(stockInfoVoList))
        binding.resultRefresh.setEnableLoadMore(presenter.isMore)
    }

    override fun updateViewFromSer(stockInfoVoList: List<JFStockVo>) {
        if (keyword.isEmpty()) return
        if (!fromServer || serverPage == 1) {
            fromServer = true
            resultAdapter.setNewData(ArrayList(stockInfoVoList))
        } else {
            resultAdapter.addData(stockInfoVoList)
        }
        binding.resultRefresh.setEnableLoadMore(presenter.isMore)
    }

    override fun searchFailed(beginNum: Int, keyword: String?) {
        if (serverPage == 1) {
            resultAdapter.setNewData(mutableListOf())
        }
        binding.resultRefresh.setEnableLoadMore(false)
    }

    /** A found stock: its name and code. */
    private class ResultAdapter : BaseQuickAdapter<JFStockVo, BaseViewHolder>(R.layout.quo_item_search_stk) {
        override fun convert(holder: BaseViewHolder, item: JFStockVo?) {
            holder.setText(R.id.tvStkName, item?.stkName ?: "")
            holder.setText(R.id.tvCode, item?.assetId ?: "")
            holder.setGone(R.id.ivAddOptional, false)
            holder.setGone(R.id.tvAdded, false)
        }
    }
}
