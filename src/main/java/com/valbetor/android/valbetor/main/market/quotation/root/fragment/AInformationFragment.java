/*
 * Shows the information panel of a stock detail page, with a news list, a notice list and a
 * capital-flow section switched by three tabs, plus a basic-data table filled by the presenter.
 * News, notices and basic data arrive through the IAssetInformationView callbacks after
 * AssetInformationPresenter loads them. Capital flow is fetched directly with two HttpUtils
 * requests tagged with this fragment: one fills the in/out texts, the pie chart and two bar
 * charts, and the other fills the trend line chart. A ViewSwitcher shares child 0 for loading,
 * empty and error messages and child 1 for content. The cached lists and assetVo decide whether
 * old content stays on screen while a reload runs.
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
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.widget.dialog.AssetDialog;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.activities.F10DetailWebViewActivity;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom.F10TableView;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockLoadMoreInfoActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.NewsListAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.NoticesListAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.NewsBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.NoticeBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.common.InfoType;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.ListInScrollView;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IRefreshable;
import com.valbetor.android.valbetor.main.market.quotation.root.presenter.AssetInformationPresenter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.ATimeXAxisValueFormatter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.CapitalTrendXAxisValueFormatter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.MyFillformatter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.MyValueFormatter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.PercentValueFormatter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.UnitMvalueFomatter;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IAssetInformationView;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.BasicSideVo;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.DetailTurboVo;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAssetVO;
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
 * A股盘口资讯页面F10
 */
public class AInformationFragment extends BaseFragment implements IRefreshable, IAssetInformationView {
    /**
     * Kept so updateTheme can recolour the whole page background.
     */
    private View rootView;
    private PieChart pieChart;

    /**
     * Read from the fragment arguments in initData; its asset id goes into every capital-flow
     * request and its type into the help dialog.
     */
    private StockBaseBean stockBean = null;
    private TabLayout infoTab;
    private NewsListAdapter newsAdapter = null;
    private NoticesListAdapter noticesAdapter = null;
    private TextView loadMoreText = null;
    private ListInScrollView infoList = null;
    private TextView loadingText = null;
    private ViewSwitcher infoSwitcher = null;
    /**
     * Null until showNews first receives a non-null list; null makes loadNewsTab show the loading
     * child instead of cached items.
     */
    private List<NewsBean> newsList = null;
    /**
     * Same rule as newsList, for the notices tab and loadNoticeTab.
     */
    private List<NoticeBean> noticeList = null;
    private AssetInformationPresenter presenter;
    /**
     * Holds the last non-null value passed to showBasicSide; it is read only while that call
     * builds the table.
     */
    private BasicSideVo basicSide = null;
    private F10TableView basicTableView;
    /**
     * Last money-flow result parsed from the server; null means no capital data has been shown
     * yet, so loadCapitalTab shows the loading child.
     */
    private StockAssetVO assetVo = null;

    /**
     * Per-order-size inflow and outflow amounts plus the two totals, filled in
     * updateMoneyFlowView.
     */
    private TextView largeInText, midInText, smallInText, largeOutText, midOutText,
    smallOutText, totalInText, totalOutText;
    private View topDivider,bottomDivider;
    private TextView noCapitalFlowText = null;

    private View cashView,cashDividerView,headerDivider;

    /**
     * Inflow and outflow charts each hold three bars, in large, mid and small order.
     */
    private BarChart inflowBarChart,outflowBarChart;
    private LineChart trendChart;
    private LinearLayout categorySwitcher;

    @Override
    protected int getLayoutId() {
        return R.layout.stock_detial_a_infomation_module_fragment;
    }

