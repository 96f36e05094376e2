/*
 * Builds a US market screen with three shortcut icons, a three-column industry grid and three tab
 * groups of stock lists, all fed by EthUSMarketViewModel. Each tab group's selection callback
 * calls a load method on the view model, and addObserver routes the matching result stream back to
 * that group's bindBrands. Pull-to-refresh calls loadMarketInfos, and the market info, stock list
 * and industry LiveData are each rendered by their own private method. The public open methods
 * start other screens with fixed arguments.
 */
package com.braritor.quotes.market.fragment

import com.braritor.server.data.Stock
import com.braritor.quotes.BR

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseX2cFragment2
import com.braritor.quotes.databinding.FragmentEthUSMarketBinding
import com.braritor.quotes.market.adapter.EthGrideIndustryAdapter
import com.braritor.quotes.market.bean.IndustryInfo
import com.braritor.quotes.market.bean.IndustryInfos
import com.braritor.quotes.market.bean.MarketInfos
import com.braritor.quotes.market.bean.MarketStockList
import com.braritor.quotes.market.model.EthUSMarketViewModel
import com.valbetor.common.utils.EMarketType
import com.valbetor.quolib.activity.HotDetailActivity
import com.valbetor.quolib.activity.MoreIndustryActivity
import com.valbetor.quolib.activity.StockUpDownListActivity
import app.util.ScreenUtils
import app.util.getFormattedString
import app.util.getString2
import app.callback2.ApiCallback
import app.ui.view.KingKongItem
import app.quote.support.UrlBuilder
import app.quote.support.WebViewHelper

class EthUSMarketFragment : BaseX2cFragment2<FragmentEthUSMarketBinding, EthUSMarketViewModel>() {

    /**
     * One adapter instance is shared: setupIndustryGrid attaches it to the grid and showIndustries
     * swaps its data, so both must use this same field.
     */
    val industryAdapter = EthGrideIndustryAdapter()

    /**
     * 绑定列表数据
     * @param stkList：数据列表
     */
    private fun bindKingKong(stkList: List<Stock>?) {
        // A null emission is ignored, so the stocks already shown stay; otherwise a new mutable
        // copy is handed to the index group.
        if (stkList != null) {
            binding.indexGroup.dispatchStocks(stkList.toMutableList())
        }
    }

    /** 结束刷新并显示公司名称（根据Server名称动态显示） */
    private fun showCompanyName(industryInfo: MarketInfos?) {
        // Placed before the null checks so it runs on every emission, even a null one.
        binding.refreshLayout.d()
        if (industryInfo != null) {
            val companyName = industryInfo.companyName
            // The label is only set and shown when both the info and its name are present; a null
            // never hides an earlier label.
            if (companyName != null) {
                binding.actionText.text =
                    getFormattedString(R.string.quo_quo_server_label, companyName)
                binding.actionText.visibility = View.VISIBLE
            }
        }
    }

    /** 显示行业列表 */
    private fun showIndustries(industryList: IndustryInfos?) {
        if (industryList != null) {
            // The adapter's data is replaced as a whole; a null emission keeps the current items.
            industryAdapter.setNewData(industryList.data)
        }
    }

    override fun initView() {
        binding.refreshLayout.V { onRefresh() }

        // 金刚区菜单入口：点击图标跳转到对应模块
        val kingknongList = mutableListOf(indexItem, tigerItem, hotStockItem)
        binding.kingKongView.setData(
            kingknongList, R.layout.market_kingkong_item, ScreenUtils.dpToPx(75f), 5
        ) {
            // Any item outside these three branches does nothing on click.
            when (it) {
                indexItem -> {
                    //跳到指数界面
                    ARouter.getInstance().build("/quo/JFFinTechDetailActivity")
                        .withString("industry_id", "FINUS.JF")
                        .withInt("key_tab", 0).navigation()
                }

                tigerItem -> {
                    //跳到概念界面
                    MoreIndustryActivity.start(
                        context as Activity?,
                        EMarketType.US.toString(),
                        getString2(R.string.quo_hot_stk),
                        "concept"
                    )
                }

                hotStockItem -> {
                    //跳到热门界面
                    StockUpDownListActivity.startWithLoad(activity, 17, true)
                }
            }
        }
        // The grid is set up here, inside initView, so the shared adapter is attached to the list.
        setupIndustryGrid()

        // Each tab group forwards its selected value to a view model load call; the result comes
        // back through the matching observer in addObserver.
        binding.cnUsBrand.setRadioTexts {
            viewModel.loadIndexStocks(it)
        }

        binding.techBrand.setRadioTexts {
            viewModel.loadHotStocks(it)
        }

        binding.usBrand.setRadioTexts {
            viewModel.loadTopStocks(it)
        }
    }

