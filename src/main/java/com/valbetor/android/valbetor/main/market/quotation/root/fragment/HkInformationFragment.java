/*
 * Shows five information tabs for one asset on a stock detail page: news, F10 basic data, notices,
 * a sortable derivative list and capital flow. News, notices and derivatives share one list view
 * and swap its adapter. Their data, and the F10 table, come from AssetInformationPresenter, which
 * answers through the IAssetInformationView callbacks such as showNews and showBasicSide. Capital
 * flow is fetched here with two HttpUtils requests and drawn as a pie chart, two bar charts and a
 * line chart. infoSwitcher flips between the status text and the content, and a cached list or
 * value decides whether the status text shows while a request runs. initViews must run before
 * initData, which makes the first news load; every later load is started by a tab change.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.graphics.Color;
import com.google.android.material.tabs.TabLayout;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.widget.StkTextView;
import com.valbetor.android.valbetor.common.root.widget.dialog.AssetDialog;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.activities.F10DetailWebViewActivity;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom.F10TableView;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockLoadMoreInfoActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.NewsListAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.NoticesListAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.TurboInformationAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.NewsBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.NoticeBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.common.InfoType;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.ListInScrollView;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IRefreshable;
import com.valbetor.android.valbetor.main.market.quotation.root.presenter.AssetInformationPresenter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.CapitalTrendXAxisValueFormatter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.HKTimeXAxisValueFormatter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.MyFillformatter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.MyValueFormatter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.PercentValueFormatter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.UnitMvalueFomatter;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IAssetInformationView;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.BasicSideVo;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.DetailTurboVo;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAssetVO;
import com.valbetor.android.valbetor.main.market.root.activity.TurboBullBearActivity;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UrlUtil;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only the IAssetInformationView callbacks and updateTheme do work here; refresh and the two
 * visibility hooks have empty bodies, so loading is driven only by initData, tab selection and the
 * sort headers.
 */
public class HkInformationFragment extends BaseFragment implements IRefreshable, IAssetInformationView {

    @Override
    protected int getLayoutId() {
        return R.layout.stock_detial_hk_infomation_module_fragment;
    }

    /**
     * Outflow bars, placed at x = 1, 2 and 3 for large, mid and small orders; capitalInBarChart
     * holds the matching inflow bars.
     */
    private BarChart outFlowBarChart;

    private LineChart moneyFlowTrendChart;
    /**
     * Read from the fragment arguments in initData, so it is null until then; the help button,
     * load-more targets and both money flow requests all dereference it.
     */
    private StockBaseBean stockBean = null;

    /**
     * Three adapters for the single shared list; the load method for each tab installs its adapter
     * before showing data, so the item click handler can cast rows by tab index.
     */
    private NewsListAdapter newsAdapter = null;
    private TurboInformationAdapter turboAdapter = null;
    private NoticesListAdapter noticeAdapter = null;

    private View line1View;
    private View line4View;
    private View cashView;
    private View cashDividerView;
    private View rootView;
    private View turboHeadView;
    private View line6View;
    private StkTextView turboChangeView;
    private StkTextView turboPriceView;
    private TextView largeInText;
    private TextView midInText;
    private TextView smallInText;
    private TextView largeOutText;
    private TextView midOutText;
    private TextView smallOutText;
    private TextView totalInText;
    private TextView totalOutText;

    private TabLayout infoTabLayout;
    private LinearLayout categorySwitcher;

    private TextView loadMoreText = null;

    private ListInScrollView infoListView = null;
    private TextView loadingText = null;

    private ViewSwitcher infoSwitcher = null;

    /**
     * A null list means that tab has never had an answer; the load methods then show the status
     * text instead of stale rows. A received empty list is stored and leads to the no-data
     * message.
     */
    private List<NewsBean> newsList = null;
    private List<NoticeBean> noticeList = null;
    private List<DetailTurboVo.Derivative> turboList = null;
    /**
     * Only checked for null in loadF10Data; the table itself keeps the rows built by the last
     * showBasicSide.
     */
    private BasicSideVo basicSideVo = null;
    /**
     * Last parsed money flow snapshot; once it is set, returning to the capital tab keeps the
     * current content on screen instead of the loading text while both requests rerun.
     */
    private StockAssetVO stockAssetVo = null;
    /**
     * Built in initData with the activity, this view and stockBean; every load except capital flow
     * goes through it.
     */
    private AssetInformationPresenter assetPresenter;
    private F10TableView basicTableView;
    private PieChart pieChart;
    private BarChart capitalInBarChart;
    private TextView noCapitalFlowText = null;

