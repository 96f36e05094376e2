package com.valbetor.android.valbetor.common.search.ui.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.common.message.event.FinishSearchEvent;
import com.valbetor.android.valbetor.common.message.event.QuotEvent;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.common.search.business.SearchManager;
import com.valbetor.android.valbetor.common.search.ui.adapter.SearchStkAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.portfolio.activity.PtfBuyAndSellActivity;
import com.valbetor.android.valbetor.portfolio.business.QuotManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 搜索结果股票列表：输入时查本地库，确认搜索时查服务端。
 */
public class SearchStkListFragment extends BaseFragment {

    private ListView listView;
    private EmptyTipsView emptyTips;
    private SearchStkAdapter adapter;
    private String keyword;
    /** 本地搜索方式，initOptionSearch 后为 OPTION */
    private SearchManager.SearchFuntion function = SearchManager.SearchFuntion.PTF;
    /** 来源，"ptf" 时点击股票进入组合买卖页而非股票详情 */
    private String source;
    /** 组合 id、是否从组合详情进入、组合市场（HK/US，只列该市场的股票） */
    private long ptfId;
    private boolean fromPtfDetail;
    private String marketType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_global_search_rst;
    }

    @Override
    protected void initViews(View rootView) {
        listView = (ListView) UIUtil.findViewById(rootView, R.id.global_search_list_view);
        emptyTips = (EmptyTipsView) rootView.findViewById(R.id.empty_tips);
        emptyTips.setStyle(6);
        emptyTips.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        adapter = new SearchStkAdapter(baseActivity, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                JFStockVo stk = adapter.getStock(position);
                if (stk != null && "ptf".equals(source)) {
                    PtfBuyAndSellActivity.start(baseActivity, ptfId, stk.getStkName(), stk.getAssetId(), fromPtfDetail, marketType);
                } else if (stk != null) {
                    SearchManager.recordSearch(stk.getAssetId(), stk.getStkName(), stk.getStkType());
                    StockDetailFragmentActivity.startWithAsset(baseActivity, stk.getAssetId(), stk.getStkName(), stk.getStkType());
                    EventBus.getDefault().post(new FinishSearchEvent());
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                baseActivity.forceHideKeyboard();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 期权搜索：本地搜索按 OPTION 方式匹配
     */
    public void initOptionSearch() {
        function = SearchManager.SearchFuntion.OPTION;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPtfId(long ptfId) {
        this.ptfId = ptfId;
    }

    public void setFromPtfDetail(boolean fromPtfDetail) {
        this.fromPtfDetail = fromPtfDetail;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    /** 输入中：记下关键字，随后 requestSearch 查本地库 */
    public void setSearchKey(String keyword) {
        updateKeyword(keyword);
    }

    public void requestSearch() {
        startSearch();
    }

    /** 确认搜索：查服务端 */
    public void search(String keyword) {
        confirmSearch(keyword);
    }

    public void updateKeyword(String keyword) {
        this.keyword = keyword;
        if (adapter != null) {
            adapter.setKeyword(keyword);
        }
    }

    /**
     * 按当前关键字查本地库，结果由 onEventMainThread(769) 返回
     */
    public void startSearch() {
        QuotManager.getInstance(baseActivity).postSearchResult(keyword, function);
    }

    /**
     * 确认搜索：按关键字请求服务端，结果由 onEventMainThread(263) 返回
     */
    public void confirmSearch(String keyword) {
        updateKeyword(keyword);
        QuotManager.getInstance(baseActivity).searchStkCctFirstPage(keyword, 5);
    }

    /**
     * 自选状态可能已变，重绘列表
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(QuotEvent event) {
        List<JFStockVo> list = null;
        switch (event.eventType) {
            case 263:
                if (event.eventSubType == 0) {
                    list = (List<JFStockVo>) event.extraOne;
                } else {
                    JFUtils.showError(baseActivity, event.eventSubType, event.text);
                }
                break;
            case 769:
                if (event.eventSubType == -4) {
                    adapter.clearStocks();
                    emptyTips.setVisibility(View.VISIBLE);
                    return;
                }
                list = (List<JFStockVo>) event.extraOne;
                break;
            default:
                return;
        }
        if (list != null && marketType != null && marketType.length() > 0) {
            List<JFStockVo> inMarket = new ArrayList<>();
            for (JFStockVo stk : list) {
                if (stk.getAssetId() != null && stk.getAssetId().endsWith("." + marketType)) {
                    inMarket.add(stk);
                }
            }
            list = inMarket;
        }
        if (list != null) {
            adapter.setKeyword(keyword);
            adapter.replaceStocks(list);
            emptyTips.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
