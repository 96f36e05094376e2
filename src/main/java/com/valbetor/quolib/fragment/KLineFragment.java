/*
 * Shows one stock's price charts in a tabbed panel: a one-day intraday chart, a five-day chart,
 * day, week and month candles, and minute candles when the stock type passes
 * MarketUtils.isMarketHK, with a sub-chart of indicators, a trade list, a floating crosshair panel
 * and a buy/sell record row. A tab click or a popup option runs loadData (or
 * loadOneDayData/loadMLineData), which sets the chart type on the chart view, records it in
 * chatType and asks KLinePresenter to fetch. The presenter calls back the IKLineView update
 * methods. Each one first checks that the tab or session still matches, then feeds series, scale
 * adapters and axis extremes into the chart view. State shared across these steps includes
 * chatType, mLineType, mOneDaySelectType, lineType, skillType, isRequestting and the last candle
 * entity. initView must run before initData, because the presenter is built from the stockVo and
 * tab layout that initView sets up.
 */
package com.valbetor.quolib.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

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
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.QuoInfoActivity;
import com.valbetor.quolib.activity.StockBigCharActivity;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.activity.TradeListActivity;
import com.valbetor.quolib.adapter.BigChartFiveDayScaleAdapter;
import com.valbetor.quolib.adapter.KScaleAdapter;
import com.valbetor.quolib.adapter.MinLineKScaleAdapter;
import com.valbetor.quolib.adapter.OneDayScaleAdapter;
import com.valbetor.quolib.adapter.PreMarketAdapter;
import com.valbetor.quolib.adapter.TradeListAdapter;
import com.valbetor.quolib.event.QuoOneDayTypeEvent;
import com.valbetor.quolib.event.StockChartEvent;
import com.valbetor.quolib.event.SupportEvent;
import com.valbetor.quolib.presenter.KLinePresenter;
import com.valbetor.quolib.push.IObtainFunctionID;
import com.valbetor.quolib.utils.ChartType;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.utils.SubChartType;
import com.valbetor.quolib.view.IKLineView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.KLineDataEntity;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.TimeSharingItem;
import com.valbetor.quolib.vo.TradeListItem;
import com.valbetor.quolib.widget.FloatingChartView;
import com.valbetor.quolib.widget.SmoothScrollLayoutManager;
import com.valbetor.quolib.widget.kline.ChartViewActionListener;
import com.valbetor.quolib.widget.kline.SimpleQuotationChartView;
import com.valbetor.quolib.widget.vo.TabEntity;
import com.valbetor.userlib.UserInfoManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * KLine页面
 */
public class KLineFragment extends BaseFragment implements IKLineView, IObtainFunctionID {

    /*交易页面进入*/
    public static final int IN_TRADE_PAGE = 101;
    /*一日*/
    public static final int TYPE_ONE_DAY = 0;
    /*五日*/
    public static final int TYPE_FIVE_DAY = 1;
    /*日K*/
    public static final int TYPE_K_DAY = 2;
    /*周K*/
    public static final int TYPE_K_WEEK = 3;
    /*月K*/
    public static final int TYPE_K_MONTH = 4;
    /*分K*/
    public static final int TYPE_M_LINE = 5;
    /*1分*/
    public static final int TYPE_M_LINE_1 = 0;
    /*5分*/
    public static final int TYPE_M_LINE_5 = 1;
    /*15分*/
    public static final int TYPE_M_LINE_15 = 2;
    /*30分*/
    public static final int TYPE_M_LINE_30 = 3;
    /*60分*/
    public static final int TYPE_M_LINE_60 = 4;
    /*走势图（个股）*/
    private KLinePresenter kLinePresenter;
    /**
     * Loading or error text shown as child 0 of mSwitch. It becomes clickable only in onFailed,
     * and a click then retries either the minute period or the current tab's load.
     */
    private TextView mLoading;
    /**
     * Child 0 holds the loading text and child 1 the chart. The update methods switch to child 1
     * only when no request is pending, and refresh and every load step switch back to child 0.
     */
    private ViewSwitcher mSwitch;
    private SimpleQuotationChartView mSqc;
    /**
     * Its width decides which side the floating panel snaps to in setFloatChartLayout.
     */
    private RelativeLayout float_container;
    private FloatingChartView floatChart;
    /**
     * Cached lazily on the first cross-line move and then reused. Only its left/right alignment
     * rules are swapped on each move.
     */
    private RelativeLayout.LayoutParams floatChart_lp;

    private TradeListAdapter tradeListAdapter;
    private RecyclerView trade_list;
    private TextView trade_list_more;
    private TextView tv_trad_text;
    private LinearLayout trade_list_area;
    private View bottom_margin_view;
    private View tab_bottom_line;
    private LinearLayout chart_view_area;
    /**
     * MA/EMA/BOLL/SAR label texts saved after each main-chart redraw. onCrossLineDismiss writes
     * them back after the crosshair has overwritten the labels with per-candle values.
     */
    private String cacheMa5 = "", cacheMa10 = "", cacheMa20 = "";//交叉线消失后恢复MA
    private OneDayScaleAdapter mOneDayScaleAdapter;
    /**
     * Built in initView only for stocks that pass isStockUs. Otherwise updateOneDayView creates it
     * on first use.
     */
    private PreMarketAdapter mPreMarketAdapter = null;
    private BigChartFiveDayScaleAdapter mFiveDayScaleAdapter;
    private KScaleAdapter mKScaleAdapter;
    private MinLineKScaleAdapter minLineKScaleAdapter;
    private CommonTabLayout tabLayout;
    /**
     * Tab entries in the same order as the TYPE_ constants, so a tab index can be compared
     * directly with TYPE_ONE_DAY, TYPE_M_LINE and so on. Entry 0 is retitled for US sessions.
     */
    private ArrayList<CustomTabEntity> mTabEntities;

    // 美股一日分时类型：0--盘前，1--盘后，2--盘中
    public static final int TYPE_ONE_DAY_BEFORE = 0, TYPE_ONE_DAY_AFTER = 1, TYPE_ONE_DAY_ING = 2;
    /**
     * Chart type currently loaded: one of TYPE_ONE_DAY to TYPE_M_LINE, or -1 from loadData's
     * default branch. While the minute-period dialog is open, the selected tab is already
     * TYPE_M_LINE but this still holds the previous type.
     */
    private int chatType = 0; // 当前图表信息
    /**
     * Chart type saved when the minute dialog opens. resetTab uses it as a tab index to restore
     * the tab if the dialog closes without a choice.
     */
    private int oldChatType = 0; // 当前图表信息
    /**
     * Minute period (TYPE_M_LINE_1 to TYPE_M_LINE_60) or -1 for any non-minute chart. It also
     * serves as the dialog's preselected index and as an offset added to chatType when opening the
     * big chart.
     */
    private int mLineType = -1;//分时类型 参考TYPE_M_LINE_1 等

    private View root_view;
    private LinearLayout mMALayout;
    private TextView mMA5;
    private TextView mMA10;
    private TextView mMA20;
    private TextView chart_type_text;
    private TextView tv_line_model_name;
    /**
     * True from the start of a fetch until onSuccess or onFailed. While true, update methods draw
     * data but leave mSwitch on the loading child.
     */
    private boolean isRequestting;