    // 0/1: sorted by last price, 2/3: sorted by change percent
    private int turboSortState = 2;
    /**
     * Only a new selection does anything; tapping the tab that is already selected neither reloads
     * nor resets its view.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            switchTab(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * The VdsAgent call is the GrowingIO click tracking hook. The switch only changes
     * turboSortState; the new request is sent by updateSortStatus afterwards.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.turbo_change:
                    // Tapping the change header flips between 2 and 3; from a price state (0 or 1)
                    // it always goes to 2. Example: state 2 becomes 3, which requests changePct
                    // with order 0.
                    if (turboSortState == 2) {
                        turboSortState = 3;
                    } else {
                        turboSortState = 2;
                    }
                    break;
                case R.id.turbo_price:
                    // Tapping the price header flips between 0 and 1; from a change state it
                    // always goes to 0, which requests lastPrice with order 1.
                    if (turboSortState == 0) {
                        turboSortState = 1;
                    } else {
                        turboSortState = 0;
                    }
                    break;
            }
            // Runs for every click, so each header tap sends a new derivative request, even when
            // the same header is tapped again.
            updateSortStatus();
        }
    };


    @Override
    protected void initViews(View view) {
        // Kept so updateTheme can recolor the whole page background.
        rootView = view;

        pieChart = (PieChart) view.findViewById(R.id.pie_view);
        // Configured once here; fillPieChart and showPieEmpty only replace the data and toggle
        // percent mode.
        setupPieChart();

        infoListView = (ListInScrollView) view.findViewById(R.id.stock_detial_a_info_list);
        loadMoreText = (TextView) view.findViewById(R.id.stock_detial_a_info_loadmore);
        loadingText = (TextView) view.findViewById(R.id.stock_detial_a_info_loading);
        infoSwitcher = (ViewSwitcher) view.findViewById(R.id.info_switcher);
        categorySwitcher = (LinearLayout) view.findViewById(R.id.category_switcher);
        basicTableView = (F10TableView) view.findViewById(R.id.basic_table_view);
        largeInText = (TextView) view.findViewById(R.id.large_in);
        midInText = (TextView) view.findViewById(R.id.mid_in);
        smallInText = (TextView) view.findViewById(R.id.small_in);
        largeOutText = (TextView) view.findViewById(R.id.large_out);
        midOutText = (TextView) view.findViewById(R.id.mid_out);
        smallOutText = (TextView) view.findViewById(R.id.small_out);
        totalInText = (TextView) view.findViewById(R.id.total_in);
        totalOutText = (TextView) view.findViewById(R.id.total_out);
        line1View = view.findViewById(R.id.line1);
        line4View = view.findViewById(R.id.line4);
        cashView = view.findViewById(R.id.cash_view);
        cashDividerView = view.findViewById(R.id.cash_divider_view);
        turboHeadView = view.findViewById(R.id.turbo_head);
        // The sort headers live inside turboHeadView, which switchTab shows only on tab 3.
        turboChangeView = (StkTextView)turboHeadView.findViewById(R.id.turbo_change);
        turboPriceView = (StkTextView)turboHeadView.findViewById(R.id.turbo_price);
        line6View = turboHeadView.findViewById(R.id.line6);
        turboChangeView.setOnClickListener(clickListener);
        turboPriceView.setOnClickListener(clickListener);

        // The position indexes the adapter that the selected tab's load method installed: news
        // rows on tab 0, notices on tab 2, derivatives on tab 3. Tabs 1 and 4 do not show this
        // list, so they have no branch.
        infoListView.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                if (infoTabLayout.getSelectedTabPosition() == 0) {
                    String artid = ((NewsBean) newsAdapter.getItem(position)).getArtid();
                    JFUtils.openNewsDetail(getActivity(), artid);
                } else if (infoTabLayout.getSelectedTabPosition() == 2) {
                    NoticeBean notice = (NoticeBean) noticeAdapter.getItem(position);
                    assetPresenter.openPdf(notice.getUrl());
                } else if (infoTabLayout.getSelectedTabPosition() == 3) {
                    // Opens the stock detail page for the derivative itself, using its own code,
                    // name and security type.
                    DetailTurboVo.Derivative d = (DetailTurboVo.Derivative) turboAdapter.getItem(position);
                    StockDetailFragmentActivity.startWithAsset(baseActivity, d.getDvtCode(), d.getDvtName(), d.getSecType());
                }
            }
        });

        // Tabs are added in index order 0 to 4, and switchTab, loadMore, the item click and the
        // retry handler all rely on this order. The first tab is selected while it is added.
        infoTabLayout = (TabLayout) view.findViewById(R.id.info_tab);
        infoTabLayout.addTab(infoTabLayout.newTab().setText("新闻"), true);
        infoTabLayout.addTab(infoTabLayout.newTab().setText("F10"), false);
        infoTabLayout.addTab(infoTabLayout.newTab().setText("公告"), false);
        infoTabLayout.addTab(infoTabLayout.newTab().setText("窝轮"), false);
        infoTabLayout.addTab(infoTabLayout.newTab().setText("资金"), false);
        // The listener is attached after the tabs exist, so selecting tab 0 during addTab does not
        // call switchTab; initData makes the first news load instead.
        infoTabLayout.addOnTabSelectedListener(tabSelectedListener);

        // The dialog is built from the stock type; the tap needs stockBean, which is set only in
        // initData.
        view.findViewById(R.id.asset_help).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                new AssetDialog.Builder(getActivity(),stockBean.getStkType())
                        .setCancelable2(false)
                        .show();
            }
        });

        // Both bar charts get the same setup except the axis line color: large_in for inflow and
        // large_out for outflow.
        capitalInBarChart = (BarChart) view.findViewById(R.id.captial_trend_in_barchart);
        outFlowBarChart = (BarChart) view.findViewById(R.id.captial_trend_out_barchart);
        setupBarChart(capitalInBarChart, ContextCompat.getColor(baseActivity, R.color.large_in));
        setupBarChart(outFlowBarChart, ContextCompat.getColor(baseActivity, R.color.large_out));

        // Shown by showPieEmpty and hidden by fillPieChart, so it follows whether the pie has real
        // money flow data.
        noCapitalFlowText = (TextView) view.findViewById(R.id.stock_detail_hk_no_capital_flow_trend_data);
        moneyFlowTrendChart = (LineChart) view.findViewById(R.id.linechart);
    }

    /**
     * Switches the visible sub view and starts loading for a tab index. Sub view 0 is the shared
     * list, 1 is the F10 table and 2 is the capital flow view. Tabs 0, 2 and 3 also reset the
     * load-more text, because the turbo tab gives it a different label. Money flow requests still
     * pending from the capital tab are cancelled first, so their answers do not land on this tab.
     */
    private void switchTab(int index) {
        HttpUtils.cancelRequests(this);
        switch (index) {
            case 0:
                turboHeadView.setVisibility(View.GONE);
                loadMoreText.setText(getText(R.string.view_more));
                switchSubView(0);
                loadNewsData();
                break;
            case 1:
                switchSubView(1);
                loadF10Data();
                break;
            case 2:
                turboHeadView.setVisibility(View.GONE);
                loadMoreText.setText(getText(R.string.view_more));
                switchSubView(0);
                loadNoticeData();
                break;
            case 3:
                turboHeadView.setVisibility(View.VISIBLE);
                loadMoreText.setText(getText(R.string.stock_detail_turbo_find));
                switchSubView(0);
                loadTurboData();
                break;
            case 4:
                switchSubView(2);
                loadCapitalFlow();
                break;
        }
    }

