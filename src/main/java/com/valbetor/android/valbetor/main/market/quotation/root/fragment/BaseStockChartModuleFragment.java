/*
 * Shows a stock's price charts in tabs for one-day, five-day, day, week and month candles, plus a
 * minute-candle tab that only Hong Kong stocks and warrants get, together with a live trade list.
 * initViews builds the tabs from the fragment arguments, initData creates the chart manager and
 * scale adapters and loads the selected tab, and selectTab asks the manager for data by a numeric
 * request code. The manager answers through the OnStockChartDataUpdateListener callbacks, and each
 * callback draws only while its own tab is still selected. The fields chartType, minuteIndex and
 * isLoading link tab state, the loading display, cross-line popups and retries.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockBigChartActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.TradeListActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.FiveDayScaleAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.KScaleAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.MinLineKScaleAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.OneDayScaleAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.TradeListAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockChartEvent;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.TimeSharingBean;
import com.valbetor.quolib.utils.ChartType;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.CandleLine.CandleLineBean;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.CrossLine.OnCrossLineMoveListener;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Histogram.HistogramBean;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.views.SimpleQuotationChartView;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.views.SimpleQuotationChartView.ChartViewActionListener;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IRefreshable;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.ISocketBrokenSurvival;
import com.valbetor.android.valbetor.main.market.quotation.root.managers.BaseStockChartModuleManager;
import com.valbetor.android.valbetor.main.market.quotation.root.managers.BaseStockChartModuleManager.OnStockChartDataUpdateListener;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.TradeListInfo;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.TradeListVO;
import com.valbetor.android.valbetor.main.market.quotation.root.widget.FloatingChartView;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各种图表模块化，主要包括分时、五日、日K、周K、月K以及分钟K线图表
 */

