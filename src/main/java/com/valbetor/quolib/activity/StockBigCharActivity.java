/*
 * Shows one stock's price chart full screen and lets the user switch between an intraday chart, a
 * five-day chart, day, week and month candles, and, for Hong Kong market stock types, five
 * minute-candle periods. start() packs the stock and the chosen chart into the intent, and
 * initView() reads them back, binds the widgets and builds the tabs. initData() then creates the
 * presenter and the axis-scale adapters and fires the first requests. The presenter answers
 * through the update* callbacks, and each callback first checks the selected tab, so a late answer
 * for another tab is dropped. Several fields are shared by the tab handler, the menus and the
 * crosshair listener: chatType, fqType, lineType, skillType, the last K-line entity and the
 * buy/sell list.
 */
package com.valbetor.quolib.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.Coordinates;
import com.norvero.viewbeans.CrossLine;
import com.norvero.viewbeans.Histogram;
import com.norvero.viewbeans.KlineModelRsp;
import com.norvero.viewbeans.MacdHistogram;
import com.norvero.viewbeans.StockTradeBSVO;
import com.norvero.viewbeans.SupportPosVo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.BigChartFiveDayScaleAdapter;
import com.valbetor.quolib.adapter.BigChartKScaleAdapter;
import com.valbetor.quolib.adapter.BigChartOneDayScaleAdapter;
import com.valbetor.quolib.adapter.MLineBigChartScaleAdapter;
import com.valbetor.quolib.adapter.PreMarketAdapter;
import com.valbetor.quolib.presenter.StockBigKLinePresenter;
import com.valbetor.quolib.utils.ChartType;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.utils.SubChartType;
import com.valbetor.quolib.view.IStockKLineView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.KLineDataEntity;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.TimeSharingItem;
import com.valbetor.quolib.vo.TradeListItem;
import com.valbetor.quolib.widget.FloatingChartView;
import com.valbetor.quolib.widget.kline.ChartViewActionListener;
import com.valbetor.quolib.widget.kline.SimpleQuotationChartView;
import com.valbetor.quolib.widget.vo.TabEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 个股大图
 */

public class StockBigCharActivity extends BaseActivity implements IStockKLineView {

    /**
     * Intent extra keys used by start() and read back in initView(). The LINEHUNTER_EVENTID extra
     * is written and read as a literal string instead of through a constant.
     */
    private static final String KEY_STOCK = "key_stock";
    private static final String KEY_TYPE = "key_type";
    /**
     * Carries the US one-day session choice into mOneDaySelectType. A missing extra defaults to 2,
     * the in-trading session.
     */
    private static final String PERIOD_TYPE = "period_type";//美股一日K线
    /**
     * These values double as tab indexes: initTabs() adds the tabs in exactly this order. That is
     * why loadData(tabLayout.getCurrentTab()) and the tab guards in the update callbacks can
     * compare a tab index with these constants directly. The minute types 5 to 9 only have tabs
     * when the stock type is a Hong Kong market.
     */
    public static final int TYPE_ONE_DAY = 0;
    public static final int TYPE_FIVE_DAY = 1;
    public static final int TYPE_K_DAY = 2;
    public static final int TYPE_K_WEEK = 3;
    public static final int TYPE_K_MONTH = 4;
    public static final int TYPE_M_LINE_1 = 5;
    public static final int TYPE_M_LINE_5 = 6;
    public static final int TYPE_M_LINE_15 = 7;
    public static final int TYPE_M_LINE_30 = 8;
    public static final int TYPE_M_LINE_60 = 9;
    /**
     * The chart view that draws the main price chart and the indicator sub-chart. Every update
     * callback feeds its data and axis ranges in here.
     */
    private SimpleQuotationChartView mSqc = null;
    private ImageView mClose = null;
    private LinearLayout chartRoot;
    /**
     * Child 0 is the loading or error panel and child 1 is the chart. showLoading() and
     * showLoadError() flip it to 0, and the update callbacks flip it back to 1 only when no
     * request is marked in flight.
     */
    private ViewSwitcher mSwitch = null;

    private LinearLayout mMALayout = null;
    private TextView mMA5 = null;
    private TextView mMA10 = null;
    private TextView mMA20 = null;

    private LinearLayout mLoadingLayout = null;
    private TextView mLoading = null;
    private ProgressBar mProgressBar = null;

    private TextView mStockNameTv = null;
    private TextView mStockCodeTv = null;

    private TextView mNowPriceTv = null;
    private TextView mNowChangeTv = null;
    private TextView mNowChangePercentTv = null;
    private TextView mNowTimeTv = null;
    private TextView mNowTimeTvHint = null;

    private NestedScrollView mKCtrlLayout = null;
    private LinearLayout mKCtrlLayoutChild = null;
    private LinearLayout top_view = null;
    private View view_bg_1 = null;
    private View view_bg_2 = null;
    private View view_line_right = null;


    private TextView mNoFqTv = null;
    private TextView mFrontFqTv = null;
    private TextView mBackFqTv = null;
    private TextView mVolTv = null;
    private TextView mKDJTv = null;
    private TextView mMACDTv = null;
    private TextView mRSITv = null;

    private TextView mWrTv = null;
    private TextView mARBR = null;

    private TextView mBOLLTv = null;
    private TextView mBOLL = null;
    private TextView mMA = null;
    private TextView mEMA = null;
    private TextView mSAR = null;
    private TextView mDMA = null;

    /**
     * Previous close taken from the latest quote callback. The one-day crosshair uses it as the
     * reference price for the change shown in the floating panel.
     */
    private double mYesterdayPrice = 0;
    private double mFiveDayBeforePrice = 0;
    private JFStockVo stockVO;
    private StockBigKLinePresenter presenter;

    private BigChartOneDayScaleAdapter mOneDayScaleAdapter = null;
    private PreMarketAdapter mPreMarketAdapter = null;
    private BigChartFiveDayScaleAdapter mFiveDayScaleAdapter = null;
    private BigChartKScaleAdapter mKScaleAdapter = null;
    private MLineBigChartScaleAdapter mLineScaleAdapter = null;
    /**
     * Last K-line data set drawn on the main chart. It is kept so that a change of overlay line
     * type, of the line model or of the support position can redraw without a new request.
     */
    private KLineDataEntity entity;

    /**
     * Set to true by showLoading() and back to false by onSuccess() or onFailed(). While true, the
     * update callbacks leave the loading panel in front.
     */
    private boolean isRequestting = false;
    /**
     * Price-adjustment mode sent with K-line and indicator requests. The three adjustment menu
     * items set it to "F", "N" or "B", and changeFQColor() highlights the matching item.
     */
    private String fqType = "F";
    /**
     * Overlay drawn over the candles: "line_ma", "line_ema", "line_boll" or "line_sar". Both
     * setmEMA_MA_SAR() and the crosshair legend branch on it, and any other value falls back to
     * the MA drawing.
     */
    private String lineType = "line_ma";
    /**
     * Indicator key for the sub-chart, such as "vol", "kdj" or "macd". It is passed to the
     * presenter and also selects the highlighted menu item.
     */
    private String skillType = "vol";
    /**
     * Current chart, one of the TYPE_ values. It stays -1 until initView() reads the intent, and
     * each loadData() branch sets it before fetching because the crosshair, the retry handler and
     * the indicator requests all read it.
     */
    private int chatType = -1;
    /**
     * Legend texts as they stood after the last full draw. The crosshair dismiss handler puts them
     * back after the hover values have overwritten the legend.
     */
    private String cacheMa5 = "";
    private String cacheMa10 = "";
    private String cacheMa20 = "";

    /**
     * 0 is the US pre-market session, 1 is after-hours and 2 is regular trading. It decides the
     * first tab's title, the chart type, the fetch method, and which one-day answers are accepted.
     */
    private int mOneDaySelectType = 2;//美股一日K线 0美股盘前 1 美股盘后 2 交易中
    private TextView open_label, tvOpen, high_label, tvHigh, close_label, tvClose, low_label, tvLow, tvStatus, tv_line_model_name;
    private ViewSwitcher view_switcher_tabs;
    private RelativeLayout rl_bs_layout;
    private TextView tv_buy_text, tv_buy_icon_text, tv_sell_text, tv_sell_icon_text, tv_bs_more;
    private boolean isSub = false;
    //TabLayout
    private CommonTabLayout tabLayout;
    /**
     * Tab models in display order. Entry 0 is the one-day tab whose title changeUSOneDayTabTitle()
     * rewrites.
     */
    private ArrayList<CustomTabEntity> mTabEntities;
    //浮动stock价格详情
    private FloatingChartView floatChart;
    private RelativeLayout float_container;
    /**
     * Layout params of the floating panel, fetched once and then reused for every crosshair move.
     */
    private RelativeLayout.LayoutParams floatChart_lp;
    /**
     * Buy/sell records received in updateBSdata(). It stays null until then, and both crosshair
     * lookups skip all work while it is null.
     */
    private List<StockTradeBSVO> bsvoList;
    private String linehunterEventId;
    /**
     * Line-model answer kept only when its result is clickable. setmEMA_MA_SAR() reads its price
     * period to decide whether the model overlay is drawn.
     */
    private KlineModelRsp klineModelRsp;//k线模型

