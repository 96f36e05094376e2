/*
 * Shows one security's information area as a five-tab panel: news, F10 basics, notices, related
 * warrants and capital flow, with capital flow selected at start. The capital flow tab calls
 * HttpUtils directly, tagging both requests with this fragment, and draws the result in a pie
 * chart, two bar charts and a line chart. The other tabs ask AssetInformationPresenter for data,
 * which calls back into the show methods here. In each tab, ViewSwitcher child 0 holds the
 * loading, empty or error text and child 1 holds the content. The selected tab position is shared
 * state that decides which callbacks may change the load-more and loading views. initData uses
 * views found in initViews, so initViews must run first.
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
 *  证券 涡轮 资讯页面
 *
 */
public class TurboInformationFragment extends BaseFragment implements IRefreshable, IAssetInformationView {
  /**
   * Read from the "stockbasebean" argument in initData. Every request, click handler and
   * navigation here reads its asset id or stock type, so it must be set before any tab loads.
   */
  private StockBaseBean stockBean = null;
  private NewsListAdapter newsAdapter = null;
  private TurboInformationAdapter turboAdapter = null;
  private NoticesListAdapter noticesAdapter = null;
  private TextView loadMoreView = null;
  private ListInScrollView listView = null;
  private TextView loadingView = null;
  private ViewSwitcher infoSwitcher = null;
  /**
   * Created in initData. It loads the news, notices, derivatives and F10 data and delivers them
   * through the show callbacks of IAssetInformationView.
   */
  private AssetInformationPresenter presenter;
  /**
   * Cache of the last news result. Null means no answer has arrived yet, so loadNews shows the
   * loading child. An empty list means the load finished with no items.
   */
  private List<NewsBean> newsList = null;

  private List<NoticeBean> noticeList = null;
  private List<DetailTurboVo.Derivative> derivativeList = null;
  /**
   * Last F10 data. A non-null value tells loadBasicSide to keep the current table on screen
   * instead of the loading view while the data is fetched again.
   */
  private BasicSideVo basicSideVo = null;
  private TabLayout infoTabLayout;
  private F10TableView basicTableView;
  private LinearLayout categoryLayout;
  /**
   * Last decoded capital flow response. A non-null value keeps the earlier charts visible while
   * loadCapitalFlow requests fresh data.
   */
  private StockAssetVO stockAssetVo = null;
  private View rootView;
  private TextView largeInView, midInView, smallInView;
  private TextView largeOutView, midOutView, smallOutView;
  private TextView totalInView, totalOutView;
  private PieChart pieChart;
  private BarChart barChartIn;
  private BarChart barChartOut;
  private LineChart lineChart;
  private StkTextView priceSortView;
  private StkTextView changeSortView;
  /**
   * Warrant sort choice, from 0 to 3. turboClickListener sets it and updateSortStatus reads it: 0
   * and 1 sort by "lastPrice" and 2 and 3 sort by "changePct", passing the second argument 0 or 1
   * respectively.
   */
  private int sortState = 0;
  private View line1View;
  private View line4View;
  private View cashView;
  private View turboHeadView;
  private View cashDividerView;
  /**
   * Shown when capital flow data is missing. showEmptyPie makes it visible and bindPieData hides
   * it again.
   */
  private TextView hkNoDataView = null;

  @Override protected int getLayoutId() {
    return R.layout.stock_detial_turbo_infomation_module_fragment;
  }

