/*
 * Shows an industry index detail screen: a header filled from the index detail, a child chart
 * fragment, and one list that shows either stocks or news, chosen by two radio buttons. A
 * JfIndexRepository is created in initData with this fragment as its callback; it does all
 * fetching, and its results come back through showIndex, showStocks, showNews and showError.
 * tabType decides which of the two list callbacks may touch the shared list view, so a stock
 * result is dropped while the news tab is active and the reverse. The sort headers set sortMode,
 * which applySortMode turns into the periodType and sortDirection pair that later refreshes and
 * tab switches reuse. The callbacks use views bound in initView, so they must not arrive before it
 * runs.
 */
package com.valbetor.quolib.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.StkTextView;
import com.valbetor.common.widget.SyncScrollView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockMoreInfoActivity;
import com.valbetor.quolib.adapter.JFFinTechStkAdapter;
import com.valbetor.quolib.adapter.NewsAdapter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFFinTechIndexVo;
import com.valbetor.android.valbetor.main.market.root.model.JFNewsVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.widget.EthMarketIndexGroup;
import com.valbetor.quolib.widget.FinTechSwipeRefreshLayout;

import app.quote.format.StockNavigator;
import app.ui.AppUtils;
import app.quote.callback.FinTechIndexCallback;
import app.quote.market.JfIndexRepository;
import app.quote.support.UrlBuilder;
import app.quote.support.WebViewHelper;

import java.util.List;

public class JFFinTechDtlFragment extends BaseFragment implements FinTechIndexCallback {

    public FinTechSwipeRefreshLayout swipeRefreshLayout;

    public TextView pctView, titleView;
    public TextView desc1View;
    public TextView desc2View;
    public EthMarketIndexGroup indexGroup;
    public JFFinTechStkAdapter stkAdapter;

    public NewsAdapter newsAdapter;
    public RadioButton newsRadio;
    public RadioButton stockRadio;
    public View moreLayout;
    /**
     * Read by showStocks, showNews and onItemClick to decide which adapter owns the list; starting
     * at 1 lets the first stock result through.
     */
    public int tabType = 1; //0 news 1 stock
    public NestedScrollView nestedScrollView;
    public ScrollListView listView;
    public StkTextView priceView, changeView, valueView, peView;
    public View stkListHead;
    public SyncScrollView syncScrollView;



    public JFFinTechChartFragment chartFragment;
    public JfIndexRepository presenter;

    // even modes sort descending, odd modes ascending
    public int sortMode;
    /**
     * Either "D" or "A", always sent to fetchStocks together with periodType; the starting pair
     * "D"/1 is the same as sortMode 0 (change, descending).
     */
    public String sortDirection ="D";
    /**
     * Column sent to fetchStocks, as set in applySortMode: 1 change, 2 value, 3 pe, 0 price.
     */
    public int periodType = 1;

    private static final String EXTRA_INDUSTRY_ID = "key_industryId";
    private static final String EXTRA_MARKET_CODE = "key_market";
    public View headerLayout;
    public TextView stkNameView;
    public EmptyTipsView emptyView;

