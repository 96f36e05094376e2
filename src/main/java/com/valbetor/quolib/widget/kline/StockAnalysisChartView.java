/*
 * Builds a vertical stock-analysis panel: a main chart, a caption, an optional sub chart and a
 * second caption, in that order. setChartViewType picks one of three layouts (SHORT_STOCK,
 * HKGT_HOLD, BROKER_HOLD) and attaches that type's prebuilt line and histogram objects to the two
 * ChartViewImp views. The matching setShortData, setHKGTHoldData or setBrokerData call then fills
 * those objects and copies the same lists into each view's coordinates and cross line.
 * setChartViewType must come first, because it attaches the children and because setBrokerData
 * reads chartType. Once setToucheAble(true) is called, one shared touch listener drives both
 * views, and the cross lines of the two views stay in step.
 */
package com.valbetor.quolib.widget.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norvero.view.ChartViewImp;
import com.norvero.viewbeans.BrokenLine;
import com.norvero.viewbeans.Coordinates;
import com.norvero.viewbeans.CrossLine;
import com.norvero.viewbeans.Histogram;
import com.norvero.viewbeans.StockAnalysisCoordinates;
import com.norvero.viewbeans.StockAnalysisCrossLine;
import com.norvero.viewbeans.ViewContainer;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.android.valbetor.main.market.quotation.root.common.StockAnalysisChartType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.StockAnalysisBrokerVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Both charts are created in init and never replaced, so every method below can use mainView and
 * subView without a null check.
 */
public class StockAnalysisChartView extends LinearLayout {

    /**
     * The first broker line built by setBrokerData. It stays null until that call, which is why
     * the touch listener checks it before syncing the BROKER_HOLD cross line.
     */
    private BrokenLine brokerClosedLine;
    private StockAnalysisChartType chartType;
    private BrokenLine hkgtHoldClosePriceLine;
    private BrokenLine hkgtHoldRatioLine;
    /**
     * Kept as StockAnalysisHistogram because setHKGTHoldData passes it StockAnalysisHistogram.Bean
     * data and the touch listener reads its Y range. The short layout uses the plain Histogram
     * below.
     */
    private StockAnalysisHistogram hkgtTurnoverHistogram;
    private Context mContext;
    private BrokenLine shortClosePriceLine;
    private BrokenLine shortRatioLine;
    private Histogram shortTurnoverHistogram;
    // 主图刻度文本的高度，用作线条的Y偏移
    private int textHeight;
    private TextView textView1;
    private TextView textView2;
    private ThemeManager themeManager;
    private ChartViewImp mainView = null;
    private ChartViewImp subView = null;
    /**
     * Mirrors the last setToucheAble value. The listener only sees events while this flag is true.
     */
    private boolean isToucheAble = false;
    /**
     * When false, drags never pan or zoom the chart children and all events go to the cross lines.
     */
    private boolean isMoveZoomAble = false;
    /**
     * A no-argument Handler posts to the looper of the thread that built the view. This is the
     * thread that receives the touch events that cancel the long press.
     */
    private Handler longClickHandler = new Handler();
    /**
     * A private copy made with MotionEvent.obtain. The delayed long-press runnable and
     * setCrossShow can read it after the system has reused the original event. Each new copy
     * recycles the one before it.
     */
    private MotionEvent currentEvent;

    /**
     * Runs 500 ms after ACTION_DOWN unless UP, a second pointer or a drag of more than 5 px
     * cancels it first. It shows both cross lines and places them at the latest copied event.
     */
    private Runnable longClickRunnable = new Runnable() {
        @Override
        public void run() {
            mainView.getCrossLine().setShow(true);
            subView.getCrossLine().setShow(true);

            if (currentEvent != null) {
                mainView.getCrossLine().move(currentEvent);
                subView.getCrossLine().move(currentEvent);
            }
        }
    };
    /**
     * The position of the last ACTION_DOWN. It is the reference point for the 5 px drag threshold
     * that tells a tap or long press apart from a pan.
     */
    private float downX = 0;
    private float downY = 0;