    // 热点图事件ID
    private String linehunterEventId;
    /**
     * Guards onStockChartEvent so that its reload for status 11 or 12 runs at most once per
     * fragment instance.
     */
    private boolean isInitAnPan;
    /**
     * Whether the trade list panel is expanded. tv_trad_text toggles it, and loadOneDayData
     * reapplies it.
     */
    private boolean isVisibility;
    /**
     * Set by a minute-period option before the dialog dismisses, so resetTab knows a period was
     * chosen and keeps the minute tab selected.
     */
    private boolean requestMLine;//已选择分K周期
    /**
     * US one-day session: TYPE_ONE_DAY_BEFORE, TYPE_ONE_DAY_AFTER or TYPE_ONE_DAY_ING (the
     * default, 2). It is matched against the periodType of incoming intraday and trade-list data
     * so that responses for another session are dropped.
     */
    private int mOneDaySelectType = 2;
    private boolean isNeedReRequest;
    /**
     * Read from the "fromwhere" argument. IN_TRADE_PAGE skips the initial load in initData, hides
     * the "more" link and limits chart clicks to the line-model case.
     */
    private int fromWhere;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_kline;
    }

    /**
     * Crosshair callbacks from the chart view. Time-sharing charts look data up by startIndex
     * alone, while candle charts use startIndex + offsetIndex; for example 40 and 7 look up candle
     * 47.
     */
    private CrossLine.OnCrossLineMoveListener onCrossLineMoveListener = new CrossLine.OnCrossLineMoveListener() {
        @Override
        public void onCrossLineMove(int startIndex, int offsetIndex, float x, float y) {

            // Reference close for the floating panel's change figures. One-day parses the
            // presenter's yesterday close, and five-day asks the presenter for the close before
            // the first day.
            double yColsePrice;//前收盘价

            if (chatType == TYPE_ONE_DAY || chatType == TYPE_FIVE_DAY) {
                if (chatType == TYPE_ONE_DAY) {
                    yColsePrice = JFUtils.parseDouble(kLinePresenter.getOneDay().getYesterdayClose());
                } else {
                    yColsePrice = kLinePresenter.getFiveDayBeforePrice();
                }
                TimeSharingItem mTimeSharingItemVO = kLinePresenter.getTimeSharingByIndex(startIndex);
                if (null != mTimeSharingItemVO) {
                    floatChart.setMinutData(mTimeSharingItemVO, yColsePrice);
                    // Runs after the panel is filled, so the buy/sell row follows the same minute
                    // the panel shows.
                    checkHasMinBsData(startIndex);
                }
            } else if (chatType == TYPE_K_DAY || chatType == TYPE_K_WEEK || chatType == TYPE_K_MONTH || chatType == TYPE_M_LINE) {
                // A null candle (index outside the presenter's data) leaves the panel and labels
                // as they were, but the panel is still repositioned below.
                Map<String, String> dataBean = kLinePresenter.getCandleByIndex(startIndex + offsetIndex);
                if (null != dataBean) {
                    checkHasKBsData(startIndex + offsetIndex);
                    if (chatType == TYPE_K_DAY || chatType == TYPE_K_WEEK || chatType == TYPE_K_MONTH) {
                        // The "date" entry must hold epoch milliseconds as a decimal string for
                        // Long.parseLong. Day, week and month candles show it as MM/dd, and minute
                        // candles as HH:mm.
                        floatChart.setDayData(dataBean, DateTimeUtils.dateToString(Long.parseLong(dataBean.get("date")), "MM/dd"));
                    } else {
                        floatChart.setDayData(dataBean, DateTimeUtils.dateToString(Long.parseLong(dataBean.get("date")), "HH:mm"));
                    }
                    // Labels follow the main-chart line type. SAR fills only two labels and leaves
                    // mMA20 untouched, so it keeps whatever text it had.
                    if (lineType.equals("line_ema")) {
                        mMA5.setText("EMA5: " + NumberUtils.format(dataBean.get("ema5"), 3, true));
                        mMA10.setText("EMA10: " + NumberUtils.format(dataBean.get("ema10"), 3, true));
                        mMA20.setText("EMA20: " + NumberUtils.format(dataBean.get("ema20"), 3, true));
                    } else if (lineType.equals("line_boll")) {
                        mMA5.setText("BOLL(20,2) MID:: " + NumberUtils.format(dataBean.get("mid"), 3, true));
                        mMA10.setText("UPPER: " + NumberUtils.format(dataBean.get("up"), 3, true));
                        mMA20.setText("LOWER: " + NumberUtils.format(dataBean.get("down"), 3, true));
                    } else if (lineType.equals("line_sar")) {
                        mMA5.setText("SAR[4,0.02,0.2]");
                        mMA10.setText("BB: " + NumberUtils.format(dataBean.get("sar"), 3, true));
                    } else {
                        mMA5.setText("MA5: " + NumberUtils.format(dataBean.get("ma5"), 3, true));
                        mMA10.setText("MA10: " + NumberUtils.format(dataBean.get("ma10"), 3, true));
                        mMA20.setText("MA20: " + NumberUtils.format(dataBean.get("ma20"), 3, true));
                    }
                }
            }
            // Recomputed on every move so the panel flips side as the finger crosses the middle of
            // the chart.
            setFloatChartLayout(x);
        }

        @Override
        public void onCrossLineDismiss() {
            // Dismissal hides and clears the panel, restores the cached indicator labels, and
            // switches the tab row back from the buy/sell row to the tabs.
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

        @Override
        public void onCrossLineDown(int startIndex,int offsetIndex, float x, float y) {
            isShow = true;
        }
    };
    private boolean isShow = false;

    private ChartViewActionListener chartViewActionListener = new ChartViewActionListener() {
        @Override
        public void onChartClick() {
            // From the trade page a click opens stock detail only when the "isLinemodel" argument
            // is true. In every other case the click does nothing there.
            if (fromWhere == IN_TRADE_PAGE) {
                if (getArguments().getBoolean("isLinemodel", false)) {
                    StockDetailActivity.start(activity, stockVo.getAssetId(), stockVo.getStkName(), stockVo.getStkType(), kLineType);
                }
                return;
            }
            // For an HK stock on the minute tab, the big chart receives chatType plus period. For
            // example, TYPE_M_LINE 5 with TYPE_M_LINE_15 2 sends 7; other charts send chatType
            // unchanged because mLineType is -1.
            int type = chatType;
            if (mLineType != -1 && MarketUtils.isStockHk(stockVo.getStkType())) {
                type = chatType + mLineType;
            }
            StockBigCharActivity.start(activity, stockVo, type, mOneDaySelectType, linehunterEventId);
        }

        @Override
        public void crossLineShow() {
            // Titles are set before the panel becomes visible so they match the chart type (time
            // or date, intraday or candle fields).
            setFloatChartTitle();
            //交叉线显示出现浮窗
            floatChart.setVisibility(View.VISIBLE);
        }
    };


    /**
     * One of "line_ma", "line_ema", "line_boll" or "line_sar". Any other value is drawn and
     * labelled as MA.
     */
    private String lineType = "line_ma";
    /**
     * Sub-chart indicator key passed to the presenter. With "vol", each main-chart redraw also
     * fetches volume data.
     */
    private String skillType = "vol";
    /**
     * Passed unchanged to the minute-candle and indicator fetches.
     */
    private String fqType = "F";
    /**
     * From the "klineType" argument. "D" preselects the day tab, any other non-empty value the
     * week tab, and empty leaves the default tab.
     */
    private String kLineType;
    private JFStockVo stockVo;
    /**
     * Child 0 shows the chart tabs and child 1 the buy/sell row, which is shown only while the
     * crosshair sits on data with matching records.
     */
    private ViewSwitcher view_switcher_tabs;
    private RelativeLayout rl_bs_layout;
    private TextView tv_buy_text;
    private TextView tv_buy_icon_text;
    private TextView tv_sell_text;
    private TextView tv_sell_icon_text;
    private TextView tv_bs_more;
    /**
     * Copy of the last record list passed to updateBSdata. It is null until then, and the
     * crosshair buy/sell checks return early while it is null.
     */
    private List<StockTradeBSVO> bsvoList;

    @Override
    protected void initView(View view) {
        // Arguments are read first because stockVo is dereferenced throughout. The
        // "extra_stock_info" argument must therefore hold a JFStockVo.
        isNeedEventBus = true;
        isNeedReRequest = true;
        stockVo = (JFStockVo) getArguments().getSerializable("extra_stock_info");
        kLineType = getArguments().getString("klineType", "");
        linehunterEventId = getArguments().getString("LINEHUNTER_EVENTID", "");
        fromWhere = getArguments().getInt("fromwhere", 0);
        mSqc = (SimpleQuotationChartView) view.findViewById(R.id.chart_view);
        mSwitch = (ViewSwitcher) view.findViewById(R.id.switch_view);
        bottom_margin_view = view.findViewById(R.id.bottom_margin_view);
        tab_bottom_line = view.findViewById(R.id.tab_bottom_line);
        floatChart = (FloatingChartView) view.findViewById(R.id.float_chart);
        float_container = (RelativeLayout) view.findViewById(R.id.float_container);

        mMALayout = (LinearLayout) view.findViewById(R.id.ma_area);
        mMA5 = (TextView) view.findViewById(R.id.tvMa5);
        mMA10 = (TextView) view.findViewById(R.id.tvMa10);
        mMA20 = (TextView) view.findViewById(R.id.tvMa20);
        chart_type_text = view.findViewById(R.id.chart_type_text);
        tv_line_model_name = view.findViewById(R.id.tv_line_model_name);
        mLoading = (TextView) view.findViewById(R.id.tvLoading);
        // Retry handler. The minute chart reloads its chosen period, and any other tab reruns
        // loadData without the refresh flag.
        mLoading.setOnClickListener(v -> {
            if (chatType == TYPE_M_LINE) {
                loadMLineData();
            } else {
                loadData(tabLayout.getCurrentTab(), false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        chart_type_text.setOnClickListener(v -> {
            showMainSkill();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Main chart gets 5 horizontal grid lines and the sub-chart 2. Move/zoom starts enabled
        // and is later switched per chart type.
        mSqc.setMainLatitudeNum(5);
        mSqc.setSubLatitudeNum(2);
        mSqc.setToucheAble(true);
        mSqc.setMoveZoomAble(true);
        mSqc.setOnCrossLineMoveListener(onCrossLineMoveListener);
        mSqc.setChartViewClickListener(chartViewActionListener);
        mSqc.setFromDetail(true);
        tabLayout = (CommonTabLayout) view.findViewById(R.id.tabs);
        // 加载Line模块不加载Tab高度、位置
       boolean isLineModel= getArguments().getBoolean("isLinemodel", false);
        // The line-model layout hides the tab row here, and at the end of initView hides the
        // sub-chart and the tab switcher.
        if (isLineModel){
            AnimationUtils.invisibleAnimator(tabLayout);
        }
        // Tabs must be built before a current tab is set, because setCurrentTab works on the tab
        // data installed here.
        initTabs();

        //传入K线类型时，默认选中日K或周K
        if (!JFUtils.isEmpty(kLineType)) {
            if (TextUtils.equals(kLineType, "D"))
                tabLayout.setCurrentTab(2);
            else
                tabLayout.setCurrentTab(3);
        }
        trade_list_area = (LinearLayout) view.findViewById(R.id.trade_list_area);
        chart_view_area = (LinearLayout) view.findViewById(R.id.chart_view_area);
        trade_list = (RecyclerView) view.findViewById(R.id.trade_list);
        trade_list_more = (TextView) view.findViewById(R.id.trade_list_more);
        tv_trad_text = (TextView) view.findViewById(R.id.tv_trad_text);
        tv_trad_text.setOnClickListener(v -> {
            // 切换成交明细的样式
            resetTradeListView2(!isVisibility);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        if (fromWhere == IN_TRADE_PAGE) {
            trade_list_more.setVisibility(View.GONE);
        }

        // Scale adapters are built once from the stock type of the initial stockVo.
        mOneDayScaleAdapter = new OneDayScaleAdapter(stockVo.getStkType());
        if (MarketUtils.isStockUs(stockVo.getStkType()))
        mPreMarketAdapter = new PreMarketAdapter(stockVo.getStkType());
        mFiveDayScaleAdapter = new BigChartFiveDayScaleAdapter(stockVo.getStkType());

        tradeListAdapter = new TradeListAdapter(activity, R.layout.quo_trade_list_item, stockVo.getStkType(), TradeListAdapter.ITEM_TYPE_TRADE_LIST);
        trade_list.setLayoutManager(new SmoothScrollLayoutManager(getLifecycleActivity()));
        trade_list.setAdapter(tradeListAdapter);

        // Any row click opens the full trade list for the session currently chosen, not for the
        // clicked row.
        tradeListAdapter.setOnItemClickListener((adapter, view2, position) -> {
            TradeListActivity.start(getLifecycleActivity(), stockVo.getAssetId(), stockVo.getStkType(), mOneDaySelectType);
        });

        mSqc.setSkillOnclick(v -> {
            showSkillshow();//指标
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        root_view = view.findViewById(R.id.root_view);
        view_switcher_tabs = (ViewSwitcher) view.findViewById(R.id.view_switcher_tabs);
        rl_bs_layout = (RelativeLayout) view.findViewById(R.id.rl_bs_layout);
        tv_buy_text = (TextView) view.findViewById(R.id.tv_buy_text);
        tv_buy_icon_text = (TextView) view.findViewById(R.id.tv_buy_icon_text);
        tv_sell_text = (TextView) view.findViewById(R.id.tv_sell_text);
        tv_sell_icon_text = (TextView) view.findViewById(R.id.tv_sell_icon_text);

        tv_bs_more = (TextView) view.findViewById(R.id.tv_bs_more);
        // The line-model view also hides the sub-chart and the tab switcher, leaving only the main
        // chart.
        if (isLineModel){
            mSqc.hindSub();
            AnimationUtils.invisibleAnimator(view_switcher_tabs);
        }
    }

    public View getRootView() {
        return root_view;
    }

    /**
     * Reloads everything for the current stock. It clears the support/pressure levels so stale
     * ones vanish until updateSupport delivers new ones, and re-queries markup lines. The minute
     * chart reloads its period. Other tabs go through loadData with refresh true, so a minute tab
     * reloads instead of opening the dialog, and the trade list is refetched when enabled.
     */
    @Override
    public void refresh() {
        mSwitch.setDisplayedChild(0);
        kLinePresenter.findMarkupLine(stockVo.getAssetId());
        kLinePresenter.findSupportPos(stockVo.getAssetId());
        mSqc.setSupportPosVo(null);
        if (chatType == TYPE_M_LINE) {
            loadMLineData();
        } else {
            loadData(tabLayout.getCurrentTab(), true);
            if (isTradeListEnable()) {
                kLinePresenter.fetchTradeListData(activity, mOneDaySelectType);
            }
        }
    }

    /**
     * Builds the presenter and the candle scale adapters, which both need stockVo from initView.
     * Outside the trade page it also starts the first chart and trade-list load, then asks for
     * orders, closing handicap data, markup lines and support levels.
     */
    @Override
    protected void initData() {
        kLinePresenter = new KLinePresenter(activity, this, stockVo);
        kLinePresenter.setLinehunterEventId(linehunterEventId);
        mKScaleAdapter = new KScaleAdapter(stockVo.getStkType(), kLinePresenter);
        minLineKScaleAdapter = new MinLineKScaleAdapter(stockVo.getStkType(), kLinePresenter);
        if (fromWhere != IN_TRADE_PAGE) {
            // The trade list starts expanded whenever it is available for this stock.
            isVisibility = isTradeListEnable();
            loadData(tabLayout.getCurrentTab(), false);
            if (isTradeListEnable()) {
                kLinePresenter.fetchTradeListData(activity, mOneDaySelectType);
            }
        }
        kLinePresenter.getTradeOrderList(activity, stockVo.getAssetId());
        kLinePresenter.loadHandicapDataClose();
        kLinePresenter.viewShow(activity);
        kLinePresenter.findMarkupLine(stockVo.getAssetId());
        //查询支撑压力位
        kLinePresenter.findSupportPos(stockVo.getAssetId());


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the viewShow call in initData.
        kLinePresenter.viewHide(activity);
    }


    /**
     * 设置浮窗位置
     *
     * @param x
     */
    private void setFloatChartLayout(float x) {
        // Snaps the floating panel to the side away from the touch point. For example, in a 1000
        // px container, x = 620 is past the integer midpoint 500, so the panel aligns left; x =
        // 300 aligns it right.
        if (floatChart_lp == null)
            floatChart_lp = (RelativeLayout.LayoutParams) floatChart.getLayoutParams();

        // Both rules are removed first because RelativeLayout honours both at once, which would
        // stretch the panel.
        floatChart_lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        floatChart_lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (x > float_container.getWidth() / 2) {
            floatChart_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            floatChart_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        floatChart.setLayoutParams(floatChart_lp);
    }


    /**
     * Intraday charts show time, price, change and average price. Minute candles show time with
     * OHLC fields, and day, week and month candles show date with the same fields.
     */
    private void setFloatChartTitle() {
        if (chatType == TYPE_ONE_DAY || chatType == TYPE_FIVE_DAY) {
            floatChart.setTitles(R.string.quo_time_label, R.string.quo_price_label, R.string.quo_stk_change_pct, R.string.quo_stk_change, R.string.quo_vol_label, R.string.quo_average_price_label2);
        } else if (chatType == TYPE_M_LINE) {
            floatChart.setTitles(R.string.quo_time_label, R.string.quo_open_label2, R.string.quo_high_label, R.string.quo_low_label, R.string.quo_yes_close_label_2, R.string.quo_stk_change_pct);
        } else {
            floatChart.setTitles(R.string.quo_date_label, R.string.quo_open_label2, R.string.quo_high_label, R.string.quo_low_label, R.string.quo_yes_close_label_2, R.string.quo_stk_change_pct);
        }

    }


    // 加载图表数据
    private void loadData(int type, boolean refresh) {
        // Blocks the retry text during the load. onFailed makes it clickable again.
        mLoading.setClickable(false);
        switch (type) {
            case TYPE_ONE_DAY:
                loadOneDayData();
                break;
            case TYPE_FIVE_DAY:
                mLoading.setText(R.string.loading);
                // Five-day is a fixed time axis, so move/zoom is switched off. The candle branches
                // switch it back on.
                if (mSqc.isMoveZoomAble()) {
                    mSqc.setMoveZoomAble(false);
                }
                mLineType = -1;
                isRequestting = true;
                resetTradeListView(false);
                mSwitch.setDisplayedChild(0);
                mMALayout.setVisibility(View.GONE);
                // 港股
                if (EMarketType.HK.toString().equals(stockVo.getStkMarket())) {
                    mSqc.setGlobalChartType(ChartType.HK_FIVE_DAY);
                } else if (EMarketType.US.toString().equals(stockVo.getStkMarket())) {
                    mSqc.setGlobalChartType(ChartType.US_FIVE_DAY);
                } else {// 默认条单
                    mSqc.setGlobalChartType(ChartType.FIVE_DAY);
                }
                chatType = TYPE_FIVE_DAY;
                kLinePresenter.fetchFiveDayQuotation(activity);
                mSqc.getTextSkill().setVisibility(View.GONE);
                break;
            case TYPE_M_LINE:
                if (refresh) {
                    mLoading.setText(R.string.loading);
                    resetCharView();
                    loadMLineData();
                } else {
                    // The dialog does not block, so chatType here is still the previous chart
                    // type. That is what resetTab restores if no period is picked.
                    showSelectMLineDialog();
                    oldChatType = chatType;
                }
                break;
            case TYPE_K_DAY:
                mLoading.setText(R.string.loading);
                if (!mSqc.isMoveZoomAble()) {
                    mSqc.setMoveZoomAble(true);
                }
                mLineType = -1;
                isRequestting = true;
                resetTradeListView(false);
                mSwitch.setDisplayedChild(0);
                mMALayout.setVisibility(View.VISIBLE);
                mSqc.setGlobalChartType(ChartType.K_DAY_SMALL);
                chatType = TYPE_K_DAY;
                // Point count comes from the small chart variant so the request matches what the
                // chart displays.
                kLinePresenter.fetchKDayQuotation(activity, ChartType.K_DAY_SMALL.getPointNum());
                mSqc.getTextSkill().setVisibility(View.VISIBLE);
                break;
            case TYPE_K_WEEK:
                mLoading.setText(R.string.loading);
                if (!mSqc.isMoveZoomAble()) {
                    mSqc.setMoveZoomAble(true);
                }
                mLineType = -1;
                isRequestting = true;
                resetTradeListView(false);
                mSwitch.setDisplayedChild(0);
                mMALayout.setVisibility(View.VISIBLE);
                mSqc.setGlobalChartType(ChartType.K_WEEK_SMALL);
                chatType = TYPE_K_WEEK;
                kLinePresenter.fetchKWeekQuotation(activity, ChartType.K_WEEK_SMALL.getPointNum());
                mSqc.getTextSkill().setVisibility(View.VISIBLE);
                break;
            case TYPE_K_MONTH:
                mLoading.setText(R.string.loading);
                if (!mSqc.isMoveZoomAble()) {
                    mSqc.setMoveZoomAble(true);
                }
                mLineType = -1;
                isRequestting = true;
                resetTradeListView(false);
                mSwitch.setDisplayedChild(0);
                mMALayout.setVisibility(View.VISIBLE);
                mSqc.setGlobalChartType(ChartType.K_MONTH_SMALL);
                chatType = TYPE_K_MONTH;
                kLinePresenter.fetchKMonthQuotation(activity, ChartType.K_MONTH_SMALL.getPointNum());
                mSqc.getTextSkill().setVisibility(View.VISIBLE);
                break;
            default:
                resetTradeListView(false);
                // Unknown tab index: collapses the trade list and marks no chart loaded.
                chatType = -1;
                mLineType = -1;
                break;
        }
    }

    /**
     * 显示成交明细
     *
     * @param isVisibility
     */
    private void resetTradeListView2(boolean isVisibility) {
        this.isVisibility = isVisibility;
        if (isVisibility) {
            trade_list_area.setVisibility(View.VISIBLE);
            AnimationUtils.changeViewWidthAnimatorStart(trade_list_area, 0, UIUtils.dip2px(145));
            tv_trad_text.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(activity, R.attr.quo_trad_min_close, QuoUtils.getTheme(themeManager)), null, null, null);
        } else {
            AnimationUtils.invisibleAnimatorWidth(trade_list_area);
            UIUtils.postDelayed(() -> {
                trade_list_area.setVisibility(View.GONE);
                tv_trad_text.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(activity, R.attr.quo_trad_min_open, QuoUtils.getTheme(themeManager)), null, null, null);
            }, 300);
        }
        UIUtils.postDelayed(() -> mSqc.requestLayout(), 500);
    }


    /**
     * 重置成交明细的显示
     *
     * @param isVisibility
     */
    private void resetTradeListView(boolean isVisibility) {
        if (isTradeListEnable() && tabLayout.getCurrentTab() == TYPE_ONE_DAY) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) chart_view_area.getLayoutParams();
            lp.height = UIUtils.dip2px(270);
            chart_view_area.setLayoutParams(lp);
            tv_trad_text.setVisibility(View.VISIBLE);
        } else {
            tv_trad_text.setVisibility(View.GONE);
        }
        if (isVisibility) {
            trade_list_area.setVisibility(View.VISIBLE);
        } else {
            trade_list_area.setVisibility(View.GONE);
        }
        mSqc.requestLayout();
    }

    /**
     * Dismiss handler of the minute dialog. If a period was picked, it only clears the flag.
     * Otherwise it moves the tab back to oldChatType with the listener detached, so the switch
     * does not trigger another load.
     */
    private void resetTab() {
        if (requestMLine) {
            requestMLine = false;
            return;
        }
        requestMLine = false;
        tabLayout.setOnTabSelectListener(null);
        tabLayout.setCurrentTab(oldChatType);
        tabLayout.setOnTabSelectListener(onTabSelectListener);
    }

    /**
     * Reselecting the minute tab reopens the period dialog, and reselecting the one-day tab of a
     * US stock opens the session picker. A new selection hides the line-model label, which
     * setmEMA_MA_SAR shows again when it applies, and then loads the tab.
     */
    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabReselect(int position) {
            if (tabLayout.getCurrentTab() == TYPE_M_LINE) {
                loadData(TYPE_M_LINE, false);
            } else {
                // 美股--点击一日分时Tab弹出选择框
                if (tabLayout.getCurrentTab() == TYPE_ONE_DAY && stockVo != null &&
                        MarketUtils.isStockUs(stockVo.getStkType())) {
                    showSelectOneDayDialog();
                }
            }
        }

        @Override
        public void onTabSelect(int position) {
            lineModelTextShow(false);
            loadData(tabLayout.getCurrentTab(), false);
        }
    };

    /**
     * Requests minute candles for the current mLineType, with the small chart's point count and
     * fqType.
     */
    private void loadMLineData() {
        isRequestting = true;
        kLinePresenter.fetchMinuteLineQuotation(activity, mLineType, ChartType.K_MIN_LINE_SMALL.getPointNum(), fqType);
    }

    /**
     * Loads the intraday chart. HK stocks with status 11 or 12 use the ANPAN chart type and other
     * HK stocks HK_ONE_DAY. US stocks pick the pre-market, after-hours or regular chart from
     * mOneDaySelectType, and every other market uses ONE_DAY. The regular session uses
     * fetchOneDayQuotation, and the other two pass their session to fetchOneDayAfterQuotation.
     */
    private void loadOneDayData() {
        mLoading.setText(R.string.loading);
        if (mSqc.isMoveZoomAble()) {
            mSqc.setMoveZoomAble(false);
        }
        mLineType = -1;
        isRequestting = true;
        mSwitch.setDisplayedChild(0);
        mMALayout.setVisibility(View.GONE);
        // 港股
        if (EMarketType.HK.toString().equals(stockVo.getStkMarket())) {
            if (stockVo.getStatus() == 11|| stockVo.getStatus()==12){
                mSqc.setGlobalChartType(ChartType.ANPAN_ONE_DAY);
            }else {
                mSqc.setGlobalChartType(ChartType.HK_ONE_DAY);
            }
        } else if (EMarketType.US.toString().equals(stockVo.getStkMarket())) {
            if (mOneDaySelectType == TYPE_ONE_DAY_AFTER) {
                mSqc.setGlobalChartType(ChartType.PRE_MARKET_AFTER);
            } else if (mOneDaySelectType == TYPE_ONE_DAY_BEFORE) {
                mSqc.setGlobalChartType(ChartType.PRE_MARKET_BEFORE);
            } else {
                mSqc.setGlobalChartType(ChartType.US_ONE_DAY);
            }
        } else {// 默认条单
            mSqc.setGlobalChartType(ChartType.ONE_DAY);
        }
        // Uses the saved expansion state instead of false, so switching back to one-day keeps the
        // trade list as the user left it.
        resetTradeListView(isVisibility);
        chatType = TYPE_ONE_DAY;
        if (mOneDaySelectType == TYPE_ONE_DAY_ING) {
            kLinePresenter.fetchOneDayQuotation(activity);
        } else {
            kLinePresenter.fetchOneDayAfterQuotation(activity, mOneDaySelectType);
        }
        mSqc.getTextSkill().setVisibility(View.GONE);
    }

    /**
     * Draws intraday data. It is dropped if the tab changed, the fragment is detached, or the data
     * is for another session. For example, pre-market data (period 0) arriving after the user
     * picked the regular session (2) is ignored.
     */
    @Override
    public void updateOneDayView(KLineTimeEntity entity) {
        if (tabLayout.getCurrentTab() != TYPE_ONE_DAY) return;
        if (!isAdded()) return;
        if (entity.getPeriodType() != mOneDaySelectType) {
            return;
        }
        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }
        // One-day has no day breaks, so any break lines left from five-day are cleared.
        mSqc.setLineBreakList(null);
        // Vertical grid lines by market. HK with status 11 or 12 uses 4, and the scale adapter
        // gets stock type 202 on half days or 201 otherwise. Other HK uses 12. US uses 5 after
        // hours, 6 pre-market and 14 regular. Other markets use 5.
        if (MarketUtils.isMarketHK(stockVo.getStkType())) {
            if (stockVo.getStatus() == 11|| stockVo.getStatus()==12) {// 港股安盘
                mSqc.setLongitudeNum(4);
                if (stockVo.isHalfDay()) {
                    mOneDayScaleAdapter.setStockType(202);
                }else {
                    mOneDayScaleAdapter.setStockType(201);
                }
            } else {// 港股条单
                mSqc.setLongitudeNum(12);
            }
        } else if (MarketUtils.isMarketUs(stockVo.getStkType())) {
            if (entity.getPeriodType() == 1) {
                mSqc.setLongitudeNum(5);
            } else if (entity.getPeriodType() == 0) {
                mSqc.setLongitudeNum(6);
            } else {
                mSqc.setLongitudeNum(14);
            }
        } else {// 默认条单
            mSqc.setLongitudeNum(5);
        }
        mSqc.setPriceData(entity.getPriceList(), entity.getAvList(), entity.getTurnoverList(), entity.getTimeLong());
        // Builds 5 price rows from max, min and yesterday close. The first and last left labels
        // become the main axis extremes, so the left list must not be empty.
        Map<String, List<String>> mapData = kLinePresenter.getTimeSharingScale2(5, entity.getMaxPrice(), entity.getMinPrice(), entity.getYesterdayClose());
        List<String> left = mapData.get("leftscale");
        List<String> right = mapData.get("rightscale");
        if (mPreMarketAdapter == null) {
            mPreMarketAdapter = new PreMarketAdapter(stockVo.getStkType());
        }
        // Period 1 is after hours and 0 pre-market, matching TYPE_ONE_DAY_AFTER and
        // TYPE_ONE_DAY_BEFORE. Both share the pre-market adapter with a flag, and any other period
        // uses the regular one-day adapter.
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
        // Volume axis runs from 0 up to the entity's maximum turnover.
        mSqc.setSubCoordinatesExtremum(entity.getMaxTurnover(), "0");
    }

    /**
     * Draws the five-day chart, with day-break lines from the presenter and 6 vertical lines. The
     * adapter gets the time axis in milliseconds for its labels. Like one-day, it is ignored once
     * the tab has changed.
     */
    @Override
    public void updateFiveDayView(KLineTimeEntity entity) {
        if (tabLayout.getCurrentTab() != TYPE_FIVE_DAY) return;
        if (!isAdded()) return;
        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }
        mSqc.setLineBreakList(kLinePresenter.getBreakPoints());
        mSqc.setLongitudeNum(6);
        mSqc.setPriceData(entity.getPriceList(), entity.getAvList(), entity.getTurnoverList(), entity.getTimeLong());
        Map<String, List<String>> mapData = kLinePresenter.getTimeSharingScale2(5, entity.getMaxPrice(), entity.getMinPrice(), entity.getYesterdayClose());
        List<String> left = mapData.get("leftscale");
        List<String> right = mapData.get("rightscale");
        mFiveDayScaleAdapter.setLeft(left);
        mFiveDayScaleAdapter.setRight(right);
        mFiveDayScaleAdapter.setTimeMills(entity.getTimeMills());
        mSqc.setMainScaleDataAdapter(mFiveDayScaleAdapter);
        mSqc.setMainCoordinatesExtremum(left.get(0), left.get(left.size() - 1));
        mSqc.setSubCoordinatesExtremum(entity.getMaxTurnover(), "0");
    }

    /**
     * 美股-显示WhatsTrading对话框-一日分时
     */
    private void showSelectOneDayDialog() {

        int checkIndex  =1;
        if (mOneDaySelectType == TYPE_ONE_DAY_BEFORE){
            checkIndex =0;
        }else if (mOneDaySelectType == TYPE_ONE_DAY_AFTER){
            checkIndex =2;
        }

        final int checkedItem = checkIndex;
        new PopupDialog.Builder(activity)
                .setView(tabLayout)
                .setDismissListener(() -> {
                    // Restores full window opacity when the popup closes. Every popup in this
                    // class does the same on dismiss.
                    WindowManager.LayoutParams lp1 = activity.getWindow().getAttributes();
                    lp1.alpha = 1f;
                    activity.getWindow().setAttributes(lp1);
                }).setCurrentIndex(checkedItem)
                .addOption(R.string.quo_us_before_label, v -> {
                    // Each option sets the session, retitles tab 0 and reloads the chart. When the
                    // trade list is enabled, it clears the old session's rows before fetching new
                    // ones. It then posts QuoOneDayTypeEvent on EventBus so subscribers follow the
                    // new session.
                    chatType = TYPE_ONE_DAY;
                    mOneDaySelectType = TYPE_ONE_DAY_BEFORE;
                    changeUSOneDayTabTitle(getString(R.string.quo_us_before_label));
                    loadOneDayData();
                    // 查询盘前成交明细
                    if (isTradeListEnable()) {
                        tradeListAdapter.setNewData(null);
                        kLinePresenter.fetchTradeListData(activity, mOneDaySelectType);
                    }
                    EventBusUtil.post(new QuoOneDayTypeEvent(mOneDaySelectType));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }).addOption(R.string.quo_us_ing_label, v -> {
                    chatType = TYPE_ONE_DAY;
                    mOneDaySelectType = TYPE_ONE_DAY_ING;
                    changeUSOneDayTabTitle(getString(R.string.quo_us_ing_label));
                    loadOneDayData();
                    // 查询盘中成交明细
                    if (isTradeListEnable()) {
                        tradeListAdapter.setNewData(null);
                        kLinePresenter.fetchTradeListData(activity, mOneDaySelectType);
                    }
                    EventBusUtil.post(new QuoOneDayTypeEvent(mOneDaySelectType));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }).addOption(R.string.quo_us_after_label, v -> {
                    chatType = TYPE_ONE_DAY;
                    mOneDaySelectType = TYPE_ONE_DAY_AFTER;
                    changeUSOneDayTabTitle(getString(R.string.quo_us_after_label));
                    loadOneDayData();
                    // 查询盘后成交明细
                    if (isTradeListEnable()) {
                        tradeListAdapter.setNewData(null);
                        kLinePresenter.fetchTradeListData(activity, mOneDaySelectType);
                    }
                    EventBusUtil.post(new QuoOneDayTypeEvent(mOneDaySelectType));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .setTrianglePosition(1)
                .show3();
    }

    /**
     * 美股修改一日
     */
    private void changeUSOneDayTabTitle(String title) {
        if (mTabEntities == null || mTabEntities.isEmpty())
            return;
        ((TabEntity) mTabEntities.get(0)).setTitle(title);
        tabLayout.notifyDataSetChanged();

    }

    /**
     * 是否支持挂单查询
     */
    private boolean isTradeListEnable() {
        if (MarketUtils.isStockHk(stockVo.getStkType())
                || MarketUtils.isCBBCWarrantHk(stockVo.getStkType())
                || MarketUtils.isHkDerivative(stockVo.getStkType())) {

            if (11 == stockVo.getStatus() || 12 == stockVo.getStatus()) {
                return true;
            } else {
                return UserInfoManager.isHkLive(activity) && true;
            }
        } else if (MarketUtils.isMarketUs(stockVo.getStkType())) {
            return UserInfoManager.isUSLive(activity);
        } else if (MarketUtils.isStockA(stockVo.getStkType())) {

            return true;
        }
        return false;
    }

    /**
     * Prepares the chart for minute candles: move/zoom on, request pending, trade list collapsed,
     * loading child and MA row shown.
     */
    private void resetCharView() {
        if (!mSqc.isMoveZoomAble()) {
            mSqc.setMoveZoomAble(true);
        }
        isRequestting = true;
        resetTradeListView(false);
        mSwitch.setDisplayedChild(0);
        mMALayout.setVisibility(View.VISIBLE);
        mSqc.setGlobalChartType(ChartType.K_MIN_LINE_SMALL);
    }


    /**
     * Minute candles are drawn only while the minute tab is selected.
     */
    @Override
    public void updateMinLineView(KLineDataEntity entity) {
        if (tabLayout.getCurrentTab() != TYPE_M_LINE) return;
        updateKLineView(entity, minLineKScaleAdapter);
    }

    /**
     * Merges one pushed minute candle into the drawn series. A candle with the same time as the
     * last one replaces it. A new time is appended and the oldest dropped, keeping the length
     * fixed. The same happens to the volume bars, and the MA lists repeat their last value. The
     * axis extremes are then rescanned over the visible window.
     */
    @Override
    public void updateMinLinePushView(CandleLine.CandleLineBean candle, Histogram.HistogramBean his, long timeMills) {
        if (tabLayout.getCurrentTab() != TYPE_M_LINE) return;
        if (!isAdded()) return;
        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }

        List<CandleLine.CandleLineBean> kList = mSqc.getKList();
        if (kList == null) return;
        // True when the list is empty or the pushed time differs from the last candle's time.
        boolean isNewCandle = kList.size() > 0 && kList.get(kList.size() - 1).getTimeMills() == candle.getTimeMills() ? false : true;
        float updateMax = 0, updateMin = 0, updateVolume = 0;
        if (isNewCandle) {
            kList.add(candle);
            CandleLine.CandleLineBean bean = kList.get(0);
            updateMax = bean.getHeightPrice();
            updateMin = bean.getLowPrice();
            updateVolume = bean.getVolume();
            kList.remove(0);
        } else {
            kList.set(kList.size() - 1, candle);
            updateMax = candle.getHeightPrice();
            updateMin = candle.getLowPrice();
            updateVolume = candle.getVolume();
        }

        // Start of the scan window: the last pointNum candles. For example, 120 candles with
        // pointNum 60 give j = 60 and a scan of indices 60 to 119. A shorter list is scanned from
        // 0.
        int j = kList.size() - ChartType.K_MIN_LINE_SMALL.getPointNum();
        if (j <= 0) {
            j = 0;
        }
        for (int i = j; i < kList.size(); i++) {
            // The first candle in the window seeds the max, min and volume, which overrides the
            // values set above.
            if (i == j || i == 0) {
                CandleLine.CandleLineBean bean = kList.get(i);
                updateMax = bean.getHeightPrice();
                updateMin = bean.getLowPrice();
                updateVolume = bean.getVolume();
            } else {
                CandleLine.CandleLineBean bean = kList.get(i);
                updateMax = bean.getHeightPrice() > updateMax ? bean.getHeightPrice() : updateMax;
                // Lows at or below zero are skipped, so empty candles do not pull the axis minimum
                // down.
                updateMin = bean.getLowPrice() < updateMin && bean.getLowPrice() > 0 ? bean.getLowPrice() : updateMin;
                updateVolume = updateVolume > bean.getVolume() ? updateVolume : bean.getVolume();
            }
        }
        List<Histogram.HistogramBean> hisList = mSqc.getVolumeList();
        if (hisList == null) return;
        if (isNewCandle) {
            hisList.add(his);
            hisList.remove(0);
        } else {
            hisList.set(hisList.size() - 1, his);
        }

        List<String> ma5List = mSqc.getMa5List();
        if (isNewCandle && ma5List != null) {
            // A new candle gets a copy of the previous MA value instead of a recomputed one.
            // Dropping the first entry keeps the list aligned with kList.
            ma5List.add(ma5List.get(ma5List.size() - 1));
            ma5List.remove(0);
        }

        List<String> ma10List = mSqc.getMa10List();
        if (isNewCandle && ma10List != null) {
            ma10List.add(ma10List.get(ma10List.size() - 1));
            ma10List.remove(0);
        }

        List<String> ma20List = mSqc.getMa20List();
        if (isNewCandle && ma20List != null) {
            ma20List.add(ma20List.get(ma20List.size() - 1));
            ma20List.remove(0);
        }

        //更新Y轴
        if (isNewCandle)
            minLineKScaleAdapter.addTimeMills(timeMills);
        // If the user has scrolled back so the last shown candle is more than 3 before the end,
        // the data is updated without redrawing or rescaling. For example, 60 candles with 50 last
        // shown update silently. Otherwise the chart is fully redrawn with a new 5-row scale.
        if (mSqc.getLastShowCandle() < kList.size() - 3) {
            mSqc.setKDataNoInvalidate(kList, ma5List, ma10List, ma20List, hisList, updateMax + "", updateMin + "");
        } else {
            mSqc.setLongitudeNum(4);
            mSqc.setKData(kList, ma5List, ma10List, ma20List, hisList, updateMax + "", updateMin + "", kLinePresenter.getLineModels());
            List<String> left = kLinePresenter.getKScale(5, updateMax + "", updateMin + "").get("leftscale");
            minLineKScaleAdapter.setLeft(left);
            mSqc.setMainScaleDataAdapter(minLineKScaleAdapter);
            mSqc.setMainCoordinatesExtremum(left.get(0), left.get(left.size() - 1));
            mSqc.setSubCoordinatesExtremum(updateVolume + "", "0");
        }
    }

    @Override
    public void updateKDayView(KLineDataEntity entity) {
        if (tabLayout.getCurrentTab() != TYPE_K_DAY) return;
        // The day, week and month charts each load the sub-indicator for their own period.
        updateKLineView(entity, mKScaleAdapter);
        loadSkillData();
    }

    @Override
    public void updateKWeekView(KLineDataEntity entity) {
        if (tabLayout.getCurrentTab() != TYPE_K_WEEK) return;
        updateKLineView(entity, mKScaleAdapter);
        loadSkillData();
    }

    @Override
    public void updateKMonthView(KLineDataEntity entity) {
        if (tabLayout.getCurrentTab() != TYPE_K_MONTH) return;
        updateKLineView(entity, mKScaleAdapter);
        loadSkillData();
    }

    /**
     * Shared by the day, week, month and minute updates. It keeps the entity so later events
     * (support levels, line models, main indicator changes) can redraw without a fetch. It then
     * has the presenter derive the EMA, BOLL and SAR lists and draws the main chart.
     */
    private void updateKLineView(KLineDataEntity entity, Coordinates.CoordinateScaleAdapter scaleAdapter) {
        if (!isAdded()) return;
        this.entity = entity;
        mSqc.setSubViewMinLinePoint();
        calSAR_EMA(entity);
        setmEMA_MA_SAR(scaleAdapter);
    }

    /**
     * Last candle data drawn. It is null until the first candle response, and setmEMA_MA_SAR and
     * updateSupport do nothing while it is null.
     */
    private KLineDataEntity entity;

    /**
     * Line-model result. It is ignored when the result is missing or not clickable. Otherwise it
     * is stored and the candle chart redrawn with the day/week adapter. The model's name becomes a
     * link to the line-model page.
     */
    @Override
    public void updateKlineModel(KlineModelRsp klineModelRsp) {
        if (klineModelRsp == null || klineModelRsp.getResult() == null)
            return;
        if (!klineModelRsp.getResult().isCanClick())
            return;
        this.klineModelRsp = klineModelRsp;
        setmEMA_MA_SAR(mKScaleAdapter);

        if (klineModelRsp != null && klineModelRsp.getResult() != null) {
            tv_line_model_name.setText(klineModelRsp.getResult().getEventTypeName());
            tv_line_model_name.setOnClickListener(v -> {
                kLinePresenter.toLineModelPage(klineModelRsp);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * 计算SAR, EMA
     */
    private void calSAR_EMA(KLineDataEntity entity) {
        kLinePresenter.getKineData(entity);
    }

    private KlineModelRsp klineModelRsp;

    /**
     * 设置EMA, MA, SAR
     */
    private void setmEMA_MA_SAR(Coordinates.CoordinateScaleAdapter scaleAdapter) {
        if (entity == null) return;
        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }
        boolean isKlineModel = false;
        if (klineModelRsp != null && klineModelRsp.getResult() != null) {
            if (TextUtils.equals("D", klineModelRsp.getResult().getPricePeriod())) {
                isKlineModel = chatType == TYPE_K_DAY;
            } else if (TextUtils.equals("W", klineModelRsp.getResult().getPricePeriod())) {
                isKlineModel = chatType == TYPE_K_WEEK;
            }
        }
        lineModelTextShow(isKlineModel);
        // Empty MA lists show "--", and the same holds for each indicator below, so labels never
        // show stale values.
        if (entity.getMa5().size() > 0) {
            String ma5 = entity.getMa5().get(entity.getMa5().size() - 1);
            String ma10 = entity.getMa10().get(entity.getMa10().size() - 1);
            String ma20 = entity.getMa20().get(entity.getMa20().size() - 1);
            mMA5.setText("MA5: " + NumberUtils.format(ma5, 3, true));
            mMA10.setText("MA10: " + NumberUtils.format(ma10, 3, true));
            mMA20.setText("MA20: " + NumberUtils.format(ma20, 3, true));
        } else {
            mMA5.setText("MA5: --");
            mMA10.setText("MA10: --");
            mMA20.setText("MA20: --");
        }
        mSqc.setGlobalChartType(mSqc.getGlobalChartType());
        mSqc.setLintType(lineType);
        mSqc.setLongitudeNum(4);

        // Offset is reset to 0 on every redraw and set to 19 only in the BOLL branch.
        mSqc.setMALineOffIndex(0);
        if (lineType.equals("line_ema")) {//EMA
            if (kLinePresenter.getEma5List().size() > 0) {
                String ma5 = kLinePresenter.getEma5List().get(kLinePresenter.getEma5List().size() - 1);
                String ma10 = kLinePresenter.getEma10List().get(kLinePresenter.getEma10List().size() - 1);
                String ma20 = kLinePresenter.getEma20List().get(kLinePresenter.getEma20List().size() - 1);
                mMA5.setText("EMA5: " + NumberUtils.format(ma5, 3, true));
                mMA10.setText("EMA10: " + NumberUtils.format(ma10, 3, true));
                mMA20.setText("EMA20: " + NumberUtils.format(ma20, 3, true));
            } else {
                mMA5.setText("EMA5: --");
                mMA10.setText("EMA10: --");
                mMA20.setText("EMA20: --");
            }
            cacheMa5 = "" + mMA5.getText();
            cacheMa10 = "" + mMA10.getText();
            cacheMa20 = "" + mMA20.getText();
            mSqc.setKData(entity.getCandleLineList(), kLinePresenter.getEma5List(),
                    kLinePresenter.getEma10List(), kLinePresenter.getEma20List(), null,
                    entity.getMaxPrice(), entity.getMinPrice(), isKlineModel ? kLinePresenter.getLineModels() : new ArrayList<>());
        } else if (lineType.equals("line_boll")) {//BOLL
            if (kLinePresenter.getMidList().size() > 0) {
                String ma5 = kLinePresenter.getMidList().get(kLinePresenter.getMidList().size() - 1);
                String ma10 = kLinePresenter.getUpList().get(kLinePresenter.getUpList().size() - 1);
                String ma20 = kLinePresenter.getDownList().get(kLinePresenter.getDownList().size() - 1);
                mMA5.setText("BOLL(20,2) MID: " + NumberUtils.format(ma5, 3, true));
                mMA10.setText("UPPER: " + NumberUtils.format(ma10, 3, true));
                mMA20.setText("LOWER: " + NumberUtils.format(ma20, 3, true));
            } else {
                mMA5.setText("BOLL(20,2) MID: --");
                mMA10.setText("UPPER: --");
                mMA20.setText("LOWER: --");
            }
            cacheMa5 = "" + mMA5.getText();
            cacheMa10 = "" + mMA10.getText();
            cacheMa20 = "" + mMA20.getText();
            mSqc.setMALineOffIndex(19);
            mSqc.setKData(entity.getCandleLineList(), kLinePresenter.getMidList(),
                    kLinePresenter.getUpList(), kLinePresenter.getDownList(), null, entity.getMaxPrice(), entity.getMinPrice(), isKlineModel ? kLinePresenter.getLineModels() : new ArrayList<>());
        } else if (lineType.equals("line_sar")) {//SAR
            if (kLinePresenter.getSARList().size() > 0) {
                String ma10 = kLinePresenter.getSARList().get(kLinePresenter.getSARList().size() - 1);
                mMA5.setText("SAR[4,0.02,0.2]");
                mMA10.setText("BB: " + NumberUtils.format(ma10, 3, true));
                mMA20.setText("");
            } else {
                mMA5.setText("SAR[4,0.02,0.2]");
                mMA10.setText("BB: --");
                mMA20.setText("");
            }
            // SAR draws through its own setter and never draws line models.
            mSqc.setSar(entity.getCandleLineList(), kLinePresenter.getSARList(), null, entity.getMaxPrice(),
                    entity.getMinPrice());
        } else {//MA
            mSqc.setKData(entity.getCandleLineList(), entity.getMa5(), entity.getMa10(), entity.getMa20(), null,
                    entity.getMaxPrice(), entity.getMinPrice(), isKlineModel ? kLinePresenter.getLineModels() : new ArrayList<>());
        }

        cacheMa5 = "" + mMA5.getText();
        cacheMa10 = "" + mMA10.getText();
        cacheMa20 = "" + mMA20.getText();

        // Scale rows come from the entity's max and min, not from the indicator lists. Its first
        // and last left labels become the axis extremes.
        List<String> left = kLinePresenter.getKScale(5, entity.getMaxPrice(), entity.getMinPrice()).get("leftscale");
        mSqc.setMainScaleDataAdapter(scaleAdapter);
        mSqc.setMainCoordinatesExtremum(left.get(0), left.get(left.size() - 1));

        //判断VOL

        if (TextUtils.equals("vol", skillType))
            kLinePresenter.fetchVOLQuotation();
    }

    private void lineModelTextShow(boolean isKlineModel) {
        tv_line_model_name.setVisibility(isKlineModel ? View.VISIBLE : View.GONE);
    }

    /**
     * Volume sub-chart: bars with their three MA lines, on an axis from 0 to the maximum turnover.
     */
    @Override
    public void updateVOLView(List<Histogram.HistogramBean> kList, List<String> ma5List, List<String> ma10List, List<String> ma20List, String maxTurnover) {
        mSqc.setSubChartType(SubChartType.VOL);
        mSqc.setKTurnoverData(kList, ma5List, ma10List, ma20List);
        mSqc.setSubCoordinatesExtremum(maxTurnover, "0");
        mSqc.subViewLoadFinish();
    }


    /**
     * ARBR sub-chart. Max and min both start at 0, so the axis always includes zero; for example,
     * values from 80 to 150 give a range of 0 to 150. Entries that fail to parse are skipped. With
     * both lists empty, only the chart type is set and no data is drawn.
     */
    @Override
    public void updateARBRView(List<String> arList, List<String> brList) {
        mSqc.subViewLoadFinish();
        mSqc.setSubChartType(SubChartType.ARBR);
        List merge = new ArrayList();
        merge.addAll(arList);
        merge.addAll(brList);

        if (merge.size() > 0) {
            Iterator iterator = merge.iterator();
            float max = 0;
            float min = 0;
            while (iterator.hasNext()) {
                try {
                    float price = JFUtils.parseFloat((String) iterator.next());
                    if (!(max > price)) {
                        max = price;
                    }
                    if (!(min < price)) {
                        min = price;
                    }
                } catch (NumberFormatException e) {
                }
            }
            mSqc.setSubCoordinatesExtremum(max + "", min + "");
            mSqc.setARBRData(arList, brList);
        }
    }

    /**
     * DMA sub-chart, with its axis found by the same zero-anchored scan over both lists. Empty
     * input draws nothing.
     */
    @Override
    public void updateDMAView(List<String> dmaList, List<String> amaList) {
        mSqc.subViewLoadFinish();
        mSqc.setSubChartType(SubChartType.DMA);

        List merge = new ArrayList();
        merge.addAll(dmaList);
        merge.addAll(amaList);

        if (merge.size() > 0) {
            Iterator iterator = merge.iterator();
            float max = 0;
            float min = 0;
            while (iterator.hasNext()) {
                try {
                    float price = JFUtils.parseFloat((String) iterator.next());
                    if (!(max > price)) {
                        max = price;
                    }
                    if (!(min < price)) {
                        min = price;
                    }
                } catch (NumberFormatException e) {
                }
            }
            mSqc.setSubCoordinatesExtremum(max + "", min + "");
            mSqc.setDMAData(dmaList, amaList);
        }
    }

    /**
     * KDJ sub-chart. The zero-anchored max and min are padded by MarketUtils with a factor of 5
     * before becoming the axis.
     */
    @Override
    public void updateKDJView(List<String> kList, List<String> dList, List<String> jList) {
        mSqc.subViewLoadFinish();
        mSqc.setSubChartType(SubChartType.KDJ);
        List merge = new ArrayList();
        merge.addAll(kList);
        merge.addAll(dList);
        merge.addAll(jList);

        if (merge.size() > 0) {
            Iterator iterator = merge.iterator();
            float max = 0;
            float min = 0;
            while (iterator.hasNext()) {
                try {
                    float price = JFUtils.parseFloat((String) iterator.next());
                    if (!(max > price)) {
                        max = price;
                    }
                    if (!(min < price)) {
                        min = price;
                    }
                } catch (NumberFormatException e) {
                }
            }
            float ymax = MarketUtils.calYMaxWithSpace(max, min, 5);
            float ymin = MarketUtils.calYMinWithSpace(ymax, min, 5);
            mSqc.setSubCoordinatesExtremum(ymax + "", ymin + "");
            mSqc.setKDJData(kList, dList, jList);
        }
    }

    /**
     * MACD is passed to the chart as is. No extremes are computed here.
     */
    @Override
    public void updateMACDView(List<String> diList, List<String> deaList, List<MacdHistogram.MacdBean> macdList) {
        mSqc.subViewLoadFinish();
        mSqc.setSubChartType(SubChartType.MACD);
        mSqc.setMACDData(diList, deaList, macdList);
    }

    /**
     * RSI sub-chart over all three periods, using the same zero-anchored scan and padding as KDJ.
     */
    @Override
    public void updateRSIView(List<String> rsi6List, List<String> rsi12List, List<String> rsi24List) {
        mSqc.subViewLoadFinish();
        mSqc.setSubChartType(SubChartType.RSI);
        List merge = new ArrayList();
        merge.addAll(rsi6List);
        merge.addAll(rsi12List);
        merge.addAll(rsi24List);

        if (merge.size() > 0) {
            Iterator iterator = merge.iterator();
            float max = 0;
            float min = 0;
            while (iterator.hasNext()) {
                try {
                    float price = JFUtils.parseFloat((String) iterator.next());
                    if (!(max > price)) {
                        max = price;
                    }
                    if (!(min < price)) {
                        min = price;
                    }
                } catch (NumberFormatException e) {
                }
            }
            float ymax = MarketUtils.calYMaxWithSpace(max, min, 5);
            float ymin = MarketUtils.calYMinWithSpace(ymax, min, 5);
            mSqc.setSubCoordinatesExtremum(ymax + "", ymin + "");
            mSqc.setRSIData(rsi6List, rsi12List, rsi24List);
        }
    }

    /**
     * WR sub-chart, using the same scan and padding over its single list.
     */
    @Override
    public void updateWRView(List<String> wrList) {
        mSqc.subViewLoadFinish();
        mSqc.setSubChartType(SubChartType.WR);

        if (wrList.size() > 0) {
            Iterator iterator = wrList.iterator();
            float max = 0;
            float min = 0;
            while (iterator.hasNext()) {
                try {
                    float price = JFUtils.parseFloat((String) iterator.next());
                    if (!(max > price)) {
                        max = price;
                    }
                    if (!(min < price)) {
                        min = price;
                    }
                } catch (NumberFormatException e) {
                }
            }
            float ymax = MarketUtils.calYMaxWithSpace(max, min, 5);
            float ymin = MarketUtils.calYMinWithSpace(ymax, min, 5);
            mSqc.setSubCoordinatesExtremum(ymax + "", ymin + "");
            mSqc.setWRData(wrList);
        }
    }

    /**
     * 指标无数据时显示空图
     */
    @Override
    public void updateSubNodata(String type) {
        mSqc.subViewLoadFinish();
        switch (type) {
            case "wr":
                mSqc.setSubChartType(SubChartType.WR);
                mSqc.setWRData(new ArrayList<>());
                break;
            case "arbr":
                mSqc.setSubChartType(SubChartType.ARBR);
                mSqc.setARBRData(new ArrayList<>(), new ArrayList<>());
                break;
            case "dma":
                mSqc.setSubChartType(SubChartType.DMA);
                mSqc.setDMAData(new ArrayList<>(), new ArrayList<>());
                break;
            default:
                break;
        }
    }


    // 加载 指标数据
    private void loadSkillData() {
        mSqc.subViewLoading();
        kLinePresenter.loadSkillData(activity, skillType, fqType, chatType);
    }

    /**
     * Push function IDs to subscribe to for this view: fixed IDs 4 and 97, the presenter's
     * minute-line ID for the current mLineType, and four extra IDs for US stocks.
     */
    @Override
    public List<Integer> obtainFunctionID() {
        List<Integer> ids = new ArrayList<>();
        ids.add(4);

        ids.add(kLinePresenter.getBrokerMinLineFunId(mLineType));
        ids.add(97);

        if (stockVo != null && MarketUtils.isStockUs(stockVo.getStkType())) {
            ids.add(41);
            ids.add(51);
            ids.add(43);
            ids.add(53);
        }
        return ids;
    }

    @Override
    public void onSuccess(int msgID) {
        // Cleared before the attachment check so a late response still ends the pending state.
        isRequestting = false;
        if (!isAdded()) return;
        mLoading.setClickable(false);
    }

    @Override
    public void onFailed(int code, String msg) {
        // Shows the error text and makes it clickable, turning it into a retry button.
        isRequestting = false;
        if (!isAdded()) return;
        mLoading.setText(getString(R.string.quo_load_error));
        mLoading.setClickable(true);
    }

    /**
     * Indicator picker anchored on the chart's indicator label. Each option sets skillType and
     * reloads only the sub-chart.
     */
    private void showSkillshow() {

        new PopupDialog.Builder(activity)
                .setView(mSqc.getTextSkill())
                .setDismissListener(() -> {
                    WindowManager.LayoutParams lp1 = activity.getWindow().getAttributes();
                    lp1.alpha = 1f;
                    activity.getWindow().setAttributes(lp1);
                }).setCurrentIndex(-1)
                .addOption("MAVOL", -1, UIUtils.dip2px(90), v -> {
                    skillType = "vol";
                    loadSkillData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }).addOption("MACD", -1, UIUtils.dip2px(90), v -> {
                    skillType = "macd";
                    loadSkillData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }).addOption("KDJ", -1, UIUtils.dip2px(90), v -> {
                    skillType = "kdj";
                    loadSkillData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }).addOption("RSI", -1, UIUtils.dip2px(90), v -> {
                    skillType = "rsi";
                    loadSkillData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }).addOption("WR", -1, UIUtils.dip2px(90), v -> {
                    skillType = "wr";
                    loadSkillData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }).addOption("ARBR", -1, UIUtils.dip2px(90), v -> {
                    skillType = "arbr";
                    loadSkillData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }).addOption("DMA", -1, UIUtils.dip2px(90), v -> {
                    skillType = "dma";
                    loadSkillData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .setTrianglePosition(1)
                .showPop(-UIUtils.dip2px(activity, 10), 7);

    }


    /**
     * Minute-period picker anchored on the tab row, preselecting mLineType (-1 selects none). Each
     * option sets requestMLine before the popup dismisses, so resetTab keeps the minute tab. It
     * then prepares the chart and loads the chosen period.
     */
    private void showSelectMLineDialog() {
        new PopupDialog.Builder(activity)
                .setView(tabLayout)
                .setDismissListener(() -> {
                    resetTab();
                    WindowManager.LayoutParams lp1 = activity.getWindow().getAttributes();
                    lp1.alpha = 1f;
                    activity.getWindow().setAttributes(lp1);
                }).setCurrentIndex(mLineType)
                .addOption(R.string.quo_kline_minute_1, v -> {
                    requestMLine = true;
                    mLineType = TYPE_M_LINE_1;
                    chatType = TYPE_M_LINE;
                    resetCharView();
                    loadMLineData();
                    mSqc.getTextSkill().setVisibility(View.VISIBLE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }).addOption(R.string.quo_kline_minute_5, v -> {
                    requestMLine = true;
                    mLineType = TYPE_M_LINE_5;
                    chatType = TYPE_M_LINE;
                    resetCharView();
                    loadMLineData();
                    mSqc.getTextSkill().setVisibility(View.VISIBLE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }).addOption(R.string.quo_kline_minute_15, v -> {
                    requestMLine = true;
                    mLineType = TYPE_M_LINE_15;
                    chatType = TYPE_M_LINE;
                    resetCharView();
                    loadMLineData();
                    mSqc.getTextSkill().setVisibility(View.VISIBLE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }).addOption(R.string.quo_kline_minute_30, v -> {
                    requestMLine = true;
                    mLineType = TYPE_M_LINE_30;
                    chatType = TYPE_M_LINE;
                    resetCharView();
                    loadMLineData();
                    mSqc.getTextSkill().setVisibility(View.VISIBLE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }).addOption(R.string.quo_kline_minute_60, v -> {
                    requestMLine = true;
                    mLineType = TYPE_M_LINE_60;
                    chatType = TYPE_M_LINE;
                    resetCharView();
                    loadMLineData();
                    mSqc.getTextSkill().setVisibility(View.VISIBLE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .setTrianglePosition(1)
                .show2();

    }


    /**
     * Main-chart indicator picker. Each option sets lineType and redraws from the stored entity
     * with mKScaleAdapter. If no candles have loaded yet, only the label text changes.
     */
    private void showMainSkill() {


        new PopupDialog.Builder(activity)
                .setView(chart_type_text)
                .setDismissListener(() -> {
                    WindowManager.LayoutParams lp1 = activity.getWindow().getAttributes();
                    lp1.alpha = 1f;
                    activity.getWindow().setAttributes(lp1);
                }).setCurrentIndex(-1)
                .addOption("MA", v -> {
                    lineType = "line_ma";
                    setmEMA_MA_SAR(mKScaleAdapter);
                    chart_type_text.setText("MA");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }).addOption("EMA", v -> {
                    lineType = "line_ema";
                    setmEMA_MA_SAR(mKScaleAdapter);
                    chart_type_text.setText("EMA");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }).addOption("BOLL", v -> {
                    lineType = "line_boll";
                    setmEMA_MA_SAR(mKScaleAdapter);
                    chart_type_text.setText("BOLL");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }).addOption("SAR", v -> {
                    lineType = "line_sar";
                    setmEMA_MA_SAR(mKScaleAdapter);
                    chart_type_text.setText("SAR");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .setTrianglePosition(1)
                .showPop(-UIUtils.dip2px(activity, 10), 4);

    }

    /**
     * 改变图表主题
     */
    @Override
    public void updateTheme() {
        int loadingTextColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        mLoading.setTextColor(loadingTextColor);

        int tabTextColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.text_color_main, UIUtils.getTheme(themeManager));
        tabLayout.setTextUnselectColor(tabTextColor);
        int bottomMarginColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_page_bg, UIUtils.getTheme(themeManager));
        bottom_margin_view.setBackgroundColor(bottomMarginColor);
        tab_bottom_line.setBackgroundColor(lineColor);

        int bgColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        root_view.setBackgroundColor(bgColor);

        if (mSqc != null) {
            mSqc.setMainViewBg(bgColor);
            mSqc.setSubViewBg(bgColor);
        }
        int vColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_text_color, UIUtils.getTheme(themeManager));
        trade_list_more.setTextColor(vColor);
        int color = getResources().getColor(R.color.com_main_b_color);
        tv_line_model_name.setTextColor(color);

        tv_trad_text.setTextColor(subColor);

        tv_trad_text.setTextColor(subColor);
        tv_trad_text.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(activity, R.attr.quo_trad_min_close, QuoUtils.getTheme(themeManager)), null, null, null);
        //成交明细颜色背景
        trade_list_area.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.quo_trad_min_bg, QuoUtils.getTheme(themeManager)));
        //指标选择下拉图标
        chart_type_text.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getThemeDrawable(activity, R.attr.com_ic_fill_down_min, UIUtils.getTheme(themeManager)), null);
        chart_type_text.setTextColor(subColor);

        //买卖底层色
        rl_bs_layout.setBackgroundColor(foregroundColor);
        //买卖颜色
        tv_buy_text.setTextColor(textColor);
        tv_sell_text.setTextColor(textColor);
        tv_bs_more.setTextColor(textColor);
        tv_bs_more.setCompoundDrawablesWithIntrinsicBounds(null,null,themeManager.getThemeDrawable(activity,R.attr.ipo_arr_right,IpoUtils.getTheme(themeManager)),null);
    }

    /**
     * 初始化Tab数据
     */
    private void initTabs() {
        mTabEntities = new ArrayList<>();
        int drawable = 0;
        if (themeManager.getTheme() == 2) {
            drawable = themeManager.getThemeValueResId(activity, R.attr.quo_down_line_type_b, QuoUtils.getTheme(themeManager));
        } else {
            drawable = themeManager.getThemeValueResId(activity, R.attr.quo_down_line_type_w, QuoUtils.getTheme(themeManager));
        }

        // 如果是美股则显示WhatsTrading按钮
        if (MarketUtils.isStockUs(stockVo.getStkType())) {
            mTabEntities.add(new TabEntity(getString(R.string.quo_us_ing_label), R.drawable.ic_quo_down_w, drawable));
        } else {
            mTabEntities.add(new TabEntity(getString(R.string.quo_kline_time_label),
                    R.drawable.quo_shape_black_bg, R.drawable.quo_shape_black_bg));
        }
        mTabEntities.add(new TabEntity(getString(R.string.quo_kline_five_label),
                R.drawable.quo_shape_black_bg, R.drawable.quo_shape_black_bg));
        mTabEntities.add(new TabEntity(getString(R.string.quo_kline_day_label),
                R.drawable.quo_shape_black_bg, R.drawable.quo_shape_black_bg));
        mTabEntities.add(new TabEntity(getString(R.string.quo_kline_week_label),
                R.drawable.quo_shape_black_bg, R.drawable.quo_shape_black_bg));
        mTabEntities.add(new TabEntity(getString(R.string.quo_kline_month_label),
                R.drawable.quo_shape_black_bg, R.drawable.quo_shape_black_bg));

        if (MarketUtils.isMarketHK(stockVo.getStkType())) {

            mTabEntities.add(new TabEntity(getString(R.string.quo_kline_minute_label), R.drawable.ic_quo_down_w, drawable));
        }
        tabLayout.setTabData(mTabEntities);

        tabLayout.setIconVisible(true);
        tabLayout.setIconGravity(Gravity.RIGHT);
        tabLayout.setOnTabSelectListener(onTabSelectListener);
    }

    /**
     * A SupportEvent reloads everything, but only once the presenter and stock exist, meaning
     * after initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionalEvent(SupportEvent event) {
        if (kLinePresenter == null || stockVo == null) {
            return;
        }
        refresh();
    }

    /**
     * The first event with status 11 or 12 copies the half-day flag and status into stockVo. It
     * then reloads one-day, which now picks the ANPAN chart, and refetches the trade list. Later
     * events are ignored through isInitAnPan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockChartEvent(StockChartEvent event) {
        if (event.getStockStatue() == 11 || event.getStockStatue() == 12) {
            if (isInitAnPan) return;
            isInitAnPan = true;
            if (tradeListAdapter != null) {
                tradeListAdapter.notifyDataSetChanged();
            }
            stockVo.setHalfDay(event.getIsHalfDay());
            stockVo.setStatus(event.getStockStatue());
            loadData(TYPE_ONE_DAY, false);
            kLinePresenter.fetchTradeListData(activity, mOneDaySelectType);
        }
    }

    /**
     * 更换股票后重新加载
     */
    public void reLoadData(JFStockVo stockVo) {
        this.stockVo = stockVo;
        if (kLinePresenter != null) {
            kLinePresenter.setStockVo(stockVo);
        }
        if (tradeListAdapter != null) {
            tradeListAdapter.setNewData(null);
        }
        refresh();
    }

    public void goneWindow() {
        floatChart.setVisibility(View.GONE);
        floatChart.resetValues();
    }

    /**
     * 当有成交明细数据时更新成交明细数据
     */
    @Override
    public void updateTradeListView(List<TradeListItem> mTradeListRsp, boolean isRealPush, int periodType) {
        if (mOneDaySelectType != periodType) return;
        if (tabLayout.getCurrentTab() != TYPE_ONE_DAY) {
            if (tradeListAdapter != null) {
                tradeListAdapter.getData().addAll(mTradeListRsp);
            }
            return;
        }
        if (!isAdded()) return;
        if (isRealPush) {
            addTradeList(mTradeListRsp);
        } else {
            // 倒转下
            Collections.reverse(mTradeListRsp);
            tradeListAdapter.addListVOs(mTradeListRsp, false);
            if (tradeListAdapter.getItemCount() < 21) {
                trade_list.scrollToPosition(tradeListAdapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void updateStockQuoView(String latGroupStatus, String percentage, String amount, String short_seller_registed, String short_seller_turnover_floating, double automatically_enquiry) {
    }



    /**
     * Sets the previous close on the chart. When a K-line type was passed in, it selects the day
     * or week tab and loads it; for the trade page, where initData skips loading, this starts the
     * chart.
     */
    @Override
    public void loadClosePrice(String yesterday_close) {
        mSqc.setYestodayData(yesterday_close);
        //传入K线类型时，默认选中日K或周K
        if (!JFUtils.isEmpty(kLineType)) {
            if (TextUtils.equals(kLineType, "D"))
                tabLayout.setCurrentTab(2);
            else
                tabLayout.setCurrentTab(3);
            loadData(tabLayout.getCurrentTab(), false);
        }

    }

    /**
     * Appends pushed trades and scrolls to the newest. Null or empty pushes are ignored.
     */
    private void addTradeList(List<TradeListItem> mTradeListRsp) {
        if (tradeListAdapter == null) return;
        if (mTradeListRsp == null || mTradeListRsp.size() < 1) return;
        tradeListAdapter.addListVOs(mTradeListRsp, true);
        trade_list.smoothScrollToPosition(tradeListAdapter.getItemCount() - 1);
    }

    /**
     * 设置热点图事件ID
     *
     * @param id
     */
    public void setLinehunterEventId(String id) {
        this.linehunterEventId = id;
        kLinePresenter.setLinehunterEventId(linehunterEventId + "");
        kLinePresenter.findMarkupLine("");

    }


    /**
     * 更新支撑压力位
     *
     * @param vo
     */
    @Override
    public void updateSupport(SupportPosVo vo) {
        mSqc.setSupportPosVo(vo);
        if (entity == null) {
            return;
        }
        updateKLineView(entity, mKScaleAdapter);
    }


    /**
     * Keeps a copy for the crosshair checks, gives the records to the chart, then reloads all data
     * through refresh.
     */
    @Override
    public void updateBSdata(List<StockTradeBSVO> mData) {

        bsvoList = new ArrayList<>();
        bsvoList.addAll(mData);
        mSqc.setOrderList(mData);
        refresh();

    }

    @Override
    public void updateBollView(List<CandleLine.CandleLineBean> kList, List<String> upList, List<String> meanList, List<String> downList) {
        mSqc.subViewLoadFinish();
        mSqc.setSubChartType(SubChartType.BOLL);
        mSqc.setBOLLData(kList, upList, meanList, downList);
    }

    /**
     * Finds buy/sell records for candle index. Each record's time is cut to local midnight and
     * matches if it equals this candle's time or lies strictly between the previous and this
     * candle's times. For example, records on a day between two day-candle dates count for the
     * later candle. Flag 1 is buy and anything else sell; each side keeps the last matching
     * quantity and price, and bsNum counts all matches.
     */
    private void checkHasKBsData(int index) {
        if (bsvoList == null || bsvoList.size() < 0)
            return;
        long maxTime = 0, miniTime = 0, candleTime = 0;
        double sumbuyQty = 0, sumSellQty = 0;
        long busTime, startTime, closeTime, endTime;
        String buyPrice = "", sellPrice = "";
        int bsNum = 0;
        for (StockTradeBSVO stockTrdeBSVO : bsvoList) {//buy
            long businessTime = stockTrdeBSVO.getBusinessTime();//bs time

            int indexPlusOne = index + 1;
            int indexSubOne = index - 1;
            busTime = transForDate(businessTime);

            // The candle at index must exist. A missing next or previous candle gives 0 for
            // endTime or startTime.
            closeTime = kLinePresenter.getCandleDataByIndex(index).getTimeMills();
            endTime = kLinePresenter.getCandleDataByIndex(indexPlusOne) != null ?
                    kLinePresenter.getCandleDataByIndex(indexPlusOne).getTimeMills() : 0;
            startTime = indexSubOne >= 0 ?
                    kLinePresenter.getCandleDataByIndex(indexSubOne).getTimeMills() : 0;

            if (busTime == closeTime || (busTime > startTime && busTime < closeTime)) {
                if (stockTrdeBSVO.getBsFlag() == 1) {
                    sumbuyQty = JFUtils.parseDouble(stockTrdeBSVO.getBusinessQty());
                    buyPrice = stockTrdeBSVO.getBusinessPrice();
                } else {
                    sumSellQty = JFUtils.parseDouble(stockTrdeBSVO.getBusinessQty());
                    sellPrice = stockTrdeBSVO.getBusinessPrice();
                }
                bsNum += 1;
                miniTime = startTime;
                candleTime = closeTime;
                maxTime = endTime;
            }
        }
        if (bsNum > 0) {
            view_switcher_tabs.setDisplayedChild(1);

            if (sumbuyQty > 0) {
                tv_buy_text.setText(getString(R.string.bs_buy_text, NumberUtils.format(buyPrice, 3, false), NumberUtils.format(sumbuyQty
                        , 0, false)));
                tv_buy_icon_text.setVisibility(View.VISIBLE);
                tv_buy_text.setVisibility(View.VISIBLE);
            } else {
                tv_buy_text.setText("");
                tv_buy_text.setVisibility(View.GONE);
                tv_buy_icon_text.setVisibility(View.GONE);
            }

            if (sumSellQty > 0) {
                tv_sell_text.setText(getString(R.string.bs_sell_text, NumberUtils.format(sellPrice, 3, false)
                        , NumberUtils.format(sumSellQty, 0, false)));
                tv_sell_icon_text.setVisibility(View.VISIBLE);
                tv_sell_text.setVisibility(View.VISIBLE);
            } else {
                tv_sell_text.setText("");
                tv_sell_icon_text.setVisibility(View.GONE);
                tv_sell_text.setVisibility(View.GONE);
            }
            tv_bs_more.setText(getString(R.string.bs_order_detail, String.valueOf(bsNum)));

            // Date range for the detail page. Month uses the first of the candle's month minus one
            // day to the candle plus one day. Week ends one day after the candle and starts seven
            // days before when no previous candle exists. Otherwise it uses the previous or next
            // candle times, falling back to the candle minus one day and now plus one day.
            if (chatType == TYPE_K_MONTH) {
                miniTime = transForDate2(candleTime) - 86400000;
                maxTime = candleTime + 86400000;
            }
            if (chatType == TYPE_K_WEEK) {
                maxTime = candleTime + 86400000;
                if (miniTime == 0) {
                    miniTime = candleTime - 86400000 * 7;
                }
            }

            long finalMiniTime = miniTime == 0 ? candleTime - 86400000 : miniTime;
            long finalMaxTime = maxTime == 0 ? System.currentTimeMillis() + 86400000 : maxTime;
            rl_bs_layout.setOnClickListener(v -> {
                String startDate = DateTimeUtils.convertToDate(finalMiniTime,"yyyyMMdd");
                String endDate = DateTimeUtils.convertToDate(finalMaxTime,"yyyyMMdd");

                QuoInfoActivity.startBSTrade(activity, stockVo.getAssetId(), startDate, endDate);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            view_switcher_tabs.setDisplayedChild(0);
            tv_buy_text.setText("");
            tv_buy_icon_text.setVisibility(View.GONE);
            tv_sell_text.setText("");
            tv_sell_icon_text.setVisibility(View.GONE);
        }
    }

    /**
     * Buy/sell check for an intraday point. A raw record time matches if it equals this minute's
     * time or falls strictly between it and the next minute's. At the last point there is no next,
     * so timeMills2 is 0 and only exact matches count. The detail link covers one day either side
     * of the last matched record.
     */
    private void checkHasMinBsData(int index) {
        if (bsvoList == null || bsvoList.size() < 0)
            return;
        long busTime = 0;
        long maxTime = 0;
        double sumbuyQty = 0;
        double sumSellQty = 0;
        String buyPrice = "";
        String sellPrice = "";
        TimeSharingItem timeCurrent = kLinePresenter.getTimeSharingByIndex(index);
        TimeSharingItem time = kLinePresenter.getTimeSharingByIndex(index + 1);
        long timeMills = timeCurrent.getTimeMills();
        long timeMills2 = time == null ? 0 : time.getTimeMills();
        int bsNum = 0;
        for (StockTradeBSVO stockTrdeBSVO : bsvoList) {//buy
            maxTime = stockTrdeBSVO.getBusinessTime();//bs time
            if ((maxTime == timeMills) || (maxTime > timeMills && maxTime < timeMills2)) {
                if (stockTrdeBSVO.getBsFlag() == 1) {
                    sumbuyQty = JFUtils.parseDouble(stockTrdeBSVO.getBusinessQty());
                    buyPrice = stockTrdeBSVO.getBusinessPrice();
                } else {
                    sumSellQty = JFUtils.parseDouble(stockTrdeBSVO.getBusinessQty());
                    sellPrice = stockTrdeBSVO.getBusinessPrice();
                }
                busTime = stockTrdeBSVO.getBusinessTime();
                bsNum += 1;
            }
        }
        if (bsNum > 0) {
            view_switcher_tabs.setDisplayedChild(1);


            if (sumbuyQty > 0) {
                tv_buy_text.setText(getString(R.string.bs_buy_text, NumberUtils.format(buyPrice, 3, false), NumberUtils.format(sumbuyQty
                        , 0, false)));
                tv_buy_icon_text.setVisibility(View.VISIBLE);
                tv_buy_text.setVisibility(View.VISIBLE);
            } else {
                tv_buy_text.setText("");
                tv_buy_text.setVisibility(View.GONE);
                tv_buy_icon_text.setVisibility(View.GONE);
            }

            if (sumSellQty > 0) {
                tv_sell_text.setText(getString(R.string.bs_sell_text, NumberUtils.format(sellPrice, 3, false)
                        , NumberUtils.format(sumSellQty, 0, false)));
                tv_sell_icon_text.setVisibility(View.VISIBLE);
                tv_sell_text.setVisibility(View.VISIBLE);
            } else {
                tv_sell_text.setText("");
                tv_sell_icon_text.setVisibility(View.GONE);
                tv_sell_text.setVisibility(View.GONE);
            }

            tv_bs_more.setText(getString(R.string.bs_order_detail, String.valueOf(bsNum)));
            long finalBusTime = busTime;
            tv_bs_more.setOnClickListener(v -> {
                String customStartTime = DateTimeUtils.convertToDate(finalBusTime - 86400000, "yyyyMMdd");
                String endTime = DateTimeUtils.convertToDate(finalBusTime + 86400000, "yyyyMMdd");
                QuoInfoActivity.startBSTrade(activity, stockVo.getAssetId(), customStartTime, endTime);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        } else {
            view_switcher_tabs.setDisplayedChild(0);
            tv_buy_text.setText("");
            tv_buy_icon_text.setVisibility(View.GONE);
            tv_sell_text.setText("");
            tv_sell_icon_text.setVisibility(View.GONE);
        }
    }

    /**
     * Formats and re-parses with the same date-only pattern, dropping the time of day. For
     * example, 15:30 on a day becomes 00:00 of that day in the default time zone.
     */
    private Long transForDate(long dateData) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(sdf.format(dateData));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
    /**
     * Same round trip with a year-month pattern, giving midnight on the first day of that month.
     */
    private Long transForDate2(long dateData) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date = null;
        try {
            date = sdf.parse(sdf.format(dateData));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
}