    /**
     * industryId is only handed to the chart fragment; market goes both to the chart and, in
     * initData, to the repository as its index id.
     */
    public static JFFinTechDtlFragment newInstance(String industryId, String market) {
        JFFinTechDtlFragment instance = new JFFinTechDtlFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_INDUSTRY_ID, industryId);
        bundle.putString(EXTRA_MARKET_CODE, market);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.quo_fragment_jf_fintech_dtl;
    }

    @Override
    public void initData() {
        tabType = 1;
        presenter = new JfIndexRepository(this);
        // The market argument, not the industry id, becomes the index id; getArguments() must not
        // be null here, so the fragment needs to be built through newInstance.
        presenter.setIndexId(getArguments().getString(EXTRA_MARKET_CODE));
        presenter.fetchIndexDetail(activity);
        // The first stock fetch uses the default sort, change descending.
        presenter.fetchStocks(activity, periodType, sortDirection);
    }

    @Override
    public void initView(View view) {
        pctView = (TextView) view.findViewById(R.id.fin_tech_pct);

        titleView = (TextView) view.findViewById(R.id.fin_tech_title);
        desc1View = (TextView) view.findViewById(R.id.fin_tech_des1);
        desc2View = (TextView) view.findViewById(R.id.fin_tech_des2);

        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nsllView);
        stkNameView = (TextView) view.findViewById(R.id.stk_name);
        indexGroup = (EthMarketIndexGroup) view.findViewById(R.id.indexs_fragment_a);
        swipeRefreshLayout = (FinTechSwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        chartFragment = JFFinTechChartFragment.newIndustryInstance(getArguments().getString(EXTRA_INDUSTRY_ID),
                getArguments().getString(EXTRA_MARKET_CODE));
        // Fragment transactions run asynchronously, so getChartHeaderView can return null until
        // this one has been executed; commitAllowingStateLoss lets it go through even after state
        // has been saved.
        getChildFragmentManager().beginTransaction().add(R.id.chartFragment, chartFragment).commitAllowingStateLoss();


        newsRadio = (RadioButton) view.findViewById(R.id.rb_news);
        newsRadio.setOnCheckedChangeListener(this::onNewsChecked);
        stockRadio = (RadioButton) view.findViewById(R.id.rg_stock);
        stockRadio.setOnCheckedChangeListener(this::onStockChecked);

        stkAdapter = new JFFinTechStkAdapter(activity);
        stkAdapter.setListViewListener(listViewListener);
        newsAdapter = new NewsAdapter(activity);
        initSortViews(view);
        swipeRefreshLayout.setStkListTitle(stkListHead);
        // Every non-null motion event reported by the refresh layout is passed on to the header's
        // SyncScrollView.
        swipeRefreshLayout.setListener((motionEvent)->{
            if (syncScrollView != null && motionEvent != null) {
                syncScrollView.onTouchEvent(motionEvent);
            }
        });
        moreLayout = view.findViewById(R.id.llMore);
        // Stays hidden until showNews gets a non-empty list; showStocks hides it again.
        moreLayout.setVisibility(View.GONE);
        TextView moreLabel = (TextView) view.findViewById(R.id.tvMoreLabel);
        moreLabel.setOnClickListener(this::onMoreClick);
        moreLabel.setText(R.string.quo_xlistview_footer_hint_normal);
        headerLayout = view.findViewById(R.id.llHeaderView);
        emptyView = view.findViewById(R.id.empty_view);
    }

    public View getHeaderLayout(){
        return headerLayout;
    }

    public View getChartHeaderView() {
        return chartFragment.getView();
    }

    /**
     * Called by the stock adapter when a row's horizontal scroll view is attached; the view is
     * added to syncScrollView and syncScroll is called so the row lines up with the others.
     */
    public JFFinTechStkAdapter.ListViewListener listViewListener = new JFFinTechStkAdapter.ListViewListener() {

        @Override
        public void onHeadAttached(HorizontalScrollView view) {
            syncScrollView.addView(view);
            syncScrollView.addView(syncScrollView);
            syncScrollView.syncScroll();
        }
    };

    /**
     * Resets all four headers to status 2, then gives the active one 1 for descending or 0 for
     * ascending before storing the pair and fetching. Example: sortMode 3 gives sortDirection "A",
     * periodType 2 and valueView status 0. The progress dialog opened here is closed by showStocks
     * or showError; a value outside 0..7 goes to default and fetches nothing.
     */
    public final void applySortMode() {
        activity.showProgressDialog();
        priceView.setStatus(2);
        changeView.setStatus(2);
        valueView.setStatus(2);
        peView.setStatus(2);
        switch (sortMode) {
            case (0):
                sortDirection = "D";
                periodType= 1;
                changeView.setStatus(1);
                presenter.fetchStocks(activity, periodType, sortDirection);
                break;
            case (1):
                sortDirection = "A";
                periodType = 1;
                changeView.setStatus(0);
                presenter.fetchStocks(activity, periodType, sortDirection);
                break;
            case (2):
                sortDirection = "D";
                periodType = 2;
                valueView.setStatus(1);
                presenter.fetchStocks(activity, periodType, sortDirection);
                break;
            case (3):
                sortDirection = "A";
                periodType = 2;
                valueView.setStatus(0);
                presenter.fetchStocks(activity, periodType, sortDirection);
                break;
            case (4):
                sortDirection = "D";
                periodType = 3;
                peView.setStatus(1);
                presenter.fetchStocks(activity, periodType, sortDirection);
                break;
            case (5):
                sortDirection = "A";
                periodType = 3;
                peView.setStatus(0);
                presenter.fetchStocks(activity, periodType, sortDirection);
                break;
            case (6):
                sortDirection = "D";
                periodType = 0;
                priceView.setStatus(1);
                presenter.fetchStocks(activity, periodType, sortDirection);
                break;
            case (7):
                sortDirection = "A";
                periodType = 0;
                priceView.setStatus(0);
                presenter.fetchStocks(activity, periodType, sortDirection);
                break;
            default:
                break;
        }
    }


    /**
     * changeView starts at status 1 to match sortMode 0; the stock list header stays hidden until
     * showStocks has rows to show.
     */
    public final void initSortViews(View view) {
        priceView = (StkTextView) view.findViewById(R.id.txt_price);
        priceView.setOnClickListener(sortClickListener);

        changeView = (StkTextView) view.findViewById(R.id.txt_change);
        changeView.setStatus(1);
        changeView.setOnClickListener(sortClickListener);

        valueView = (StkTextView) view.findViewById(R.id.txt_value);
        valueView.setOnClickListener(sortClickListener);

        peView = (StkTextView) view.findViewById(R.id.txt_pe);
        peView.setOnClickListener(sortClickListener);

        stkListHead = view.findViewById(R.id.rl_sync_stk_list_head);
        stkListHead.setVisibility(View.GONE);
        syncScrollView = stkListHead.findViewById(R.id.scroll_view);

        listView = (ScrollListView) view.findViewById(R.id.listView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 0 is SCROLL_STATE_IDLE, so the position and the first child's top offset are
                // saved only when scrolling stops.
                if (scrollState == 0) {
                    scrollPosition = listView.getFirstVisiblePosition();
                    View childView = listView.getChildAt(0);
                    if (childView != null) {
                        scrollTop = childView.getTop();
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        listView.setOnItemClickListener((parent, view1, position, id) -> onItemClick(parent, view1, position, id));
    }

    /**
     * Last idle first-visible position and its pixel offset, written by the scroll listener in
     * initSortViews.
     */
    public int scrollPosition;
    public int scrollTop;


    /**
     * Tapping the active header flips it between its even (descending) and odd (ascending) mode;
     * tapping another header starts at its descending mode. Example: sortMode 0, tap change gives
     * 1, tap again gives 0, then tap price gives 6.
     */
    public View.OnClickListener sortClickListener = (v) -> {
        int id = v.getId();
        if (id == R.id.txt_price) {
            sortMode = (sortMode == 6) ? 7 : 6;
        } else if (id == R.id.txt_change) {
            sortMode = (sortMode == 0) ? 1 : 0;
        } else if (id == R.id.txt_value) {
            sortMode = (sortMode == 2) ? 3 : 2;
        } else if (id == R.id.txt_pe) {
            sortMode = (sortMode == 4) ? 5 : 4;
        }
        applySortMode();
    };


    private void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
        // Clicks are ignored while the refresh layout's isDownFlag is set.
        if(swipeRefreshLayout.isDownFlag()){ return;}
        // position indexes the adapter for the current tab directly, with no header offset.
        if (tabType == 0) {
            JFNewsVo vo = (JFNewsVo) this.newsAdapter.getItem(position);
            long newsId = vo.getNewsId();
            // Example: newsId 42 gives the port-9003 base plus
            // /webstatic/Infomation/newsdetail.html?newid=42&share=1.
            String url = UrlBuilder.buildPort9003Url("/webstatic/Infomation/newsdetail.html")
                    + "?newid="
                    + newsId + "&share=1";
            WebViewHelper.openWebView(url);
        } else {
            JFStockVo vo = (JFStockVo) this.stkAdapter.getItem(position);
            StockNavigator.INSTANCE.openStock(vo.getAssetId(), vo.getStkType(), vo.getStkName());
        }
    }

    /**
     * The index detail and chart are always refreshed, but only the list behind the checked radio
     * button is refetched, using the current sort pair so the chosen sort survives a pull.
     */
    private void onRefresh() {
        presenter.fetchIndexDetail(activity);
        if (newsRadio.isChecked()) {
            presenter.fetchNewsIndex(activity);
        }
        if (stockRadio.isChecked()) {
            presenter.fetchStocks(activity, periodType, sortDirection);
        }
        chartFragment.refresh();
    }

    /**
     * Only the button being checked acts. tabType must be set before showNews, or it would return
     * early; cached news is shown at once and then replaced when the fetch returns.
     */
    private void onNewsChecked(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        tabType = 0;
        showNews(presenter.getNewsOrEmpty());
        presenter.fetchNewsIndex(activity);

    }

    /**
     * Same order as onNewsChecked: set tabType, show the cached stocks, then fetch with the
     * current sort.
     */
    private void onStockChecked(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        tabType = 1;
        showStocks(presenter.getStocksOrEmpty());
        presenter.fetchStocks(activity, periodType, sortDirection);

    }

    /**
     * Null or empty lists show the empty view. Otherwise stkAdapter is set on the list again each
     * time, because the news tab may have put newsAdapter there.
     */
    @Override
    public void showStocks(List<JFStockVo> stocks) {
        if (tabType != 1) {
            return;
        }
        activity.cancelProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        if (stocks == null || stocks.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setAdapter(stkAdapter);
            stkAdapter.setData(stocks);
            stkListHead.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
        moreLayout.setVisibility(View.GONE);
    }

    /**
     * Unlike showStocks, this does not close the progress dialog; on an empty list it returns
     * before the adapter is touched.
     */
    @Override
    public void showNews(List<JFNewsVo> news) {
        if (tabType != 0) {
            return;
        }
        stkListHead.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        if (news == null || news.size() == 0) {
            moreLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        newsAdapter.setData(news);
        listView.setAdapter(newsAdapter);
        listView.setVisibility(View.VISIBLE);
        moreLayout.setVisibility(View.VISIBLE);
    }

    /**
     * hisChg is a string parsed into a double before formatting; MarketUtils.setTextOrDash chooses
     * what pctView shows from that number and its formatted text. The same index list fills
     * indexGroup and the chart's stock names.
     */
    @Override
    public void showIndex(JFFinTechIndexVo indexVo) {
        swipeRefreshLayout.setRefreshing(false);
        titleView.setText(indexVo.getTitle());
        double pct = AppUtils.parseDouble(indexVo.getHisChg());
        String textPct = MarketUtils.formatChangeRate(pct, true);
        MarketUtils.setTextOrDash(pctView, pct, textPct);

        desc1View.setText(indexVo.getHisChgDes());
        desc2View.setText(indexVo.getSubTitle());
        List<JFBaseStkVo> indexs = indexVo.getIndexs();
        indexGroup.setIndexData(indexs);
        chartFragment.showStockNames(indexVo.getIndexs());
    }

    /**
     * Whatever tab is active, the list is hidden and msg is shown in the empty view.
     */
    @Override
    public void showError(int code, String msg) {
        activity.cancelProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setContent(msg);
    }

    /**
     * Touches go to the chart only while its highlight is active; otherwise false is returned and
     * the event is left to the caller.
     */
    public boolean handleChartTouch(MotionEvent ev) {
        if (chartFragment != null && chartFragment.isHighlightActive()) {
            return chartFragment.dispatchChartTouch(ev);
        }
        return false;
    }
    public boolean isChartAtTop() {
        return chartFragment.isHighlightActive();
    }

    public boolean isChartAtBottom() {
        return chartFragment.isGestureEnded();
    }
    /**
     * The JFStockVo passed on carries only the display name; the other fields keep their defaults.
     */
    private void onMoreClick(View view) {
        JFStockVo vo = new JFStockVo();
        vo.setStkName(getString(R.string.quo_jf_fin_tech));
        StockMoreInfoActivity.start(activity, vo, 3);
    }
}
