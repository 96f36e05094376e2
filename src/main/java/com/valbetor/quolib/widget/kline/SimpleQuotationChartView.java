/*
 * Builds a two-part market chart widget: a main ChartViewImp that takes the height left over
 * through layout weight, and a 55 dp sub chart inside a FrameLayout that also holds an indicator
 * label row and a loading, empty or error overlay. Most drawable elements (the intraday price,
 * average and volume elements, the candles with three moving-average lines, and the lines used for
 * KDJ, MACD, RSI, BOLL, WR, ARBR and DMA) are built once in init and then reused.
 * setGlobalChartType clears both charts and re-adds the element set for that type, while
 * setSubChartType only toggles which sub-chart elements are visible. The data setters push lists
 * into the elements, align their draw index with the candle element's window and refresh the
 * cross-line data, so the chart type should be set before data and setKData should run before the
 * indicator setters. Touch input either moves the cross lines (after a 200 ms hold) or pans and
 * zooms every child, and cross-line movement rewrites the indicator value text.
 */
package com.valbetor.quolib.widget.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norvero.view.ChartViewImp;
import com.norvero.viewbeans.BrokenLine;
import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.Coordinates;
import com.norvero.viewbeans.CrossLine;
import com.norvero.viewbeans.Histogram;
import com.norvero.viewbeans.LineModel;
import com.norvero.viewbeans.MacdHistogram;
import com.norvero.viewbeans.StockTradeBSVO;
import com.norvero.viewbeans.SupportPosVo;
import com.norvero.viewbeans.ViewContainer;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.ChartType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.utils.SubChartType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 行情图view，包含主图和副图，并附带加载提示文字
 */
public class SimpleQuotationChartView extends LinearLayout {
    private Context mContext;
    /**
     * 全局状态量
     */
    private ChartType globalChartType = null;
    /**
     * Current sub-chart indicator, read by showSkillValue to choose the label text; it stays null
     * until setSubChartType runs, and while it is null every branch there fails and the label is
     * cleared.
     */
    private SubChartType subChartType = null;

    /**
     * Gets crossLineShow when a held touch reveals the cross lines and onChartClick on a short
     * tap; it may be null, and each call site checks for that first.
     */
    public ChartViewActionListener chartViewActionListener;
    /**
     * 图Views
     */
    private ChartViewImp mainView = null;                               // 主图view
    private ChartViewImp subView = null;                                // 副图view
    /**
     * Fixed-height container that stacks subView, the label row and the loading overlay; hindSub
     * hides this whole block at once.
     */
    private FrameLayout subMask = null;
    /**
     * 分时主图元素
     */
    private BrokenLine priceLineElement = null;
    /**
     * Used in both intraday and candle modes; in candle mode it receives the MA5 or SAR list and
     * takes the candle element's Y range through its calculate interface.
     */
    private BrokenLine yestodayLine = null;
    private BrokenLine averageLineElement = null;                       // 均价线 Element
    private Histogram pTurnoverLineElement = null;                      // 分时成交量 Element
    private Histogram kTurnoverLineElement = null;                      // K线成交量 Element
    /**
     * Exclusive end index of the visible candles, recomputed in the candle element's max callback
     * as drawPointIndex + showPointNums and reset to the full list size by setKData and setSar.
     */
    private int lastShowCandle;
    /**
     * The same value is given to every line, candle and histogram element through its min-count
     * setter, so all elements share one lower bound.
     */
    private int minPointNums = 15;                                      //最少显示点
    /**
     * 技术指标元素
     */
    private MacdHistogram kMacdHistogram = null;                        // MACD值线
    private BrokenLine skillDif = null;                                 // MACD的dif
    private BrokenLine skillDea = null;                                 // MACD的dea
    /**
     * skillR, skillS and skillI are shared. Besides RSI they carry the volume MA5, MA10 and MA20
     * lines, WR (skillR only), and ARBR and DMA (skillR and skillI), so their data and x offsets
     * change with the sub-chart type.
     */
    private BrokenLine skillR =null;                                    // RSI的r等
    private BrokenLine skillS =null;                                    // RSI的s等
    private BrokenLine skillI =null;                                    // RSI的i等
    private BrokenLine skillUp =null;                                    // BOLL的上轨
    private BrokenLine skillMiddle =null;                                    // BOLL的中轨
    private BrokenLine skillDown =null;                                    // BOLL的下轨
    /**
     * Candle element drawn in the sub chart under the BOLL bands; it gets the same candle list as
     * the main chart.
     */
    private CandleLine skillBoll = null;
    private CandleLine kLineElement = null;                             // K线图 Element
    private BrokenLine MA5 = null;                                      // ma5线 Element
    private BrokenLine MA10 = null;                                      // ma10线 Element
    private BrokenLine MA20 = null;                                      // ma20线 Element
    private BrokenLine skillK = null;                                   // KDJ的k
    private BrokenLine skillD = null;                                   // KDJ的d
    private BrokenLine skillJ = null;                                   // KDJ的j
    /**
     * view
     */
    private boolean isToucheAble = false;                               // 是否响应touch事件
    private boolean isMoveZoomAble = false;                             // 是否响应move和zoom
    private TextView subLoadTextView = null;                            // 副图的遮罩view的loading文字显示


    /**
     * Indicator value label in the sub chart's top row; showSkillValue rewrites it on each data
     * push and cross-line move.
     */
    private TextView textView;

    /**
     * Indicator name label to the left of textView, with a theme drawable on its right; it stays
     * GONE until setSkillOnclick gives it a click listener.
     */
    private TextView textSkill;
    /**
     * Created with no Looper argument, so it posts to the thread that built the view; it is used
     * only to delay the cross-line reveal after a touch down.
     */
    private Handler longClickHandler = new Handler();
    /**
     * Runs 200 ms after ACTION_DOWN unless a lift, a second pointer or a move beyond 5 px removes
     * it first; it turns both cross lines on, so a held finger switches the touch handling from
     * panning to cross-line tracking.
     */
    private Runnable longClickRunnable = new Runnable() {
        @Override
        public void run() {
            mainView.getCrossLine().setShow(true);
            subView.getCrossLine().setShow(true);

            if (chartViewActionListener != null) {
                chartViewActionListener.crossLineShow();
            }
        }
    };
    /**
     * Last down and move positions; onTouch uses the down point for its tap and drag thresholds,
     * and dispatchTouchEvent compares the move deltas to decide whether an ancestor may intercept.
     */
    private float downX = 0;
    private float moveX;
    private float downY = 0;
    private float moveY;

    /**
     * Candle-mode volume bars kept for the VOL label and for bounding the MACD cross-line list; it
     * starts as an empty list, not null, so those size checks work before any data arrives.
     */
    private List<Histogram.HistogramBean> turnoverList = new ArrayList<>();
    /**
     * Indicator series cached only for showSkillValue; each stays null until its setter runs, and
     * a label needing a null or too-short list is cleared instead of printed.
     */
    private List<String> kList = null;
    private List<String> dList = null;
    private List<String> jList = null;
    private List<String> rList = null;
    private List<String> sList = null;
    private List<String> iList = null;
    private List<String> difList = null;
    private List<String> deaList = null;
    private List<MacdHistogram.MacdBean> macdList = null;
    private List<String> upList = null;
    private List<String> midList = null;
    private List<String> lowList = null;

    private List<String> wr = null;
    private List<String> ar = null;
    private List<String> br = null;
    private List<String> dmaList = null;
    private List<String> amaList = null;

    /**
     * Volume moving averages, filled only by the four-list setKTurnoverData; the VOL label needs
     * all three to be longer than the index shown.
     */
    private List<String> volMa5List = null;
    private List<String> volMa10List = null;
    private List<String> volMa20List = null;

    /**
     * Buy and sell markers; setOrderList only stores them and redraws, and setPriceData or
     * setKData hand them to the price or candle element on the next data push.
     */
    private List<StockTradeBSVO> orderList;

    /**
     * When set and the chart type is K_DAY_BIG or K_DAY_SMALL, setKData builds support and
     * resistance lines from it.
     */
    private SupportPosVo supportPosVo;

    private ThemeManager themeManager;

    private String lineType = "line_ma";

    /**
     * All three constructors run the same init, so every element exists however the view is
     * created or inflated.
     */
    public SimpleQuotationChartView(Context context) {
        super(context);
        init(context);
    }

    public SimpleQuotationChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleQuotationChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The two charts are built first because the styling calls below reach into their cross lines;
     * the elements are built next so that later chart-type switches only need to re-add them as
     * children.
     */
    private void init(Context context) {
        mContext = context;
        themeManager = ThemeManager.getInstance();
        setOrientation(LinearLayout.VERTICAL);
        setWillNotDraw(false);
        initMainView(context);
        initSubView(context);
        initPriceElements();
        initKElements();
        initSkillElement();
        // Both charts use the same dash pattern for grid lines: intervals of 5 on and 5 off, with
        // a phase of 1.
        mainView.setCoordinateLineEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        mainView.setTextColor(themeManager.getThemeColor(context,R.attr.text_color_title,UIUtils.getTheme(themeManager)));
        // Grid lines start with the transparent colour resource, so they are not seen unless
        // setCoordinateLineColor is called again.
        this.setCoordinateLineColor(ContextCompat.getColor(mContext, R.color.transparent));
        // The sub chart's cross line draws only its vertical part; the horizontal line and the
        // point marker are switched off.
        subView.getCrossLine().setShowLatitude(false);
        subView.getCrossLine().setShowPoint(false);
        subView.setCoordinateLineEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        int color = context.getResources().getColor(R.color.com_title_sub_b_color);
        mainView.getCrossLine().setLineColor(color);
        subView.getCrossLine().setLineColor(color);

        mainView.getCrossLine().setPointColor(context.getResources().getColor(R.color.com_main_b_color));
        // Neither cross line reserves an end margin by default; kDay, kWeek and kMonth later set
        // it to 30 for candle modes.
        subView.setCrossmarginEnd(0);
        mainView.setCrossmarginEnd(0);

    }


    /**
     * 初始化主图
     *
     * @param context context
     */
    private void initMainView(Context context) {
        // MATCH_PARENT height with weight 1 lets the main chart take whatever height the
        // fixed-size sub block leaves in this vertical layout.
        mainView = new ChartViewImp(context, themeManager.getThemeColor(context,R.attr.text_color_title,UIUtils.getTheme(themeManager)));
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        params.weight = 1;
        mainView.setLayoutParams(params);
        this.addView(mainView);
    }

    /**
     * 初始化遮罩副图
     *
     * @param context context
     */
    private void initSubView(Context context) {
        // Built with the one-argument constructor, unlike the main chart, which is given the theme
        // title text colour.
        subView = new ChartViewImp(context);
        subMask = new FrameLayout(context);
        // 副图加载中view
        subLoadTextView = new TextView(context);
        subLoadTextView.setTextSize(14);
        subLoadTextView.setTextColor(getResources().getColor(R.color.title_gray));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        FrameLayout.LayoutParams subLoadParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        // The 55 dp height belongs to the FrameLayout; subView and the overlay fill it through
        // MATCH_PARENT.
        LinearLayout.LayoutParams subLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                UIUtils.dip2px(55)
        );

        subView.setLayoutParams(params);
        subView.setHasBottomScaleBlack(false);
        subMask.setLayoutParams(subLayoutParams);
        subMask.addView(subView);