  /**
   * Looks up every view and sets up the pie and bar charts once. The line chart is set up later,
   * in setupLineChart or showEmptyLineChart, because its axis bounds depend on each response.
   */
  @Override protected void initViews(View rootView) {
    this.rootView = rootView;
    pieChart = (PieChart) rootView.findViewById(R.id.pie_view);
    setupPieChart();

    listView = (ListInScrollView) rootView.findViewById(R.id.stock_detial_a_info_list);
    loadMoreView = (TextView) rootView.findViewById(R.id.stock_detial_a_info_loadmore);
    loadingView = (TextView) rootView.findViewById(R.id.stock_detial_a_info_loading);
    infoSwitcher = (ViewSwitcher) rootView.findViewById(R.id.info_switcher);
    categoryLayout = (LinearLayout) rootView.findViewById(R.id.category_switcher);
    basicTableView = (F10TableView) rootView.findViewById(R.id.basic_table_view);
    largeInView = (TextView) rootView.findViewById(R.id.large_in);
    midInView = (TextView) rootView.findViewById(R.id.mid_in);
    smallInView = (TextView) rootView.findViewById(R.id.small_in);
    largeOutView = (TextView) rootView.findViewById(R.id.large_out);
    midOutView = (TextView) rootView.findViewById(R.id.mid_out);
    smallOutView = (TextView) rootView.findViewById(R.id.small_out);
    totalInView = (TextView) rootView.findViewById(R.id.total_in);
    totalOutView = (TextView) rootView.findViewById(R.id.total_out);
    line1View = rootView.findViewById(R.id.line1);
    line4View = rootView.findViewById(R.id.line4);
    cashView = rootView.findViewById(R.id.cash_view);
    cashDividerView = rootView.findViewById(R.id.cash_divider_view);
    turboHeadView = rootView.findViewById(R.id.turbo_head);
    changeSortView = (StkTextView) turboHeadView.findViewById(R.id.turbo_change);
    priceSortView = (StkTextView) turboHeadView.findViewById(R.id.turbo_price);
    // Both warrant header columns share one listener, which tells them apart by view id.
    changeSortView.setOnClickListener(turboClickListener);
    priceSortView.setOnClickListener(turboClickListener);
    // The list view is shared by the news, notices and warrant tabs, so the click handler first
    // checks the selected tab to know which adapter to read. Tabs 1 and 4 do not show this list,
    // so they have no branch.
    listView.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
      @Override public void onItemClick(View view, int position, Object object) {
        if (infoTabLayout.getSelectedTabPosition() == 0) {
          String artid = ((NewsBean) newsAdapter.getItem(position)).getArtid();
          JFUtils.openNewsDetail(getActivity(), artid);
        } else if (infoTabLayout.getSelectedTabPosition() == 2) {
          NoticeBean bean = (NoticeBean) noticesAdapter.getItem(position);
          presenter.openPdf(bean.getUrl());
        } else if (infoTabLayout.getSelectedTabPosition() == 3) {
          DetailTurboVo.Derivative bean = (DetailTurboVo.Derivative) turboAdapter.getItem(position);
          // Opens the detail page for the tapped warrant, using its code, name and security type.
          StockDetailFragmentActivity.startWithAsset(baseActivity, bean.getDvtCode(), bean.getDvtName(),bean.getSecType());
        }
      }
    });

    // The tab positions 0 to 4 added here are the numbers used by showTabContent, loadMoreInfo,
    // the refresh methods and showError. Reordering these tabs means changing all of those
    // switches.
    infoTabLayout = (TabLayout) rootView.findViewById(R.id.info_tab);
    infoTabLayout.addTab(infoTabLayout.newTab().setText("新闻"), false);
    infoTabLayout.addTab(infoTabLayout.newTab().setText("F10"), false);
    infoTabLayout.addTab(infoTabLayout.newTab().setText("公告"), false);
    infoTabLayout.addTab(infoTabLayout.newTab().setText("窝轮"), false);
    // The capital flow tab is added already selected. This happens before the listener is
    // attached, so no callback fires, and initData calls showTabContent(4) itself.
    infoTabLayout.addTab(infoTabLayout.newTab().setText("资金"), true);
    infoTabLayout.addOnTabSelectedListener(tabSelectedListener);

    rootView.findViewById(R.id.asset_help).setOnClickListener(new View.OnClickListener() {
      @Override @Instrumented public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Opens the help dialog for this stock's type. stockBean is only set in initData, so this
        // handler relies on initData having run before a click.
        new AssetDialog.Builder(getActivity(), stockBean.getStkType())
            .setCancelable2(false)
            .show();
      }
    });

    barChartIn = (BarChart) rootView.findViewById(R.id.captial_trend_in_barchart);
    barChartOut = (BarChart) rootView.findViewById(R.id.captial_trend_out_barchart);
    // Each bar chart's axis line takes the colour of its large-order series: inflow colour for the
    // inflow chart and outflow colour for the outflow chart.
    setupBarChart(barChartIn, ContextCompat.getColor(baseActivity, R.color.large_in));
    setupBarChart(barChartOut, ContextCompat.getColor(baseActivity, R.color.large_out));
    // Message shown beside the empty pie when no capital flow data exists.
    hkNoDataView = (TextView) rootView.findViewById(R.id.stock_detail_hk_no_capital_flow_trend_data);
    lineChart = (LineChart) rootView.findViewById(R.id.linechart);
  }

  private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
    @Override public void onTabSelected(TabLayout.Tab tab) {
      showTabContent(tab.getPosition());
    }

    @Override public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override public void onTabReselected(TabLayout.Tab tab) {
    }
  };

  /**
   * Switches the visible block and starts loading for a tab. Tabs 0, 2 and 3 share the list block
   * (category 0) and differ in the header, the load-more label and the adapter. Tab 1 uses the F10
   * table (category 1) and tab 4 uses the capital charts (category 2).
   */
  private void showTabContent(int position) {
    // Capital flow requests still pending from tab 4 are cancelled first.
    HttpUtils.cancelRequests(this);
    // Any other position leaves the view unchanged.
    switch (position) {
      case 0:
        // The warrant sort header belongs only to tab 3, so the news and notices tabs hide it.
        turboHeadView.setVisibility(View.GONE);
        loadMoreView.setText(getText(R.string.view_more));
        showCategory(0);
        loadNews();
        break;
      // Tabs 1 and 4 do not touch turboHeadView or the load-more text, because their blocks are
      // separate children of categoryLayout and those list views are hidden.
      case 1:
        showCategory(1);
        loadBasicSide();
        break;
      case 2:
        turboHeadView.setVisibility(View.GONE);
        loadMoreView.setText(getText(R.string.view_more));
        showCategory(0);
        loadNotices();
        break;
      case 3:
        turboHeadView.setVisibility(View.VISIBLE);
        loadMoreView.setText(getText(R.string.stock_detail_turbo_find));
        showCategory(0);
        loadDerivatives();
        break;
      // Capital flow is the only tab loaded directly through HttpUtils rather than the presenter.
      case 4:
        showCategory(2);
        loadCapitalFlow();
        break;
      default:
        break;
    }
  }

  /**
   * 加载更多 数据
   */
  private void loadMoreInfo(int position) {
    // Handles the load-more button for the selected tab. News and notices open the full list
    // screen with the matching InfoType, and warrants open TurboBullBearActivity for this asset.
    switch (position) {
      case 0:
        StockLoadMoreInfoActivity.start(baseActivity, stockBean, InfoType.NEWS);
        break;
      // The F10 and capital tabs have no load-more action.
      case 1:
        break;
      case 2:
        StockLoadMoreInfoActivity.start(baseActivity, stockBean, InfoType.NOTICE);
        break;
      case 3:
        // Passes the fixed value 1 together with the asset id.
        TurboBullBearActivity.start(baseActivity, 1, stockBean.getAssetId());
        break;
      case 4:
        break;
      default:
        break;
    }
  }

  /**
   * Cancels the presenter's requests and the capital flow requests, which are sent directly
   * through HttpUtils tagged with this fragment.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    HttpUtils.cancelRequests(this);
    if (presenter != null) {
      presenter.cancelRequests();
    }
  }

  /**
   * Points the shared list at the news adapter and disables it until data arrives. A cached list
   * is redrawn at once, and the presenter is still asked for fresh news either way, which calls
   * back showNews or showError.
   */
  private void loadNews() {
    loadingView.setText(R.string.loading_data_in_child);
    loadingView.setClickable(false);
    listView.setEnabled(false);
    listView.setAdapter(newsAdapter);
    // Null only before the first answer arrives, so only the first visit shows the loading text.
    if (newsList == null) {
      infoSwitcher.setDisplayedChild(0);
    } else {
      refreshNewsList();
    }
    // Runs even when a cache exists, so every visit to the tab fetches fresh data.
    presenter.loadNews();
  }

  /**
   * Same flow as loadNews, for the warrant list. The first fetch passes an empty sort field and 0,
   * so it starts with no column sort whatever sortState holds.
   */
  private void loadDerivatives() {
    loadingView.setText(R.string.loading_data_in_child);
    loadingView.setClickable(false);
    listView.setEnabled(false);
    listView.setAdapter(turboAdapter);
    if (derivativeList == null) {
      infoSwitcher.setDisplayedChild(0);
    } else {
      refreshDerivativeList();
    }
    presenter.loadDerivatives("", 0);
  }

  /**
   * Sends two independent requests, snapshot and trend. Each handles its own success and failure,
   * so either one can finish first.
   */
  private void loadCapitalFlow() {
    loadingView.setText(R.string.loading_data_in_child);
    // Leaves the earlier charts visible when a previous snapshot exists. It does not reset the
    // loading view's clickability, unlike the list loaders.
    if (stockAssetVo == null) {
      infoSwitcher.setDisplayedChild(0);
    }
    requestMoneyFlow();
    requestMoneyFlowTrend();
  }

  private void loadNotices() {
    loadingView.setText(R.string.loading_data_in_child);
    loadingView.setClickable(false);
    listView.setEnabled(false);
    listView.setAdapter(noticesAdapter);
    if (noticeList == null) {
      infoSwitcher.setDisplayedChild(0);
    } else {
      refreshNoticeList();
    }
    presenter.loadNotices();
  }

  /**
   * Only the F10 tab calls loadStockIndex. The answer arrives in showBasicSide.
   */
  private void loadBasicSide() {
    loadingView.setText(R.string.loading_data_in_child);
    loadingView.setClickable(false);
    if (basicSideVo == null) {
      infoSwitcher.setDisplayedChild(0);
    }
    presenter.loadStockIndex();
  }

  /**
   * 请求资金流向数据
   */
  private void requestMoneyFlow() {
    // Only this request sends the session id. The trend request sends just the asset id.
    JSONObject paramsObj = new JSONObject();
    ReqParamUtils.putString(paramsObj, "sessionId",
        JFApplication.getApplication().getSessionId());
    ReqParamUtils.putString(paramsObj, "assetId", stockBean.getAssetId());
    // The final argument is the tag that HttpUtils.cancelRequests(this) uses in showTabContent and
    // onDestroyView to drop these calls.
    HttpUtils.request(baseActivity,
        APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_stk_money_flow"),
        ReqParamUtils.buildRequestWithDefaultId(paramsObj), new VolleyResponseListener() {
          @Override public void onSuccess(JSONObject response) {
            // Switches to the chart child before binding, so an empty or failed answer still
            // replaces the loading text with grey placeholder charts.
            infoSwitcher.setDisplayedChild(1);
            // A null or empty body is treated like a failure.
            if (response == null || TextUtils.isEmpty(response.toString())) {
              showEmptyPie();
              showEmptyCapitalCharts();
            } else {
              stockAssetVo = GsonManager.getGson().fromJson(response.toString(),
                  new TypeToken<StockAssetVO>() {
                  }.getType());
              bindCapitalFlow();
            }
          }

          // Any error code shows the same placeholders. There is no retry path for this tab.
          @Override public void onFailure(int errorCode, String message, JSONObject errorData) {
            infoSwitcher.setDisplayedChild(1);
            showEmptyPie();
            showEmptyCapitalCharts();
          }
        }, this);
  }

  /**
   * 绑定理算金流向数据
   */
  private void bindCapitalFlow() {
    // Fills the six order amount labels and the two totals, then draws the pie and both bar charts
    // from the same stockAssetVo.
    if (stockAssetVo == null) {
      showEmptyPie();
      showEmptyCapitalCharts();
    } else {
      largeInView.setText(String.valueOf(stockAssetVo.getLargeOrderIn()));
      midInView.setText(String.valueOf(stockAssetVo.getMidOrderIn()));
      smallInView.setText(String.valueOf(stockAssetVo.getSmallOrderIn()));
      largeOutView.setText(String.valueOf(stockAssetVo.getLargeOrderOut()));
      midOutView.setText(String.valueOf(stockAssetVo.getMidOrderOut()));
      smallOutView.setText(String.valueOf(stockAssetVo.getSmallOrderOut()));
      // The totals go through format strings with one argument, while the order labels show the
      // raw value text.
      totalInView.setText(
          getString(R.string.total_in, String.valueOf(stockAssetVo.getTotalIn())));
      totalOutView.setText(
          getString(R.string.total_out, String.valueOf(stockAssetVo.getTotalOut())));

      // Both chart binders read stockAssetVo directly, so they must only run after the null check
      // above.
      bindPieData();
      bindCapitalCharts();
      infoSwitcher.setDisplayedChild(1);
    }
  }

  /**
   * Builds the presenter and adapters from the fragment arguments, wires the load-more button,
   * then opens the capital flow tab. It needs the views from initViews and an argument Bundle
   * holding a StockBaseBean.
   */
  @Override public void initData() {
    // Throws if the fragment was created without arguments, because getArguments() would return
    // null.
    stockBean = (StockBaseBean) getArguments().getSerializable("stockbasebean");
    presenter = new AssetInformationPresenter(baseActivity, this, stockBean);

    newsAdapter = new NewsListAdapter(baseActivity);
    noticesAdapter = new NoticesListAdapter(baseActivity);
    turboAdapter = new TurboInformationAdapter(baseActivity, null);
    // Reads the selected tab at click time, so one listener serves every list tab.
    loadMoreView.setOnClickListener(new View.OnClickListener() {
      @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        loadMoreInfo(infoTabLayout.getSelectedTabPosition());
      }
    });
    if (QuotationUtils.isIndexType(stockBean.getStkType())) {
    } else if (QuotationUtils.isMarketType(stockBean.getStkType())) {
    } else {
    }

    // Also called inside showTabContent(4). The explicit call makes the chart block visible before
    // the requests start.
    showCategory(2);
    showTabContent(4);
  }

  //隐藏除相应holder外的所有holder
  private void showCategory(int index) {
    // Shows only the child at index and hides every sibling. With three children, index 2 shows
    // the third and hides the first two. An index equal to or beyond the child count changes
    // nothing.
    int children = categoryLayout.getChildCount();
    if (index < children) {
      for (int i = 0; i < children; i++) {
        View view = categoryLayout.getChildAt(i);
        if (i == index) {
          view.setVisibility(View.VISIBLE);
        } else {
          view.setVisibility(View.GONE);
        }
      }
    }
  }

  @Override public void refresh() {

  }

  public void cancelRefresh() {

  }

  public void hideLoading() {

  }

  /**
   * Presenter callback for a missing result. It shows the plain loading text, not clickable, so no
   * retry is offered.
   */
  @Override public void showNoData() {
    infoSwitcher.setDisplayedChild(0);
    loadingView.setText(getString(R.string.quotation_loading));
    loadingView.setClickable(false);
  }

  /**
   * A null list is ignored, so the cache and screen keep their last state.
   */
  @Override public void showNews(List<NewsBean> newsList) {
    if (newsList != null) {
      this.newsList = newsList;
      refreshNewsList();
    }
  }

  /**
   * Decides the load-more visibility and which switcher child to show from the cached news list.
   * It is also called from loadNews to redraw the cache before the new answer arrives.
   */
  private void refreshNewsList() {
    // Fewer than 5 items always hides load-more. With 5 or more, it is shown only if the news tab
    // is still selected, so a late answer cannot show the button on another tab. Example: 3 items
    // hides it; 8 items while tab 0 is selected shows it.
    if (newsList.size() < 5) {
      loadMoreView.setVisibility(View.GONE);
    } else if (infoTabLayout.getSelectedTabPosition() == 0) {
      loadMoreView.setVisibility(View.VISIBLE);
    }
    // An empty list shows child 0. Its "no news" text is set only while this tab is selected, so
    // another tab's message is not overwritten.
    if (newsList.size() > 0) {
      newsAdapter.setNewsList(newsList);
      newsAdapter.notifyDataSetChanged();
      infoSwitcher.setDisplayedChild(1);
    } else {
      infoSwitcher.setDisplayedChild(0);
      if (infoTabLayout.getSelectedTabPosition() == 0) {
        loadingView.setText(getString(R.string.quotation_nodata, getString(R.string.stock_news_label)));
      }
      loadingView.setClickable(false);
    }
  }

  /**
   * Warrant callback. It is also reached after a sort click, so the cache always holds the most
   * recently sorted list.
   */
  @Override public void showDerivatives(List<DetailTurboVo.Derivative> dataList) {
    if (dataList != null) {
      this.derivativeList = dataList;
      refreshDerivativeList();
    }
  }

  /**
   * Uses the same threshold of 5 and the same tab guard as refreshNewsList, for tab 3. The adapter
   * gets the list through replaceDataSource before the change is announced.
   */
  private void refreshDerivativeList() {
    if (derivativeList.size() < 5) {
      loadMoreView.setVisibility(View.GONE);
    } else if (infoTabLayout.getSelectedTabPosition() == 3) {
      loadMoreView.setVisibility(View.VISIBLE);
    }
    if (derivativeList.size() > 0) {
      turboAdapter.replaceDataSource(derivativeList);
      turboAdapter.notifyDataSetChanged();
      infoSwitcher.setDisplayedChild(1);
    } else {
      infoSwitcher.setDisplayedChild(0);
      if (infoTabLayout.getSelectedTabPosition() == 3) {
        loadingView.setText(getString(R.string.quotation_nodata, getString(R.string.stock_warrant_label)));
      }
      loadingView.setClickable(false);
    }
  }

  /**
   * Notice callback. A null list is ignored, as with news.
   */
  @Override public void showNotices(List<NoticeBean> noticeList) {
    if (noticeList != null) {
      this.noticeList = noticeList;
      refreshNoticeList();
    }
  }

  /**
   * Same rules as refreshNewsList, for tab 2 and the notices adapter.
   */
  private void refreshNoticeList() {
    if (noticeList.size() < 5) {
      loadMoreView.setVisibility(View.GONE);
    } else if (infoTabLayout.getSelectedTabPosition() == 2) {
      loadMoreView.setVisibility(View.VISIBLE);
    }

    if (noticeList.size() > 0) {
      noticesAdapter.setNoticeList(noticeList);
      noticesAdapter.notifyDataSetChanged();
      infoSwitcher.setDisplayedChild(1);
    } else {
      infoSwitcher.setDisplayedChild(0);
      if (infoTabLayout.getSelectedTabPosition() == 2) {
        loadingView.setText(getString(R.string.quotation_nodata, getString(R.string.stock_notice_label)));
      }
      loadingView.setClickable(false);
    }
  }

  /**
   * Rebuilds the whole F10 table in a fixed order: company form, spacer, dividends, spacer,
   * buybacks, spacer, shareholding changes. clearAll runs first, so repeated answers do not stack
   * up.
   */
  @Override public void showBasicSide(BasicSideVo sideVo) {
    // Width of a five-character sample at size 14, used as the width of the first column in the
    // company form.
    int firstColtWidth =
        JFUtils.measureTextWidth(baseActivity, getString(R.string.five_words_width), 14);
    if (sideVo != null) {
      basicSideVo = sideVo;
      basicTableView.clearAll();
      // May return null. Click wiring and focus are only added when a view comes back.
      View corpView = basicTableView.addBasicSideForm(2, getString(R.string.corp_data), "",
          basicSideVo.getCorp(), firstColtWidth);
      if (corpView != null) {
        corpView.setFocusable(true);
        corpView.setFocusableInTouchMode(true);
        corpView.setOnClickListener(new View.OnClickListener() {
          @Override @Instrumented public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The full F10 report URL is the news base path plus this asset id, with the skin
            // parameter added by UrlUtil.
            String f10Url = APIConfig.buildNewsUrl("/webstatic/f10/#/report/") + stockBean
                .getAssetId();
            String url = UrlUtil.addSkinParam(f10Url);
            F10DetailWebViewActivity.start(getActivity(), url);
          }
        });
      }

      basicTableView.addSpacer();
      // The dividend view's listener only forwards the click to the analytics agent.
      View dividentView = basicTableView.addDividendForm(sideVo.getDividendList());
      if (dividentView != null) {
        dividentView.setOnClickListener(new View.OnClickListener() {
          @Override @Instrumented public void onClick(View v) {
            VdsAgent.onClick(this, v);
          }
        });
      }
      // The buyback and shareholding change sections each receive their own web URL from sideVo
      // next to the list.
      basicTableView.addSpacer();
      basicTableView.addRebuyList(baseActivity, sideVo.getShareRepurchaseList(),
          sideVo.getShareRepurchaseH5Url());
      basicTableView.addSpacer();
      basicTableView.addChangeList(baseActivity, sideVo.getShareholdingChangeList(),
          sideVo.getShareholdingChangeH5Url());
      infoSwitcher.setDisplayedChild(1);
    } else {
      infoSwitcher.setDisplayedChild(0);
      loadingView.setText(getString(R.string.quotation_nodata, getString(R.string.f10)));
      loadingView.setClickable(false);
    }
  }

  /**
   * Shows the error text and makes it a retry button. The list loaders and showNoData set it back
   * to not clickable, so taps only work while the error is showing.
   */
  @Override public void showError(int errCode, String errMsg) {
    infoSwitcher.setDisplayedChild(0);
    loadingView.setText(getString(R.string.quotation_loaderror));
    loadingView.setClickable(true);
    // Retries only the presenter tabs news, notices and F10. Tapping while tab 3 or 4 is selected
    // does nothing.
    loadingView.setOnClickListener(new View.OnClickListener() {
      @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (infoTabLayout.getSelectedTabPosition() == 0) {
          loadNews();
        } else if (infoTabLayout.getSelectedTabPosition() == 2) {
          loadNotices();
        } else if (infoTabLayout.getSelectedTabPosition() == 1) {
          loadBasicSide();
        }
      }
    });
  }

  /**
   * A price tap flips sortState between 0 and 1 and moves to 0 from any change state. A change tap
   * flips between 2 and 3 and moves to 2 from any price state. Example: from 0, price gives 1,
   * change gives 2, then change again gives 3.
   */
  View.OnClickListener turboClickListener = new View.OnClickListener() {
    @Override @Instrumented public void onClick(View view) {
      VdsAgent.onClick(this, view);
      // Clicks from any other id fall through, and the current sort is simply reloaded.
      switch (view.getId()) {
        case R.id.turbo_price:
          if (sortState == 0) {
            sortState = 1;
          } else {
            sortState = 0;
          }
          break;
        case R.id.turbo_change:
          if (sortState == 2) {
            sortState = 3;
          } else {
            sortState = 2;
          }
          break;
      }
      updateSortStatus();
    }
  };

  /**
   * Resets both headers to status 2, then marks only the chosen column with 1 or 0 and asks the
   * presenter for the warrant list sorted that way. The answer comes back through showDerivatives.
   */
  private void updateSortStatus() {
    // Resetting both first means only one column shows a sort marker at a time.
    priceSortView.setStatus(2);
    changeSortView.setStatus(2);
    switch (sortState) {
      case 0:
        priceSortView.setStatus(1);
        presenter.loadDerivatives("lastPrice", 0);
        break;
      case 1:
        priceSortView.setStatus(0);
        presenter.loadDerivatives("lastPrice", 1);
        break;
      case 2:
        changeSortView.setStatus(1);
        presenter.loadDerivatives("changePct", 0);
        break;
      case 3:
        changeSortView.setStatus(0);
        presenter.loadDerivatives("changePct", 1);
        break;
    }
  }

  /**
   * Re-applies theme colours after the base class. The pie hole uses the same colour as the tab
   * bar, replacing the page colour set in setupPieChart.
   */
  @Override public void updateTheme() {
    super.updateTheme();
    int pageBackgroudColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_PAGE_BG);
    loadingView.setBackgroundColor(pageBackgroudColor);
    basicTableView.setBackgroundColor(pageBackgroudColor);

    int titleColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TITLE_COLOR);
    loadingView.setTextColor(titleColor);

    line1View.setBackgroundColor(themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_LINE_COLOR));
    line4View.setBackgroundColor(themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_LINE_COLOR));
    int blackWhiteBgColor = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
    infoTabLayout.setBackgroundColor(blackWhiteBgColor);
    cashView.setBackgroundColor(blackWhiteBgColor);
    pieChart.setHoleColor(blackWhiteBgColor);
    loadMoreView.setBackgroundColor(blackWhiteBgColor);
    turboHeadView.setBackgroundColor(blackWhiteBgColor);

    infoTabLayout.setTabTextColors(themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_COLOR),
        getResources().getColor(R.color.common_red_color));

    int pageBgColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_PAGE_BG_COLOR);
    listView.setBackgroundColor(pageBgColor);
    rootView.setBackgroundColor(pageBgColor);
    cashDividerView.setBackgroundColor(pageBgColor);
  }

  /**
   * Fetches the intraday capital flow series for the line chart. Failure and empty answers both
   * lead to showEmptyLineChart.
   */
  private void requestMoneyFlowTrend() {
    JSONObject paramsObj = new JSONObject();
    // Sends only the asset id, without the session id that requestMoneyFlow adds.
    ReqParamUtils.putString(paramsObj, "assetId", stockBean.getAssetId());
    HttpUtils.request(baseActivity,
        APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_stk_money_flow_trend"),
        ReqParamUtils.buildRequestWithDefaultId(paramsObj), new VolleyResponseListener() {
          // Shows the chart child first, so the line chart area appears even when the snapshot
          // request is still pending.
          @Override public void onSuccess(JSONObject response) {
            infoSwitcher.setDisplayedChild(1);
            if (response == null || TextUtils.isEmpty(response.toString())) {
              showEmptyLineChart();
            } else {
              String trendJson = response.toString();
              bindTrendData(trendJson);
            }
          }

          @Override public void onFailure(int errorCode, String message, JSONObject errorData) {
            infoSwitcher.setDisplayedChild(1);
            showEmptyLineChart();
          }
        }, this);
  }

  /**
   * One-time pie setup. Slices start at 270 degrees, touch and legend are off, and the Y animation
   * plays over 1400 ms.
   */
  private void setupPieChart() {
    pieChart.setUsePercentValues(true);
    pieChart.getDescription().setEnabled(false);
    // Extra left and right offsets leave room for the value labels drawn outside the slices.
    pieChart.setExtraOffsets(20.f, 5.f, 20.f, 5.f);

    pieChart.setDragDecelerationFrictionCoef(0.95f);

    pieChart.setDrawHoleEnabled(true);
    pieChart.setHoleColor(ContextCompat.getColor(baseActivity, R.color.page_bg_color));
    // A hole and transparent circle of the same radius, 60 percent, make a ring with no visible
    // halo.
    pieChart.setHoleRadius(60f);

    pieChart.setTransparentCircleRadius(60f);

    pieChart.setRotationAngle(270);

    pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

    Legend l = pieChart.getLegend();
    l.setEnabled(false);
    pieChart.setTouchEnabled(false);
    pieChart.setNoDataText(getString(R.string.no_chart_data_available));
  }

  /**
   * 显示 pie 数据
   */
  private void bindPieData() {
    // Data exists, so the no-data message shown by showEmptyPie is hidden.
    hkNoDataView.setVisibility(View.GONE);
    ArrayList<PieEntry> entries = new ArrayList<>();
    // Entry order is large, mid, small outflow, then small, mid, large inflow. The colour list
    // below follows the same order index by index, so changing one order without the other gives
    // slices the wrong colours.
    entries.add(new PieEntry((float) stockAssetVo.getLargeOrderOut(), ""));
    entries.add(new PieEntry((float) stockAssetVo.getMidOrderOut(), ""));
    entries.add(new PieEntry((float) stockAssetVo.getSmallOrderOut(), ""));
    entries.add(new PieEntry((float) stockAssetVo.getSmallOrderIn(), ""));
    entries.add(new PieEntry((float) stockAssetVo.getMidOrderIn(), ""));
    entries.add(new PieEntry((float) stockAssetVo.getLargeOrderIn(), ""));

    PieDataSet dataSet = new PieDataSet(entries, "");

    dataSet.setSliceSpace(2.f);

    // add a lot of colors
    ArrayList<Integer> colors = new ArrayList<Integer>();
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
    // Reusing the slice colours for value text makes each percentage label match its slice.
    data.setValueTextColors(colors);
    // Switched back on because showEmptyPie turns percent values off.
    pieChart.setUsePercentValues(true);
    pieChart.setData(data);
    pieChart.highlightValues(null);
    pieChart.invalidate();
  }

  /**
   * 显示 当无资金流向的时候
   */
  private void showEmptyPie() {

    // Draws six grey slices of random size as a placeholder ring, with values hidden.
    ArrayList<PieEntry> entries = new ArrayList<>();

    for (int i = 0; i < 6; i++) {
      // 100 / 5 is integer division and equals 20, so each slice falls between 20 and 120.
      entries.add(new PieEntry(((float) (Math.random() * 100) + 100 / 5), ""));
    }

    PieDataSet dataSet = new PieDataSet(entries, "");
    dataSet.setSliceSpace(3f);
    dataSet.setSelectionShift(5f);
    dataSet.setDrawValues(false);

    // One colour for every slice. The slice spacing is what keeps the six slices apart.
    dataSet.setColor(ContextCompat.getColor(baseActivity, R.color.jf_gray2));

    PieData data = new PieData(dataSet);
    pieChart.setData(data);
    pieChart.setUsePercentValues(false);
    pieChart.highlightValues(null);
    pieChart.setNoDataText(getString(R.string.no_chart_data_available));
    pieChart.invalidate();
    hkNoDataView.setVisibility(View.VISIBLE);
  }

  /**
   * Shared setup for the inflow and outflow charts. Touch, legend, grid and both Y axes are off,
   * so only the bars, their values and the bottom labels are drawn.
   */
  private void setupBarChart(BarChart barChart, int bgColor) {
    barChart.setDrawBarShadow(false);
    barChart.setDrawValueAboveBar(true);
    barChart.getDescription().setEnabled(false);
    barChart.setPinchZoom(false);
    barChart.setTouchEnabled(false);
    barChart.setDrawGridBackground(false);
    barChart.setMaxVisibleValueCount(10);

    //Set the xAxis
    XAxis xAxis = barChart.getXAxis();
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setDrawGridLines(false);
    xAxis.setGranularity(1f);
    xAxis.setLabelCount(3);
    // The given colour is used only for the bottom axis line, drawn 2 pixels wide.
    xAxis.setAxisLineColor(bgColor);
    xAxis.setAxisLineWidth(2f);
    // Three labels with step 1 line up with the bars that bindCapitalCharts places at x = 1, 2 and
    // 3.
    xAxis.setValueFormatter(new CapitalTrendXAxisValueFormatter());
    xAxis.setDrawLabels(true);
    xAxis.setTextColor(ContextCompat.getColor(baseActivity, R.color.tiny_gray));
    xAxis.setTextSize(11f);

    //Set the yAxis
    YAxis yAxisRight = barChart.getAxisRight();
    // The hidden Y axes still fix the range minimum at 0, so bars rise from the axis line.
    yAxisRight.setAxisMinimum(0f);
    yAxisRight.setEnabled(false);

    YAxis yAxisLeft = barChart.getAxisLeft();
    yAxisLeft.setAxisMinimum(0f);
    yAxisLeft.setEnabled(false);

    //Set Bottom Legend
    Legend legend = barChart.getLegend();
    legend.setEnabled(false);

    barChart.setExtraBottomOffset(0);

    barChart.setNoDataText(getString(R.string.no_chart_data_available));
  }

  /**
   * Wraps one bar list in a single data set and redraws the chart. The colours apply per bar in
   * order, and every value label uses one colour.
   */
  private void bindBarData(BarChart barChart, List<BarEntry> entryList, int highLightColor,
      List<Integer> colors) {
    BarDataSet dataSet = new BarDataSet(entryList, "");
    dataSet.setDrawIcons(false);
    dataSet.setValueFormatter(new MyValueFormatter());
    dataSet.setValueTextColor(highLightColor);
    // Colour index i goes to bar i, so three colours match the three entries: large, mid, small.
    dataSet.setColors(colors);
    ArrayList<IBarDataSet> dataSets = new ArrayList<>();
    dataSets.add(dataSet);

    BarData barData = new BarData(dataSets);
    barData.setValueTextSize(11f);
    // Each bar fills 0.7 of one x unit, leaving a 0.3 gap between bars at x = 1, 2 and 3.
    barData.setBarWidth(0.7f);
    barChart.setData(barData);
    barChart.invalidate();
  }

  /**
   * Inflow chart: large, mid and small inflow colours, with value text in the large-inflow colour.
   */
  private void bindBarIn(List<BarEntry> entryList) {
    ArrayList<Integer> colors = new ArrayList<>();
    colors.add(ContextCompat.getColor(baseActivity, R.color.large_in));
    colors.add(ContextCompat.getColor(baseActivity, R.color.mid_in));
    colors.add(ContextCompat.getColor(baseActivity, R.color.small_in));
    int highLightColor = ContextCompat.getColor(baseActivity, R.color.large_in);
    bindBarData(barChartIn, entryList, highLightColor, colors);
  }

  private void bindBarOut(List<BarEntry> entryList) {
    ArrayList<Integer> colors = new ArrayList<>();
    colors.add(ContextCompat.getColor(baseActivity, R.color.large_out));
    colors.add(ContextCompat.getColor(baseActivity, R.color.mid_out));
    colors.add(ContextCompat.getColor(baseActivity, R.color.small_out));
    int highLightColor = ContextCompat.getColor(baseActivity, R.color.large_out);
    bindBarData(barChartOut, entryList, highLightColor, colors);
  }

  /**
   * InflowForm and outflowForm Charts
   */
  private void bindCapitalCharts() {
    // Builds two three-bar series, large, mid and small at x = 1, 2 and 3, one series each for
    // inflow and outflow. Values are cast to float for the chart entries.
    ArrayList<BarEntry> entries = new ArrayList<>();
    entries.add(new BarEntry(1f, (float) stockAssetVo.getLargeOrderIn()));
    entries.add(new BarEntry(2f, (float) stockAssetVo.getMidOrderIn()));
    entries.add(new BarEntry(3f, (float) stockAssetVo.getSmallOrderIn()));
    ArrayList<BarEntry> entriesOut = new ArrayList<>();
    entriesOut.add(new BarEntry(1f, (float) stockAssetVo.getLargeOrderOut()));
    entriesOut.add(new BarEntry(2f, (float) stockAssetVo.getMidOrderOut()));
    entriesOut.add(new BarEntry(3f, (float) stockAssetVo.getSmallOrderOut()));
    bindBarIn(entries);
    bindBarOut(entriesOut);
  }

  /**
   * InflowForm and outflowForm Charts
   */
  private void showEmptyCapitalCharts() {
    // Placeholder for both bar charts. Three zero-height bars share one list, and each chart
    // builds its own data set from it.
    ArrayList<BarEntry> entries = new ArrayList<>();
    entries.add(new BarEntry(1f, 0));
    entries.add(new BarEntry(2f, 0));
    entries.add(new BarEntry(3f, 0));
    bindBarIn(entries);
    bindBarOut(entries);
    // The totals are set as bare text here, not through the total_in and total_out format strings
    // that bindCapitalFlow uses.
    totalInView.setText("0.00");
    totalOutView.setText("0.00");
  }

  /**
   * Called for each trend answer with the server's max and min. It fixes the left axis to that
   * range and the x axis maximum to 330, replacing the placeholder bounds set by
   * showEmptyLineChart.
   */
  private void setupLineChart(float yAxisMax, float yAxisMin) {

    int gridColor = ContextCompat.getColor(baseActivity, R.color.jf_divider_line_color);

    //Set the Description
    lineChart.getDescription().setEnabled(false);

    //Set the xAxis
    XAxis xAxisBottom = lineChart.getXAxis();
    xAxisBottom.enableGridDashedLine(5f, 5f, 1f);
    xAxisBottom.setGridLineWidth(0.5f);
    xAxisBottom.setGridColor(gridColor);
    // Forcing 12 labels spreads them evenly across the axis range, whatever the point positions.
    xAxisBottom.setLabelCount(12, true);
    xAxisBottom.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxisBottom.setTextColor(ContextCompat.getColor(baseActivity, R.color.tiny_gray));
    xAxisBottom.setTextSize(9f);
    xAxisBottom.setValueFormatter(new HKTimeXAxisValueFormatter());
    xAxisBottom.setDrawLabels(true);
    xAxisBottom.setDrawAxisLine(false);
    // Only the maximum is set here. The minimum left by an earlier showEmptyLineChart call (0) or
    // the library default stays in effect.
    xAxisBottom.setAxisMaximum(330f);

    //Set the yAxis
    YAxis leftAxis = lineChart.getAxisLeft();
    // Uses the server bounds as the range, so points outside max and min are clipped rather than
    // expanding the axis.
    leftAxis.setAxisMaximum(yAxisMax);
    leftAxis.setAxisMinimum(yAxisMin);
    leftAxis.enableGridDashedLine(5f, 5f, 1f);
    leftAxis.setGridColor(gridColor);
    leftAxis.setGridLineWidth(0.5f);
    leftAxis.setDrawZeroLine(false);
    // Labels sit inside the plot area, and exactly 4 are spread from min to max.
    leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
    leftAxis.setLabelCount(4, true);
    leftAxis.setTextColor(ContextCompat.getColor(baseActivity, R.color.tiny_gray));
    leftAxis.setTextSize(9f);
    leftAxis.setValueFormatter(new UnitMvalueFomatter());
    leftAxis.setDrawLabels(true);
    leftAxis.setDrawAxisLine(false);

    YAxis rightAxis = lineChart.getAxisRight();
    rightAxis.enableGridDashedLine(5f, 5f, 1f);
    rightAxis.setGridColor(gridColor);
    rightAxis.setGridLineWidth(0.5f);
    rightAxis.setDrawLabels(false);
    rightAxis.setDrawGridLines(false);
    rightAxis.setDrawAxisLine(false);

    //Set Bottom Legend
    Legend legend = lineChart.getLegend();
    legend.setEnabled(false);

    lineChart.setTouchEnabled(false);
    lineChart.setExtraBottomOffset(0);
    lineChart.setExtraTopOffset(0);
    lineChart.setNoDataText(getString(R.string.no_chart_data_available));
  }

  /**
   * Capital flow trend graph
   */
  private void bindTrendData(String json) {
    // Parses a response with a "data" array of arrays and numeric "max" and "min". It plots
    // element 1 of each inner array against its index, and falls back to the empty chart on empty
    // input, an empty array or any parse error.
    if (TextUtils.isEmpty(json)) {
      showEmptyLineChart();
    } else {
      try {
        JSONObject obj = new JSONObject(json);
        if (obj == null) {
          showEmptyLineChart();
        } else {
          // Throws if "data" is missing or not an array. The catch below then shows the empty
          // chart.
          JSONArray jsArray = obj.getJSONArray("data");
          if (jsArray == null || jsArray.length() == 0) {
            showEmptyLineChart();
          } else {
            // getLong truncates fractional bounds toward zero before the float cast. Example: max
            // 1500.7 becomes 1500.
            float max = (float) obj.getLong("max");
            float min = (float) obj.getLong("min");
            setupLineChart(max, min);
            List<Entry> entriesList = new ArrayList<>();
            // x is the array position, not a value from the data. Example: [[t0, 120], [t1, 95]]
            // gives the points (0, 120) and (1, 95).
            for (int i = 0; i < jsArray.length(); i++) {
              JSONArray jo = jsArray.getJSONArray(i);
              // getInt truncates a fractional value at index 1, and throws if that element is
              // missing.
              entriesList.add(new Entry(i, (float) jo.getInt(1), ""));
            }

            LineDataSet dataSet = new LineDataSet(entriesList, "");
            dataSet.setDrawIcons(false);
            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            dataSet.setDrawHorizontalHighlightIndicator(true);
            dataSet.setColor(ContextCompat.getColor(baseActivity, R.color.main_color));

            dataSet.setDrawValues(false);
            dataSet.setDrawCircles(false);
            dataSet.setLineWidth(1f);
            dataSet.setValueTextSize(11f);
            // A filled area in the main colour at alpha 30 out of 255. MyFillformatter decides
            // where the fill ends.
            dataSet.setDrawFilled(true);

            dataSet.setFillColor(ContextCompat.getColor(baseActivity, R.color.main_color));
            dataSet.setFillAlpha(30);
            dataSet.setFillFormatter(new MyFillformatter());

            LineData lineData = new LineData(dataSet);

            lineChart.setData(lineData);
            lineChart.invalidate();
          }
        }
      } catch (Exception e) {
        // This can run after setupLineChart has already changed the axes. showEmptyLineChart sets
        // its own bounds, so the placeholder does not keep the server range.
        e.printStackTrace();
        showEmptyLineChart();
      }
    }
  }

  /**
   * Draws an empty line chart with the grid only: x from 0 to 110, y from 0 to 100, y labels
   * hidden and a placeholder x formatter. The data set has no entries.
   */
  private void showEmptyLineChart() {
    int gridColor = ContextCompat.getColor(baseActivity, R.color.jf_divider_line_color);
    YAxis leftAxis = lineChart.getAxisLeft();
    XAxis xAxis = lineChart.getXAxis();
    xAxis.enableGridDashedLine(5f, 5f, 1f);
    xAxis.setGridColor(gridColor);
    xAxis.setGridLineWidth(0.5f);
    xAxis.setDrawLabels(true);
    xAxis.setLabelCount(12, true);
    xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
    xAxis.setAxisMaximum(110f);
    xAxis.setAxisMinimum(0f);
    xAxis.setDrawAxisLine(false);
    xAxis.setValueFormatter(new TurboNoDataXAxisValueFormatter());
    xAxis.setTextColor(ContextCompat.getColor(baseActivity, R.color.tiny_gray));
    // This later call replaces BOTH_SIDED above, so the x labels end up at the bottom.
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    leftAxis.setAxisMaximum(100f);
    leftAxis.setAxisMinimum(0f);
    leftAxis.enableGridDashedLine(5f, 5f, 1f);
    leftAxis.setGridColor(gridColor);
    leftAxis.setGridLineWidth(0.5f);
    leftAxis.setDrawZeroLine(false);
    leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
    leftAxis.setLabelCount(4, true);
    leftAxis.setTextColor(ContextCompat.getColor(baseActivity, R.color.tiny_gray));
    leftAxis.setValueFormatter(new UnitMvalueFomatter());
    leftAxis.setDrawLabels(false);
    leftAxis.setDrawAxisLine(false);

    YAxis axisRight = lineChart.getAxisRight();
    axisRight.setDrawLabels(false);
    axisRight.setDrawGridLines(false);
    axisRight.setDrawAxisLine(false);
    //Set Bottom Legend
    Legend legend = lineChart.getLegend();
    legend.setEnabled(false);
    lineChart.setTouchEnabled(false);
    lineChart.getDescription().setEnabled(false);
    lineChart.setNoDataText(getString(R.string.no_chart_data_available));

    // An empty entry list still gives the chart a data object, which replaces any earlier trend
    // line.
    ArrayList<Entry> entriesList = new ArrayList<>();

    LineDataSet dataSet = new LineDataSet(entriesList, "");
    dataSet.setDrawIcons(false);
    dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
    dataSet.setColor(Color.RED);

    dataSet.setDrawValues(false);
    dataSet.setDrawCircles(false);
    dataSet.setLineWidth(1f);
    dataSet.setValueTextSize(9f);
    dataSet.setDrawFilled(true);

    LineData lineData = new LineData(dataSet);
    lineChart.setData(lineData);
    lineChart.invalidate();
  }
}
