/*
 * Shows a full-screen chart for one stock, with tabs for intraday, five-day, day/week/month K-line
 * and, for stock types that allow it, 1- to 60-minute K-lines, plus controls for price adjustment
 * and the sub-chart indicator. Selecting a tab sets up the chart view and asks
 * StockBigChartManager for data using a numeric request code; the manager answers through the
 * OnBigChartDataUpdateListener callbacks here. The price-chart callbacks draw only while their tab
 * is the selected one, so a response for a tab the user has already left is dropped. The fields
 * tabIndex, adjustType and indicatorType carry the current choices into every request, and the
 * loading flag together with the ViewSwitcher decides whether the loading/error panel or the chart
 * is shown. Cross-line drags fill title rows from manager lookups, and onPostResume/onPause pair
 * socket registration with quote subscribe and unsubscribe calls.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.BigChartFiveDayScaleAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.BigChartKScaleAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.BigChartOneDayScaleAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.MLineBigChartKScaleAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.TimeSharingBean;
import com.valbetor.quolib.utils.ChartType;
import com.valbetor.android.valbetor.main.market.quotation.root.common.SubChartType;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.CandleLine;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.CrossLine;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Histogram;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.MacdHistogram;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.views.SimpleQuotationChartView;
import com.valbetor.android.valbetor.main.market.quotation.root.managers.StockBigChartManager;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.network.ADFSocketUtil;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.ArithmeticUtil;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the sink for both the chart's cross-line gestures and every data callback from
 * StockBigChartManager, so all chart drawing and header updates happen in this class.
 */
public class StockBigChartActivity extends BaseActivity implements CrossLine.OnCrossLineMoveListener, StockBigChartManager.OnBigChartDataUpdateListener {

    //行情图View
    private SimpleQuotationChartView chartView = null;
    //关闭按钮
    private ImageView closeButton = null;

    private Calendar calendar = Calendar.getInstance();

    /**
     * Guards subscribeQuote against posting twice. It is set to true as soon as a subscribe
     * request is sent, and set back to false when that request fails or when unsubscribeQuote
     * runs.
     */
    private boolean subscribed = false;

    //切换行情图和文字显示
    private ViewSwitcher chartSwitcher = null;

    //5档数据显示View
    private LinearLayout fiveDataLayout = null;
    private TextView sellPrice5 = null;
    private TextView sellPrice4 = null;
    private TextView sellPrice3 = null;
    private TextView sellPrice2 = null;
    private TextView sellPrice1 = null;
    private TextView buyPrice1 = null;
    private TextView buyPrice2 = null;
    private TextView buyPrice3 = null;
    private TextView buyPrice4 = null;
    private TextView buyPrice5 = null;
    private TextView sellTurnover1 = null;
    private TextView sellTurnover2 = null;
    private TextView sellTurnover3 = null;
    private TextView sellTurnover4 = null;
    private TextView sellTurnover5 = null;
    private TextView buyTurnover1 = null;
    private TextView buyTurnover2 = null;
    private TextView buyTurnover3 = null;
    private TextView buyTurnover4 = null;
    private TextView buyTurnover5 = null;

    //均线数值显示文本
    private LinearLayout maLayout = null;
    private TextView ma5Text = null;
    private TextView ma10Text = null;
    private TextView ma20Text = null;

    //加载提示布局
    private LinearLayout loadingLayout = null;
    private TextView loadingText = null;
    private ProgressBar progressBar = null;
    private ImageView errorIcon = null;

    //分时图标题文本
    private LinearLayout timeSharingTitleLayout = null;
    private TextView timeSharingTimeText = null;
    private TextView timeSharingPriceText = null;
    private TextView timeSharingChangePercentText = null;
    private TextView timeSharingChangeText = null;
    private TextView timeSharingDealText = null;
    private TextView timeSharingAverageText = null;

    //K文本
    private LinearLayout kTitleLayout = null;
    private TextView kDateText = null;
    private TextView kHighText = null;
    private TextView kLowText = null;
    private TextView kCloseText = null;
    private TextView kOpenText = null;
    private TextView kChangePercentText = null;

    //标题相关
    private TextView stockNameText = null;
    private TextView stockCodeText = null;
    private TextView nowPriceText = null;
    private TextView changeText = null;
    private TextView changePercentText = null;
    private TextView timeValueText = null;

    private TextView timeHintText = null;

    //控制栏TextView
    private LinearLayout ctrlLayout = null;
    private TextView noFqText = null;
    private TextView frontFqText = null;
    private TextView backFqText = null;
    private TextView volText = null;
    private TextView kdjText = null;
    private TextView macdText = null;
    private TextView rsiText = null;
    private TextView bollText = null;

    //股票基本信息Bean
    private StockBaseBean stockBean = null;

    /**
     * Previous close taken from the latest onQuoteSnapshot. It is the base for change and percent
     * on the intraday (tab 0) cross-line title, and it stays 0.0 until the first snapshot arrives.
     */
    private double previousClose = 0.0;
    private double lastPrice = 0.0;

    //股票对应的大图对象
    private StockBigChartManager stockManager = null;

    //图的数据适配器
    private BigChartOneDayScaleAdapter oneDayAdapter = null;
    private BigChartFiveDayScaleAdapter fiveDayAdapter = null;
    private BigChartKScaleAdapter kAdapter = null;

    /**
     * Set by showLoading and cleared by onRequestSuccess/onRequestError. The data callbacks switch
     * the ViewSwitcher to the chart page only while this is false.
     */
    private boolean loading = false;
    /**
     * Adjustment mode sent as the "adjust" request parameter. The three buttons in bindListeners
     * set it to "F", "B" or "N", and updateAdjustColor highlights the matching button.
     */
    private String adjustType = "F";           //除权类型
    /**
     * Sub-chart indicator, one of "vol", "kdj", "macd", "rsi" or "boll". It is sent as the "skill"
     * parameter for K tabs and mapped to request codes 8–12 in loadIndicator.
     */
    private String indicatorType = "vol";    //当前显示指标
    /**
     * Holds the text of the latest bar's moving-average labels, including the "MA5: " style
     * prefix. The cross-line handlers put this text back after they have shown per-candle values
     * in the same views.
     */
    private String ma5Summary = "";         //ma5概要信息
    private String ma10Summary = "";       //ma10概要信息
    private String ma20Summary = "";      //ma20概要信息
    /**
     * Stays -1 until initViews reads the intent extra, and selectTab updates it afterwards. The
     * cross-line branches, the retry click in showLoadError and getMinuteType all read it, not the
     * TabLayout position.
     */
    private int tabIndex = -1;                 //当前类型，分时index=0,五日index=1
    private LinearLayout chartRoot;
    private TabLayout tabLayout;
    /**
     * Scale adapter for the minute K-line tabs (5–9). kAdapter serves the day/week/month tabs.
     */
    private MLineBigChartKScaleAdapter mLineKScaleAdapter;