    /* 多个View 绑定滑动移动，仅绑定一个监听
     * */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        // Handles events from both charts. It syncs each cross line's visible point count, start
        // index and pixel width with the active series. It then sends the event either to the
        // cross lines or to the children's zoom and move. It returns true for every event, so the
        // charts keep getting the whole gesture.
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // With no cross-line data, the event is not consumed, so it passes on before any state
            // changes. This happens before any set*Data call, or after an empty list.
            List<String> data = mainView.getCrossLine().getData();
            if (data == null || data.size() < 1) {
                return false;
            }
            // Recycles the previous copy before taking a new one, so only one copied event is held
            // at a time.
            if (currentEvent != null) {
                currentEvent.recycle();
            }
            currentEvent = MotionEvent.obtain(event);
            // 十字光标移动，也要同步界面放大/缩小的点数，否则计算滑点位置会有误差
            if (chartType == StockAnalysisChartType.SHORT_STOCK) {
                // Each cross line gets half the series pixel width. The sub cross line takes its
                // start index from the main ratio line rather than from the histogram, so both
                // cursors point at the same visible point.
                mainView.getCrossLine().setMaxPointNums(shortRatioLine.getShowPointNums());
                mainView.getCrossLine().setDrawPointIndex(shortRatioLine.getDrawPointIndex());
                mainView.getCrossLine().setPxWidth(shortRatioLine.getPxWidth() / 2f);
                subView.getCrossLine().setMaxPointNums(shortTurnoverHistogram.getShowHistogramNums());
                subView.getCrossLine().setPxWidth(shortTurnoverHistogram.getPxWidth() / 2f);
                subView.getCrossLine().setDrawPointIndex(shortRatioLine.getDrawPointIndex());
            } else if (chartType == StockAnalysisChartType.HKGT_HOLD) {
                mainView.getCrossLine().setMaxPointNums(hkgtHoldRatioLine.getShowPointNums());
                mainView.getCrossLine().setDrawPointIndex(hkgtHoldRatioLine.getDrawPointIndex());
                mainView.getCrossLine().setPxWidth(hkgtHoldRatioLine.getPxWidth() / 2f);
                subView.getCrossLine().setMaxPointNums(hkgtTurnoverHistogram.getShowHistogramNums());
                subView.getCrossLine().setPxWidth(hkgtTurnoverHistogram.getPxWidth() / 2f);
                subView.getCrossLine().setDrawPointIndex(hkgtHoldRatioLine.getDrawPointIndex());
                // Only the HKGT layout copies the histogram's Y range to the sub cross line. The
                // SHORT_STOCK branch leaves the sub cross line's range untouched.
                subView.getCrossLine().setYMax(hkgtTurnoverHistogram.getYMax());
                subView.getCrossLine().setYMin(hkgtTurnoverHistogram.getYMin());
            } else if (chartType == StockAnalysisChartType.BROKER_HOLD && brokerClosedLine != null) {
                // In the broker layout only the main cross line is synced, because
                // updateBrokerChartView hides the sub view.
                mainView.getCrossLine().setMaxPointNums(brokerClosedLine.getShowPointNums());
                mainView.getCrossLine().setDrawPointIndex(brokerClosedLine.getDrawPointIndex());
                mainView.getCrossLine().setPxWidth(brokerClosedLine.getPxWidth() / 2f);
            }
            // Starts the long-press timer and records the touch origin for the drag check below.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                longClickHandler.postDelayed(longClickRunnable, 500);
                downX = event.getX();
                downY = event.getY();
            }
            // On release, the pending long press is cancelled and both cross lines receive the UP
            // event.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                longClickHandler.removeCallbacks(longClickRunnable);
                mainView.getCrossLine().move(event);
                subView.getCrossLine().move(event);
            }
            // 多指触控时取消长按并收起十字光标
            if (event.getPointerCount() >= 2) {
                // A synthetic ACTION_UP at (0, 0) with time 0. The cross lines handle it like a
                // real release while a pinch is in progress. It is separate from the event the
                // lines get at the end of this method.
                MotionEvent eventUP = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
                longClickHandler.removeCallbacks(longClickRunnable);
                mainView.getCrossLine().move(eventUP);
                subView.getCrossLine().move(eventUP);
            }
            //处理误以为点击到看盘的问题
            if (!isCrossLineShown()) {
                // For example, a down at (100, 40) followed by a move to (106, 41) gives dx = 6 >
                // 5. The timer is cancelled and the cursors stay hidden, so the gesture becomes a
                // pan. A move to (103, 43) keeps the long press alive.
                if (Math.abs(event.getX() - downX) > 5 || Math.abs(event.getY() - downY) > 5) {
                    longClickHandler.removeCallbacks(longClickRunnable);
                    mainView.getCrossLine().setShow(false);
                    subView.getCrossLine().setShow(false);
                }
            }

            // 绑定事件
            if (!isCrossLineShown() && isMoveZoomAble) {
                // Every child of both charts gets the same event, so the lines and histograms pan
                // and zoom together.
                for (ViewContainer viewContainer : mainView.getChildren()) {
                    viewContainer.zoom(event);
                    viewContainer.move(event);
                }

                for (ViewContainer viewContainer : subView.getChildren()) {
                    viewContainer.zoom(event);
                    viewContainer.move(event);
                }
            } else {
                // While a cursor is visible, or when move/zoom is off, the event moves the cursors
                // instead of the data.
                mainView.getCrossLine().move(event);
                subView.getCrossLine().move(event);
            }

            // Both views are redrawn after every event, because the cursor or the data window may
            // have changed in either one.
            mainView.invalidate();
            subView.invalidate();
            return true;
        }
    };

    public StockAnalysisChartView(Context context) {
        super(context);
        init(context);
    }

    public StockAnalysisChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public StockAnalysisChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * True if either cursor is visible. The long press and setCrossShow always change both
     * together, so this usually matches both.
     */
    private boolean isCrossLineShown() {
        return mainView.getCrossLine().isShow() || subView.getCrossLine().isShow();
    }

    /**
     * The order matters. initMainViewLayout computes textHeight, which the main cross line and the
     * series built afterwards use as their Y offset. The add order (main, text1, sub, text2) sets
     * the vertical order on screen.
     */
    private void init(Context context) {
        this.mContext = context;
        themeManager = ThemeManager.getInstance();

        setOrientation(LinearLayout.VERTICAL);
        setWillNotDraw(false);

        initMainViewLayout(context);
        initTextView1(context);
        initSubViewLayout(context);
        initTextView2(context);

        // This replaces the cross line set up in initMainViewLayout. It is built with textHeight
        // so it shares the vertical offset of the main series.
        mainView.setCrossLine(new StockAnalysisCrossLine(mContext, textHeight));
        mainView.getCrossLine().setResetMaxMin(true);
        mainView.setCoordinates(new StockAnalysisCoordinates(mContext));
        subView.setCrossLine(new StockAnalysisCrossLine(mContext));


        // Both series sets are built once here and only attached or detached later, so switching
        // the chart type keeps their settings.
        initShortLine();
        initHKGTLine();


        // Dashes of 5 px on and 5 px off, with phase 1.
        DashPathEffect dash = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        mainView.setCoordinateLineEffect(dash);
        setCoordinateLineColor(themeManager.getThemeColor(getContext(), R.attr.quo_common_line_color2, QuoUtils.getTheme(themeManager)));

        // The sub cursor draws no horizontal line and no point marker, only its vertical line.
        subView.getCrossLine().setShowLatitude(false);
        subView.getCrossLine().setShowPoint(false);

        // 辅图坐标线同样使用虚线
        subView.setCoordinateLineEffect(dash);

        // The same line color is used for both cursors, so they read as one cursor across the two
        // charts.
        int crossLineColor = ContextCompat.getColor(context,R.color.com_title_sub_b_color);
        mainView.getCrossLine().setLineColor(crossLineColor);
        subView.getCrossLine().setLineColor(crossLineColor);
        // 十字光标的滑点 (圆点)
        int ponitColor = ContextCompat.getColor(context, R.color.com_main_b_color);
        mainView.getCrossLine().setPointColor(ponitColor);

        // The main chart has 4 and 6 coordinate lines in the two directions. The sub chart has 3
        // and 3. setMain*Num and setSub*Num can change these later.
        mainView.setCoordinateLongitudeNum(4);
        mainView.setCoordinateLatitudeNum(6);

        // 辅图
        subView.setCoordinateLongitudeNum(3);
        subView.setCoordinateLatitudeNum(3);
        // Text color and size are applied only to the main chart's bottom, right and left labels.
        int textColor = themeManager.getThemeColor(mContext, R.attr.com_text_color, UIUtils.getTheme(themeManager));
        float textSize = UIUtils.getSP(context, 8);
        mainView.setBottomTextColor(textColor);
        mainView.setBottomTextSize(textSize);
        mainView.setRightTextColor(textColor);
        mainView.setRightTextSize(textSize);
        mainView.setLeftTextColor(textColor);
        mainView.setLeftTextSize(textSize);

        // 主图和辅图的背景颜色统一.
        int themeColor = themeManager.getThemeColor(mContext, R.attr.quo_common_black_white_bg_color, QuoUtils.getTheme(themeManager));
        // One theme color is used for both backgrounds, so the two views look like one panel.
        // setMainViewBg and setSubViewBg can override each one.
        mainView.setBgColor(themeColor);
        subView.setBgColor(themeColor);
    }

    /**
     * 初始化沪港通线条类对象
     */
    private void initHKGTLine() {

        // Close price line
        hkgtHoldClosePriceLine = new BrokenLine(mContext);
        // The HKGT series use textHeight as their Y offset, so their curves sit below the scale
        // text at the top of the main chart.
        hkgtHoldClosePriceLine.setYoffset(textHeight);
        hkgtHoldClosePriceLine.setFill(false);
        int closePriceColor = ContextCompat.getColor(mContext, R.color.stock_analysis_close_price_color);
        hkgtHoldClosePriceLine.setLineColor(closePriceColor);
        hkgtHoldClosePriceLine.setCalculateDataExtremum(false);

        // create Ratio Line
        hkgtHoldRatioLine = new BrokenLine(mContext);
        // This is the line the HKGT cursor follows, and setHKGTHoldData gives it an explicit Y
        // range.
        hkgtHoldRatioLine.setResetMaxMin(true);
        hkgtHoldRatioLine.setYoffset(textHeight);
        hkgtHoldRatioLine.setFill(false);
        hkgtHoldRatioLine.setLineColor(ContextCompat.getColor(mContext, R.color.stock_analysis_ratio_color));
        hkgtHoldRatioLine.setCalculateDataExtremum(false);

        // create Turnover histogram
        hkgtTurnoverHistogram = new StockAnalysisHistogram(mContext);
        // Fixed colors are passed for the three histogram color slots rather than theme colors.
        hkgtTurnoverHistogram.setFill(true);
        hkgtTurnoverHistogram.setColor(Color.parseColor("#fc4638"), Color.parseColor("#fc4638"), Color.parseColor("#38a647"));
    }

    private void initBrokerLine() {
    }

    /**
     * 主图初始化
     */
    private void initMainViewLayout(Context context) {
        // Main view
        mainView = new ChartViewImp(context);
        // Sets reset-max-min on the view's default cross line. init then replaces that cross line
        // and sets the flag again.
        mainView.getCrossLine().setResetMaxMin(true);

        LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // textHeight is the absolute ascent of 8sp text. For example, an ascent of -21 px gives
        // textHeight 21, and the main chart becomes dip2px(155) + 21 px tall, so the top scale
        // label fits above the 155dp plot.
        Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        Paint paint = new Paint();
        paint.setTextSize(UIUtils.getSP(context, 8));
        paint.getFontMetrics(fontMetrics);
        textHeight = (int) Math.abs(fontMetrics.ascent);

        // 155dp高度加上文本高度
        lp1.height = UIUtils.dip2px(context, 155) + textHeight;

        // Only the height is fixed. The width matches the parent.
        mainView.setLayoutParams(lp1);

        addView(mainView);
    }

    /**
     * 初始化概要线条类对象
     */
    private void initShortLine() {

        // Close price line
        shortClosePriceLine = new BrokenLine(mContext);
        shortClosePriceLine.setFill(false);
        int closePriceColor = ContextCompat.getColor(mContext, R.color.stock_analysis_close_price_color);
        shortClosePriceLine.setLineColor(closePriceColor);
        // Of the short series, only this line has setCalculateDataExtremum(true). setShortData
        // gives a Y range to the ratio line only.
        shortClosePriceLine.setCalculateDataExtremum(true);
        // 防止溢出
        shortClosePriceLine.setYoffset(textHeight);

        // create Ratio Line
        shortRatioLine = new BrokenLine(mContext);
        // This is the line the SHORT_STOCK cursor follows. Its range comes from setShortData.
        shortRatioLine.setResetMaxMin(true);
        shortRatioLine.setFill(false);
        shortRatioLine.setLineColor(ContextCompat.getColor(mContext, R.color.stock_analysis_ratio_color));
        shortRatioLine.setCalculateDataExtremum(false);
        shortRatioLine.setYoffset(textHeight);

        // create Turnover histogram
        shortTurnoverHistogram = new Histogram(mContext);
        shortTurnoverHistogram.setFill(true);
        // The three colors are MarketUtils.getChangeColor results for 1, 0 and -1, in that order.
        shortTurnoverHistogram.setColor(MarketUtils.getChangeColor(mContext, 1), MarketUtils.getChangeColor(mContext, 0), MarketUtils.getChangeColor(mContext, -1));
    }

    private void initSubViewLayout(Context context) {
        // sub view
        subView = new ChartViewImp(context);
        // The sub chart is configured without the bottom scale block that the main chart keeps.
        subView.setHasBottomScaleBlack(false);

        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 50dp is the starting height. updateHKGTChartView raises it to 101dp and
        // updateShortChartView sets it back to 50dp.
        lp2.height = UIUtils.dip2px(context, 50);
        subView.setLayoutParams(lp2);
        addView(subView);
    }

    /**
     * 初始化文本控件
     *
     * @param context
     */
    private void initTextView1(Context context) {
        // Caption between the two charts, filled through setText1. It is hidden in the broker
        // layout.
        textView1 = new TextView(context);
        textView1.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
        textView1.setTextSize(7);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A 25dp gap above separates the caption from the main chart's bottom labels.
        lp.topMargin = UIUtils.dip2px(context, 25);
        lp.bottomMargin = UIUtils.dip2px(context, 10);
        textView1.setLayoutParams(lp);
        addView(textView1);
    }

    /**
     * 初始化文本控件
     *
     * @param context
     */
    private void initTextView2(Context context) {
        // Caption below the sub chart, filled through setText2. Only the HKGT layout shows it.
        textView2 = new TextView(context);
        textView2.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
        textView2.setTextSize(7);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = UIUtils.dip2px(context, 10);
        lp.bottomMargin = UIUtils.dip2px(context, 10);
        textView2.setLayoutParams(lp);
        addView(textView2);
    }

    /**
     * A null type throws NullPointerException, as any switch on a null enum does. Types not listed
     * here leave the views unchanged.
     */
    private void setChartView(StockAnalysisChartType type) {
        switch (type) {
            case SHORT_STOCK:
                updateShortChartView();
                break;

            case HKGT_HOLD:
                updateHKGTChartView();
                break;

            case BROKER_HOLD:
                updateBrokerChartView();
                break;
        }
    }

    /**
     * 更新brokerView
     */
    private void updateBrokerChartView() {
        // Only the main chart's children are cleared here. The per-broker lines are built later in
        // setBrokerData, and the sub chart is hidden together with both captions.
        mainView.removeAllChildren();
        subView.setVisibility(View.GONE);

        textView1.setVisibility(GONE);
        textView2.setVisibility(GONE);
    }

    /**
     * 更新沪港通View
     */
    private void updateHKGTChartView() {
        // Clears first, so lines from a previous type never stay attached next to the HKGT series.
        mainView.removeAllChildren();
        subView.removeAllChildren();

        // The series get chartType's point count as their default visible window. For example, 60
        // shows 60 points before any zoom.
        hkgtHoldRatioLine.setDefaultShowPointNums(chartType.getPointNum());
        hkgtHoldClosePriceLine.setDefaultShowPointNums(chartType.getPointNum());
        hkgtTurnoverHistogram.setDefaultShowHistogramNums(chartType.getPointNum());

        mainView.addChild(hkgtHoldRatioLine);
        mainView.addChild(hkgtHoldClosePriceLine);
        subView.addChild(hkgtTurnoverHistogram);

        subView.setVisibility(View.VISIBLE);
        textView1.setVisibility(VISIBLE);
        textView2.setVisibility(VISIBLE);

        // 更新高度
        LayoutParams layoutParams = (LayoutParams) subView.getLayoutParams();
        // The HKGT layout needs a taller sub chart (101dp) for the turnover histogram.
        layoutParams.height = UIUtils.dip2px(mContext, 101);
        subView.setLayoutParams(layoutParams);
    }

    /**
     * 更新ShortView
     */
    private void updateShortChartView() {
        // Same detach-then-attach order as the HKGT path, using the short series objects and the
        // 50dp sub chart.
        mainView.removeAllChildren();
        subView.removeAllChildren();

        shortRatioLine.setDefaultShowPointNums(chartType.getPointNum());
        shortClosePriceLine.setDefaultShowPointNums(chartType.getPointNum());
        shortTurnoverHistogram.setDefaultShowHistogramNums(chartType.getPointNum());

        mainView.addChild(shortRatioLine);
        mainView.addChild(shortClosePriceLine);
        subView.addChild(shortTurnoverHistogram);

        subView.setVisibility(View.VISIBLE);
        textView1.setVisibility(VISIBLE);
        textView2.setVisibility(GONE);

        LayoutParams layoutParams = (LayoutParams) subView.getLayoutParams();
        layoutParams.height = UIUtils.dip2px(mContext, 50);
        subView.setLayoutParams(layoutParams);
    }

    /**
     * Sends one event to both charts in turn, so an outside container can drive them as a pair.
     */
    public void dispatchTouch(MotionEvent event) {
        mainView.dispatchTouchEvent(event);
        subView.dispatchTouchEvent(event);
    }

    public boolean isMoveZoomAble() {
        return isMoveZoomAble;
    }

    /**
     * True while either chart is in snapshot mode.
     */
    public boolean isSnapshoot() {
        return mainView.isSnapshootOpen() || subView.isSnapshootOpen();
    }

    public boolean isToucheAble() {
        return isToucheAble;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 设置Broker view的数据
     *
     * @param brokenLinesDataList
     * @param fieldMax
     * @param fieldMin
     * @param closeFieldMax
     * @param closeFieldMin
     * @param brokerVOList
     */
    public void setBrokerData(List<List<String>> brokenLinesDataList, float fieldMax, float fieldMin, float closeFieldMax, float closeFieldMin, List<StockAnalysisBrokerVO> brokerVOList) {
        // Rebuilds the main chart's lines on every call. Entry i of brokerVOList gives the color,
        // and entry i of brokenLinesDataList gives the data. Index 0 becomes brokerClosedLine,
        // which uses closeFieldMax and closeFieldMin. Every other line shares fieldMax and
        // fieldMin. brokerVOList needs at least one entry, and brokenLinesDataList needs at least
        // as many lists.
        mainView.removeAllChildren();
        for (int i = 0; i < brokerVOList.size(); i++) {
            StockAnalysisBrokerVO brokerVO = brokerVOList.get(i);

            BrokenLine brokenLine = new BrokenLine(mContext);
            brokenLine.setResetMaxMin(true);
            brokenLine.setYoffset(textHeight);
            brokenLine.setFill(false);
            brokenLine.setLineColor(brokerVO.getLineColor());
            // Reads chartType, so setChartViewType must have run before this call.
            brokenLine.setDefaultShowPointNums(chartType.getPointNum());
            brokenLine.setCalculateDataExtremum(false);
            mainView.addChild(brokenLine);

            if (i != 0) {
                brokenLine.setYMax(fieldMax);
                brokenLine.setYMin(fieldMin);
            } else {
                brokerClosedLine = brokenLine;
                brokerClosedLine.setDefaultShowPointNums(chartType.getPointNum());
                brokerClosedLine.setYMax(closeFieldMax);
                brokerClosedLine.setYMin(closeFieldMin);

            }
            brokenLine.setDataList(brokenLinesDataList.get(i));
            brokenLine.setDrawPointIndex(0);
        }

        // NOTE:  同步坐标数据和十字光标数据
        // 坐标数据使用最后一条数据的X
        mainView.setCoordinateDataList(brokenLinesDataList.get(brokenLinesDataList.size() - 1));
        mainView.getCrossLine().setDataList(brokerClosedLine.getDataList());
        mainView.getCrossLine().setYMax(closeFieldMax);
        mainView.getCrossLine().setYMin(closeFieldMin);

        mainView.invalidate();
    }

    /**
     * 设置chartView的类型
     *
     * @param chartType view的类型
     */
    public void setChartViewType(StockAnalysisChartType chartType) {
        // Stores the type before switching views, because the update methods read
        // chartType.getPointNum().
        this.chartType = chartType;
        // 设置View类型
        setChartView(this.chartType);
    }

    /**
     * One color for the coordinate lines of both charts. init calls this with the theme line
     * color.
     */
    public void setCoordinateLineColor(int color) {
        mainView.setCoordinateLineColor(color);
        subView.setCoordinateLineColor(color);
    }

    /**
     * 设置十字光标可显示
     * {@see CrossLine}
     */
    public void setCrossShow(boolean isShowCrossLine, boolean updatePoint) {
        // With updatePoint true, only the main cursor is moved to the last copied touch event. The
        // sub cursor is just shown or hidden. With no touch yet, nothing is moved.
        mainView.getCrossLine().setShow(isShowCrossLine);
        if (updatePoint) {
            if (currentEvent != null) {
                mainView.getCrossLine().move(currentEvent);
            }
        }
        subView.getCrossLine().setShow(isShowCrossLine);
    }

    /**
     * 设置沪港通数据
     *
     * @param holdRatioDateList    比例集合
     * @param closePriceDataList   收盘价集合
     * @param turnoverVOList       成交额集合
     * @param holdRatioMax         比例最大值
     * @param holdRatioMin         比例最小值
     */
    public void setHKGTHoldData(List<String> holdRatioDateList, List<String> closePriceDataList, List<StockAnalysisHistogram.Bean> turnoverVOList, float holdRatioMax, float holdRatioMin) {
        // Applies the data to the three prebuilt HKGT series. Each drawing index restarts at 0.
        // The same lists then feed the coordinates and the cursors. Only the ratio line gets an
        // explicit Y range.
        if (hkgtHoldRatioLine != null) {
            hkgtHoldRatioLine.setYMin(holdRatioMin);
            hkgtHoldRatioLine.setYMax(holdRatioMax);
            hkgtHoldRatioLine.setDataList(holdRatioDateList);
            hkgtHoldRatioLine.setDrawPointIndex(0);
        }

        if (hkgtHoldClosePriceLine != null) {
            hkgtHoldClosePriceLine.setDataList(closePriceDataList);
            hkgtHoldClosePriceLine.setDrawPointIndex(0);
        }

        if (hkgtTurnoverHistogram != null) {
            hkgtTurnoverHistogram.setDataList(turnoverVOList);
            hkgtTurnoverHistogram.setDrawHistogramIndex(0);
        }

        // NOTE:  同步坐标数据和十字光标数据
        mainView.setCoordinateDataList(holdRatioDateList);
        // The sub chart's coordinates receive the raw bean list, while its cursor below receives
        // the volumes as strings.
        subView.setCoordinateDataList(turnoverVOList);
        // The main cursor reads the ratio line's own list and uses the same max and min, so the
        // values it shows line up with that curve.
        mainView.getCrossLine().setDataList(hkgtHoldRatioLine.getDataList());
        mainView.getCrossLine().setYMax(holdRatioMax);
        mainView.getCrossLine().setYMin(holdRatioMin);
        List<String> data1 = new ArrayList<>();
        // Each bean's getVolume result becomes a string by concatenation. For example, a volume of
        // 1500 becomes "1500". The list length matches turnoverVOList, so the cursor indexes line
        // up with the bars.
        for (int i = 0; i < turnoverVOList.size(); i++) {
            data1.add(turnoverVOList.get(i).getVolume() + "");
        }
        subView.getCrossLine().setDataList(data1);

        mainView.invalidate();
        subView.invalidate();
    }

    /**
     * Sets the main chart's Y range and redraws. The series and the cursor keep the ranges given
     * by the set*Data calls.
     */
    public void setMainCoordinatesExtremum(float max, float min) {
        mainView.setYMax(max);
        mainView.setYMin(min);
        mainView.invalidate();
    }

    /**
     * The count takes effect on the next draw, which invalidate requests.
     */
    public void setMainLatitudeNum(int num) {
        mainView.setCoordinateLatitudeNum(num);
        mainView.invalidate();
    }

    public void setMainLongitudeNum(int num) {
        mainView.setCoordinateLongitudeNum(num);
        mainView.invalidate();
    }

    /**
     * @param max
     * @param min
     * @see #setMainCoordinatesExtremum(float, float)
     */
    public void setMainRightCoordinatesExtremum(float max, float min) {

        mainView.invalidate();
    }

    /**
     * The adapter replaces the main chart's default scale labels. It needs no redraw here and
     * takes effect on the next draw.
     */
    public void setMainScaleDataAdapter(Coordinates.CoordinateScaleAdapter adapter) {
        mainView.setCoordinateScaleAdapter(adapter);
    }

    /**
     * 设置主图的背景颜色
     *
     * @param color
     */
    public void setMainViewBg(int color) {
        mainView.setBgColor(color);
    }

    /**
     * 设置主图和辅图的边距
     *
     * @param margin 边距
     */
    public void setMargin(int margin) {
        // The same margin goes to both charts so their plot areas stay aligned.
        mainView.setMargin(margin);
        subView.setMargin(margin);
    }

    /**
     * Read on each touch event, so changing it mid-gesture takes effect on the next event.
     */
    public void setMoveZoomAble(boolean moveZoomAble) {
        isMoveZoomAble = moveZoomAble;
    }

    /**
     * 设置十字光标移动监听
     *
     * @param listener {@see CrossLine#setOnCrossLineMoveListener(OnCrossLineMoveListener)}
     */
    public void setOnCrossLineMoveListener(CrossLine.OnCrossLineMoveListener listener) {
        // Only the main cursor reports movement. The sub cursor follows the same events through
        // the shared listener.
        mainView.getCrossLine().setOnCrossLineMoveListener(listener);
    }


    /**
     * 设置总览数据
     *
     * @param ratioData       百分比数据列表
     * @param closePriceData  收盘价数据列表
     * @param turnoverVOList  成交额数据列表
     * @param closedPriceHigh 百分比线最大值
     * @param closedPriceLow  百分比线最小值
     */
    public void setShortData(List<String> ratioData, List<String> closePriceData, List<Histogram.HistogramBean> turnoverVOList, float closedPriceHigh, float closedPriceLow) {

        // Same flow as setHKGTHoldData. The ratio line gets closedPriceHigh and closedPriceLow as
        // its range, the close line gets no range here, and the histogram restarts at bar 0.
        if (shortRatioLine != null) {
            shortRatioLine.setYMax(closedPriceHigh);
            shortRatioLine.setYMin(closedPriceLow);
            shortRatioLine.setDataList(ratioData);
            shortRatioLine.setDrawPointIndex(0);
        }

        if (shortClosePriceLine != null) {
            shortClosePriceLine.setDataList(closePriceData);
            shortClosePriceLine.setDrawPointIndex(0);
        }

        if (shortTurnoverHistogram != null) {
            shortTurnoverHistogram.setDataList(turnoverVOList);
            shortTurnoverHistogram.setDrawHistogramIndex(0);
        }

        // NOTE:  同步坐标数据和十字光标数据
        mainView.setCoordinateDataList(ratioData);
        // As in the HKGT path, the bean list feeds the sub chart's coordinates and its volume
        // strings feed the sub cursor.
        subView.setCoordinateDataList(turnoverVOList);
        mainView.getCrossLine().setDataList(shortRatioLine.getDataList());
        mainView.getCrossLine().setYMax(closedPriceHigh);
        mainView.getCrossLine().setYMin(closedPriceLow);
        // One string per bean. The list is as long as turnoverVOList, which keeps the sub cursor's
        // indexes matched to the bars.
        List<String> data1 = new ArrayList<>();
        for (int i = 0; i < turnoverVOList.size(); i++) {
            data1.add(turnoverVOList.get(i).getVolume() + "");
        }
        subView.getCrossLine().setDataList(data1);

        mainView.invalidate();
        subView.invalidate();
    }

    /**
     * 设置是否进入快照状态
     *
     * @param b true : 进入快照模式
     */
    public void setSnapshoot(boolean b) {
        // Turning snapshot on switches only the charts that are not already open. Turning it off
        // switches both charts without checking.
        if (b) {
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
     * The sub chart's counterpart of setMainCoordinatesExtremum.
     */
    public void setSubCoordinatesExtremum(float max, float min) {
        subView.setYMax(max);
        subView.setYMin(min);
        subView.invalidate();
    }

    public void setSubLatitudeNum(int num) {
        subView.setCoordinateLatitudeNum(num);
        subView.invalidate();
    }

    public void setSubLongitudeNum(int num) {
        subView.setCoordinateLongitudeNum(num);
        subView.invalidate();
    }

    public void setSubScaleDataAdapter(Coordinates.CoordinateScaleAdapter adapter) {
        subView.setCoordinateScaleAdapter(adapter);
    }

    /**
     * 设置辅图的背景颜色
     *
     * @param color
     */
    public void setSubViewBg(int color) {
        subView.setBgColor(color);
    }

    public void setText1(String text) {
        // The null check returns early. Text set before init has created the caption is dropped.
        if (textView1 == null) {
            return;
        }
        textView1.setText(text);
    }

    public void setText2(String text) {
        if (textView2 == null) {
            return;
        }
        textView2.setText(text);
    }

    /**
     * 设置可触摸滑动,默认为不可滑动.
     *
     * @param b
     */
    public void setToucheAble(boolean b) {
        // Installs the shared listener on both charts, or removes it from both. With it removed,
        // taps, long presses and drags no longer reach the cursors or the series.
        this.isToucheAble = b;
        if (isToucheAble) {
            mainView.setOnTouchListener(mOnTouchListener);
            subView.setOnTouchListener(mOnTouchListener);
        } else {
            mainView.setOnTouchListener(null);
            subView.setOnTouchListener(null);
        }

    }
}