    /**
     * Connects the chart's crosshair to the floating detail panel, the overlay legend and the
     * buy/sell strip.
     */
    private CrossLine.OnCrossLineMoveListener crossLineMoveListener = new CrossLine.OnCrossLineMoveListener() {
        @Override
        public void onCrossLineDismiss() {
            // Undoes everything a move did: the panel is hidden and cleared, the cached legend
            // returns, and view_switcher_tabs goes back to child 0 with its buy/sell texts
            // emptied.
            floatChart.setVisibility(View.GONE);
            floatChart.resetValues();
            mMA5.setText(cacheMa5);
            mMA10.setText(cacheMa10);
            mMA20.setText(cacheMa20);
            view_switcher_tabs.setDisplayedChild(0);
            tv_buy_text.setText("");
            tv_buy_icon_text.setVisibility(View.GONE);
            tv_sell_text.setText("");
            tv_sell_icon_text.setVisibility(View.GONE);
        }

        /**
         * @param index  十字线所在的集合位置
         * @param offset 控件左侧还有多少个数据
         * @param x      X 值
         * @param y      Y 值
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onCrossLineMove(int index, int offset, float x, float y) {

            // Intraday charts index the full time-sharing list directly. Candle charts add offset
            // because index is counted from the left edge of the visible window: with 120 candles
            // scrolled off to the left, index 5 is candle 125.
            if (chatType == TYPE_ONE_DAY || chatType == TYPE_FIVE_DAY) {
                double yestodayValue = 0;

                if (chatType == TYPE_ONE_DAY) {
                    yestodayValue = mYesterdayPrice;
                } else if (chatType == TYPE_FIVE_DAY) {
                    // For five days the reference price comes from the presenter, not from the
                    // quote, so the change shown is measured against the close before the five-day
                    // window.
                    yestodayValue = presenter.getFiveDayBeforePrice();
                }

                // The panel and the buy/sell lookup run only when the presenter has a point at
                // this index. Otherwise they keep their previous content.
                TimeSharingItem timeSharingItem = presenter.getTimeSharingByIndex(index);

                if (timeSharingItem != null) {
                    floatChart.setMinutData(timeSharingItem, yestodayValue);
                    checkHasMinBsData(index);
                }

            } else if (chatType == TYPE_K_DAY || chatType == TYPE_K_WEEK || chatType == TYPE_K_MONTH
                    || chatType == TYPE_M_LINE_1 || chatType == TYPE_M_LINE_5 || chatType == TYPE_M_LINE_15
                    || chatType == TYPE_M_LINE_30 || chatType == TYPE_M_LINE_60) {
                // The presenter returns one candle as a map of string values. Keys read below
                // include "date" (epoch millis), the moving-average and EMA keys, "mid", "up",
                // "down" and "sar".
                Map<String, String> daysUpDownAnalyze = presenter.getCandleByIndex(index + offset);
                if (daysUpDownAnalyze != null) {
                    checkHasKBsData(index + offset);
                    String time;
                    // Day, week and month candles label the panel with a month/day date, while
                    // minute candles show hour:minute.
                    if (chatType == TYPE_K_DAY || chatType == TYPE_K_WEEK || chatType == TYPE_K_MONTH) {
                        time = DateTimeUtils.dateToString(Long.parseLong(daysUpDownAnalyze.get("date")), "MM/dd");
                    } else {
                        time = DateTimeUtils.dateToString(Long.parseLong(daysUpDownAnalyze.get("date")), "HH:mm");
                    }
                    floatChart.setDayData(daysUpDownAnalyze, time);

                    // The legend follows the current overlay so the hover values match the lines
                    // drawn. In the SAR branch mMA20 is left alone, so it keeps the empty text set
                    // by setmEMA_MA_SAR().
                    if (lineType.equals("line_ema")) {
                        mMA5.setText("EMA5: " + NumberUtils.format(daysUpDownAnalyze.get("ema5"), 3, true));
                        mMA10.setText("EMA10: " + NumberUtils.format(daysUpDownAnalyze.get("ema10"), 3, true));
                        mMA20.setText("EMA20: " + NumberUtils.format(daysUpDownAnalyze.get("ema20"), 3, true));
                    } else if (lineType.equals("line_boll")) {
                        mMA5.setText("BOLL(20,2) MID: " + NumberUtils.format(daysUpDownAnalyze.get("mid"), 3, true));
                        mMA10.setText("UPPER: " + NumberUtils.format(daysUpDownAnalyze.get("up"), 3, true));
                        mMA20.setText("LOWER: " + NumberUtils.format(daysUpDownAnalyze.get("down"), 3, true));
                    } else if (lineType.equals("line_sar")) {
                        mMA5.setText("SAR[4,0.02,0.2]");
                        mMA10.setText("BB: " + NumberUtils.format(daysUpDownAnalyze.get("sar"), 3, true));
                    } else {
                        mMA5.setText("MA5: " + NumberUtils.format(daysUpDownAnalyze.get("ma5"), 3, true));
                        mMA10.setText("MA10: " + NumberUtils.format(daysUpDownAnalyze.get("ma10"), 3, true));
                        mMA20.setText("MA20: " + NumberUtils.format(daysUpDownAnalyze.get("ma20"), 3, true));
                    }
                }
            }
            // Runs for every chart type, even when no data point was found, so the panel always
            // moves to the side away from the finger.
            setFloatChartLayout(x);
        }

        @Override
        public void onCrossLineDown(int index, int offset, float x, float y) {

        }
    };

    /**
     * Collects the buy/sell records that belong to candle index. A record belongs to it if its
     * day-truncated time equals the candle time, or lies strictly between the previous candle and
     * this one. For example, with candles on Monday and Wednesday, a Tuesday record is shown on
     * the Wednesday candle. When several records match, the last buy and the last sell in list
     * order win, and size counts every match.
     */
    private void checkHasKBsData(int index) {
        if (bsvoList != null && bsvoList.size() >= 0) {
            String bbuyPrice = "";
            String ssellPrice = "";
            double bbuyQty = 0, ssellQty = 0;

            long prebusinessTime = 0;
            long nextbusinessTime = 0;
            long curbusinessTime = 0;
            int size = 0;
            for (StockTradeBSVO stockTradeBSVO : bsvoList) {
                // Record times are cut to local midnight so that a trade in the middle of the day
                // lines up with a day candle's time stamp.
                long stockBusinessTime = transForDate(stockTradeBSVO.getBusinessTime());
                // At index 0 the previous time is 0, so every record dated before the first candle
                // also counts toward it. A missing next candle gives 0 for the next time.
                prebusinessTime = (index - 1 >= 0) ? presenter.getCandleDataByIndex(index - 1).getTimeMills() : 0;
                curbusinessTime = presenter.getCandleDataByIndex(index).getTimeMills();
                nextbusinessTime = (presenter.getCandleDataByIndex(index + 1) != null) ? presenter.getCandleDataByIndex(index + 1).getTimeMills() : 0;

                Long businessTime = stockBusinessTime;

                boolean isEqual = businessTime == curbusinessTime;
                boolean isNext = businessTime > prebusinessTime && businessTime < curbusinessTime;
                if (isEqual || isNext) {
                    if (stockTradeBSVO.getBsFlag() == 1) {
                        bbuyQty = JFUtils.parseDouble(stockTradeBSVO.getBusinessQty());
                        bbuyPrice = stockTradeBSVO.getBusinessPrice();
                    } else {
                        ssellQty = JFUtils.parseDouble(stockTradeBSVO.getBusinessQty());
                        ssellPrice = stockTradeBSVO.getBusinessPrice();
                    }
                    // Counts buys and sells together. Only the quantity and price of the last
                    // match of each side reach the texts, but the count shows all of them.
                    size = size + 1;
                } else {
                    continue;
                }
            }

            // With at least one match, child 1 of view_switcher_tabs shows the buy/sell strip. A
            // side with zero quantity is hidden entirely.
            if (size > 0) {
                view_switcher_tabs.setDisplayedChild(1);
                if (bbuyQty > 0) {
                    // Price is formatted with three decimals and quantity with none before being
                    // placed into the localized template.
                    tv_buy_text.setText(getString(R.string.bs_buy_text, NumberUtils.format(bbuyPrice, 3, false), NumberUtils.format(bbuyQty, 0, false)));
                    tv_buy_icon_text.setVisibility(View.VISIBLE);
                    tv_buy_text.setVisibility(View.VISIBLE);
                } else {
                    tv_buy_text.setText("");
                    tv_buy_text.setVisibility(View.GONE);
                    tv_buy_icon_text.setVisibility(View.GONE);
                }
                if (ssellQty > 0) {
                    tv_sell_text.setText(getString(R.string.bs_sell_text, NumberUtils.format(ssellPrice, 3, false), NumberUtils.format(ssellQty, 0, false)));
                    tv_sell_icon_text.setVisibility(View.VISIBLE);
                    tv_sell_text.setVisibility(View.VISIBLE);
                } else {
                    tv_sell_text.setText("");
                    tv_sell_icon_text.setVisibility(View.GONE);
                    tv_sell_text.setVisibility(View.GONE);
                }
                tv_bs_more.setText(getString(R.string.bs_order_detail, String.valueOf(size)));
                // Date range sent to the trade-detail page. By default it runs from the previous
                // candle to the next one, so it covers the whole span this candle represents.
                long st = prebusinessTime;
                long et = nextbusinessTime;
                // A month candle's range starts one day before the first day of that candle's
                // month (transForDate2 truncates to the month start) and ends one day after the
                // candle.
                if(chatType==TYPE_K_MONTH){
                    st = transForDate2(curbusinessTime) - 24 * 60 * 60 * 1000;
                    et = curbusinessTime + 24 * 60 * 60 * 1000;
                }

                // A week candle ends one day after the candle. Its start is the previous candle,
                // or seven days earlier (604800000 ms) when it is the first candle.
                if(chatType==TYPE_K_WEEK){
                    et = curbusinessTime + 24 * 60 * 60 * 1000;
                    st = (prebusinessTime==0)?curbusinessTime-604800000:prebusinessTime;
                }

                long endTime = System.currentTimeMillis();
                // Open ends are filled in: a missing start becomes one day before the candle, and
                // a missing end becomes one day after the current clock time, which covers the
                // newest candle.
                if (st == 0) st = curbusinessTime - 24 * 60 * 60 * 1000;
                if (et == 0) et = endTime + 24 * 60 * 60 * 1000;
                // Copied into effectively final locals because the lambda below must capture fixed
                // values, not the reassigned st and et.
                long finalSt = st;
                long finalEt = et;
                // The listener is replaced on every move, so a tap opens the range of the candle
                // last under the crosshair. Both dates are sent as yyyyMMdd strings.
                rl_bs_layout.setOnClickListener(view -> {
                    String beginTime = DateTimeUtils.convertToDate(finalSt, "yyyyMMdd");
                    String endTime1 = DateTimeUtils.convertToDate(finalEt, "yyyyMMdd");
                    QuoInfoActivity.startBSTrade(mActivity, stockVO.getAssetId(), beginTime, endTime1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            } else {
                view_switcher_tabs.setDisplayedChild(0);
                tv_buy_text.setText("");
                tv_buy_icon_text.setVisibility(View.GONE);
                tv_sell_text.setText("");
                tv_sell_icon_text.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Intraday version of the buy/sell lookup. Raw millisecond times are compared without day
     * truncation, and a record matches if it lies in [current point, next point). At the last
     * point the next time is 0, so only exact matches count.
     */
    private void checkHasMinBsData(int index) {
        if (bsvoList != null && bsvoList.size() >= 0) {
            long businessTime = 0;

            // The caller only reaches this after finding a point at index, so curBsVO has already
            // been checked there.
            TimeSharingItem curBsVO = presenter.getTimeSharingByIndex(index);
            TimeSharingItem nextBsVO = presenter.getTimeSharingByIndex(index + 1);

            String bbuyPrice = "";
            String ssellPrice = "";
            double bbuyQty = 0, ssellQty = 0;
            long lastBsTime = 0;

            int size = 0;
            for (StockTradeBSVO stockTradeBSVO : bsvoList) {
                businessTime = stockTradeBSVO.getBusinessTime();
                long curTime = curBsVO.getTimeMills();
                long nextTime = (nextBsVO == null) ? 0 : nextBsVO.getTimeMills();

                boolean isEqual = businessTime == curTime;
                boolean isNext = businessTime > curTime && businessTime < nextTime;
                if (isEqual || isNext) {
                    if (stockTradeBSVO.getBsFlag() == 1) {
                        bbuyQty = JFUtils.parseDouble(stockTradeBSVO.getBusinessQty());
                        bbuyPrice = stockTradeBSVO.getBusinessPrice();
                    } else {
                        ssellQty = JFUtils.parseDouble(stockTradeBSVO.getBusinessQty());
                        ssellPrice = stockTradeBSVO.getBusinessPrice();
                    }
                    size = size + 1;
                    // Keeps the time of the last match. The detail link below is centred on it.
                    lastBsTime = stockTradeBSVO.getBusinessTime();
                } else {
                    continue;
                }
            }

            if (size > 0) {
                view_switcher_tabs.setDisplayedChild(1);
                if (bbuyQty > 0) {
                    tv_buy_text.setText(getString(R.string.bs_buy_text, NumberUtils.format(bbuyPrice, 3, false), NumberUtils.format(bbuyQty, 0, false)));
                    tv_buy_icon_text.setVisibility(View.VISIBLE);
                    tv_buy_text.setVisibility(View.VISIBLE);
                } else {
                    tv_buy_text.setText("");
                    tv_buy_text.setVisibility(View.GONE);
                    tv_buy_icon_text.setVisibility(View.GONE);
                }
                if (ssellQty > 0) {
                    tv_sell_text.setText(getString(R.string.bs_sell_text, NumberUtils.format(ssellPrice, 3, false), NumberUtils.format(ssellQty, 0, false)));
                    tv_sell_icon_text.setVisibility(View.VISIBLE);
                    tv_sell_text.setVisibility(View.VISIBLE);
                } else {
                    tv_sell_text.setText("");
                    tv_sell_icon_text.setVisibility(View.GONE);
                    tv_sell_text.setVisibility(View.GONE);
                }
                tv_bs_more.setText(getString(R.string.bs_order_detail, String.valueOf(size)));
                // The detail page gets the window from one day before to one day after that trade.
                // Here the listener goes on tv_bs_more, while the candle path puts it on the whole
                // strip.
                long bsTime = lastBsTime;
                tv_bs_more.setOnClickListener(view -> {
                    String beginTime = DateTimeUtils.convertToDate(bsTime - 24 * 60 * 60 * 1000, "yyyyMMdd");
                    String endTime = DateTimeUtils.convertToDate(bsTime + 24 * 60 * 60 * 1000, "yyyyMMdd");
                    QuoInfoActivity.startBSTrade(mActivity, stockVO.getAssetId(), beginTime, endTime);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            } else {
                view_switcher_tabs.setDisplayedChild(0);
                tv_buy_text.setText("");
                tv_buy_icon_text.setVisibility(View.GONE);
                tv_sell_text.setText("");
                tv_sell_icon_text.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns an epoch-millis time into the millis of local midnight of the same day. Formatting
     * with a date-only pattern and parsing the result drops the time of day, so 15:30 on a given
     * day comes back as 00:00 of that day.
     */
    private Long transForDate(long date) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date dt = null;
        try {
            String da = simpleDateFormat.format(date);
            dt = simpleDateFormat.parse(da);
        } catch (ParseException e) {

            e.printStackTrace();
        }

        return dt.getTime();
    }
    /**
     * Same trick with a year-month pattern: the result is local midnight on the first day of the
     * time's month.
     */
    private Long transForDate2(long date) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");

        Date dt = null;
        try {
            String da = simpleDateFormat.format(date);
            dt = simpleDateFormat.parse(da);
        } catch (ParseException e) {

            e.printStackTrace();
        }

        return dt.getTime();
    }

    /**
     * Docks the floating panel on the half opposite the crosshair so it does not cover the point
     * being read. With a 1000 px wide container, x = 700 is past 500, so the panel goes to the
     * left edge.
     */
    private void setFloatChartLayout(float x) {
        if (floatChart_lp == null)
            floatChart_lp = (RelativeLayout.LayoutParams) floatChart.getLayoutParams();
        // Both alignment rules are cleared first. Adding one without removing the other would
        // leave the panel with left and right alignment at once.
        floatChart_lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        floatChart_lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (x > (float_container.getWidth() / 2))
            floatChart_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        else floatChart_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        floatChart.setLayoutParams(floatChart_lp);
    }

    /**
     * Chooses the six panel labels for the current chart family. Intraday charts show time, price,
     * change percent, change, volume and average price. Candle charts show open, high, low,
     * previous close and change percent, led by a date for day, week and month candles or a time
     * for minute candles.
     */
    private void setFloatChartTitle() {
        if (chatType == TYPE_ONE_DAY || chatType == TYPE_FIVE_DAY) {
            floatChart.setTitles(R.string.quo_time_label, R.string.quo_price_label, R.string.quo_stk_change_pct, R.string.quo_stk_change, R.string.quo_vol_label, R.string.quo_average_price_label2);
        } else if (chatType == TYPE_K_DAY || chatType == TYPE_K_WEEK || chatType == TYPE_K_MONTH) {
            floatChart.setTitles(R.string.quo_date_label, R.string.quo_open_label2, R.string.quo_high_label, R.string.quo_low_label, R.string.quo_yes_close_label_2, R.string.quo_stk_change_pct);
        } else
            floatChart.setTitles(R.string.quo_time_label, R.string.quo_open_label2, R.string.quo_high_label, R.string.quo_low_label, R.string.quo_yes_close_label_2, R.string.quo_stk_change_pct);
    }

    /**
     * Chart-level events. Only crosshair appearance is handled: the labels are set before the
     * panel becomes visible, so it never shows labels from the previous chart type.
     */
    private ChartViewActionListener chartViewActionListener = new ChartViewActionListener() {
        @Override
        public void onChartClick() {

        }

        /**
         * 图表上显示十字线时显示浮动详情
         */
        @Override
        public void crossLineShow() {
            setFloatChartTitle();
            floatChart.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.quo_activity_stock_big_chart;
    }

    /**
     * Relies on initView() having run, because it reads stockVO and chatType. The presenter is
     * built first since both candle scale adapters take it. The pre-market adapter is only created
     * here for US market stock types, and updateOneDayView() creates it later if needed.
     */
    @Override
    protected void initData() {
        presenter = new StockBigKLinePresenter(this, this, stockVO);
        presenter.setLinehunterEventId(linehunterEventId);
        mOneDayScaleAdapter = new BigChartOneDayScaleAdapter(stockVO.getStkType());
        if (MarketUtils.isMarketUs(stockVO.getStkType())) {
            mPreMarketAdapter = new PreMarketAdapter(stockVO.getStkType());
        }
        mFiveDayScaleAdapter = new BigChartFiveDayScaleAdapter(stockVO.getStkType());
        mKScaleAdapter = new BigChartKScaleAdapter(stockVO.getStkType(), presenter);
        mLineScaleAdapter = new MLineBigChartScaleAdapter(stockVO.getStkType(), presenter);

        // Asks for the user's buy/sell records for this asset. updateBSdata() stores them and
        // reloads the current tab so the markers appear.
        presenter.getTradeOrderList(mActivity, stockVO.getAssetId());

        presenter.fetchStockQuotation(this);
        // Loads whichever chart was requested in the intent, then highlights the current overlay
        // type in the menu.
        loadData(chatType);
        changeLineColor(lineType);
        presenter.loadHandicapDataClose();
        // The model and support lookups answer through updateKlineModel() and updateSupport().
        // Both redraw from the stored entity, so their effect shows once K-line data has arrived.
        presenter.findMarkupLine(stockVO.getAssetId());
        presenter.findSupportPos(stockVO.getAssetId());
    }


    /**
     * The intent extras are read before any widget setup because initTabs() needs chatType and
     * mOneDaySelectType to choose the first tab's title and the preselected tab.
     */
    @Override
    protected void initView() {
        stockVO = (JFStockVo) getIntent().getSerializableExtra(KEY_STOCK);
        chatType = getIntent().getIntExtra(KEY_TYPE, TYPE_ONE_DAY);
        linehunterEventId = getIntent().getStringExtra("LINEHUNTER_EVENTID");
        mOneDaySelectType = getIntent().getIntExtra(PERIOD_TYPE, 2);
        mSqc = (SimpleQuotationChartView) findViewById(R.id.stock_big_charview);

        // Five horizontal grid lines on the main chart and two on the sub-chart. Touch and
        // pan/zoom start enabled, and loadData() turns pan/zoom off for the intraday charts.
        mSqc.setMainLatitudeNum(5);
        mSqc.setSubLatitudeNum(2);
        mSqc.setToucheAble(true);
        mSqc.setMoveZoomAble(true);
        mSqc.setOnCrossLineMoveListener(crossLineMoveListener);
        mSqc.setChartViewClickListener(chartViewActionListener);

        mClose = (ImageView) findViewById(R.id.stock_big_chart_close);
        chartRoot = (LinearLayout) findViewById(R.id.chart_root);

        mSwitch = (ViewSwitcher) findViewById(R.id.switcher);
        mMALayout = (LinearLayout) findViewById(R.id.stock_big_chart_malayout);
        mMA5 = (TextView) findViewById(R.id.tvMa5);
        mMA10 = (TextView) findViewById(R.id.tvMa10);
        mMA20 = (TextView) findViewById(R.id.tvMa20);

        mLoadingLayout = (LinearLayout) findViewById(R.id.loadingView);
        mLoading = (TextView) findViewById(R.id.tvLoading);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);

        mStockNameTv = (TextView) findViewById(R.id.tvName);
        mStockCodeTv = (TextView) findViewById(R.id.tvCode);

        mNowPriceTv = (TextView) findViewById(R.id.tvPrice);
        mNowChangeTv = (TextView) findViewById(R.id.tvChange);
        mNowChangePercentTv = (TextView) findViewById(R.id.tvChangePCT);
        mNowTimeTv = (TextView) findViewById(R.id.tvTime);
        mNowTimeTvHint = (TextView) findViewById(R.id.time_hint);

        mKCtrlLayout = (NestedScrollView) findViewById(R.id.menu_layout);
        mKCtrlLayoutChild = (LinearLayout) findViewById(R.id.menu_layout_child);
        top_view = (LinearLayout) findViewById(R.id.top_view);
        view_bg_1 = findViewById(R.id.view_bg_1);
        view_bg_2 = findViewById(R.id.view_bg_2);
        view_line_right = findViewById(R.id.view_line_right);

        mNoFqTv = (TextView) findViewById(R.id.menu_no_fq);
        mFrontFqTv = (TextView) findViewById(R.id.menu_front_fq);
        mBackFqTv = (TextView) findViewById(R.id.menu_back_fq);
        mVolTv = (TextView) findViewById(R.id.menu_vol);
        mKDJTv = (TextView) findViewById(R.id.menu_kdj);
        mMACDTv = (TextView) findViewById(R.id.menu_macd);
        mRSITv = (TextView) findViewById(R.id.menu_rsi);
        mBOLLTv = (TextView) findViewById(R.id.menu_boll);
        mBOLL = (TextView) findViewById(R.id.menu_boll_2);
        mMA = (TextView) findViewById(R.id.menu_ma);
        mEMA = (TextView) findViewById(R.id.menu_ema);
        mSAR = (TextView) findViewById(R.id.menu_sar);
        mWrTv = (TextView) findViewById(R.id.menu_wr);
        mARBR = (TextView) findViewById(R.id.menu_arbr);
        mDMA = (TextView) findViewById(R.id.menu_dma);

        open_label = (TextView) findViewById(R.id.open_label);
        tvOpen = (TextView) findViewById(R.id.tvOpen);
        high_label = (TextView) findViewById(R.id.high_label);
        tvHigh = (TextView) findViewById(R.id.tvHigh);
        close_label = (TextView) findViewById(R.id.close_label);
        tvClose = (TextView) findViewById(R.id.tvClose);
        low_label = (TextView) findViewById(R.id.low_label);
        tvLow = (TextView) findViewById(R.id.tvLow);
        tvStatus = (TextView) findViewById(R.id.tvStatus);

        tv_line_model_name = (TextView) findViewById(R.id.tv_line_model_name);

        view_switcher_tabs = (ViewSwitcher) findViewById(R.id.view_switcher_tabs);
        rl_bs_layout = (RelativeLayout) findViewById(R.id.rl_bs_layout);
        tv_buy_text = (TextView) findViewById(R.id.tv_buy_text);
        tv_buy_icon_text = (TextView) findViewById(R.id.tv_buy_icon_text);
        tv_sell_text = (TextView) findViewById(R.id.tv_sell_text);
        tv_sell_icon_text = (TextView) findViewById(R.id.tv_sell_icon_text);
        tv_bs_more = (TextView) findViewById(R.id.tv_bs_more);

        //TabLayout
        tabLayout = findViewById(R.id.stock_detail_tab);
        // Tabs are built before the listeners are set and before the name and code are shown. Both
        // steps depend on stockVO having been read above.
        initTabs();
        setListeners();
        mStockNameTv.setText(stockVO.getStkName());
        mStockCodeTv.setText(stockVO.getStkCode());
        floatChart = findViewById(R.id.float_chart);
        float_container = findViewById(R.id.float_container);

    }


    /**
     * Hands the previous close to the chart view for its reference line.
     */
    @Override
    public void loadClosePrice(String closeValue) {
        mSqc.setYestodayData(closeValue);
    }

    /**
     * 当网络或者服务器错误时显示
     */
    private void showLoadError() {
        mLoading.setText(getString(R.string.quo_load_error));
        mProgressBar.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        mSwitch.setDisplayedChild(0);
        mLoading.setOnClickListener(v -> {

            if (chatType == TYPE_M_LINE_1 || chatType == TYPE_M_LINE_5 || chatType == TYPE_M_LINE_15 ||
                    chatType == TYPE_M_LINE_30 || chatType == TYPE_M_LINE_60) {
                presenter.fetchMinuteLineQuotation(StockBigCharActivity.this, chatType, ChartType.K_MIN_LINE_BIG.getPointNum(), fqType);
                presenter.loadSkillData(StockBigCharActivity.this, skillType, fqType, chatType);
            } else
                loadData(tabLayout.getCurrentTab());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 网络开始请求时显示
     */
    private void showLoading() {
        // Marks a request in flight so the update callbacks keep the loading panel visible until
        // onSuccess() or onFailed() clears the flag.
        isRequestting = true;
        mLoading.setText(getString(R.string.loading));
        mProgressBar.setVisibility(View.VISIBLE);
        mSwitch.setDisplayedChild(0);
    }

    @Override
    public void onFailed(int reqCode, String errMsg) {
        isRequestting = false;
        if (reqCode == -1001) {
            return;
        }
        showLoadError();
    }

    /**
     * Paired with onResume(): the presenter is told the view is hidden and the broker subscription
     * is cancelled. Both are restarted when the screen comes back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        presenter.viewHide(this);
        presenter.cancelBroker(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.viewShow(this);
        presenter.broker(this);
    }

    @Override
    public void onSuccess(int reqCode) {
        isRequestting = false;
    }

    /**
     * 更新五日分时数据
     */
    @Override
    public void updateFiveDayView(KLineTimeEntity entity) {
        if (tabLayout.getCurrentTab() != TYPE_FIVE_DAY) {
            return;
        }

        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }
        mSqc.setLineBreakList(presenter.getBreakPoints());
        mSqc.setLongitudeNum(6);

        mSqc.setPriceData(entity.getPriceList(), entity.getAvList(),
                entity.getTurnoverList(), entity.getTimeLong());

        Map<String, List<String>> map = presenter.getTimeSharingScale2(5, entity.getMaxPrice(), entity.getMinPrice(), entity.getYesterdayClose());
        List<String> left = map.get("leftscale");
        List<String> right = map.get("rightscale");
        mFiveDayScaleAdapter.setLeft(left);
        mFiveDayScaleAdapter.setRight(right);
        mFiveDayScaleAdapter.setTimeMills(entity.getTimeMills());
        mSqc.setMainScaleDataAdapter(mFiveDayScaleAdapter);
        mSqc.setMainCoordinatesExtremum(left.get(0), left.get(left.size() - 1));
        mSqc.setSubCoordinatesExtremum(entity.getMaxTurnover(), "0");

    }

    /**
     * k线数据显示
     *
     * @param entity          数据
     * @param scaleDataIntern 主图刻度适配器
     */
    private void updateKLineView(KLineDataEntity entity, Coordinates.CoordinateScaleAdapter scaleDataIntern) {
        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }
        this.entity = entity;
        calSAR_EMA();
        setmEMA_MA_SAR(scaleDataIntern);

    }

    @Override
    public void updateKDayView(KLineDataEntity entity) {
        if (tabLayout.getCurrentTab() != TYPE_K_DAY) {
            return;
        }
        updateKLineView(entity, mKScaleAdapter);
        loadSkillData();
    }

    @Override
    public void updateKlineModel(KlineModelRsp klineModelRsp) {
        if (klineModelRsp == null || klineModelRsp.getResult() == null) {
            return;
        }
        if(!klineModelRsp.getResult().isCanClick()){
            return;
        }
        this.klineModelRsp = klineModelRsp;
        setmEMA_MA_SAR(mKScaleAdapter);
        if (klineModelRsp != null && klineModelRsp.getResult() != null) {
            tv_line_model_name.setText(klineModelRsp.getResult().getEventTypeName());
            tv_line_model_name.setOnClickListener(v -> {
                presenter.toLineModelPage(klineModelRsp);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

    }

    @Override
    public void updateKWeekView(KLineDataEntity entity) {
        if (tabLayout.getCurrentTab() != TYPE_K_WEEK) {
            return;
        }
        updateKLineView(entity, mKScaleAdapter);
        loadSkillData();
    }

    @Override
    public void updateKMonthView(KLineDataEntity entity) {
        if (tabLayout.getCurrentTab() != TYPE_K_MONTH) {
            return;
        }
        updateKLineView(entity, mKScaleAdapter);
        loadSkillData();
    }

    /**
     * 更新成交额
     */
    @Override
    public void updateVOLView(List<Histogram.HistogramBean> list, String max) {
        mLoading.setVisibility(View.GONE);
        mSqc.setSubChartType(SubChartType.VOL);
        mSqc.setKTurnoverData(list);
        mSqc.setSubCoordinatesExtremum(max, "0");
        mSqc.subViewLoadFinish();
    }

    /**
     * Volume sub-chart with its own 5, 10 and 20 period averages drawn over the bars, on the same
     * axis from max down to 0.
     */
    @Override
    public void updateVOLView(List<Histogram.HistogramBean> list,
                              List<String> ma5, List<String> ma10,
                              List<String> ma20, String max) {
        mLoading.setVisibility(View.GONE);
        mSqc.setSubChartType(SubChartType.VOL);
        mSqc.setKTurnoverData(list, ma5, ma10, ma20);
        mSqc.setSubCoordinatesExtremum(max, "0");
        mSqc.subViewLoadFinish();
    }

    @Override
    public void updateMACDView(List<String> diff,
                               List<String> dea,
                               List<MacdHistogram.MacdBean> macd) {
        mLoading.setVisibility(View.GONE);
        mSqc.subViewLoadFinish();
        mSqc.setSubChartType(SubChartType.MACD);
        mSqc.setMACDData(diff, dea, macd);
    }

    @Override
    public void updateKDJView(List<String> kList, List<String> dList, List<String> jList) {
        mLoading.setVisibility(View.GONE);
        mSqc.subViewLoadFinish();
        mSqc.setSubChartType(SubChartType.KDJ);

        List<String> list = new ArrayList<>();
        list.addAll(kList);
        list.addAll(dList);
        list.addAll(jList);

        if (list.size() > 0) {

            float max = 0;
            float min = 0;
            for (String str : list) {
                try {
                    float f = JFUtils.parseFloat(str);

                    // An empty statement for the true branch: max changes only when f is not
                    // smaller than it.
                    if (max > f) ;
                    else {
                        max = f;
                    }
                    if (min >= f) {
                        min = f;
                    }

                } catch (NumberFormatException e) {

                }
            }

            float newMax = MarketUtils.calYMaxWithSpace(max, min, 5);
            float newMin = MarketUtils.calYMinWithSpace(newMax, min, 5);

            mSqc.setSubCoordinatesExtremum("" + newMax, "" + newMin);
            mSqc.setKDJData(kList, dList, jList);
        }
    }

    @Override
    public void updateARBRView(List<String> ar, List<String> br) {
        mLoading.setVisibility(View.GONE);
        mSqc.subViewLoadFinish();
        mSqc.setSubChartType(SubChartType.ARBR);

        List<String> list = new ArrayList<>();
        list.addAll(ar);
        list.addAll(br);

        if (list.size() > 0) {
            float max = 0;
            float min = 0;
            for (String str : list) {
                try {
                    float f = JFUtils.parseFloat(str);

                    if (max > f) ;
                    else {
                        max = f;
                    }

                    if (min >= f) {
                        min = f;
                    }

                } catch (NumberFormatException e) {

                }
            }
            mSqc.setSubCoordinatesExtremum(max + "", min + "");
            mSqc.setARBRData(ar, br);
        }

    }

    @Override
    public void updateDMAView(List<String> dma, List<String> ama) {
        mLoading.setVisibility(View.GONE);
        mSqc.subViewLoadFinish();
        mSqc.setSubChartType(SubChartType.DMA);

        List<String> list = new ArrayList<>();
        list.addAll(dma);
        list.addAll(ama);

        if (list.size() > 0) {
            float max = 0;
            float min = 0;
            for (String str : list) {
                try {
                    float f = JFUtils.parseFloat(str);

                    if (max > f) ;
                    else {
                        max = f;
                    }

                    if (min >= f) {
                        min = f;
                    }

                } catch (NumberFormatException e) {

                }
            }
            mSqc.setSubCoordinatesExtremum(max + "", min + "");
            mSqc.setDMAData(dma, ama);
        }

    }

    @Override
    public void updateWRView(List<String> wr) {
        mLoading.setVisibility(View.GONE);
        mSqc.subViewLoadFinish();
        mSqc.setSubChartType(SubChartType.WR);

        if (wr.size() > 0) {
            float max = 0;
            float min = 0;
            for (String str : wr) {
                try {
                    float f = JFUtils.parseFloat(str);

                    if (max > f) ;
                    else {
                        max = f;
                    }

                    if (min >= f) {
                        min = f;
                    }

                } catch (NumberFormatException e) {

                }
            }

            float newMax = MarketUtils.calYMaxWithSpace(max, min, 5);
            float newMin = MarketUtils.calYMinWithSpace(newMax, min, 5);

            mSqc.setSubCoordinatesExtremum(newMax + "", newMin + "");
            mSqc.setWRData(wr);
        }
    }

    @Override
    public void updateRSIView(List<String> rsi6, List<String> rsi12, List<String> rsi24) {
        mLoading.setVisibility(View.GONE);
        mSqc.subViewLoadFinish();
        mSqc.setSubChartType(SubChartType.RSI);
        List<String> list = new ArrayList<>();

        list.addAll(rsi6);
        list.addAll(rsi12);
        list.addAll(rsi24);

        if (list.size() > 0) {
            float max = 0;
            float min = 0;
            for (String str : list) {
                try {
                    float f = JFUtils.parseFloat(str);

                    if (max > f) ;
                    else {
                        max = f;
                    }

                    if (min >= f) {
                        min = f;
                    }

                } catch (NumberFormatException e) {

                }
            }

            float newMax = MarketUtils.calYMaxWithSpace(max, min, 5);
            float newMin = MarketUtils.calYMinWithSpace(newMax, min, 5);

            mSqc.setSubCoordinatesExtremum(newMax + "", newMin + "");
            mSqc.setRSIData(rsi6, rsi12, rsi24);
        }
    }

    @Override
    public void updateBollView(List<CandleLine.CandleLineBean> kList,
                               List<String> mid,
                               List<String> upper,
                               List<String> lower) {
        mLoading.setVisibility(View.GONE);
        mSqc.subViewLoadFinish();
        mSqc.setSubChartType(SubChartType.BOLL);
        mSqc.setBOLLData(kList, mid, upper, lower);
    }

    @Override
    public void updateMinLineView(KLineDataEntity entity) {
        int currentTab = tabLayout.getCurrentTab();
        if (currentTab != TYPE_M_LINE_1 && currentTab != TYPE_M_LINE_5 && currentTab != TYPE_M_LINE_15 &&
                currentTab != TYPE_M_LINE_30 && currentTab != TYPE_M_LINE_60) {
            return;
        }

        updateKLineView(entity, mLineScaleAdapter);
        loadSkillData();
    }

    @Override
    public void updateMinLinePushView(CandleLine.CandleLineBean d, Histogram.HistogramBean h, long curTimeStamp) {
        int currentTab = tabLayout.getCurrentTab();
        if (currentTab != TYPE_M_LINE_1 && currentTab != TYPE_M_LINE_5 && currentTab != TYPE_M_LINE_15 &&
                currentTab != TYPE_M_LINE_30 && currentTab != TYPE_M_LINE_60) {
            return;
        }

        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }

        // Works on the chart's own lists in place. Without loaded candles there is nothing to
        // extend.
        List<CandleLine.CandleLineBean> priceList = mSqc.getKList();
        if (priceList == null) return;

        float highValue = 0;
        float lowValue = 0;
        float maxVol = 0;
        boolean pushOrSet = false;

        if (priceList.size() > 0 && priceList.get(priceList.size() - 1).getTimeMills() == d.getTimeMills()) {
            pushOrSet = false;
        } else {
            pushOrSet = true;
        }

        if (pushOrSet) {
            priceList.add(d);

            // These values are provisional. The loop below resets them from the first candle of
            // the visible window.
            CandleLine.CandleLineBean firstData = priceList.get(0);
            highValue = firstData.getHeightPrice();
            lowValue = firstData.getLowPrice();
            maxVol = firstData.getVolume();
            priceList.remove(0);
        } else {
            priceList.set(priceList.size() - 1, d);
            highValue = d.getHeightPrice();
            lowValue = d.getLowPrice();
            maxVol = d.getVolume();
        }

        ChartType cType = ChartType.K_MIN_LINE_BIG;
        // Only the newest getPointNum() candles set the price and volume range. If that count were
        // 120 and 300 candles were loaded, start would be 180. Shorter lists use every candle.
        int start = priceList.size() - cType.getPointNum();
        if (start <= 0) start = 0;

        for (int i = start; i < priceList.size(); i++) {
            CandleLine.CandleLineBean candleLine = priceList.get(i);
            if (i == start || i == 0) {
                highValue = candleLine.getHeightPrice();
                lowValue = candleLine.getLowPrice();
                maxVol = candleLine.getVolume();
            } else {
                if (candleLine.getHeightPrice() > highValue) highValue = candleLine.getHeightPrice();
                // A low of zero or less is skipped so that an empty candle cannot pull the axis
                // down to 0.
                if (candleLine.getLowPrice() < lowValue && candleLine.getLowPrice() > 0) lowValue = candleLine.getLowPrice();
                if (maxVol > candleLine.getVolume()) ;
                else {
                    maxVol = candleLine.getVolume();
                }
            }
        }

        List<Histogram.HistogramBean> hList = mSqc.getVolumeList();
        if (hList == null) return;

        if (pushOrSet) {
            hList.add(h);
            hList.remove(0);
        } else {
            hList.set(hList.size() - 1, h);
        }

        List<String> ma5 = mSqc.getMa5List();
        if (pushOrSet && ma5 != null) {
            // A new candle has no computed average yet, so the previous last value is repeated to
            // keep each average list as long as the candle list.
            ma5.add(ma5.get(ma5.size() - 1));
            ma5.remove(0);
        }

        List<String> ma10 = mSqc.getMa10List();
        if (pushOrSet && ma10 != null) {
            ma10.add(ma10.get(ma10.size() - 1));
            ma10.remove(0);
        }

        List<String> ma20 = mSqc.getMa20List();
        if (pushOrSet && ma20 != null) {
            ma20.add(ma20.get(ma20.size() - 1));
            ma20.remove(0);
        }


        // If the user has scrolled back so that the last visible candle is more than three before
        // the end, the lists are updated without a repaint or rescale and the view stays where it
        // is. Otherwise the axis is rebuilt from the new range and the chart is redrawn with no
        // line-model overlay.
        if (mSqc.getLastShowCandle() < priceList.size() - 3) {
            mSqc.setKDataNoInvalidate(priceList, ma5, ma10, ma20, hList, "" + highValue, "" + lowValue);
        } else {
            mSqc.setLongitudeNum(4);

            Map<String, List<String>> map = presenter.getKScale(5, "" + highValue, "" + lowValue);
            List<String> left = map.get("leftscale");

            mSqc.setMainScaleDataAdapter(mLineScaleAdapter);
            mSqc.setMainCoordinatesExtremum(left.get(0), left.get(left.size() - 1));

            mSqc.setKData(priceList, ma5, ma10, ma20, hList, "" + highValue, "" + lowValue, new ArrayList<>());
        }
    }

    /**
     * 更新一日数据
     */
    @Override
    public void updateOneDayView(KLineTimeEntity entity) {

        if (tabLayout.getCurrentTab() != TYPE_ONE_DAY) {
            return;
        }
        if (mOneDaySelectType != entity.getPeriodType()) {
            return;
        }

        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }
        // Clears any day-break list left from the five-day chart, because a single day has no
        // breaks.
        mSqc.setLineBreakList(null);
        if (MarketUtils.isMarketHK(stockVO.getStkType())) {

            // For Hong Kong stocks with status 11 or 12 the chart uses 4 vertical grid lines, and
            // the scale adapter gets stock type 202 for a half-day stock or 201 otherwise. Other
            // Hong Kong stocks use 12 lines.
            if (stockVO.getStatus() == 11 || stockVO.getStatus() == 12) {
                mSqc.setLongitudeNum(4);

                if (stockVO.isHalfDay()) {
                    mOneDayScaleAdapter.setStockType(202);
                } else {
                    mOneDayScaleAdapter.setStockType(201);
                }
            } else {
                mSqc.setLongitudeNum(12);

            }
        } else if (MarketUtils.isMarketUs(stockVO.getStkType())) {
            // US grid-line counts depend on the session: 5 for after-hours, 6 for pre-market and
            // 14 for regular trading. Every other market uses 5.
            if (entity.getPeriodType() == 1) {
                mSqc.setLongitudeNum(5);
            } else if (entity.getPeriodType() == 0) {
                mSqc.setLongitudeNum(6);
            } else {
                mSqc.setLongitudeNum(14);
            }
        } else {
            mSqc.setLongitudeNum(5);
        }

        mSqc.setPriceData(entity.getPriceList(), entity.getAvList(),
                entity.getTurnoverList(), entity.getTimeLong());

        Map<String, List<String>> map = presenter.getTimeSharingScale2(5, entity.getMaxPrice(), entity.getMinPrice(), entity.getYesterdayClose());

        List<String> left = map.get("leftscale");
        List<String> right = map.get("rightscale");

        // Created here when initData() skipped it, because the session branches below use it
        // whenever the period type is 0 or 1.
        if (mPreMarketAdapter == null) {
            mPreMarketAdapter = new PreMarketAdapter(stockVO.getStkType());
        }

        // Both extra sessions share the pre-market adapter, which a flag switches between
        // pre-market and after-hours labels. Regular trading uses the one-day adapter.
        if (entity.getPeriodType() == 1) {
            mPreMarketAdapter.setLeft(left);
            mPreMarketAdapter.setRight(right);
            mPreMarketAdapter.setMarketBefore(false);
            mSqc.setMainScaleDataAdapter(mPreMarketAdapter);
        } else if (entity.getPeriodType() == 0) {
            mPreMarketAdapter.setLeft(left);
            mPreMarketAdapter.setRight(right);
            mPreMarketAdapter.setMarketBefore(true);
            mSqc.setMainScaleDataAdapter(mPreMarketAdapter);
        } else {
            mOneDayScaleAdapter.setLeft(left);
            mOneDayScaleAdapter.setRight(right);
            mSqc.setMainScaleDataAdapter(mOneDayScaleAdapter);
        }

        mSqc.setMainCoordinatesExtremum(left.get(0), left.get(left.size() - 1));
        mSqc.setSubCoordinatesExtremum(entity.getMaxTurnover(), "0");
    }


    @Override
    public void updateStockQuoView(String nowPrice, String nowChange, String changePercent, String time, String tradeStatus, double yestodayClose) {
        mYesterdayPrice = yestodayClose;
        mNowPriceTv.setText(MarketUtils.formatPriceString(nowPrice, stockVO.getStkType()));
        mNowChangeTv.setText(NumberUtils.formatWithSign(nowChange));
        mNowChangePercentTv.setText(NumberUtils.formatPercentWithSign(changePercent));

        int color = MarketUtils.getChangeColor(StockBigCharActivity.this, JFUtils.parseDouble(nowChange));
        mNowPriceTv.setTextColor(color);
        mNowChangeTv.setTextColor(color);
        mNowChangePercentTv.setTextColor(color);

        String timeStr;
        if (TextUtils.equals(EMarketType.US.toString(), stockVO.getStkMarket())) {
            timeStr = DateTimeUtils.dateToString(JFUtils.parseLong(time), "MM/dd  HH:mm", Locale.CHINA) + "  " + stockVO.getTimeZone();
        } else {
            timeStr = DateTimeUtils.dateToString(JFUtils.parseLong(time), getString(R.string.quo_stk_hk_time_label));
        }
        mNowTimeTv.setText(timeStr);
        tvStatus.setText(MarketUtils.getStockStatusText(mActivity, JFUtils.parseInt(tradeStatus)));
    }

    @Override
    public void updateStockQuoView2(String nowPrice, String nowChange, String changePercent, String time, String tradeStatus, double yestodayClose,
                                    double high, double low, double open) {
        mYesterdayPrice = yestodayClose;
        mNowPriceTv.setText(MarketUtils.formatPriceString(nowPrice, stockVO.getStkType()));
        mNowChangeTv.setText(NumberUtils.formatWithSign(nowChange));
        mNowChangePercentTv.setText(NumberUtils.formatPercentWithSign(changePercent));
        int color = MarketUtils.getChangeColor(StockBigCharActivity.this, JFUtils.parseDouble(nowChange));
        mNowPriceTv.setTextColor(color);
        mNowChangeTv.setTextColor(color);
        mNowChangePercentTv.setTextColor(color);
        tvHigh.setText(NumberUtils.format(high, 3, false));
        tvLow.setText(NumberUtils.format(low, 3, false));
        tvOpen.setText(NumberUtils.format(open, 3, false));
        tvClose.setText(NumberUtils.format(yestodayClose, 3, false));
        String timeStr;
        if (TextUtils.equals(EMarketType.US.toString(), stockVO.getStkMarket())) {
            timeStr = DateTimeUtils.dateToString(JFUtils.parseLong(time), "MM/dd  HH:mm", Locale.CHINA) + "  " + stockVO.getTimeZone();
        } else {
            timeStr = DateTimeUtils.dateToString(JFUtils.parseLong(time), getString(R.string.quo_stk_hk_time_label));
        }
        mNowTimeTv.setText(timeStr);
        tvStatus.setText(MarketUtils.getStockStatusText(mActivity, JFUtils.parseInt(tradeStatus)));
    }

    /**
     * Renames the first tab to the chosen US session. It does nothing until the tabs exist.
     */
    private void changeUSOneDayTabTitle(String title) {

        if (mTabEntities == null || mTabEntities.isEmpty())
            return;
        ((TabEntity) mTabEntities.get(0)).setTitle(title);
        tabLayout.notifyDataSetChanged();
    }

    /**
     * Starts loading the chart for a tab index. Every branch shows the loading state and sets
     * chatType before its request goes out. Intraday charts turn pan/zoom off and hide the candle
     * menu and overlay legend. Candle charts turn them back on and redraw the adjustment
     * highlight. An index with no case does nothing.
     */
    private void loadData(int type) {
        switch (type) {
            case TYPE_ONE_DAY:
                loadOneDayData();
                break;
            case TYPE_FIVE_DAY:
                showLoading();
                mSqc.subViewLoadFinish();
                if (mSqc.isMoveZoomAble()) {
                    mSqc.setMoveZoomAble(false);
                }
                mKCtrlLayout.setVisibility(View.GONE);
                mMALayout.setVisibility(View.GONE);

                // The five-day layout depends on the market, with separate chart types for Hong
                // Kong and US markets.
                if (EMarketType.HK.toString().equals(stockVO.getStkMarket())) {
                    mSqc.setGlobalChartType(ChartType.HK_FIVE_DAY);
                } else if (EMarketType.US.toString().equals(stockVO.getStkMarket())) {
                    mSqc.setGlobalChartType(ChartType.US_FIVE_DAY);
                } else {
                    mSqc.setGlobalChartType(ChartType.FIVE_DAY);
                }
                chatType = TYPE_FIVE_DAY;
                presenter.fetchFiveDayQuotation(this);

                break;
            case TYPE_M_LINE_1:
                chatType = TYPE_M_LINE_1;
                loadMLineData();
                break;
            case TYPE_M_LINE_5:
                chatType = TYPE_M_LINE_5;
                loadMLineData();
                break;
            case TYPE_M_LINE_15:
                chatType = TYPE_M_LINE_15;
                loadMLineData();
                break;
            case TYPE_M_LINE_30:
                chatType = TYPE_M_LINE_30;
                loadMLineData();
                break;
            case TYPE_M_LINE_60:
                chatType = TYPE_M_LINE_60;
                loadMLineData();
                break;
            case TYPE_K_DAY:
                showLoading();
                // The sub-chart shows its loading state until the indicator request that follows
                // the candle answer completes.
                mSqc.subViewLoading();

                if (!mSqc.isMoveZoomAble()) {
                    mSqc.setMoveZoomAble(true);
                }

                changeFQColor(fqType);
                mKCtrlLayout.setVisibility(View.VISIBLE);
                mMALayout.setVisibility(View.VISIBLE);

                mSqc.setGlobalChartType(ChartType.K_DAY_BIG);
                chatType = TYPE_K_DAY;
                // The number of candles requested comes from the big-chart day type, so the
                // request matches what the chart lays out.
                presenter.fetchKDayQuotation(this, ChartType.K_DAY_BIG.getPointNum());

                break;
            case TYPE_K_WEEK:
                showLoading();
                mSqc.subViewLoading();

                if (!mSqc.isMoveZoomAble()) {
                    mSqc.setMoveZoomAble(true);
                }

                changeFQColor(fqType);
                mKCtrlLayout.setVisibility(View.VISIBLE);
                mMALayout.setVisibility(View.VISIBLE);

                mSqc.setGlobalChartType(ChartType.K_WEEK_BIG);
                chatType = TYPE_K_WEEK;
                presenter.fetchKWeekQuotation(this, ChartType.K_WEEK_BIG.getPointNum());

                break;
            case TYPE_K_MONTH:
                showLoading();
                mSqc.subViewLoading();

                if (!mSqc.isMoveZoomAble()) {
                    mSqc.setMoveZoomAble(true);
                }

                changeFQColor(fqType);
                mKCtrlLayout.setVisibility(View.VISIBLE);
                mMALayout.setVisibility(View.VISIBLE);

                mSqc.setGlobalChartType(ChartType.K_MONTH_BIG);
                chatType = TYPE_K_MONTH;
                presenter.fetchKMonthQuotation(this, ChartType.K_MONTH_BIG.getPointNum());

                break;
        }
    }

    /**
     * Minute candles share one reset and request path. The indicator request goes out at once,
     * together with the candle request, unlike day candles which wait for their answer.
     */
    private void loadMLineData() {
        showLoading();
        resetCharView();
        presenter.fetchMinuteLineQuotation(this, chatType, ChartType.K_MIN_LINE_BIG.getPointNum(), fqType);
        loadSkillData();
    }

    /**
     * Sets up the one-day chart. Hong Kong stocks with status 11 or 12 get a different chart type,
     * US stocks pick one of three types from the session choice, and all other markets use the
     * plain one-day type. Regular trading is fetched with its own call, and the other two sessions
     * go through one call that takes the session type.
     */
    private void loadOneDayData() {
        showLoading();
        mSqc.subViewLoadFinish();
        if (mSqc.isMoveZoomAble()) {
            mSqc.setMoveZoomAble(false);
        }
        mKCtrlLayout.setVisibility(View.GONE);
        mMALayout.setVisibility(View.GONE);

        if (EMarketType.HK.toString().equals(stockVO.getStkMarket())) {
            if (stockVO.getStatus() == 11 || stockVO.getStatus() == 12) {
                mSqc.setGlobalChartType(ChartType.ANPAN_ONE_DAY);
            } else {
                mSqc.setGlobalChartType(ChartType.HK_ONE_DAY);
            }
        } else if (EMarketType.US.toString().equals(stockVO.getStkMarket())) {
            if (mOneDaySelectType == 0) {
                mSqc.setGlobalChartType(ChartType.PRE_MARKET_BEFORE);
            } else if (mOneDaySelectType == 1) {
                mSqc.setGlobalChartType(ChartType.PRE_MARKET_AFTER);

            } else {
                mSqc.setGlobalChartType(ChartType.US_ONE_DAY);
            }
        } else {
            mSqc.setGlobalChartType(ChartType.ONE_DAY);
        }

        chatType = TYPE_ONE_DAY;
        if (mOneDaySelectType == 2) {
            presenter.fetchOneDayQuotation(this);
        } else {
            presenter.fetchOneDayAfterQuotation(this, mOneDaySelectType);
        }
    }

    /**
     * Prepares the chart for minute candles: sub-chart loading state, pan/zoom on, candle menu
     * visible, and all three menu highlights redrawn.
     */
    private void resetCharView() {
        mSqc.subViewLoading();

        if (!mSqc.isMoveZoomAble()) {
            mSqc.setMoveZoomAble(true);
        }

        changeFQColor(fqType);
        mKCtrlLayout.setVisibility(View.VISIBLE);
        mMALayout.setVisibility(View.VISIBLE);

        mSqc.setGlobalChartType(ChartType.K_MIN_LINE_BIG);
        changeSkillColor(skillType);
        changeLineColor(lineType);
    }

    /**
     * Wires the close button and the three menu groups. Adjustment items reload the whole current
     * tab because the candle prices change. Indicator items reload only the sub-chart. Overlay
     * items redraw the main chart from the stored entity without any request.
     */
    private void setListeners() {
        mClose.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        /**
         * 复权切换
         */
        mBackFqTv.setOnClickListener(v -> {

            fqType = "B";
            // The presenter keeps its own copy of the adjustment mode, so it is updated before the
            // reload that depends on it.
            presenter.setFqType(fqType);

            loadData(tabLayout.getCurrentTab());//重新加载数据
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mNoFqTv.setOnClickListener(v -> {

            fqType = "N";
            presenter.setFqType(fqType);

            loadData(tabLayout.getCurrentTab());//重新加载数据
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mFrontFqTv.setOnClickListener(v -> {
            fqType = "F";
            presenter.setFqType(fqType);

            loadData(tabLayout.getCurrentTab());//重新加载数据
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        /**
         * 指标切换
         */
        mVolTv.setOnClickListener(v -> {
            skillType = "vol";

            loadSkillData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mKDJTv.setOnClickListener(v -> {
            skillType = "kdj";

            loadSkillData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mMACDTv.setOnClickListener(v -> {
            skillType = "macd";

            loadSkillData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mRSITv.setOnClickListener(v -> {
            skillType = "rsi";

            loadSkillData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mBOLLTv.setOnClickListener(v -> {
            skillType = "boll";

            loadSkillData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mWrTv.setOnClickListener(v -> {
            skillType = "wr";

            loadSkillData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mARBR.setOnClickListener(v -> {
            skillType = "arbr";

            loadSkillData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mDMA.setOnClickListener(v -> {
            skillType = "dma";

            loadSkillData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        /**
         * 线型切换
         */
        mMA.setOnClickListener(v -> {
            lineType = "line_ma";
            changeLineColor(lineType);
            // Redraws with the day/week/month scale adapter regardless of which candle tab is
            // open.
            setmEMA_MA_SAR(mKScaleAdapter);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mBOLL.setOnClickListener(v -> {
            lineType = "line_boll";
            changeLineColor(lineType);
            setmEMA_MA_SAR(mKScaleAdapter);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mEMA.setOnClickListener(v -> {
            lineType = "line_ema";
            changeLineColor(lineType);
            setmEMA_MA_SAR(mKScaleAdapter);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mSAR.setOnClickListener(v -> {
            lineType = "line_sar";
            changeLineColor(lineType);
            setmEMA_MA_SAR(mKScaleAdapter);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Has the presenter process the stored entity. The EMA, BOLL and SAR lists that
     * setmEMA_MA_SAR() reads afterwards come from the presenter.
     */
    private void calSAR_EMA() {
        presenter.getKineData(entity);
    }

    /**
     * Draws the candles with the current overlay and rebuilds the legend. Without stored K-line
     * data it does nothing. The line-model overlay is added only when the model's price period is
     * "D" on the day tab or "W" on the week tab. The legend starts from the last MA values and the
     * EMA, BOLL and SAR branches overwrite it.
     */
    private void setmEMA_MA_SAR(Coordinates.CoordinateScaleAdapter scaleDataIntern) {
        if (entity == null) {
            return;
        }

        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }
        //region 判断是否是模型
        boolean isLineModel = false;
        if (klineModelRsp != null && klineModelRsp.getResult() != null) {
            if (TextUtils.equals("D", klineModelRsp.getResult().getPricePeriod())) {
                if (chatType == TYPE_K_DAY) isLineModel = true;
            } else if (TextUtils.equals("W", klineModelRsp.getResult().getPricePeriod())) {
                if (chatType == TYPE_K_WEEK) isLineModel = true;
            }
        }
        lineModelTextShow(isLineModel);
        //endregion

        if (entity.getMa5().size() > 0) {
            String s1 = entity.getMa5().get(entity.getMa5().size() - 1);
            String s2 = entity.getMa10().get(entity.getMa10().size() - 1);
            String s3 = entity.getMa20().get(entity.getMa20().size() - 1);
            mMA5.setText("MA5: " + NumberUtils.format(s1, 3, true));
            mMA10.setText("MA10: " + NumberUtils.format(s2, 3, true));
            mMA20.setText("MA20: " + NumberUtils.format(s3, 3, true));

        } else {

            mMA5.setText("MA5: --");
            mMA10.setText("MA10: --");
            mMA20.setText("MA20: --");

        }
        mSqc.setGlobalChartType(mSqc.getGlobalChartType());

        mSqc.setLintType(lineType);
        mSqc.setLongitudeNum(4);

        // The offset index is reset to 0 for every overlay, and only the BOLL branch changes it,
        // to 19.
        mSqc.setMALineOffIndex(0);

        if (lineType.equals("line_ema")) {
            if (presenter.getEma5List().size() > 0) {
                String s1 = presenter.getEma5List().get(presenter.getEma5List().size() - 1);
                String s2 = presenter.getEma10List().get(presenter.getEma10List().size() - 1);
                String s3 = presenter.getEma20List().get(presenter.getEma20List().size() - 1);

                mMA5.setText("EMA5: " + NumberUtils.format(s1, 3, true));
                mMA10.setText("EMA10: " + NumberUtils.format(s2, 3, true));
                mMA20.setText("EMA20: " + NumberUtils.format(s3, 3, true));

            } else {
                mMA5.setText("EMA5: --");
                mMA10.setText("EMA10: --");
                mMA20.setText("EMA20: --");
            }
            // The cache is filled inside the EMA and BOLL branches and again after the if chain.
            // The later copy is the one that reaches the crosshair dismiss handler.
            cacheMa5 = mMA5.getText() + "";
            cacheMa10 = mMA10.getText() + "";
            cacheMa20 = mMA20.getText() + "";
            mSqc.setKData(entity.getCandleLineList(), presenter.getEma5List(), presenter.getEma10List(), presenter.getEma20List(), null, entity.getMaxPrice(), entity.getMinPrice(), isLineModel ? presenter.getLineModels() : new ArrayList<>());
        } else if (lineType.equals("line_boll")) {
            if (presenter.getMidList().size() > 0) {

                String s1 = presenter.getMidList().get(presenter.getMidList().size() - 1);
                String s2 = presenter.getUpList().get(presenter.getUpList().size() - 1);
                String s3 = presenter.getDownList().get(presenter.getDownList().size() - 1);

                mMA5.setText("BOLL(20,2) MID: " + NumberUtils.format(s1, 3, true));
                mMA10.setText("UPPER: " + NumberUtils.format(s2, 3, true));
                mMA20.setText("LOWER: " + NumberUtils.format(s3, 3, true));

            } else {
                mMA5.setText("BOLL(20,2) MID: --");
                mMA10.setText("UPPER: --");
                mMA20.setText("LOWER: --");
            }
            cacheMa5 = mMA5.getText() + "";
            cacheMa10 = mMA10.getText() + "";
            cacheMa20 = mMA20.getText() + "";
            mSqc.setMALineOffIndex(19);
            mSqc.setKData(entity.getCandleLineList(), presenter.getMidList(), presenter.getUpList(), presenter.getDownList(), null, entity.getMaxPrice(), entity.getMinPrice(), isLineModel ? presenter.getLineModels() : new ArrayList<>());
        } else if (lineType.equals("line_sar")) {
            if (presenter.getSARList().size() > 0) {
                String s4 = presenter.getSARList().get(presenter.getSARList().size() - 1);
                mMA5.setText("SAR[4,0.02,0.2]");
                mMA10.setText("BB: " + NumberUtils.format(s4, 3, true));
                mMA20.setText("");
            } else {
                mMA5.setText("SAR[4,0.02,0.2]");
                mMA10.setText("BB: --");
                mMA20.setText("");
            }
            // SAR goes through its own chart call and never receives the line-model overlay.
            mSqc.setSar(entity.getCandleLineList(), presenter.getSARList(), null, entity.getMaxPrice(), entity.getMinPrice());
        } else {
            mSqc.setKData(entity.getCandleLineList(), entity.getMa5(), entity.getMa10(), entity.getMa20(), null, entity.getMaxPrice(), entity.getMinPrice(), isLineModel ? presenter.getLineModels() : new ArrayList<>());
        }

        cacheMa5 = mMA5.getText() + "";
        cacheMa10 = mMA10.getText() + "";
        cacheMa20 = mMA20.getText() + "";

        // The main axis bounds come from the presenter's five-step scale built from the data's
        // extremes, using the first and last left labels.
        Map<String, List<String>> map = presenter.getKScale(5, entity.getMaxPrice(), entity.getMinPrice());
        List<String> left = map.get("leftscale");

        mSqc.setMainScaleDataAdapter(scaleDataIntern);
        mSqc.setMainCoordinatesExtremum(left.get(0), left.get(left.size() - 1));

        // With the volume indicator selected, the volume request is repeated after each main-chart
        // draw.
        if (TextUtils.equals("vol", skillType)) {
            presenter.fetchVOLQuotation();
        }
    }

    /**
     * Puts the sub-chart into its loading state and marks the chosen indicator before asking the
     * presenter. The answer arrives through one of the update callbacks above or
     * updateSubNodata().
     */
    private void loadSkillData() {

        mSqc.subViewLoading();
        changeSkillColor(skillType);
        presenter.loadSkillData(StockBigCharActivity.this, skillType, fqType, chatType);
    }

    /**
     * Paints every indicator item in the theme's main text colour, then gives the selected one the
     * highlight colour. An unknown key leaves all of them unhighlighted.
     */
    private void changeSkillColor(String type) {
        ThemeManager t = themeManager;
        int tempColor = t.getThemeColor(mActivity, R.attr.text_color_main, UIUtils.getTheme(t));
        mVolTv.setTextColor(tempColor);
        mKDJTv.setTextColor(tempColor);
        mMACDTv.setTextColor(tempColor);
        mRSITv.setTextColor(tempColor);
        mBOLLTv.setTextColor(tempColor);
        mWrTv.setTextColor(tempColor);
        mARBR.setTextColor(tempColor);
        mDMA.setTextColor(tempColor);
        int color = ContextCompat.getColor(StockBigCharActivity.this, R.color.com_main_b_color);
        switch (type) {
            case "vol":
                mVolTv.setTextColor(color);
                break;
            case "kdj":
                mKDJTv.setTextColor(color);
                break;
            case "macd":
                mMACDTv.setTextColor(color);
                break;
            case "rsi":
                mRSITv.setTextColor(color);
                break;
            case "boll":
                mBOLLTv.setTextColor(color);
                break;
            case "wr":
                mWrTv.setTextColor(color);
                break;
            case "arbr":
                mARBR.setTextColor(color);
                break;

            case "dma":
                mDMA.setTextColor(color);
                break;
        }
    }

    /**
     * Same highlight scheme for the overlay items. The menu_boll_2 item is the BOLL overlay,
     * separate from the BOLL indicator item.
     */
    private void changeLineColor(String type) {
        ThemeManager t = themeManager;
        int tempColor = t.getThemeColor(mActivity, R.attr.text_color_main, UIUtils.getTheme(t));
        mMA.setTextColor(tempColor);
        mEMA.setTextColor(tempColor);
        mSAR.setTextColor(tempColor);
        mBOLL.setTextColor(tempColor);
        int color = ContextCompat.getColor(StockBigCharActivity.this, R.color.com_main_b_color);
        switch (type) {
            case "line_ma":
                mMA.setTextColor(color);
                break;
            case "line_ema":
                mEMA.setTextColor(color);
                break;
            case "line_sar":
                mSAR.setTextColor(color);
                break;
            case "line_boll":
                mBOLL.setTextColor(color);
                break;
        }

    }

    /**
     * Same highlight scheme for the three adjustment items, keyed by "B", "N" and "F".
     */
    private void changeFQColor(String type) {
        ThemeManager t = themeManager;
        int tempColor = t.getThemeColor(mActivity, R.attr.text_color_main, UIUtils.getTheme(t));
        mBackFqTv.setTextColor(tempColor);
        mNoFqTv.setTextColor(tempColor);
        mFrontFqTv.setTextColor(tempColor);

        int color = ContextCompat.getColor(StockBigCharActivity.this, R.color.com_main_b_color);
        switch (type) {
            case "B":
                mBackFqTv.setTextColor(color);
                break;
            case "N":
                mNoFqTv.setTextColor(color);
                break;
            case "F":
                mFrontFqTv.setTextColor(color);
                break;
        }

    }

    @Override
    public void updateTheme() {
        setThemeStatueBar();
        ThemeManager t = themeManager;
        int pageBgColor = t.getThemeColor(this, com.valbetor.common.R.attr.com_page_bg, UIUtils.getTheme(t));
        chartRoot.setBackgroundColor(pageBgColor);
        int foregroundBgColor = t.getThemeColor(this, com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(t));
        mLoadingLayout.setBackgroundColor(foregroundBgColor);
        mKCtrlLayoutChild.setBackgroundColor(foregroundBgColor);
        tabLayout.setBackgroundColor(foregroundBgColor);
        mSqc.setMainViewBg(foregroundBgColor);
        mSqc.setSubViewBg(foregroundBgColor);
        int titleColor = t.getThemeColor(this, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(t));
        mStockNameTv.setTextColor(titleColor);
        mStockCodeTv.setTextColor(titleColor);
        mNowTimeTvHint.setTextColor(titleColor);
        mLoading.setTextColor(titleColor);
        int color = getResources().getColor(R.color.com_main_b_color);
        tv_line_model_name.setTextColor(color);
        int closeRes = t.getThemeValueResId(this, R.attr.common_left_arrow, UIUtils.getTheme(t));
        mClose.setImageResource(closeRes);
        int unselectColor = t.getThemeColor(mActivity, com.valbetor.common.R.attr.text_color_main, UIUtils.getTheme(t));
        tabLayout.setTextUnselectColor(unselectColor);
        open_label.setTextColor(subColor);
        tvOpen.setTextColor(textColor);
        high_label.setTextColor(subColor);
        tvHigh.setTextColor(textColor);
        close_label.setTextColor(subColor);
        tvClose.setTextColor(textColor);
        low_label.setTextColor(subColor);
        tvLow.setTextColor(textColor);
        mMALayout.setBackgroundColor(foregroundColor);
        top_view.setBackgroundColor(foregroundColor);
        view_bg_1.setBackgroundColor(foregroundColor);
        view_bg_2.setBackgroundColor(foregroundColor);
        float_container.setBackgroundColor(foregroundColor);
        view_line_right.setBackgroundColor(lineColor);
        rl_bs_layout.setBackgroundColor(foregroundColor);
        tv_buy_text.setTextColor(textColor);
        tv_sell_text.setTextColor(textColor);
        tv_bs_more.setTextColor(textColor);
        tv_bs_more.setCompoundDrawablesWithIntrinsicBounds(null, null,
                t.getThemeDrawable(mActivity, R.attr.ipo_arr_right, IpoUtils.getTheme(t)), null);
    }

    @Override
    public void updateTradeListView(List<TradeListItem> items, boolean quoDeals, int total) {
    }

    @Override
    public void updateSubNodata(String type) {
        mLoading.setVisibility(View.GONE);
        mSqc.subViewLoadFinish();

        switch (type) {
            case "dma":
                mSqc.setSubChartType(SubChartType.DMA);
                mSqc.setDMAData(new ArrayList<>(), new ArrayList<>());
                break;
            case "wr":
                mSqc.setSubChartType(SubChartType.WR);
                mSqc.setWRData(new ArrayList<>());
                break;
            case "arbr":
                mSqc.setSubChartType(SubChartType.ARBR);
                mSqc.setARBRData(new ArrayList<>(), new ArrayList<>());
                break;

        }
    }

    @Override
    public void updateBSdata(List<StockTradeBSVO> bsList) {
        bsvoList = new ArrayList<>();
        bsvoList.addAll(bsList);
        mSqc.setOrderList(bsList);
        lineModelTextShow(false);//切换时模型名称不显示
        loadData(tabLayout.getCurrentTab());
    }

    @Override
    public void updateSupport(SupportPosVo vo) {
        mSqc.setSupportPosVo(vo);
        if (entity == null) {
            return;
        }
        updateKLineView(entity, mKScaleAdapter);
    }


    /**
     * Builds the tabs in the order the TYPE_ constants expect. A US stock's first tab is titled
     * with the chosen session and carries a dropdown icon picked for theme 2 or any other theme.
     * Other stocks get a plain time-sharing title. Five-day, day, week and month follow, and the
     * five minute tabs are added only for Hong Kong market stock types.
     */
    private void initTabs() {

        mTabEntities = new ArrayList<>();
        int theme = themeManager.getTheme();
        int bgColorResId;
        int dwRes;
        if (theme == 2) {
            dwRes = themeManager.getThemeValueResId(this, R.attr.quo_down_line_type_b, QuoUtils.getTheme(themeManager));
        } else {
            dwRes = themeManager.getThemeValueResId(this, R.attr.quo_down_line_type_w, QuoUtils.getTheme(themeManager));
        }
        if (MarketUtils.isStockUs(stockVO.getStkType())) {

            if (mOneDaySelectType == 0) {
                mTabEntities.add(new TabEntity(getString(R.string.quo_us_before_label), R.drawable.ic_quo_down_w, dwRes));

            } else if (mOneDaySelectType == 1) {
                mTabEntities.add(new TabEntity(getString(R.string.quo_us_after_label), R.drawable.ic_quo_down_w, dwRes));

            } else {

                mTabEntities.add(new TabEntity(getString(R.string.quo_us_ing_label), R.drawable.ic_quo_down_w, dwRes));

            }
        } else {

            bgColorResId = R.drawable.quo_shape_black_bg;

            mTabEntities.add(new TabEntity(getString(R.string.quo_kline_time_label), bgColorResId, bgColorResId));

        }

        bgColorResId = R.drawable.quo_shape_black_bg;
        mTabEntities.add(new TabEntity(getString(R.string.quo_kline_five_label), bgColorResId, bgColorResId));
        mTabEntities.add(new TabEntity(getString(R.string.quo_kline_day_label), bgColorResId, bgColorResId));
        mTabEntities.add(new TabEntity(getString(R.string.quo_kline_week_label), bgColorResId, bgColorResId));
        mTabEntities.add(new TabEntity(getString(R.string.quo_kline_month_label), bgColorResId, bgColorResId));

        if (MarketUtils.isMarketHK(stockVO.getStkType())) {
            mTabEntities.add(new TabEntity(getString(R.string.quo_kline_minute_1), bgColorResId, bgColorResId));
            mTabEntities.add(new TabEntity(getString(R.string.quo_kline_minute_5), bgColorResId, bgColorResId));
            mTabEntities.add(new TabEntity(getString(R.string.quo_kline_minute_15), bgColorResId, bgColorResId));
            mTabEntities.add(new TabEntity(getString(R.string.quo_kline_minute_30), bgColorResId, bgColorResId));
            mTabEntities.add(new TabEntity(getString(R.string.quo_kline_minute_60), bgColorResId, bgColorResId));
        }


        tabLayout.setTabData(mTabEntities);
        tabLayout.setIconVisible(true);
        tabLayout.setIconGravity(Gravity.RIGHT);
        // The requested chart is preselected only if that tab exists. A minute type such as 5 on a
        // stock with five tabs leaves the default selection.
        if (chatType < tabLayout.getTabCount()) {
            tabLayout.setCurrentTab(chatType);
        }

        //点击事件
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int index) {
                // Any tab change hides the model label first, because the model only applies to
                // the period it was built for.
                lineModelTextShow(false);
                loadData(tabLayout.getCurrentTab());
            }

            @Override
            public void onTabReselect(int index) {

                // Tapping the selected first tab again on a US stock opens the session picker.
                if (tabLayout.getCurrentTab() == 0) {
                    if (stockVO != null) {
                        if (MarketUtils.isStockUs(stockVO.getStkType())) {  //如果是美股
                            showSelectOneDayDialog();
                        }
                    }
                }
            }
        });
    }

    private void lineModelTextShow(boolean isShow){
        tv_line_model_name.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    /**
     * Maps the session choice to the dialog's option order (pre-market, regular, after-hours):
     * type 0 gives index 0, type 1 gives index 2, and type 2 gives index 1. Each option sets the
     * session, retitles the first tab and reloads the one-day chart. Dismissing the dialog puts
     * the window alpha back to 1.
     */
    private void showSelectOneDayDialog() {
        int currentIndex = 0;
        if (mOneDaySelectType == 0) {
            currentIndex = 0;
        } else if (mOneDaySelectType == 1) {
            currentIndex = 2;
        } else {
            currentIndex = 1;
        }
        new PopupDialog.Builder(this)
                .setView(tabLayout)
                .setDismissListener(() -> {
                    WindowManager.LayoutParams windowManagerLayoutParams = getWindow().getAttributes();
                    windowManagerLayoutParams.alpha = 1f;
                    getWindow().setAttributes(windowManagerLayoutParams);
                })
                .setCurrentIndex(currentIndex)
                .addOption(R.string.quo_us_before_label, view -> {
                    chatType = TYPE_ONE_DAY;
                    mOneDaySelectType = 0;
                    changeUSOneDayTabTitle(getString(R.string.quo_us_before_label));
                    loadOneDayData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }).addOption(R.string.quo_us_ing_label, view -> {
                    chatType = TYPE_ONE_DAY;
                    mOneDaySelectType = 2;
                    changeUSOneDayTabTitle(getString(R.string.quo_us_ing_label));
                    loadOneDayData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }).addOption(R.string.quo_us_after_label, view -> {
                    chatType = TYPE_ONE_DAY;
                    mOneDaySelectType = 1;
                    changeUSOneDayTabTitle(getString(R.string.quo_us_after_label));
                    loadOneDayData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }).setTrianglePosition(1).show3();
    }

    /**
     * Entry point for other screens. type selects the first chart using the TYPE_ values,
     * periodType is the US session, and ed is stored as the LINEHUNTER_EVENTID extra, which
     * initData() gives to the presenter.
     */
    public static void start(Context context, JFStockVo stockVO, int type, int periodType, String ed) {
        Intent intent = new Intent(context, StockBigCharActivity.class);
        intent.putExtra(KEY_STOCK, stockVO);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(PERIOD_TYPE, periodType);
        intent.putExtra("LINEHUNTER_EVENTID", ed);
        context.startActivity(intent);
    }
}