public class BaseStockChartModuleFragment extends BaseFragment implements OnCrossLineMoveListener,
        ChartViewActionListener, IRefreshable, ISocketBrokenSurvival, OnStockChartDataUpdateListener {

    private int pagerPosition = -1;// 页面在整个pager中位于第几页
    private int pagerTotalPages = 1;// pager的总页数
    /**
     * Read from the arguments; the value 101 hides the trade-list "more" link and stops chart
     * clicks from opening the large chart.
     */
    private int fromWhere;
    private StockBaseBean stockBaseBean = null;
    private BaseStockChartModuleManager chartManager = null;
    private OneDayScaleAdapter oneDayScaleAdapter = null;
    private FiveDayScaleAdapter fiveDayScaleAdapter = null;
    private KScaleAdapter kScaleAdapter = null;
    private MinLineKScaleAdapter minLineKScaleAdapter;
    private SimpleQuotationChartView chartView = null;
    private ViewSwitcher chartSwitcher = null;
    private View rootView;
    private LinearLayout maLayout = null;
    private TextView ma5View = null;
    private TextView ma10View = null;
    private TextView ma20View = null;
    private TextView loadingView = null;
    private View bottomMarginView;
    private View tabBottomLine;
    /**
     * True from a tab switch until onRequestSuccess or onRequestError runs; while it is true, the
     * update callbacks leave the chart switcher on child 0.
     */
    private boolean isLoading = false;
    /**
     * initData clears it and the first onFragmentInvisible sets it, so only later calls of that
     * method reload the selected tab.
     */
    private boolean isInitialized = false;
    /**
     * Matches the tab position for tabs 0 to 4, becomes 5 once a minute interval is picked, and is
     * -1 for any other position; cross-line popups, retries and the large chart all branch on it.
     */
    private int chartType = 0;
    /**
     * Chart type to restore in the tab strip when the minute popup closes without a pick.
     */
    private int lastTabPosition = 0;
    /**
     * Index of the minute interval picked in the popup, 0 to 4, or -1 when no minute chart is
     * shown; every non-minute tab resets it.
     */
    private int minuteIndex = -1;
    private FloatingChartView floatChartView;
    /**
     * Cached on first use by updateFloatChartPosition, so each cross-line move edits the rules on
     * the same params object.
     */
    private RelativeLayout.LayoutParams floatLayoutParams;
    private RelativeLayout floatContainer;
    private TabLayout tabLayout;
    private RecyclerView tradeListView;
    private LinearLayout tradeListArea;
    private TextView tradeListMoreView;
    private TradeListAdapter tradeListAdapter;
    /**
     * A popup option sets this just before the popup dismisses, so restoreTabSelection knows not
     * to roll the tab back.
     */
    private boolean isMinuteSelected;

    /**
     * Selecting a tab always loads through selectTab with isReload false, so picking the minute
     * tab opens the interval popup instead of loading directly.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            selectTab(tab.getPosition(), false);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Reselecting the minute tab reopens the popup so another interval can be chosen;
            // reselecting any other tab does nothing.
            if (tab.getPosition() == 5) {
                selectTab(5, false);
            }

        }
    };

    /**
     * Swaps the stock shown. The manager gets the new bean, and the old trades are cleared so the
     * first-item guard in requestTradeList does not skip the fetch. refresh then reloads the
     * selected tab and the trade list. Before initData the manager and adapter are null and are
     * skipped, but refresh still needs tabLayout from initViews.
     */
    public void updateStockBean(StockBaseBean bean) {
        this.stockBaseBean = bean;
        if (chartManager != null) {
            chartManager.setStockBean(bean);
        }
        if (tradeListAdapter != null) {
            tradeListAdapter.clearItems();
        }
        refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.stock_detial_fund_chart_module_fragment;
    }

    @Override
    protected void initViews(View rootView) {
        this.rootView = rootView;
        // The arguments must hold the bean under "stockbasebean"; its type is read a few lines
        // below, so a missing bean fails in this method.
        stockBaseBean = (StockBaseBean) getArguments().getSerializable("stockbasebean");
        pagerPosition = getArguments().getInt("pagerposition");
        pagerTotalPages = getArguments().getInt("pagertotalpages");
        fromWhere = getArguments().getInt("fromwhere");
        chartView = (SimpleQuotationChartView) rootView.findViewById(R.id.stock_detial_one_day_charview);
        chartSwitcher = (ViewSwitcher) rootView.findViewById(R.id.stock_detial_fund_chartview_switcher);
        bottomMarginView = rootView.findViewById(R.id.bottom_margin_view);
        tabBottomLine = rootView.findViewById(R.id.tab_bottom_line);
        floatChartView = (FloatingChartView) rootView.findViewById(R.id.float_chart);
        floatContainer = (RelativeLayout) rootView.findViewById(R.id.float_container);
        maLayout = (LinearLayout) rootView.findViewById(R.id.stock_detial_fund_chart_malayout);
        ma5View = (TextView) rootView.findViewById(R.id.stock_detial_fund_chart_ma5);
        ma10View = (TextView) rootView.findViewById(R.id.stock_detial_fund_chart_ma10);
        ma20View = (TextView) rootView.findViewById(R.id.stock_detial_fund_chart_ma20);
        loadingView = (TextView) rootView.findViewById(R.id.stock_detial_fund_chartview_loading);
        // Five main and two sub latitude lines. Move and zoom start on, but selectTab turns them
        // off for the one-day and five-day tabs.
        chartView.setMainLatitudeNum(5);
        chartView.setSubLatitudeNum(2);
        chartView.setToucheAble(true);
        chartView.setMoveZoomAble(true);
        chartView.setOnCrossLineMoveListener(this);
        chartView.setChartViewClickListener(this);
        chartView.setFromDetail(true);
        tabLayout = (TabLayout) rootView.findViewById(R.id.stock_detail_tab);
        // The tab order fixes the positions that selectTab, the update callbacks and chartType all
        // rely on: 0 one-day, 1 five-day, 2 day K, 3 week K, 4 month K, 5 minute.
        tabLayout.addTab(tabLayout.newTab().setText("分时"), true);
        tabLayout.addTab(tabLayout.newTab().setText("五日"), false);
        tabLayout.addTab(tabLayout.newTab().setText("日K"), false);
        tabLayout.addTab(tabLayout.newTab().setText("周K"), false);
        tabLayout.addTab(tabLayout.newTab().setText("月K"), false);
        // Only Hong Kong stocks and warrants get the minute tab, so position 5 exists only for
        // them.
        if (QuotationUtils.isHkStock(stockBaseBean.getStkType()) || QuotationUtils.isHkWarrant(stockBaseBean.getStkType())) {
            tabLayout.addTab(tabLayout.newTab().setText("分钟"), false);
        }

        // The listener is added after the first tab is already selected, so building the tabs
        // triggers no load; initData loads the selected tab instead.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        tradeListArea = (LinearLayout) rootView.findViewById(R.id.trade_list_area);
        tradeListView = (RecyclerView) rootView.findViewById(R.id.trade_list);
        tradeListMoreView = (TextView) rootView.findViewById(R.id.trade_list_more);
        tradeListMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                TradeListActivity.start(getActivity(), stockBaseBean.getAssetId());
            }
        });

        // The value 101 hides the link to the full trade list.
        if (fromWhere == 101) {
            tradeListMoreView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Event-bus handler. On any event it refreshes the trade rows. For the status values 11 and 12
     * it copies the status and half-day flag into the bean, loads the one-day chart through
     * selectTab(0) and fetches trades. The tab strip's own selection is not changed here.
     */
    public void onEventMainThread(StockChartEvent event) {

        if (tradeListAdapter != null) {
            tradeListAdapter.notifyDataSetChanged();
        }

        if ("11".equals(event.getMessage()) || "12".equals(event.getMessage())) {
            stockBaseBean.setAssetStatus(event.getMessage());
            stockBaseBean.setHalfDay(event.isFlag());
            selectTab(0, false);
            requestTradeList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Central switch for loading a chart. For tabs 0 to 4 it sets zoom, clears minuteIndex, shows
     * switcher child 0, requests data from the manager with codes 1 to 5 and picks the chart type.
     * Tab 5 loads directly only when isReload is true, so refresh and returning to the fragment
     * keep the current interval; otherwise it opens the interval popup. The data arrives later
     * through the listener callbacks.
     */
    private void selectTab(int position, boolean isReload) {
        // Only onRequestError enables the retry click again.
        loadingView.setClickable(false);

        switch (position) {
            case 0:
                // Time-sharing charts cannot be dragged or zoomed; the candle tabs below turn this
                // back on.
                if (chartView.isMoveZoomAble()) {
                    chartView.setMoveZoomAble(false);
                }
                minuteIndex = -1;
                isLoading = true;
                chartSwitcher.setDisplayedChild(0);
                maLayout.setVisibility(View.INVISIBLE);
                chartManager.requestChartData(1, null);
                // The chart type is chosen by market; HK stocks with status 11 or 12 get their own
                // one-day type.
                if (EMarketType.HK.toString().equals(stockBaseBean.getStkMarket())) {
                    if ("11".equals(stockBaseBean.getAssetStatus()) || "12".equals(stockBaseBean.getAssetStatus())) {
                        chartView.setGlobalChartType(ChartType.ANPAN_ONE_DAY);
                    } else {
                        chartView.setGlobalChartType(ChartType.HK_ONE_DAY);
                    }
                } else if (EMarketType.US.toString().equals(stockBaseBean.getStkMarket())) {
                    chartView.setGlobalChartType(ChartType.US_ONE_DAY);
                } else {
                    chartView.setGlobalChartType(ChartType.ONE_DAY);
                }

                // Only the one-day tab can show the trade list, and only while isMarketLive is
                // true.
                if (isMarketLive()) {
                    setTradeListVisible(true);
                } else {
                    setTradeListVisible(false);
                }

                chartType = 0;
                break;
            case 1:
                if (chartView.isMoveZoomAble()) {
                    chartView.setMoveZoomAble(false);
                }
                minuteIndex = -1;
                isLoading = true;
                setTradeListVisible(false);
                chartSwitcher.setDisplayedChild(0);
                maLayout.setVisibility(View.INVISIBLE);
                chartManager.requestChartData(2, null);
                if (EMarketType.HK.toString().equals(stockBaseBean.getStkMarket())) {
                    chartView.setGlobalChartType(ChartType.HK_FIVE_DAY);
                } else if (EMarketType.US.toString().equals(stockBaseBean.getStkMarket())) {
                    chartView.setGlobalChartType(ChartType.US_FIVE_DAY);
                } else {
                    chartView.setGlobalChartType(ChartType.FIVE_DAY);
                }

                chartType = 1;
                break;
            case 2:
                if (!chartView.isMoveZoomAble()) {
                    chartView.setMoveZoomAble(true);
                }
                minuteIndex = -1;
                isLoading = true;
                setTradeListVisible(false);
                chartSwitcher.setDisplayedChild(0);
                maLayout.setVisibility(View.VISIBLE);
                chartManager.requestChartData(3, null);
                chartView.setGlobalChartType(ChartType.K_DAY_SMALL);
                chartType = 2;
                break;
            case 3:
                if (!chartView.isMoveZoomAble()) {
                    chartView.setMoveZoomAble(true);
                }
                minuteIndex = -1;
                isLoading = true;
                setTradeListVisible(false);
                chartSwitcher.setDisplayedChild(0);
                maLayout.setVisibility(View.VISIBLE);
                chartManager.requestChartData(4, null);
                chartView.setGlobalChartType(ChartType.K_WEEK_SMALL);
                chartType = 3;
                break;
            case 4:
                if (!chartView.isMoveZoomAble()) {
                    chartView.setMoveZoomAble(true);
                }
                minuteIndex = -1;
                isLoading = true;
                setTradeListVisible(false);
                chartSwitcher.setDisplayedChild(0);
                maLayout.setVisibility(View.VISIBLE);
                chartManager.requestChartData(5, null);
                chartView.setGlobalChartType(ChartType.K_MONTH_SMALL);
                chartType = 4;
                break;

            // With isReload false this loads no data; the popup's options do. lastTabPosition
            // keeps the type that was showing before the popup, so a dismissal without a pick can
            // restore it.
            case 5: // 分钟线
                if (isReload) {
                    showMinLineChart();
                    requestKLineData();
                    break;
                }
                showMinutePopup();
                lastTabPosition = chartType;
                break;
            default:
                // Any position outside 0 to 5 hides the trade list and marks no chart type,
                // without requesting data.
                setTradeListVisible(false);
                chartType = -1;
                minuteIndex = -1;
                break;
        }
    }

    /**
     * A chart relayout follows every change, so the chart picks up the space the trade area gives
     * up or takes.
     */
    private void setTradeListVisible(boolean visible) {
        if (visible) {
            tradeListArea.setVisibility(View.VISIBLE);
        } else {
            tradeListArea.setVisibility(View.GONE);
        }
        chartView.requestLayout();
    }

    /**
     * Prepares the view for minute candles without requesting data; callers follow it with
     * requestKLineData once minuteIndex is set.
     */
    private void showMinLineChart() {
        if (!chartView.isMoveZoomAble()) {
            chartView.setMoveZoomAble(true);
        }
        isLoading = true;
        setTradeListVisible(false);
        chartSwitcher.setDisplayedChild(0);
        maLayout.setVisibility(View.VISIBLE);
        chartView.setGlobalChartType(ChartType.K_MIN_LINE_SMALL);
    }

    /**
     * Requests minute candles with code 7, passing minuteIndex as "type" and "F" as "adjust", then
     * subscribes the asset to live updates under the type from getMinuteType. If building the JSON
     * fails, nothing is requested or subscribed.
     */
    private void requestKLineData() {
        JSONObject extraParams = new JSONObject();
        try {
            extraParams.put("type", minuteIndex);
            extraParams.put("adjust", "F");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        chartManager.requestChartData(7, extraParams);
        chartManager.subscribeAsset(getActivity(), stockBaseBean.getAssetId(), getMinuteType());
    }

    /**
     * Maps minuteIndex 0 to 4 onto 30 to 34; any other value, such as -1, falls back to 30.
     * Example: the 15-minute option sets index 2, which gives 32.
     */
    private int getMinuteType() {
        switch (minuteIndex) {
            case 0:
                return 30;
            case 1:
                return 31;
            case 2:
                return 32;
            case 3:
                return 33;
            case 4:
                return 34;
        }
        return 30;
    }

    /**
     * Shows a drop-down anchored on the tab strip with one option per interval and the current
     * minuteIndex preselected. Each option sets isMinuteSelected, minuteIndex and chartType 5
     * before loading. On dismiss, the tab selection is checked and the window alpha is reset to 1.
     */
    private void showMinutePopup() {
        new PopupDialog.Builder(baseActivity)
                .setAnchor(tabLayout)
                .setDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Runs both after a pick and after a plain dismissal; isMinuteSelected
                        // tells the two apart.
                        restoreTabSelection();
                        WindowManager.LayoutParams params = baseActivity.getWindow().getAttributes();
                        params.alpha = 1f;
                        baseActivity.getWindow().setAttributes(params);
                    }
                })
                .setSelectedIndex(minuteIndex)
                .addOption("1分", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        isMinuteSelected = true;
                        minuteIndex = 0;
                        chartType = 5;
                        showMinLineChart();
                        requestKLineData();
                    }
                }).addOption("5分", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                isMinuteSelected = true;
                minuteIndex = 1;
                chartType = 5;
                showMinLineChart();
                requestKLineData();
            }
        }).addOption("15分", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                isMinuteSelected = true;
                minuteIndex = 2;
                chartType = 5;
                showMinLineChart();
                requestKLineData();
            }
        }).addOption("30分", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                isMinuteSelected = true;
                minuteIndex = 3;
                chartType = 5;
                showMinLineChart();
                requestKLineData();
            }
        }).addOption("60分", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                isMinuteSelected = true;
                minuteIndex = 4;
                chartType = 5;
                showMinLineChart();
                requestKLineData();
            }
        }).setAlignment(1).showAsDropDown();
    }


    /**
     * When the popup closed without a pick, selects lastTabPosition again with the listener
     * detached, so the strip shows the earlier tab without triggering a reload. Example: from week
     * K (chartType 3) the user opens the popup and taps outside; tab 3 is reselected and its data
     * stays as is. The flag is cleared in both branches, ready for the next popup.
     */
    private void restoreTabSelection() {
        if (isMinuteSelected) {
            isMinuteSelected = false;
        } else {
            isMinuteSelected = false;
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            tabLayout.getTabAt(lastTabPosition).select();
            tabLayout.addOnTabSelectedListener(tabSelectedListener);
        }
    }

    /**
     * Decides whether live trades apply. HK stocks, indexes and warrants with status 11 or 12
     * always count as live, other HK ones follow the application's HK flag, US stocks follow its
     * US flag, and any other type asks QuotationUtils. Reloads the bean from the arguments when
     * the field is null.
     */
    private boolean isMarketLive() {
        if (stockBaseBean == null)
            stockBaseBean = (StockBaseBean) getArguments().getSerializable("stockbasebean");
        if (QuotationUtils.isHkStock(stockBaseBean.getStkType()) || QuotationUtils.isHkIndex(stockBaseBean.getStkType())
                || QuotationUtils.isHkWarrant(stockBaseBean.getStkType())) {
            if ("11".equals(stockBaseBean.getAssetStatus()) || "12".equals(stockBaseBean.getAssetStatus())) {
                return true;
            } else {
                return JFApplication.getApplication().isHkLive();
            }
        } else if (QuotationUtils.isUsStock(stockBaseBean.getStkType())) {
            return JFApplication.getApplication().isUSLive();
        } else {
            return QuotationUtils.isTradeListEnabled(stockBaseBean.getStkType());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs after initViews. The manager must exist before the adapters that take it and before
     * selectTab, which calls it. The trade adapter must exist before requestTradeList, which
     * returns while it is null.
     */
    @Override
    public void initData() {
        chartManager = new BaseStockChartModuleManager(baseActivity, stockBaseBean);
        chartManager.setOnStockChartDataUpdateListener(this);
        oneDayScaleAdapter = new OneDayScaleAdapter(stockBaseBean.getStkType());
        fiveDayScaleAdapter = new FiveDayScaleAdapter(stockBaseBean.getStkType());
        kScaleAdapter = new KScaleAdapter(stockBaseBean.getStkType(), chartManager);
        minLineKScaleAdapter = new MinLineKScaleAdapter(stockBaseBean.getStkType(), chartManager);
        tradeListAdapter = new TradeListAdapter(getActivity(), 64);
        tradeListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tradeListView.setAdapter(tradeListAdapter);

        if (isMarketLive()) {
            requestTradeList();
        }
        // Loads whatever tab is selected, which is the first one on a fresh fragment.
        selectTab(tabLayout.getSelectedTabPosition(), false);
        // Leaves the flag false so the next onFragmentInvisible only registers the socket and does
        // not load the tab a second time.
        isInitialized = false;
    }

    /**
     * Registers the manager's socket. From the second call on it also reloads the selected tab
     * with isReload true, so the minute tab reloads its interval instead of opening the popup.
     * Does nothing before initData.
     */
    @Override
    public void onFragmentInvisible() {
        if (chartManager != null) {
            chartManager.registerSocket();
            if (isInitialized) {
                selectTab(tabLayout.getSelectedTabPosition(), true);
            }
            isInitialized = true;
        }
    }

    /**
     * Unregisters the manager's socket; does nothing before initData.
     */
    @Override
    public void onFragmentVisible() {
        if (chartManager != null) {
            chartManager.unregisterSocket();
        }
    }

    /**
     * interface IRefreshable 刷新数据
     */
    @Override
    public void refresh() {
        // Reloads with isReload true so a minute chart keeps its interval, then fetches trades.
        // The fetch does nothing unless the market is live and the first row is missing or has a
        // pos other than 0.
        selectTab(tabLayout.getSelectedTabPosition(), true);
        requestTradeList();
    }

    /**
     * Fetches the latest 20 trades over HTTP and hands the parsed result to setTradeListData. It
     * is skipped when the market is not live, before initData, or when the first row already has
     * pos 0.
     */
    private void requestTradeList() {
        if (!isMarketLive())
            return;

        if (tradeListAdapter != null) {
            // A null first item lets the request go ahead; only a first row with pos 0 stops it.
            TradeListInfo info = tradeListAdapter.getItemAt(0);
            if (info != null && info.getPos() == 0) {
                return;
            }
        } else {
            return;
        }

        JSONObject paramsForInfoReq = new JSONObject();
        ReqParamUtils.putInt(paramsForInfoReq, "count", 20);
        ReqParamUtils.putString(paramsForInfoReq, "assetId", stockBaseBean.getAssetId());
        // Sends an empty "pos" along with the count of 20 and the asset id.
        ReqParamUtils.putString(paramsForInfoReq, "pos", "");

        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(paramsForInfoReq);
        HttpUtils.request(getActivity(),
                APIConfig.buildWebSocketUrl("/mktinfo_api/get_asset_trade_data"),
                request, new VolleyResponseListener() {

                    @Override
                    public void onSuccess(JSONObject json) {
                        TradeListVO tradeListVO = GsonManager.getGson().fromJson(json.toString(), TradeListVO.class);
                        setTradeListData(tradeListVO);
                    }

                    // Failures are dropped, and the list keeps what it has.
                    @Override
                    public void onFailure(int errno, String errmsg, JSONObject json) {

                    }
                });
    }

    /**
     * Reverses the response list, then adds it with false as the flag, the opposite of
     * appendTradeList. When the adapter then holds 20 items or fewer, it jumps to the last one.
     * Example: 20 trades arrive into an empty list; 20 < 21, so it scrolls to index 19.
     */
    private void setTradeListData(TradeListVO tradeListVO) {
        List<TradeListInfo> list = tradeListVO.getData();
        if (list != null && list.size() >= 1) {
            Collections.reverse(list);
            tradeListAdapter.addItems(list, false);
            if (tradeListAdapter.getItemCount() < 21) {
                tradeListView.scrollToPosition(tradeListAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * Adds streamed trades with true as the flag and smooth-scrolls to the last row. Null or empty
     * lists are ignored.
     */
    private void appendTradeList(List<TradeListInfo> list) {
        if (tradeListAdapter == null)
            return;

        if (list != null && list.size() >= 1) {
            tradeListAdapter.addItems(list, true);
            tradeListView.smoothScrollToPosition(tradeListAdapter.getItemCount() - 1);
        }
    }

    /**
     * interface OnStockChartDataUpdateListener
     */
    @Override
    public void onRequestSuccess(int requestType, String param, Object... extra) {
        // 开始请求
        isLoading = false;
        // The isAdded check guards getString, which needs an attached fragment; the loading text
        // is restored and retry stays off.
        if (isAdded()) {
            loadingView.setText(getString(R.string.quotation_loading));
            loadingView.setClickable(false);
        }
    }

    /**
     * Shows the error text and makes it clickable. A tap retries the minute request when chartType
     * is 5; otherwise it reruns selectTab for the selected tab with isReload false, which opens
     * the popup again if the minute tab is selected.
     */
    @Override
    public void onRequestError(int requestType, String errMsg, Object extra) {
        // 请求错误，点击重试
        isLoading = false;
        if (isAdded()) {
            loadingView.setText(getString(R.string.quotation_loaderror));
            loadingView.setClickable(true);
            loadingView.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (chartType == 5) {
                        requestKLineData();
                    } else {
                        selectTab(tabLayout.getSelectedTabPosition(), false);
                    }
                }
            });
        }
    }

    /**
     * Raw socket messages are treated as trade rows.
     */
    @Override
    public void onRawData(String json) {
        parseTradeList(json);
    }

    @Override
    public void onTimeSharingUpdate(List<String> values, List<String> avgPrice, List<HistogramBean> volumes, String yesterdayClose, String maxPrice, String maxVolume, String updateTime) {
        // Updates that arrive after a switch to another tab, or after the fragment is detached,
        // are dropped.
        if (tabLayout.getSelectedTabPosition() != 0 || !isAdded())
            return;
        // The switcher moves to the chart only once the request has finished; during loading it
        // stays on child 0.
        if (chartSwitcher.getDisplayedChild() != 1 && !isLoading) {
            chartSwitcher.setDisplayedChild(1);
        }
        // One-day data has no day breaks; the five-day update sets them from the manager.
        chartView.setLineBreakList(null);
        // The vertical grid count depends on the market: 12 for HK stocks whose status is neither
        // 11 nor 12; 4 for those two statuses, with precision 202 on half days and 201 otherwise;
        // 14 for US; and 5 for the rest.
        if(QuotationUtils.isHkMarket(stockBaseBean.getStkType())) {
            if (!"11".equals(stockBaseBean.getAssetStatus()) && !"12".equals(stockBaseBean.getAssetStatus())) {
                chartView.setLongitudeNum(12);
            } else {
                chartView.setLongitudeNum(4);
                if (stockBaseBean.isHalfDay()) {
                    oneDayScaleAdapter.setPrecision(202);
                } else {
                    oneDayScaleAdapter.setPrecision(201);
                }
            }
        }else if(QuotationUtils.isUsMarket(stockBaseBean.getStkType())){
            chartView.setLongitudeNum(14);
        }
        else{
            chartView.setLongitudeNum(5);
        }
        chartView.setTimeShareData(values, avgPrice, volumes);
        // Builds 5-level labels. The leftscale list must be non-empty, and its first and last
        // entries must parse as floats because they bound the main Y range.
        Map<String, List<String>> scaleDatas = chartManager.buildPriceScale(5, yesterdayClose, maxPrice, updateTime);
        List<String> leftData = scaleDatas.get("leftscale");
        List<String> rightData = scaleDatas.get("rightscale");
        oneDayScaleAdapter.setPrimaryValues(leftData);
        oneDayScaleAdapter.setSecondaryValues(rightData);

        chartView.setMainScaleDataAdapter(oneDayScaleAdapter);
        // The first and last labels become the Y range after a float round trip, which can rewrite
        // the text, for example "10.500" to "10.5".
        float yesterdayCloseF = Float.parseFloat(leftData.get(0));
        float highF = Float.parseFloat(leftData.get(leftData.size() - 1));
        chartView.setMainYRange("" + yesterdayCloseF, "" + highF);
        // The volume axis runs from 0 to the reported maximum.
        chartView.setSubYRange(maxVolume, "0");
    }

    @Override
    public void onFiveDayUpdate(List<String> values, List<String> avgPrice, List<HistogramBean> volumes, List<Long> timeStampList, String yesterdayClose, String maxPrice, String maxVolume, String updateTime) {
        // Same flow as the one-day update but for tab 1: day-break indexes come from the manager,
        // there are 6 grid lines, and the timestamps also go to the five-day scale adapter.
        if (tabLayout.getSelectedTabPosition() != 1 || !isAdded())
            return;
        if (chartSwitcher.getDisplayedChild() != 1 && !isLoading) {
            chartSwitcher.setDisplayedChild(1);
        }
        chartView.setLineBreakList(chartManager.getDayIndexes());
        chartView.setLongitudeNum(6);
        chartView.setTimeShareData(values, avgPrice, volumes);
        Map<String, List<String>> scaleDatas = chartManager.buildPriceScale(5, yesterdayClose, maxPrice, updateTime);
        List<String> leftData = scaleDatas.get("leftscale");
        List<String> rightData = scaleDatas.get("rightscale");
        fiveDayScaleAdapter.setPriceValues(leftData);
        fiveDayScaleAdapter.setChangeValues(rightData);
        fiveDayScaleAdapter.setTimestamps(timeStampList);

        chartView.setMainScaleDataAdapter(fiveDayScaleAdapter);
        float yesterdayCloseF = Float.parseFloat(leftData.get(0));
        float highF = Float.parseFloat(leftData.get(leftData.size() - 1));
        chartView.setMainYRange("" + yesterdayCloseF, "" + highF);
        chartView.setSubYRange(maxVolume, "0");
    }

    @Override
    public void onTextUpdate(List<String> hightValues, List<String> priceValues, List<String> percentValues,
                             List<String> volValues, String maxVolume, String updateTime) {
        if (!isAdded())
            return;
    }

    @Override
    public void onMinuteCandleUpdate(List<CandleLineBean> kVlaues, List<String> ma5Values, List<String> ma10Values,
                               List<String> ma20Values, List<HistogramBean> volumes, List<Long> timestamps, String lastClosePrice,
                               String zeroPrice, String maxVolume) {
        // Only the minute tab draws these. The last value of each MA list is shown in the legend,
        // so all three lists must be non-empty.
        if (tabLayout.getSelectedTabPosition() != 5 || !isAdded())
            return;
        if (chartSwitcher.getDisplayedChild() != 1 && !isLoading) {
            chartSwitcher.setDisplayedChild(1);
        }

        String ma5String = ma5Values.get(ma5Values.size() - 1);
        String ma10String = ma10Values.get(ma10Values.size() - 1);
        String ma20String = ma20Values.get(ma20Values.size() - 1);
        ma5View.setText("MA5: " + NumberUtils.formatFixedString(ma5String, 3, true));
        ma10View.setText("MA10: " + NumberUtils.formatFixedString(ma10String, 3, true));
        ma20View.setText("MA20: " + NumberUtils.formatFixedString(ma20String, 3, true));

        // Every candle chart here uses four vertical grid lines.
        chartView.setLongitudeNum(4);
        chartView.setKData(kVlaues, ma5Values, ma10Values, ma20Values, volumes, lastClosePrice, zeroPrice);
        // The labels come from the last-close and zero-price arguments, and their first and last
        // entries bound the main Y range.
        Map<String, List<String>> scaleDatas = chartManager.buildScaleLabels(5, lastClosePrice, zeroPrice);
        List<String> leftData = scaleDatas.get("leftscale");
        minLineKScaleAdapter.setPriceValues(leftData);
        minLineKScaleAdapter.setTimestamps(timestamps);

        chartView.setMainScaleDataAdapter(minLineKScaleAdapter);
        chartView.setMainYRange(leftData.get(0), leftData.get(leftData.size() - 1));
        chartView.setSubYRange(maxVolume, "0");
    }

    /**
     * Folds one live candle into the candle, volume and MA lists held by the chart view. A candle
     * with the same time as the last one replaces it; a new time is appended and the oldest is
     * dropped, so the list length stays the same. High, low and max volume are then found over the
     * visible window, and the chart is either refreshed or fully re-ranged.
     */
    @Override
    public void onLatestCandle(CandleLineBean candle, HistogramBean hist, long timestamp) {
        if (tabLayout.getSelectedTabPosition() != 5 || !isAdded())
            return;
        if (chartSwitcher.getDisplayedChild() != 1 && !isLoading) {
            chartSwitcher.setDisplayedChild(1);
        }

        List<CandleLineBean> candles = chartView.getKList();
        // No candle list means the full minute load has not arrived, so the live update is
        // dropped.
        if (candles == null) {
            return;
        }

        boolean appendFlag = true;
        if (candles.size() > 0) {
            CandleLineBean latestCandle = candles.get(candles.size() - 1);
            if (latestCandle.getTime() == candle.getTime()) {
                appendFlag = false;
            }
        }

        // These starting values are overwritten by the loop, which reseeds at visibleStartIndex.
        float high, low, maxVolume;
        if (appendFlag) {
            candles.add(candle);
            CandleLineBean firstCandle = candles.get(0);
            high = firstCandle.getHigh();
            low = firstCandle.getLow();
            maxVolume = firstCandle.getVolume();
            candles.remove(0);
        } else {
            candles.set(candles.size() - 1, candle);
            high = candle.getHigh();
            low = candle.getLow();
            maxVolume = candle.getVolume();
        }

        // The window is the last getPointNum candles. Example: 300 candles and 60 points give a
        // start of 240; 40 candles give -20, which is clamped to 0.
        int visibleStartIndex = candles.size() - ChartType.K_MIN_LINE_SMALL.getPointNum();
        if (visibleStartIndex < 0) {
            visibleStartIndex = 0;
        }
        // 仅对可见数据区域统计极值
        for (int i = visibleStartIndex; i < candles.size(); i++) {
            CandleLineBean k = candles.get(i);
            // The first visible candle seeds the extremes; the i == 0 test only matters when the
            // window starts at 0, where both tests match.
            if (i == visibleStartIndex || i == 0) {
                high = k.getHigh();
                low = k.getLow();
                maxVolume = k.getVolume();
                continue;
            }
            if (k.getHigh() > high) {
                high = k.getHigh();
            }
            // Lows of zero or below are never taken as the minimum.
            if (k.getLow() < low && k.getLow() > 0) {
                low = k.getLow();
            }
            // Empty branch: the max volume only grows, and a tie also replaces it.
            if (maxVolume > k.getVolume()) {

            } else {
                maxVolume = k.getVolume();
            }

        }

        // Volumes shift in step with the candles, so both lists stay index-aligned.
        List<HistogramBean> volumes = chartView.getVolumeList();
        if (volumes == null) {
            return;
        }

        if (appendFlag) {
            volumes.add(hist);
            volumes.remove(0);
        } else {
            volumes.set(volumes.size() - 1, hist);
        }

        // On append, the last MA value is duplicated rather than computed anew, which keeps each
        // MA list the same length as the candles; on replace, the MA lists are left unchanged.
        List<String> ma5List = chartView.getMa5List();
        if (appendFlag && ma5List != null) {
            String last = ma5List.get(ma5List.size() - 1);
            ma5List.add(last);
            ma5List.remove(0);
        }

        List<String> ma10List = chartView.getMa10List();
        if (appendFlag && ma10List != null) {
            String last = ma10List.get(ma10List.size() - 1);
            ma10List.add(last);
            ma10List.remove(0);
        }

        List<String> ma20List = chartView.getMa20List();
        if (appendFlag && ma20List != null) {
            String last = ma20List.get(ma20List.size() - 1);
            ma20List.add(last);
            ma20List.remove(0);
        }
        // Timestamps grow only on append, since a replaced candle keeps its time.
        if (appendFlag) {
            minLineKScaleAdapter.addTimestamp(timestamp);
        }
        // When the last shown candle sits more than one place before the end, the view is showing
        // older candles and only a refresh is done; otherwise the range is rebuilt from the
        // window's high and low. Example: with 100 candles, a last shown index of 97 gives 97 <
        // 98, so a refresh; 98 or 99 rebuilds the scale.
        if (chartView.getLastShowCandle() < candles.size() - 2) {
            chartView.refreshKData(candles, ma5List, ma10List, ma20List, volumes, "" + high, "" + low);
        } else {
            chartView.setLongitudeNum(4);
            chartView.setKData(candles, ma5List, ma10List, ma20List, volumes, "" + high, "" + low);
            // Here high and low take the place of the last-close and zero-price arguments that the
            // full load uses.
            Map<String, List<String>> scaleDatas = chartManager.buildScaleLabels(5, "" + high, "" + low);
            List<String> leftData = scaleDatas.get("leftscale");
            minLineKScaleAdapter.setPriceValues(leftData);
            chartView.setMainScaleDataAdapter(minLineKScaleAdapter);
            chartView.setMainYRange(leftData.get(0), leftData.get(leftData.size() - 1));
            chartView.setSubYRange("" + maxVolume, "0");
        }
    }

    @Override
    public void onCandleUpdate(List<CandleLineBean> kVlaues, List<String> ma5Values, List<String> ma10Values,
                                     List<String> ma20Values, List<HistogramBean> volumes, List<Long> timestamps, String lastClosePrice,
                                     String zeroPrice, String maxVolume) {
        // Day K update for tab 2. Unlike week and month, it shows dashes when the MA5 list is
        // empty, and it assumes MA10 and MA20 are non-empty whenever MA5 is.
        if (tabLayout.getSelectedTabPosition() != 2 || !isAdded())
            return;
        if (chartSwitcher.getDisplayedChild() != 1 && !isLoading) {
            chartSwitcher.setDisplayedChild(1);
        }
        if (ma5Values.size() > 0) {
            String ma5String = ma5Values.get(ma5Values.size() - 1);
            String ma10String = ma10Values.get(ma10Values.size() - 1);
            String ma20String = ma20Values.get(ma20Values.size() - 1);
            ma5View.setText("MA5: " + NumberUtils.formatFixedString(ma5String, 3, true));
            ma10View.setText("MA10: " + NumberUtils.formatFixedString(ma10String, 3, true));
            ma20View.setText("MA20: " + NumberUtils.formatFixedString(ma20String, 3, true));
        } else {
            ma5View.setText("MA5: --");
            ma10View.setText("MA10: --");
            ma20View.setText("MA20: --");
        }


        chartView.setLongitudeNum(4);
        chartView.setKData(kVlaues, ma5Values, ma10Values, ma20Values, volumes, lastClosePrice, zeroPrice);
        Map<String, List<String>> scaleDatas = chartManager.buildScaleLabels(5, lastClosePrice, zeroPrice);
        List<String> leftData = scaleDatas.get("leftscale");
        kScaleAdapter.setPriceValues(leftData);
        kScaleAdapter.setTimestamps(timestamps);

        chartView.setMainScaleDataAdapter(kScaleAdapter);
        chartView.setMainYRange(leftData.get(0), leftData.get(leftData.size() - 1));
        chartView.setSubYRange(maxVolume, "0");
    }

    @Override
    public void onWeekCandleUpdate(List<CandleLineBean> kVlaues, List<String> ma5Values, List<String> ma10Values,
                                   List<String> ma20Values, List<HistogramBean> volumes, List<Long> timestamps, String lastClosePrice,
                                   String zeroPrice, String maxVolume) {
        // Week K update for tab 3. It draws like the day chart, but all three MA lists must be
        // non-empty.
        if (tabLayout.getSelectedTabPosition() != 3 || !isAdded())
            return;
        if (chartSwitcher.getDisplayedChild() != 1 && !isLoading) {
            chartSwitcher.setDisplayedChild(1);
        }

        String ma5String = ma5Values.get(ma5Values.size() - 1);
        String ma10String = ma10Values.get(ma10Values.size() - 1);
        String ma20String = ma20Values.get(ma20Values.size() - 1);
        ma5View.setText("MA5: " + NumberUtils.formatFixedString(ma5String, 3, true));
        ma10View.setText("MA10: " + NumberUtils.formatFixedString(ma10String, 3, true));
        ma20View.setText("MA20: " + NumberUtils.formatFixedString(ma20String, 3, true));

        chartView.setLongitudeNum(4);
        chartView.setKData(kVlaues, ma5Values, ma10Values, ma20Values, volumes, lastClosePrice, zeroPrice);
        Map<String, List<String>> scaleDatas = chartManager.buildScaleLabels(5, lastClosePrice, zeroPrice);
        List<String> leftData = scaleDatas.get("leftscale");
        kScaleAdapter.setPriceValues(leftData);
        kScaleAdapter.setTimestamps(timestamps);

        chartView.setMainScaleDataAdapter(kScaleAdapter);
        chartView.setMainYRange(leftData.get(0), leftData.get(leftData.size() - 1));
        chartView.setSubYRange(maxVolume, "0");
    }

    @Override
    public void onMonthCandleUpdate(List<CandleLineBean> kVlaues, List<String> ma5Values, List<String> ma10Values,
                                    List<String> ma20Values, List<HistogramBean> volumes, List<Long> timestamps, String lastClosePrice,
                                    String zeroPrice, String maxVolume) {
        // Month K update for tab 4, drawn like the week chart with the same non-empty MA lists.
        if (tabLayout.getSelectedTabPosition() != 4 || !isAdded())
            return;
        if (chartSwitcher.getDisplayedChild() != 1 && !isLoading) {
            chartSwitcher.setDisplayedChild(1);
        }

        String ma5String = ma5Values.get(ma5Values.size() - 1);
        String ma10String = ma10Values.get(ma10Values.size() - 1);
        String ma20String = ma20Values.get(ma20Values.size() - 1);
        ma5View.setText("MA5: " + NumberUtils.formatFixedString(ma5String, 3, true));
        ma10View.setText("MA10: " + NumberUtils.formatFixedString(ma10String, 3, true));
        ma20View.setText("MA20: " + NumberUtils.formatFixedString(ma20String, 3, true));

        chartView.setLongitudeNum(4);
        chartView.setKData(kVlaues, ma5Values, ma10Values, ma20Values, volumes, lastClosePrice, zeroPrice);
        Map<String, List<String>> scaleDatas = chartManager.buildScaleLabels(5, lastClosePrice, zeroPrice);
        List<String> leftData = scaleDatas.get("leftscale");
        kScaleAdapter.setPriceValues(leftData);
        kScaleAdapter.setTimestamps(timestamps);

        chartView.setMainScaleDataAdapter(kScaleAdapter);
        chartView.setMainYRange(leftData.get(0), leftData.get(leftData.size() - 1));
        chartView.setSubYRange(maxVolume, "0");
    }

    /**
     * interface ISocketBrokenSurvival
     */
    @Override
    public List<Integer> getSurvivalIds() {
        // Id 4 is always kept; 97 is added only while isMarketLive is true.
        List<Integer> ids = new ArrayList<Integer>();
        ids.add(4);
        if (isMarketLive()) {
            ids.add(97);
        }
        return ids;
    }

    /**
     * Repaints backgrounds, text and lines from the theme; the selected tab text always uses the
     * common red color whatever the theme.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        chartSwitcher.setBackgroundColor(
                themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
        loadingView.setTextColor(
                themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TITLE_COLOR));
        tabLayout.setBackgroundColor(
                themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
        tabLayout.setTabTextColors(
                themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_COLOR),
                getResources().getColor(R.color.common_red_color));
        bottomMarginView.setBackgroundColor(
                themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_PAGE_BG_COLOR));
        tabBottomLine.setBackgroundColor(
                themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_LINE_COLOR));

        // The main and sub chart areas share the switcher's background color.
        int bgColor = ThemeManager.getInstance().getThemeColor(baseActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        if (chartView != null) {
            chartView.setMainViewBg(bgColor);
            chartView.setSubViewBg(bgColor);
        }
    }

    /**
     * 在K线或者分时上手动操作回调
     */
    @Override
    public void onCrossLineStart(int translatedX, int translatedY, float orignalX, float rawY) {

    }

    @Override
    public void onCrossLineMove(int translatedX, int translatedY, float orignalX, float rawY) {
        // For the time-sharing charts the popup compares against a previous close, parsed from the
        // manager's string for one-day and taken as a numeric value for five-day. The point under
        // translatedX is looked up and shown if one exists.
        if (chartType == 0 || chartType == 1) {
            // 分时
            double close = 0;
            if (chartType == 0) {
                //当日收盘价时昨收
                close = JFUtils.toDouble(chartManager.getYesterdayClose());
            } else if (chartType == 1) {
                close = chartManager.getYesterdayCloseValue();
            }
            TimeSharingBean bean = chartManager.getTimeSharingAt(translatedX);
            if (bean != null) {
                floatChartView.showTimeSharing(bean, close);
            }
        } else if (chartType == 2 || chartType == 3 || chartType == 4 || chartType == 5) {
            // Candle charts look up the candle at translatedX + translatedY. The map's "date" must
            // be a numeric timestamp, shown as MM-dd for day, week and month and as HH:mm for
            // minute candles. The MA legend follows the touched candle.
            Map<String, String> candle = chartManager.getCandleInfo(translatedX + translatedY);
            if (candle != null) {
                if (chartType == 2 || chartType == 3 || chartType == 4) {
                    floatChartView.showSnapshot(candle, DateTimeUtils.formatTimestamp(Long.parseLong(candle.get("date")), "MM-dd"));
                } else {
                    floatChartView.showSnapshot(candle, DateTimeUtils.formatTimestamp(Long.parseLong(candle.get("date")), "HH:mm"));
                }
                ma5View.setText("MA5: " + NumberUtils.formatFixedString(candle.get("ma5"), 3, true));
                ma10View.setText("MA10: " + NumberUtils.formatFixedString(candle.get("ma10"), 3, true));
                ma20View.setText("MA20: " + NumberUtils.formatFixedString(candle.get("ma20"), 3, true));

            }
        }
        // The popup is repositioned on every move, even when no point was found.
        updateFloatChartPosition(orignalX);
    }

    /**
     * Hides and clears the popup; the MA legend keeps the touched candle's values until the next
     * update.
     */
    @Override
    public void onCrossLineMoveEnd() {
        floatChartView.setVisibility(View.GONE);
        floatChartView.clearValues();
    }

    /**
     * Opens the large chart unless fromWhere is 101. For HK stocks with a minute interval, the
     * type passed is chartType plus minuteIndex. Example: 30-minute is index 3, giving 5 + 3 = 8;
     * other charts pass chartType unchanged.
     */
    @Override
    public void onChartClick() {
        if (fromWhere != 101) {

            int type = chartType;
            if(minuteIndex != -1 && QuotationUtils.isHkStock(stockBaseBean.getStkType())){
                type = chartType + minuteIndex;
            }
            StockBigChartActivity.start(baseActivity, stockBaseBean, type);

        }
    }

    /**
     * A long press sets the titles for the current chart type and shows the popup, which
     * onCrossLineMove fills and onCrossLineMoveEnd hides.
     */
    @Override
    public void onLongPress() {
        showChartTitles();
        floatChartView.setVisibility(View.VISIBLE);
    }

    /**
     * The six titles match the six values the popup shows; minute candles and other candles differ
     * only in the first title, time versus date.
     */
    private void showChartTitles() {
        if (chartType == 0 || chartType == 1) {
            // 分时
            floatChartView.setTitles("时间", "价格", "涨跌幅", "涨跌额", "成交", "均价");
        } else if (chartType == 5) {
            // 分钟K线
            floatChartView.setTitles("时间", "开盘", "最高", "最低", "昨收", "涨跌幅");
        } else {
            // K线
            floatChartView.setTitles("日期", "开盘", "最高", "最低", "昨收", "涨跌幅");
        }
    }

    // 触摸点在右半边时浮窗靠左显示，否则靠右
    private void updateFloatChartPosition(float touchX) {
        if (floatLayoutParams == null) {
            floatLayoutParams = (RelativeLayout.LayoutParams) floatChartView.getLayoutParams();
        }
        // Both side rules are removed first, so only one is ever set.
        floatLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        floatLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Example: in a 1080-pixel container, a touch at x 700 is past 540, so the popup aligns
        // left and leaves the touched side clear.
        if (touchX > floatContainer.getWidth() / 2) {
            floatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            floatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        floatChartView.setLayoutParams(floatLayoutParams);
    }

    /**
     * Parses a socket message whose first array holds pipe-separated trade strings: asset id,
     * ticker id, time, price, volume, a type stored as a byte, and "1" for up. Rows for other
     * assets are skipped. Off the one-day tab, rows are added straight into the adapter's list
     * with no notify or scroll; on it, they go through appendTradeList. Any parse error, such as a
     * row with fewer than seven fields, is printed and the whole message is dropped.
     */
    private void parseTradeList(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            try {
                JSONArray arr = new JSONArray(msg);
                JSONArray list = arr.getJSONArray(0);
                int len = list.length();
                TradeListInfo info;
                List<TradeListInfo> infoList = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    String content = list.optString(i);
                    info = new TradeListInfo();
                    String[] data = content.split("\\|");
                    String assetId = data[0];
                    if (TextUtils.equals(stockBaseBean.getAssetId(), assetId)) {
                        info.setAssetId(assetId);
                        info.setTickerId(JFUtils.toInt(data[1]));
                        info.setTime(JFUtils.toInt(data[2]));
                        info.setPrice(JFUtils.toDouble(data[3]));
                        info.setVolume(JFUtils.toLong(data[4]));
                        info.setType((byte) JFUtils.toInt(data[5]));
                        if (TextUtils.equals("1", data[6])) {
                            info.setUp(true);
                        } else {
                            info.setUp(false);
                        }
                        infoList.add(info);
                    }
                }

                if (tradeListAdapter != null && tabLayout.getSelectedTabPosition() != 0) {
                    tradeListAdapter.getItems().addAll(infoList);
                } else {
                    appendTradeList(infoList);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