    @Override
    protected void initViews(View rootView) {
        this.rootView = rootView;
        pieChart = (PieChart) rootView.findViewById(R.id.pie_view);
        setupPieChart();
        infoList = (ListInScrollView) rootView.findViewById(R.id.stock_detial_a_info_list);
        loadMoreText = (TextView) rootView.findViewById(R.id.stock_detial_a_info_loadmore);
        loadingText = (TextView) rootView.findViewById(R.id.stock_detial_a_info_loading);
        infoSwitcher = (ViewSwitcher) rootView.findViewById(R.id.info_switcher);
        categorySwitcher = (LinearLayout) rootView.findViewById(R.id.category_switcher);

        basicTableView = (F10TableView) rootView.findViewById(R.id.basic_table_view);

        largeInText = (TextView) rootView.findViewById(R.id.large_in);
        midInText = (TextView) rootView.findViewById(R.id.mid_in);
        smallInText = (TextView) rootView.findViewById(R.id.small_in);
        largeOutText = (TextView) rootView.findViewById(R.id.large_out);
        midOutText = (TextView) rootView.findViewById(R.id.mid_out);
        smallOutText = (TextView) rootView.findViewById(R.id.small_out);
        totalInText = (TextView) rootView.findViewById(R.id.total_in);
        totalOutText = (TextView) rootView.findViewById(R.id.total_out);

        topDivider = rootView.findViewById(R.id.line1);
        bottomDivider = rootView.findViewById(R.id.line4);

        cashView = rootView.findViewById(R.id.cash_view);
        cashDividerView = rootView.findViewById(R.id.cash_divider_view);
        headerDivider = rootView.findViewById(R.id.header_divider);

        // The list listener reads infoTab only at click time, after infoTab is assigned below; the
        // position indexes whichever adapter the selected tab installed, and a click while the
        // capital tab is selected does nothing.
        infoList.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position, Object obj) {

                if (infoTab.getSelectedTabPosition() == 0) {
                    String artid = ((NewsBean) newsAdapter.getItem(position)).getArtid();
                    JFUtils.openNewsDetail(getActivity(), artid);
                } else if (infoTab.getSelectedTabPosition() == 1) {
                    NoticeBean bean = (NoticeBean) noticesAdapter.getItem(position);
                    presenter.openPdf(bean.getUrl());

                }

            }
        });

        infoTab = (TabLayout) rootView.findViewById(R.id.info_tab);
        // Passing true selects the news tab before the listener is attached, so no selection
        // callback fires here; initData loads the news tab itself.
        infoTab.addTab(infoTab.newTab().setText("新闻"), true);
        infoTab.addTab(infoTab.newTab().setText("公告"), false);
        infoTab.addTab(infoTab.newTab().setText("资金"), false);
        infoTab.addOnTabSelectedListener(tabSelectedListener);

        // The dialog is built from stockBean's type, which is only set in initData, so the button
        // depends on initData having run.
        rootView.findViewById(R.id.asset_help).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                new AssetDialog.Builder(getActivity(),stockBean.getStkType()).setCancelable2(false).show();
            }
        });

        inflowBarChart = (BarChart) rootView.findViewById(R.id.captial_trend_in_barchart);
        outflowBarChart = (BarChart) rootView.findViewById(R.id.captial_trend_out_barchart);

        // Axis styling is applied once here; each chart's data is replaced later by
        // setBarChartData.
        styleBarChart(inflowBarChart,ContextCompat.getColor(baseActivity,R.color.large_in));
        styleBarChart(outflowBarChart,ContextCompat.getColor(baseActivity,R.color.large_out));

        noCapitalFlowText = (TextView) rootView.findViewById(R.id.stock_detail_hk_no_capital_flow_trend_data);
        trendChart = (LineChart) rootView.findViewById(R.id.linechart);

    }

    private void showTabContent(int id) {
        // Tab positions follow the addTab order in initViews: 0 news, 1 notices, 2 capital flow.
        // News and notices share category child 0, and capital flow uses child 2. Money-flow
        // requests still pending from the capital tab are cancelled first.
        HttpUtils.cancelRequests(this);
        switch (id) {
            case 0:
                setCategoryVisible(0);
                loadNewsTab();
                break;
            case 1:
                setCategoryVisible(0);
                loadNoticeTab();
                break;
            case 2:
                setCategoryVisible(2);
                loadCapitalTab();
                break;
        }
    }

    /**
     * Only a change of selection reloads content; tapping the tab that is already selected does
     * nothing.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            showTabContent(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Only the news and notice tabs have a full list screen; for the capital tab the tap is
     * ignored.
     */
    private void openLoadMore(int id) {
        switch (id) {
            case 0:
                StockLoadMoreInfoActivity.start(baseActivity, stockBean, InfoType.NEWS);
                break;
            case 1:
                StockLoadMoreInfoActivity.start(baseActivity, stockBean, InfoType.NOTICE);

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The money-flow calls go straight through HttpUtils, tagged with this fragment.
        HttpUtils.cancelRequests(this);
        if (presenter != null) {
            presenter.cancelRequests();
        }
    }

    /**
     * Disables the list and the retry tap while loading. With no cached list the loading child is
     * shown; otherwise the cached items are shown at once and replaced when the presenter calls
     * showNews, or showError on failure.
     */
    private void loadNewsTab() {
        loadingText.setText(R.string.loading_data_in_child);
        loadingText.setClickable(false);
        infoList.setEnabled(false);
        infoList.setAdapter(newsAdapter);
        if (newsList == null) {
            infoSwitcher.setDisplayedChild(0);
        } else {
            refreshNewsList();
        }

        presenter.loadNews();
    }

    /**
     * Keeps the previous capital content on screen during a refresh, and only shows the loading
     * child when no money-flow data has been parsed yet.
     */
    private void loadCapitalTab() {

        loadingText.setText(R.string.loading_data_in_child);
        if (assetVo == null) {
            infoSwitcher.setDisplayedChild(0);
        }

        // The two requests are independent and either may finish first; each callback switches to
        // the content child on its own, on success or failure.
        requestMoneyFlow();

        requestMoneyFlowTrend();


    }

    private void loadNoticeTab() {
        loadingText.setText(R.string.loading_data_in_child);
        loadingText.setClickable(false);
        infoList.setEnabled(false);
        infoList.setAdapter(noticesAdapter);
        if (noticeList == null) {
            infoSwitcher.setDisplayedChild(0);
        } else {
            refreshNoticeList();
        }

        presenter.loadNotices();

    }

    /**
     * Sends the session id and asset id; passing this as the tag lets cancelRequests(this) drop
     * the call when the tab changes or the view is destroyed.
     */
    private void requestMoneyFlow() {
        JSONObject object = new JSONObject();
        ReqParamUtils.putString(object, "sessionId", JFApplication.getApplication().getSessionId());
        ReqParamUtils.putString(object, "assetId", stockBean.getAssetId());
        HttpUtils.request(baseActivity, APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_stk_money_flow"),
                ReqParamUtils.buildRequestWithDefaultId(object),
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // The content child is shown before branching so that both the parsed data
                        // and the empty placeholders become visible.
                        infoSwitcher.setDisplayedChild(1);
                        if (response == null || TextUtils.isEmpty(response.toString())) {
                            showPieChartPlaceholder();
                            showEmptyBarCharts();
                        } else {
                            // Gson maps the whole response body onto StockAssetVO through the
                            // TypeToken's type.
                            assetVo = GsonManager.getGson().fromJson(response.toString(), new TypeToken<StockAssetVO>() {
                            }.getType());
                            updateMoneyFlowView();
                        }
                    }

                    @Override
                    public void onFailure(int code, String rspMsg, JSONObject errorRsp) {
                        infoSwitcher.setDisplayedChild(1);
                        showPieChartPlaceholder();
                        showEmptyBarCharts();
                    }
                }, this);
    }

    /**
     * Fills the six amount texts and both totals, then redraws the pie and bar charts from the
     * same assetVo so that all three views agree. A null assetVo falls back to the grey
     * placeholders.
     */
    private void updateMoneyFlowView() {
        if (assetVo == null) {
            showPieChartPlaceholder();
            showEmptyBarCharts();
        } else {
            largeInText.setText(String.valueOf(assetVo.getLargeOrderIn()));
            midInText.setText(String.valueOf(assetVo.getMidOrderIn()));
            smallInText.setText(String.valueOf(assetVo.getSmallOrderIn()));
            largeOutText.setText(String.valueOf(assetVo.getLargeOrderOut()));
            midOutText.setText(String.valueOf(assetVo.getMidOrderOut()));
            smallOutText.setText(String.valueOf(assetVo.getSmallOrderOut()));
            // The totals go through string resources that wrap the raw number, while the six
            // per-size values are shown as plain numbers.
            totalInText.setText(getString(R.string.total_in, String.valueOf(assetVo.getTotalIn())));
            totalOutText.setText(getString(R.string.total_out, String.valueOf(assetVo.getTotalOut())));
            bindPieChart();
            updateBarCharts();
            infoSwitcher.setDisplayedChild(1);
        }
    }

    /**
     * Unlike the money-flow request, this one sends only the asset id; its result goes to
     * parseTrendData or, when empty or failed, to showEmptyTrendChart.
     */
    private void requestMoneyFlowTrend() {
        JSONObject object = new JSONObject();
        ReqParamUtils.putString(object, "assetId", stockBean.getAssetId());
        HttpUtils.request(baseActivity, APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_stk_money_flow_trend"),
                ReqParamUtils.buildRequestWithDefaultId(object),
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        infoSwitcher.setDisplayedChild(1);
                        if (response == null || TextUtils.isEmpty(response.toString())) {
                            showEmptyTrendChart();
                        } else {

                            // The JSONObject is turned back into text and parsed again inside
                            // parseTrendData, which handles every format error there.
                            String value = response.toString();
                            parseTrendData(value);
                        }
                    }

                    @Override
                    public void onFailure(int code, String rspMsg, JSONObject errorRsp) {
                        infoSwitcher.setDisplayedChild(1);
                        showEmptyTrendChart();
                    }
                }, this);
    }

    @Override
    public void initData() {
        // The creator of this fragment must put the StockBaseBean under this key, since every
        // later request reads stockBean.
        stockBean = (StockBaseBean) getArguments().getSerializable("stockbasebean");
        presenter = new AssetInformationPresenter(baseActivity, this, stockBean);

        newsAdapter = new NewsListAdapter(baseActivity);
        noticesAdapter = new NoticesListAdapter(baseActivity);

        // The target screen is picked from the tab that is selected when the text is tapped.
        loadMoreText.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openLoadMore(infoTab.getSelectedTabPosition());
            }
        });

        if (QuotationUtils.isTypeSetK(stockBean.getStkType())) {


        } else if (QuotationUtils.isTypeSetL(stockBean.getStkType())) {

        }

        // Matches the news tab preselected in initViews, whose selection did not trigger
        // showTabContent.
        setCategoryVisible(0);
        loadNewsTab();
    }

    /**
     * Shows the child at index and hides all other children of categorySwitcher; for example, with
     * three children and index 2, children 0 and 1 become GONE and child 2 VISIBLE.
     */
    private void setCategoryVisible(int index) {
        int count = categorySwitcher.getChildCount();
        // An index past the last child leaves every child as it was, rather than hiding them all.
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
     * Shows the loading message on child 0 and turns off the retry tap that showError may have
     * enabled.
     */
    @Override
    public void showNoData() {
        infoSwitcher.setDisplayedChild(0);
        loadingText.setText(getString(R.string.quotation_loading));
        loadingText.setClickable(false);
    }

    @Override
    public void showNews(List<NewsBean> info) {
        if (info != null) {
            newsList = info;
            refreshNewsList();
        }
    }

    /**
     * Applies newsList to the load-more text, the adapter and the switcher; newsList must be
     * non-null here.
     */
    private void refreshNewsList() {
        // Five items is the threshold: with 0 to 4 items there is nothing more to open, and from 5
        // items upward the load-more text appears.
        if (newsList.size() < 5) {
            loadMoreText.setVisibility(View.GONE);
        } else {
            // The visibility and the empty message change only while the news tab is selected, so
            // a news result does not change what the notices or capital tab shows.
            if (infoTab.getSelectedTabPosition() == 0) {
                loadMoreText.setVisibility(View.VISIBLE);
            }

        }
        // An empty list leaves the adapter untouched and switches to the message child.
        if (newsList.size() > 0) {

            newsAdapter.setNewsList(newsList);
            newsAdapter.notifyDataSetChanged();
            infoSwitcher.setDisplayedChild(1);
        } else {
            infoSwitcher.setDisplayedChild(0);
            if (infoTab.getSelectedTabPosition() == 0) {
                loadingText.setText(getString(R.string.quotation_nodata, getString(R.string.stock_news_label)));
            }
            loadingText.setClickable(false);
        }
    }

    @Override
    public void showDerivatives(List<DetailTurboVo.Derivative> info) {

    }

    @Override
    public void showNotices(List<NoticeBean> info) {
        if (info != null) {
            noticeList = info;
            refreshNoticeList();
        }
    }

    /**
     * Mirrors refreshNewsList for notices, checking tab position 1 and the notice adapter;
     * noticeList must be non-null here.
     */
    private void refreshNoticeList() {
        if (noticeList.size() < 5) {
            loadMoreText.setVisibility(View.GONE);
        } else {
            if (infoTab.getSelectedTabPosition() == 1) {
                loadMoreText.setVisibility(View.VISIBLE);
            }

        }
        if (noticeList.size() > 0) {
            noticesAdapter.setNoticeList(noticeList);
            noticesAdapter.notifyDataSetChanged();
            infoSwitcher.setDisplayedChild(1);
        } else {
            infoSwitcher.setDisplayedChild(0);
            if (infoTab.getSelectedTabPosition() == 1) {
                loadingText.setText(getString(R.string.quotation_nodata, getString(R.string.stock_notice_label)));
            }
            loadingText.setClickable(false);
        }
    }

    @Override
    public void showBasicSide(BasicSideVo info) {

        // Measures the width of a five-word sample string at text size 14 and passes it as the
        // label column width, so labels of up to five words fit on one line.
        int fiveWidth = JFUtils.getTextWidth(baseActivity, getString(R.string.five_words_width), 14);

        if (info != null) {
            basicSide = info;
            basicTableView.clearAll();
            // The table returns the row view it added, or null, so the listener is attached only
            // when a row was actually created.
            View corpView = basicTableView.addBasicSideForm(1, getString(R.string.corp_data), "", basicSide.getCorp(), fiveWidth);
            if(corpView != null){
                corpView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The report page address is the base web path followed by the asset id,
                        // with the theme parameter added by UrlUtil before it opens in the web
                        // view.
                        String url = APIConfig.buildNewsUrl("/webstatic/f10/#/report/");
                        url = url + stockBean.getAssetId();
                        F10DetailWebViewActivity.start(getActivity(), UrlUtil.addSkinParam(url));
                    }
                });
            }
            // The dividend row's click handler only records the click with VdsAgent and opens
            // nothing.
            View devidView = basicTableView.addDividendForm(info.getDividendList());
            if (devidView != null) {
                devidView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                });
            }

            infoSwitcher.setDisplayedChild(1);
        } else {
            infoSwitcher.setDisplayedChild(0);
            loadingText.setText(getString(R.string.quotation_nodata, getString(R.string.f10)));
            loadingText.setClickable(false);
        }
    }

    @Override
    public void showError(int code, String msg) {
        infoSwitcher.setDisplayedChild(0);
        loadingText.setText(getString(R.string.quotation_loaderror));
        loadingText.setClickable(true);
        loadingText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The retry reloads the news or notice tab according to the tab selected at tap
                // time; on the capital tab the tap does nothing.
                if (infoTab.getSelectedTabPosition() == 0) {
                    loadNewsTab();
                } else if (infoTab.getSelectedTabPosition() == 1) {
                    loadNoticeTab();
                }

            }
        });
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        int pageColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_PAGE_BG);
        loadingText.setBackgroundColor(pageColor);
        loadMoreText.setBackgroundColor(pageColor);
        infoList.setBackgroundColor(pageColor);
        basicTableView.setBackgroundColor(pageColor);
        int textColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TITLE_COLOR);
        loadingText.setTextColor(textColor);
        topDivider.setBackgroundColor(themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_LINE_COLOR));
        bottomDivider.setBackgroundColor(themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_LINE_COLOR));
        int blockColor = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        infoTab.setBackgroundColor(blockColor);
        cashView.setBackgroundColor(blockColor);
        pieChart.setHoleColor(blockColor);

        // Unselected tabs use the theme text colour and the selected tab a fixed red.
        infoTab.setTabTextColors(themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_COLOR), getResources().getColor(R.color.common_red_color));
        int divideColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_PAGE_BG_COLOR);
        // This second colour replaces the page colour given to infoList a few lines above, so the
        // list ends with the divider colour.
        infoList.setBackgroundColor(divideColor);

        rootView.setBackgroundColor(divideColor);
        cashDividerView.setBackgroundColor(divideColor);
        headerDivider.setBackgroundColor(divideColor);


    }

    /**
     * Sets options on the pie chart that stay the same across data updates; bindPieChart and
     * showPieChartPlaceholder only swap the data and the percent mode.
     */
    private void setupPieChart() {

        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(20f, 5f, 20f, 5f);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(ContextCompat.getColor(baseActivity, R.color.page_bg_color));
        // The hole covers 60 percent of the radius, leaving a ring for the six slices.
        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleRadius(60f);
        // Starts the first slice at the top of the circle instead of the right side.
        pieChart.setRotationAngle(270);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        pieChart.getLegend().setEnabled(false);
        pieChart.setTouchEnabled(false);
        pieChart.setNoDataText(getString(R.string.no_chart_data_available));
    }

    /**
     * Draws the six order sizes as one ring and hides the no-data text that the placeholder turned
     * on.
     */
    private void bindPieChart(){
        noCapitalFlowText.setVisibility(View.GONE);
        ArrayList<PieEntry> list = new ArrayList<>();
        // Slices run from large outflow down to small outflow, then small inflow up to large
        // inflow, so inflow and outflow each sit as one contiguous half.
        list.add( new PieEntry((float)assetVo.getLargeOrderOut(),""));
        list.add( new PieEntry((float)assetVo.getMidOrderOut(),""));
        list.add( new PieEntry((float)assetVo.getSmallOrderOut(),""));
        list.add( new PieEntry((float)assetVo.getSmallOrderIn(),""));
        list.add( new PieEntry((float)assetVo.getMidOrderIn(),""));
        list.add( new PieEntry((float)assetVo.getLargeOrderIn(),""));

        PieDataSet dataSet = new PieDataSet(list,"");
        dataSet.setSliceSpace(2f);

        // Colours are matched by index to the six entries above, so their orders must change
        // together.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(baseActivity,R.color.large_out));
        colors.add(ContextCompat.getColor(baseActivity,R.color.mid_out));
        colors.add(ContextCompat.getColor(baseActivity,R.color.small_out));
        colors.add(ContextCompat.getColor(baseActivity,R.color.small_in));
        colors.add(ContextCompat.getColor(baseActivity,R.color.mid_in));
        colors.add(ContextCompat.getColor(baseActivity,R.color.large_in));

        dataSet.setColors(colors);

        dataSet.setValueLinePart1OffsetPercentage(90f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        // Labels are drawn outside each slice on a two-part leader line, starting at 90 percent of
        // the slice radius.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData pieData= new PieData(dataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColors(colors);
        // This formatter replaces the PercentFormatter set just above, so PercentValueFormatter is
        // the one in effect.
        pieData.setValueFormatter(new PercentValueFormatter());
        // Percent mode is turned on again because showPieChartPlaceholder turns it off.
        pieChart.setUsePercentValues(true);
        pieChart.setData(pieData);
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Fills the pie with six grey slices of random size and no labels, so the ring shape stays
     * visible when no money-flow data is available.
     */
    private void showPieChartPlaceholder(){

        ArrayList<PieEntry> list = new ArrayList<>();
        for(int i = 0;i < 6;i++){
            // Each slice is a random value from 0 to 100 plus 20, so it lies between 20 and 120;
            // for a random draw of 0.5 the slice is 50 + 20 = 70.
            list.add( new PieEntry( (float)(Math.random() * 100f) + (100f/5f),""));
        }
        PieDataSet dataSet = new PieDataSet(list,"");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(false);
        dataSet.setColor(ContextCompat.getColor(baseActivity,R.color.jf_gray2));
        PieData pieData= new PieData(dataSet);
        pieChart.setData(pieData);
        pieChart.setUsePercentValues(false);
        pieChart.highlightValues(null);
        pieChart.setNoDataText(getString(R.string.no_chart_data_available));
        pieChart.invalidate();
        noCapitalFlowText.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the fixed look shared by the inflow and outflow charts; labelColor colours only the
     * x-axis line under the bars.
     */
    private void styleBarChart(BarChart barChart,int labelColor){
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setTouchEnabled(false);
        barChart.setDrawGridBackground(false);
        // Value labels stay visible while 10 or fewer values are drawn, which always holds for the
        // three bars.
        barChart.setMaxVisibleValueCount(10);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        // Granularity 1 with three labels gives one label per bar at x = 1, 2 and 3, as set in
        // updateBarCharts and showEmptyBarCharts.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(3);
        xAxis.setAxisLineColor(labelColor);
        xAxis.setAxisLineWidth(2f);
        xAxis.setValueFormatter(new CapitalTrendXAxisValueFormatter());
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(ContextCompat.getColor(baseActivity,R.color.tiny_gray));
        xAxis.setTextSize(12f);

        YAxis axisRight = barChart.getAxisRight();
        // Both y axes start at zero and are hidden, so bars grow from the baseline without visible
        // scale labels.
        axisRight.setAxisMinimum(0f);
        axisRight.setEnabled(false);


        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setAxisMinimum(0f);
        axisLeft.setEnabled(false);

        barChart.getLegend().setEnabled(false);
        barChart.setExtraBottomOffset(0f);
        barChart.setNoDataText(getString(R.string.no_chart_data_available));
    }

    /**
     * Replaces the chart's data with a single data set; barColor colours the value text and colors
     * gives one fill per bar in entry order.
     */
    private void setBarChartData(BarChart barChart,List<BarEntry> yVals,int barColor,List<Integer> colors){
        BarDataSet set;
        set = new BarDataSet(yVals, "");
        set.setDrawIcons(false);
        set.setValueFormatter(new MyValueFormatter());

        set.setValueTextColor(barColor);
        set.setColors(colors);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(11f);
        // With one x unit between bars, a width of 0.7 leaves a gap of 0.3 between neighbours.
        data.setBarWidth(0.7f);
        barChart.setData(data);
        barChart.invalidate();

    }

    /**
     * The three fill colours go in large, mid, small order to match the entries built in
     * updateBarCharts.
     */
    private void updateInflowChart(List<BarEntry> yVals){
        ArrayList<Integer> inColors = new ArrayList<>();
        inColors.add(ContextCompat.getColor(baseActivity,R.color.large_in));
        inColors.add(ContextCompat.getColor(baseActivity,R.color.mid_in));
        inColors.add(ContextCompat.getColor(baseActivity,R.color.small_in));
        setBarChartData(inflowBarChart,yVals,ContextCompat.getColor(baseActivity,R.color.large_in),inColors);
    }

    /**
     * Same as the inflow chart, with the outflow colour set and the outflow chart as target.
     */
    private void updateOutflowChart(List<BarEntry> yVals){
        ArrayList<Integer> outColors = new ArrayList<>();
        outColors.add(ContextCompat.getColor(baseActivity,R.color.large_out));
        outColors.add(ContextCompat.getColor(baseActivity,R.color.mid_out));
        outColors.add(ContextCompat.getColor(baseActivity,R.color.small_out));
        setBarChartData(outflowBarChart,yVals,ContextCompat.getColor(baseActivity,R.color.large_out),outColors);
    }

    /**
     * Builds three entries per direction at x = 1, 2 and 3 for large, mid and small orders, then
     * draws the inflow and outflow charts.
     */
    private void updateBarCharts(){
        ArrayList<BarEntry> inYVals = new ArrayList<>();
        inYVals.add(new BarEntry(1f,(float)assetVo.getLargeOrderIn()));
        inYVals.add(new BarEntry(2f,(float)assetVo.getMidOrderIn()));
        inYVals.add(new BarEntry(3f,(float)assetVo.getSmallOrderIn()));

        ArrayList<BarEntry> outYVals = new ArrayList<>();

        outYVals.add(new BarEntry(1f,(float)assetVo.getLargeOrderOut()));
        outYVals.add(new BarEntry(2f,(float)assetVo.getMidOrderOut()));
        outYVals.add(new BarEntry(3f,(float)assetVo.getSmallOrderOut()));

        updateInflowChart(inYVals);
        updateOutflowChart(outYVals);
    }

    /**
     * Draws three zero-height bars in both charts so the axes and labels still appear, and sets
     * both totals to zero; the six per-size texts keep whatever they showed before.
     */
    private void showEmptyBarCharts(){
        ArrayList<BarEntry> yVals = new ArrayList<>();
        yVals.add(new BarEntry(1f,0f));
        yVals.add(new BarEntry(2f,0f));
        yVals.add(new BarEntry(3f,0f));
        updateInflowChart(yVals);
        updateOutflowChart(yVals);
        totalInText.setText("0.00");
        totalOutText.setText("0.00");
    }

    /**
     * Prepares the trend chart for real data; the y range comes from the max and min sent by the
     * server, not from the plotted points.
     */
    private void setupTrendChart(float axisMax,float axisMin){

        trendChart.getDescription().setEnabled(false);
        trendChart.setNoDataText(getString(R.string.no_capital_flow_trend));
        trendChart.setNoDataTextColor(ContextCompat.getColor(baseActivity,R.color.tiny_gray));

        int axisColor = ContextCompat.getColor(baseActivity,R.color.jf_divider_line_color);
        XAxis xAxis = trendChart.getXAxis();
        xAxis.enableGridDashedLine(5f, 5f, 1f);
        xAxis.setGridColor(axisColor);
        xAxis.setGridLineWidth(0.5f);
        xAxis.setLabelCount(3,true);

        xAxis.setValueFormatter(new ATimeXAxisValueFormatter());
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ContextCompat.getColor(baseActivity,R.color.tiny_gray));
        xAxis.setTextSize(9f);
        xAxis.setDrawLabels(true);
        xAxis.setXOffset(12f);
        xAxis.setDrawAxisLine(false);
        // Points use their array index as x, so the axis has room for indexes up to 240; for
        // example, 120 points at x 0 to 119 fill about the left half.
        xAxis.setAxisMaximum(240f);


        YAxis axisLeft = trendChart.getAxisLeft();
        axisLeft.setAxisMaximum(axisMax);
        axisLeft.setAxisMinimum(axisMin);
        axisLeft.enableGridDashedLine(5f, 5f, 1f);
        axisLeft.setGridColor(axisColor);
        axisLeft.setGridLineWidth(0.5f);
        axisLeft.setDrawZeroLine(false);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Forcing four evenly spaced labels puts them on both bounds; with max 300 and min -300
        // the step is 600 / 3 = 200, giving -300, -100, 100 and 300.
        axisLeft.setLabelCount(4,true);
        axisLeft.setTextColor(ContextCompat.getColor(baseActivity,R.color.tiny_gray));
        axisLeft.setTextSize(9f);
        axisLeft.setValueFormatter(new UnitMvalueFomatter());
        axisLeft.setDrawLabels(true);

        axisLeft.setDrawAxisLine(false);

        YAxis rightAxis =  trendChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        //禁用比例图例
        trendChart.getLegend().setEnabled(false);
        //禁用手势
        trendChart.setTouchEnabled(false);

        trendChart.setExtraBottomOffset(0f);
        trendChart.setExtraTopOffset(0f);
        //设置折线图没有数据提示
        trendChart.setNoDataText(getString(R.string.no_chart_data_available));
    }

    /**
     * Expects a JSON object with a non-empty "data" array of arrays plus numeric "max" and "min";
     * anything else ends in showEmptyTrendChart.
     */
    private void parseTrendData(String trendDataStr){

        try {
            JSONObject jsonObject = new JSONObject(trendDataStr);
            if(jsonObject == null){
                showEmptyTrendChart();
                return;
            }
            // getJSONArray throws when "data" is missing or not an array, and the catch below
            // turns that into the empty chart.
            JSONArray trendJsonArray = jsonObject.getJSONArray("data");
            if(trendJsonArray == null || trendJsonArray.length() == 0){
                showEmptyTrendChart();
                return;
            }
            // The bounds are read as whole numbers and passed as floats to setupTrendChart before
            // any point is added.
            long max = jsonObject.getLong("max");
            long min = jsonObject.getLong("min");
            setupTrendChart((float)max,(float)min);
            List<Entry> entries = new ArrayList<Entry>();
            for (int i = 0; i < trendJsonArray.length(); i++) {
                // Only element 1 of each inner array is plotted, read as an int; the point's x is
                // its position in the outer array, so data order sets time order.
                JSONArray task = trendJsonArray.getJSONArray(i);
                int money = task.getInt(1);
                entries.add(new Entry(i,money,""));
            }

            // 每一个LineDataSet代表一条线
            LineDataSet lineDataSet = new LineDataSet(entries, "");
            lineDataSet.setDrawIcons(false);
            lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineDataSet.setDrawHorizontalHighlightIndicator(true);
            lineDataSet.setColor(ContextCompat.getColor(baseActivity,R.color.main_color));
            lineDataSet.setDrawValues(false);

            lineDataSet.setDrawCircles(false);
            lineDataSet.setLineWidth(1f);
            lineDataSet.setValueTextSize(11f);
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillColor(ContextCompat.getColor(baseActivity,R.color.main_color));
            lineDataSet.setFillAlpha(30);

            LineData lineData = new LineData(lineDataSet);
            trendChart.setData(lineData);
            trendChart.invalidate();

        }catch (Exception e){
            e.printStackTrace();
            showEmptyTrendChart();
        }

    }

    /**
     * Styles the trend chart as an empty grid with no y labels, then sets a data object that has
     * no points, so the grid is drawn rather than the chart's no-data text.
     */
    private void showEmptyTrendChart(){
        int axisColor = ContextCompat.getColor(baseActivity,R.color.jf_divider_line_color);
        XAxis xAxis = trendChart.getXAxis();
        xAxis.enableGridDashedLine(5f, 5f, 1f);
        xAxis.setGridColor(axisColor);
        xAxis.setGridLineWidth(0.5f);
        xAxis.setDrawLabels(true);

        xAxis.setLabelCount(3,true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        // A fixed x range of 0 to 20 gives the empty grid its width, since there are no points to
        // size it.
        xAxis.setAxisMaximum(20f);
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawAxisLine(false);
        xAxis.setValueFormatter(new ANoDataXAxisValueFormatter());
        xAxis.setTextColor(ContextCompat.getColor(baseActivity,R.color.tiny_gray));
        xAxis.setTextSize(9f);

        // The bottom position set here replaces BOTH_SIDED set above, so labels end up only under
        // the chart.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis axisLeft = trendChart.getAxisLeft();
        // A fixed 0 to 100 y range gives the grid its height, and the labels are hidden below
        // because the numbers would mean nothing.
        axisLeft.setAxisMaximum(100f);
        axisLeft.setAxisMinimum(0f);
        axisLeft.enableGridDashedLine(5f, 5f, 1f);
        axisLeft.setGridColor(axisColor);
        axisLeft.setGridLineWidth(0.5f);
        axisLeft.setDrawZeroLine(false);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeft.setLabelCount(4,true);
        axisLeft.setTextColor(ContextCompat.getColor(baseActivity,R.color.tiny_gray));
        axisLeft.setTextSize(9f);
        axisLeft.setValueFormatter(new UnitMvalueFomatter());
        axisLeft.setDrawLabels(false);
        axisLeft.setDrawAxisLine(false);

        YAxis rightAxis =  trendChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);

        //禁用比例图例
        trendChart.getLegend().setEnabled(false);
        //禁用手势
        trendChart.setTouchEnabled(false);
        trendChart.getDescription().setEnabled(false);
        //设置折线图没有数据提示
        trendChart.setNoDataText(getString(R.string.no_chart_data_available));

        // The line data set is built from an empty list, so no line or fill is drawn.
        List<Entry> entries = new ArrayList<Entry>();

        // 每一个LineDataSet代表一条线
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setDrawIcons(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setColor(Color.RED);

        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);

        lineDataSet.setLineWidth(1f);
        lineDataSet.setValueTextSize(9f);
        lineDataSet.setDrawFilled(true);

        lineDataSet.setFillFormatter(new MyFillformatter());

        LineData lineData = new LineData(lineDataSet);
        trendChart.setData(lineData);
        trendChart.invalidate();
    }

}