    /**
     * Opens a full list page for the selected tab. Only tabs 0, 2 and 3 have a target; on the
     * other tabs a tap on the load-more text starts nothing.
     */
    private void loadMore(int index) {
        switch (index) {
            case 0:
                StockLoadMoreInfoActivity.start(baseActivity, stockBean, InfoType.NEWS);
                break;
            case 2:
                StockLoadMoreInfoActivity.start(baseActivity, stockBean, InfoType.NOTICE);
                break;
            case 3:
                TurboBullBearActivity.start(baseActivity, 1, stockBean.getAssetId());
                break;
        }
    }

    /**
     * Cancels both request paths: the money flow requests tagged with this fragment, and whatever
     * the presenter still has in flight. Without this a late answer could write into destroyed
     * views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HttpUtils.cancelRequests(this);
        if (assetPresenter != null) {
            assetPresenter.cancelRequests();
        }
    }

    /**
     * Shows cached news at once if there is any, otherwise the loading text, and always asks the
     * presenter for fresh news; showNews later replaces the rows.
     */
    private void loadNewsData() {
        loadingText.setText(R.string.loading_data_in_child);
        loadingText.setClickable(false);
        infoListView.setEnabled(false);
        // The adapter must be swapped before any update, because the same list serves three tabs.
        infoListView.setAdapter(newsAdapter);

        if (newsList == null) {
            infoSwitcher.setDisplayedChild(0);
        } else {
            updateNewsView();
        }
        assetPresenter.loadNews();
    }

    /**
     * Each visit starts at state 2 (change percent, order 1), whatever sort the user chose on an
     * earlier visit, and the request matches that state.
     */
    private void loadTurboData() {
        loadingText.setText(R.string.loading_data_in_child);
        loadingText.setClickable(false);
        infoListView.setEnabled(false);
        infoListView.setAdapter(turboAdapter);

        if (turboList == null) {
            infoSwitcher.setDisplayedChild(0);
        } else {
            updateTurboView();
        }

        turboChangeView.setStatus(1);
        turboSortState = 2;
        assetPresenter.loadDerivatives("changePct", 1);
    }


    /**
     * Fires the snapshot and trend requests independently, tagged with this fragment so that
     * switchTab and onDestroyView cancel them. Each callback shows switcher child 1 when it
     * finishes, whether it succeeded or failed.
     */
    private void loadCapitalFlow() {
        loadingText.setText(R.string.loading_data_in_child);
        // On first entry the status text shows until a response arrives; with a cached snapshot
        // the previous charts stay visible while both requests reload.
        if (stockAssetVo == null) {
            infoSwitcher.setDisplayedChild(0);
        }
        requestMoneyFlow();
        requestMoneyFlowTrend();
    }

    private void loadNoticeData() {
        loadingText.setText(R.string.loading_data_in_child);
        loadingText.setClickable(false);
        infoListView.setEnabled(false);
        infoListView.setAdapter(noticeAdapter);

        if (noticeList == null) {
            infoSwitcher.setDisplayedChild(0);
        } else {
            updateNoticeView();
        }
        assetPresenter.loadNotices();
    }

    /**
     * The F10 table is filled by showBasicSide when the presenter answers; until the first answer
     * the loading text shows.
     */
    private void loadF10Data() {
        loadingText.setText(R.string.loading_data_in_child);
        loadingText.setClickable(false);

        if (basicSideVo == null) {
            infoSwitcher.setDisplayedChild(0);
        }
        assetPresenter.loadStockIndex();
    }

