/*
 * Shows a US stock's detail information under four tabs: news, F10 company data, notices and
 * capital flow. Panels switch inside categorySwitcher and a ViewSwitcher, whose child 0 is the
 * loading or message text and whose child 1 is the content. News, notices and F10 data are
 * requested through AssetInformationPresenter, which calls back into the IAssetInformationView
 * methods here; capital flow and its intraday trend are requested directly with HttpUtils and
 * drawn with MPAndroidChart pie, bar and line charts. The last received values are kept in fields
 * so a revisited tab can show them while a fresh request runs. HttpUtils requests tied to this
 * fragment are cancelled on each tab change, and presenter requests too when the view is
 * destroyed.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.app.Activity;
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
import com.github.mikephil.charting.components.Legend;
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
import com.valbetor.android.valbetor.common.root.widget.dialog.AssetDialog;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.activities.F10DetailWebViewActivity;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom.F10TableView;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockLoadMoreInfoActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.NewsListAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.NoticesListAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.WarrantListAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.NewsBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.NoticeBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.common.InfoType;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.ListInScrollView;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IRefreshable;
import com.valbetor.android.valbetor.main.market.quotation.root.presenter.AssetInformationPresenter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.CapitalTrendXAxisValueFormatter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.MyFillformatter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.MyValueFormatter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.PercentValueFormatter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.USTimeXAxisValueFormatter;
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
 * 美股信息模块
 */
public class UsInformationFragment extends BaseFragment implements IRefreshable, IAssetInformationView {

    /** 股票Bean数据 */
    private StockBaseBean stockBean = null;

    /** 新闻列表适配器 */
    private NewsListAdapter newsAdapter = null;
    /** 权证数据列表适配器 */
    private WarrantListAdapter warrantAdapter = null;
    /** 公告列表适配器 */
    private NoticesListAdapter noticesAdapter = null;

    /**
     * Amount labels for the large, mid and small inflow and outflow rows, filled by
     * showCapitalFlow with String.valueOf of the matching StockAssetVO getters.
     */
    private TextView largeInText;
    private TextView midInText;
    private TextView smallInText;
    private TextView largeOutText;
    private TextView midOutText;
    private TextView smallOutText;
    private TextView totalInText;
    private TextView totalOutText;
    /**
     * Divider views that only updateTheme recolours.
     */
    private View line1,line4;
    private View rootView;
    private View cashDividerView;
    private View cashView;
    /** 加载更多文本 */
    private TextView loadMoreText = null;
    /** 数据列表 */
    private ListInScrollView listView = null;
    /**
     * F10 table, cleared and refilled on each showBasicSide call.
     */
    private F10TableView basicTableView;
    /** 加载文本 */
    private TextView loadingText = null;
    /** 数据列表和加载文本容器 */
    private ViewSwitcher viewSwitcher = null;
    /**
     * Pie of the six in and out amounts; it also shows random gray placeholder slices when there
     * is no capital data.
     */
    private PieChart pieChart;
    /** 类型切换容器 */
    private LinearLayout categorySwitcher;
    /** 类别标签 */
    private TabLayout infoTab;

    /** 新闻数据 */
    private List<NewsBean> newsList = null;
    /** 公告数据 */
    private List<NoticeBean> noticeList = null;
    /**
     * Last F10 data received; while it is null, loadBasicSide shows the loading text as it waits.
     */
    private BasicSideVo basicSide = null;
    /**
     * Last parsed capital flow; while it is null, loadCapitalFlow shows the loading text. Only a
     * non-empty successful reply replaces it, so a later failure keeps the old value while the
     * charts show placeholders.
     */
    private StockAssetVO stockAsset = null;
    private BarChart capitalInBarChart;
    private BarChart capitalOutBarChart;
    /**
     * Message shown when placeholder charts are drawn; fillPieChart hides it again.
     */
    private TextView noFlowDataText = null;
    /**
     * Intraday capital trend chart, configured by setupLineChart for real data or by
     * showLineNoData for the empty state.
     */
    private LineChart lineChart;

    /** Presenter */
    private AssetInformationPresenter presenter;

    @Override
    protected int getLayoutId() {
        // The inflated layout must contain every id looked up in initViews, because each view
        // found there is used without a null check.
        return R.layout.stock_detial_hk_infomation_module_fragment;
    }