    /**
     * 启动
     *
     * @param stockBean  股票基本信息
     * @param currentBtn 要跳转到的tag：0-分时，1-五日，2-日K，3-周K，4-月K，5-1分K，6-5分K，7-15分K，8-30分K，9-60分K
     */
    public static void start(Context context, StockBaseBean stockBean, int currentBtn) {
        // The bean is stored as a Serializable extra and initViews reads it back with
        // getSerializableExtra, so StockBaseBean has to stay Serializable. A currentBtn with no
        // matching tab is not selected in the TabLayout.
        Intent intent = new Intent(context, StockBigChartActivity.class);
        intent.putExtra("stock", stockBean);
        intent.putExtra("currentBtnIndex", currentBtn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the activity opens with a fade instead of the default
        // window animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.stock_big_chart_activity);

        // The order matters. initViews reads stockBean from the intent, and initData and the type
        // check below both use it. bindListeners needs the views and tabs, and its click handlers
        // use the stockManager that initData creates. applyPageTheme runs last, after the views
        // exist.
        initViews();
        bindListeners();
        initData();
        applyPageTheme();

        //此类型不显示KDJ、MACD、RSI、BOLL指标
        if (QuotationUtils.hidesKLineIndicators(stockBean.getStkType())) {
            // For these stock types only the volume indicator button stays visible. The
            // indicatorType default of "vol" therefore remains valid for them.
            kdjText.setVisibility(View.GONE);
            macdText.setVisibility(View.GONE);
            rsiText.setVisibility(View.GONE);
            bollText.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定View
     */
    public void initViews() {

        // autoCastFindViewById comes from BaseActivity and returns the view already cast to the
        // field's type.
        chartView = autoCastFindViewById(R.id.stock_big_charview);
        closeButton = autoCastFindViewById(R.id.stock_big_chart_close);

        chartRoot = autoCastFindViewById(R.id.chart_root);
        chartSwitcher = autoCastFindViewById(R.id.stock_big_chartview_switcher);
        fiveDataLayout = autoCastFindViewById(R.id.stock_big_chartview_fivedata_layout);
        sellPrice5 = autoCastFindViewById(R.id.stock_big_chartview_sell_price5);
        sellPrice4 = autoCastFindViewById(R.id.stock_big_chartview_sell_price4);
        sellPrice3 = autoCastFindViewById(R.id.stock_big_chartview_sell_price3);
        sellPrice2 = autoCastFindViewById(R.id.stock_big_chartview_sell_price2);
        sellPrice1 = autoCastFindViewById(R.id.stock_big_chartview_sell_price1);
        buyPrice1 = autoCastFindViewById(R.id.stock_big_chartview_buy_price1);
        buyPrice2 = autoCastFindViewById(R.id.stock_big_chartview_buy_price2);
        buyPrice3 = autoCastFindViewById(R.id.stock_big_chartview_buy_price3);
        buyPrice4 = autoCastFindViewById(R.id.stock_big_chartview_buy_price4);
        buyPrice5 = autoCastFindViewById(R.id.stock_big_chartview_buy_price5);
        sellTurnover1 = autoCastFindViewById(R.id.stock_big_chartview_sell_turnover1);
        sellTurnover2 = autoCastFindViewById(R.id.stock_big_chartview_sell_turnover2);
        sellTurnover3 = autoCastFindViewById(R.id.stock_big_chartview_sell_turnover3);
        sellTurnover4 = autoCastFindViewById(R.id.stock_big_chartview_sell_turnover4);
        sellTurnover5 = autoCastFindViewById(R.id.stock_big_chartview_sell_turnover5);
        buyTurnover1 = autoCastFindViewById(R.id.stock_big_chartview_buy_turnover1);
        buyTurnover2 = autoCastFindViewById(R.id.stock_big_chartview_buy_turnover2);
        buyTurnover3 = autoCastFindViewById(R.id.stock_big_chartview_buy_turnover3);
        buyTurnover4 = autoCastFindViewById(R.id.stock_big_chartview_buy_turnover4);
        buyTurnover5 = autoCastFindViewById(R.id.stock_big_chartview_buy_turnover5);

        //均线文字
        maLayout = autoCastFindViewById(R.id.stock_big_chart_malayout);
        ma5Text = autoCastFindViewById(R.id.stock_big_chart_ma5);
        ma10Text = autoCastFindViewById(R.id.stock_big_chart_ma10);
        ma20Text = autoCastFindViewById(R.id.stock_big_chart_ma20);

        //加载提示布局
        loadingLayout = autoCastFindViewById(R.id.stock_big_chartview_loadinglayout);
        loadingText = autoCastFindViewById(R.id.stock_big_chartview_loading);
        progressBar = autoCastFindViewById(R.id.stock_big_chartview_progressbar);
        errorIcon = autoCastFindViewById(R.id.stock_big_chartview_erroricon);

        stockNameText = autoCastFindViewById(R.id.stock_big_chart_stockname);
        stockCodeText = autoCastFindViewById(R.id.stock_big_chart_stockcode);
        nowPriceText = autoCastFindViewById(R.id.stock_big_chart_nowprice);
        changeText = autoCastFindViewById(R.id.stock_big_chart_change);
        changePercentText = autoCastFindViewById(R.id.stock_big_chart_changepercent);
        timeValueText = autoCastFindViewById(R.id.stock_big_chart_timevalue);

        timeHintText = autoCastFindViewById(R.id.time_hint);

        //控制栏TextView
        ctrlLayout = autoCastFindViewById(R.id.stock_big_chart_ctrl_layout);
        noFqText = autoCastFindViewById(R.id.stock_big_chart_no_fq);
        frontFqText = autoCastFindViewById(R.id.stock_big_chart_front_fq);
        backFqText = autoCastFindViewById(R.id.stock_big_chart_back_fq);
        volText = autoCastFindViewById(R.id.stock_big_chart_vol);
        kdjText = autoCastFindViewById(R.id.stock_big_chart_kdj);
        macdText = autoCastFindViewById(R.id.stock_big_chart_macd);
        rsiText = autoCastFindViewById(R.id.stock_big_chart_rsi);
        bollText = autoCastFindViewById(R.id.stock_big_chart_boll);

        //分时图标题文本
        timeSharingTitleLayout = autoCastFindViewById(R.id.stock_big_chart_title_timesharing);
        timeSharingTimeText = autoCastFindViewById(R.id.stock_big_chart_title_timesharing_time);
        timeSharingPriceText = autoCastFindViewById(R.id.stock_big_chart_title_timesharing_price);
        timeSharingChangePercentText = autoCastFindViewById(R.id.stock_big_chart_title_timesharing_changepercent);
        timeSharingChangeText = autoCastFindViewById(R.id.stock_big_chart_title_timesharing_change);
        timeSharingDealText = autoCastFindViewById(R.id.stock_big_chart_title_timesharing_deal);
        timeSharingAverageText = autoCastFindViewById(R.id.stock_big_chart_title_timesharing_average);

        //K文本
        kTitleLayout = autoCastFindViewById(R.id.stock_big_chart_title_k);
        kDateText = autoCastFindViewById(R.id.stock_big_chart_title_k_date);
        kHighText = autoCastFindViewById(R.id.stock_big_chart_title_k_hight);
        kLowText = autoCastFindViewById(R.id.stock_big_chart_title_k_low);
        kCloseText = autoCastFindViewById(R.id.stock_big_chart_title_k_close);
        kOpenText = autoCastFindViewById(R.id.stock_big_chart_title_k_change);
        kChangePercentText = autoCastFindViewById(R.id.stock_big_chart_title_k_changepercent);

        tabLayout = autoCastFindViewById(R.id.stock_detail_tab);
        // These five tabs exist for every stock, at positions 0–4, which match the tab numbers in
        // start's javadoc. They are added, and the one at tabIndex is selected below, before
        // bindListeners registers OnTabSelectedListener. No request fires here, so the first load
        // comes from the selectTab(tabIndex) call in initData.
        tabLayout.addTab(tabLayout.newTab().setText("分时"), true);
        tabLayout.addTab(tabLayout.newTab().setText("五日"), false);
        tabLayout.addTab(tabLayout.newTab().setText("日K"), false);
        tabLayout.addTab(tabLayout.newTab().setText("周K"), false);
        tabLayout.addTab(tabLayout.newTab().setText("月K"), false);
        // A click on the TabLayout view itself reloads whatever tab is currently selected.
        tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = tabLayout.getSelectedTabPosition();
                selectTab(position);
            }
        });
        // The "stock" extra must be present, because getStkType is called on the bean right below.
        stockBean = (StockBaseBean) getIntent().getSerializableExtra("stock");
        tabIndex = getIntent().getIntExtra("currentBtnIndex", 0);
        // The five minute tabs, at positions 5–9, are added only when the stock type supports
        // minute charts or intraday K-lines. Without them, getTabAt returns null for indexes 5–9.
        if (QuotationUtils.supportsMinuteChart(stockBean.getStkType()) || QuotationUtils.supportsIntradayKLine(stockBean.getStkType())) {
            tabLayout.addTab(tabLayout.newTab().setText("1分"), false);
            tabLayout.addTab(tabLayout.newTab().setText("5分"), false);
            tabLayout.addTab(tabLayout.newTab().setText("15分"), false);
            tabLayout.addTab(tabLayout.newTab().setText("30分"), false);
            tabLayout.addTab(tabLayout.newTab().setText("60分"), false);
        }
        // If no tab matches, the TabLayout keeps tab 0 selected, but tabIndex keeps the requested
        // value, and initData passes that value to selectTab.
        if (tabLayout.getTabAt(tabIndex) != null) {
            tabLayout.getTabAt(tabIndex).select();
        }
    }

    /**
     * Shows page 0 of the switcher (the loading panel) with the spinner and without the error
     * icon. It also sets loading so that callbacks do not flip to the chart early.
     */
    private void showLoading() {
        loading = true;

        loadingText.setText(getString(R.string.quotation_loading));

        progressBar.setVisibility(View.VISIBLE);
        errorIcon.setVisibility(View.GONE);

        chartSwitcher.setDisplayedChild(0);
    }

