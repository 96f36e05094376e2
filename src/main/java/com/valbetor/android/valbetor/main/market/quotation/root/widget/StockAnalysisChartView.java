/*
 * Shows one of three stock-analysis modes in a vertical stack: a tall main chart, a text line, a
 * short sub chart and a second text line. setChartViewType picks the mode, which decides which
 * prebuilt line and bar series are attached as children of each ChartViewImp. The matching data
 * setter then fills those series, the axis labels and the cross-cursor data, and redraws. One
 * touch listener, installed by setToucheAble, shows a cross cursor on both charts after a 500 ms
 * hold; otherwise it sends events to the chart children for panning and zooming. setChartViewType
 * should run before setBrokerHoldData, because the mode methods and that setter read
 * mChartType.getPointNum().
 */
package com.valbetor.android.valbetor.main.market.quotation.root.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.common.StockAnalysisChartType;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.BrokenLine;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Coordinates;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.CrossLine;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Histogram;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.StockAnalysisCoordinates;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.StockAnalysisCrossLine;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.ViewContainer;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.views.ChartViewImp;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.DisplayUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisBrokerVO;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class StockAnalysisChartView extends LinearLayout {

    /**
     * Stays null until setChartViewType is called. While it is null, the touch listener sets no
     * cursor geometry.
     */
    private StockAnalysisChartType mChartType;//图标类型
    private TextView mTopText;
    private TextView mBottomText;
    /**
     * Holds a copy made with MotionEvent.obtain on each handled touch, and the previous copy is
     * recycled first, so this field owns at most one live event. The long-press runnable and
     * setCrossLineVisible replay it to place the cursor under the finger.
     */
    private MotionEvent mLastTouchEvent;
    private ChartViewImp mMainChartView = null; // 主图区域
    private ChartViewImp mSubChartView = null; // 副图区域
    private BrokenLine mShortRatioLine; // 沽空比线
    private BrokenLine mShortClosePriceLine; // 沽空比线收盘价线
    private Histogram mShortHistogram; // 沽空图
    private BrokenLine mHkgtRatioLine; // 陆股通持有量线
    private BrokenLine mHkgtClosePriceLine; // 陆股通收盘价线
    private StockAnalysisHistogram mHkgtHistogram; // 陆股通
    /**
     * Unlike the other series, this line is not prebuilt. setBrokerHoldData recreates it as the
     * first broker's line on every call, and leaves it null when no broker is selected.
     */
    private BrokenLine mBrokerHoldLine; // 券商持有线

    private Context mContext;
    /**
     * Only recorded here; the listeners are actually attached or removed in setToucheAble.
     */
    private boolean mTouchAble = false; // 可触摸
    /**
     * Read only inside the touch listener, and only while neither cross cursor is showing.
     */
    private boolean mMoveZoomAble = false; // 平移缩放
    /**
     * Set in initMainChart from an 8 sp paint. It is added to the main chart height and passed as
     * the bottom offset to every main-chart line and to the main cross line.
     */
    private int textAscent;//x轴底部文字的高
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so the
     * long-press runnable runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Posted 500 ms after ACTION_DOWN. It is removed on ACTION_UP, on a second pointer, or on
     * movement of more than 5 px. When it runs, it shows both cursors and replays the latest touch
     * so they appear at the finger.
     */
    private Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            // 显示十字光标
            mMainChartView.getCrossLine().setShowing(true);
            mSubChartView.getCrossLine().setShowing(true);
            if (mLastTouchEvent != null) {
                mMainChartView.getCrossLine().handleTouch(mLastTouchEvent);
                mSubChartView.getCrossLine().handleTouch(mLastTouchEvent);
            }
        }
    };

    /**
     * All three constructors end in initViews, so a view built in code and one inflated from XML
     * get the same children.
     */
    public StockAnalysisChartView(Context context) {
        super(context);
        initViews(context);
    }

    public StockAnalysisChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public StockAnalysisChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 设置沽空比数据
     * @param ratioData
     * @param closePriceData
     * @param data sub 的值
     * @param yMax
     * @param yMin
     */
    public void setShortStockData(List<String> ratioData, List<String> closePriceData,
                                  List<Histogram.HistogramBean> data, float yMax, float yMin) {
        // Only the ratio line receives the supplied y range, and it is the series the main cursor
        // reads. Each series is reset to draw index 0 after its data is replaced.
        if (mShortRatioLine != null) {
            mShortRatioLine.setYMax(yMax);
            mShortRatioLine.setYMin(yMin);
            mShortRatioLine.setDataList(ratioData);
            mShortRatioLine.setDrawIndex(0);
        }
        if (mShortClosePriceLine != null) {
            mShortClosePriceLine.setDataList(closePriceData);
            mShortClosePriceLine.setDrawIndex(0);
        }
        if (mShortHistogram != null) {
            mShortHistogram.setDataList(data);
            mShortHistogram.setDrawIndex(0);
        }
        // Main-chart axis labels come from the ratio values and sub-chart labels from the bars.
        mMainChartView.setCoordinateDataList(ratioData);
        mSubChartView.setCoordinateDataList(data);
        // The cursor list is read back from the ratio line after setDataList, not taken from the
        // ratioData argument.
        mMainChartView.getCrossLine().setDataList(mShortRatioLine.getDataList()); // 设置十字架的数据
        mMainChartView.getCrossLine().setYMax(yMax); // 设置十字架的Y轴最大值
        mMainChartView.getCrossLine().setYMin(yMin); // 设置十字架的Y轴最小值
        // The sub cursor text is the string form of each bar's value, one entry per bar in the
        // same order. An empty data list leaves the sub cursor with no text, and data must not be
        // null.
        List<String> bottomTexts = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            bottomTexts.add("" + data.get(i).getValue());
        }
        mSubChartView.getCrossLine().setDataList(bottomTexts);
        mMainChartView.invalidate();
        mSubChartView.invalidate();
    }

    /**
     * 设置陆股通持有数据
     * @param hkgtData
     * @param closePriceData
     * @param data sub 的值
     * @param yMax
     * @param yMin
     */
    public void setHkgtHoldData(List<String> hkgtData, List<String> closePriceData,
                                List<StockAnalysisHistogram.Bean> data, float yMax, float yMin) {
        // Same flow as setShortStockData, with the holding line as the primary series that carries
        // the y range.
        if (mHkgtRatioLine != null) {
            mHkgtRatioLine.setYMin(yMin);
            mHkgtRatioLine.setYMax(yMax);
            mHkgtRatioLine.setDataList(hkgtData);
            mHkgtRatioLine.setDrawIndex(0);
        }
        if (mHkgtClosePriceLine != null) {
            mHkgtClosePriceLine.setDataList(closePriceData);
            mHkgtClosePriceLine.setDrawIndex(0);
        }
        if (mHkgtHistogram != null) {
            mHkgtHistogram.setDataList(data);
            mHkgtHistogram.setDrawIndex(0);
        }
        mMainChartView.setCoordinateDataList(hkgtData);
        mSubChartView.setCoordinateDataList(data);
        // As in the short mode, the main cursor reads its data from the primary line and shares
        // the supplied range.
        mMainChartView.getCrossLine().setDataList(mHkgtRatioLine.getDataList()); // 设置十字架的数据
        mMainChartView.getCrossLine().setYMax(yMax); // 设置十字架的Y轴最大值
        mMainChartView.getCrossLine().setYMin(yMin); // 设置十字架的Y轴最小值
        // Each histogram bean's value becomes one sub-cursor string, in bar order.
        List<String> bottomTexts = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            bottomTexts.add("" + data.get(i).getValue());
        }
        mSubChartView.getCrossLine().setDataList(bottomTexts);
        mMainChartView.invalidate();
        mSubChartView.invalidate();
    }

    /**
     * 设置券商持有数据
     * @param data
     * @param yMax
     * @param yMin
     * @param mainYMax 第一条线的最大值
     * @param mainYMin 第一条线的最小值
     */
    public void setBrokerHoldData(List<List<String>> data, float yMax, float yMin,
                                  float mainYMax, float mainYMin,
                                  List<StockAnalysisBrokerVO> mSelectBrokers) {
        // Every call discards all main-chart children and builds one new line per selected broker.
        // Broker i is drawn from data.get(i), so data needs at least as many lists as there are
        // selected brokers.
        mMainChartView.clearChildren();
        mBrokerHoldLine = null;
        for (int i = 0; i < mSelectBrokers.size(); i++) {
            StockAnalysisBrokerVO vo = mSelectBrokers.get(i);
            BrokenLine line = new BrokenLine();
            line.setPrimary(true);
            line.setBottomOffset(textAscent);
            line.setFill(false);
            line.setLineColor(vo.getLineColor());
            line.setMaxCount(mChartType.getPointNum());
            line.setDashed(false);
            mMainChartView.addChild(line);
            if (i != 0) {
                line.setYMax(yMax);
                line.setYMin(yMin);
            } else {
                mBrokerHoldLine = line;
                mBrokerHoldLine.setMaxCount(mChartType.getPointNum());
                mBrokerHoldLine.setYMax(mainYMax);
                mBrokerHoldLine.setYMin(mainYMin);
            }
            line.setDataList(data.get(i));
            line.setDrawIndex(0);
        }
        // The axis labels come from the last list in data. They are only set when at least one
        // broker is selected.
        // mBrokerHoldLine is only assigned when mSelectBrokers is non-empty. Otherwise the cursor
        // data is cleared.
        if (mBrokerHoldLine != null) {
            mMainChartView.setCoordinateDataList(data.get(data.size() - 1));
            mMainChartView.getCrossLine().setDataList(mBrokerHoldLine.getDataList()); // 设置十字架的数据
        } else {
            mMainChartView.getCrossLine().setDataList(new ArrayList<String>());
        }
        // The cursor range is always the main range, which matches the scale of the first broker's
        // line.
        mMainChartView.getCrossLine().setYMax(mainYMax); // 设置十字架的Y轴最大值
        mMainChartView.getCrossLine().setYMin(mainYMin); // 设置十字架的Y轴最小值
        // Only the main chart is redrawn, because showBrokerHold hides the sub chart in this mode.
        mMainChartView.invalidate();
    }

    /**
     * 设置单边边距
     *
     * @param margin
     */
    public void setMargin(int margin) {
        // Both charts receive the same margin, so their horizontal layout stays in step. No redraw
        // is requested here.
        mMainChartView.setMargin(margin);
        mSubChartView.setMargin(margin);
    }

    /**
     * 主图刻度标尺显示数据适配器
     *
     * @param mainScaleDataAdapter
     */
    public void setMainScaleDataAdapter(Coordinates.CoordinateScaleAdapter mainScaleDataAdapter) {
        mMainChartView.setCoordinateScaleAdapter(mainScaleDataAdapter);
    }

    /**
     * 副图刻度标尺显示数据适配器
     *
     * @param subScaleDataAdapter
     */
    public void setSubScaleDataAdapter(Coordinates.CoordinateScaleAdapter subScaleDataAdapter) {
        mSubChartView.setCoordinateScaleAdapter(subScaleDataAdapter);
    }

    /**
     * 主图设置经度(竖线块数)
     *
     * @param longitudeNum
     */
    public void setMainLongitudeNum(int longitudeNum) {
        // Each of these grid setters redraws its chart at once. setMargin and
        // setCoordinateLineColor do not.
        mMainChartView.setCoordinateLongitudeNum(longitudeNum);
        mMainChartView.invalidate();
    }

    /**
     * 副图设置经度(竖线块数)
     *
     * @param longitudeNum
     */
    public void setSubLongitudeNum(int longitudeNum) {
        mSubChartView.setCoordinateLongitudeNum(longitudeNum);
        mSubChartView.invalidate();
    }

    /**
     * 主图设置纬度(横线块数)
     *
     * @param latutideNum
     */
    public void setMainLatitudeNum(int latutideNum) {
        mMainChartView.setCoordinateLatitudeNum(latutideNum);
        mMainChartView.invalidate();
    }

    /**
     * 副图设置纬度(横线块数)
     *
     * @param latutideNum
     */
    public void setSubLatitudeNum(int latutideNum) {
        mSubChartView.setCoordinateLatitudeNum(latutideNum);
        mSubChartView.invalidate();
    }

    /**
     * 设置主图y轴数据范围
     *
     * @param yMax
     * @param yMin
     */
    public void setMainYRange(float yMax, float yMin) {
        mMainChartView.setYMax(yMax);
        mMainChartView.setYMin(yMin);
        mMainChartView.invalidate();
    }

    /**
     * 设置副图y轴数据范围
     *
     * @param yMax
     * @param yMin
     */
    public void setSubYRange(float yMax, float yMin) {
        mSubChartView.setYMax(yMax);
        mSubChartView.setYMin(yMin);
        mSubChartView.invalidate();
    }

    /**
     * 设置快照效果
     *
     * @param snaphoot
     */
    public void setSnapshoot(boolean snaphoot) {
        // When enabling, setSnapshot(true) is called only on a chart not already in snapshot mode.
        // Disabling always resets both charts.
        if (snaphoot) {
            if (!mMainChartView.isSnapshot()) {
                mMainChartView.setSnapshot(true);
            }
            if (!mSubChartView.isSnapshot()) {
                mSubChartView.setSnapshot(true);
            }
        } else {
            mMainChartView.setSnapshot(false);
            mSubChartView.setSnapshot(false);
        }
    }

    /**
     * 设置图表类型
     *
     * @param chartType
     */
    public void setChartViewType(StockAnalysisChartType chartType) {
        // The type is stored before setChartView, because the mode methods read
        // mChartType.getPointNum().
        this.mChartType = chartType;
        setChartView(mChartType);
    }

    /**
     * 设置坐标线颜色
     *
     * @param color
     */
    public void setCoordinateLineColor(int color) {
        mMainChartView.setCoordinateLineColor(color);
        mSubChartView.setCoordinateLineColor(color);
    }

    /**
     * 设置十字光标是否显示; isFirst 时主图十字光标按最后一次触摸位置定位
     *
     * @param visible
     * @param isFirst
     */
    public void setCrossLineVisible(boolean visible, boolean isFirst) {
        // Only the main cursor is moved to the last touch position; the sub cursor just changes
        // visibility.
        mMainChartView.getCrossLine().setShowing(visible);
        if (isFirst && mLastTouchEvent != null) {
            mMainChartView.getCrossLine().handleTouch(mLastTouchEvent);
        }
        mSubChartView.getCrossLine().setShowing(visible);
    }

    /**
     * 设置手势触摸效果有效, 长按后显示十字线
     *
     * @param able
     */
    public void setToucheAble(boolean able) {
        // Both charts share one listener, so a touch on either chart drives the cursors and the
        // pan/zoom of both.
        mTouchAble = able;
        if (mTouchAble) {
            mMainChartView.setOnTouchListener(mTouchListener);
            mSubChartView.setOnTouchListener(mTouchListener);
        } else {
            mMainChartView.setOnTouchListener(null);
            mSubChartView.setOnTouchListener(null);
        }
    }

    /** 平移缩放功能, 必须要 ToucheAble 生效才有作用 */
    public void setMoveZoomAble(boolean able) {
        mMoveZoomAble = able;
    }

    /** 设置十字线移动监听 */
    public void setOnCrossLineMoveListener(CrossLine.OnCrossLineMoveListener listener) {
        // Registered on the main cursor only; the sub cursor gets no listener.
        mMainChartView.getCrossLine().setOnCrossLineMoveListener(listener);
    }

    /** 设置主图背景色 */
    public void setMainViewBg(int color) {
        mMainChartView.setBgColor(color);
    }

    /** 设置副图背景色 */
    public void setSubViewBg(int color) {
        mSubChartView.setBgColor(color);
    }

    /** 设置主图下方的文本 */
    public void setText1(String text) {
        // mTopText and mBottomText are created in initViews by every constructor, so these null
        // checks only matter during construction.
        if (mTopText != null) {
            mTopText.setText(text);
        }
    }

    public void setText2(String text) {
        if (mBottomText != null) {
            mBottomText.setText(text);
        }
    }

    /**
     * Position of the most recent ACTION_DOWN, used as the origin for the 5 px movement threshold
     * below.
     */
    private float downX = 0;
    private float downY = 0;

    private View.OnTouchListener mTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While no setter has filled the main cursor data, the event is not consumed. Nothing
            // is copied, and the parent view receives the touch.
            List<String> mTime = mMainChartView.getCrossLine().getDataList();
            if (mTime == null || mTime.size() < 1) {
                return false;
            }
            // Recycling before obtain keeps only one copied event alive.
            if (mLastTouchEvent != null) {
                mLastTouchEvent.recycle();
            }
            mLastTouchEvent = MotionEvent.obtain(event);
            // 设置十字线item个数，Y值范围，x值范围
            if (mChartType == StockAnalysisChartType.SHORT_STOCK) {
                mMainChartView.getCrossLine().setVisibleCount(mShortRatioLine.getVisibleCount()); // 设置十字架的item个数
                mMainChartView.getCrossLine().setStartIndex(mShortRatioLine.getStartIndex());
                mMainChartView.getCrossLine().setHalfItemWidth(mShortRatioLine.getColumnWidth() / 2f);
                mSubChartView.getCrossLine().setVisibleCount(mShortHistogram.getDrawCount()); // 设置十字架的item个数
                mSubChartView.getCrossLine().setHalfItemWidth(mShortHistogram.getBarWidth() / 2f);
                mSubChartView.getCrossLine().setStartIndex(mShortRatioLine.getStartIndex());
            } else if (mChartType == StockAnalysisChartType.HKGT_HOLD) {
                mMainChartView.getCrossLine().setVisibleCount(mHkgtRatioLine.getVisibleCount()); // 设置十字架的item个数
                mMainChartView.getCrossLine().setStartIndex(mHkgtRatioLine.getStartIndex());
                mMainChartView.getCrossLine().setHalfItemWidth(mHkgtRatioLine.getColumnWidth() / 2f);
                mSubChartView.getCrossLine().setVisibleCount(mHkgtHistogram.getVisibleCount()); // 设置十字架的item个数
                mSubChartView.getCrossLine().setHalfItemWidth(mHkgtHistogram.getItemWidth() / 2f);
                mSubChartView.getCrossLine().setStartIndex(mHkgtRatioLine.getStartIndex());
                mSubChartView.getCrossLine().setYMax(mHkgtHistogram.getYMax());
                mSubChartView.getCrossLine().setYMin(mHkgtHistogram.getYMin());
            } else if (mChartType == StockAnalysisChartType.BROKER_HOLD && mBrokerHoldLine != null) {
                mMainChartView.getCrossLine().setVisibleCount(mBrokerHoldLine.getVisibleCount()); // 设置十字架的item个数
                mMainChartView.getCrossLine().setStartIndex(mBrokerHoldLine.getStartIndex());
                mMainChartView.getCrossLine().setHalfItemWidth(mBrokerHoldLine.getColumnWidth() / 2f);
            }

            // Starts the 500 ms long-press timer and records where the finger went down.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mHandler.postDelayed(mLongPressRunnable, 500);
                downX = event.getX();
                downY = event.getY();
            }
            // Lifting the finger cancels any pending long press and lets both cursors handle the
            // release.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mHandler.removeCallbacks(mLongPressRunnable);
                mMainChartView.getCrossLine().handleTouch(event);
                mSubChartView.getCrossLine().handleTouch(event);
            }

            // 多点触摸时，直接干掉长点击
            if (event.getPointerCount() >= 2) {
                // A synthetic ACTION_UP at (0, 0) is sent to both cursors, so they treat the
                // gesture as ended once a second finger lands.
                MotionEvent eventUp = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f,
                        0f, 0);
                mHandler.removeCallbacks(mLongPressRunnable);
                mMainChartView.getCrossLine().handleTouch(eventUp);
                mSubChartView.getCrossLine().handleTouch(eventUp);
            }

            // 普通点击移动, 仅在十字光标未显示时处理
            if (!isCrossLineActive()) {
                //如果超出一定范围，手动去掉长按，容易误点
                if (Math.abs(event.getX() - downX) > 5 || Math.abs(event.getY() - downY) > 5) {
                    // For example, with a down at (100, 40), a move to (104, 46) has dy 6 > 5, so
                    // the long press is cancelled and both cursors hide. A move to (103, 44) keeps
                    // it pending.
                    mHandler.removeCallbacks(mLongPressRunnable);
                    mMainChartView.getCrossLine().setShowing(false);
                    mSubChartView.getCrossLine().setShowing(false);
                }
            }
            // 平移缩放效果, 十字光标显示时交给十字线处理
            if (!isCrossLineActive() && mMoveZoomAble) {
                for (ViewContainer viewInfo : mMainChartView.getChildren()) {
                    viewInfo.handleZoom(event);
                    viewInfo.handleMove(event);
                }
                for (ViewContainer viewInfo : mSubChartView.getChildren()) {
                    viewInfo.handleZoom(event);
                    viewInfo.handleMove(event);
                }
            } else {
                mMainChartView.getCrossLine().handleTouch(event);
                mSubChartView.getCrossLine().handleTouch(event);
            }
            // Both charts are redrawn, and the event is consumed whichever branch ran.
            mMainChartView.invalidate();
            mSubChartView.invalidate();
            return true;
        }
    };

    /**
     * Only delegates to LinearLayout. It is reached because initViews calls setWillNotDraw(false).
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    private void initViews(Context context) {
        mContext = context;
        // Children are added in the order main chart, top text, sub chart, bottom text, which is
        // their order on screen from top to bottom.
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        initMainChart(context);
        initTopText(context);
        initSubChart(context);
        initBottomText(context);
        // The default cross lines are replaced here, so cursor settings must be applied after this
        // point. That is why setShowCrossText is repeated on the new main cursor. Only the main
        // cursor gets the textAscent offset.
        mMainChartView.setCrossLine(new StockAnalysisCrossLine(textAscent));
        mMainChartView.getCrossLine().setShowCrossText(true);
        mMainChartView.setCoordinates(new StockAnalysisCoordinates(mContext));
        mSubChartView.setCrossLine(new StockAnalysisCrossLine());
        // The short and holding series are built once and reused. Each mode switch only detaches
        // and reattaches them.
        initShortStockLines();
        initHkgtHoldLines();
        // 控件内默认背景画内部坐标虚线
        mMainChartView.setCoordinateLineEffect(new DashPathEffect(new float[]{5f, 5f, 5f, 5f}, 1f));
        setCoordinateLineColor(ThemeManager.getInstance().getThemeColor(getContext(), ThemeItems.COMMON_LINE_COLOR2));
        mSubChartView.getCrossLine().setShowYScale(false); // 不显示y轴上的刻度
        mSubChartView.getCrossLine().setShowXScale(false); // 不显示x轴上的刻度
        mSubChartView.setCoordinateLineEffect(new DashPathEffect(new float[]{5f, 5f, 5f, 5f}, 1f));

        // The main cursor uses the same colour for its text and its text background.
        int crossLineColor = ContextCompat.getColor(context, R.color.main_gray_color2);
        mMainChartView.getCrossLine().setTextColor(crossLineColor); // 设置十字架文本的颜色
        mSubChartView.getCrossLine().setTextColor(crossLineColor); // 设置十字架文本的颜色
        mMainChartView.getCrossLine().setTextBgColor(crossLineColor); // 设置十字架文本的背景色

        // Grid defaults: main 4 by 6, sub 3 by 3. The setMain/Sub LongitudeNum and LatitudeNum
        // setters override them.
        mMainChartView.setCoordinateLongitudeNum(4); // 竖直刻度线数量
        mMainChartView.setCoordinateLatitudeNum(6); // 水平刻度线数量
        mSubChartView.setCoordinateLongitudeNum(3);
        mSubChartView.setCoordinateLatitudeNum(3);

        // 设置刻度文本的颜色和字体
        int textColor = ContextCompat.getColor(mContext, R.color.main_gray_color);
        float textSize = UIUtils.toTextSize(context, 8);
        mMainChartView.setBottomTextColor(textColor); // 下刻度文本颜色
        mMainChartView.setBottomTextSize(textSize); // 下刻度文本大小
        mMainChartView.setRightTextColor(textColor); // 右刻度文本颜色
        mMainChartView.setRightTextSize(textSize); // 右刻度文本大小
        mMainChartView.setLeftTextColor(textColor); // 左刻度文本颜色
        mMainChartView.setLeftTextSize(textSize); // 左刻度文本大小

        // Both charts share one theme background; setMainViewBg and setSubViewBg can change them
        // separately.
        int bgColor = ThemeManager.getInstance().getThemeColor(mContext, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        mMainChartView.setBgColor(bgColor);
        mSubChartView.setBgColor(bgColor);
    }

    private void initMainChart(Context context) {
        mMainChartView = new ChartViewImp(context);
        mMainChartView.getCrossLine().setShowCrossText(true);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        Paint paint = new Paint();
        paint.setTextSize(DisplayUtils.spToPx(context, 8));
        paint.getFontMetrics(fontMetrics);
        // FontMetrics.ascent is negative (measured upward from the baseline), so abs gives the
        // label height in pixels, truncated to int. The main chart is 155 dp plus that height.
        textAscent = (int) Math.abs(fontMetrics.ascent);
        params.height = UIUtils.dpToPx(155f) + textAscent;
        mMainChartView.setLayoutParams(params);
        addView(mMainChartView);
    }

    private void initTopText(Context context) {
        mTopText = new TextView(context);
        mTopText.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
        // TextView.setTextSize(float) uses sp, so the labels are 7 sp.
        mTopText.setTextSize(7);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.topMargin = UIUtils.dpToPx(25f);
        params.bottomMargin = UIUtils.dpToPx(10f);
        mTopText.setLayoutParams(params);
        addView(mTopText);
    }

    private void initBottomText(Context context) {
        mBottomText = new TextView(context);
        mBottomText.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
        mBottomText.setTextSize(7);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.topMargin = UIUtils.dpToPx(10f);
        params.bottomMargin = UIUtils.dpToPx(10f);
        mBottomText.setLayoutParams(params);
        addView(mBottomText);
    }

    private void initSubChart(Context context) {
        mSubChartView = new ChartViewImp(context);
        mSubChartView.setHasBottomScaleBlack(false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Starts at 50 dp. showHkgtHold raises it to 101 dp and showShortStock restores 50 dp.
        params.height = UIUtils.dpToPx(50f);
        mSubChartView.setLayoutParams(params);
        addView(mSubChartView);
    }

    /** 初始化沽空比的线和图 */
    private void initShortStockLines() {
        mShortClosePriceLine = new BrokenLine();
        mShortClosePriceLine.setFill(false);
        int closePriceColor = ContextCompat.getColor(mContext, R.color.stock_analysis_close_price_color);
        mShortClosePriceLine.setLineColor(closePriceColor);
        mShortClosePriceLine.setDashed(true);
        mShortClosePriceLine.setBottomOffset(textAscent);

        // Marked primary and used by the touch listener for the main cursor's count, start index
        // and half column width.
        mShortRatioLine = new BrokenLine();
        mShortRatioLine.setPrimary(true);
        mShortRatioLine.setFill(false);
        int lineColor = ContextCompat.getColor(mContext, R.color.stock_analysis_ratio_color);
        mShortRatioLine.setLineColor(lineColor);
        mShortRatioLine.setDashed(false);
        mShortRatioLine.setBottomOffset(textAscent);

        // The short mode limits this bar series with setTotalCount, while the holding mode's bars
        // use setMaxVisibleCount.
        mShortHistogram = new Histogram();
        mShortHistogram.setFill(true);
        int histogramRede = Color.parseColor("#fc4638");
        mShortHistogram.setColors(histogramRede, histogramRede, Color.parseColor("#38a647"));
    }

    /** 初始化陆股通持有线和图 */
    private void initHkgtHoldLines() {
        mHkgtClosePriceLine = new BrokenLine();
        mHkgtClosePriceLine.setBottomOffset(textAscent);
        mHkgtClosePriceLine.setFill(false);
        int closePriceColor = ContextCompat.getColor(mContext, R.color.stock_analysis_close_price_color);
        mHkgtClosePriceLine.setLineColor(closePriceColor);
        mHkgtClosePriceLine.setDashed(false);

        mHkgtRatioLine = new BrokenLine();
        mHkgtRatioLine.setPrimary(true);
        mHkgtRatioLine.setBottomOffset(textAscent);
        mHkgtRatioLine.setFill(false);
        int lineColor = ContextCompat.getColor(mContext, R.color.stock_analysis_ratio_color);
        mHkgtRatioLine.setLineColor(lineColor);
        mHkgtRatioLine.setDashed(false);

        // A StockAnalysisHistogram rather than a Histogram. Its visible count, item width and y
        // range feed the sub cursor in holding mode.
        mHkgtHistogram = new StockAnalysisHistogram();
        mHkgtHistogram.setFill(true);
        int histogramRede = Color.parseColor("#fc4638");
        mHkgtHistogram.setColors(histogramRede, histogramRede, Color.parseColor("#38a647"));
    }

    /**
     * True when either cursor is showing; this switches the touch listener from pan/zoom to cursor
     * dragging.
     */
    private boolean isCrossLineActive() {
        return mMainChartView.getCrossLine().isShowing() || mSubChartView.getCrossLine().isShowing();
    }

    private void setChartView(StockAnalysisChartType chartType) {
        // There is no default branch, so a type without a case leaves the current layout and
        // children unchanged.
        switch (chartType) {
            case SHORT_STOCK:
                showShortStock();
                break;
            case HKGT_HOLD:
                showHkgtHold();
                break;
            case BROKER_HOLD:
                showBrokerHold();
                break;
        }
    }

    // 显示沽空比布局
    private void showShortStock() {
        // Both charts are cleared first, so series from a previous mode never remain attached.
        mMainChartView.clearChildren();
        mSubChartView.clearChildren();
        mShortRatioLine.setMaxCount(mChartType.getPointNum());
        mShortClosePriceLine.setMaxCount(mChartType.getPointNum());
        mShortHistogram.setTotalCount(mChartType.getPointNum());
        mMainChartView.addChild(mShortRatioLine);
        mMainChartView.addChild(mShortClosePriceLine);
        mSubChartView.addChild(mShortHistogram);
        LayoutParams params = (LayoutParams) mSubChartView.getLayoutParams();
        params.height = UIUtils.dpToPx(50f);
        mSubChartView.setLayoutParams(params);
        mSubChartView.setVisibility(VISIBLE);
        mTopText.setVisibility(VISIBLE);
        // The bottom text is hidden in this mode; the holding mode shows it.
        mBottomText.setVisibility(GONE);
    }

    // 显示陆股通持有布局
    private void showHkgtHold() {
        mMainChartView.clearChildren();
        mSubChartView.clearChildren();
        mHkgtRatioLine.setMaxCount(mChartType.getPointNum());
        mHkgtClosePriceLine.setMaxCount(mChartType.getPointNum());
        mHkgtHistogram.setMaxVisibleCount(mChartType.getPointNum());
        mMainChartView.addChild(mHkgtRatioLine);
        mMainChartView.addChild(mHkgtClosePriceLine);
        mSubChartView.addChild(mHkgtHistogram);
        LayoutParams params = (LayoutParams) mSubChartView.getLayoutParams();
        // Raises the sub chart from 50 dp to 101 dp. showShortStock sets the height back.
        params.height = UIUtils.dpToPx(101f);
        mSubChartView.setLayoutParams(params);
        mSubChartView.setVisibility(VISIBLE);
        mTopText.setVisibility(VISIBLE);
        mBottomText.setVisibility(VISIBLE);
    }

    // 显示券商持有布局
    private void showBrokerHold() {
        // Only the main chart is cleared. The sub chart keeps its old children but is hidden, and
        // setBrokerHoldData adds the main-chart lines later.
        mMainChartView.clearChildren();
        mSubChartView.setVisibility(GONE);
        mTopText.setVisibility(GONE);
        mBottomText.setVisibility(GONE);
    }

}