    /**
     * 返回布局ID
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_eth_u_s_market
    }

    /**
     * 创建ViewModel，并返回
     */
    override fun createViewModel(): EthUSMarketViewModel {
        return EthUSMarketViewModel()
    }

    /** ViewModel 对应的绑定变量ID */
    override fun getBindingVariableId(): Int {
        return BR.fragment
    }

    fun setupIndustryGrid() {
        // Three columns, so seven industries lay out as rows of 3, 3 and 1.
        val layoutManager = GridLayoutManager(context, 3)
        binding.industryList.layoutManager = layoutManager
        // A null item animator turns off RecyclerView change animations when setNewData replaces
        // the items.
        binding.industryList.itemAnimator = null
        binding.industryList.adapter = industryAdapter
        industryAdapter.setOnItemClickListener { adapter, view, position ->
            onIndustryClick(adapter, view, position)
        }
    }

    // ========== 跳转方法 ==========
    /** 涨跌榜（类型 14） */
    fun openRankingList14() {
        // The ranking type number is passed through unchanged, as are 15, 16 and the 17 used by
        // the hot stock shortcut.
        StockUpDownListActivity.startWithLoad(activity, 14, true)

    }

    /** 涨跌榜（类型 15） */
    fun openRankingList15() {
        StockUpDownListActivity.startWithLoad(activity, 15, true)

    }

    /** 打开帮助中心（在线 webview） */
    fun openHelpCenter() {
        // The path keeps its hash fragment, so the web page opens at that section; the options
        // after the URL are passed by position.
        val url = UrlBuilder.buildPort9003Url(
            "/webstatic/helpCenter1/help.html#detail-432.html"
        )
        WebViewHelper.openWebViewWithOptions(
            url,
            true,
            false,
            true,
            true,
            getString2(R.string.quo_quo_server_title)
        )
    }

    /** 打开概念板块列表 */
    fun openConceptIndustries() {
        MoreIndustryActivity.start(
            context as Activity?,
            EMarketType.US.toString(),
            getString2(R.string.quo_market_concept_title),
            "concept"
        )
    }

    /** 涨跌榜（类型 16） */
    fun openRankingList16() {
        StockUpDownListActivity.startWithLoad(activity, 16, true)
    }

    // ========== 数据观察与刷新 ==========

    override fun addObserver() {
        super.addObserver()
        // The fragment is the lifecycle owner, so these observers only deliver while it is active
        // and are removed when it is destroyed.
        viewModel.stockListLive.observe(this) { stkList -> bindKingKong(stkList) }
        viewModel.indexInfosLive.observe(this) { industryInfo -> showCompanyName(industryInfo) }
        viewModel.industryLive.observe(this) { industryList -> showIndustries(industryList) }

        // Only onSuccess is overridden, and only a non-null payload reaches the tab group; the
        // other two observers below follow the same pattern.
        vmObserverDefault(viewModel.indexStocks, false, object : ApiCallback<MarketStockList>() {
            override fun onSuccess(topData: MarketStockList?) {
                if (topData != null) {
                    binding.cnUsBrand.bindBrands(topData.data)
                }
            }
        })

        vmObserverDefault(viewModel.hotStocks, false, object : ApiCallback<MarketStockList>() {
            override fun onSuccess(topData: MarketStockList?) {
                if (topData != null) {
                    binding.techBrand.bindBrands(topData.data)
                }
            }
        })

        vmObserverDefault(viewModel.topStocks, false, object : ApiCallback<MarketStockList>() {
            override fun onSuccess(topData: MarketStockList?) {
                if (topData != null) {
                    binding.usBrand.bindBrands(topData.data)
                }
            }
        })
    }

    /** 下拉刷新：重新加载市场信息 */
    private fun onRefresh() {
        // Only market info is reloaded; the three tab groups keep their lists until a tab is
        // selected again.
        viewModel.loadMarketInfos()
    }

    private fun onIndustryClick(
        adapter: BaseQuickAdapter<*, *>, view: View?, position: Int
    ) {
        // Assumes the adapter holds IndustryInfo items; any other item type would throw on this
        // cast.
        val item = adapter.getItem(position) as IndustryInfo
        HotDetailActivity.start(context as Activity?, item.induCode, EMarketType.US.toString(), "indu")
    }

    /**
     * Shared by every instance of this fragment; they both build the shortcut list and identify
     * the clicked item.
     */
    companion object {
        /** 金刚区菜单：热门股票 */
        val hotStockItem = KingKongItem(R.string.tra_hot_stk, R.drawable.market_hot)

        /** 金刚区菜单：概念 */
        val tigerItem = KingKongItem(R.string.quo_hot_stk, R.drawable.market_tiger)

        /** 金刚区菜单：指数 */
        val indexItem = KingKongItem(R.string.quo_hk_jf_index_name, R.drawable.market_eth_index)
    }
}