    @Override
    protected void initViews(View parent) {
        rootView = parent;
        // One list view serves both the news and notices tabs; loadNews and loadNotices swap its
        // adapter.
        listView = (ListInScrollView) parent.findViewById(R.id.stock_detial_a_info_list);
        loadMoreText = (TextView) parent.findViewById(R.id.stock_detial_a_info_loadmore);
        loadingText = (TextView) parent.findViewById(R.id.stock_detial_a_info_loading);
        // Child 0 is the message text and child 1 the content, which every setDisplayedChild call
        // in the class assumes.
        viewSwitcher = (ViewSwitcher) parent.findViewById(R.id.info_switcher);
        categorySwitcher = (LinearLayout) parent.findViewById(R.id.category_switcher);

        // The selected tab decides how the item is cast, so the adapter currently on the list must
        // match that tab. News items open the article by id, notices open their URL through the
        // presenter, and clicks on other tabs are ignored.
        listView.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object obj) {
                if (infoTab.getSelectedTabPosition() == 0) {
                    NewsBean item = (NewsBean) newsAdapter.getItem(position);
                    JFUtils.openNewsDetail((Activity) baseActivity, item.getArtid());
                } else if(infoTab.getSelectedTabPosition() == 2){
                    NoticeBean item = (NoticeBean) noticesAdapter.getItem(position );
                    presenter.openPdf(item.getUrl());

                }
            }
        });
        basicTableView = (F10TableView) parent.findViewById(R.id.basic_table_view);
        largeInText = (TextView) parent.findViewById(R.id.large_in);
        midInText = (TextView) parent.findViewById(R.id.mid_in);
        smallInText = (TextView) parent.findViewById(R.id.small_in);
        largeOutText = (TextView) parent.findViewById(R.id.large_out);
        midOutText = (TextView) parent.findViewById(R.id.mid_out);
        smallOutText = (TextView) parent.findViewById(R.id.small_out);
        totalInText = (TextView) parent.findViewById(R.id.total_in);
        totalOutText = (TextView) parent.findViewById(R.id.total_out);
        pieChart = (PieChart) parent.findViewById(R.id.pie_view);
        cashDividerView = parent.findViewById(R.id.cash_divider_view);
        cashView = parent.findViewById(R.id.cash_view);
        line1 = parent.findViewById(R.id.line1);
        line4 = parent.findViewById(R.id.line4);

        infoTab = (TabLayout) parent.findViewById(R.id.info_tab);
        // The first tab is added already selected before the listener is attached below, so no
        // load fires here; initData loads the news tab itself.
        infoTab.addTab(infoTab.newTab().setText("新闻"), true);
        infoTab.addTab(infoTab.newTab().setText("F10"), false);
        infoTab.addTab(infoTab.newTab().setText("公告"), false);
        infoTab.addTab(infoTab.newTab().setText("资金"), false);
        infoTab.addOnTabSelectedListener(tabSelectedListener);

        parent.findViewById(R.id.asset_help).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Reads stockBean, which initData sets, so this click works only after initData
                // has run.
                new AssetDialog.Builder(getActivity(), stockBean.getStkType()).setCancelable2(false).show();
            }

        });

        // Pie styling happens once here; fillPieChart and showPieNoData only replace the data.
        setupPieChart();

        capitalInBarChart = (BarChart) parent.findViewById(R.id.captial_trend_in_barchart);
        capitalOutBarChart = (BarChart) parent.findViewById(R.id.captial_trend_out_barchart);
        // The inflow and outflow bar charts get identical styling and differ only in axis line
        // colour.
        styleBarChart(capitalInBarChart, ContextCompat.getColor(baseActivity, R.color.large_in));
        styleBarChart(capitalOutBarChart, ContextCompat.getColor(baseActivity, R.color.large_out));
        noFlowDataText = (TextView) parent.findViewById(R.id.stock_detail_hk_no_capital_flow_trend_data);
        lineChart = (LineChart) parent.findViewById(R.id.linechart);
    }

    /**
     * Only a new selection triggers loading; tapping the tab that is already selected does
     * nothing.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            selectTab(tab.getPosition());

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Tab positions are 0 news, 1 F10, 2 notices and 3 capital. The same numbers are hard-coded in
     * the item click handler, openMoreInfo, showNews, showNotices and showError, so reordering the
     * tabs in initViews means updating all of them. Capital flow requests still pending from tab 3
     * are cancelled first.
     */
    private void selectTab(int position) {
        HttpUtils.cancelRequests(this);
        switch (position) {
            // News and notices both use panel 0, the shared list; F10 uses panel 1 and capital
            // uses panel 2.
            case 0:
                showCategory(0);
                loadNews();
                break;
            case 1:
                showCategory(1);
                loadBasicSide();
                break;
            case 2:
                showCategory(0);
                loadNotices();
                break;
            case 3:
                showCategory(2);
                loadCapitalFlow();
                break;
            default:
                break;
        }
    }

    /**
     * Shows only the child of categorySwitcher at index category and hides the rest; an index at
     * or past the child count leaves every child unchanged. With three children, showCategory(2)
     * shows the third and hides the first two.
     */
    private void showCategory(int category) {
        int count = categorySwitcher.getChildCount();
        if (category < count) {
            for (int i = 0; i < count; i++) {
                View view = categorySwitcher.getChildAt(i);
                if (i == category) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Cancels the capital flow and presenter's requests once the views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HttpUtils.cancelRequests(this);
        if(presenter!=null){
            presenter.cancelRequests();
        }
    }

    /**
     * Points the shared list at the news adapter and shows cached news at once, or the loading
     * text if none has arrived. It then always asks the presenter for fresh news, whose reply
     * arrives in showNews(List).
     */
    private void loadNews() {
        loadingText.setText(R.string.loading_data_in_child);
        loadingText.setClickable(false);
        listView.setAdapter(newsAdapter);
        if (newsList == null) {
            viewSwitcher.setDisplayedChild(0);
        } else {
            showNews();
        }
        presenter.loadNews();
    }

    /**
     * Cached F10 data is not redrawn here; the table keeps what showBasicSide last drew while the
     * presenter reloads.
     */
    private void loadBasicSide() {
        loadingText.setText(R.string.loading_data_in_child);
        loadingText.setClickable(false);
        if (basicSide == null) {
            viewSwitcher.setDisplayedChild(0);
        }
        presenter.loadStockIndex();
    }

    /**
     * Same flow as loadNews but for notices; the reply arrives in showNotices(List).
     */
    private void loadNotices() {
        loadingText.setText(R.string.loading_data_in_child);
        loadingText.setClickable(false);
        listView.setAdapter(noticesAdapter);
        if (noticeList == null) {
            viewSwitcher.setDisplayedChild(0);
        } else {
            showNotices();
        }
        presenter.loadNotices();
    }

    /**
     * Starts both capital requests together. Each response switches to the content child on its
     * own, so whichever returns first reveals the charts.
     */
    private void loadCapitalFlow() {
        loadingText.setText(R.string.loading_data_in_child);
        loadingText.setClickable(false);
        if (stockAsset == null) {
            viewSwitcher.setDisplayedChild(0);
        }
        requestCapitalFlow();
        requestCapitalTrend();
    }

    /**
     * The flow request carries the session id and asset id. This fragment is passed as the last
     * argument, the same object given to HttpUtils.cancelRequests, so the request is dropped on a
     * tab change or when the view is destroyed.
     */
    private void requestCapitalFlow() {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putString(jsonObject, "sessionId", JFApplication.getApplication().getSessionId());
        ReqParamUtils.putString(jsonObject, "assetId", stockBean.getAssetId());
        String url = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_stk_money_flow");
        HttpUtils.request(baseActivity, url,
                ReqParamUtils.buildRequestWithDefaultId(jsonObject),
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The content child is shown even for an empty reply so that placeholder
                        // charts replace the loading text.
                        viewSwitcher.setDisplayedChild(1);
                        if (jsonObject == null || TextUtils.isEmpty(jsonObject.toString())) {
                            showPieNoData();
                            showBarNoData();
                            return;
                        }
                        // Gson maps the whole reply body onto StockAssetVO; fields with no
                        // matching key keep whatever the VO initialises them to.
                        stockAsset = GsonManager.getGson().fromJson(jsonObject.toString(), new TypeToken<StockAssetVO>(){}.getType());
                        showCapitalFlow();
                    }

                    @Override
                    public void onFailure(int code, String msg, JSONObject data) {
                        viewSwitcher.setDisplayedChild(1);
                        showPieNoData();
                        showBarNoData();
                    }
                }, this);
    }

    /**
     * Fills the six amount labels, both totals, the pie and the bars from stockAsset; when
     * stockAsset is null, placeholders are drawn instead.
     */
    private void showCapitalFlow() {
        if (stockAsset != null) {
            largeInText.setText(String.valueOf(stockAsset.getLargeOrderIn()));
            midInText.setText(String.valueOf(stockAsset.getMidOrderIn()));
            smallInText.setText(String.valueOf(stockAsset.getSmallOrderIn()));
            largeOutText.setText(String.valueOf(stockAsset.getLargeOrderOut()));
            midOutText.setText(String.valueOf(stockAsset.getMidOrderOut()));
            smallOutText.setText(String.valueOf(stockAsset.getSmallOrderOut()));
            // Totals go through the total_in and total_out format strings, each taking the amount
            // as its single argument.
            totalInText.setText(getString(R.string.total_in, String.valueOf(stockAsset.getTotalIn())));
            totalOutText.setText(getString(R.string.total_out, String.valueOf(stockAsset.getTotalOut())));
            fillPieChart();
            fillCapitalBars();
            viewSwitcher.setDisplayedChild(1);
        } else {
            showPieNoData();
            showBarNoData();
        }
    }

    /**
     * The trend request sends only the asset id, without the session id that the flow request
     * uses.
     */
    private void requestCapitalTrend() {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putString(jsonObject, "assetId", stockBean.getAssetId());
        String url = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_stk_money_flow_trend");
        HttpUtils.request(baseActivity, url,
                ReqParamUtils.buildRequestWithDefaultId(jsonObject),
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        viewSwitcher.setDisplayedChild(1);
                        if (jsonObject == null || TextUtils.isEmpty(jsonObject.toString())) {
                            showLineNoData();
                        } else {
                            // Hands the reply over as text, which showTrendData parses again.
                            String data = jsonObject.toString();
                            showTrendData(data);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, JSONObject data) {
                        viewSwitcher.setDisplayedChild(1);
                        showLineNoData();
                    }
                }, this);
    }

    @Override
    public void initData() {
        // Expects a serialized StockBaseBean under stockbasebean; requests, the help dialog and
        // the F10 link all read its asset id or type.
        stockBean = (StockBaseBean) getArguments().getSerializable("stockbasebean");
        // The presenter must exist before loadNews below, which calls it.
        presenter = new AssetInformationPresenter(baseActivity, this, stockBean);
        newsAdapter = new NewsListAdapter(baseActivity);
        noticesAdapter = new NoticesListAdapter(baseActivity);
        warrantAdapter = new WarrantListAdapter(baseActivity, R.drawable.jf_btn_item_black_selector);
        // loadMoreText is bound in initViews, so this relies on initViews having run first.
        loadMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // 打开更多信息
                openMoreInfo(infoTab.getSelectedTabPosition());
            }
        });

        // Opens on the news panel to match the tab preselected in initViews.
        showCategory(0);
        loadNews();
    }

    /**
     * 打开更多信息
     * @param tabPosition
     */
    private void openMoreInfo(int tabPosition) {
        // Only news and notices have a more-info page; taps on the F10 or capital tabs do nothing.
        switch (tabPosition) {
            case 0:
                StockLoadMoreInfoActivity.start(baseActivity, stockBean, InfoType.NEWS);
                break;
            case 2:
                StockLoadMoreInfoActivity.start(baseActivity, stockBean, InfoType.NOTICE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentInvisible() {

    }

    @Override
    public void onFragmentVisible() {

    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {
    }

    @Override
    public void showNoData() {
        // Shows the quotation_loading text rather than a no-data message. Making it unclickable
        // stops an earlier retry listener from reacting to taps.
        viewSwitcher.setDisplayedChild(0);
        loadingText.setText(getString(R.string.quotation_loading));
        loadingText.setClickable(false);
    }

    @Override
    public void showNews(List<NewsBean> newsList) {
        // A null reply is ignored and keeps the previous list and view; an empty list is stored
        // and leads to the no-data text.
        if (newsList != null) {
            this.newsList = newsList;
            showNews();
        }
    }

    private void showNews() {
        // Fewer than 5 items, for example 3, hides load more. With 5 or more it is shown only
        // while the news tab is selected; 8 items arriving while F10 is selected leave its
        // visibility unchanged.
        if (newsList.size() < 5) {
            loadMoreText.setVisibility(View.GONE);
        } else if (infoTab.getSelectedTabPosition() == 0){
            loadMoreText.setVisibility(View.VISIBLE);
        }

        if (newsList.size() > 0) {
            newsAdapter.setNewsList(newsList);
            newsAdapter.notifyDataSetChanged();
            viewSwitcher.setDisplayedChild(1);
        } else {
            viewSwitcher.setDisplayedChild(0);
            // News no-data wording is set only while the news tab is selected, so a late news
            // reply does not put news wording on another tab's message.
            if (infoTab.getSelectedTabPosition() == 0) {
                loadingText.setText(getString(R.string.quotation_nodata, getString(R.string.stock_news_label)));
            }
            loadingText.setClickable(false);
        }
    }

    @Override
    public void showDerivatives(List<DetailTurboVo.Derivative> list) {

    }


    @Override
    public void showNotices(List<NoticeBean> noticeList) {
        // Null replies are ignored here as well, keeping the previous notices.
        if (noticeList != null) {
            this.noticeList = noticeList;
            showNotices();
        }
    }

    private void showNotices() {
        // Same threshold as news: fewer than 5 notices hides load more, and 5 or more shows it
        // only while the notices tab is selected.
        if (noticeList.size() < 5) {
            loadMoreText.setVisibility(View.GONE);
        } else if (infoTab.getSelectedTabPosition() == 2){
            loadMoreText.setVisibility(View.VISIBLE);
        }

        if (noticeList.size() > 0) {
            noticesAdapter.setNoticeList(noticeList);
            noticesAdapter.notifyDataSetChanged();
            viewSwitcher.setDisplayedChild(1);
        } else {
            viewSwitcher.setDisplayedChild(0);
            if (infoTab.getSelectedTabPosition() == 2) {
                loadingText.setText(getString(R.string.quotation_nodata, getString(R.string.stock_notice_label)));
            }
            loadingText.setClickable(false);
        }
    }

    @Override
    public void showBasicSide(BasicSideVo basicSide) {
        // Measures a five-character sample string at text size 14 and passes the result to
        // addBasicSideForm as its width argument.
        int fiveWordsWidth = JFUtils.getTextWidth(baseActivity, getString(R.string.five_words_width), 14);
        if (basicSide != null) {
            this.basicSide = basicSide;
            // Clearing first stops repeated replies from stacking duplicate forms in the table.
            basicTableView.clearAll();

            // addBasicSideForm may return null, so the click handler is attached only when a view
            // comes back. A tap opens the F10 report page for this asset's id with the skin
            // parameter added.
            View corpView = basicTableView.addBasicSideForm(1, getString(R.string.corp_data), "", basicSide.getCorp(), fiveWordsWidth);
            if (corpView != null) {
                corpView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        String url = APIConfig.buildNewsUrl("/webstatic/f10/#/report/") + stockBean.getAssetId();
                        F10DetailWebViewActivity.start(getActivity(), UrlUtil.addSkinParam(url));
                    }
                });
            }
            View dividendView = basicTableView.addDividendForm(basicSide.getDividendList());
            if(dividendView != null){
                dividendView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                });
            }
            viewSwitcher.setDisplayedChild(1);
        } else {
            viewSwitcher.setDisplayedChild(0);
            loadingText.setText(getString(R.string.quotation_nodata, getString(R.string.f10)));
            loadingText.setClickable(false);
        }
    }

    @Override
    public void showError(int code, String msg) {
        // Turns the message into a tap-to-retry target that reloads news on tab 0 or notices on
        // tab 2; on other tabs a tap does nothing. Each call replaces the previous listener.
        viewSwitcher.setDisplayedChild(0);
        loadingText.setText(getString(R.string.quotation_loaderror));
        loadingText.setClickable(true);
        loadingText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (infoTab.getSelectedTabPosition() == 0) {
                    loadNews();
                } else if (infoTab.getSelectedTabPosition() == 2){
                    loadNotices();
                }
            }
        });
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // The page background goes to the list, texts and table; the root and cash divider use
        // COMMON_PAGE_BG_COLOR, a different theme item, further down.
        int pageBgColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_PAGE_BG);
        loadingText.setBackgroundColor(pageBgColor);
        loadMoreText.setBackgroundColor(pageBgColor);
        listView.setBackgroundColor(pageBgColor);
        basicTableView.setBackgroundColor(pageBgColor);

        int textColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TITLE_COLOR);
        loadingText.setTextColor(textColor);
        line1.setBackgroundColor(themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_LINE_COLOR));
        line4.setBackgroundColor(themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_LINE_COLOR));
        int commonDivider = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        infoTab.setBackgroundColor(commonDivider);
        cashView.setBackgroundColor(commonDivider);
        pieChart.setHoleColor(commonDivider);
        // Unselected tab text follows the theme, while selected tab text is always
        // common_red_color.
        infoTab.setTabTextColors(themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_COLOR), getResources()
                .getColor(R.color.common_red_color));

        int cashDividerColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_PAGE_BG_COLOR);
        rootView.setBackgroundColor(cashDividerColor);
        cashDividerView.setBackgroundColor(cashDividerColor);
    }

    private void setupPieChart() {
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(20 , 5, 20, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setDrawHoleEnabled(true);
        // updateTheme later overrides this hole colour with the themed background.
        pieChart.setHoleColor(ContextCompat.getColor(baseActivity, R.color.page_bg_color));

        //饼图中间空白区域半径
        pieChart.setHoleRadius(60f);
        // The transparent circle radius equals the hole radius, so no translucent ring shows
        // around the hole.
        pieChart.setTransparentCircleRadius(60f);

        // A rotation of 270 degrees starts the first slice at the top of the circle.
        pieChart.setRotationAngle(270);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = pieChart.getLegend();
        l.setEnabled(false);

        // With touch disabled, slices cannot be rotated or highlighted.
        pieChart.setTouchEnabled(false);

        pieChart.setNoDataText(getString(R.string.no_chart_data_available));
    }

    private void fillPieChart() {
        noFlowDataText.setVisibility(View.GONE);
        // Slices run large, mid and small outflow, then small, mid and large inflow. The colour
        // list below follows the same order index by index, so reordering one list means
        // reordering the other.
        ArrayList<PieEntry> yVals = new ArrayList<>();
        yVals.add(new PieEntry((float) stockAsset.getLargeOrderOut(), ""));
        yVals.add(new PieEntry((float) stockAsset.getMidOrderOut(), ""));
        yVals.add(new PieEntry((float) stockAsset.getSmallOrderOut(), ""));
        yVals.add(new PieEntry((float) stockAsset.getSmallOrderIn(), ""));
        yVals.add(new PieEntry((float) stockAsset.getMidOrderIn(), ""));
        yVals.add(new PieEntry((float) stockAsset.getLargeOrderIn(), ""));

        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setSliceSpace(2f);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(baseActivity, R.color.large_out));
        colors.add(ContextCompat.getColor(baseActivity, R.color.mid_out));
        colors.add(ContextCompat.getColor(baseActivity, R.color.small_out));
        colors.add(ContextCompat.getColor(baseActivity, R.color.small_in));
        colors.add(ContextCompat.getColor(baseActivity, R.color.mid_in));
        colors.add(ContextCompat.getColor(baseActivity, R.color.large_in));

        dataSet.setColors(colors);

        // Value lines lead the percentage labels to positions outside the slices.
        dataSet.setValueLinePart1OffsetPercentage(90.0f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentValueFormatter());
        data.setValueTextSize(11f);
        // Reusing the slice colours as value text colours draws each percentage in its own slice's
        // colour.
        data.setValueTextColors(colors);

        // Percent mode is switched back on here because showPieNoData turns it off.
        pieChart.setUsePercentValues(true);
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    private void showPieNoData() {
        ArrayList<PieEntry> yVals = new ArrayList<>();

        // Six gray placeholder slices, each sized Math.random()*100 plus 100/5, so between 20 and
        // 120; a random value of 0.5 gives 70. The floor of 20 keeps every slice visible.
        for (int i = 0; i < 6; i++)
            yVals.add(new PieEntry((float) (Math.random() * 100f) + 100f / 5f,
                    ""));

        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setSliceSpace(3f);

        dataSet.setSelectionShift(5f);
        // Values are hidden because the random sizes carry no meaning.
        dataSet.setDrawValues(false);

        dataSet.setColor(ContextCompat.getColor(baseActivity, R.color.jf_gray2));

        PieData data = new PieData(dataSet);

        pieChart.setData(data);
        // Percent mode stays off after this call until fillPieChart turns it on again.
        pieChart.setUsePercentValues(false);
        // undo all highlights
        pieChart.highlightValues(null);
        pieChart.setNoDataText(getString(R.string.no_chart_data_available));
        pieChart.invalidate();
        noFlowDataText.setVisibility(View.VISIBLE);
    }

    private void styleBarChart(BarChart barChart , int color){
        //设置柱状图
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);

        barChart.setPinchZoom(false);

        barChart.setTouchEnabled(false);

        barChart.setDrawGridBackground(false);

        // The cap of 10 is above the three bars, so all three values are drawn.
        barChart.setMaxVisibleValueCount(10);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        // Granularity 1, with x values 1 to 3 from fillCapitalBars, gives one label per bar,
        // formatted by CapitalTrendXAxisValueFormatter.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(3);
        xAxis.setAxisLineColor(color);

        xAxis.setAxisLineWidth(2f);

        xAxis.setValueFormatter(new CapitalTrendXAxisValueFormatter());

        xAxis.setDrawLabels(true);
        xAxis.setTextColor(ContextCompat.getColor(baseActivity, R.color.tiny_gray));
        xAxis.setTextSize(11f);

        YAxis rightAxis = barChart.getAxisRight();
        // Both y axes start at 0 and are hidden, so bars rise from zero and no axis labels appear.
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);

        Legend l = barChart.getLegend();
        l.setEnabled(false);

        barChart.setExtraBottomOffset(0f);

        barChart.setNoDataText(getString(R.string.no_chart_data_available));
    }

    /**
     * Builds a new data set on every call, replacing the chart's data. Bar colours apply per entry
     * in order, so with three entries the first bar gets the first colour; all value labels use
     * the single color argument.
     */
    private void fillBarChart(BarChart barChart , List<BarEntry> values , int color , List<Integer> barColors){
        BarDataSet set1;

        set1 = new BarDataSet(values, "");
        set1.setDrawIcons(false);
        set1.setValueFormatter(new MyValueFormatter());
        set1.setValueTextColor(color);
        set1.setColors(barColors);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);

        data.setValueTextSize(11f);
        // A bar width of 0.7 of one x unit leaves a gap of 0.3 between neighbouring bars.
        data.setBarWidth(0.7f);

        barChart.setData(data);
        barChart.invalidate();
    }

    /**
     * 资金流入
     * @param values
     */
    private void fillInBars(List<BarEntry> values) {

        // The colour order large, mid, small matches entries 1 to 3 built in fillCapitalBars.
        ArrayList<Integer> colors =  new ArrayList<>();
        colors.add(ContextCompat.getColor(baseActivity, R.color.large_in));
        colors.add(ContextCompat.getColor(baseActivity, R.color.mid_in));
        colors.add(ContextCompat.getColor(baseActivity, R.color.small_in));
        fillBarChart(capitalInBarChart , values , ContextCompat.getColor(baseActivity, R.color.large_in) , colors);
    }
    /**
     * 资金流出
     * @param values
     */
    private void fillOutBars(List<BarEntry> values) {

        ArrayList<Integer> colors =  new ArrayList<>();
        colors.add(ContextCompat.getColor(baseActivity, R.color.large_out));
        colors.add(ContextCompat.getColor(baseActivity, R.color.mid_out));
        colors.add(ContextCompat.getColor(baseActivity, R.color.small_out));
        fillBarChart(capitalOutBarChart , values , ContextCompat.getColor(baseActivity, R.color.large_out) , colors);
    }

    private void fillCapitalBars() {

        ArrayList<BarEntry> inValues = new ArrayList<>();

        // x positions 1, 2 and 3 are large, mid and small orders, for both inflow and outflow.
        inValues.add(new BarEntry(1, (float) stockAsset.getLargeOrderIn()));
        inValues.add(new BarEntry(2, (float) stockAsset.getMidOrderIn()));
        inValues.add(new BarEntry(3, (float) stockAsset.getSmallOrderIn()));

        ArrayList<BarEntry> outValues = new ArrayList<>();
        outValues.add(new BarEntry(1, (float) stockAsset.getLargeOrderOut()));
        outValues.add(new BarEntry(2, (float) stockAsset.getMidOrderOut()));
        outValues.add(new BarEntry(3, (float) stockAsset.getSmallOrderOut()));
        fillInBars(inValues);
        fillOutBars(outValues);
    }

    /**
     * Zero-height bars keep the axes and labels visible; the same list is passed to both charts.
     */
    private void showBarNoData() {
        ArrayList<BarEntry> zeroValues = new ArrayList<>();
        zeroValues.add(new BarEntry(1, 0));
        zeroValues.add(new BarEntry(2, 0));
        zeroValues.add(new BarEntry(3, 0));

        fillInBars(zeroValues);

        fillOutBars(zeroValues);

        // Only the totals are reset; the per-size labels keep any text set earlier.
        totalInText.setText("0.00");
        totalOutText.setText("0.00");
    }

    /**
     * The y axis spans exactly the reply's min to max, with four evenly forced labels.
     */
    private void setupLineChart(float max , float min) {
        // no description text
        lineChart.getDescription().setEnabled(false);

        int linecolor = ContextCompat.getColor(baseActivity, R.color.jf_divider_line_color);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.enableGridDashedLine(5f, 5f, 1f);
        xAxis.setGridColor(linecolor);
        xAxis.setGridLineWidth(0.5f);
        // Forces 14 evenly spaced labels across the x range regardless of the data.
        xAxis.setLabelCount(14, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ContextCompat.getColor(baseActivity, R.color.tiny_gray));
        xAxis.setTextSize(9f);

        xAxis.setValueFormatter(new USTimeXAxisValueFormatter());
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);

        // Only the maximum is fixed. Entries use their index as x, so a reply of 100 points fills
        // about the left quarter of the 390-wide axis.
        xAxis.setAxisMaximum(390f);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(min);

        leftAxis.enableGridDashedLine(5f, 5f, 1f);
        leftAxis.setGridColor(linecolor);
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setLabelCount(4, true);
        leftAxis.setTextColor(ContextCompat.getColor(baseActivity, R.color.tiny_gray));
        leftAxis.setTextSize(9f);

        leftAxis.setValueFormatter(new UnitMvalueFomatter());
        leftAxis.setDrawAxisLine(false);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setDrawLabels(false);

        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);

        Legend l = lineChart.getLegend();
        l.setEnabled(false);

        lineChart.setTouchEnabled(false);

        lineChart.setExtraBottomOffset(0f);
        lineChart.setExtraTopOffset(0f);

        lineChart.setNoDataText(getString(R.string.no_chart_data_available));

    }

    /**
     * Expects an object with a data array of arrays plus numeric max and min. A missing key or
     * wrong type throws, and the catch below shows the empty chart instead.
     */
    private void showTrendData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject == null) {
                showLineNoData();
            } else {
                JSONArray array = jsonObject.getJSONArray("data");
                if(array == null || array.length() == 0 ) {
                    showLineNoData();
                }else {
                    // getLong drops fractions before the bounds become floats; a max of 12.9
                    // becomes 12.
                    setupLineChart(jsonObject.getLong("max"),jsonObject.getLong("min"));
                    List<Entry> values = new ArrayList<Entry>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONArray value = array.getJSONArray(i);
                        // Each point's x is its position in the array and its y is element 1 of
                        // the inner array. getInt truncates, so 5.7 becomes 5.
                        values.add(new Entry(i, value.getInt(1),""));
                    }

                    LineDataSet set1;
                    set1 = new LineDataSet(values, "");
                    set1.setDrawIcons(false);
                    set1.setAxisDependency(YAxis.AxisDependency.LEFT);
                    set1.setDrawHorizontalHighlightIndicator(true);
                    set1.setColor(ContextCompat.getColor(baseActivity, R.color.main_color));
                    set1.setDrawValues(false);
                    set1.setDrawCircles(false);
                    set1.setLineWidth(1f);
                    set1.setValueTextSize(11f);
                    set1.setDrawFilled(true);
                    set1.setFillColor(ContextCompat.getColor(baseActivity, R.color.main_color));
                    set1.setFillAlpha(30);
                    LineData dat = new LineData(set1);
                    lineChart.setData(dat);
                    lineChart.invalidate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showLineNoData();
        }

    }

    /**
     * Draws a fixed empty layout: x runs from 0 to 130 and y from 0 to 100 with y labels hidden,
     * and the data set has no entries, so no line is drawn.
     */
    private void showLineNoData() {
        int linecolor = ContextCompat.getColor(baseActivity, R.color.jf_divider_line_color);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.enableGridDashedLine(5f, 5f, 1f);
        xAxis.setGridColor(linecolor);
        xAxis.setGridLineWidth(0.5f);
        xAxis.setDrawLabels(true);
        xAxis.setLabelCount(14, true);
        // The later BOTTOM call overrides BOTH_SIDED, so the labels end up at the bottom.
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.setAxisMaximum(130f);
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawAxisLine(false);
        xAxis.setValueFormatter(new USNoDataXAxisValueFormatter());
        xAxis.setTextColor(ContextCompat.getColor(baseActivity, R.color.tiny_gray));
        xAxis.setTextSize(9f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = lineChart.getAxisLeft();

        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.enableGridDashedLine(5f, 5f, 1f);
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setGridColor(linecolor);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setLabelCount(4, true);
        leftAxis.setTextColor(ContextCompat.getColor(baseActivity, R.color.tiny_gray));
        leftAxis.setTextSize(9f);
        leftAxis.setValueFormatter(new UnitMvalueFomatter());
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);

        YAxis rightAxis = lineChart.getAxisRight();

        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);

        Legend l = lineChart.getLegend();
        l.setEnabled(false);

        lineChart.setTouchEnabled(false);

        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataText(getString(R.string.no_chart_data_available));
        ArrayList<Entry> values = new ArrayList<>();
        LineDataSet set1;
        set1 = new LineDataSet(values, "");
        set1.setDrawIcons(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(Color.RED);
        set1.setDrawValues(false);
        set1.setDrawCircles(false);
        set1.setLineWidth(1f);
        set1.setValueTextSize(9f);
        set1.setDrawFilled(true);
        // The fill formatter is attached even though the data set has no entries to fill.
        set1.setFillFormatter(new MyFillformatter());

        LineData dat = new LineData(set1);
        lineChart.setData(dat);
        lineChart.invalidate();
    }

}