        // Horizontal row laid over the top-left of the FrameLayout, holding the indicator name
        // first and the values after it.
        LinearLayout linearLayout1=new LinearLayout(mContext);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);

        textView = new TextView(context);
        textView.setTextSize(9);
        textView.setText("");
        textSkill = new TextView(context);
        textSkill.setTextSize(9);
        textSkill.setText("");
        // Theme-resolved drawable shown to the right of the indicator name text.
        Drawable drawable_down = themeManager.getThemeDrawable(context,R.attr.com_ic_fill_down_min,UIUtils.getTheme(themeManager));
        textSkill.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable_down, null);
        textSkill.setTextColor(themeManager.getThemeColor(context,R.attr.text_color_title,UIUtils.getTheme(themeManager)));
        textSkill.setVisibility(GONE);
        linearLayout1.addView(textSkill);
        linearLayout1.addView(textView);
        subMask.addView(linearLayout1);

        // The overlay is added last, so it sits above the chart and the label row; it stays GONE
        // until a loading, empty or error state is set.
        subLoadTextView.setVisibility(GONE);
        subLoadTextView.setLayoutParams(subLoadParams);
        subLoadTextView.setGravity(Gravity.CENTER);
        subMask.addView(subLoadTextView);
        this.addView(subMask);

        // The sub chart's cross line drives the indicator text; the main chart's cross-line
        // listener is set separately through setOnCrossLineMoveListener.
        subView.getCrossLine().setOnCrossLineMoveListener(onCrossLineMoveListener);
    }

    /**
     * Hides the whole sub block (chart, labels and overlay) with GONE, so the weighted main chart
     * grows into the freed height.
     */
    public void hindSub() {
        subMask.setVisibility(View.GONE);
    }

    /**
     * Builds the intraday elements: a filled price line with a fill between two theme colours, an
     * unfilled average line and a volume histogram; both lines call
     * setCalculateDataExtremum(false) and have no calculate interface.
     */
    private void initPriceElements() {
        priceLineElement = new BrokenLine(mContext);
        priceLineElement.setFill(true);
        int grantdColor=themeManager.getThemeColor(mContext, R.attr.quo_k_line_color,QuoUtils.getTheme(themeManager));
        int grantdColor2=ThemeManager.getInstance().getThemeColor(mContext, R.attr.quo_k_line_bottom_color,QuoUtils.getTheme(themeManager));
        priceLineElement.setLineColor(Color.parseColor("#3B37DE"));
        priceLineElement.setLineFillColor(grantdColor, grantdColor2, 30);
        priceLineElement.setCalculateDataExtremum(false);
        priceLineElement.setCoordinateMarginEnd(0);
        averageLineElement = new BrokenLine(mContext);
        averageLineElement.setFill(false);
        averageLineElement.setLineColor(Color.parseColor("#E0C74E"));
        averageLineElement.setCalculateDataExtremum(false);
        averageLineElement.setCoordinateMarginEnd(0);

        pTurnoverLineElement = new Histogram(mContext);
        pTurnoverLineElement.setFill(true);
        pTurnoverLineElement.setColor(
                Color.parseColor("#fc4638"),
                Color.parseColor("#fc4638"),
                Color.parseColor("#38a647")
        );
        pTurnoverLineElement.setCoordinateMarginEnd(0);
    }

    /**
     * 初始化K线图主图元素
     */
    private void initKElements() {
        kLineElement = new CandleLine(mContext);
        kLineElement.setFill(true);
        kLineElement.setUpColor(MarketUtils.getChangeColor(mContext, 1));
        kLineElement.setEvenColor(MarketUtils.getChangeColor(mContext, 0));
        kLineElement.setDownColor(MarketUtils.getChangeColor(mContext, -1));
        kLineElement.setTextColor(themeManager.getThemeColor(mContext,R.attr.text_color_main,UIUtils.getTheme(themeManager)));
        kLineElement.setDrawCandleIndex(0);
        // The candle element works out its own visible Y range: both callbacks scan candles from
        // drawPointIndex up to drawPointIndex + showPointNums (exclusive), skip indices past the
        // list end, ignore lows of 0 or below after the first candle, and pad the result through
        // MarketUtils using the latitude count.
        kLineElement.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int drawPointIndex, int showPointNums) {
                // Also records the exclusive end of the visible window, which getLastShowCandle
                // returns.
                lastShowCandle = drawPointIndex + showPointNums;
                float max = 0;
                float min = 0;
                // With no candle at drawPointIndex (empty list or index past the end) the
                // element's previous Y max is returned unchanged.
                if (kLineElement.getDataList().size() > drawPointIndex) {
                    min = kLineElement.getDataList().get(drawPointIndex).getLowPrice();
                    max = kLineElement.getDataList().get(drawPointIndex).getHeightPrice();
                    for (int i = drawPointIndex + 1; i < lastShowCandle; i++) {
                        if (i < kLineElement.getDataList().size()) {
                            CandleLine.CandleLineBean bean = kLineElement.getDataList().get(i);
                            // Lows of zero or below never lower the minimum; for example lows 10,
                            // 0 and 9 in that order give a min of 9, since the 0 is skipped.
                            min = bean.getLowPrice() < min && bean.getLowPrice() > 0
                                    ? bean.getLowPrice() : min;
                            max = max > bean.getHeightPrice() ? max : bean.getHeightPrice();
                        }
                    }
                    // The raw maximum is stored on the element before the padded value is returned
                    // to the caller.
                    kLineElement.setMaxDataValue(max);
                    return MarketUtils.calYMaxWithSpace(
                            max,
                            min,
                            kLineElement.getCoordinates().getLatitudeNums()
                    );
                } else {
                    return kLineElement.getYMax();
                }
            }

            @Override
            public float onCalculateMin(int drawPointIndex, int showPointNums) {
                float max = 0;
                float min = 0;
                if (kLineElement.getDataList().size() > drawPointIndex) {
                    min = kLineElement.getDataList().get(drawPointIndex).getLowPrice();
                    max = kLineElement.getDataList().get(drawPointIndex).getHeightPrice();
                    // A local variable here, so only onCalculateMax updates the lastShowCandle
                    // field.
                    int lastShowCandle = drawPointIndex + showPointNums;
                    for (int i = drawPointIndex + 1; i < lastShowCandle; i++) {
                        if (i < kLineElement.getDataList().size()) {
                            CandleLine.CandleLineBean bean = kLineElement.getDataList().get(i);
                            min = bean.getLowPrice() < min && bean.getLowPrice() > 0
                                    ? bean.getLowPrice() : min;
                            max = max > bean.getHeightPrice() ? max : bean.getHeightPrice();
                        }
                    }
                    // The raw minimum is stored on the element, then the padded value is returned.
                    kLineElement.setMinDataValue(min);
                    return MarketUtils.calYMinWithSpace(
                            max,
                            min,
                            kLineElement.getCoordinates().getLatitudeNums()
                    );
                } else {
                    return kLineElement.getYMin();
                }
            }
        });

        /**
         * 五日均线
         */
        MA5 = new BrokenLine(mContext);
        MA5.setFill(false);
        MA5.setLineColor(Color.parseColor("#999999"));
        int tcLineColor = ThemeManager.getInstance().getThemeColor(mContext,R.attr.text_color_main,UIUtils.getTheme(ThemeManager.getInstance()));
        MA5.setTCLinePaintColor(tcLineColor);
        MA5.setDrawPointIndex(0);
        MA5.setCalculateDataExtremum(true);
        // MA5 answers with the candle element's already computed Y range instead of scanning its
        // own data; MA10, MA20 and the yesterday line below do the same, so lines and candles line
        // up vertically.
        MA5.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int drawPointIndex, int showPointNums) {
                return kLineElement.getYMax();
            }

            @Override
            public float onCalculateMin(int drawPointIndex, int showPointNums) {
                return kLineElement.getYMin();
            }
        });

        // In intraday modes this line is added next to the price lines and its level comes from
        // setYestodayData; in candle modes it takes the MA5 or SAR list.
        yestodayLine=new BrokenLine(mContext);
        yestodayLine.setFill(false);
        yestodayLine.setLineColor(Color.parseColor("#999999"));
        yestodayLine.setDrawPointIndex(0);
        yestodayLine.setCalculateDataExtremum(true);
        yestodayLine.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int drawPointIndex, int showPointNums) {
                return kLineElement.getYMax();
            }

            @Override
            public float onCalculateMin(int drawPointIndex, int showPointNums) {
                return kLineElement.getYMin();
            }
        });
        /**
         *  十日均线
         */
        MA10 = new BrokenLine(mContext);
        MA10.setFill(false);
        MA10.setLineColor(Color.parseColor("#24a9fe"));
        MA10.setDrawPointIndex(0);
        MA10.setCalculateDataExtremum(true);
        MA10.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int drawPointIndex, int showPointNums) {
                return kLineElement.getYMax();
            }

            @Override
            public float onCalculateMin(int drawPointIndex, int showPointNums) {
                return kLineElement.getYMin();
            }
        });
        /**
         *  20日均线
         */
        MA20 = new BrokenLine(mContext);
        MA20.setFill(false);
        MA20.setLineColor(Color.parseColor("#d55afd"));
        MA20.setDrawPointIndex(0);
        MA20.setCalculateDataExtremum(true);
        MA20.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int drawPointIndex, int showPointNums) {
                return kLineElement.getYMax();
            }

            @Override
            public float onCalculateMin(int drawPointIndex, int showPointNums) {
                return kLineElement.getYMin();
            }
        });

        kTurnoverLineElement = new Histogram(mContext);
        kTurnoverLineElement.setFill(true);
        kTurnoverLineElement.setColor(
                Color.parseColor("#fc4638"),
                Color.parseColor("#fc4638"),
                Color.parseColor("#38a647")
        );
        // The same minimum count goes to the candles, each moving-average line, the yesterday line
        // and the volume bars.
        kLineElement.setMinCandleNums(minPointNums);
        MA5.setMinPointNums(minPointNums);
        MA10.setMinPointNums(minPointNums);
        MA20.setMinPointNums(minPointNums);
        yestodayLine.setMinPointNums(minPointNums);
        this.kTurnoverLineElement.setMinHistogramNums(minPointNums);
    }



    /**
     * 技术指标元素分情况设置
     */
    private void initSkillElement() {
        /**
         * KDJ
         * */
        skillK = new BrokenLine(mContext);
        skillK.setFill(false);
        skillK.setLineColor(Color.parseColor("#24a9fe"));
        skillK.setCalculateDataExtremum(false);

        skillD = new BrokenLine(mContext);
        skillD.setFill(false);
        skillD.setLineColor(Color.parseColor("#ff5a00"));
        skillD.setCalculateDataExtremum(false);

        skillJ = new BrokenLine(mContext);
        skillJ.setFill(false);
        skillJ.setLineColor(Color.parseColor("#9029fc"));
        skillJ.setCalculateDataExtremum(false);

        // Default visible counts come from the enum; kDay, kWeek and kMonth do not override them
        // for KDJ or RSI, but setSubViewMinLinePoint does.
        skillK.setDefaultShowPointNums(SubChartType.KDJ.getPointNum());
        skillD.setDefaultShowPointNums(SubChartType.KDJ.getPointNum());
        skillJ.setDefaultShowPointNums(SubChartType.KDJ.getPointNum());

        // Hidden until a sub-chart type switch turns them on.
        skillK.setShow(false);
        skillD.setShow(false);
        skillJ.setShow(false);

        skillK.setMinPointNums(minPointNums);
        skillD.setMinPointNums(minPointNums);
        skillJ.setMinPointNums(minPointNums);

        /**
         * MACD中的Macd柱线
         */
        kMacdHistogram = new MacdHistogram(mContext);
        kMacdHistogram.setFill(true);
        kMacdHistogram.setColor(
                Color.parseColor("#fc4638"),
                Color.parseColor("#fc4638"),
                Color.parseColor("#38a647")
        );
        kMacdHistogram.setMinHistogramNums(minPointNums);
        // The MACD bars reuse the dif line's range, which is symmetric about zero, so bars and
        // lines share one scale.
        kMacdHistogram.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int drawPointIndex, int showPointNums) {
                return skillDif.getYMax();
            }

            @Override
            public float onCalculateMin(int drawPointIndex, int showPointNums) {
                return skillDif.getYMin();
            }
        });
        /**
         * MACD中的dif线
         */
        skillDif = new BrokenLine(mContext);
        skillDif.setFill(false);
        skillDif.setLineColor(Color.parseColor("#24a9fe"));
        // The range is plus or minus getMacdMax over the visible window, so zero stays centred;
        // for example a padded max of 2.5 gives a range of -2.5 to 2.5.
        skillDif.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int drawPointIndex, int showPointNums) {
                return (float) getMacdMax(drawPointIndex, showPointNums);
            }

            @Override
            public float onCalculateMin(int drawPointIndex, int showPointNums) {
                return (float) -getMacdMax(drawPointIndex, showPointNums);
            }
        });
        /**
         * MACD中的dea线
         */
        skillDea = new BrokenLine(mContext);
        skillDea.setFill(false);
        skillDea.setLineColor(Color.parseColor("#9029fc"));
        // Dea takes the dif range, so dif, dea and the bars all line up.
        skillDea.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int drawPointIndex, int showPointNums) {
                return skillDif.getYMax();
            }

            @Override
            public float onCalculateMin(int drawPointIndex, int showPointNums) {
                return skillDif.getYMin();
            }
        });

        skillDif.setMinPointNums(minPointNums);
        skillDea.setMinPointNums(minPointNums);
        /**
         * RSI
         */
        skillR = new BrokenLine(mContext);
        skillR.setFill(false);
        skillR.setLineColor(Color.parseColor("#24a9fe"));
        skillR.setCalculateDataExtremum(false);

        skillS = new BrokenLine(mContext);
        skillS.setFill(false);
        skillS.setLineColor(Color.parseColor("#ff5a00"));
        skillS.setCalculateDataExtremum(false);

        skillI = new BrokenLine(mContext);
        skillI.setFill(false);
        skillI.setLineColor(Color.parseColor("#9029fc"));
        skillI.setCalculateDataExtremum(false);

        skillR.setDefaultShowPointNums(SubChartType.RSI.getPointNum());
        skillS.setDefaultShowPointNums(SubChartType.RSI.getPointNum());
        skillI.setDefaultShowPointNums(SubChartType.RSI.getPointNum());

        skillR.setShow(false);
        skillS.setShow(false);
        skillI.setShow(false);

        skillR.setMinPointNums(minPointNums);
        skillS.setMinPointNums(minPointNums);
        skillI.setMinPointNums(minPointNums);

        /**
         * BOLL
         */

        skillBoll = new CandleLine(mContext);
        skillBoll.setUpColor(MarketUtils.getChangeColor(mContext, 1));
        skillBoll.setEvenColor(MarketUtils.getChangeColor(mContext, 0));
        skillBoll.setDownColor(MarketUtils.getChangeColor(mContext, -1));
        skillBoll.setTextColor(themeManager.getThemeColor(mContext,R.attr.text_color_main,UIUtils.getTheme(themeManager)));
        skillBoll.setFill(true);
        skillBoll.setDrawCandleIndex(0);
        skillBoll.setShow(false);
        skillBoll.setDefaultShowCandleNums(SubChartType.BOLL.getPointNum());
        skillBoll.setMinCandleNums(minPointNums);

        skillUp = new BrokenLine(mContext);
        skillUp.setFill(false);
        skillUp.setLineColor(Color.parseColor("#24a9fe"));

        skillMiddle = new BrokenLine(mContext);
        skillMiddle.setFill(false);
        skillMiddle.setLineColor(Color.parseColor("#666666"));

        skillDown = new BrokenLine(mContext);
        skillDown.setFill(false);
        skillDown.setLineColor(Color.parseColor("#9029fc"));

        // The three band lines take the RSI default visible count, while the BOLL candles above
        // use the BOLL count.
        skillUp.setDefaultShowPointNums(SubChartType.RSI.getPointNum());
        skillMiddle.setDefaultShowPointNums(SubChartType.RSI.getPointNum());
        skillDown.setDefaultShowPointNums(SubChartType.RSI.getPointNum());

        skillUp.setShow(false);
        skillMiddle.setShow(false);
        skillDown.setShow(false);
        skillUp.setMinPointNums(minPointNums);
        skillMiddle.setMinPointNums(minPointNums);
        skillDown.setMinPointNums(minPointNums);

        // The BOLL candles take a range covering both the candle extremes and the visible band
        // values; the three band lines then copy that range so everything in the BOLL view shares
        // one scale.
        skillBoll.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int drawPointIndex, int showPointNums) {
                return getBollMax(kLineElement, drawPointIndex, showPointNums);
            }

            @Override
            public float onCalculateMin(int drawPointIndex, int showPointNums) {
                return getBollMin(kLineElement, drawPointIndex, showPointNums);
            }
        });
        skillUp.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int drawPointIndex, int showPointNums) {
                return skillBoll.getYMax();
            }

            @Override
            public float onCalculateMin(int drawPointIndex, int showPointNums) {
                return skillBoll.getYMin();
            }
        });
        skillMiddle.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int drawPointIndex, int showPointNums) {
                return skillBoll.getYMax();
            }

            @Override
            public float onCalculateMin(int drawPointIndex, int showPointNums) {
                return skillBoll.getYMin();
            }
        });
        skillDown.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int drawPointIndex, int showPointNums) {
                return skillBoll.getYMax();
            }

            @Override
            public float onCalculateMin(int drawPointIndex, int showPointNums) {
                return skillBoll.getYMin();
            }
        });


    }

    /**
     * 画线
     */
    private BrokenLine creatLine(List<String> data) {
        BrokenLine line = new BrokenLine(mContext);
        line.setFill(false);
        line.setLineColor(Color.parseColor("#E1B825"));
        mContext.getResources().getColor(R.color.com_main_b_color);
        line.setCalculateDataExtremum(true);
        line.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int drawPointIndex, int showPointNums) {
                return kLineElement.getYMax();
            }

            @Override
            public float onCalculateMin(int drawPointIndex, int showPointNums) {
                return kLineElement.getYMin();
            }
        });
        // Copies MA5's window, so it must run after MA5's data and draw index are set in setKData.
        line.setDefaultShowPointNums(MA5.getDefaultShowPointNums());
        line.setDrawPointIndex(MA5.getDrawPointIndex());
        line.setMinPointNums(minPointNums);
        line.setDataList(data);
        return line;
    }

    /**
     * 获取boll的最大值
     * k图最大值与当前显示范围内boll上轨最大值比较
     */
    private float getBollMax(CandleLine kLine, int drawIndex, int showNums) {
        float realDataMin = kLine.getYMin();
        float realDataMax = kLine.getYMax();

        float nowMax = 0f;
        for (int i = drawIndex; i < drawIndex + showNums; i++) {
            if (i < skillUp.getDataList().size()) {
                try {
                    float listMax = JFUtils.parseFloat(skillUp.getDataList().get(i));
                    // The negated comparison lets equal values replace the running max, which
                    // gives the same result as a plain maximum.
                    if (!(nowMax > listMax)) {
                        nowMax = listMax;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        if (realDataMax > nowMax) {
            return realDataMax;
        } else {
            return MarketUtils.calYMaxWithSpace(nowMax, realDataMin, 5);
        }
    }

    /**
     * 获取boll的最小值
     * k图最小值与当前显示范围内boll下轨最小值比较
     */
    private float getBollMin(CandleLine kLine, int drawIndex, int showNums) {
        float realDataMin = kLine.getYMin();
        float realDataMax = kLine.getYMax();

        float nowMin = realDataMin;
        for (int i = drawIndex; i < drawIndex + showNums; i++) {
            if (i < skillDown.getDataList().size()) {
                try {
                    float listMin = JFUtils.parseFloat(skillDown.getDataList().get(i));
                    if (!(nowMin < listMin)) {
                        nowMin = listMin;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        if (realDataMin < nowMin) {
            return realDataMin;
        } else {
            return MarketUtils.calYMinWithSpace(realDataMax, nowMin, 5);
        }
    }

    /**
     * 当前显示范围内dif、dea、macd绝对值的最大值
     */
    private double getMacdMax(int drawIndex, int showNums) {
        double nowMax = -9999;
        for (int i = drawIndex; i < drawIndex + showNums; i++) {
            if (i < skillDif.getDataList().size()) {
                try {
                    double listDif = Math.abs(
                            Double.parseDouble(skillDif.getDataList().get(i))
                    );
                    if (!(nowMax > listDif)) {
                        nowMax = listDif;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        for (int i = drawIndex; i < drawIndex + showNums; i++) {
            if (i < skillDea.getDataList().size()) {
                try {
                    double listDea = Math.abs(
                            Double.parseDouble(skillDea.getDataList().get(i))
                    );
                    if (!(nowMax > listDea)) {
                        nowMax = listDea;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        for (int i = drawIndex; i < drawIndex + showNums; i++) {
            if (i < kMacdHistogram.getDataList().size()) {
                try {
                    double listMacd = Math.abs(
                            kMacdHistogram.getDataList().get(i).getMacd()
                    );
                    if (!(nowMax > listMacd)) {
                        nowMax = listMacd;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }


        return MarketUtils.calYMaxWithSpace((float) nowMax, (float) -nowMax, 5);
    }

    /**
     * 根据涨跌和颜色设置取颜色
     */
    private int getColor(Context context, double value) {
        boolean redUp = SharePreferencesUtils.getInt(context, "sp_data", "stock_color_setting", 0) == 0;
        int colorRes;
        if (value > 0) {
            colorRes = redUp ? R.color.jf_up_color : R.color.jf_down_color;
        } else if (value != 0 && value != -999999.99) {
            colorRes = redUp ? R.color.jf_down_color : R.color.jf_up_color;
        } else {
            colorRes = R.color.jf_other_color;
        }
        return ContextCompat.getColor(context, colorRes);
    }


    /**
     * 元素显示隐藏和参数设置
     */
    private void elementsCtrlerForGlobal(ChartType chartType) {
        switch (chartType) {
            case FIVE_DAY:
            case US_FIVE_DAY:
            case HK_FIVE_DAY:
                fiveDay(chartType);
                break;
            case ONE_DAY:
            case US_ONE_DAY:
            case HK_ONE_DAY:
            case PRE_MARKET_AFTER:
            case PRE_MARKET_BEFORE:
            case ANPAN_ONE_DAY:
                oneDay(chartType);
                break;
            case K_DAY_BIG:
            case K_DAY_SMALL:
            case K_MIN_LINE_SMALL:
            case K_MIN_LINE_BIG:
                kDay(chartType);
                break;
            case K_WEEK_BIG:
            case K_WEEK_SMALL:
                kWeek(chartType);
                break;
            case K_MONTH_BIG:
            case K_MONTH_SMALL:
            case K_SEASON_BIG:
            case K_SEASON_SMALL:
            case K_YEAR_BIG:
            case K_YEAR_SMALL:
                kMonth(chartType);
                break;
            default:
                break;
        }
    }

    /**
     * Switches which sub-chart elements are visible and sets the name label to match; a type not
     * listed changes neither.
     */
    private void elementsCtrlerForSub(SubChartType subChartType) {
        switch (subChartType) {
            case VOL:
            case VOL_MIN:
                vol();
                textSkill.setText("MAVOL");
                break;
            case KDJ:
                kdj();
                textSkill.setText("KDJ");
                break;
            case BOLL:
                boll();
                textSkill.setText("BOLL");
                break;
            case MACD:
                macd();
                textSkill.setText("MACD");
                break;
            case RSI:
                rsi();
                textSkill.setText("RSI");
                break;
            case WR:
                wr();
                textSkill.setText("WR");
                break;
            case ARBR:
                textSkill.setText("ARBR");
                arbr();
                break;
            case DMA:
                textSkill.setText("DMA");
                dma();
                break;
            default:
                break;
        }
    }


    /**
     * 设置坐标线颜色
     */
    public void setCoordinateLineColor(int color) {
        // Both charts get the same grid colour.
        mainView.setCoordinateLineColor(color);
        subView.setCoordinateLineColor(color);
    }

    /**
     * 设置主图背景色
     */
    public void setMainViewBg(int color) {
        mainView.setBgColor(color);

    }

    /**
     * 设置副图背景色
     */
    public void setSubViewBg(int color) {
        subView.setBgColor(color);
    }


    /**
     * move或zoom是否可用
     */
    public boolean isMoveZoomAble() {
        return isMoveZoomAble;
    }

    public void setMoveZoomAble(boolean moveZoomAble) {
        isMoveZoomAble = moveZoomAble;
    }

    /**
     * 设置图间边界
     */
    public void setMargin(int margin) {
        mainView.setMargin(margin);
        subView.setMargin(margin);
    }

    /**
     * 是否响应touch事件
     */
    public boolean isToucheAble() {
        return isToucheAble;
    }

    /**
     * 设置是否开启快照
     */
    public void setSnapshoot(boolean snapshootAble) {
        // snapshootSwitch(true) is called only on a chart whose snapshot is not already open;
        // switching off calls both charts directly.
        if (snapshootAble) {
            if (!mainView.isSnapshootOpen()) {
                mainView.snapshootSwitch(true);
            }
            if (!subView.isSnapshootOpen()) {
                subView.snapshootSwitch(true);
            }
        } else {
            mainView.snapshootSwitch(false);
            subView.snapshootSwitch(false);
        }
    }

    /**
     * 判断是否开启快照
     */
    public boolean isSnapshoot() {
        // True if either chart has its snapshot open.
        return mainView.isSnapshootOpen()
                || subView.isSnapshootOpen();
    }

    /**
     * 设置均线
     */
    public void setLintType(String lintType) {
        this.lineType = lintType;
        switch (this.lineType) {
            case "line_ma":
                break;
            case "line_ema":
                break;
            case "line_sar":
                break;
        }
    }

    /**
     * Both intraday lines get the same break indices; the candle elements are not touched.
     */
    public void setLineBreakList(List<Integer> breakIndexs) {
        if(priceLineElement!=null)
            priceLineElement.setBreakIndex(breakIndexs);
        if(averageLineElement!=null)
            averageLineElement.setBreakIndex(breakIndexs);
    }

    /**
     * 设置单独的touchListener
     */
    public void setToucheAble(boolean toucheAble) {
        // Both charts share one listener, so a touch on either one updates both cross lines and
        // both sets of children; passing false removes it from both.
        isToucheAble = toucheAble;
        if (isToucheAble) {
            mainView.setOnTouchListener(mOnTouchListener);
            subView.setOnTouchListener(mOnTouchListener);
        } else {
            mainView.setOnTouchListener(null);
            subView.setOnTouchListener(null);
        }
    }

    /**
     * 设置副图横坐标
     */
    public void setSubLatitudeNum(int num) {
        // Redraws right away so the new grid count shows without another data push.
        subView.setCoordinateLatitudeNum(num);
        subView.invalidate();
    }

    /**
     * 设置主图横坐标
     */
    public void setMainLatitudeNum(int num) {
        mainView.setCoordinateLatitudeNum(num);
        mainView.invalidate();
    }

    /**
     * 设置横坐标
     */
    public void setLatitudeNum(int num) {
        setMainLatitudeNum(num);
        setSubLatitudeNum(num);
    }

    /**
     * 设置副图纵坐标
     */
    public void setSubLongitudeNum(int num) {
        subView.setCoordinateLongitudeNum(num);
        subView.invalidate();
    }

    /**
     * 设置主图纵坐标
     */
    public void setMainLongitudeNum(int num) {
        mainView.setCoordinateLongitudeNum(num);
        mainView.invalidate();
    }

    /**
     * 设置纵坐标
     */
    public void setLongitudeNum(int num) {
        setMainLongitudeNum(num);
        setSubLongitudeNum(num);
    }

    /**
     * 主图坐标刻度显示
     */
    public void setMainScaleDataAdapter(Coordinates.CoordinateScaleAdapter scaleDataAdapter) {
        mainView.setCoordinateScaleAdapter(scaleDataAdapter);
    }

    /**
     * 副图坐标刻度显示
     */
    public void setSubScaleDataAdapter(Coordinates.CoordinateScaleAdapter scaleDataAdapter) {
        subView.setCoordinateScaleAdapter(scaleDataAdapter);
    }

    /**
     * set指定交易买入卖出list
     */
    public void setOrderList(List<StockTradeBSVO> orderList) {
        // Only stored and redrawn here; setPriceData or setKData hand the list to the price or
        // candle element, so markers appear after the next data push.
        this.orderList = orderList;
        mainView.invalidate();
        subView.invalidate();
    }

    private void setSimpleOrder() {
    }

    /**
     * 设置副图最大和最小值
     */
    public void setSubCoordinatesExtremum(String max, String min) {
        // Both strings are parsed with JFUtils.parseFloat; setMACDData and setBOLLData call this
        // with computed ranges turned into strings.
        subView.setYMax(JFUtils.parseFloat(max));
        subView.setYMin(JFUtils.parseFloat(min));
        subView.invalidate();
    }

    /**
     * 设置主图最大和最小值
     */
    public void setMainCoordinatesExtremum(String max, String min) {
        mainView.setYMax(JFUtils.parseFloat(max));
        mainView.setYMin(JFUtils.parseFloat(min));
        mainView.invalidate();
    }

    /**
     * 图表主图为分时图数据源,可同时实现切换至分时图的功能
     */
    public void setPriceData(List<String> priceList, List<String> averageList, List<Histogram.HistogramBean> tBDataList) {
        // Passes a null time map, so no trading-time background is set on the price line.
        setPriceData(priceList, averageList, tBDataList, null);
    }

    /**
     * When true, dispatchTouchEvent decides whether an ancestor seven levels up may intercept the
     * gesture.
     */
    private boolean isFromDetail;

    /**
     * 图表主图为分时图数据源
     * 可同时实现切换至分时图的功能
     *
     * @param priceList       分时数据价格list（必备）
     * @param averageList     分时数据均价list（必备）
     * @param tBDataList      分时数据成交额list（必备）
     * @param timeMills       分时线时间轴
     */
    public void setPriceData(
            List<String> priceList,
            List<String> averageList,
            List<Histogram.HistogramBean> tBDataList,
            Map<String, Long> timeMills
    ) {
        setSimpleOrder();
        // Each intraday element restarts at index 0, so every list is drawn from its first point.
        if (priceLineElement != null) {
            priceLineElement.setDataList(priceList);//设置分时价格线
            priceLineElement.setDrawPointIndex(0);
        }
        if (averageLineElement != null) {
            averageLineElement.setDataList(averageList);//设置分时均价线
            averageLineElement.setDrawPointIndex(0);
        }
        if (pTurnoverLineElement != null) {
            pTurnoverLineElement.setDataList(tBDataList);//设置分时成交量
            pTurnoverLineElement.setDrawHistogramIndex(0);
        }

        // The time map is only applied when given; without it the price line keeps whatever map it
        // had before.
        if (timeMills != null && priceLineElement != null) {
            priceLineElement.setTimeMills(timeMills);//设置分时交易时间背景
        }
        if (orderList != null && priceLineElement != null) {
            priceLineElement.setOrderList(orderList);
        }

        mainView.setCoordinateDataList(priceList);//坐标点生成坐标的价格
        subView.setCoordinateDataList(tBDataList);//坐标点生成坐标的成交量
        // Cross lines read plain strings: the main one uses the price list as now held by the
        // price element, and the sub one the volumes turned into strings below.
        mainView.getCrossLine().setDataList(priceLineElement.getDataList());
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < tBDataList.size(); i++) {
            dataList.add("" + tBDataList.get(i).getVolume());
        }
        subView.getCrossLine().setDataList(dataList);
        mainView.invalidate();
        subView.invalidate();

        // Intraday modes show no indicator values, so the label is cleared.
        textView.setText("");
    }

    /**
     * Replaces the candle-mode volume bars, aligns them with the candle window by copying its draw
     * index, and refreshes the label at the last visible candle. The moving-average lists are left
     * as they were, so VOL text appears only if the four-list overload supplied long enough lists
     * earlier.
     */
    public void setKTurnoverData(List<Histogram.HistogramBean> kTurnoverDataList) {
        this.turnoverList = kTurnoverDataList;

        if (kTurnoverLineElement != null) {
            kTurnoverLineElement.setDataList(kTurnoverDataList);
            int drawPointIndex = kLineElement.getDrawCandleIndex();
            kTurnoverLineElement.setDrawHistogramIndex(drawPointIndex);
        }
        subView.setCoordinateDataList(kTurnoverDataList);
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < kTurnoverDataList.size(); i++) {
            dataList.add("" + kTurnoverDataList.get(i).getVolume());
        }
        subView.getCrossLine().setDataList(dataList);
        // Index of the last visible candle, draw index + visible count - 1; for example 100 + 60 -
        // 1 = 159.
        showSkillValue( subChartType,kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);
    }

    /**
     * Volume with its three moving averages: the averages go into skillR, skillS and skillI, which
     * vol() shows with x offsets 5, 10 and 20, each aligned to the candle draw index.
     */
    public void setKTurnoverData(List<Histogram.HistogramBean> kTurnoverDataList,List<String> ma5List,List<String> ma10List,List<String> ma20List) {
        this.turnoverList = kTurnoverDataList;
        this.volMa5List = ma5List;
        this.volMa10List = ma10List;
        this.volMa20List = ma20List;

        if (kTurnoverLineElement != null) {
            kTurnoverLineElement.setDataList(kTurnoverDataList);
            int drawPointIndex = kLineElement.getDrawCandleIndex();
            kTurnoverLineElement.setDrawHistogramIndex(drawPointIndex);
        }

        if (skillR != null) {
            skillR.setDataList(ma5List);
            skillR.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }
        if (skillS != null) {
            skillS.setDataList(ma10List);
            skillS.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }
        if (skillI != null) {
            skillI.setDataList(ma20List);
            skillI.setDrawPointIndex(kLineElement.getDrawCandleIndex());
            // This axis list is replaced two lines below by the volume list, so the sub axis ends
            // up following volume.
            subView.setCoordinateDataList(skillI.getDataList());
        }
        subView.setCoordinateDataList(kTurnoverDataList);
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < kTurnoverDataList.size(); i++) {
            dataList.add("" + kTurnoverDataList.get(i).getVolume());
        }
        subView.getCrossLine().setDataList(dataList);
        showSkillValue( subChartType,kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);
    }

    public void setSupportPosVo(SupportPosVo supportPosVo) {
        this.supportPosVo = supportPosVo;
    }

    /**
     * Passes the lineModels field, so the models from the last eight-argument call are used again.
     */
    public void setKData(List<CandleLine.CandleLineBean> kDataList, List<String> ma5List, List<String> ma10List, List<String> ma20List,List<Histogram.HistogramBean>
            kTurnoverDataList,String maxPrice, String minPrice) {
        setKData( kDataList,  ma5List,  ma10List,  ma20List,
                kTurnoverDataList, maxPrice,  minPrice,lineModels);
    }


    /**
     * Drawn-line models; setKData and setSar fill each model's index fields from candle times and
     * add one line per model.
     */
    List<LineModel> lineModels = new ArrayList<>();

    /**
     * 刷新K线图数据和十字线数据
     */
    public void setKData(List<CandleLine.CandleLineBean> kDataList, List<String> ma5List, List<String> ma10List, List<String> ma20List, List<Histogram.HistogramBean>
            kTurnoverDataList, String maxPrice, String minPrice,List<LineModel> lineModels) {
        setSimpleOrder();
        this.lineModels = lineModels;
        // Full size until the candle element's max callback narrows it to the visible window end
        // on the next range calculation.
        lastShowCandle = kDataList.size();
        // Price extremes are parsed and handed to the main chart before any element gets its new
        // data.
        mainView.setDataMax(JFUtils.parseFloat(maxPrice));
        mainView.setDataMin(JFUtils.parseFloat(minPrice));
        int drawIndex;

        if (kLineElement != null) {
            kLineElement.setDataList(kDataList);

            // The window opens on the latest candles: 300 candles with a default of 60 visible
            // give draw index 240, and 40 candles give 0.
            drawIndex = kDataList.size() - kLineElement.getDefaultShowCandleNums() > 0
                    ? kDataList.size() - kLineElement.getDefaultShowCandleNums() : 0;
            kLineElement.setDrawCandleIndex(drawIndex);

        }
        if (orderList != null && priceLineElement != null) {
            kLineElement.setOrderList(orderList);
        }

        // Leaves SAR mode: MA10 and MA20 are shown again and MA5 draws as a normal line.
        MA10.setShow(true);
        MA20.setShow(true);
        MA5.setSAR(false);
        if (MA5 != null) {
            MA5.setDataList(ma5List);
            drawIndex = ma5List.size() - MA5.getDefaultShowPointNums() > 0
                    ? ma5List.size() - MA5.getDefaultShowPointNums() : 0;
            MA5.setDrawPointIndex(drawIndex);
            // In candle mode the yesterday line gets the MA5 list and the same start index.
            yestodayLine.setDrawPointIndex(drawIndex);
            yestodayLine.setDataList(ma5List);
        }

        // Support and resistance lines only on daily candle types with a SupportPosVo. Each call
        // adds four new children to the main chart, and they stay until a chart-type switch
        // removes all children.
        if(getSupportPosVo() != null && (getGlobalChartType() == ChartType.K_DAY_BIG || getGlobalChartType() == ChartType.K_DAY_SMALL )) {
            List<String> supportList = new ArrayList<>();
            List<String> resistanceList = new ArrayList<>();
            List<String> supportShadowList = new ArrayList<>();
            List<String> resistanceShadownList = new ArrayList<>();
            // One constant value per MA5 point, so each of these lines is flat across the whole
            // series.
            for (String data:ma5List) {
                supportList.add(supportPosVo.getSupport());
                resistanceList.add(supportPosVo.getResistance());
                supportShadowList.add(supportPosVo.getSupport());
                resistanceShadownList.add(supportPosVo.getResistance());
            }
            BrokenLine line_support = creatLine(supportList);
            BrokenLine line_resistance = creatLine(resistanceList);
            BrokenLine line_support_shadow = creatLine(supportShadowList);
            BrokenLine line_resistance_shadown = creatLine(resistanceShadownList);

            // The shadow lines start term points before the end: 250 points with a term of 20 give
            // x offset 230; if the series is not longer than the term, no offset is set.
            if(ma5List.size()> JFUtils.parseInt(getSupportPosVo().getTerm()) ) {
                line_support_shadow.setxOffIndex(ma5List.size() - JFUtils.parseInt(getSupportPosVo().getTerm()));
                line_resistance_shadown.setxOffIndex(ma5List.size() - JFUtils.parseInt(getSupportPosVo().getTerm()));
            }

            int drawPointIndex = ma5List.size() - MA5.getDefaultShowPointNums() > 0
                    ? ma5List.size() - MA5.getDefaultShowPointNums() : 0;

            line_support.setDrawPointIndex(drawPointIndex);
            line_resistance.setDrawPointIndex(drawPointIndex);

            // The plain lines are dotted with no label; the shadow copies are not dotted and carry
            // the value formatted with NumberUtils to 2 places.
            line_support.setDottedLine(true,"");
            line_resistance.setDottedLine(true,"");

            line_support_shadow.setDottedLine(false, NumberUtils.format(supportPosVo.getSupport(),2,false));
            line_resistance_shadown.setDottedLine(false, NumberUtils.format(supportPosVo.getResistance(),2,false));

            line_support_shadow.setDrawPointIndex(drawPointIndex);
            line_resistance_shadown.setDrawPointIndex(drawPointIndex);

            // Shadow copies are added before the dotted lines, so the dotted ones come later in
            // the child list.
            mainView.addChild(line_support_shadow);
            mainView.addChild(line_resistance_shadown);

            mainView.addChild(line_support);
            mainView.addChild(line_resistance);

        }
        // For each model, 9999 marks an index not yet found: the first candle whose time reaches
        // the start, end or shadow date fills it, and later candles leave it alone. For example a
        // start time between candle 4 and candle 5 sets startIndex to 5.
        for (LineModel model : lineModels) {
            int i = 0;
            for (CandleLine.CandleLineBean bean : kDataList) {
                if (bean.getTimeMills() >= model.getStartTimeMills()
                        && model.getStartIndex() == 9999) {
                    model.setStartIndex(i);
                }
                if (bean.getTimeMills() >= model.getEndTimeMills()
                        && model.getEndIndex() == 9999) {
                    model.setEndIndex(i);
                }
                //阴影画线处理开始
                if (!TextUtils.isEmpty(model.getShadowStartDate())) {
                    // Shadow dates are strings parsed with the yyyy/MM/dd pattern on every candle
                    // of the loop.
                    long shadownStartDate = DateTimeUtils.dateFormatToLong2(model.getShadowStartDate(), "yyyy/MM/dd");
                    if (bean.getTimeMills() >= shadownStartDate
                            && model.getStartIndexShadown() == 9999) {
                        model.setStartIndexShadown(i);
                    }
                }
                if (!TextUtils.isEmpty(model.getShadowSelectDate())) {
                    long shadownSelectDate = DateTimeUtils.dateFormatToLong2(model.getShadowSelectDate(), "yyyy/MM/dd");
                    if (bean.getTimeMills() >= shadownSelectDate
                            && model.getSelectIndexShadown() == 9999) {
                        model.setSelectIndexShadown(i);
                    }
                }
                if (!TextUtils.isEmpty(model.getShadowEndDate())) {
                    long shadownEndDate = DateTimeUtils.dateFormatToLong2(model.getShadowEndDate(), "yyyy/MM/dd");
                    // A shadow end after the last candle maps to kDataList.size(), one past the
                    // last index.
                    if(shadownEndDate>kDataList.get(kDataList.size()-1).getTimeMills()){
                        model.setEndIndexShadown(kDataList.size());
                    }
                    if (bean.getTimeMills() >= shadownEndDate
                            && model.getEndIndexShadown() == 9999) {
                        model.setEndIndexShadown(i);
                    }
                }
                i++;
                //阴影画线处理结束
            }
            // Each model gets a new line over the MA5 values that shares the candle Y range and
            // MA5's window, and it is added to the main chart on every call.
            BrokenLine lineElement = new BrokenLine(mContext);
            lineElement.setFill(false);
            lineElement.setLineColor(Color.parseColor("#999999"));
            int tcLineColor = ThemeManager.getInstance().getThemeColor(mContext, R.attr.text_color_main, UIUtils.getTheme(ThemeManager.getInstance()));
            MA5.setTCLinePaintColor(tcLineColor);
            lineElement.setTCLinePaintColor(tcLineColor);
            lineElement.setDrawPointIndex(0);
            lineElement.setCalculateDataExtremum(true);
            // The colour preference and whether the theme is the black style are read on each call
            // and handed to the line.
            lineElement.setMARKET_DISPLAY_SETTING_ON(SharePreferencesUtils.getInt(mContext, "sp_data", "stock_color_setting", 0));
            lineElement.setBlack(UIUtils.getTheme(themeManager)==com.valbetor.common.R.style.Com_Black_Theme);

            lineElement.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
                @Override
                public float onCalculateMax(int drawPointIndex, int showPointNums) {
                    return kLineElement.getYMax();
                }

                @Override
                public float onCalculateMin(int drawPointIndex, int showPointNums) {
                    return kLineElement.getYMin();
                }
            });

            lineElement.setDefaultShowPointNums(MA5.getDefaultShowPointNums());
            lineElement.setDrawPointIndex(MA5.getDrawPointIndex());
            lineElement.setMinPointNums(minPointNums);
            lineElement.setLineModel(true);
            lineElement.setLineModelDatas(model);
            lineElement.setDataList(ma5List);
            // Replaces the MA5 draw index copied above with the same latest-window formula applied
            // to the MA5 list.
            drawIndex = ma5List.size() - MA5.getDefaultShowPointNums() > 0
                    ? ma5List.size() - MA5.getDefaultShowPointNums() : 0;
            lineElement.setDrawPointIndex(drawIndex);
            mainView.addChild(lineElement);
        }
        // MA10 and MA20 each take their start from their own list size, so lists of different
        // length still end on their last point.
        if (MA10 != null) {
            MA10.setDataList(ma10List);
            drawIndex = ma10List.size() - MA10.getDefaultShowPointNums() > 0
                    ? ma10List.size() - MA10.getDefaultShowPointNums() : 0;
            MA10.setDrawPointIndex(drawIndex);
        }
        if (MA20 != null) {
            MA20.setDataList(ma20List);
            drawIndex = ma20List.size() - MA20.getDefaultShowPointNums() > 0
                    ? ma20List.size() - MA20.getDefaultShowPointNums() : 0;
            MA20.setDrawPointIndex(drawIndex);
        }
        // The main cross line reads close prices as strings.
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < kDataList.size(); i++){
            dataList.add("" + kDataList.get(i).getClosePrice());
        }
        mainView.getCrossLine().setDataList(dataList);
        // Volume is optional here; when it is null the previous volume bars and sub cross-line
        // data stay in place.
        if (kTurnoverLineElement != null && kTurnoverDataList != null) {
            kTurnoverLineElement.setDataList(kTurnoverDataList);
            drawIndex = kTurnoverDataList.size() - kTurnoverLineElement.getDefaultShowHistogramNums() > 0
                    ? kTurnoverDataList.size() - kTurnoverLineElement.getDefaultShowHistogramNums() : 0;
            kTurnoverLineElement.setDrawHistogramIndex(drawIndex);
            subView.setCoordinateDataList(kTurnoverDataList);
            dataList = new ArrayList<>();
            for (int i = 0; i < kTurnoverDataList.size(); i++) {
                dataList.add("" + kTurnoverDataList.get(i).getVolume());
            }
            subView.getCrossLine().setDataList(dataList);
        }
        // The axis data is set last, after every element has its new list.
        mainView.setCoordinateDataList(kDataList);
        mainView.invalidate();
        subView.invalidate();
    }

    /**
     * 刷新K线图SAR数据和十字线数据
     */
    public void setSar(List<CandleLine.CandleLineBean> kDataList, List<String> sarList,
            List<Histogram.HistogramBean> kTurnoverDataList, String maxPrice, String minPrice) {
        // SAR variant of setKData: MA10 and MA20 are hidden and MA5 carries the SAR values with
        // one colour per point. Unlike setKData it adds no support lines and does not resolve
        // shadow indices for the line models. kDataList.get(i) is read for every SAR index, so the
        // candle list must be at least as long as the SAR list.
        lastShowCandle = kDataList.size();
        mainView.setDataMax(JFUtils.parseFloat(maxPrice));
        mainView.setDataMin(JFUtils.parseFloat(minPrice));
        int drawIndex;

        if (kLineElement != null) {
            kLineElement.setDataList(kDataList);
            drawIndex = kDataList.size() - kLineElement.getDefaultShowCandleNums() > 0
                    ? kDataList.size() - kLineElement.getDefaultShowCandleNums() : 0;
            kLineElement.setDrawCandleIndex(drawIndex);
        }
        MA10.setShow(false);
        MA20.setShow(false);
        MA5.setSAR(true);
        // 每个SAR点的颜色：穿越最高价时为平色，否则按在最高价上方或下方取色
        List<Integer> sarColors = new ArrayList<>();
        // Colour per point i: an interior point whose SAR crossed the high between i-1 and i gets
        // getColor(0); otherwise SAR at or above the high gets getColor(-1) and below it
        // getColor(1). The first and last points skip the cross test. Example: lastSar 9 below
        // lastHigh 10 and sar 11 at or above high 10.5 give the neutral colour.
        for (int i = 0; i < sarList.size(); i++) {
            double sar = JFUtils.parseDouble(sarList.get(i));
            double high = kDataList.get(i).getHeightPrice();
            if (i > 0 && i < sarList.size() - 1) {
                int last = i - 1;
                double lastSar = JFUtils.parseDouble(sarList.get(last));
                double lastHigh = kDataList.get(last).getHeightPrice();
                JFUtils.parseDouble(sarList.get(last));
                kDataList.get(last).getHeightPrice();
                // && binds tighter than ||, so this reads as (was at or above, now below) or (was
                // below, now at or above).
                if (lastSar >= lastHigh && sar < high || lastSar < lastHigh && sar >= high) {
                    sarColors.add(getColor(mContext, 0));
                } else if (sar >= high) {
                    sarColors.add(getColor(mContext, -1));
                } else {
                    sarColors.add(getColor(mContext, 1));
                }
            } else if (sar >= high) {
                sarColors.add(getColor(mContext, -1));
            } else {
                sarColors.add(getColor(mContext, 1));
            }
        }
        // Line models use the SAR list as their data, with the same 9999-marker search for start
        // and end as setKData but no shadow dates.
        for (LineModel model : lineModels) {
            int i = 0;
            for (CandleLine.CandleLineBean bean : kDataList) {
                if (bean.getTimeMills() >= model.getStartTimeMills()
                        && model.getStartIndex() == 9999) {
                    model.setStartIndex(i);
                }
                if (bean.getTimeMills() >= model.getEndTimeMills()
                        && model.getEndIndex() == 9999) {
                    model.setEndIndex(i);
                }
                i++;
            }
            BrokenLine lineElement = new BrokenLine(mContext);
            lineElement.setFill(false);
            lineElement.setLineColor(Color.parseColor("#999999"));
            int tcLineColor = ThemeManager.getInstance().getThemeColor(mContext, R.attr.text_color_main, UIUtils.getTheme(ThemeManager.getInstance()));
            MA5.setTCLinePaintColor(tcLineColor);
            lineElement.setTCLinePaintColor(tcLineColor);
            lineElement.setDrawPointIndex(0);
            lineElement.setCalculateDataExtremum(true);
            lineElement.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
                @Override
                public float onCalculateMax(int drawPointIndex, int showPointNums) {
                    return kLineElement.getYMax();
                }

                @Override
                public float onCalculateMin(int drawPointIndex, int showPointNums) {
                    return kLineElement.getYMin();
                }
            });
            lineElement.setDefaultShowPointNums(MA5.getDefaultShowPointNums());
            lineElement.setDrawPointIndex(MA5.getDrawPointIndex());
            lineElement.setMinPointNums(minPointNums);
            lineElement.setLineModel(true);
            lineElement.setLineModelDatas(model);
            lineElement.setDataList(sarList);
            lineElement.setDrawPointIndex(sarList.size() - MA5.getDefaultShowPointNums() > 0
                    ? sarList.size() - MA5.getDefaultShowPointNums() : 0);
            mainView.addChild(lineElement);
        }
        // MA5 and the yesterday line carry the SAR list; setColos gets the per-point colour list
        // built above.
        if (MA5 != null) {
            MA5.setDataList(sarList);
            MA5.setColos(sarColors);
            drawIndex = sarList.size() - MA5.getDefaultShowPointNums() > 0
                    ? sarList.size() - MA5.getDefaultShowPointNums() : 0;
            MA5.setDrawPointIndex(drawIndex);
            yestodayLine.setDrawPointIndex(drawIndex);
            yestodayLine.setDataList(sarList);
        }
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < kDataList.size(); i++) {
            dataList.add("" + kDataList.get(i).getClosePrice());
        }
        mainView.getCrossLine().setDataList(dataList);
        if (kTurnoverLineElement != null && kTurnoverDataList != null) {
            kTurnoverLineElement.setDataList(kTurnoverDataList);
            drawIndex = kTurnoverDataList.size() - kTurnoverLineElement.getDefaultShowHistogramNums() > 0
                    ? kTurnoverDataList.size() - kTurnoverLineElement.getDefaultShowHistogramNums() : 0;
            kTurnoverLineElement.setDrawHistogramIndex(drawIndex);
            subView.setCoordinateDataList(kTurnoverDataList);
            dataList = new ArrayList<>();
            for (int i = 0; i < kTurnoverDataList.size(); i++) {
                dataList.add("" + kTurnoverDataList.get(i).getVolume());
            }
            subView.getCrossLine().setDataList(dataList);
        }
        mainView.setCoordinateDataList(kDataList);
        mainView.invalidate();
        subView.invalidate();
    }

    /**
     * 刷新K线图数据和十字线数据，不重绘
     */
    public void setKDataNoInvalidate(
            List<CandleLine.CandleLineBean> kDataList,
            List<String> ma5List,
            List<String> ma10List,
            List<String> ma20List,
            List<Histogram.HistogramBean> kTurnoverDataList,
            String maxPrice,
            String minPrice
    ) {

        // Swaps the data lists only: draw indices, the main chart's price extremes and
        // lastShowCandle are left as they were, maxPrice and minPrice are not read, and nothing is
        // invalidated, so the new data shows at the next draw.
        if (kLineElement != null) {
            kLineElement.setDataList(kDataList);

        }

        if (MA5 != null) {
            MA5.setDataList(ma5List);
        }
        if (MA10 != null) {
            MA10.setDataList(ma10List);
        }

        if (MA20 != null) {
            MA20.setDataList(ma20List);
        }
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < kDataList.size(); i++) {
            dataList.add("" + kDataList.get(i).getClosePrice());
        }
        mainView.getCrossLine().setDataList(dataList);
        if (kTurnoverLineElement != null && kTurnoverDataList != null) {
            kTurnoverLineElement.setDataList(kTurnoverDataList);
            subView.setCoordinateDataList(kTurnoverDataList);
            dataList = new ArrayList<>();
            for (int i = 0; i < kTurnoverDataList.size(); i++) {
                dataList.add("" + kTurnoverDataList.get(i).getVolume());
            }
            subView.getCrossLine().setDataList(dataList);
        }
        mainView.setCoordinateDataList(kDataList);
    }

    /**
     * 刷新MACD技术数据和十字线数据
     */
    public void setMACDData(List<String> difList, List<String> deaList, List<MacdHistogram.MacdBean> macdHistogramList) {
        // Caches the three series for the label, aligns every MACD part to the candle window, then
        // sets the sub range to plus and minus getMacdMax over the dif line's visible count.
        this.difList = difList;
        this.deaList = deaList;
        this.macdList = macdHistogramList;
        if (skillDif != null) {
            skillDif.setDataList(difList);
            skillDif.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }
        if (skillDea != null) {
            skillDea.setDataList(deaList);
            skillDea.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }
        if (kMacdHistogram != null) {
            kMacdHistogram.setDataList(macdHistogramList);
            kMacdHistogram.setDrawHistogramIndex(kLineElement.getDrawCandleIndex());
        }
        // Uses the candle draw index and the dif line's visible count; for example a padded max of
        // 0.8 sets the sub range to 0.8 and -0.8.
        double macdMax = getMacdMax(kLineElement.getDrawCandleIndex(),skillDif.getShowPointNums());
        setSubCoordinatesExtremum(macdMax+"",-macdMax+"");
        subView.setCoordinateDataList(kMacdHistogram.getDataList());
        List<String> dataList = new ArrayList<>();
        // The cross-line values are cut to the shorter of the volume and MACD lists, so with no
        // volume loaded this list is empty.
        for (int i = 0; i < turnoverList.size() && i < macdHistogramList.size(); i++) {
            dataList.add("" + macdHistogramList.get(i).getMacd());
        }
        subView.getCrossLine().setDataList(dataList);
        subView.invalidate();
        showSkillValue( subChartType,kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);
    }

    /**
     * 刷新BOLL技术数据和十字线数据
     *
     * @param canDlist           K线数据源
     * @param difList            上轨
     * @param deaList            中轨
     * @param macdHistogramList  下轨
     */
    public void setBOLLData(
            List<CandleLine.CandleLineBean> canDlist,
            List<String> difList,
            List<String> deaList,
            List<String> macdHistogramList
    ) {
        // The lists are cached before the empty check, so even on the empty path the label data is
        // replaced.
        this.upList = difList;
        this.midList = deaList;
        this.lowList = macdHistogramList;
        // Any empty band list switches the sub chart to the no-data overlay and returns before the
        // elements are touched, so they keep their older data; subViewLoadFinish is needed later
        // to show the chart again.
        if(difList.size()==0||deaList.size()==0||macdHistogramList.size()==0)
        {
            textView.setText("");
            subViewLoadEmpty();
            return;
        }
        if (skillBoll != null) {
            skillBoll.setDataList(canDlist);
            skillBoll.setDrawCandleIndex(kLineElement.getDrawCandleIndex());
        }
        if (skillUp != null) {
            skillUp.setDataList(difList);
            skillUp.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }
        if (skillMiddle != null) {
            skillMiddle.setDataList(deaList);
            skillMiddle.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }
        if (skillDown != null) {
            skillDown.setDataList(macdHistogramList);
            skillDown.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }
        // The range is computed after the band lines have their new data, because getBollMax and
        // getBollMin read skillUp and skillDown; moving this call above would size the chart from
        // the old bands.
        setSubCoordinatesExtremum(
                getBollMax(kLineElement, kLineElement.getDrawCandleIndex(),
                        kLineElement.getShowCandleNums()) + "",
                getBollMin(kLineElement, kLineElement.getDrawCandleIndex(),
                        kLineElement.getShowCandleNums()) + ""
        );
        subView.setCoordinateDataList(skillDown.getDataList());
        // The sub cross line reads the upper band.
        subView.getCrossLine().setDataList(difList);
        subView.invalidate();
        showSkillValue( subChartType,kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);
    }

    /**
     * 刷新RSI技术数据和十字线数据
     */
    public void setRSIData(
            List<String> rdifList,
            List<String> rdeaList,
            List<String> rmacdHistogramList
    ) {
        // RSI uses all three shared lines; skillI's list becomes the sub axis data and the cross
        // line reads the first series.
        this.rList = rdifList;
        this.sList = rdeaList;
        this.iList = rmacdHistogramList;
        if (skillR != null) {
            skillR.setDataList(rdifList);
            skillR.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }
        if (skillS != null) {
            skillS.setDataList(rdeaList);
            skillS.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }
        if (skillI != null) {
            skillI.setDataList(rmacdHistogramList);
            skillI.setDrawPointIndex(kLineElement.getDrawCandleIndex());
            subView.setCoordinateDataList(skillI.getDataList());
        }
        subView.getCrossLine().setDataList(rdifList);
        subView.invalidate();
        showSkillValue(subChartType, kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);
    }

    /**
     * 刷新KDJ技术数据和十字线数据
     */
    public void setKDJData(
            List<String> rdifList,
            List<String> rdeaList,
            List<String> rmacdHistogramList
    ) {
        // KDJ uses its own three lines; skillJ's list becomes the sub axis data and the cross line
        // reads the K series.
        this.kList = rdifList;
        this.dList = rdeaList;
        this.jList = rmacdHistogramList;
        if (skillK != null) {
            skillK.setDataList(rdifList);
            skillK.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }
        if (skillD != null) {
            skillD.setDataList(rdeaList);
            skillD.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }
        if (skillJ != null) {
            skillJ.setDataList(rmacdHistogramList);
            skillJ.setDrawPointIndex(kLineElement.getDrawCandleIndex());
            subView.setCoordinateDataList(skillJ.getDataList());
        }
        subView.getCrossLine().setDataList(rdifList);
        subView.invalidate();
        showSkillValue(subChartType,kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);
    }

    /**
     * 副图指标切换为分钟线的默认显示点数
     */
    public void setSubViewMinLinePoint() {
        // Sets the minute-line default count on the RSI, KDJ, dif and dea lines; the MACD bars,
        // BOLL elements and volume keep theirs, and a later kDay, kWeek or kMonth resets dif and
        // dea to the chart type's count.
        skillR.setDefaultShowPointNums(SubChartType.VOL_MIN.getPointNum());
        skillS.setDefaultShowPointNums(SubChartType.VOL_MIN.getPointNum());
        skillI.setDefaultShowPointNums(SubChartType.VOL_MIN.getPointNum());

        skillK.setDefaultShowPointNums(SubChartType.VOL_MIN.getPointNum());
        skillD.setDefaultShowPointNums(SubChartType.VOL_MIN.getPointNum());
        skillJ.setDefaultShowPointNums(SubChartType.VOL_MIN.getPointNum());
        skillDif.setDefaultShowPointNums(SubChartType.VOL_MIN.getPointNum());
        skillDea.setDefaultShowPointNums(SubChartType.VOL_MIN.getPointNum());
    }

    /**
     * ma5,10,20偏移量
     */
    public void setMALineOffIndex(int offIndex) {
        // Applied only when all three lines exist, so they always share the same offset.
        if (MA5 != null && MA10 != null && MA20 != null) {
            MA5.setxOffIndex(offIndex);
            MA10.setxOffIndex(offIndex);
            MA20.setxOffIndex(offIndex);
        }
    }

    /**
     * 刷新WR技术数据和十字线数据
     */
    public void setWRData(
            List<String> rdifList
    ) {
        // WR uses skillR alone, the one line wr() shows; skillS and skillI keep their previous
        // data.
        this.wr = rdifList;
        if (skillR != null) {
            skillR.setDataList(rdifList);
            skillR.setDrawPointIndex(kLineElement.getDrawCandleIndex());
            subView.setCoordinateDataList(skillR.getDataList());
        }
        subView.getCrossLine().setDataList(rdifList);
        subView.invalidate();
        showSkillValue(subChartType, kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);
    }

    /**
     * 刷新DMA技术数据和十字线数据
     */
    public void setDMAData(
            List<String> rdifList,
            List<String> rmacdHistogramList
    ) {
        // DMA fills skillR and skillI, which dma() shows with x offsets 50 and 60.
        this.dmaList = rdifList;
        this.amaList = rmacdHistogramList;
        if (skillR != null) {
            skillR.setDataList(rdifList);
            skillR.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }
        if (skillI != null) {
            skillI.setDataList(rmacdHistogramList);
            skillI.setDrawPointIndex(kLineElement.getDrawCandleIndex());
            subView.setCoordinateDataList(skillI.getDataList());
        }
        subView.getCrossLine().setDataList(rdifList);
        subView.invalidate();
        showSkillValue(subChartType, kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);
    }

    public void setARBRData(
            List<String> rdifList,
            List<String> rmacdHistogramList
    ) {
        // AR goes to skillR and BR to skillI, which arbr() shows with an x offset of 26 each.
        this.ar = rdifList;
        this.br = rmacdHistogramList;
        if (skillR != null) {
            skillR.setDataList(rdifList);
            skillR.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }
        if (skillI != null) {
            skillI.setDataList(rmacdHistogramList);
            skillI.setDrawPointIndex(kLineElement.getDrawCandleIndex());
            subView.setCoordinateDataList(skillI.getDataList());
        }
        subView.getCrossLine().setDataList(rdifList);
        subView.invalidate();
        showSkillValue(subChartType, kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);
    }

    /**
     * 当sub图没数据时，显示加载提示文字信息
     */
    public void subViewLoading() {
        // INVISIBLE keeps the sub chart's space, so the overlay, which fills the same FrameLayout,
        // sits where the chart was.
        subLoadTextView.setText(R.string.loading);
        subLoadTextView.setTextColor(Color.parseColor("#666666"));
        subView.setVisibility(INVISIBLE);
        subLoadTextView.setVisibility(VISIBLE);
    }

    public void subViewLoadEmpty() {
        // No-data state; setBOLLData also switches to it when a band list is empty.
        subLoadTextView.setText(R.string.quo_no_data);
        subLoadTextView.setTextColor(Color.parseColor("#666666"));
        subView.setVisibility(INVISIBLE);
        subLoadTextView.setVisibility(VISIBLE);
    }

    /**
     * 当sub图加载失败时，显示提示文字信息
     */
    public void subViewLoadError() {
        subLoadTextView.setText(R.string.quo_load_failed);
        subLoadTextView.setTextColor(Color.parseColor("#666666"));
        subView.setVisibility(INVISIBLE);
        subLoadTextView.setVisibility(VISIBLE);
    }

    /**
     * 当sub图载完成时，不显示提示文字信息
     */
    public void subViewLoadFinish() {
        // The only method that makes subView visible again after the loading, empty or error
        // states.
        subLoadTextView.setText("");
        subLoadTextView.setVisibility(GONE);
        subView.setVisibility(VISIBLE);
    }

    public void setYestodayData(String yestodayData) {
        // The value is handed to the yesterday line as given.
        yestodayLine.setYestoday(yestodayData);
    }

    /**
     * 整个touchEvent的响应
     */
    private final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        // Each event first copies the active elements' window into both cross lines, then handles
        // tap, long press and multi-touch, and finally routes the event either to the cross lines
        // or to every child's zoom and move. It always returns true, so the chart consumes the
        // whole gesture.
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            //根据图类型设置十字线参数
            if (globalChartType == ChartType.ONE_DAY || globalChartType == ChartType.FIVE_DAY
                    || globalChartType == ChartType.HK_ONE_DAY || globalChartType == ChartType.HK_FIVE_DAY
                    || globalChartType == ChartType.US_ONE_DAY || globalChartType == ChartType.US_FIVE_DAY
                    || globalChartType == ChartType.PRE_MARKET_AFTER || globalChartType == ChartType.PRE_MARKET_BEFORE
                    || globalChartType == ChartType.ANPAN_ONE_DAY) {
                // Intraday types map both cross lines to the price line's window start and half
                // its point width; the sub line's point count comes from the volume bars.
                mainView.getCrossLine().setMaxPointNums(priceLineElement.getShowPointNums());
                mainView.getCrossLine().setDrawPointIndex(priceLineElement.getDrawPointIndex());
                mainView.getCrossLine().setPxWidth(priceLineElement.getPxWidth() / 2);
                subView.getCrossLine().setMaxPointNums(pTurnoverLineElement.getShowHistogramNums());
                subView.getCrossLine().setPxWidth(pTurnoverLineElement.getPxWidth() / 2);
                subView.getCrossLine().setDrawPointIndex(priceLineElement.getDrawPointIndex());
            } else if (globalChartType == ChartType.K_DAY_BIG || globalChartType == ChartType.K_WEEK_BIG
                    || globalChartType == ChartType.K_MONTH_BIG || globalChartType == ChartType.K_MIN_LINE_BIG
                    || globalChartType == ChartType.K_SEASON_BIG || globalChartType == ChartType.K_YEAR_BIG) {

                // BIG and SMALL candle types run the same setup: window and Y range from the
                // candle element for the main line, from the volume bars for the sub line, and
                // half the candle width for both.
                mainView.getCrossLine().setMaxPointNums(kLineElement.getShowCandleNums());
                mainView.getCrossLine().setDrawPointIndex(kLineElement.getDrawCandleIndex());
                mainView.getCrossLine().setPxWidth(kLineElement.getPxWidth() / 2);
                mainView.getCrossLine().setYMax(kLineElement.getYMax());
                mainView.getCrossLine().setYMin(kLineElement.getYMin());
                subView.getCrossLine().setMaxPointNums(kTurnoverLineElement.getShowHistogramNums());
                subView.getCrossLine().setPxWidth(kLineElement.getPxWidth() / 2);
                subView.getCrossLine().setYMax(kTurnoverLineElement.getYMax());
                subView.getCrossLine().setYMin(kTurnoverLineElement.getYMin());
                subView.getCrossLine().setDrawPointIndex(kLineElement.getDrawCandleIndex());
            } else if (globalChartType == ChartType.K_DAY_SMALL || globalChartType == ChartType.K_WEEK_SMALL
                    || globalChartType == ChartType.K_MONTH_SMALL || globalChartType == ChartType.K_MIN_LINE_SMALL
                    || globalChartType == ChartType.K_SEASON_SMALL || globalChartType == ChartType.K_YEAR_SMALL) {
                mainView.getCrossLine().setMaxPointNums(kLineElement.getShowCandleNums());
                mainView.getCrossLine().setDrawPointIndex(kLineElement.getDrawCandleIndex());
                mainView.getCrossLine().setPxWidth(kLineElement.getPxWidth() / 2);
                mainView.getCrossLine().setYMax(kLineElement.getYMax());
                mainView.getCrossLine().setYMin(kLineElement.getYMin());
                subView.getCrossLine().setMaxPointNums(kTurnoverLineElement.getShowHistogramNums());
                subView.getCrossLine().setPxWidth(kLineElement.getPxWidth() / 2);
                subView.getCrossLine().setYMax(kTurnoverLineElement.getYMax());
                subView.getCrossLine().setYMin(kTurnoverLineElement.getYMin());
                subView.getCrossLine().setDrawPointIndex(kLineElement.getDrawCandleIndex());
            }
            // Starts the long-press timer; the down point becomes the reference for the tap and
            // drag tests below.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                longClickHandler.postDelayed(longClickRunnable, 200);
                downX = motionEvent.getX();
                downY=  motionEvent.getY();
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                moveX=motionEvent.getX();
                moveY=motionEvent.getY();
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // A tap is a lift within 5 px of the down point on both axes while no cross line
                // shows; down at (100,50) and up at (103,52) fire onChartClick.
                if (!isCrossLineShown() && Math.abs(motionEvent.getX() - downX) < 5 && Math.abs(motionEvent.getY() - downY) < 5) {
                    if (null != chartViewActionListener) {
                        chartViewActionListener.onChartClick();
                    }
                }
                // Cancels any pending reveal and forwards the lift so both cross lines see the
                // release.
                longClickHandler.removeCallbacks(longClickRunnable);
                mainView.getCrossLine().move(motionEvent);
                subView.getCrossLine().move(motionEvent);
            }
            // With two or more pointers a synthetic event with action 1 (ACTION_UP) goes to both
            // cross lines and the timer is cancelled, so a pinch stops a pending reveal.
            if (motionEvent.getPointerCount() >= 2) {
                MotionEvent motionEvent1 = MotionEvent.obtain(0L, 0L, 1, 0.0F, 0.0F, 0);
                longClickHandler.removeCallbacks(longClickRunnable);
                mainView.getCrossLine().move(motionEvent1);
                subView.getCrossLine().move(motionEvent1);
            }
            // Moving more than 5 px before the reveal cancels it and keeps both lines hidden, so
            // the drag pans instead.
            if (!isCrossLineShown() && (Math.abs(motionEvent.getX() - downX) > 5 || Math.abs(motionEvent.getY() - downY) > 5)) {
                longClickHandler.removeCallbacks(longClickRunnable);
                mainView.getCrossLine().setShow(false);
                subView.getCrossLine().setShow(false);
            }

            // With a cross line shown, or panning off, the event moves the cross lines; otherwise
            // every child of both charts zooms and moves with the same event, keeping the main and
            // sub windows in step.
            if (isCrossLineShown() || !isMoveZoomAble) {
                mainView.getCrossLine().move(motionEvent);
                subView.getCrossLine().move(motionEvent);
            } else {
                for (ViewContainer viewContainer : mainView.getChildren()) {
                    viewContainer.zoom(motionEvent);
                    viewContainer.move(motionEvent);
                }
                for (ViewContainer viewContainer : subView.getChildren()) {
                    viewContainer.zoom(motionEvent);
                    viewContainer.move(motionEvent);
                }
            }
            mainView.invalidate();
            subView.invalidate();
            return true;
        }
    };


    /**
     * True when either chart shows its cross line; the long press turns both on together.
     */
    private boolean isCrossLineShown() {
        return mainView.getCrossLine().isShow() || subView.getCrossLine().isShow();
    }

    /**
     * Resets the x offsets of the three shared lines first, because vol, arbr and dma set their
     * own offsets while rsi and wr rely on 0.
     */
    public void setSubChartType(SubChartType subChartType) {
        this.subChartType = subChartType;
        skillR.setxOffIndex(0);
        skillS.setxOffIndex(0);
        skillI.setxOffIndex(0);

        elementsCtrlerForSub(subChartType);
    }


    public void setChartViewClickListener(ChartViewActionListener actionListener) {
        this.chartViewActionListener = actionListener;
    }

    /**
     * Rebuilds both charts' children for the type; this also removes support and model lines that
     * setKData added.
     */
    public void setGlobalChartType(ChartType chartType) {
        globalChartType = chartType;
        elementsCtrlerForGlobal(chartType);
    }

    /**
     * Attached to the sub chart's cross line in initSubView.
     */
    private CrossLine.OnCrossLineMoveListener onCrossLineMoveListener = new CrossLine.OnCrossLineMoveListener() {
        @Override
        public void onCrossLineMove(int drawPointIndex, int maxPointNums, float pxWidth, float crossLineYMax) {
            // The index shown is drawPointIndex + maxPointNums, clamped at 0.
            int num = drawPointIndex + maxPointNums;
            if (num < 0)
                num = 0;
            showSkillValue( subChartType,num);
        }

        @Override
        public void onCrossLineDown(int drawPointIndex, int maxPointNums, float pxWidth, float crossLineYMin) {

        }

        @Override
        public void onCrossLineDismiss() {
            // When the cross line goes away the label returns to the last visible candle.
            showSkillValue( subChartType,kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);
            mainView.invalidate();
            subView.invalidate();
        }
    };

    /**
     * Builds the indicator label at index num for the given type. Each branch checks that its
     * lists are non-null and longer than num, otherwise the label is cleared, and the colour spans
     * cover each segment by running sums of string lengths.
     */
    private void showSkillValue(SubChartType chartType, int num) {
        // With fewer candles than the visible count, an index past the list end is pulled back to
        // draw index + size - 1; 30 candles, draw index 0 and num 59 become 29.
        if (kLineElement.getDataList().size() < kLineElement.getShowCandleNums()) {
            if (num > kLineElement.getDataList().size()) {
                num = kLineElement.getDrawCandleIndex() + kLineElement.getDataList().size() -1 ;
            }
        }

        // A negative index clears the label; an empty candle list at draw index 0 leads here,
        // since the clamp above gives -1.
        if(num < 0){
            textView.setText("");
            return;
        }

        // VOL text needs the volume list and all three MA lists; the intraday types clear the
        // label even when the lists fit.
        if ((chartType == SubChartType.VOL && turnoverList != null && turnoverList.size() > num
                && volMa5List != null  &&  volMa10List != null  && volMa20List != null && volMa5List.size() > num &&  volMa10List.size() > num && volMa20List.size() > num)) {
            if (getGlobalChartType() == ChartType.FIVE_DAY || getGlobalChartType() == ChartType.ONE_DAY
                    || getGlobalChartType() == ChartType.HK_ONE_DAY || getGlobalChartType() == ChartType.HK_FIVE_DAY
                    || getGlobalChartType() == ChartType.US_ONE_DAY || getGlobalChartType() == ChartType.US_FIVE_DAY) {
                textView.setText("");
                return;
            }
            // The MA strings must be numeric here, since Float.parseFloat throws
            // NumberFormatException on anything else.
            String ma5 = " MA5:" + MarketUtils.formatVolumeText(mContext, Float.parseFloat(volMa5List.get(num)));
            String ma10 = "   MA10:" + MarketUtils.formatVolumeText(mContext, Float.parseFloat(volMa10List.get(num)));
            String ma20 = "   MA20:" + MarketUtils.formatVolumeText(mContext, Float.parseFloat(volMa20List.get(num)));
            // The leading newline puts VOL on a second line of the label.
            String vol = "\nVOL:" + MarketUtils.formatVolumeText(mContext, turnoverList.get(num).getVolume());
            SpannableString spannableString1 = new SpannableString(ma5 + ma10 + ma20 + vol);
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#ff5a00"));
            ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#9029fc"));
            ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(getResources().getColor(R.color.tiny_gray));
            // Span bounds are running sums: with ma5 of length 9 and ma10 of length 11, the second
            // span covers 9 to 20.
            spannableString1.setSpan(colorSpan1, 0, ma5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(colorSpan2, ma5.length(), ma5.length() + ma10.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(colorSpan3, ma5.length() + ma10.length(), ma5.length() + ma10.length() + ma20.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(colorSpan4, ma5.length() + ma10.length() + ma20.length(), ma5.length() + ma10.length() + ma20.length() + vol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString1);
        } else if (chartType == SubChartType.KDJ && kList != null && dList != null && jList != null
                && kList.size() > num && dList.size() > num && jList.size() > num) {
            String ma5 = " K:" + kList.get(num);
            String ma10 = "   D:" + dList.get(num);
            String ma20 = "   J:" + jList.get(num);
            SpannableString spannableString1 = new SpannableString(ma5 + ma10 + ma20);
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#ff5a00"));
            ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#9029fc"));
            spannableString1.setSpan(colorSpan1, 0, ma5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(colorSpan2, ma5.length(), ma5.length() + ma10.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(colorSpan3, ma5.length() + ma10.length(), ma5.length() + ma10.length() + ma20.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString1);
        } else if (chartType == SubChartType.RSI) {
            if (rList != null && sList != null && iList != null
                    && rList.size() > num && sList.size() > num && iList.size() > num) {
                // An empty RSI value shows as --; the period numbers in the labels are fixed text.
                String ma5 = " RSI6:" + (TextUtils.isEmpty(rList.get(num)) ? "--" : rList.get(num));
                String ma10 = "   RSI12:" + (TextUtils.isEmpty(sList.get(num)) ? "--" : sList.get(num));
                String ma20 = "   RSI24:" + (TextUtils.isEmpty(iList.get(num)) ? "--" : iList.get(num));
                SpannableString spannableString1 = new SpannableString(ma5 + ma10 + ma20);
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#ff5a00"));
                ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#9029fc"));
                spannableString1.setSpan(colorSpan1, 0, ma5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString1.setSpan(colorSpan2, ma5.length(), ma5.length() + ma10.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString1.setSpan(colorSpan3, ma5.length() + ma10.length(), ma5.length() + ma10.length() + ma20.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString1);
            } else {
                textView.setText("");
            }
        } else if (chartType == SubChartType.MACD && difList != null && deaList != null && macdList != null
                && difList.size() > num && deaList.size() > num && macdList.size() > num) {
            // DIFF and DEA print as stored strings; the MACD value is the bean's number
            // concatenated into the text.
            String ma5 = " DIFF:" + difList.get(num);
            String ma10 = "   DEA:" + deaList.get(num);
            String ma20 = "   MACD:" + macdList.get(num).getMacd();
            SpannableString spannableString1 = new SpannableString(ma5 + ma10 + ma20);
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#9029fc"));
            ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#999999"));
            spannableString1.setSpan(colorSpan1, 0, ma5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(colorSpan2, ma5.length(), ma5.length() + ma10.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(colorSpan3, ma5.length() + ma10.length(), ma5.length() + ma10.length() + ma20.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString1);
        } else if (chartType == SubChartType.BOLL && upList != null && midList != null && lowList != null
                && upList.size() > num && midList.size() > num && lowList.size() > num) {
            String ma5 = " UPPER:" + upList.get(num);
            String ma10 = "   MID:" + midList.get(num);
            String ma20 = "   LOWER:" + lowList.get(num);
            SpannableString spannableString1 = new SpannableString(ma5 + ma10 + ma20);
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#666666"));
            ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#9029fc"));
            spannableString1.setSpan(colorSpan1, 0, ma5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(colorSpan2, ma5.length(), ma5.length() + ma10.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(colorSpan3, ma5.length() + ma10.length(), ma5.length() + ma10.length() + ma20.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString1);
        } else if (chartType == SubChartType.WR && wr != null && wr.size() > num) {
            String wr1 = " WR:" + (TextUtils.isEmpty(wr.get(num)) ? "--" : wr.get(num));
            // The fixed prefix " WR(10,6)" is 9 characters long, which is why the spans split at
            // 9.
            SpannableString spannableString1 = new SpannableString(" WR(10,6)" + wr1);
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#999999"));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
            spannableString1.setSpan(colorSpan1, 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(colorSpan2, 9, 9 + wr1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString1);
        } else if (chartType == SubChartType.ARBR && ar != null && br != null
                && ar.size() > num && br.size() > num) {
            String ar1 = " AR:" + (TextUtils.isEmpty(ar.get(num)) ? "--" : NumberUtils.format(ar.get(num),3,true));
            String br1 = "   BR:" + (TextUtils.isEmpty(br.get(num)) ? "--" : NumberUtils.format(br.get(num),3,true));
            // Below index 26 both values show as 0, the same count arbr() uses as the x offset;
            // the prefix " ARBR(26)" is also 9 characters.
            if (num < 26) {
                ar1 = " AR:0";
                br1 = "   BR:0";
            }
            SpannableString spannableString1 = new SpannableString(" ARBR(26)" + ar1 + br1);
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#999999"));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
            ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#9029fc"));
            spannableString1.setSpan(colorSpan1, 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(colorSpan2, 9, 9 + ar1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(colorSpan3, 9 + ar1.length(), 9 + ar1.length() + br1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString1);
        } else if (chartType == SubChartType.DMA && dmaList != null && amaList != null
                && dmaList.size() > num && amaList.size() > num) {
            String ardma = " DDD:" + (TextUtils.isEmpty(dmaList.get(num)) ? "--" : NumberUtils.format(dmaList.get(num),3,true));
            String bramd = "   DDDMA:" +( TextUtils.isEmpty(amaList.get(num)) ? "--" : NumberUtils.format(amaList.get(num),3,true));
            // DDD shows 0 below index 50 and DDDMA below 60, the same counts dma() uses as x
            // offsets; the prefix " DMA(10,50)" is 11 characters, hence the split at 11.
            if (num < 50) {
                ardma = " DDD:0";
            }
            if (num < 60) {
                bramd = "   DDDMA:0";
            }
            SpannableString spannableString1 = new SpannableString(" DMA(10,50)" + ardma + bramd);
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#999999"));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
            ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#9029fc"));
            spannableString1.setSpan(colorSpan1, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(colorSpan2, 11, 11 + ardma.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(colorSpan3, 11 + ardma.length(), 11 + ardma.length() + bramd.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString1);
        } else {
            textView.setText("");
        }
    }

    /**
     * 切换分时
     */
    private void oneDay(ChartType chartType) {
        // Intraday setup: clears both charts, gives the price, average, yesterday and volume
        // elements the type's point count, and adds them with average first, then price, then
        // yesterday, and volume alone in the sub chart.
        mainView.removeAllChildren();
        subView.removeAllChildren();
        priceLineElement.setDefaultShowPointNums(chartType.getPointNum());
        yestodayLine.setDefaultShowPointNums(chartType.getPointNum());
        averageLineElement.setDefaultShowPointNums(chartType.getPointNum());
        pTurnoverLineElement.setDefaultShowHistogramNums(chartType.getPointNum());
        yestodayLine.setDrawPointIndex(chartType.getPointNum());
        mainView.addChild(averageLineElement);//均价线
        mainView.addChild(priceLineElement);
        mainView.addChild(yestodayLine);
        subView.addChild(pTurnoverLineElement);//成交量
        subView.setCrossmarginEnd(0);
        mainView.setCrossmarginEnd(0);
        mainView.invalidate();
        subView.invalidate();
    }

    /**
     * 切换5日
     */
    private void fiveDay(ChartType chartType) {
        // Same steps as oneDay with the five-day point count; the indicator elements are not
        // children here, so sub-type switches change nothing on screen.
        mainView.removeAllChildren();
        subView.removeAllChildren();
        priceLineElement.setDefaultShowPointNums(chartType.getPointNum());
        yestodayLine.setDefaultShowPointNums(chartType.getPointNum());
        averageLineElement.setDefaultShowPointNums(chartType.getPointNum());
        pTurnoverLineElement.setDefaultShowHistogramNums(chartType.getPointNum());
        yestodayLine.setDrawPointIndex(chartType.getPointNum());
        mainView.addChild(averageLineElement);//均价线
        mainView.addChild(priceLineElement);
        mainView.addChild(yestodayLine);
        subView.addChild(pTurnoverLineElement);//成交量
        subView.setCrossmarginEnd(0);
        mainView.setCrossmarginEnd(0);
        mainView.invalidate();
        subView.invalidate();
    }

    /**
     * 切换日线
     */
    private void kDay(ChartType chartType) {
        // Candle setup: clears both charts, gives the main elements and the volume bars the type's
        // point count, and adds every indicator element to the sub chart so setSubChartType only
        // has to toggle visibility. The candle draw index starts at 0 and the others at the point
        // count until setKData recomputes them.
        mainView.removeAllChildren();
        subView.removeAllChildren();
        kLineElement.setDefaultShowCandleNums(chartType.getPointNum());
        MA5.setDefaultShowPointNums(chartType.getPointNum());
        MA10.setDefaultShowPointNums(chartType.getPointNum());
        MA20.setDefaultShowPointNums(chartType.getPointNum());
        yestodayLine.setDefaultShowPointNums(chartType.getPointNum());
        kTurnoverLineElement.setDefaultShowHistogramNums(chartType.getPointNum());

        kLineElement.setDrawCandleIndex(0);
        MA5.setDrawPointIndex(chartType.getPointNum());
        MA10.setDrawPointIndex(chartType.getPointNum());
        MA20.setDrawPointIndex(chartType.getPointNum());
        yestodayLine.setDrawPointIndex(chartType.getPointNum());
        kTurnoverLineElement.setDrawHistogramIndex(chartType.getPointNum());
        mainView.addChild(kLineElement);
        mainView.addChild(MA5);
        mainView.addChild(MA10);
        mainView.addChild(MA20);
        mainView.addChild(yestodayLine);
        subView.addChild(kTurnoverLineElement);

        subView.addChild(skillK);
        subView.addChild(skillD);
        subView.addChild(skillJ);

        subView.addChild(skillR);
        subView.addChild(skillS);
        subView.addChild(skillI);

        // MACD parts take the type's count here; the KDJ, RSI and BOLL elements keep the defaults
        // from initSkillElement.
        kMacdHistogram.setDefaultShowHistogramNums(chartType.getPointNum());
        skillDif.setDefaultShowPointNums(chartType.getPointNum());
        skillDea.setDefaultShowPointNums(chartType.getPointNum());

        subView.addChild(kMacdHistogram);
        subView.addChild(skillDif);
        subView.addChild(skillDea);

        subView.addChild(skillBoll);
        subView.addChild(skillUp);
        subView.addChild(skillMiddle);
        subView.addChild(skillDown);
        // Candle modes reserve 30 at the end for the cross line, against 0 in the intraday modes.
        subView.setCrossmarginEnd(30);
        mainView.setCrossmarginEnd(30);
        mainView.invalidate();
        subView.invalidate();
    }


    /**
     * 切换周线
     */
    private void kWeek(ChartType chartType) {
        // Same steps as kDay, reached by the week types.
        mainView.removeAllChildren();
        subView.removeAllChildren();
        kLineElement.setDefaultShowCandleNums(chartType.getPointNum());
        MA5.setDefaultShowPointNums(chartType.getPointNum());
        MA10.setDefaultShowPointNums(chartType.getPointNum());
        MA20.setDefaultShowPointNums(chartType.getPointNum());
        yestodayLine.setDefaultShowPointNums(chartType.getPointNum());

        kTurnoverLineElement.setDefaultShowHistogramNums(chartType.getPointNum());
        kLineElement.setDrawCandleIndex(0);

        MA5.setDrawPointIndex(chartType.getPointNum());
        MA10.setDrawPointIndex(chartType.getPointNum());
        MA20.setDrawPointIndex(chartType.getPointNum());
        yestodayLine.setDrawPointIndex(chartType.getPointNum());

        kTurnoverLineElement.setDrawHistogramIndex(chartType.getPointNum());
        mainView.addChild(kLineElement);
        mainView.addChild(MA5);
        mainView.addChild(MA10);
        mainView.addChild(MA20);
        mainView.addChild(yestodayLine);
        subView.addChild(kTurnoverLineElement);

        subView.addChild(skillK);
        subView.addChild(skillD);
        subView.addChild(skillJ);

        subView.addChild(skillR);
        subView.addChild(skillS);
        subView.addChild(skillI);

        kMacdHistogram.setDefaultShowHistogramNums(chartType.getPointNum());
        skillDif.setDefaultShowPointNums(chartType.getPointNum());
        skillDea.setDefaultShowPointNums(chartType.getPointNum());

        subView.addChild(kMacdHistogram);
        subView.addChild(skillDif);
        subView.addChild(skillDea);

        subView.addChild(skillBoll);
        subView.addChild(skillUp);
        subView.addChild(skillMiddle);
        subView.addChild(skillDown);
        subView.setCrossmarginEnd(30);
        mainView.setCrossmarginEnd(30);
        mainView.invalidate();
        subView.invalidate();
    }

    /**
     * 切换月线
     */
    private void kMonth(ChartType chartType) {
        // Differs from kDay and kWeek only in starting the moving-average and yesterday lines at
        // draw index 0 instead of the point count.
        mainView.removeAllChildren();
        subView.removeAllChildren();
        kLineElement.setDefaultShowCandleNums(chartType.getPointNum());
        MA5.setDefaultShowPointNums(chartType.getPointNum());
        MA10.setDefaultShowPointNums(chartType.getPointNum());
        MA20.setDefaultShowPointNums(chartType.getPointNum());
        yestodayLine.setDefaultShowPointNums(chartType.getPointNum());

        kTurnoverLineElement.setDefaultShowHistogramNums(chartType.getPointNum());
        kLineElement.setDrawCandleIndex(0);
        MA5.setDrawPointIndex(0);
        MA10.setDrawPointIndex(0);
        MA20.setDrawPointIndex(0);
        yestodayLine.setDrawPointIndex(0);
        kTurnoverLineElement.setDrawHistogramIndex(chartType.getPointNum());
        mainView.addChild(kLineElement);
        mainView.addChild(MA5);
        mainView.addChild(MA10);
        mainView.addChild(MA20);
        mainView.addChild(yestodayLine);
        subView.addChild(kTurnoverLineElement);

        subView.addChild(skillK);
        subView.addChild(skillD);
        subView.addChild(skillJ);

        subView.addChild(skillR);
        subView.addChild(skillS);
        subView.addChild(skillI);

        kMacdHistogram.setDefaultShowHistogramNums(chartType.getPointNum());
        skillDif.setDefaultShowPointNums(chartType.getPointNum());
        skillDea.setDefaultShowPointNums(chartType.getPointNum());

        subView.addChild(kMacdHistogram);
        subView.addChild(skillDif);
        subView.addChild(skillDea);

        subView.addChild(skillBoll);
        subView.addChild(skillUp);
        subView.addChild(skillMiddle);
        subView.addChild(skillDown);
        subView.setCrossmarginEnd(30);
        mainView.setCrossmarginEnd(30);
        mainView.invalidate();
        subView.invalidate();
    }

    /**
     * 成交额状态
     */
    private void vol() {
        // Shows the volume bars plus skillR, skillS and skillI as their moving averages, shifted
        // by 5, 10 and 20 points.
        skillBoll.setShow(false);
        skillUp.setShow(false);
        skillMiddle.setShow(false);
        skillDown.setShow(false);
        kMacdHistogram.setShow(false);
        skillDif.setShow(false);
        skillDea.setShow(false);
        kTurnoverLineElement.setShow(true);
        skillK.setShow(false);
        skillD.setShow(false);
        skillJ.setShow(false);
        skillR.setShow(true);
        skillS.setShow(true);
        skillI.setShow(true);

        skillR.setxOffIndex(5);
        skillS.setxOffIndex(10);
        skillI.setxOffIndex(20);

        subView.invalidate();
    }

    /**
     * WR状态
     */
    private void wr() {
        // Only skillR is shown, and its x offset stays at the 0 that setSubChartType set.
        skillBoll.setShow(false);
        skillUp.setShow(false);
        skillMiddle.setShow(false);
        skillDown.setShow(false);
        skillR.setShow(true);
        skillS.setShow(false);
        skillI.setShow(false);
        kMacdHistogram.setShow(false);
        skillDif.setShow(false);
        skillDea.setShow(false);
        kTurnoverLineElement.setShow(false);
        skillK.setShow(false);
        skillD.setShow(false);
        skillJ.setShow(false);

        subView.invalidate();
    }

    /**
     * ARBR状态
     */
    private void arbr() {
        // Shows skillR and skillI for AR and BR, both shifted 26 points; skillS stays hidden.
        skillBoll.setShow(false);
        skillUp.setShow(false);
        skillMiddle.setShow(false);
        skillDown.setShow(false);
        skillR.setShow(true);
        skillS.setShow(false);
        skillR.setxOffIndex(26);
        skillI.setxOffIndex(26);
        skillI.setShow(true);
        kMacdHistogram.setShow(false);
        skillDif.setShow(false);
        skillDea.setShow(false);
        kTurnoverLineElement.setShow(false);
        skillK.setShow(false);
        skillD.setShow(false);
        skillJ.setShow(false);

        subView.invalidate();
    }

    /**
     * Shows skillR and skillI shifted by 50 and 60 points; skillS stays hidden.
     */
    private void dma() {
        skillBoll.setShow(false);
        skillUp.setShow(false);
        skillMiddle.setShow(false);
        skillDown.setShow(false);
        skillR.setShow(true);
        skillS.setShow(false);
        skillR.setxOffIndex(50);
        skillI.setxOffIndex(60);
        skillI.setShow(true);
        kMacdHistogram.setShow(false);
        skillDif.setShow(false);
        skillDea.setShow(false);
        kTurnoverLineElement.setShow(false);
        skillK.setShow(false);
        skillD.setShow(false);
        skillJ.setShow(false);

        subView.invalidate();
    }

    /**
     * MACD状态
     */
    private void macd() {
        // Shows the MACD bars with the dif and dea lines; every other sub element is hidden.
        skillBoll.setShow(false);
        skillUp.setShow(false);
        skillMiddle.setShow(false);
        skillDown.setShow(false);
        kMacdHistogram.setShow(true);
        skillDif.setShow(true);
        skillDea.setShow(true);
        kTurnoverLineElement.setShow(false);
        skillK.setShow(false);
        skillD.setShow(false);
        skillJ.setShow(false);
        skillR.setShow(false);
        skillS.setShow(false);
        skillI.setShow(false);
        subView.invalidate();
    }

    /**
     * BOLL状态
     */
    private void boll() {
        // Shows the BOLL candles and the three band lines; every other sub element is hidden.
        skillBoll.setShow(true);
        skillUp.setShow(true);
        skillMiddle.setShow(true);
        skillDown.setShow(true);
        skillR.setShow(false);
        skillS.setShow(false);
        skillI.setShow(false);
        kMacdHistogram.setShow(false);
        skillDif.setShow(false);
        skillDea.setShow(false);
        kTurnoverLineElement.setShow(false);
        skillK.setShow(false);
        skillD.setShow(false);
        skillJ.setShow(false);
        subView.invalidate();
    }

    /**
     * KDJ状态
     */
    private void kdj() {
        // Shows the K, D and J lines; every other sub element is hidden.
        skillBoll.setShow(false);
        skillUp.setShow(false);
        skillMiddle.setShow(false);
        skillDown.setShow(false);
        kMacdHistogram.setShow(false);
        skillDif.setShow(false);
        skillDea.setShow(false);
        kTurnoverLineElement.setShow(false);
        skillK.setShow(true);
        skillD.setShow(true);
        skillJ.setShow(true);
        skillR.setShow(false);
        skillS.setShow(false);
        skillI.setShow(false);
        subView.invalidate();
    }

    /**
     * RSI状态
     */
    private void rsi() {
        // Shows the three shared lines with the offsets of 0 set by setSubChartType.
        skillBoll.setShow(false);
        skillUp.setShow(false);
        skillMiddle.setShow(false);
        skillDown.setShow(false);
        skillR.setShow(true);
        skillS.setShow(true);
        skillI.setShow(true);

        kMacdHistogram.setShow(false);
        skillDif.setShow(false);
        skillDea.setShow(false);
        kTurnoverLineElement.setShow(false);
        skillK.setShow(false);
        skillD.setShow(false);
        skillJ.setShow(false);
        subView.invalidate();
    }

    /**
     * These getters return an element's current list, or null if the element was never built.
     */
    public List<CandleLine.CandleLineBean> getKList() {
        if (kLineElement == null) {
            return null;
        }
        return kLineElement.getDataList();
    }

    public List<String> getMa5List() {
        if (MA5 == null) {
            return null;
        }
        return MA5.getDataList();
    }

    public List<String> getMa10List() {
        if (MA10 == null) {
            return null;
        }
        return MA10.getDataList();
    }

    public List<String> getMa20List() {
        if (MA20 == null) {
            return null;
        }
        return MA20.getDataList();
    }

    public List<Histogram.HistogramBean> getVolumeList() {
        if (kTurnoverLineElement == null) {
            return null;
        }
        return kTurnoverLineElement.getDataList();
    }

    public SupportPosVo getSupportPosVo()
    {
        return supportPosVo;
    }

    /**
     * Exclusive end of the visible candle window, or the full list size right after setKData or
     * setSar.
     */
    public int getLastShowCandle()
    {
        return lastShowCandle;
    }

    public List<StockTradeBSVO> getOrderList() {
        return orderList;
    }

    /**
     * Only the default drawing happens here; both charts draw themselves as children.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public ChartType getGlobalChartType() {
        return globalChartType;
    }

    public TextView getTextSkill() {
        return textSkill;
    }

    /**
     * Setting a click listener is what makes the indicator name visible.
     */
    public void setSkillOnclick(View.OnClickListener onclick) {
        if (textSkill != null) {
            textSkill.setOnClickListener(onclick);
            textSkill.setVisibility(VISIBLE);
        }
    }

    /**
     * Targets the main chart's cross line; the sub chart keeps its own listener that updates the
     * indicator label.
     */
    public void setOnCrossLineMoveListener(CrossLine.OnCrossLineMoveListener onCrossLineMoveListener) {
        mainView.getCrossLine().setOnCrossLineMoveListener(onCrossLineMoveListener);
    }

    public void setFromDetail(boolean fromDetail) {
        isFromDetail = fromDetail;
    }

    /**
     * Only when isFromDetail is set: tells the ancestor seven parents up not to intercept while a
     * cross line shows or the last move was more horizontal than vertical, and allows it
     * otherwise. moveX and moveY come from the previous onTouch call, since dispatch runs before
     * the listener. Each event then goes on to normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(isFromDetail) {
            // Down at (100,50) with last move at (160,70) gives 60 against 20, so the ancestor is
            // told not to intercept.
            if (isCrossLineShown() || Math.abs(moveX-downX)>Math.abs(moveY-downY)) {
                getParent().getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                getParent().getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