    /**
     * Sends the session id and asset id; a non-empty response is parsed with Gson into
     * stockAssetVo, and an empty response or a failure draws both placeholder charts.
     */
    private void requestMoneyFlow() {
        JSONObject json = new JSONObject();
        ReqParamUtils.putParam(json, "sessionId", JFApplication.getApplication().getSessionId());
        ReqParamUtils.putParam(json, "assetId", stockBean.getAssetId());

        HttpUtils.request(baseActivity, APIConfig.getApiUrl("/mktinfo_api/fetch_stk_money_flow"),
                ReqParamUtils.buildParams(json), new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // Switches to the content before drawing, so the placeholder charts are
                        // visible after a failure too.
                        infoSwitcher.setDisplayedChild(1);
                        if (response != null && !(TextUtils.isEmpty(response.toString()))) {
                            String json = response.toString();
                            // The parsed value replaces the cache before drawing, so showMoneyFlow
                            // always draws the latest snapshot.
                            stockAssetVo = (StockAssetVO) GsonManager.getGson().fromJson(json, new TypeToken<StockAssetVO>() {
                            }.getType());
                            showMoneyFlow();
                        } else {
                            showPieEmpty();
                            showBarEmpty();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg, JSONObject response) {
                        infoSwitcher.setDisplayedChild(1);
                        showPieEmpty();
                        showBarEmpty();
                    }
                }, this);
    }

    /**
     * With data, it fills the six order texts, both totals, the pie and both bar charts; with no
     * data, it draws the placeholders instead.
     */
    private void showMoneyFlow() {
        if (stockAssetVo == null) {
            showPieEmpty();
            showBarEmpty();
        } else {
            // Raw values are shown through String.valueOf with no formatting; only the totals pass
            // through string templates.
            largeInText.setText(String.valueOf(stockAssetVo.getLargeOrderIn()));
            midInText.setText(String.valueOf(stockAssetVo.getMidOrderIn()));
            smallInText.setText(String.valueOf(stockAssetVo.getSmallOrderIn()));
            largeOutText.setText(String.valueOf(stockAssetVo.getLargeOrderOut()));
            midOutText.setText(String.valueOf(stockAssetVo.getMidOrderOut()));
            smallOutText.setText(String.valueOf(stockAssetVo.getSmallOrderOut()));

            totalInText.setText(getString(R.string.total_in, String.valueOf(stockAssetVo.getTotalIn())));
            totalOutText.setText(getString(R.string.total_out, String.valueOf(stockAssetVo.getTotalOut())));

            fillPieChart();
            fillBarCharts();
            infoSwitcher.setDisplayedChild(1);
        }
    }


    @Override
    public void initData() {
        // The StockBaseBean must be put into the arguments under this key; otherwise the presenter
        // receives null and later uses of stockBean fail.
        stockBean = (StockBaseBean) getArguments()
                .getSerializable("stockbasebean");

        assetPresenter = new AssetInformationPresenter(baseActivity, this, stockBean);
        newsAdapter = new NewsListAdapter(baseActivity);
        noticeAdapter = new NoticesListAdapter(baseActivity);
        // Starts with a null data source; showDerivatives fills it through replaceDataSource.
        turboAdapter = new TurboInformationAdapter(baseActivity, null);

        // The target is chosen from the tab selected at tap time, not from the tab that set up the
        // text.
        loadMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadMore(infoTabLayout.getSelectedTabPosition());
            }
        });


        if (QuotationUtils.isPrimaryStkType(stockBean.getStkType())) {

        } else {
            if (QuotationUtils.isSecondaryStkType(stockBean.getStkType())) {
            }
        }

        switchSubView(0);
        loadNewsData();

    }

    /**
     * Shows exactly one child of categorySwitcher and hides the rest. Example: with three
     * children, index 2 shows the third and hides the other two. An index at or past the child
     * count changes nothing.
     */
    private void switchSubView(int index) {
        int count = categorySwitcher.getChildCount();
        if (index < count) {
            for (int i = 0; i < count; i++) {
                View view = categorySwitcher.getChildAt(i);
                if (i == index) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onFragmentInvisible() {

    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void refresh() {

    }

    /**
     * Puts the status text back to the loading message and turns off its retry tap.
     */
    @Override
    public void showNoData() {
        infoSwitcher.setDisplayedChild(0);
        loadingText.setText(getString(R.string.quotation_loading));
        loadingText.setClickable(false);
    }

    /**
     * A null list is ignored, so the previous cache and the current screen stay as they were; an
     * empty list is stored and leads to the no-data message.
     */
    @Override
    public void showNews(List<NewsBean> newsList) {
        if (newsList != null) {
            this.newsList = newsList;
            updateNewsView();
        }
    }

    /**
     * Also runs from loadNewsData with cached data, so the tab checks matter: an answer that
     * arrives after the user has moved to another tab still updates the adapter and the switcher.
     */
    private void updateNewsView() {
        // Load more is hidden below five items and shown only while the news tab is selected.
        // Example: eight items that arrive after switching to notices leave its visibility
        // unchanged.
        if (this.newsList.size() < 5) {
            loadMoreText.setVisibility(View.GONE);
        } else if (infoTabLayout.getSelectedTabPosition() == 0) {
            loadMoreText.setVisibility(View.VISIBLE);
        }
        if (this.newsList.size() > 0) {
            newsAdapter.setNewsList(this.newsList);
            newsAdapter.notifyDataSetChanged();
            infoSwitcher.setDisplayedChild(1);
        } else {
            infoSwitcher.setDisplayedChild(0);
            // The no-data text is written only on the news tab, so a late empty answer does not
            // overwrite another tab's message.
            if (infoTabLayout.getSelectedTabPosition() == 0) {
                loadingText.setText(getString(R.string.quotation_nodata, getString(R.string.stock_news_label)));
            }
            loadingText.setClickable(false);
        }
    }

    /**
     * Same null handling as showNews: null keeps the previous list, and empty shows the derivative
     * no-data message.
     */
    @Override
    public void showDerivatives(List<DetailTurboVo.Derivative> derivativeList) {
        if (derivativeList != null) {
            this.turboList = derivativeList;
            updateTurboView();
        }
    }

    /**
     * Same rules as updateNewsView, with tab 3 as the owning tab and replaceDataSource to load the
     * adapter.
     */
    private void updateTurboView() {
        if (this.turboList.size() < 5) {
            loadMoreText.setVisibility(View.GONE);
        } else if (infoTabLayout.getSelectedTabPosition() == 3) {
            loadMoreText.setVisibility(View.VISIBLE);
        }
        if (this.turboList.size() > 0) {
            turboAdapter.replaceDataSource(this.turboList);
            turboAdapter.notifyDataSetChanged();
            infoSwitcher.setDisplayedChild(1);
        } else {
            infoSwitcher.setDisplayedChild(0);
            if (infoTabLayout.getSelectedTabPosition() == 3) {
                loadingText.setText(getString(R.string.quotation_nodata, getString(R.string.stock_warrant_label)));
            }
            loadingText.setClickable(false);
        }
    }

    /**
     * Null keeps the previous notices; an empty list is stored and shows the notice no-data
     * message.
     */
    @Override
    public void showNotices(List<NoticeBean> noticeList) {
        if (noticeList != null) {
            this.noticeList = noticeList;
            updateNoticeView();
        }
    }
    
    /**
     * Same rules as updateNewsView, with tab 2 as the owning tab.
     */
    private void updateNoticeView() {
        if (this.noticeList.size() < 5) {
            loadMoreText.setVisibility(View.GONE);
        } else if (infoTabLayout.getSelectedTabPosition() == 2) {
            loadMoreText.setVisibility(View.VISIBLE);
        }

        if (this.noticeList.size() > 0) {
            noticeAdapter.setNoticeList(this.noticeList);
            noticeAdapter.notifyDataSetChanged();
            infoSwitcher.setDisplayedChild(1);
        } else {
            infoSwitcher.setDisplayedChild(0);
            if (infoTabLayout.getSelectedTabPosition() == 2) {
                loadingText.setText(getString(R.string.quotation_nodata, getString(R.string.stock_notice_label)));
            }
            loadingText.setClickable(false);
        }
    }

    /**
     * Rebuilds the F10 table from scratch on each answer, in a fixed order: company data,
     * dividends, share repurchases, then shareholding changes, each section separated by a spacer.
     * A null value shows the F10 no-data text and leaves the cached basicSideVo as it was.
     */
    @Override
    public void showBasicSide(BasicSideVo basicSideVo) {
        // Label column width, measured as the width of the five_words_width string at text size
        // 14, so the company form lines up with that text.
        int tableCorpWidth = JFUtils.getTextWidth(baseActivity, getString(R.string.five_words_width),14);


        if (basicSideVo != null) {
            this.basicSideVo = basicSideVo;

            // Clearing first stops rows from piling up when the tab is opened again.
            basicTableView.clearAll();

            // May return null, in which case the company form gets no click target.
            View corpDataView = basicTableView.addBasicSideForm(2, getString(R.string.corp_data), "", basicSideVo.getCorp(), tableCorpWidth);
            if(corpDataView != null){
                corpDataView.setFocusable(true);
                corpDataView.setFocusableInTouchMode(true);
                corpDataView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The F10 report page URL is the web base path plus the asset id, passed
                        // through UrlUtil.formatUrl before the web view opens it.
                        String url = APIConfig.getWebUrl("/webstatic/f10/#/report/")+stockBean.getAssetId();

                        F10DetailWebViewActivity.start(getActivity(), UrlUtil.formatUrl(url));
                    }
                });
            }
            basicTableView.addSpacer();

            View ghgView = basicTableView.addDividendForm(basicSideVo.getDividendList());
            if(ghgView != null){
                ghgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                });
            }

            basicTableView.addSpacer();
            basicTableView.addRebuyList(baseActivity, basicSideVo.getShareRepurchaseList(),basicSideVo.getShareRepurchaseH5Url());

            basicTableView.addSpacer();
            basicTableView.addChangeList(baseActivity, basicSideVo.getShareholdingChangeList(), basicSideVo.getShareholdingChangeH5Url());

            infoSwitcher.setDisplayedChild(1);


        } else {
            infoSwitcher.setDisplayedChild(0);
            loadingText.setText(getString(R.string.quotation_nodata, getString(R.string.f10)));
            loadingText.setClickable(false);
        }
    }

    /**
     * Shows the error text and makes it tappable. The tap reloads the tab selected at tap time;
     * only tabs 0, 1 and 2 have a reload, so on tabs 3 and 4 the tap starts nothing.
     */
    @Override
    public void showError(int type, String msg) {
        infoSwitcher.setDisplayedChild(0);
        loadingText.setText(getString(R.string.quotation_loaderror));
        // The load methods make the text unclickable again, so a retry tap cannot fire twice while
        // the request runs.
        loadingText.setClickable(true);
        loadingText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (infoTabLayout.getSelectedTabPosition() == 0) {
                    loadNewsData();
                } else if (infoTabLayout.getSelectedTabPosition() == 2) {
                    loadNoticeData();
                } else if (infoTabLayout.getSelectedTabPosition() == 1) {
                    loadF10Data();
                }
            }
        });
    }

    /**
     * Both headers are first reset to status 2, then the active header gets 1 or 0 to match the
     * order argument sent. Example: state 1 sets price to 0 and calls loadDerivatives("lastPrice",
     * 0), while the change header stays at 2.
     */
    private void updateSortStatus(){
        turboPriceView.setStatus(2);
        turboChangeView.setStatus(2);

        switch (turboSortState) {
            case 0:
                turboPriceView.setStatus(1);
                assetPresenter.loadDerivatives("lastPrice", 1);
                break;
            case 1:
                turboPriceView.setStatus(0);
                assetPresenter.loadDerivatives("lastPrice", 0);
                break;
            case 2:
                turboChangeView.setStatus(1);
                assetPresenter.loadDerivatives("changePct", 1);
                break;
            case 3:
                turboChangeView.setStatus(0);
                assetPresenter.loadDerivatives("changePct", 0);
                break;
        }
    }

    /**
     * Reapplies theme colors to every view it touches; the pie hole color set here replaces the
     * page_bg_color from setupPieChart.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        int color = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_PAGE_BG);
        loadingText.setBackgroundColor(color);
        basicTableView.setBackgroundColor(color);
        color = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TITLE_COLOR);
        loadingText.setTextColor(color);

        color = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_LINE_COLOR);
        line1View.setBackgroundColor(color);
        line4View.setBackgroundColor(color);
        line6View.setBackgroundColor(color);

        color = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        infoTabLayout.setBackgroundColor(color);
        cashView.setBackgroundColor(color);
        pieChart.setHoleColor(color);
        loadMoreText.setBackgroundColor(color);
        turboHeadView.setBackgroundColor(color);

        // Unselected tabs use the theme text color; the selected tab always uses common_red_color,
        // whatever the theme.
        infoTabLayout.setTabTextColors(themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_COLOR)
                ,getResources().getColor(R.color.common_red_color));

        color = themeManager.getThemeColor(getContext(),ThemeItems.COMMON_PAGE_BG_COLOR);
        infoListView.setBackgroundColor(color);
        rootView.setBackgroundColor(color);
        cashDividerView.setBackgroundColor(color);
    }


    /**
     * Sends only the asset id, with no session id, and hands the raw response text to showTrend;
     * an empty response or a failure draws the empty trend grid.
     */
    private void requestMoneyFlowTrend() {
        JSONObject json = new JSONObject();
        ReqParamUtils.putParam(json, "assetId", stockBean.getAssetId());

        HttpUtils.request(baseActivity, APIConfig.getApiUrl("/mktinfo_api/fetch_stk_money_flow_trend"),
                ReqParamUtils.buildParams(json), new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        infoSwitcher.setDisplayedChild(1);
                        if (response != null && !(TextUtils.isEmpty(response.toString()))) {
                            String jsonData = response.toString();
                            showTrend(jsonData);
                        } else {
                            showTrendEmpty();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg, JSONObject response) {
                        infoSwitcher.setDisplayedChild(1);
                        showTrendEmpty();
                    }
                }, this);
    }


    /**
     * Percent mode, a fixed rotation and disabled touch are set once here. Only percent mode
     * changes later, turned off by showPieEmpty and back on by fillPieChart.
     */
    private void setupPieChart() {
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(20.f, 5.f, 20.f, 5.f);
        pieChart.setDragDecelerationFrictionCoef(0.95F);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(ContextCompat.getColor(baseActivity, R.color.page_bg_color));
        pieChart.setHoleRadius(60.0F);
        pieChart.setTransparentCircleRadius(60.0F);
        pieChart.setRotationAngle(270.0F);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        pieChart.getLegend().setEnabled(false);
        pieChart.setTouchEnabled(false);
        pieChart.setNoDataText(getString(R.string.no_chart_data_available));
    }


    /**
     * Six slices: outflow large, mid, small, then inflow small, mid, large, so inflow and outflow
     * each form one block with large orders at the outer ends. The colors list is parallel index
     * for index, and the same list colors the value labels, so each label matches its slice.
     */
    private void fillPieChart() {
        noCapitalFlowText.setVisibility(View.GONE);
        ArrayList<PieEntry> yVals1 = new ArrayList<>();
        yVals1.add(new PieEntry((float) stockAssetVo.getLargeOrderOut(), ""));
        yVals1.add(new PieEntry((float) stockAssetVo.getMidOrderOut(), ""));
        yVals1.add(new PieEntry((float) stockAssetVo.getSmallOrderOut(), ""));

        yVals1.add(new PieEntry((float) stockAssetVo.getSmallOrderIn(), ""));
        yVals1.add(new PieEntry((float) stockAssetVo.getMidOrderIn(), ""));
        yVals1.add(new PieEntry((float) stockAssetVo.getLargeOrderIn(), ""));
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(2f);

        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(ContextCompat.getColor(baseActivity, R.color.large_out));
        colors.add(ContextCompat.getColor(baseActivity, R.color.mid_out));
        colors.add(ContextCompat.getColor(baseActivity, R.color.small_out));
        colors.add(ContextCompat.getColor(baseActivity, R.color.small_in));
        colors.add(ContextCompat.getColor(baseActivity, R.color.mid_in));
        colors.add(ContextCompat.getColor(baseActivity, R.color.large_in));

        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(90f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentValueFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColors(colors);

        // Must be set again because showPieEmpty turns percent mode off.
        pieChart.setUsePercentValues(true);
        pieChart.setData(data);

        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    // Placeholder gray slices shown when there is no money flow data
    private void showPieEmpty() {
        // Six slices of random size in the gray color, with value labels off, so a neutral ring
        // shows instead of the no-data text.
        ArrayList<PieEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Each slice is a random value plus 20, so it lies between 20 and 120; for example a
            // random 0.5 gives 70.
            yVals1.add(new PieEntry((float)((Math.random() * 100.0F) + 100.0F / 5.0F), ""));
        }
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(false);

        dataSet.setColor(ContextCompat.getColor(baseActivity, R.color.jf_gray2));
        PieData data = new PieData(dataSet);
        pieChart.setData(data);
        pieChart.setUsePercentValues(false);
        pieChart.highlightValues(null);
        pieChart.setNoDataText(getString(R.string.no_chart_data_available));
        pieChart.invalidate();
        noCapitalFlowText.setVisibility(View.VISIBLE);
    }

    /**
     * Touch is off and both y axes start at 0 and are hidden, so bars grow up from the x-axis line
     * colored by the caller. Granularity 1 and three labels match entries placed at x = 1, 2 and
     * 3.
     */
    private void setupBarChart(BarChart barChart, int color) {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);

        barChart.setTouchEnabled(false);
        barChart.setDrawGridBackground(false);

        barChart.setMaxVisibleValueCount(10);


        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        xAxis.setGranularity(1f);
        xAxis.setLabelCount(3);
        xAxis.setAxisLineColor(color);
        xAxis.setAxisLineWidth(2f);

        xAxis.setValueFormatter(new CapitalTrendXAxisValueFormatter());
        xAxis.setDrawLabels(true);

        xAxis.setTextColor(ContextCompat.getColor(baseActivity, R.color.tiny_gray));
        xAxis.setTextSize(11f);


        barChart.getAxisRight().setAxisMinimum(0f);
        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setAxisMinimum(0f);
        barChart.getAxisLeft().setEnabled(false);

        barChart.getLegend().setEnabled(false);
        barChart.setExtraBottomOffset(0f);
        barChart.setNoDataText(getString(R.string.no_chart_data_available));
    }

    /**
     * The axis color is reused as the value text color. The data is replaced as a whole, with one
     * data set per chart.
     */
    private void fillBarChart(BarChart barChart, List<BarEntry> yVals1, int axisColor, List<Integer> colors) {
        int yAxisColor;
        yAxisColor = axisColor;

        String label = "";
        BarDataSet set1;
        set1 = new BarDataSet(yVals1, label);

        set1.setDrawIcons(false);
        set1.setValueFormatter(new MyValueFormatter());
        set1.setValueTextColor(yAxisColor);
        set1.setColors(colors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(11f);
        // A width of 0.7 of the one-unit spacing between x positions leaves 0.3 gaps between the
        // three bars.
        data.setBarWidth(0.7f);
        barChart.setData(data);
        barChart.invalidate();
    }


    private void showInBars(List<BarEntry> yVals1) {
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(baseActivity, R.color.large_in));
        colors.add(ContextCompat.getColor(baseActivity, R.color.mid_in));
        colors.add(ContextCompat.getColor(baseActivity, R.color.small_in));
        fillBarChart(capitalInBarChart, yVals1, ContextCompat.getColor(baseActivity, R.color.large_in), colors);
    }

    private void showOutBars(List<BarEntry> yVals1) {
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(baseActivity, R.color.large_out));
        colors.add(ContextCompat.getColor(baseActivity, R.color.mid_out));
        colors.add(ContextCompat.getColor(baseActivity, R.color.small_out));

        fillBarChart(outFlowBarChart, yVals1, ContextCompat.getColor(baseActivity, R.color.large_out), colors);
    }


    /**
     * Index 1 is large orders, 2 mid and 3 small, matching the color order in showInBars and
     * showOutBars.
     */
    private void fillBarCharts() {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        yVals1.add(new BarEntry(1, (float) stockAssetVo.getLargeOrderIn()));
        yVals1.add(new BarEntry(2, (float) stockAssetVo.getMidOrderIn()));
        yVals1.add(new BarEntry(3, (float) stockAssetVo.getSmallOrderIn()));

        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        yVals2.add(new BarEntry(1, (float) stockAssetVo.getLargeOrderOut()));
        yVals2.add(new BarEntry(2, (float) stockAssetVo.getMidOrderOut()));
        yVals2.add(new BarEntry(3, (float) stockAssetVo.getSmallOrderOut()));

        showInBars(yVals1);
        showOutBars(yVals2);
    }

    /**
     * Three zero-height bars per chart; the same entry list feeds both charts, each wrapped in its
     * own data set by fillBarChart.
     */
    private void showBarEmpty() {
        ArrayList<BarEntry> yVals = new ArrayList<>();
        yVals.add(new BarEntry(1, 0));
        yVals.add(new BarEntry(2, 0));
        yVals.add(new BarEntry(3, 0));
        showInBars(yVals);
        showOutBars(yVals);

        // Totals are written as bare text here, not through the total_in and total_out templates
        // that showMoneyFlow uses.
        totalInText.setText("0.00");
        totalOutText.setText("0.00");
    }


    /**
     * Writes the same axis objects that showTrendEmpty changes, so any setting one of them changes
     * must be set again here. Settings this method does not touch, such as the x minimum, keep the
     * value showTrendEmpty left.
     */
    private void setupTrendAxisRange(float max, float min) {
        final int axisDivideColor = ContextCompat.getColor(baseActivity, R.color.jf_divider_line_color);

        moneyFlowTrendChart.getDescription().setEnabled(false);

        XAxis xAxis = moneyFlowTrendChart.getXAxis();
        xAxis.enableGridDashedLine(5f, 5f, 1f);
        xAxis.setGridLineWidth(0.5f);
        xAxis.setGridColor(axisDivideColor);
        xAxis.setLabelCount(12, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ContextCompat.getColor(baseActivity, R.color.tiny_gray));
        xAxis.setTextSize(9f);
        xAxis.setValueFormatter(new HKTimeXAxisValueFormatter());
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        // The x maximum is fixed at 330 whatever the point count, and points sit at x = index, so
        // a series with 100 points ends at x = 99 and leaves the rest of the width empty.
        xAxis.setAxisMaximum(330f);

        YAxis yAxisLeft = moneyFlowTrendChart.getAxisLeft();
        // The y range comes straight from the response's max and min, with four labels forced
        // evenly across it.
        yAxisLeft.setAxisMaximum(max);
        yAxisLeft.setAxisMinimum(min);
        yAxisLeft.enableGridDashedLine(5f, 5f, 1f);
        yAxisLeft.setGridColor(axisDivideColor);
        yAxisLeft.setGridLineWidth(0.5f);
        yAxisLeft.setDrawZeroLine(false);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxisLeft.setLabelCount(4, true);
        yAxisLeft.setTextColor(ContextCompat.getColor(baseActivity, R.color.tiny_gray));
        yAxisLeft.setTextSize(9f);
        yAxisLeft.setValueFormatter(new UnitMvalueFomatter());
        yAxisLeft.setDrawLabels(true);
        yAxisLeft.setDrawAxisLine(false);

        YAxis yAxisRight = moneyFlowTrendChart.getAxisRight();
        yAxisRight.enableGridDashedLine(5f, 5f, 1f);
        yAxisRight.setGridColor(axisDivideColor);
        yAxisRight.setGridLineWidth(0.5f);
        yAxisRight.setDrawLabels(false);
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setDrawAxisLine(false);

        moneyFlowTrendChart.getLegend().setEnabled(false);
        moneyFlowTrendChart.setTouchEnabled(false);
        moneyFlowTrendChart.setExtraBottomOffset(0f);
        moneyFlowTrendChart.setExtraTopOffset(0f);
        moneyFlowTrendChart.setNoDataText(getString(R.string.no_chart_data_available));
    }

    /**
     * Expects a JSON object with a data array of inner arrays plus max and min fields. Any parse
     * or type error in the try block is caught and shows the empty grid.
     */
    private void showTrend(String motionEvents) {
        if (TextUtils.isEmpty(motionEvents)) {
            showTrendEmpty();
        } else {
            try {
                JSONObject object = new JSONObject(motionEvents);
                if (object == null) {
                    showTrendEmpty();
                } else {
                    JSONArray dataArray = object.getJSONArray("data");
                    if (dataArray == null || dataArray.length() == 0) {
                        showTrendEmpty();
                    } else {
                        // max and min are read as long values and widened to float for the axis
                        // range.
                        long max = object.getLong("max");
                        long min = object.getLong("min");
                        setupTrendAxisRange(max, min);

                        List<Entry> values = new ArrayList<>();
                        int size = dataArray.length();
                        for (int i = 0; i < size; i++) {
                            JSONArray tempArray = dataArray.getJSONArray(i);
                            // x is the position in the array and y is element 1 of the inner
                            // array, read as an int; element 0 is not used. Example: [[a, 5], [b,
                            // -3]] gives (0, 5) and (1, -3).
                            values.add(new Entry(i, tempArray.getInt(1), ""));
                        }

                        LineDataSet dataSet = new LineDataSet(values, "");
                        dataSet.setDrawIcons(false);
                        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                        dataSet.setDrawHorizontalHighlightIndicator(true);
                        dataSet.setColor(ContextCompat.getColor(baseActivity, R.color.main_color));
                        dataSet.setDrawValues(false);
                        dataSet.setDrawCircles(false);
                        dataSet.setLineWidth(1f);
                        dataSet.setValueTextSize(11f);
                        dataSet.setDrawFilled(true);
                        dataSet.setFillColor(ContextCompat.getColor(baseActivity, R.color.main_color));
                        dataSet.setFillAlpha(30);

                        // The fill is drawn down to the level given by MyFillformatter, with the
                        // main color at alpha 30.
                        dataSet.setFillFormatter(new MyFillformatter());
                        LineData data = new LineData(dataSet);

                        moneyFlowTrendChart.setData(data);
                        moneyFlowTrendChart.invalidate();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                showTrendEmpty();
            }
        }
    }

    /**
     * Draws a labeled grid with an empty line data set: x from 0 to 110, left y from 0 to 100 with
     * labels off. setupTrendAxisRange resets the y range and labels for real data.
     */
    private void showTrendEmpty() {
        final int axisDivideColor = ContextCompat.getColor(baseActivity, R.color.jf_divider_line_color);
        XAxis xAxis = moneyFlowTrendChart.getXAxis();
        xAxis.enableGridDashedLine(5f, 5f, 1f);
        xAxis.setGridColor(axisDivideColor);
        xAxis.setGridLineWidth(0.5f);
        xAxis.setDrawLabels(true);
        xAxis.setLabelCount(12, true);
        // setPosition is called again below, and the last call wins, so the labels end up at the
        // bottom.
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.setAxisMaximum(110f);
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawAxisLine(false);
        xAxis.setValueFormatter(new HKNoDataXAxisValueFormatter());
        xAxis.setTextColor(ContextCompat.getColor(baseActivity, R.color.tiny_gray));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis yAxisLeft = moneyFlowTrendChart.getAxisLeft();
        yAxisLeft.setAxisMaximum(100f);
        yAxisLeft.setAxisMinimum(0f);
        yAxisLeft.enableGridDashedLine(5f, 5f, 1f);
        yAxisLeft.setGridColor(axisDivideColor);
        yAxisLeft.setGridLineWidth(0.5f);
        yAxisLeft.setDrawZeroLine(false);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxisLeft.setLabelCount(4, true);
        yAxisLeft.setTextColor(ContextCompat.getColor(baseActivity, R.color.tiny_gray));
        yAxisLeft.setValueFormatter(new UnitMvalueFomatter());
        yAxisLeft.setDrawLabels(false);
        yAxisLeft.setDrawAxisLine(false);

        YAxis yAxisRight = moneyFlowTrendChart.getAxisRight();
        yAxisRight.setDrawLabels(false);
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setDrawAxisLine(false);

        moneyFlowTrendChart.getLegend().setEnabled(false);
        moneyFlowTrendChart.setTouchEnabled(false);
        moneyFlowTrendChart.getDescription().setEnabled(false);
        moneyFlowTrendChart.setNoDataText(getString(R.string.no_chart_data_available));
        // A data set with no entries replaces any earlier line, so an old trend does not stay
        // drawn after a failed reload.
        List<Entry> values = new ArrayList<>();
        LineDataSet dataSet = new LineDataSet(values, "");
        dataSet.setDrawIcons(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setColor(Color.RED);
        dataSet.setDrawValues(false);
        dataSet.setDrawCircles(false);
        dataSet.setLineWidth(1f);
        dataSet.setValueTextSize(9f);
        dataSet.setDrawFilled(true);

        LineData data = new LineData(dataSet);

        moneyFlowTrendChart.setData(data);
        moneyFlowTrendChart.invalidate();
    }

}