    /**
     * Reuses page 0 as an error panel, and the loading text becomes a retry button.
     */
    private void showLoadError() {
        loadingText.setText(getString(R.string.quotation_loaderror));

        progressBar.setVisibility(View.GONE);
        errorIcon.setVisibility(View.VISIBLE);

        chartSwitcher.setDisplayedChild(0);

        loadingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minute tabs (5–9) retry only the data request, because the view setup from
                // showMinuteChart is already in place. Every other tab runs the full selectTab for
                // the selected position, so its view setup runs again too.
                switch (tabIndex) {
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        requestMinuteData();
                        break;
                    default:
                        int position = tabLayout.getSelectedTabPosition();
                        selectTab(position);
                        break;
                }
            }
        });
    }

    private void showChart() {
        // Page 1 of the ViewSwitcher holds the chart. Page 0 is the loading/error panel.
        chartSwitcher.setDisplayedChild(1);
    }

    /**
     * 绑定点击监听器之类
     */
    public void bindListeners() {

        //关闭
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //后复权
        backFqText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each adjustment button stores the mode, passes it to the manager, and reloads
                // the current tab. The reload puts the new "adjust" value into the request and
                // re-highlights the buttons through updateAdjustColor.
                adjustType = "B";
                stockManager.setAdjustType(adjustType);
                int position = tabLayout.getSelectedTabPosition();
                selectTab(position);
            }
        });

        //不复权
        noFqText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustType = "N";
                stockManager.setAdjustType(adjustType);
                int position = tabLayout.getSelectedTabPosition();
                selectTab(position);
            }
        });

        //前复权
        frontFqText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustType = "F";
                stockManager.setAdjustType(adjustType);
                int position = tabLayout.getSelectedTabPosition();
                selectTab(position);
            }
        });

        //成交量
        volText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indicator buttons do not reload the main chart. loadIndicator requests only the
                // sub-chart data for the chosen indicator.
                indicatorType = "vol";

                loadIndicator();
            }
        });

        //KDJ
        kdjText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indicatorType = "kdj";

                loadIndicator();
            }
        });

        //MACD
        macdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indicatorType = "macd";

                loadIndicator();
            }
        });

        //RSI
        rsiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indicatorType = "rsi";

                loadIndicator();
            }
        });

        //BOLL
        bollText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indicatorType = "boll";

                loadIndicator();
            }
        });

        // Only onTabSelected does anything. Tapping the tab that is already selected triggers no
        // reload through this listener.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        });
    }

    private void loadIndicator() {
        // The sub-chart is cleared first, so it stays empty until the indicator's callback
        // delivers new data. The same happens when the switch matches nothing and no request is
        // sent.
        chartView.resetSubChart();

        //更改显示状态
        updateIndicatorColor(indicatorType);

        // This request carries only "adjust", not "skill", and the indicator is chosen by the
        // request code. For example, "macd" sends code 10, and the result is drawn by the
        // onMacdUpdate/onKdjUpdate/onRsiUpdate/onBollUpdate/onVolumeUpdate callbacks below.
        JSONObject jObj = new JSONObject();

        ReqParamUtils.putParam(jObj, "adjust", adjustType);

        switch (indicatorType) {
            case "kdj":
                stockManager.requestChartData(8, jObj);
                break;
            case "vol":
                stockManager.requestChartData(9, jObj);
                break;
            case "macd":
                stockManager.requestChartData(10, jObj);
                break;
            case "rsi":
                stockManager.requestChartData(11, jObj);
                break;
            case "boll":
                stockManager.requestChartData(12, jObj);
                break;
            default:
                break;
        }
    }

    private void updateAdjustColor(String adjustType) {
        // All three buttons are reset to gray before one is highlighted. A value other than "B",
        // "N" or "F" leaves all of them gray.
        backFqText.setTextColor(getResources().getColor(R.color.tiny_gray));
        noFqText.setTextColor(getResources().getColor(R.color.tiny_gray));
        frontFqText.setTextColor(getResources().getColor(R.color.tiny_gray));

        switch (adjustType) {
            case "B":
                backFqText.setTextColor(getResources().getColor(R.color.quotation_focuse_blue));
                break;
            case "N":
                noFqText.setTextColor(getResources().getColor(R.color.quotation_focuse_blue));
                break;
            case "F":
                frontFqText.setTextColor(getResources().getColor(R.color.quotation_focuse_blue));
                break;
            default:
                break;
        }
    }

    private void updateIndicatorColor(String indicatorType) {
        // Same reset-then-highlight pattern as updateAdjustColor. An unknown indicatorType leaves
        // all five buttons gray.
        volText.setTextColor(getResources().getColor(R.color.tiny_gray));
        kdjText.setTextColor(getResources().getColor(R.color.tiny_gray));
        macdText.setTextColor(getResources().getColor(R.color.tiny_gray));
        rsiText.setTextColor(getResources().getColor(R.color.tiny_gray));
        bollText.setTextColor(getResources().getColor(R.color.tiny_gray));

        switch (indicatorType) {
            case "vol":
                volText.setTextColor(getResources().getColor(R.color.quotation_focuse_blue));
                break;
            case "kdj":
                kdjText.setTextColor(getResources().getColor(R.color.quotation_focuse_blue));
                break;
            case "macd":
                macdText.setTextColor(getResources().getColor(R.color.quotation_focuse_blue));
                break;
            case "rsi":
                rsiText.setTextColor(getResources().getColor(R.color.quotation_focuse_blue));
                break;
            case "boll":
                bollText.setTextColor(getResources().getColor(R.color.quotation_focuse_blue));
                break;
            default:
                break;
        }
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // The manager is bound to this activity and the stock bean. The two K-line adapters also
        // take the manager, unlike the one-day and five-day adapters, which get only the stock
        // type.
        stockManager = new StockBigChartManager(this, stockBean);

        oneDayAdapter = new BigChartOneDayScaleAdapter(stockBean.getStkType());
        fiveDayAdapter = new BigChartFiveDayScaleAdapter(stockBean.getStkType());
        kAdapter = new BigChartKScaleAdapter(stockBean.getStkType(), stockManager);
        mLineKScaleAdapter = new MLineBigChartKScaleAdapter(stockBean.getStkType(), stockManager);

        //设置数据更新监听
        stockManager.setDataUpdateListener(this);

        // Five horizontal grid lines on the main chart and two on the sub-chart. These counts are
        // not changed anywhere else in this class, while the vertical line count is set per tab in
        // the callbacks.
        chartView.setMainLatitudeNum(5);
        chartView.setSubLatitudeNum(2);
        chartView.setToucheAble(true);
        chartView.setMoveZoomAble(true);
        chartView.setOnCrossLineMoveListener(this);

        stockNameText.setText(stockBean.getStkName());
        stockCodeText.setText(stockBean.getStkCode());

        // Performs the initial load for the tab given to start, because the tab selections in
        // initViews happened before the selection listener existed.
        selectTab(tabIndex);

        // Request code 7 is sent once per creation with no parameters, whatever the tab.
        stockManager.requestChartData(7, null);
    }

    private void selectTab(int pos) {
        switch (pos) {
            case 0:
                // Intraday and five-day tabs turn off move/zoom, hide the indicator controls and
                // the five-level panel, and make the MA row INVISIBLE (it keeps its space) instead
                // of GONE.
                showLoading();
                chartView.refreshChart();
                if (chartView.isMoveZoomAble()) {
                    chartView.setMoveZoomAble(false);
                }

                fiveDataLayout.setVisibility(View.GONE);
                ctrlLayout.setVisibility(View.GONE);
                maLayout.setVisibility(View.INVISIBLE);

                stockManager.requestChartData(1, null);

                // The chart type depends on the market. For HK stocks, an asset status of "11" or
                // "12" selects ANPAN_ONE_DAY instead of HK_ONE_DAY. US uses US_ONE_DAY, and every
                // other market uses ONE_DAY.
                if (EMarketType.HK.toString().equals(stockBean.getStkMarket())) {
                    if ("11".equals(stockBean.getAssetStatus()) || "12".equals(stockBean.getAssetStatus())) {
                        chartView.setGlobalChartType(ChartType.ANPAN_ONE_DAY);
                    } else {
                        chartView.setGlobalChartType(ChartType.HK_ONE_DAY);
                    }
                } else if (EMarketType.US.toString().equals(stockBean.getStkMarket())) {
                    chartView.setGlobalChartType(ChartType.US_ONE_DAY);
                } else {
                    chartView.setGlobalChartType(ChartType.ONE_DAY);
                }
                tabIndex = 0;
                break;
            case 1:
                showLoading();
                chartView.refreshChart();
                if (chartView.isMoveZoomAble()) {
                    chartView.setMoveZoomAble(false);
                }

                fiveDataLayout.setVisibility(View.GONE);
                ctrlLayout.setVisibility(View.GONE);
                maLayout.setVisibility(View.INVISIBLE);

                stockManager.requestChartData(2, null);

                if (EMarketType.HK.toString().equals(stockBean.getStkMarket())) {
                    chartView.setGlobalChartType(ChartType.HK_FIVE_DAY);
                } else if (EMarketType.US.toString().equals(stockBean.getStkMarket())) {
                    chartView.setGlobalChartType(ChartType.US_FIVE_DAY);
                } else {
                    chartView.setGlobalChartType(ChartType.FIVE_DAY);
                }
                tabIndex = 1;
                break;
            case 2: {
                showLoading();
                // Day, week and month K tabs use resetSubChart instead of refreshChart, turn
                // move/zoom back on, and show the control bar and MA row.
                chartView.resetSubChart();
                if (!chartView.isMoveZoomAble()) {
                    chartView.setMoveZoomAble(true);
                }

                updateAdjustColor(adjustType);

                fiveDataLayout.setVisibility(View.GONE);
                ctrlLayout.setVisibility(View.VISIBLE);
                maLayout.setVisibility(View.VISIBLE);

                // K-line requests carry both the current adjust mode and the indicator, so a
                // single request loads the candles and the sub-chart the user last chose.
                JSONObject jsonObj = new JSONObject();

                ReqParamUtils.putParam(jsonObj, "adjust", adjustType);
                ReqParamUtils.putParam(jsonObj, "skill", indicatorType);

                stockManager.requestChartData(3, jsonObj);

                chartView.setGlobalChartType(ChartType.K_DAY_BIG);
                tabIndex = 2;

                updateIndicatorColor(indicatorType);
                break;
            }
            case 3: {
                showLoading();
                chartView.resetSubChart();
                if (!chartView.isMoveZoomAble()) {
                    chartView.setMoveZoomAble(true);
                }

                updateAdjustColor(adjustType);

                fiveDataLayout.setVisibility(View.GONE);
                ctrlLayout.setVisibility(View.VISIBLE);

                maLayout.setVisibility(View.VISIBLE);

                JSONObject jsonObj = new JSONObject();

                ReqParamUtils.putParam(jsonObj, "adjust", adjustType);
                ReqParamUtils.putParam(jsonObj, "skill", indicatorType);

                stockManager.requestChartData(4, jsonObj);

                chartView.setGlobalChartType(ChartType.K_WEEK_BIG);
                tabIndex = 3;

                updateIndicatorColor(indicatorType);
                break;
            }
            case 4: {
                showLoading();
                chartView.resetSubChart();
                if (!chartView.isMoveZoomAble()) {
                    chartView.setMoveZoomAble(true);
                }

                updateAdjustColor(adjustType);

                fiveDataLayout.setVisibility(View.GONE);
                ctrlLayout.setVisibility(View.VISIBLE);
                maLayout.setVisibility(View.VISIBLE);

                JSONObject jsonObj = new JSONObject();

                ReqParamUtils.putParam(jsonObj, "adjust", adjustType);
                ReqParamUtils.putParam(jsonObj, "skill", indicatorType);

                stockManager.requestChartData(5, jsonObj);

                chartView.setGlobalChartType(ChartType.K_MONTH_BIG);
                tabIndex = 4;

                updateIndicatorColor(indicatorType);
                break;
            }
            case 5: {
                // tabIndex must be set before requestMinuteData. That method writes tabIndex into
                // the request's "type" field and uses it through getMinuteType to pick the socket
                // subscription.
                tabIndex = 5;
                showLoading();
                showMinuteChart();
                requestMinuteData();
                break;
            }
            case 6: {
                tabIndex = 6;
                showLoading();
                showMinuteChart();
                requestMinuteData();
                break;
            }
            case 7: {
                tabIndex = 7;
                showLoading();
                showMinuteChart();
                requestMinuteData();
                break;
            }
            case 8: {
                tabIndex = 8;
                showLoading();
                showMinuteChart();
                requestMinuteData();
                break;
            }
            case 9: {
                tabIndex = 9;
                showLoading();
                showMinuteChart();
                requestMinuteData();
                break;
            }
            // An unknown position, including -1 from getSelectedTabPosition when no tab is
            // selected, changes nothing, and tabIndex keeps its previous value.
            default:
                break;
        }
    }

    private void showMinuteChart() {
        // Same view setup as the day/week/month tabs, but with the minute-line chart type. The
        // minute tab callbacks pair this with mLineKScaleAdapter.
        chartView.resetSubChart();
        if (!chartView.isMoveZoomAble()) {
            chartView.setMoveZoomAble(true);
        }

        updateAdjustColor(adjustType);
        fiveDataLayout.setVisibility(View.GONE);
        ctrlLayout.setVisibility(View.VISIBLE);
        maLayout.setVisibility(View.VISIBLE);
        chartView.setGlobalChartType(ChartType.K_MIN_LINE_BIG);
        updateIndicatorColor(indicatorType);
    }

    private void requestMinuteData() {
        // Resets the text because the retry click in showLoadError calls this method directly,
        // without going through showLoading.
        loadingText.setText(getString(R.string.quotation_loading));

        JSONObject jsonObj = new JSONObject();
        try {
            // The minute request sends the tab index itself (5–9) as "type", with the indicator
            // and adjust mode. If building the JSON throws, the method returns before both the
            // request and the socket subscription.
            jsonObj.put("type", tabIndex);
            jsonObj.put("skill", indicatorType);
            jsonObj.put("adjust", adjustType);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Request code 13 fetches minute K data. The subscription that follows requests live
        // pushes for the same asset, and those pushes arrive in onRealtimeKline.
        stockManager.requestChartData(13, jsonObj);

        subscribeAsset(this, stockBean.getAssetId(), getMinuteType());
    }

    private int getMinuteType() {
        // Maps tab 5→30, 6→31, 7→32, 8→33 and 9→34. Any other tabIndex falls back to 30.
        int minuteType = 30;
        switch (tabIndex) {
            case 5:
                minuteType = 30;
                break;
            case 6:
                minuteType = 31;
                break;
            case 7:
                minuteType = 32;
                break;
            case 8:
                minuteType = 33;
                break;
            case 9:
                minuteType = 34;
                break;
            default:
                break;
        }

        return minuteType;
    }

    @Override
    public void onFiveDayUpdate(List<String> timeSharingPriceList, List<String> timeSharingAvgPriceList,
                                    List<Histogram.HistogramBean> timeSharingVolList,
                                    List<Long> timeSharingTimeList, String maxPrice,
                                    String minPrice, String maxVol, String preCompareBaseParam) {
        // Draws only while the five-day tab is selected. This check and the loading flag together
        // keep a stale response from taking over the chart.
        if (tabLayout.getSelectedTabPosition() == 1) {
            if (chartSwitcher.getDisplayedChild() != 1 && !loading) {
                showChart();
            }

            // The manager's day-boundary indexes split the five-day line into separate days.
            // onTimeSharingUpdate clears them again with null.
            chartView.setLineBreakList(stockManager.getDayBoundaryIndexes());

            chartView.setLongitudeNum(6);
            chartView.setTimeShareData(timeSharingPriceList, timeSharingAvgPriceList, timeSharingVolList);

            // buildPriceScaleMap returns a "leftscale" list (price labels) and a "rightscale" list
            // (change labels). The left list must be non-empty, because its first and last entries
            // become the top and bottom of the main Y range.
            Map<String, List<String>> scaleMap = stockManager.buildPriceScaleMap(5, maxPrice, minPrice, preCompareBaseParam);
            List<String> leftScaleList = scaleMap.get("leftscale");
            List<String> rightScaleList = scaleMap.get("rightscale");

            fiveDayAdapter.setPriceValues(leftScaleList);
            fiveDayAdapter.setChangeValues(rightScaleList);
            fiveDayAdapter.setTimestamps(timeSharingTimeList);

            chartView.setMainScaleDataAdapter(fiveDayAdapter);

            // The first left-scale entry is the top of the range and the last is the bottom. Each
            // is parsed to float and written back as a string, e.g. "12.50" becomes "12.5". The
            // sub-chart runs from 0 up to maxVol.
            float maxProfitPercent = Float.parseFloat(leftScaleList.get(0));
            float minProfitPercent = Float.parseFloat(leftScaleList.get(leftScaleList.size() - 1));
            chartView.setMainYRange(maxProfitPercent + "", minProfitPercent + "");

            chartView.setSubYRange(maxVol, "0");
        }
    }

    @Override
    public void onTimeSharingUpdate(List<String> timeSharingPriceList, List<String> timeSharingAvgPriceList,
                                    List<Histogram.HistogramBean> timeSharingVolList, String maxPrice, String minPrice,
                                    String maxVol, String preCompareBaseParam) {
        // Same flow as onFiveDayUpdate for the intraday tab, without timestamps on the adapter.
        if (tabLayout.getSelectedTabPosition() == 0) {
            if (chartSwitcher.getDisplayedChild() != 1 && !loading) {
                showChart();
            }

            chartView.setLineBreakList(null);

            // Vertical grid lines by stock type. HK with asset status "11" or "12" gets 4 lines
            // and adapter precision 201, other HK gets 12, types that hide K indicators get 14,
            // and everything else gets 5.
            if (QuotationUtils.isHkType(stockBean.getStkType())) {
                if ("11".equals(stockBean.getAssetStatus()) || "12".equals(stockBean.getAssetStatus())) {
                    chartView.setLongitudeNum(4);
                    oneDayAdapter.setPrecision(201);
                } else {
                    chartView.setLongitudeNum(12);
                }
            } else if (QuotationUtils.hidesKLineIndicators(stockBean.getStkType())) {
                chartView.setLongitudeNum(14);
            } else {
                chartView.setLongitudeNum(5);
            }
            chartView.setTimeShareData(timeSharingPriceList, timeSharingAvgPriceList, timeSharingVolList);

            Map<String, List<String>> scaleMap = stockManager.buildPriceScaleMap(5, maxPrice, minPrice, preCompareBaseParam);
            List<String> leftScaleList = scaleMap.get("leftscale");
            List<String> rightScaleList = scaleMap.get("rightscale");

            oneDayAdapter.setPriceValues(leftScaleList);
            oneDayAdapter.setChangeValues(rightScaleList);

            chartView.setMainScaleDataAdapter(oneDayAdapter);

            float maxProfitPercent = Float.parseFloat(leftScaleList.get(0));
            float minProfitPercent = Float.parseFloat(leftScaleList.get(leftScaleList.size() - 1));
            chartView.setMainYRange(maxProfitPercent + "", minProfitPercent + "");

            chartView.setSubYRange(maxVol, "0");
        }
    }

    @Override
    public void onIndicatorLabels(List<String> sellPriceList, List<String> sellTurnoverList, List<String> buyPriceList,
                                  List<String> buyTurnoverList, String highestPrice, String lowestPrice) {

        // Fills the five-level book. The sell lists run top to bottom, so index 0 goes to the
        // level-5 row and index 4 to level 1, while buy index 0 goes to level 1. Each of the four
        // lists needs at least five entries.
        sellPrice5.setText(NumberUtils.formatPrice(sellPriceList.get(0), stockBean.getStkType()));
        // Each price is colored against highestPrice. lowestPrice goes into colorByChange's fourth
        // argument, where the value "3" forces the even color.
        colorByChange(sellPrice5, sellPriceList.get(0), highestPrice, lowestPrice);
        sellPrice4.setText(NumberUtils.formatPrice(sellPriceList.get(1), stockBean.getStkType()));
        colorByChange(sellPrice4, sellPriceList.get(1), highestPrice, lowestPrice);
        sellPrice3.setText(NumberUtils.formatPrice(sellPriceList.get(2), stockBean.getStkType()));
        colorByChange(sellPrice3, sellPriceList.get(2), highestPrice, lowestPrice);
        sellPrice2.setText(NumberUtils.formatPrice(sellPriceList.get(3), stockBean.getStkType()));
        colorByChange(sellPrice2, sellPriceList.get(3), highestPrice, lowestPrice);
        sellPrice1.setText(NumberUtils.formatPrice(sellPriceList.get(4), stockBean.getStkType()));
        colorByChange(sellPrice1, sellPriceList.get(4), highestPrice, lowestPrice);
        // Turnover on every level is formatted by NumberUtils.formatTurnover with the arguments 0
        // and true.
        sellTurnover5.setText(NumberUtils.formatTurnover(sellTurnoverList.get(0), 0, true));
        sellTurnover4.setText(NumberUtils.formatTurnover(sellTurnoverList.get(1), 0, true));
        sellTurnover3.setText(NumberUtils.formatTurnover(sellTurnoverList.get(2), 0, true));
        sellTurnover2.setText(NumberUtils.formatTurnover(sellTurnoverList.get(3), 0, true));
        sellTurnover1.setText(NumberUtils.formatTurnover(sellTurnoverList.get(4), 0, true));

        buyPrice1.setText(NumberUtils.formatPrice(buyPriceList.get(0), stockBean.getStkType()));
        colorByChange(buyPrice1, buyPriceList.get(0), highestPrice, lowestPrice);
        buyPrice2.setText(NumberUtils.formatPrice(buyPriceList.get(1), stockBean.getStkType()));
        colorByChange(buyPrice2, buyPriceList.get(1), highestPrice, lowestPrice);
        buyPrice3.setText(NumberUtils.formatPrice(buyPriceList.get(2), stockBean.getStkType()));
        colorByChange(buyPrice3, buyPriceList.get(2), highestPrice, lowestPrice);
        buyPrice4.setText(NumberUtils.formatPrice(buyPriceList.get(3), stockBean.getStkType()));
        colorByChange(buyPrice4, buyPriceList.get(3), highestPrice, lowestPrice);
        buyPrice5.setText(NumberUtils.formatPrice(buyPriceList.get(4), stockBean.getStkType()));
        colorByChange(buyPrice5, buyPriceList.get(4), highestPrice, lowestPrice);
        buyTurnover1.setText(NumberUtils.formatTurnover(buyTurnoverList.get(0), 0, true));
        buyTurnover2.setText(NumberUtils.formatTurnover(buyTurnoverList.get(1), 0, true));
        buyTurnover3.setText(NumberUtils.formatTurnover(buyTurnoverList.get(2), 0, true));
        buyTurnover4.setText(NumberUtils.formatTurnover(buyTurnoverList.get(3), 0, true));
        buyTurnover5.setText(NumberUtils.formatTurnover(buyTurnoverList.get(4), 0, true));
    }

    @Override
    public void onDayKlineUpdate(List<CandleLine.CandleLineBean> kList, List<String> ma5List, List<String> ma10List,
                                 List<String> ma20List, List<Long> dateList, String maxPrice, String minPrice) {
        if (tabLayout.getSelectedTabPosition() == 2) {
            if (chartSwitcher.getDisplayedChild() != 1 && !loading) {
                showChart();
            }

            // The MA row shows the last entry of each moving-average list, so the lists must not
            // be empty. The displayed text is then kept as the summary that the cross-line
            // handlers restore.
            String ma5 = ma5List.get(ma5List.size() - 1);
            String ma10 = ma10List.get(ma10List.size() - 1);
            String ma20 = ma20List.get(ma20List.size() - 1);
            ma5Text.setText("MA5: " + NumberUtils.formatNumber(ma5, 3, true));
            ma10Text.setText("MA10: " + NumberUtils.formatNumber(ma10, 3, true));
            ma20Text.setText("MA20: " + NumberUtils.formatNumber(ma20, 3, true));

            ma5Summary = ma5Text.getText() + "";
            ma10Summary = ma10Text.getText() + "";
            ma20Summary = ma20Text.getText() + "";

            chartView.setLongitudeNum(4);
            //为了统一坐标刻度，这里根据最大最小值去取得对应的实际容器中的显示的最大最小值
            Map<String, ?> scaleMap = stockManager.buildPercentScaleMap(5, maxPrice, minPrice);
            List<String> leftScaleList = (List<String>) scaleMap.get("leftscale");
            chartView.setMainScaleDataAdapter(kAdapter);
            chartView.setMainYRange(leftScaleList.get(0), leftScaleList.get(leftScaleList.size() - 1));

            chartView.setKData(kList, ma5List, ma10List, ma20List, null, maxPrice, minPrice);
        }
    }

    @Override
    public void onMinuteKlineUpdate(List<CandleLine.CandleLineBean> kList, List<String> ma5List, List<String> ma10List,
                                  List<String> ma20List, List<Long> dateList, String maxPrice, String minPrice) {
        int position = tabLayout.getSelectedTabPosition();
        // Handles all five minute tabs alike. The interval difference is already in the request
        // sent by requestMinuteData.
        if (position == 5||position == 6||position==7||position == 8||position == 9) {
            if (chartSwitcher.getDisplayedChild() != 1 && !loading) {
                showChart();
            }

            String ma5 = ma5List.get(ma5List.size() - 1);
            String ma10 = ma10List.get(ma10List.size() - 1);
            String ma20 = ma20List.get(ma20List.size() - 1);
            ma5Text.setText("MA5: " + NumberUtils.formatNumber(ma5, 3, true));
            ma10Text.setText("MA10: " + NumberUtils.formatNumber(ma10, 3, true));
            ma20Text.setText("MA20: " + NumberUtils.formatNumber(ma20, 3, true));

            ma5Summary = ma5Text.getText() + "";
            ma10Summary = ma10Text.getText() + "";
            ma20Summary = ma20Text.getText() + "";

            chartView.setLongitudeNum(4);
            //为了统一坐标刻度，这里根据最大最小值去取得对应的实际容器中的显示的最大最小值
            Map<String, ?> scaleMap = stockManager.buildPercentScaleMap(5, maxPrice, minPrice);
            List<String> leftScaleList = (List<String>) scaleMap.get("leftscale");
            chartView.setMainScaleDataAdapter(mLineKScaleAdapter);
            chartView.setMainYRange(leftScaleList.get(0), leftScaleList.get(leftScaleList.size() - 1));

            chartView.setKData(kList, ma5List, ma10List, ma20List, null, maxPrice, minPrice);
        }
    }

    @Override
    public void onRealtimeKline(CandleLine.CandleLineBean candleBean, Histogram.HistogramBean histogramBean,long timeMill) {
        // Applies one live candle from the socket to the minute chart. This works on the list the
        // chart view returns from getKList and passes it back, so the chart's candle count stays
        // the same as before.
        int position = tabLayout.getSelectedTabPosition();
        if (position == 5||position == 6||position==7||position == 8||position == 9) {
            if (chartSwitcher.getDisplayedChild() != 1 && !loading) {
                showChart();
            }

            List<CandleLine.CandleLineBean> kList = chartView.getKList();
            if (kList != null) {
                boolean isNewKLine = true;
                if (kList.size() > 0) {
                    // A pushed candle with a different time from the last one starts a new bar,
                    // and one with the same time replaces the last bar. An empty list counts as a
                    // new bar.
                    isNewKLine = kList.get(kList.size() - 1).getTime() != candleBean.getTime();
                }
                float maxPrice, minPrice, maxVolume;
                if (isNewKLine) {
                    //首尾固定出一个单位
                    kList.add(candleBean);
                    CandleLine.CandleLineBean firstCandleBean = kList.get(0);
                    maxPrice=firstCandleBean.getHigh();
                    minPrice=firstCandleBean.getLow();
                    maxVolume=firstCandleBean.getVolume();
                    kList.remove(0);
                } else {
                    kList.set(kList.size() - 1, candleBean);
                    maxPrice = candleBean.getHigh();
                    minPrice = candleBean.getLow();
                    maxVolume = candleBean.getVolume();
                }
                int pointNum = kList.size();
                // Only the last K_MIN_LINE_BIG.getPointNum() candles decide the range. For
                // example, with 120 candles and a point count of 100, startIndex is 20 and indexes
                // 20–119 are scanned. A shorter list starts at 0.
                int startIndex = pointNum - ChartType.K_MIN_LINE_BIG.getPointNum();
                if (startIndex <= 0) {
                    startIndex = 0;
                }
                for (int i = startIndex; i < pointNum; i++) {
                    CandleLine.CandleLineBean bean = kList.get(i);
                    // The first scanned candle seeds max, min and volume. Later candles raise the
                    // max high, lower the min only for positive lows (so zero or negative lows
                    // never become the floor), and raise the volume when it is at least as large.
                    if(i==startIndex||i==0) {
                        maxPrice=bean.getHigh();
                        minPrice=bean.getLow();
                        maxVolume=bean.getVolume();
                        continue;
                    }
                    if (bean.getHigh() > maxPrice) {
                        maxPrice = bean.getHigh();
                    }
                    if (bean.getLow() < minPrice && bean.getLow() > 0) {
                        minPrice = bean.getLow();
                    }
                    if (!(maxVolume > bean.getVolume())) {
                        maxVolume = bean.getVolume();
                    }
                }

                // If the chart has no volume list, nothing below runs and the chart is not redrawn
                // for this push.
                List<Histogram.HistogramBean> volList = chartView.getVolumeList();
                if (volList != null) {
                    if (isNewKLine) {
                        volList.add(histogramBean);
                        volList.remove(0);
                    } else {
                        volList.set(volList.size() - 1, histogramBean);
                    }

                    List<String> ma5List = chartView.getMa5List();
                    // Moving averages are not recomputed. A new bar repeats the last MA value and
                    // drops the oldest, which keeps every MA list the same length as the candle
                    // list. An updated bar leaves the MA lists untouched.
                    if (isNewKLine&&ma5List!=null) {
                        ma5List.add(ma5List.get(ma5List.size() - 1));
                        ma5List.remove(0);
                    }
                    List<String> ma10List = chartView.getMa10List();
                    if (isNewKLine&&ma10List!=null) {
                        ma10List.add(ma10List.get(ma10List.size() - 1));
                        ma10List.remove(0);
                    }
                    List<String> ma20List = chartView.getMa20List();
                    if (isNewKLine&& ma20List!=null) {
                        ma20List.add(ma20List.get(ma20List.size() - 1));
                        ma20List.remove(0);
                    }

                    // Chooses between a light refresh and a full reset. For example, with 100
                    // candles, a last shown candle of 97 (below 98) calls refreshKData, while 98
                    // or 99 rebuilds the Y scale and calls setKData.
                    if (chartView.getLastShowCandle() <kList.size() - 2) {
                        chartView.refreshKData(kList, ma5List, ma10List, ma20List, volList, maxPrice + "", minPrice + "");
                    } else {
                        chartView.setLongitudeNum(4);
                        //为了统一坐标刻度，这里根据最大最小值去取得对应的实际容器中的显示的最大最小值
                        Map<String, ?> scaleMap = stockManager.buildPercentScaleMap(5, maxPrice + "", minPrice + "");
                        List<String> leftScaleList = (List<String>) scaleMap.get("leftscale");
                        chartView.setMainScaleDataAdapter(mLineKScaleAdapter);
                        chartView.setMainYRange(leftScaleList.get(0), leftScaleList.get(leftScaleList.size() - 1));

                        chartView.setKData(kList, ma5List, ma10List, ma20List, volList, maxPrice + "", minPrice + "");
                        // maxVolume is computed above but appears only in this debug line.
                        Logger.debug("Tim", "timeMill=" + timeMill + ",isNewKLine=" + isNewKLine + ",height=" + candleBean.getHigh() + ",low=" + candleBean.getLow()
                                + ",close=" + candleBean.getClose() + ",turnover=" + histogramBean.getTurnover() + ",maxPrice=" + maxPrice + ",minPrice=" + minPrice
                                + ",maxVolume=" + maxVolume);

                    }
                }
            }
        }
    }

    @Override
    public void onWeekKlineUpdate(List<CandleLine.CandleLineBean> kList, List<String> ma5List, List<String> ma10List,
                                     List<String> ma20List, List<Long> dateList, String maxTurnover, String minTurnover) {
        // Same flow as onDayKlineUpdate for the week tab, except that setKData runs before the
        // scale adapter and Y range are set. The maxTurnover/minTurnover arguments are used as the
        // price range.
        if (tabLayout.getSelectedTabPosition() == 3) {
            if (chartSwitcher.getDisplayedChild() != 1 && !loading) {
                showChart();
            }

            String ma5 = ma5List.get(ma5List.size() - 1);
            String ma10 = ma10List.get(ma10List.size() - 1);
            String ma20 = ma20List.get(ma20List.size() - 1);
            ma5Text.setText("MA5: " + NumberUtils.formatNumber(ma5, 3, true));
            ma10Text.setText("MA10: " + NumberUtils.formatNumber(ma10, 3, true));
            ma20Text.setText("MA20: " + NumberUtils.formatNumber(ma20, 3, true));

            ma5Summary = ma5Text.getText() + "";
            ma10Summary = ma10Text.getText() + "";
            ma20Summary = ma20Text.getText() + "";

            chartView.setLongitudeNum(4);
            chartView.setKData(kList, ma5List, ma10List, ma20List, null, maxTurnover, minTurnover);

            //为了统一坐标刻度，这里根据最大最小值去取得对应的实际容器中的显示的最大最小值
            Map<String, ?> scaleMap = stockManager.buildPercentScaleMap(5, maxTurnover, minTurnover);
            List<String> leftScaleList = (List<String>) scaleMap.get("leftscale");
            chartView.setMainScaleDataAdapter(kAdapter);
            chartView.setMainYRange(leftScaleList.get(0), leftScaleList.get(leftScaleList.size() - 1));
        }
    }

    @Override
    public void onMacdUpdate(List<String> diffList, List<String> deaList, List<MacdHistogram.MacdBean> macdList) {
        // The indicator callbacks do not check the selected tab, so they redraw the sub-chart of
        // whichever tab is showing.
        chartView.refreshChart();
        chartView.setSubChartType(SubChartType.MACD);
        chartView.setMacdData(diffList, deaList, macdList);
    }

    @Override
    public void onBollUpdate(List<CandleLine.CandleLineBean> highList, List<String> bollList, List<String> upperList, List<String> lowerList) {
        chartView.refreshChart();
        chartView.setSubChartType(SubChartType.BOLL);
        // The argument order changes here: the callback supplies the middle line before the upper
        // band, but setBollData takes upper, middle, lower, after the candle list.
        chartView.setBollData(highList, upperList, bollList, lowerList);
    }

    @Override
    public void onRsiUpdate(List<String> rsiList1, List<String> rsiList2, List<String> rsiList3) {
        chartView.refreshChart();
        chartView.setSubChartType(SubChartType.RSI);

        // All three RSI series are merged so that one Y range covers every line.
        List<String> colList = new ArrayList<>();
        colList.addAll(rsiList1);
        colList.addAll(rsiList2);
        colList.addAll(rsiList3);

        if (colList.size() > 0) {
            //增加刻度
            float maxValue = 0f;
            float minValue = 0f;
            for (String val : colList) {
                Float value;
                try {
                    value = Float.parseFloat(val);
                } catch (NumberFormatException e) {
                    continue;
                }
                if (!(minValue < value)) {
                    minValue = value;
                }
                if (!(maxValue > value)) {
                    maxValue = value;
                }
            }
            // The grid helpers get 5 divisions. The lower bound is derived from the
            // already-adjusted upper bound, so the two must be computed in this order.
            float tmpMaxValue = QuotationUtils.getUpperGridValue(maxValue, minValue, 5);
            float tmpMinValue = QuotationUtils.getLowerGridValue(tmpMaxValue, minValue, 5);
            chartView.setSubYRange(tmpMaxValue + "", tmpMinValue + "");

            chartView.setRsiData(rsiList1, rsiList2, rsiList3);
        } else {
            // When all three series are empty, the sub-chart type has still been switched to RSI
            // but gets no data.
            Logger.error("", "rsi data is empty!!");
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Socket listening and the quote subscription follow the visible lifetime and are undone
        // in onPause. stockManager is null-checked, but subscribeQuote still dereferences
        // stockBean.
        if (stockManager != null) {
            stockManager.registerSocketListener();
        }

        subscribeQuote();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clears the "quotation_showing_record" entry in the "sp_data" preferences whenever this
        // screen pauses.
        PreferencesUtils.remove(this, "sp_data", "quotation_showing_record");

        Log.w("ADF_SOCKET", "行情大图保护已撤销");

        if (stockManager != null) {
            stockManager.unregisterSocketListener();
        }

        unsubscribeQuote();
    }

    @Override
    public void onMonthKlineUpdate(List<CandleLine.CandleLineBean> kList, List<String> ma5List, List<String> ma10List,
                                  List<String> ma20List, List<Long> dateList, String maxPrice, String minPrice) {
        // Same flow as onWeekKlineUpdate for the month tab, with setKData called before the scale
        // setup.
        if (tabLayout.getSelectedTabPosition() == 4) {
            if (chartSwitcher.getDisplayedChild() != 1 && !loading) {
                showChart();
            }

            String ma5 = ma5List.get(ma5List.size() - 1);
            String ma10 = ma10List.get(ma10List.size() - 1);
            String ma20 = ma20List.get(ma20List.size() - 1);
            ma5Text.setText("MA5: " + NumberUtils.formatNumber(ma5, 3, true));
            ma10Text.setText("MA10: " + NumberUtils.formatNumber(ma10, 3, true));
            ma20Text.setText("MA20: " + NumberUtils.formatNumber(ma20, 3, true));

            ma5Summary = ma5Text.getText() + "";
            ma10Summary = ma10Text.getText() + "";
            ma20Summary = ma20Text.getText() + "";

            chartView.setLongitudeNum(4);
            chartView.setKData(kList, ma5List, ma10List, ma20List, null, maxPrice, minPrice);

            //为了统一坐标刻度，这里根据最大最小值去取得对应的实际容器中的显示的最大最小值
            Map<String, ?> scaleMap = stockManager.buildPercentScaleMap(5, maxPrice, minPrice);
            List<String> leftScaleList = (List<String>) scaleMap.get("leftscale");
            chartView.setMainScaleDataAdapter(kAdapter);
            chartView.setMainYRange(leftScaleList.get(0), leftScaleList.get(leftScaleList.size() - 1));
        }
    }

    @Override
    public void onQuoteSnapshot(String nowPrice, String change, String changePercent, String time, String totalTurnover, double preClose) {
        // Stored so that intraday cross-line moves can compute change against it.
        previousClose = preClose;

        nowPriceText.setText(NumberUtils.formatPrice(nowPrice, stockBean.getStkType()));
        changeText.setText(NumberUtils.formatChange(change));
        changePercentText.setText(NumberUtils.formatChangePercent(changePercent));
        // time must be a millisecond epoch string. Long.parseLong throws on anything else, and the
        // value is shown as HH:mm in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        timeValueText.setText("  " + sdf.format(new Date(Long.parseLong(time))));

        //根据涨跌幅决定红绿黑
        Double changeNum = JFUtils.toDouble(change);
        if (changeNum > 0) {
            //红色
            nowPriceText.setTextColor(getResources().getColor(R.color.quotation_text_up));
            changeText.setTextColor(getResources().getColor(R.color.quotation_text_up));
            changePercentText.setTextColor(getResources().getColor(R.color.quotation_text_up));
        } else if (changeNum < 0) {
            //绿色
            nowPriceText.setTextColor(getResources().getColor(R.color.quotation_text_down));
            changeText.setTextColor(getResources().getColor(R.color.quotation_text_down));
            changePercentText.setTextColor(getResources().getColor(R.color.quotation_text_down));
        } else {
            //黑色
            nowPriceText.setTextColor(getResources().getColor(R.color.quotation_text_even));
            changeText.setTextColor(getResources().getColor(R.color.quotation_text_even));
            changePercentText.setTextColor(getResources().getColor(R.color.quotation_text_even));
        }
    }

    @Override
    public void onKdjUpdate(List<String> kList, List<String> dList, List<String> jList) {
        // Same range logic as onRsiUpdate, applied to the K, D and J series.
        chartView.refreshChart();
        chartView.setSubChartType(SubChartType.KDJ);

        List<String> colList = new ArrayList<>();
        colList.addAll(kList);
        colList.addAll(dList);
        colList.addAll(jList);

        if (colList.size() > 0) {
            //增加刻度
            float maxValue = 0f;
            float minValue = 0f;
            for (String val : colList) {
                Float value;
                try {
                    value = Float.parseFloat(val);
                } catch (NumberFormatException e) {
                    continue;
                }
                if (!(minValue < value)) {
                    minValue = value;
                }
                if (!(maxValue > value)) {
                    maxValue = value;
                }
            }
            float tmpMaxValue = QuotationUtils.getUpperGridValue(maxValue, minValue, 5);
            float tmpMinValue = QuotationUtils.getLowerGridValue(tmpMaxValue, minValue, 5);
            chartView.setSubYRange(tmpMaxValue + "", tmpMinValue + "");

            chartView.setKdjData(kList, dList, jList);
        } else {
            Logger.error("", "kdj data is empty!!");
        }
    }

    @Override
    public void onVolumeUpdate(List<Histogram.HistogramBean> volList, String maxVol) {
        // Unlike the other indicator callbacks, this one sets the data and the 0-to-maxVol range
        // first and calls refreshChart last.
        chartView.setSubChartType(SubChartType.VOL);
        chartView.setKTurnoverData(volList);
        chartView.setSubYRange(maxVol, "0");

        chartView.refreshChart();
    }

    /**
     * 根据数值的大小取得对应的颜色
     *
     * @param targetTv 目标TextView
     * @param target   目标字符串
     * @param base     基础字符串（用于比较）
     */
    private void colorByChange(TextView targetTv, String target, String base, String preClose) {
        // Returns without changing the color when the view is null or either number string is
        // empty.
        if (targetTv != null && !TextUtils.isEmpty(target) && !TextUtils.isEmpty(base)) {
            int red = getResources().getColor(R.color.quotation_text_up);
            int green = getResources().getColor(R.color.quotation_text_down);
            int black = getResources().getColor(R.color.quotation_text_even);
            try {
                double targetNum = JFUtils.toDouble(target);
                double baseNum = JFUtils.toDouble(base);
                // The fourth argument "3" (compared case-insensitively) forces the even color.
                // Otherwise target is compared with base, e.g. 10.2 against 10.0 gives the up
                // color, and a target of exactly 0 is reset to even whatever the comparison gave.
                // If parsing throws NumberFormatException, the previous color stays.
                if (!"3".equalsIgnoreCase(preClose)) {
                    //大于基准显示红色，小于基准显示绿色，等于基准显示黑色
                    if (targetNum > baseNum) {
                        targetTv.setTextColor(red);
                    } else if (targetNum < baseNum) {
                        targetTv.setTextColor(green);
                    } else {
                        targetTv.setTextColor(black);
                    }

                    if (targetNum == 0) {
                        targetTv.setTextColor(black);
                    }
                } else {
                    targetTv.setTextColor(black);
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public void subscribeAsset(Activity context, String assetId, int type) {
        // Subscribes one asset to one function id over two channels: the socket subscription and
        // an HTTP call to the subscribe endpoint. Both HTTP callbacks are empty, so the outcome
        // does not change any state here.
        JSONObject jObj = new JSONObject();
        JSONArray assetArray = new JSONArray();
        assetArray.put(assetId);

        //参数赋值
        ReqParamUtils.putParam(jObj, "assetIds", assetArray);
        ReqParamUtils.putParam(jObj, "chnId", ADFSocketUtil.getInstance(context).getChannelId());
        ReqParamUtils.putParam(jObj, "funIds", type);

        JFApplication.getApplication().addSelfUpIdToParam(jObj);

        // buildRequestParams returns the object that is actually posted, so its result replaces
        // jObj after the channel and self id have been added.
        jObj = ReqParamUtils.buildRequestParams(jObj);

        ADFSocketUtil.getInstance(context).subscribe(type + "", assetArray, context);
        HttpUtils.post(context, APIConfig.getMarketUrl("/mktinfo_api/subscribe"), jObj, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onFailure(int errorCode, String msg, JSONObject response) {
            }
        });

        // Called after subscribing so the application can check the socket connection that will
        // carry the pushes.
        JFApplication.getApplication().checkSocketConnetion();
    }

    private void subscribeQuote() {
        // Subscribes the quote functions "9,4" for the stock's asset id. Because subscribed is set
        // right after the post, repeated resumes do not subscribe again while a request is
        // pending. A failure clears the flag so the next resume tries again.
        if (!subscribed) {
            JSONObject jObj = new JSONObject();
            JSONArray assetArray = new JSONArray();
            assetArray.put(stockBean.getAssetId());

            //参数赋值
            ReqParamUtils.putParam(jObj, "assetIds", assetArray);
            ReqParamUtils.putParam(jObj, "chnId", ADFSocketUtil.getInstance(this).getChannelId());
            ReqParamUtils.putParam(jObj, "funIds", "9,4");
            JFApplication.getApplication().addSelfUpIdToParam(jObj);
            jObj = ReqParamUtils.buildRequestParams(jObj);

            ADFSocketUtil.getInstance(this).subscribe("9,4", assetArray, this);

            HttpUtils.post(this, APIConfig.getMarketUrl("/mktinfo_api/subscribe"), jObj, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    subscribed = true;
                }

                @Override
                public void onFailure(int errorCode, String msg, JSONObject response) {
                    subscribed = false;
                }
            });

            subscribed = true;

            JFApplication.getApplication().checkSocketConnetion();
        }
    }

    private void unsubscribeQuote() {
        JSONObject jObj = new JSONObject();
        JSONArray assetArray = new JSONArray();
        // The unsubscribe asset id is built from code and market joined with a dot, e.g. "700" and
        // "HK" give "700.HK", instead of using getAssetId.
        assetArray.put(stockBean.getStkCode() + "." + stockBean.getStkMarket());

        //参数赋值
        ReqParamUtils.putParam(jObj, "assetIds", assetArray);
        ReqParamUtils.putParam(jObj, "chnId", ADFSocketUtil.getInstance(this).getChannelId());
        ReqParamUtils.putParam(jObj, "funIds", "9,4");
        // Only the HTTP unsubscribe is sent. The flag is cleared at once, but a failed request
        // sets it back to true, and subscribeQuote then does nothing on the next resume.
        ReqParamUtils.putParam(jObj, "type", "P");

        JFApplication.getApplication().addSelfUpIdToParam(jObj);
        jObj = ReqParamUtils.buildRequestParams(jObj);

        HttpUtils.post(this, APIConfig.getMarketUrl("/mktinfo_api/unsubscribe"), jObj, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                subscribed = false;
            }

            @Override
            public void onFailure(int errorCode, String msg, JSONObject response) {
                subscribed = true;
            }
        });

        subscribed = false;
    }

    @Override
    public void onRequestSuccess(int reqId, String msgId, Object... args) {
        // reqId is ignored, so any successful request clears loading, and any failed request
        // replaces the chart with the error panel.
        loading = false;
    }

    @Override
    public void onRequestError(int reqId, String msgId, Object errorInfo) {
        loading = false;

        showLoadError();
    }

    @Override
    public void onCrossLineStart(int x, int y, float downRawX, float downRawY) {

    }

    @Override
    public void onCrossLineMove(int x, int y, float moveRawX, float moveRawY) {
        // The tabs are hidden during a drag. INVISIBLE keeps their space so the layout does not
        // jump, and they come back when the drag ends or no candle is found.
        if (tabLayout.getVisibility() == View.VISIBLE) {
            tabLayout.setVisibility(View.INVISIBLE);
            tabLayout.setClickable(false);
        }
        if (tabIndex == 0 || tabIndex == 1) {
            double preClosePrice = 0;
            // The intraday tab uses the snapshot's previous close, and the five-day tab asks the
            // manager for yesterday's close.
            if (tabIndex == 0) {
                preClosePrice = previousClose;
            } else if (tabIndex == 1) {
                preClosePrice = stockManager.getYesterdayClosePrice();
            }
            if (timeSharingTitleLayout.getVisibility() == View.INVISIBLE) {
                timeSharingTitleLayout.setVisibility(View.VISIBLE);
            }

            TimeSharingBean bean = stockManager.getTimeSharingBean(x);
            if (bean != null) {
                timeSharingTimeText.setText(DateTimeUtils.formatTime(bean.getTimeMillis(), "HH:mm"));
                timeSharingPriceText.setText(NumberUtils.formatPrice(bean.getPrice(), stockBean.getStkType()));
                // For example, a price of 10.5 against a base of 10.0 gives a percent of 0.05 and
                // a change of 0.5, and both are then formatted by NumberUtils.
                double percent = (Float.parseFloat(bean.getPrice()) - preClosePrice) / preClosePrice;
                timeSharingChangePercentText.setText(NumberUtils.formatPercent(percent));
                double change = Float.parseFloat(bean.getPrice()) - preClosePrice;
                timeSharingChangeText.setText(NumberUtils.formatChangeValue(change));
                timeSharingDealText.setText(NumberUtils.formatDealVolume(bean.getVolume()));
                timeSharingAverageText.setText(NumberUtils.formatPrice(bean.getAvgPrice(), stockBean.getStkType()));

                //根据涨跌幅决定红绿黑
                Double changeNum = JFUtils.toDouble(timeSharingChangeText.getText() + "");
                if (changeNum > 0) {
                    //红色
                    timeSharingPriceText.setTextColor(getResources().getColor(R.color.quotation_text_up));
                    timeSharingChangeText.setTextColor(getResources().getColor(R.color.quotation_text_up));
                    timeSharingChangePercentText.setTextColor(getResources().getColor(R.color.quotation_text_up));
                } else if (changeNum < 0) {
                    //绿色
                    timeSharingPriceText.setTextColor(getResources().getColor(R.color.quotation_text_down));
                    timeSharingChangeText.setTextColor(getResources().getColor(R.color.quotation_text_down));
                    timeSharingChangePercentText.setTextColor(getResources().getColor(R.color.quotation_text_down));
                } else {
                    //黑色
                    timeSharingPriceText.setTextColor(getResources().getColor(R.color.title_black));
                    timeSharingChangeText.setTextColor(getResources().getColor(R.color.title_black));
                    timeSharingChangePercentText.setTextColor(getResources().getColor(R.color.title_black));
                }
            }
        } else if (tabIndex == 2 || tabIndex == 3 || tabIndex == 4 || tabIndex == 5 || tabIndex == 6 || tabIndex == 7 || tabIndex == 8 || tabIndex == 9) {
            if (kTitleLayout.getVisibility() == View.INVISIBLE) {
                kTitleLayout.setVisibility(View.VISIBLE);
            }

            // Minute tabs share this branch with the day/week/month tabs, but their date is shown
            // as HH:mm instead of yyyy-MM-dd.
            Map<String, String> map = stockManager.getCandleInfo(x + y);
            if (map != null) {
                if (tabIndex == 2 || tabIndex == 3 || tabIndex == 4) {
                    kDateText.setText(DateTimeUtils.formatTime(Long.parseLong(map.get("date")), "yyyy-MM-dd"));
                } else {
                    kDateText.setText(DateTimeUtils.formatTime(Long.parseLong(map.get("date")), "HH:mm"));
                }

                //最高
                kHighText.setText(NumberUtils.formatPrice(map.get("hight"), stockBean.getStkType()));
                //根据涨跌幅决定红绿黑
                if (ArithmeticUtil.isGreaterThan(map.get("hight"), map.get("yesterday"))) {
                    //红色
                    kHighText.setTextColor(getResources().getColor(R.color.quotation_text_up));
                } else if (ArithmeticUtil.isGreaterThan(map.get("yesterday"), map.get("hight"))) {
                    //绿色
                    kHighText.setTextColor(getResources().getColor(R.color.quotation_text_down));
                } else {
                    //黑色
                    kHighText.setTextColor(getResources().getColor(R.color.quotation_text_even));
                }
                //最低
                kLowText.setText(NumberUtils.formatPrice(map.get("low"), stockBean.getStkType()));
                //根据涨跌幅决定红绿黑
                if (ArithmeticUtil.isGreaterThan(map.get("low"), map.get("yesterday"))) {
                    //红色
                    kLowText.setTextColor(getResources().getColor(R.color.quotation_text_up));
                } else if (ArithmeticUtil.isGreaterThan(map.get("yesterday"), map.get("low"))) {
                    //绿色
                    kLowText.setTextColor(getResources().getColor(R.color.quotation_text_down));
                } else {
                    //黑色
                    kLowText.setTextColor(getResources().getColor(R.color.quotation_text_even));
                }
                //开盘
                kOpenText.setText(NumberUtils.formatPrice(map.get("open"), stockBean.getStkType()));
                //根据涨跌幅决定红绿黑
                if (ArithmeticUtil.isGreaterThan(map.get("open"), map.get("yesterday"))) {
                    //红色
                    kOpenText.setTextColor(getResources().getColor(R.color.quotation_text_up));
                } else if (ArithmeticUtil.isGreaterThan(map.get("yesterday"), map.get("open"))) {
                    //绿色
                    kOpenText.setTextColor(getResources().getColor(R.color.quotation_text_down));
                } else {
                    //黑色
                    kOpenText.setTextColor(getResources().getColor(R.color.quotation_text_even));
                }
                //收盘
                kCloseText.setText(NumberUtils.formatPrice(map.get("close"), stockBean.getStkType()));
                //涨跌幅
                Double changeNum = JFUtils.toDouble(map.get("change"));
                // Close and change percent are colored by the sign of the map's "change" value.
                // High, low and open are each compared with the map's "yesterday" value.
                kChangePercentText.setText(NumberUtils.formatNumber(map.get("changepercent"), 2, true) + "%");
                if (changeNum > 0) {
                    //红色
                    kCloseText.setTextColor(getResources().getColor(R.color.quotation_text_up));
                    kChangePercentText.setTextColor(getResources().getColor(R.color.quotation_text_up));
                } else if (changeNum < 0) {
                    //绿色
                    kCloseText.setTextColor(getResources().getColor(R.color.quotation_text_down));
                    kChangePercentText.setTextColor(getResources().getColor(R.color.quotation_text_down));
                } else {
                    //黑色
                    kCloseText.setTextColor(getResources().getColor(R.color.title_black));
                    kChangePercentText.setTextColor(getResources().getColor(R.color.title_black));
                }

                ma5Text.setText("MA5: " + NumberUtils.formatNumber(map.get("ma5"), 3, true));
                ma10Text.setText("MA10: " + NumberUtils.formatNumber(map.get("ma10"), 3, true));
                ma20Text.setText("MA20: " + NumberUtils.formatNumber(map.get("ma20"), 3, true));

            } else {
                // When the manager finds no candle, the title row is hidden and the MA summaries
                // and tabs are restored, just as at the end of a drag.
                kTitleLayout.setVisibility(View.INVISIBLE);

                ma5Text.setText(ma5Summary);
                ma10Text.setText(ma10Summary);
                ma20Text.setText(ma20Summary);

                tabLayout.setVisibility(View.VISIBLE);
                tabLayout.setClickable(true);
            }
        }
    }

    @Override
    public void onCrossLineMoveEnd() {
        // Hides whichever title row belongs to the current tab family. The MA summaries are
        // restored in every case, even for tabs 0 and 1, where the MA row is invisible.
        if (tabIndex == 0 || tabIndex == 1) {
            timeSharingTitleLayout.setVisibility(View.INVISIBLE);
        } else if (tabIndex == 2 || tabIndex == 3 || tabIndex == 4 || tabIndex == 5 || tabIndex == 6 || tabIndex == 7 || tabIndex == 8 || tabIndex == 9) {
            kTitleLayout.setVisibility(View.INVISIBLE);
        }

        ma5Text.setText(ma5Summary);
        ma10Text.setText(ma10Summary);
        ma20Text.setText(ma20Summary);

        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setClickable(true);
    }

    private void applyPageTheme() {
        // Theme colors come from the inherited themeManager. The loading panel gets the page
        // background so that it covers the chart area seamlessly.
        int bgColor = themeManager.getThemeColor(this, ThemeItems.COMMON_PAGE_BG);
        chartRoot.setBackgroundColor(bgColor);
        loadingLayout.setBackgroundColor(bgColor);

        int textColor = themeManager.getThemeColor(this, ThemeItems.OSF_INDEX_PRICE_TXT_COLOR);
        stockNameText.setTextColor(textColor);

        // The stock code, time value and time hint all use the buy/sell theme color. stockCodeText
        // is set twice from the same theme item.
        int closeButtonBg = themeManager.getThemeColor(this, ThemeItems.OSF_CONVENIENT_TRADE_BUY_SELL_COLOR);
        stockCodeText.setTextColor(closeButtonBg);
        timeValueText.setTextColor(closeButtonBg);

        int closeButtonBg2 = themeManager.getThemeColor(this, ThemeItems.OSF_CONVENIENT_TRADE_BUY_SELL_COLOR);
        stockCodeText.setTextColor(closeButtonBg2);
        timeHintText.setTextColor(closeButtonBg2);

        int closeBg = themeManager.getThemeResId(this, R.attr.close_img);
        closeButton.setImageResource(closeBg);
        int titlt_color = themeManager.getThemeColor(this, ThemeItems.COMMON_TITLE_COLOR);
        loadingText.setTextColor(titlt_color);
        timeSharingTimeText.setTextColor(titlt_color);
        timeSharingDealText.setTextColor(titlt_color);
        timeSharingAverageText.setTextColor(titlt_color);
        int boldColor = themeManager.getThemeResId(this, R.attr.bg_big_chart_fivedata_stroke);
        ctrlLayout.setBackgroundResource(boldColor);
        int quotation_tab_bg_night = themeManager.getThemeColor(this, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        tabLayout.setBackgroundColor(quotation_tab_bg_night);
        // Unselected tabs use the theme's common text color, and the selected tab uses the fixed
        // common red color.
        tabLayout.setTabTextColors(themeManager.getThemeColor(mActivity, ThemeItems.COMMON_TEXT_COLOR), getResources().getColor(R.color.common_red_color));
    }
}
