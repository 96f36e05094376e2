/*
 * Builds a two-pane stock chart: a price pane on top and an indicator pane below, switching
 * between intraday time-share lines and candlestick (K-line) views with volume, KDJ, RSI, MACD or
 * BOLL underneath. setGlobalChartType clears both ChartViewImp panes and re-adds the drawable
 * containers for that type. The caller then feeds data through setTimeShareData or setKData,
 * followed by the per-indicator setters, which align their start index with kCandle and therefore
 * need setKData to have run. setSubChartType only flips show flags on containers already added.
 * One touch listener serves both panes: a 200 ms hold shows the cross lines, a small tap reports a
 * click, and other drags pan and zoom every container. Cross-line movement on the lower pane
 * rewrites an overlay text with the indicator values at that index.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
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

import com.valbetor.android.valbetor.R;
import com.valbetor.quolib.utils.ChartType;
import com.valbetor.android.valbetor.main.market.quotation.root.common.SubChartType;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.BrokenLine;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.CandleLine;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Coordinates;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.CrossLine;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Histogram;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.MacdHistogram;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.ViewContainer;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时和K线图表，由主图和副图组成
 */
public class SimpleQuotationChartView extends LinearLayout {
  /**
   * Context passed to the constructor; the line initializers read theme colors through it, so
   * initView stores it before building them.
   */
  private Context context;

  /**
   * Last type passed to setGlobalChartType. The touch listener compares against it to decide which
   * containers supply the cross-line window. It stays null until that setter runs, and then no
   * window values are copied.
   */
  private ChartType globalChartType = null;
  /**
   * Selected sub chart. updateInfoText uses it to pick which indicator lists to print, and a null
   * value leaves the overlay empty.
   */
  private SubChartType subChartType = null;

  /**
   * Upper pane holding the price containers; it is added to this layout before the sub container,
   * so it sits above it.
   */
  private ChartViewImp mainChartView = null;   // 主图
  private ChartViewImp subChartView = null;   // 副图
  /**
   * Frame that stacks the lower pane, the overlay info text and the loading text in that order, so
   * the loading text draws on top of both.
   */
  private FrameLayout subContainer = null;

  // 主图分时线
  private BrokenLine timeShareLine = null;
  // 均价线
  private BrokenLine timeAvgLine = null;
  // 分时交易量
  private Histogram timeVolumeHistogram = null;

  // K线交易量
  private Histogram kVolumeHistogram = null;

  // MACD 和 RSI 指标
  private MacdHistogram macdHistogram = null;
  private BrokenLine macdDiffLine = null;
  private BrokenLine macdDeaLine = null;
  private BrokenLine rsi6Line = null;
  private BrokenLine rsi12Line = null;
  private BrokenLine rsi24Line = null;

  // BOLL指标
  private BrokenLine bollUpperLine = null; // 上轨
  private BrokenLine bollMidLine = null;   // 中轨
  private BrokenLine bollLowerLine = null; // 下轨
  private CandleLine bollCandle = null;   // BOLL指标下的K线
  
  // 主图K线
  private CandleLine kCandle = null;

  // 主图MA线均线
  private BrokenLine ma5Line = null;
  private BrokenLine ma10Line = null;
  private BrokenLine ma20Line = null;

  // KDJ指标线
  private BrokenLine kdjKLine = null;
  private BrokenLine kdjDLine = null;
  private BrokenLine kdjJLine = null;


  /**
   * Exclusive end index of the candles in view, written by kCandle's calculateMax each time its
   * upper bound is computed; a start of 60 with 40 visible bars stores 100. It is 0 until the
   * first calculation and is read back through getLastShowCandle.
   */
  private int lastShowIndex;

  // 展示当前交易量,指标值
  private TextView infoText;

  // 是否支持触摸
  private boolean touchEnabled = false;

  // 是否支持移动缩放
  private boolean moveZoomEnabled = false;

  // 加载中/暂无数据提示
  private TextView loadingText = null;

  /**
   * Created with the looper of the thread that constructs the view; used only to delay and cancel
   * longPressRunnable.
   */
  private Handler handler = new Handler();

  private ChartViewActionListener chartViewActionListener;

  /**
   * Runs 200 ms after ACTION_DOWN unless an up event, a second finger or a move of more than 5 px
   * removes it first. Showing the cross lines here is what later routes touch events to the cross
   * lines instead of to pan and zoom.
   */
  private Runnable longPressRunnable = new Runnable() {
    @Override
    public void run() {
      mainChartView.getCrossLine().setShow(true);
      subChartView.getCrossLine().setShow(true);
      if (chartViewActionListener != null) {
        chartViewActionListener.onLongPress();
      }
    }
  };

  /**
   * Position of the last ACTION_DOWN. Tap detection, long-press cancelling and the intercept
   * decision in dispatchTouchEvent all measure against it.
   */
  private float downX = 0;
  private float downY = 0;

  /**
   * Volume bars printed by updateInfoText in VOL mode. It starts as an empty list, so lookups
   * before setKTurnoverData find nothing instead of failing.
   */
  private List<Histogram.HistogramBean> turnoverList = new ArrayList<>();
  /**
   * Indicator values kept alongside the lower-pane lines so updateInfoText can print the values at
   * any index. They stay null until the matching setter runs, and the overlay stays empty while
   * any list of a group is null or too short.
   */
  private List<String> kdjKList = null;
  private List<String> kdjDList = null;
  private List<String> kdjJList = null;

  private List<String> rsi6List = null;
  private List<String> rsi12List = null;
  private List<String> rsi24List = null;

  private List<String> macdDiffList = null;
  private List<String> macdDeaList = null;
  private List<MacdHistogram.MacdBean> macdList = null;
  
  // BOLL指标数据
  private List<String> bollUpperList = null;
  private List<String> bollMidList = null;
  private List<String> bollLowerList = null;
  
  // 是否从详情页面进入
  private boolean fromDetail = false;

  /**
   * Enables the ancestor-intercept handling in dispatchTouchEvent, which then needs the view to
   * sit at least seven parents deep.
   */
  public void setFromDetail(boolean fromDetail) {
    this.fromDetail = fromDetail;
  }

  public void setChartViewClickListener(ChartViewActionListener chartViewActionListener) {
    this.chartViewActionListener = chartViewActionListener;
  }

  /**
   * Both background setters pass the value straight to the pane. They rely on initView having
   * created the panes, which every constructor does.
   */
  public void setMainViewBg(int res) {
    mainChartView.setBgColor(res);
  }

  public void setSubViewBg(int res) {
    subChartView.setBgColor(res);
  }

  /**
   * Registered only on the lower pane's cross line, so the overlay text follows that cross line.
   * The upper pane's listener is set separately through setOnCrossLineMoveListener.
   */
  private CrossLine.OnCrossLineMoveListener crossLineMoveListener
          = new CrossLine.OnCrossLineMoveListener() {
    @Override
    public void onCrossLineMove(int over, int index, float x, float y) {
    }

    @Override
    public void onCrossLineSelect(int low, int index, float x, float y) {
      // The cross line reports a window start and an offset inside it, so the data index is their
      // sum: low 60 and index 5 show entry 65. Negative sums are clamped to 0.
      int position = low + index;
      if (position < 0) {
        position = 0;
      }
      updateInfoText(subChartType, position);
    }

    @Override
    public void onCrossLineHide() {
      // When the cross line hides, the overlay falls back to the last bar in view; a start of 60
      // with 60 visible bars gives index 119.
      updateInfoText(subChartType, kCandle.getStartIndex() + kCandle.getVisibleCount() - 1);
    }
  };

  /**
   * All three constructors end in initView, so both panes and every drawable container exist
   * before any public setter can be called.
   */
  public SimpleQuotationChartView(Context context) {
    super(context);
    initView(context);
  }


  public SimpleQuotationChartView(Context context, AttributeSet attrs) {
    super(context,attrs);
    initView(context);
  }

  public SimpleQuotationChartView(Context context,AttributeSet attrs,int defStyleAttr){
    super(context,attrs,defStyleAttr);
    initView(context);
  }

  /**
   * 根据主图和副图的成员变量初始化视图和视图容器
   *
   * @param context
   */
  private void initView(Context context) {
    // Set first because initTimeShareLines, initKLines and initIndicatorLines read theme colors
    // through this field.
    this.context = context;
    setOrientation(VERTICAL);
    // LinearLayout skips onDraw by default; clearing this flag lets onDraw run for this layout.
    setWillNotDraw(false);
    // The main pane is added before the sub container, which fixes their top-to-bottom order. Both
    // panes must exist before the styling calls below touch them.
    createMainChartView(context);
    createSubChartView(context);
    initTimeShareLines();
    initKLines();
    initIndicatorLines();

    // Grid lines use dashes of 5 followed by gaps of 5, with a phase of 1; the lower pane gets the
    // same effect further down.
    mainChartView.setCoordinateLineEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
    setCoordinateLineColor(ThemeManager.getInstance().getThemeColor(context,
            ThemeItems.COMMON_LINE_COLOR));

    // The lower pane's cross line draws only its vertical part and no value label, so only the
    // upper pane shows a horizontal line and a reading.
    subChartView.getCrossLine().setShowHorizontalLine(false);
    subChartView.getCrossLine().setShowLabel(false);
    subChartView.setCoordinateLineEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
    // 设置十字叉线颜色
    int crossColor = context.getResources().getColor(R.color.common_gray99_color);
    mainChartView.getCrossLine().setLineColor(crossColor);
    subChartView.getCrossLine().setLineColor(crossColor);
    mainChartView.getCrossLine().setTextColor(crossColor);
  }

  /**
   * These getters return whatever the containers hold, or null only when the container field is
   * null. No code in this class sets these fields back to null after initView.
   */
  public List<CandleLine.CandleLineBean> getKList() {
    return kCandle == null ? null : kCandle.getBeans();
  }

  public List<Histogram.HistogramBean> getVolumeList() {
    return kVolumeHistogram == null ? null : kVolumeHistogram.getBeans();
  }

  public List<String> getMa5List() {
    return ma5Line == null ? null : ma5Line.getValues();
  }

  public List<String> getMa10List() {
    return ma10Line == null ? null : ma10Line.getValues();
  }
  public List<String> getMa20List() {
    return ma20Line == null ? null : ma20Line.getValues();
  }
  /**
   * Full width, sharing the height with the sub container through layout weights 1 and 3.
   */
  private void createMainChartView(Context context) {
    mainChartView = new ChartViewImp(context);
    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    layoutParams.weight = 1;
    mainChartView.setLayoutParams(layoutParams);
    addView(mainChartView);
  }


  private void createSubChartView(Context context) {
    subChartView = new ChartViewImp(context);

    // 创建容器,并且把subChartView添加到容器中
    subContainer = new FrameLayout(context);

    // 加载中/暂无数据提示
    loadingText = new TextView(context);
    loadingText.setTextSize(14);
    loadingText.setTextColor(getResources().getColor(R.color.title_gray));
    // The loading text fills the frame, so its centered gravity puts the message in the middle of
    // the lower pane.
    FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    FrameLayout.LayoutParams subLayoutParams =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    LayoutParams contaierParam =
            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    subChartView.setLayoutParams(subLayoutParams);
    subChartView.setHasBottomScaleBlack(false);

    contaierParam.weight = 3;
    subContainer.setLayoutParams(contaierParam);
    subContainer.addView(subChartView);


    // Added with default frame params after the lower pane, so it overlays the pane's top-left
    // corner at 9 sp.
    infoText = new TextView(context);
    infoText.setTextSize(9);
    infoText.setText("");
    subContainer.addView(infoText);

    // Hidden until showLoading or showNoData. It is added last, so it draws above the lower pane
    // and the info text.
    loadingText.setVisibility(GONE);
    loadingText.setLayoutParams(loadingParams);
    loadingText.setGravity(Gravity.CENTER);
    subContainer.addView(loadingText);

    // 添加子容器
    addView(subContainer);

    // Hooks the overlay updater onto the lower pane's cross line.
    subChartView.getCrossLine().setOnCrossLineMoveListener(crossLineMoveListener);
  }

  /**
   * Writes the overlay with the value or values at one data index for the current sub chart type.
   * Each branch checks that every list of its group exists and is longer than position, and
   * otherwise clears the text. Cross-line events call it, and each indicator setter calls it with
   * the last visible index.
   */
  private void updateInfoText(SubChartType subChartType, int position) {
    // 当k线的数据源小于可视区域时,手势移动会导致越界
    if (kCandle.getBeans().size() < kCandle.getVisibleCount() && position > kCandle.getBeans().size()) {
      // With 40 beans starting at index 0, an index of 50 is pulled back to 39, the last bar that
      // exists.
      position = kCandle.getStartIndex() + kCandle.getBeans().size() - 1;
    }
    // A negative index clears the overlay.
    if (position < 0) {
      infoText.setText("");
    } else {
      if (subChartType == SubChartType.VOL) {
        if (turnoverList != null && turnoverList.size() > position) {
          infoText.setTextColor(getResources().getColor(R.color.tiny_gray));
          // Volume is formatted by JFDataManager.formatVolume, with a leading space as padding.
          infoText.setText(" "+JFDataManager.formatVolume(turnoverList.get(position).getValue()));
        } else {
          infoText.setText("");
        }

      } else if (subChartType == SubChartType.KDJ) {
        if (kdjKList != null && kdjDList != null && kdjJList != null && kdjKList.size() > position
                && kdjDList.size() > position
                && kdjJList.size() > position) {
          // Each label gets its own color span. With s = " K:12.3" (7 characters) and s2 = "
          // D:8.1" (8 characters), the spans cover [0,7), [7,15) and [15,end). The three colors
          // match kdjKLine, kdjDLine and kdjJLine.
          String s = " K:" + kdjKList.get(position);
          String s2 = "   D:" + kdjDList.get(position);
          String s3 = "   J:" + kdjJList.get(position);
          SpannableString span = new SpannableString(
                  s + s2 + s3);
          ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
          ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#ff5a00"));
          ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#9029fc"));

          span.setSpan(span1, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          span.setSpan(span2, s.length(), s.length() + s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          span.setSpan(span3, s.length() + s2.length(), s.length() + s2.length() + s3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          infoText.setText(span);
        } else {
          infoText.setText("");
        }
      } else if (subChartType == SubChartType.RSI) {
        if (rsi6List != null && rsi12List != null && rsi24List != null && rsi6List.size() > position && rsi12List
                .size() > position
                && rsi24List.size() > position) {
          // Empty RSI values are printed as "--". The KDJ, MACD and BOLL branches print their
          // strings as given.
          String s = " RSI6:" + (TextUtils.isEmpty(rsi6List.get(position)) ? "--" : rsi6List.get(position));
          String s2 = "   RSI12:" + (TextUtils.isEmpty(rsi12List.get(position)) ? "--" : rsi12List.get(position));
          String s3 = "   RSI24:" + (TextUtils.isEmpty(rsi24List.get(position)) ? "--" : rsi24List.get(position));
          SpannableString span = new SpannableString(
                  s + s2 + s3);
          ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
          ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#ff5a00"));
          ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#9029fc"));

          span.setSpan(span1, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          span.setSpan(span2, s.length(), s.length() + s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          span.setSpan(span3, s.length() + s2.length(), s.length() + s2.length() + s3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          infoText.setText(span);
        } else {
          infoText.setText("");
        }
      } else if (subChartType == SubChartType.MACD) {
        if (macdDiffList != null && macdDeaList != null && macdList != null && macdDiffList.size() > position && macdDeaList.size() > position
                && macdList.size() > position) {
          String s = " DIFF:" + macdDiffList.get(position);
          String s2 = "   DEA:" + macdDeaList.get(position);
          // The MACD value comes from the bar bean, not a string list. The DIFF and DEA spans use
          // the colors of macdDiffLine and macdDeaLine.
          String s3 = "   MACD:" + macdList.get(position).getValue();
          SpannableString span = new SpannableString(
                  s + s2 + s3);
          ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
          ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#9029fc"));
          ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#999999"));

          span.setSpan(span1, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          span.setSpan(span2, s.length(), s.length() + s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          span.setSpan(span3, s.length() + s2.length(), s.length() + s2.length() + s3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          infoText.setText(span);
        } else {
          infoText.setText("");
        }
      } else if (subChartType == SubChartType.BOLL) {
        if (bollUpperList != null && bollMidList != null && bollLowerList != null && bollUpperList.size() > position && bollMidList.size() > position
                && bollLowerList.size() > position) {
          // The label colors match bollUpperLine, bollMidLine and bollLowerLine, and the span
          // ranges are built the same way as in the KDJ branch.
          String s = " UPPER:" + bollUpperList.get(position);
          String s2 = "   MID:" + bollMidList.get(position);
          String s3 = "   LOWER:" + bollLowerList.get(position);
          SpannableString span = new SpannableString(
                  s + s2 + s3);
          ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
          ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#666666"));
          ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#9029fc"));

          span.setSpan(span1, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          span.setSpan(span2, s.length(), s.length() + s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          span.setSpan(span3, s.length() + s2.length(), s.length() + s2.length() + s3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          infoText.setText(span);
        }else {
          infoText.setText("");
        }
      } else {
        // Any other sub chart type, including null, leaves the overlay empty.
        infoText.setText("");
      }
    }
  }

  /**
   * 初始化分时线的创建工作
   */
  private void initTimeShareLines() {
    // The price line is filled and takes its line and fill colors from the theme. Both time-share
    // lines have autoRange turned off.
    timeShareLine = new BrokenLine();
    timeShareLine.setFilled(true);
    int themeLineColor = ThemeManager.getInstance().getThemeColor(context, ThemeItems.K_LINE_COLOR);
    int themeAreaColor = ThemeManager.getInstance().getThemeColor(context,
            ThemeItems.K_LINE_BOTTOM_COLOR);
    timeShareLine.setLineColor(themeLineColor);
    timeShareLine.setFillColors(themeLineColor, themeAreaColor, 30);
    timeShareLine.setAutoRange(false);

    timeAvgLine = new BrokenLine();
    timeAvgLine.setFilled(false);
    timeAvgLine.setLineColor(Color.parseColor("#d79e15"));
    timeAvgLine.setAutoRange(false);

    // Volume bars take three colors, in the same order that kVolumeHistogram and macdHistogram
    // use.
    timeVolumeHistogram = new Histogram();
    timeVolumeHistogram.setFilled(true);
    timeVolumeHistogram.setColors(Color.parseColor("#fc4638"), Color.parseColor("#fc4638"), Color.parseColor("#38a647"));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Only defers to LinearLayout; the panes draw their own content.
    super.onDraw(canvas);
  }

  /**
   * 初始化k线的内容 可以在此函数中绘制主图区或者副图区的各种图形对象
   */
  private void initKLines() {
    // Candles that close up and candles that close flat share one color, and down candles use
    // another. bollCandle and the volume bars reuse the same three colors.
    kCandle = new CandleLine();
    kCandle.setFilled(true);
    kCandle.setUpColor(Color.parseColor("#fc4638"));    // 阳
    kCandle.setFlatColor(Color.parseColor("#fc4638"));    // 平
    kCandle.setDownColor(Color.parseColor("#38a647"));   // 阴
    kCandle.setStartIndex(0);
    // Bounds for the upper pane come from the candles in the current window. calculateMax and
    // calculateMin each scan the same beans, store the raw high or low on kCandle, and return a
    // value rounded to the grid by QuotationUtils.
    kCandle.setCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
      @Override
      public float calculateMax(int startIndex, int visibleCount) {
        // 在这里K线的图可以得到当前的起始位置和可视化的个数

        // 记录此时图表显示最后的index
        lastShowIndex =startIndex + visibleCount;

        float dataZMax;
        // With no bean at startIndex, because the data is empty or the start is past its end, the
        // bound kCandle already holds is returned unchanged.
        if (kCandle.getBeans().size() > startIndex) {
          float dataMin = kCandle.getBeans().get(startIndex).getLow();
          float dataMax = kCandle.getBeans().get(startIndex).getHigh();

          // The loop stops at the window end or the data end, whichever comes first, so a window
          // wider than the data is read safely.
          for (int i = startIndex + 1; i < startIndex + visibleCount
                  && i < kCandle.getBeans().size(); i++) {
            CandleLine.CandleLineBean bean = kCandle.getBeans().get(i);
            // 过滤掉不大于0的数据
            if (bean.getLow() < dataMin && bean.getLow() > 0) {
              // For lows 10.0, 0 and 9.5 the minimum becomes 9.5, because the 0 fails the
              // greater-than-0 test. Only the first bean's low is taken without this test.
              dataMin = bean.getLow();
            }
            dataMax = dataMax > bean.getHigh() ? dataMax : bean.getHigh();
          }
          kCandle.setDataMax(dataMax);
          // The returned top is the grid value above dataMax for kCandle's row count, while the
          // raw maximum is kept through setDataMax.
          dataZMax = QuotationUtils.getUpperGridValue(dataMax, dataMin, kCandle.getCoordinates().getRowCount());
        } else {
          dataZMax = kCandle.getMaxValue();
        }
        return dataZMax;
      }

      @Override
      public float calculateMin(int startIndex, int visibleCount) {
        float dataZMin;
        // Repeats the scan from calculateMax because each bound is requested on its own call. It
        // stores the raw low with setDataMin and returns the grid value below it.
        if (kCandle.getBeans().size() > startIndex) {

          float dataMin = kCandle.getBeans().get(startIndex).getLow();
          float dataMax = kCandle.getBeans().get(startIndex).getHigh();

          for (int i = startIndex + 1; i < startIndex + visibleCount
                  && i < kCandle.getBeans().size(); i++) {
            CandleLine.CandleLineBean bean = kCandle.getBeans().get(i);
            // 过滤掉不大于0的数据
            if (bean.getLow() < dataMin && bean.getLow() > 0) {
              dataMin = bean.getLow();
            }
            dataMax = dataMax > bean.getHigh() ? dataMax : bean.getHigh();
          }
          kCandle.setDataMin(dataMin);
          dataZMin =
                  QuotationUtils.getLowerGridValue(dataMax, dataMin, kCandle.getCoordinates().getRowCount());
        } else {
          dataZMin = kCandle.getMinValue();
        }
        return dataZMin;
      }
    });
    ma5Line = new BrokenLine();
    ma5Line.setFilled(false);
    ma5Line.setLineColor(Color.parseColor("#999999"));
    ma5Line.setStartIndex(0);
    ma5Line.setAutoRange(true);
    // The MA lines reuse whatever bounds kCandle last stored, so they share the candles' vertical
    // scale and line up with them.
    ma5Line.setCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {

      // 均线跟随K线的边界值
      @Override
      public float calculateMax(int startIndex, int visibleCount) {
        return kCandle.getMaxValue();
      }

      @Override
      public float calculateMin(int startIndex, int visibleCount) {
        return kCandle.getMinValue();
      }
    });

    ma10Line = new BrokenLine();
    ma10Line.setFilled(false);
    ma10Line.setLineColor(Color.parseColor("#24a9fe"));
    ma10Line.setStartIndex(0);
    ma10Line.setAutoRange(true);
    ma10Line.setCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {

      @Override
      public float calculateMax(int startIndex, int visibleCount) {
        return kCandle.getMaxValue();
      }

      @Override
      public float calculateMin(int startIndex, int visibleCount) {
        return kCandle.getMinValue();
      }
    });

    ma20Line = new BrokenLine();
    ma20Line.setFilled(false);
    ma20Line.setLineColor(Color.parseColor("#d55afd"));
    ma20Line.setStartIndex(0);
    ma20Line.setAutoRange(true);
    ma20Line.setCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
      @Override
      public float calculateMax(int startIndex, int visibleCount) {
        return kCandle.getMaxValue();
      }

      @Override
      public float calculateMin(int startIndex, int visibleCount) {
        return kCandle.getMinValue();
      }
    });

    // Candlestick volume bars, kept apart from timeVolumeHistogram so each layout has its own
    // container.
    kVolumeHistogram = new Histogram();
    kVolumeHistogram.setFilled(true);
    kVolumeHistogram.setColors(Color.parseColor("#fc4638"), Color.parseColor("#fc4638"), Color.parseColor("#38a647"));

    // 设置最小显示个数
    kCandle.setMinVisibleCount(30);
    // The MA lines and volume bars get the same minimum of 30 as the candles, so all five
    // containers share one minimum count.
    ma5Line.setMinCount(30);
    ma10Line.setMinCount(30);
    ma20Line.setMinCount(30);
    kVolumeHistogram.setMinCount(30);

  }

  private void initIndicatorLines() {
    // The KDJ lines have autoRange off and no calculate interface, and they stay hidden until
    // showKdjSubChart.
    kdjKLine = new BrokenLine();
    kdjKLine.setFilled(false);
    kdjKLine.setLineColor(Color.parseColor("#24a9fe"));
    kdjKLine.setAutoRange(false);

    kdjDLine = new BrokenLine();
    kdjDLine.setFilled(false);
    kdjDLine.setLineColor(Color.parseColor("#ff5a00"));
    kdjDLine.setAutoRange(false);

    kdjJLine = new BrokenLine();
    kdjJLine.setFilled(false);
    kdjJLine.setLineColor(Color.parseColor("#9029fc"));
    kdjJLine.setAutoRange(false);

    // Their maximum count comes from SubChartType.KDJ. The setupK methods do not overwrite it,
    // unlike the MACD containers.
    kdjKLine.setMaxCount(SubChartType.KDJ.getPointNum());
    kdjDLine.setMaxCount(SubChartType.KDJ.getPointNum());
    kdjJLine.setMaxCount(SubChartType.KDJ.getPointNum());

    kdjKLine.setShow(false);
    kdjDLine.setShow(false);
    kdjJLine.setShow(false);

    kdjKLine.setMinCount(30);
    kdjDLine.setMinCount(30);
    kdjJLine.setMinCount(30);

    // MACD 指标各个属性的初始化
    macdHistogram = new MacdHistogram();
    macdHistogram.setFilled(true);
    macdHistogram.setColors(Color.parseColor("#fc4638"), Color.parseColor("#fc4638"), Color.parseColor("#38a647"));
    macdHistogram.setMinCount(30);

    // The bars take their bounds from macdDiffLine, which is assigned a few statements below. The
    // interface reads it only when called, after initIndicatorLines has finished.
    macdHistogram.setCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
      @Override
      public float calculateMax(int startIndex, int visibleCount) {
        return macdDiffLine.getMaxValue();
      }

      @Override
      public float calculateMin(int startIndex, int visibleCount) {
        return macdDiffLine.getMinValue();
      }
    });

    macdDiffLine = new BrokenLine();
    macdDiffLine.setFilled(false);
    macdDiffLine.setLineColor(Color.parseColor("#24a9fe"));
    // DIFF bounds are symmetric around zero. The largest absolute DIFF, DEA or MACD value in the
    // window, grid-rounded, becomes the top and its negative the bottom, so zero stays in the
    // middle of the pane.
    macdDiffLine.setCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
      @Override
      public float calculateMax(int startIndex, int visibleCount) {
        // 得到DIFF、DEA和MACD数据中绝对值最大的数据
        double maxAbsIndicator = calcMaxAbsIndicator(startIndex, visibleCount);
        return (float) maxAbsIndicator;
      }

      @Override
      public float calculateMin(int startIndex, int visibleCount) {
        double maxAbsIndicator = calcMaxAbsIndicator(startIndex, visibleCount);
        return (float) (-maxAbsIndicator);
      }
    });

    macdDeaLine = new BrokenLine();
    macdDeaLine.setFilled(false);
    macdDeaLine.setLineColor(Color.parseColor("#9029fc"));
    macdDeaLine.setCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
      @Override
      public float calculateMax(int startIndex, int visibleCount) {
        // dea 线使用diff线的最大最小值
        return macdDiffLine.getMaxValue();
      }

      @Override
      public float calculateMin(int startIndex, int visibleCount) {
        return macdDiffLine.getMinValue();
      }
    });

    macdDiffLine.setMinCount(30);
    macdDeaLine.setMinCount(30);

    // The RSI lines, like the KDJ lines, have autoRange off, no calculate interface and a hidden
    // start.
    rsi6Line = new BrokenLine();
    rsi6Line.setFilled(false);
    rsi6Line.setLineColor(Color.parseColor("#24a9fe"));
    rsi6Line.setAutoRange(false);

    rsi12Line = new BrokenLine();
    rsi12Line.setFilled(false);
    rsi12Line.setLineColor(Color.parseColor("#ff5a00"));
    rsi12Line.setAutoRange(false);

    rsi24Line = new BrokenLine();
    rsi24Line.setFilled(false);
    rsi24Line.setLineColor(Color.parseColor("#9029fc"));
    rsi24Line.setAutoRange(false);

    // Maximum count comes from SubChartType.RSI and is not changed by the setupK methods.
    rsi6Line.setMaxCount(SubChartType.RSI.getPointNum());
    rsi12Line.setMaxCount(SubChartType.RSI.getPointNum());
    rsi24Line.setMaxCount(SubChartType.RSI.getPointNum());

    rsi6Line.setShow(false);
    rsi12Line.setShow(false);
    rsi24Line.setShow(false);

    rsi6Line.setMinCount(30);
    rsi12Line.setMinCount(30);
    rsi24Line.setMinCount(30);
    
    // 初始化BOLL指标下的K线
    bollCandle = new CandleLine();
    bollCandle.setUpColor(Color.parseColor("#fc4638"));
    bollCandle.setFlatColor(Color.parseColor("#fc4638"));
    bollCandle.setDownColor(Color.parseColor("#38a647"));
    bollCandle.setFilled(true);
    bollCandle.setStartIndex(0);
    bollCandle.setShow(false); // 默认不显示
    // bollCandle's maximum count comes from SubChartType.BOLL and is set only here; the setupK
    // methods leave it alone.
    bollCandle.setMaxVisibleCount(SubChartType.BOLL.getPointNum());
    bollCandle.setMinVisibleCount(30);
    
    // 初始化BOLL指标线
    bollUpperLine = new BrokenLine();
    bollUpperLine.setFilled(false);
    bollUpperLine.setLineColor(Color.parseColor("#24a9fe")); // 蓝色
    
    bollMidLine = new BrokenLine();
    bollMidLine.setFilled(false);
    bollMidLine.setLineColor(Color.parseColor("#666666")); // 灰色
    
    bollLowerLine = new BrokenLine();
    bollLowerLine.setFilled(false);
    bollLowerLine.setLineColor(Color.parseColor("#9029fc")); // 紫色
    
    // The three bands take their maximum count from SubChartType.RSI.
    bollUpperLine.setMaxCount(SubChartType.RSI.getPointNum());
    bollMidLine.setMaxCount(SubChartType.RSI.getPointNum());
    bollLowerLine.setMaxCount(SubChartType.RSI.getPointNum());
    
    bollUpperLine.setShow(false);
    bollMidLine.setShow(false);
    bollLowerLine.setShow(false);
    
    bollUpperLine.setMinCount(30);
    bollMidLine.setMinCount(30);
    bollLowerLine.setMinCount(30);
    
    // 设置BOLL指标的缩放计算接口
    bollCandle.setCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
      @Override
      public float calculateMax(int startIndex, int visibleCount) {
        // 计算BOLL指标在可视区域内的最大值（上轨的最大值）
        return calcBollUpperMax(kCandle, startIndex, visibleCount);
      }

      @Override
      public float calculateMin(int startIndex, int visibleCount) {
        // 计算BOLL指标在可视区域内的最小值（下轨的最小值）
        return calcBollLowerMin(kCandle, startIndex, visibleCount);
      }
    });
    
    // Each band reuses bollCandle's last bounds.
    bollUpperLine.setCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
      @Override
      public float calculateMax(int startIndex, int visibleCount) {
        return bollCandle.getMaxValue();
      }

      @Override
      public float calculateMin(int startIndex, int visibleCount) {
        return bollCandle.getMinValue();
      }
    });
    
    bollMidLine.setCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
      @Override
      public float calculateMax(int startIndex, int visibleCount) {
        return bollCandle.getMaxValue();
      }

      @Override
      public float calculateMin(int startIndex, int visibleCount) {
        return bollCandle.getMinValue();
      }
    });
    
    bollLowerLine.setCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
      @Override
      public float calculateMax(int startIndex, int visibleCount) {
        return bollCandle.getMaxValue();
      }

      @Override
      public float calculateMin(int startIndex, int visibleCount) {
        return bollCandle.getMinValue();
      }
    });
  }

  /**
   * Gives both time-share lines the same break-point list, passed as given.
   */
  public void setLineBreakList(List<Integer> list) {
    if (timeShareLine != null) {
      timeShareLine.setBreakPoints(list);
    }

    if (timeAvgLine != null) {
      timeAvgLine.setBreakPoints(list);
    }
  }

  /**
   * Loads intraday price, average and volume data, each shown from index 0, and redraws both
   * panes. list2 must not be null, because its values are copied into strings for the lower cross
   * line. The overlay text is cleared at the end.
   */
  public void setTimeShareData(List<String> list, List<String> list1, List<Histogram.HistogramBean> list2) {
    // 分时线的构建
    if (timeShareLine != null) {
      timeShareLine.setValues(list);
      timeShareLine.setStartIndex(0);
    }
    // 均线的建立
    if (timeAvgLine != null) {
      timeAvgLine.setValues(list1);
      timeAvgLine.setStartIndex(0);
    }
    // 量线的建立
    if (timeVolumeHistogram != null) {
      timeVolumeHistogram.setBeans(list2);
      timeVolumeHistogram.setStartIndex(0);
    }
    // 设置对应的坐标原始数据
    mainChartView.setCoordinateDataList(list);
    // Coordinate labels take the raw lists: prices for the upper pane and volume beans for the
    // lower pane.
    subChartView.setCoordinateDataList(list2);

    // 设置十字叉线的离散值
    mainChartView.getCrossLine().setDataList(timeShareLine.getValues());

    // 设置交易量
    List<String> list3 = new ArrayList<>();
    // Volumes are turned into strings by concatenation, so the lower cross line reads them in the
    // same form as the price strings.
    for (int i = 0; i < list2.size(); i++) {
      list3.add(list2.get(i).getValue() + "");
    }

    subChartView.getCrossLine().setDataList(list3);

    mainChartView.invalidate();
    subChartView.invalidate();

    infoText.setText("");
  }

  /**
   * 设置k线的原始数据并且刷新
   *
   * @param kList      k线的数据
   * @param ma5List    MA5的数据
   * @param ma10List   MA10的数据
   * @param ma20List   MA20的数据
   * @param volumeList 交易量
   */
  public void setKData(List<CandleLine.CandleLineBean> kList, List<String> ma5List,
               List<String> ma10List, List<String> ma20List,
               List<Histogram.HistogramBean> volumeList, String maxX, String minix) {
    // maxX and minix must be numeric strings. Float.parseFloat throws on anything else, and on
    // null, before any data is set.
    mainChartView.setDataMax(Float.parseFloat(maxX));
    mainChartView.setDataMin(Float.parseFloat(minix));

    // k线的构建
    if (kCandle != null) {
      // kList must not be null even when kCandle exists, because the close-price loop below reads
      // its size.
      kCandle.setBeans(kList);

      // 由于获得的数据和最大显示个数 有三种可能 , 数据比最大个数多 有可滑动线 , 数据比最大数少 空白,自动放在右边显示 , 数据个数 = 最大数
      int startIndex1 = (kList.size() - kCandle.getMaxVisibleCount()) > 0 ?
              (kList.size() - kCandle.getMaxVisibleCount()) : 0;
      // The start index keeps the newest bars in view: 120 bars with a maximum of 60 give 60,
      // while 40 bars give 0 and are drawn from the start.
      kCandle.setStartIndex(startIndex1);
    }

    // ma线的构建
    if (ma5Line != null) {
      ma5Line.setValues(ma5List);
      // Each MA line applies the same rule against its own maximum count, so with equal lengths
      // and counts it starts at the same index as the candles. The three MA lists must not be
      // null.
      int startIndex =
              (ma5List.size() - ma5Line.getMaxCount()) > 0 ? (ma5List.size() - ma5Line.getMaxCount())
                      : 0;
      ma5Line.setStartIndex(startIndex);

    }

    if (ma10Line != null) {
      ma10Line.setValues(ma10List);
      ma10Line.setStartIndex((ma10List.size() - ma10Line.getMaxCount()) > 0 ? (ma10List.size() - ma10Line.getMaxCount())
              : 0);

    }
    // MA20为紫色线
    if (ma20Line != null) {
      ma20Line.setValues(ma20List);
      ma20Line.setStartIndex(ma20List.size() - ma20Line.getMaxCount() > 0 ? ma20List.size() - ma20Line.getMaxCount()
              : 0);

    }

    // 设置十字叉线
    List<String> closeStringList = new ArrayList<>();
    // Close prices, as strings, feed the upper cross line.
    for (int i = 0; i < kList.size(); i++) {
      // 收盘价
      String s = kList.get(i).getClose() + "";
      closeStringList.add(s);
    }

    mainChartView.getCrossLine().setDataList(closeStringList);

    // 交易量的构建
    if (kVolumeHistogram != null && volumeList != null) {
      kVolumeHistogram.setBeans(volumeList);
      // 有两个可能 , volumeList 比最大值大 ,跟随滑动, volumeList 比最大值小,会有空余
      int startIndex =
              (volumeList.size() - kVolumeHistogram.getMaxCount()) > 0 ?
                      (volumeList.size() - kVolumeHistogram.getMaxCount()) : 0;
      // Same newest-in-view rule as the candles, measured against the histogram's own maximum
      // count.
      kVolumeHistogram.setStartIndex(startIndex);

      subChartView.setCoordinateDataList(volumeList);

      // 设置十字叉线
      List<String> sList = new ArrayList<>();

      for (int i = 0; i < volumeList.size(); i++) {
        String s = volumeList.get(i).getValue() + "";

        sList.add(s);
      }
      subChartView.getCrossLine().setDataList(sList);
    }

    // Coordinate labels follow kList, and both panes are redrawn once everything is set.
    mainChartView.setCoordinateDataList(kList);
    mainChartView.invalidate();
    subChartView.invalidate();
  }
  //这里只做参数的刷新
  public void refreshKData(List<CandleLine.CandleLineBean> kList, List<String> ma5List,
               List<String> ma10List, List<String> ma20List,
               List<Histogram.HistogramBean> volumeList, String maxX, String minx) {

    // Replaces the data but keeps every start index, so the window the user panned to stays where
    // it is. Neither pane is invalidated here, so a redraw needs a separate call such as
    // refreshChart. kList must not be null.
    if (kCandle != null) {
      kCandle.setBeans(kList);
    }

    // ma线的构建
    if (ma5Line != null) {
      ma5Line.setValues(ma5List);
    }

    if (ma10Line != null) {
      ma10Line.setValues(ma10List);
    }
    if (ma20Line != null) {
      ma20Line.setValues(ma20List);
    }

    // 设置十字叉线
    List<String> closeStringList = new ArrayList<>();
    for (int i = 0; i < kList.size(); i++) {
      // 收盘价
      String s = kList.get(i).getClose() + "";
      closeStringList.add(s);
    }

    mainChartView.getCrossLine().setDataList(closeStringList);

    // 交易量的构建
    if (kVolumeHistogram != null && volumeList != null) {
      kVolumeHistogram.setBeans(volumeList);
      subChartView.setCoordinateDataList(volumeList);
      // 设置十字叉线
      List<String> sList = new ArrayList<>();

      for (int i = 0; i < volumeList.size(); i++) {
        String s = volumeList.get(i).getValue() + "";

        sList.add(s);
      }
      subChartView.getCrossLine().setDataList(sList);
    }
    mainChartView.setCoordinateDataList(kList);
  }

  public void setMargin(int margin) {
    mainChartView.setMargin(margin);
    subChartView.setMargin(margin);
  }

  /**
   * Replaces the volume bars with turnover data aligned to kCandle's start, stores the list for
   * VOL overlay text, and prints the last visible bar's value. turnoverList must not be null, and
   * setKData should run first so that kCandle's start and visible count are current.
   */
  public void setKTurnoverData(List<Histogram.HistogramBean> turnoverList) {
    this.turnoverList = turnoverList;
    if (kVolumeHistogram != null) {
      kVolumeHistogram.setBeans(turnoverList);
      int startIndex = kCandle.getStartIndex();
      kVolumeHistogram.setStartIndex(startIndex);
    }

    subChartView.setCoordinateDataList(turnoverList);

    List<String> i = new ArrayList<>();
    for (int j = 0; j < turnoverList.size(); j++) {
      String s = turnoverList.get(j).getValue() + "";
      i.add(s);
    }
    subChartView.getCrossLine().setDataList(i);
    updateInfoText(subChartType, kCandle.getStartIndex() + kCandle.getVisibleCount() - 1);
  }

  /**
   * Stores the lists for the overlay, aligns the three lines with kCandle's start, and points the
   * lower cross line at the K values. k must not be null when the cross line reads it.
   */
  public void setKdjData(List<String> k, List<String> d, List<String> j) {
    this.kdjKList = k;
    this.kdjDList = d;
    this.kdjJList = j;

    if (kdjKLine != null) {
      kdjKLine.setValues(k);
      kdjKLine.setStartIndex(kCandle.getStartIndex());
    }

    if (kdjDLine != null) {
      kdjDLine.setValues(d);
      kdjDLine.setStartIndex(kCandle.getStartIndex());
    }

    if (kdjJLine != null) {
      kdjJLine.setValues(j);
      kdjJLine.setStartIndex(kCandle.getStartIndex());

      // Coordinate labels follow the J values, and are only updated when kdjJLine exists.
      subChartView.setCoordinateDataList(kdjJLine.getValues());
    }

    subChartView.getCrossLine().setDataList(k);
    subChartView.invalidate();
    updateInfoText(subChartType, kCandle.getStartIndex() + kCandle.getVisibleCount() - 1);
  }

  /**
   * Same steps as setKdjData: the lines align with kCandle's start, coordinate labels follow
   * RSI24, and the cross line reads RSI6.
   */
  public void setRsiData(List<String> rsi6, List<String> rsi12, List<String> rsi24) {
    this.rsi6List = rsi6;
    this.rsi12List = rsi12;
    this.rsi24List = rsi24;

    if (rsi6Line != null) {
      rsi6Line.setValues(rsi6);
      rsi6Line.setStartIndex(kCandle.getStartIndex());
    }

    if (rsi12Line != null) {
      rsi12Line.setValues(rsi12);
      rsi12Line.setStartIndex(kCandle.getStartIndex());
    }


    if (rsi24Line != null) {
      rsi24Line.setValues(rsi24);
      rsi24Line.setStartIndex(kCandle.getStartIndex());

      subChartView.setCoordinateDataList(rsi24Line.getValues());
    }
    subChartView.getCrossLine().setDataList(rsi6);
    subChartView.invalidate();
    updateInfoText(subChartType, kCandle.getStartIndex() + kCandle.getVisibleCount() - 1);
  }

  /**
   * Stores the lists for the overlay, aligns DIFF, DEA and the bars with kCandle's start, and sets
   * a symmetric range on the lower pane. macdList must not be null, since its values feed the
   * cross line below.
   */
  public void setMacdData(List<String> diffList, List<String> deaList, List<MacdHistogram.MacdBean> macdList) {
    this.macdDiffList = diffList;
    this.macdDeaList = deaList;
    this.macdList = macdList;

    if (macdDiffLine != null) {
      macdDiffLine.setValues(diffList);
      macdDiffLine.setStartIndex(kCandle.getStartIndex());
    }

    if (macdDeaLine != null) {
      macdDeaLine.setValues(deaList);
      macdDeaLine.setStartIndex(kCandle.getStartIndex());
    }

    if (macdHistogram != null) {
      macdHistogram.setBeans(macdList);
      macdHistogram.setStartIndex(kCandle.getStartIndex());
    }
    // 直接计算出差值
    double maxAbsIndicator = calcMaxAbsIndicator(kCandle.getStartIndex(), macdDiffLine.getVisibleCount());
    // If 0.8 is the largest absolute value in the window, calcMaxAbsIndicator returns the grid
    // value above it G; the range becomes G to -G, passed as strings built by concatenation.
    setSubYRange(maxAbsIndicator + "", -maxAbsIndicator + "");

    subChartView.setCoordinateDataList(macdHistogram.getBeans());

    List<String> i = new ArrayList<>();
    // The bar values become the lower cross line's strings.
    for (int j = 0; j < macdList.size(); j++) {
      String s = macdList.get(j).getValue() + "";
      i.add(s);
    }
    subChartView.getCrossLine().setDataList(i);
    subChartView.invalidate();
    updateInfoText(subChartType, kCandle.getStartIndex() + kCandle.getVisibleCount() - 1);
  }

  /**
   * The three band lists must not be null. If any is empty, the overlay is cleared and showNoData
   * hides the lower pane before any line changes; only hideLoading makes the pane visible again.
   */
  public void setBollData(List<CandleLine.CandleLineBean> k, List<String> bollUpperList, List<String> bollMidList, List<String> bollLowerList) {
    this.bollUpperList = bollUpperList;
    this.bollMidList = bollMidList;
    this.bollLowerList = bollLowerList;

    if (bollUpperList.size() == 0 || bollMidList.size() == 0 || bollLowerList.size() == 0) {
      infoText.setText("");
      showNoData();
      return;
    }

    if (bollCandle != null) {
      // bollCandle takes its own bean list k, but its start follows kCandle so both panes show the
      // same window.
      bollCandle.setBeans(k);
      bollCandle.setStartIndex(kCandle.getStartIndex());
    }

    if (bollUpperLine != null) {
      bollUpperLine.setValues(bollUpperList);
      bollUpperLine.setStartIndex(kCandle.getStartIndex());
    }

    if (bollMidLine != null) {
      bollMidLine.setValues(bollMidList);
      bollMidLine.setStartIndex(kCandle.getStartIndex());
    }

    if (bollLowerLine != null) {
      bollLowerLine.setValues(bollLowerList);
      bollLowerLine.setStartIndex(kCandle.getStartIndex());
    }

    // 设置BOLL指标的边界值
    float max = calcBollUpperMax(kCandle, kCandle.getStartIndex(), kCandle.getVisibleCount());
    float min = calcBollLowerMin(kCandle, kCandle.getStartIndex(), kCandle.getVisibleCount());
    setSubYRange(max + "", min + "");

    // Coordinate labels read the lower band, and the cross line reads the upper band.
    subChartView.setCoordinateDataList(bollLowerLine.getValues());
    subChartView.getCrossLine().setDataList(bollUpperList);
    subChartView.invalidate();
    updateInfoText(subChartType, kCandle.getStartIndex() + kCandle.getVisibleCount() - 1);
  }

  /**
   * Returns a grid-rounded bound for the MACD pane. Three passes over indices startIndex to
   * startIndex + visibleCount - 1 take the largest absolute DIFF, DEA and bar value, skipping
   * indices past each list's end and DIFF or DEA strings that do not parse. For DIFF 0.3 and -0.7,
   * DEA 0.5 and a bar of 0.2, the maximum is 0.7, which is passed with -0.7 to getUpperGridValue
   * for 5 rows.
   */
  private double calcMaxAbsIndicator(int startIndex, int visibleCount) {
    // -9999 only seeds the comparison; any parsed value replaces it, since absolute values are at
    // least 0.
    double maxValue = -9999;
    for (int i = startIndex; i < startIndex + visibleCount; i++) {
      if (i < macdDiffLine.getValues().size()) {
        try {
          double temp = Math.abs(Double.parseDouble(macdDiffLine.getValues().get(i)));
          maxValue = maxValue > temp ? maxValue : temp;
        } catch (NumberFormatException e) {
        }
      }
    }

    for (int i = startIndex; i < startIndex + visibleCount; i++) {
      if (i < macdDeaLine.getValues().size()) {
        try {
          double temp = Math.abs(Double.parseDouble(macdDeaLine.getValues().get(i)));
          maxValue = maxValue > temp ? maxValue : temp;
        } catch (NumberFormatException e) {
        }
      }
    }

    for (int i = startIndex; i < startIndex + visibleCount; i++) {
      if (i < macdHistogram.getBeans().size()) {
        try {
          double temp = Math.abs(macdHistogram.getBeans().get(i).getValue());
          maxValue = maxValue > temp ? maxValue : temp;
        } catch (NumberFormatException e) {
        }
      }
    }

    return QuotationUtils.getUpperGridValue((float) maxValue, (float) -maxValue, 5);
  }


  // 设置主图坐标原始数据
  public void setMainScaleDataAdapter(Coordinates.CoordinateScaleAdapter adapter) {
    mainChartView.setCoordinateScaleAdapter(adapter);
  }

  // 设置副图坐标原始数据
  public void setSubScaleDataAdapter(Coordinates.CoordinateScaleAdapter adapter) {
    subChartView.setCoordinateScaleAdapter(adapter);
  }


  /**
   * Applies the count to both panes, each of which redraws itself; the latitude setter works the
   * same way.
   */
  public void setLongitudeNum(int num) {
    setMainLongitudeNum(num);
    setSubLongitudeNum(num);
  }
  public void setLatitudeNum(int num) {
    setMainLatitudeNum(num);
    setSubLatitudeNum(num);
  }

  public void setMainLongitudeNum(int num) {
    mainChartView.setCoordinateLongitudeNum(num);
    mainChartView.invalidate();
  }
  public void setSubLongitudeNum(int num) {
    subChartView.setCoordinateLongitudeNum(num);
    subChartView.invalidate();
  }

  public void setMainLatitudeNum(int num) {
    mainChartView.setCoordinateLatitudeNum(num);
    mainChartView.invalidate();
  }
  public void setSubLatitudeNum(int num) {
    subChartView.setCoordinateLatitudeNum(num);
    subChartView.invalidate();
  }

  /**
   * Both strings must parse as floats, or Float.parseFloat throws. setMacdData and setBollData
   * reach setSubYRange with numbers turned into strings by concatenation.
   */
  public void setMainYRange(String max, String min) {
     mainChartView.setYMax(Float.parseFloat(max));
     mainChartView.setYMin(Float.parseFloat(min));
     mainChartView.invalidate();
  }

  public void setSubYRange(String max, String min) {
    subChartView.setYMax(Float.parseFloat(max));
    subChartView.setYMin(Float.parseFloat(min));
    subChartView.invalidate();
  }

  /**
   * 是否开启快照模式
   * @param snapshoot
   */
  public void setSnapshoot(boolean snapshoot) {
    // Turning the mode on calls setSnapshoot(true) only on a pane that is not already in snapshot
    // mode; turning it off resets both panes unconditionally.
    if (snapshoot) {
      if (!mainChartView.isSnapshoot()) {
        mainChartView.setSnapshoot(true);
      }
      if (!subChartView.isSnapshoot()) {
        subChartView.setSnapshoot(true);
      }
    } else {
      mainChartView.setSnapshoot(false);
      subChartView.setSnapshoot(false);
    }
  }

  public ChartType getGlobalChartType() {
    return globalChartType;
  }

  /**
   * The type is stored before it is applied, so the touch listener sees the new type. A null type
   * is stored and then throws in applyChartType, because a switch on a null enum throws
   * NullPointerException.
   */
  public void setGlobalChartType(ChartType chartType) {
    this.globalChartType = chartType;
    applyChartType(chartType);
  }

  /**
   * Puts the sub chart back to the volume bars, hiding the indicator lines until the next
   * indicator arrives.
   */
  public void resetSubChart() {
    setSubChartType(SubChartType.VOL);
  }

  /**
   * Redraws both charts with the data they hold.
   */
  public void refreshChart() {
    mainChartView.invalidate();
    subChartView.invalidate();
  }

  /**
   * Only changes which lower containers draw; the overlay keeps its text until the next update. A
   * null type throws in the switch of applySubChartType after being stored.
   */
  public void setSubChartType(SubChartType subChartType) {
    this.subChartType = subChartType;
    applySubChartType(subChartType);
  }

  /**
   * Each case shows one group of lower containers and hides the others; a type with no case
   * changes nothing.
   */
  private void applySubChartType(SubChartType subChartType) {
    switch (subChartType) {
      case KDJ:
        showKdjSubChart();
        break;

      case VOL:
        showVolumeSubChart();
        break;

      case MACD:
        showMacdSubChart();
        break;

      case RSI:
        showRsiSubChart();
        break;
      case BOLL:
        showBollSubChart();
        break;
    }
  }

  /**
   * Shows only the volume bars. In K-line layouts every indicator stays added to the lower pane,
   * so these show flags alone decide what draws.
   */
  private void showVolumeSubChart() {
    bollCandle.setShow(false);
    bollUpperLine.setShow(false);
    bollMidLine.setShow(false);
    bollLowerLine.setShow(false);
    macdHistogram.setShow(false);
    macdDiffLine.setShow(false);
    macdDeaLine.setShow(false);
    kVolumeHistogram.setShow(true);
    kdjKLine.setShow(false);
    kdjDLine.setShow(false);
    kdjJLine.setShow(false);
    rsi6Line.setShow(false);
    rsi12Line.setShow(false);
    rsi24Line.setShow(false);
    subChartView.invalidate();
  }

  /**
   * Shows only the three KDJ lines.
   */
  private void showKdjSubChart() {
    bollCandle.setShow(false);
    bollUpperLine.setShow(false);
    bollMidLine.setShow(false);
    bollLowerLine.setShow(false);
    macdHistogram.setShow(false);
    macdDiffLine.setShow(false);
    macdDeaLine.setShow(false);
    kVolumeHistogram.setShow(false);
    kdjKLine.setShow(true);
    kdjDLine.setShow(true);
    kdjJLine.setShow(true);
    rsi6Line.setShow(false);
    rsi12Line.setShow(false);
    rsi24Line.setShow(false);
    subChartView.invalidate();
  }

  /**
   * Shows the MACD bars together with the DIFF and DEA lines, and hides everything else.
   */
  private void showMacdSubChart() {
    bollCandle.setShow(false);
    bollUpperLine.setShow(false);
    bollMidLine.setShow(false);
    bollLowerLine.setShow(false);
    macdHistogram.setShow(true);
    macdDiffLine.setShow(true);
    macdDeaLine.setShow(true);
    kVolumeHistogram.setShow(false);
    kdjKLine.setShow(false);
    kdjDLine.setShow(false);
    kdjJLine.setShow(false);
    rsi6Line.setShow(false);
    rsi12Line.setShow(false);
    rsi24Line.setShow(false);
    subChartView.invalidate();
  }

  /**
   * Shows only the three RSI lines.
   */
  private void showRsiSubChart() {
    bollCandle.setShow(false);
    bollUpperLine.setShow(false);
    bollMidLine.setShow(false);
    bollLowerLine.setShow(false);
    rsi6Line.setShow(true);
    rsi12Line.setShow(true);
    rsi24Line.setShow(true);
    macdHistogram.setShow(false);
    macdDiffLine.setShow(false);
    macdDeaLine.setShow(false);
    kVolumeHistogram.setShow(false);
    kdjKLine.setShow(false);
    kdjDLine.setShow(false);
    kdjJLine.setShow(false);
    subChartView.invalidate();
  }
  
  /**
   * Shows bollCandle and the three bands, and hides everything else.
   */
  private void showBollSubChart() {
    bollCandle.setShow(true);
    bollUpperLine.setShow(true);
    bollMidLine.setShow(true);
    bollLowerLine.setShow(true);
    rsi6Line.setShow(false);
    rsi12Line.setShow(false);
    rsi24Line.setShow(false);
    macdHistogram.setShow(false);
    macdDiffLine.setShow(false);
    macdDeaLine.setShow(false);
    kVolumeHistogram.setShow(false);
    kdjKLine.setShow(false);
    kdjDLine.setShow(false);
    kdjJLine.setShow(false);
    subChartView.invalidate();
  }

  /**
   * 根据图表类型切换主图和副图的内容
   *
   * @param chartType
   */
  private void applyChartType(ChartType chartType) {
    // Intraday types, including pre-market and after-market, build the time-share layout. Five-day
    // types, the day and minute K types, the month, season and year K types, and the week K types
    // each have their own setup. A type in no case leaves the panes as they were.
    switch (chartType) {
      case ONE_DAY:
      case HK_ONE_DAY:
      case US_ONE_DAY:
      case ANPAN_ONE_DAY:
      case PRE_MARKET_BEFORE:   // 盘前
      case PRE_MARKET_AFTER: {  //盘后
        setupOneDayChart(chartType);
      }
      break;

      case FIVE_DAY:
      case HK_FIVE_DAY:
      case US_FIVE_DAY:
        setupFiveDayChart(chartType);
        break;

      case K_DAY_SMALL:
      case K_DAY_BIG:
      case K_MIN_LINE_SMALL:
      case K_MIN_LINE_BIG: {
        setupKDayChart(chartType);
      }
      break;

      case K_MONTH_BIG:
      case K_MONTH_SMALL:
      case K_SEASON_SMALL:
      case K_SEASON_BIG:
      case K_YEAR_BIG:
      case K_YEAR_SMALL: {
        setupKMonthChart(chartType);
      }
      break;
      // Last case, so no break is needed.
      case K_WEEK_SMALL:
      case K_WEEK_BIG: {
        setupKWeekChart(chartType);
      }
    }
  }

  /**
   * 设置一日分时线的数据
   *
   * @param chartType
   */
  private void setupOneDayChart(ChartType chartType) {
    // Containers are removed first so that switching types does not stack a second copy. Maximum
    // counts come from the chart type's point number.
    mainChartView.removeAllContainers();
    subChartView.removeAllContainers();

    timeShareLine.setMaxCount(chartType.getPointNum());
    timeAvgLine.setMaxCount(chartType.getPointNum());
    timeVolumeHistogram.setMaxCount(chartType.getPointNum());

    mainChartView.addContainer(timeShareLine);
    mainChartView.addContainer(timeAvgLine);
    subChartView.addContainer(timeVolumeHistogram);
    mainChartView.invalidate();
    subChartView.invalidate();
  }

  /**
   * 设置五日分时线的数据
   *
   * @param chartType
   */
  private void setupFiveDayChart(ChartType chartType) {
    // Same steps as setupOneDayChart; only the point number of the chart type differs.
    mainChartView.removeAllContainers();
    subChartView.removeAllContainers();
    // 给各种线设置最大值和其他属性
    timeShareLine.setMaxCount(chartType.getPointNum());
    timeAvgLine.setMaxCount(chartType.getPointNum());
    timeVolumeHistogram.setMaxCount(chartType.getPointNum());

    mainChartView.addContainer(timeShareLine);
    mainChartView.addContainer(timeAvgLine);
    subChartView.addContainer(timeVolumeHistogram);
    mainChartView.invalidate();
    subChartView.invalidate();
  }

  /**
   * 设置了日k线的最大个数,并且将图形对象添加到绘制区
   *
   * @param chartType
   */
  private void setupKDayChart(ChartType chartType) {
    // The upper pane gets the candles and MA lines. The lower pane gets every indicator group at
    // once, and the show flags from setSubChartType decide which group draws. The start indices
    // set here are replaced by setKData for any container it updates.
    mainChartView.removeAllContainers();
    subChartView.removeAllContainers();

    // 给各种线设置最大值和其他属性
    kCandle.setMaxVisibleCount(chartType.getPointNum());
    ma5Line.setMaxCount(chartType.getPointNum());
    ma10Line.setMaxCount(chartType.getPointNum());
    ma20Line.setMaxCount(chartType.getPointNum());
    kVolumeHistogram.setMaxCount(chartType.getPointNum());

    kCandle.setStartIndex(0);
    ma5Line.setStartIndex(chartType.getPointNum());
    ma10Line.setStartIndex(chartType.getPointNum());
    ma20Line.setStartIndex(chartType.getPointNum());
    kVolumeHistogram.setStartIndex(chartType.getPointNum());
    mainChartView.addContainer(kCandle);
    mainChartView.addContainer(ma5Line);
    mainChartView.addContainer(ma10Line);
    mainChartView.addContainer(ma20Line);
    subChartView.addContainer(kVolumeHistogram);
    subChartView.addContainer(kdjKLine);
    subChartView.addContainer(kdjDLine);
    subChartView.addContainer(kdjJLine);
    subChartView.addContainer(rsi6Line);
    subChartView.addContainer(rsi12Line);
    subChartView.addContainer(rsi24Line);

    // MACD 初始化
    macdHistogram.setMaxCount(chartType.getPointNum());
    macdDiffLine.setMaxCount(chartType.getPointNum());
    macdDeaLine.setMaxCount(chartType.getPointNum());
    subChartView.addContainer(macdHistogram);
    subChartView.addContainer(macdDiffLine);
    subChartView.addContainer(macdDeaLine);
    
    // BOLL 初始化
    subChartView.addContainer(bollCandle);
    subChartView.addContainer(bollUpperLine);
    subChartView.addContainer(bollMidLine);
    subChartView.addContainer(bollLowerLine);

    mainChartView.invalidate();
    subChartView.invalidate();
  }

  /**
   * 设置了周k线的最大个数,并且将图形对象添加到绘制区
   *
   * @param chartType
   */
  private void setupKWeekChart(ChartType chartType) {
    // Identical to setupKDayChart apart from the chart type passed in.
    mainChartView.removeAllContainers();
    subChartView.removeAllContainers();

    // 给各种线设置最大值和其他属性
    kCandle.setMaxVisibleCount(chartType.getPointNum());
    ma5Line.setMaxCount(chartType.getPointNum());
    ma10Line.setMaxCount(chartType.getPointNum());
    ma20Line.setMaxCount(chartType.getPointNum());
    kVolumeHistogram.setMaxCount(chartType.getPointNum());

    kCandle.setStartIndex(0);
    ma5Line.setStartIndex(chartType.getPointNum());
    ma10Line.setStartIndex(chartType.getPointNum());
    ma20Line.setStartIndex(chartType.getPointNum());
    kVolumeHistogram.setStartIndex(chartType.getPointNum());
    mainChartView.addContainer(kCandle);
    mainChartView.addContainer(ma5Line);
    mainChartView.addContainer(ma10Line);
    mainChartView.addContainer(ma20Line);
    subChartView.addContainer(kVolumeHistogram);
    subChartView.addContainer(kdjKLine);
    subChartView.addContainer(kdjDLine);
    subChartView.addContainer(kdjJLine);
    subChartView.addContainer(rsi6Line);
    subChartView.addContainer(rsi12Line);
    subChartView.addContainer(rsi24Line);

    // MACD 初始化
    macdHistogram.setMaxCount(chartType.getPointNum());
    macdDiffLine.setMaxCount(chartType.getPointNum());
    macdDeaLine.setMaxCount(chartType.getPointNum());
    subChartView.addContainer(macdHistogram);
    subChartView.addContainer(macdDiffLine);
    subChartView.addContainer(macdDeaLine);
    
    // BOLL 初始化
    subChartView.addContainer(bollCandle);
    subChartView.addContainer(bollUpperLine);
    subChartView.addContainer(bollMidLine);
    subChartView.addContainer(bollLowerLine);

    mainChartView.invalidate();
    subChartView.invalidate();
  }

  /**
   * 设置月K线,季K线，和年K线
   *
   * @param chartType 月K线,季K线，和年K线
   */
  private void setupKMonthChart(ChartType chartType) {
    // Same as setupKDayChart, except that the MA lines start at index 0.
    mainChartView.removeAllContainers();
    subChartView.removeAllContainers();

    // 给各种线设置最大值和其他属性
    kCandle.setMaxVisibleCount(chartType.getPointNum());
    ma5Line.setMaxCount(chartType.getPointNum());
    ma10Line.setMaxCount(chartType.getPointNum());
    ma20Line.setMaxCount(chartType.getPointNum());
    kVolumeHistogram.setMaxCount(chartType.getPointNum());

    kCandle.setStartIndex(0);
    // 移动平均线从有效数据开始画
    ma5Line.setStartIndex(0);
    ma10Line.setStartIndex(0);
    ma20Line.setStartIndex(0);
    kVolumeHistogram.setStartIndex(chartType.getPointNum());
    mainChartView.addContainer(kCandle);
    mainChartView.addContainer(ma5Line);
    mainChartView.addContainer(ma10Line);
    mainChartView.addContainer(ma20Line);
    subChartView.addContainer(kVolumeHistogram);
    subChartView.addContainer(kdjKLine);
    subChartView.addContainer(kdjDLine);
    subChartView.addContainer(kdjJLine);
    subChartView.addContainer(rsi6Line);
    subChartView.addContainer(rsi12Line);
    subChartView.addContainer(rsi24Line);

    // MACD 初始化
    macdHistogram.setMaxCount(chartType.getPointNum());
    macdDiffLine.setMaxCount(chartType.getPointNum());
    macdDeaLine.setMaxCount(chartType.getPointNum());
    subChartView.addContainer(macdHistogram);
    subChartView.addContainer(macdDiffLine);
    subChartView.addContainer(macdDeaLine);
    
    // BOLL 初始化
    subChartView.addContainer(bollCandle);
    subChartView.addContainer(bollUpperLine);
    subChartView.addContainer(bollMidLine);
    subChartView.addContainer(bollLowerLine);

    mainChartView.invalidate();
    subChartView.invalidate();
  }

  public void setCoordinateLineColor(int color) {
    mainChartView.setCoordinateLineColor(color);
    subChartView.setCoordinateLineColor(color);
  }

  /**
   * 是否响应触摸事件
   * @param enabled
   */
  public void setToucheAble(boolean enabled) {
    // Both panes share chartTouchListener. Passing false removes it, so no long press, click, pan
    // or zoom reaches the chart.
    touchEnabled = enabled;
    if (touchEnabled) {
      mainChartView.setOnTouchListener(chartTouchListener);
      subChartView.setOnTouchListener(chartTouchListener);
    } else {
      mainChartView.setOnTouchListener(null);
      subChartView.setOnTouchListener(null);
    }
  }

  /**
   * 是否开启移动缩放功能
   * @param enabled
   */
  public void setMoveZoomAble(boolean enabled) {
    // Read on every touch event, so the change applies from the next event.
    moveZoomEnabled = enabled;
  }

  /**
   * True while either pane's cross line is shown; that state switches touch handling from pan and
   * zoom to the cross lines.
   */
  private boolean isCrossLineShowing() {
    return mainChartView.getCrossLine().isShow() || subChartView.getCrossLine().isShow();
  }

  public boolean isMoveZoomAble() {
    return this.moveZoomEnabled;
  }

  /**
   * 显示loading文字
   */
  public void showLoading() {
    // The lower pane is made INVISIBLE rather than GONE, so it keeps its place in the layout while
    // the message shows.
    loadingText.setText("数据加载中...");
    loadingText.setTextColor(Color.parseColor("#666666"));
    subChartView.setVisibility(INVISIBLE);
    loadingText.setVisibility(VISIBLE);
  }

  /**
   * 隐藏加载中文字
   */
  public void hideLoading() {
    // Clears and removes the message and shows the lower pane again; this is the only method here
    // that sets it VISIBLE.
    loadingText.setText("");
    loadingText.setVisibility(GONE);
    subChartView.setVisibility(VISIBLE);
  }

  /**
   * 显示无数据文字
   */
  public void showNoData() {
    // Same layout change as showLoading, with the no-data message.
    loadingText.setText("暂无数据");
    loadingText.setTextColor(Color.parseColor("#666666"));
    subChartView.setVisibility(INVISIBLE);
    loadingText.setVisibility(VISIBLE);
  }

  /**
   * 为 十字光标设置移动的监听
   *
   * @param listener
   */
  public void setOnCrossLineMoveListener(CrossLine.OnCrossLineMoveListener listener) {
    // Sets the listener of the upper pane only; the lower pane keeps crossLineMoveListener.
    mainChartView.getCrossLine().setOnCrossLineMoveListener(listener);
  }

  /**
   * Handles every event from either pane. It first copies the current chart type's visible window
   * into both cross lines, then runs long-press, tap and drag detection, and finally sends the
   * event either to the cross lines or to every container's zoom and move handlers. It returns
   * true, so each pane consumes the whole gesture.
   */
  private View.OnTouchListener chartTouchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      // For intraday types the cross lines follow timeShareLine's window, and the lower line's
      // start also comes from timeShareLine. Column offsets are half a column width.
      if (globalChartType == ChartType.ONE_DAY
              || globalChartType == ChartType.FIVE_DAY
              || globalChartType == ChartType.HK_ONE_DAY
              || globalChartType == ChartType.HK_FIVE_DAY
              || globalChartType == ChartType.US_ONE_DAY
              || globalChartType == ChartType.US_FIVE_DAY
              || globalChartType == ChartType.PRE_MARKET_AFTER //盘后
              || globalChartType == ChartType.PRE_MARKET_BEFORE //盘前
              || globalChartType == ChartType.ANPAN_ONE_DAY) {
        // 设置分时线的边界值
        mainChartView.getCrossLine().setVisibleCount(timeShareLine.getVisibleCount());
        mainChartView.getCrossLine().setStartIndex(timeShareLine.getStartIndex());
        mainChartView.getCrossLine().setColumnOffset(timeShareLine.getColumnWidth() / 2);

        // 设置量线的边界值
        subChartView.getCrossLine().setVisibleCount(timeVolumeHistogram.getVisibleCount());
        subChartView.getCrossLine().setColumnOffset(timeVolumeHistogram.getColumnWidth() / 2);
        subChartView.getCrossLine().setStartIndex(timeShareLine.getStartIndex());
      } else if (globalChartType == ChartType.K_DAY_BIG
              || globalChartType == ChartType.K_WEEK_BIG
              || globalChartType == ChartType.K_MONTH_BIG
              || globalChartType == ChartType.K_MIN_LINE_BIG
              || globalChartType == ChartType.K_SEASON_BIG
              || globalChartType == ChartType.K_YEAR_BIG) {
        // Big and small K types set the same values: the window comes from kCandle, and the value
        // range comes from kCandle for the upper cross line and from kVolumeHistogram for the
        // lower one.
        mainChartView.getCrossLine().setVisibleCount(kCandle.getVisibleCount());
        mainChartView.getCrossLine().setStartIndex(kCandle.getStartIndex());
        mainChartView.getCrossLine().setColumnOffset(kCandle.getCandleStep() / 2);

        mainChartView.getCrossLine().setMaxValue(
                kCandle.getMaxValue());
        mainChartView.getCrossLine().setMinValue(
                kCandle.getMinValue());

        // 设置量线的边界值
        subChartView.getCrossLine().setVisibleCount(kVolumeHistogram.getVisibleCount());
        subChartView.getCrossLine().setColumnOffset(kCandle.getCandleStep() / 2);

        subChartView.getCrossLine().setMaxValue(
                kVolumeHistogram.getMaxValue());
        subChartView.getCrossLine().setMinValue(
                kVolumeHistogram.getMinValue());
        subChartView.getCrossLine().setStartIndex(kCandle.getStartIndex());
      } else if (globalChartType == ChartType.K_DAY_SMALL
              || globalChartType == ChartType.K_WEEK_SMALL
              || globalChartType == ChartType.K_MONTH_SMALL
              || globalChartType == ChartType.K_MIN_LINE_SMALL
              || globalChartType == ChartType.K_SEASON_SMALL
              || globalChartType == ChartType.K_YEAR_SMALL) {
        mainChartView.getCrossLine().setVisibleCount(kCandle.getVisibleCount());
        mainChartView.getCrossLine().setStartIndex(kCandle.getStartIndex());
        mainChartView.getCrossLine().setColumnOffset(kCandle.getCandleStep() / 2);

        mainChartView.getCrossLine().setMaxValue(
                kCandle.getMaxValue());
        mainChartView.getCrossLine().setMinValue(
                kCandle.getMinValue());

        // 设置量线的边界值
        subChartView.getCrossLine().setVisibleCount(kVolumeHistogram.getVisibleCount());
        subChartView.getCrossLine().setColumnOffset(kCandle.getCandleStep() / 2);

        subChartView.getCrossLine().setMaxValue(
                kVolumeHistogram.getMaxValue());
        subChartView.getCrossLine().setMinValue(
                kVolumeHistogram.getMinValue());
        subChartView.getCrossLine().setStartIndex(kCandle.getStartIndex());
      }

      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        // Hold of 200 ms before the cross lines show.
        handler.postDelayed(longPressRunnable, 200);
        downX = event.getX();
        downY = event.getY();
      }

      if (event.getAction() == MotionEvent.ACTION_MOVE) {
        // Latest move position, read by dispatchTouchEvent to tell horizontal drags from vertical
        // ones.
        curX = event.getX();
        curY = event.getY();
      }

      if (event.getAction() == MotionEvent.ACTION_UP) {
        // A release within 5 px of the down point on both axes counts as a tap, but only while no
        // cross line shows, so releasing a cross-line hold does not also report a click.
        if (!isCrossLineShowing() && Math.abs(event.getX() - downX) < 5
                && Math.abs(event.getY() - downY) < 5) {
          if (chartViewActionListener != null) {
            chartViewActionListener.onChartClick();
          }
        }

        handler.removeCallbacks(longPressRunnable);

        mainChartView.getCrossLine().handleTouchEvent(event);
        subChartView.getCrossLine().handleTouchEvent(event);
      }
      // 多指触摸时以抬起事件结束十字光标
      if (event.getPointerCount() >= 2) {
        // With two or more fingers, both cross lines receive a synthetic ACTION_UP and the pending
        // long press is cancelled.
        MotionEvent motionEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        handler.removeCallbacks(longPressRunnable);
        mainChartView.getCrossLine().handleTouchEvent(motionEvent);
        subChartView.getCrossLine().handleTouchEvent(motionEvent);
      }

      // 判断滑动
      if (!isCrossLineShowing() && (Math.abs(event.getX() - downX) > 5
              || Math.abs(event.getY() - downY) > 5)) {
        // A move of more than 5 px on either axis before the cross line shows cancels the long
        // press and keeps both cross lines hidden. Once a cross line is showing, drags move it
        // instead.
        handler.removeCallbacks(longPressRunnable);
        mainChartView.getCrossLine().setShow(false);
        subChartView.getCrossLine().setShow(false);
      }

      // 是否支持移动放大缩小
      if (!isCrossLineShowing() && moveZoomEnabled) {
        // Every container in both panes gets each event, first for zoom and then for move.
        for (ViewContainer kCanva : mainChartView.getChildren()) {
          kCanva.handleZoom(event);
          kCanva.handleMove(event);
        }
        for (ViewContainer kCanva : subChartView.getChildren()) {
          kCanva.handleZoom(event);
          kCanva.handleMove(event);
        }
      } else {
        mainChartView.getCrossLine().handleTouchEvent(event);
        subChartView.getCrossLine().handleTouchEvent(event);
      }
      // Both panes are redrawn after every event.
      mainChartView.invalidate();
      subChartView.invalidate();

      return true;
    }
  };

  /**
   * Last ACTION_MOVE position from chartTouchListener; 0 until the first move.
   */
  private float curX, curY;

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Only from the detail page: a shown cross line, or a drag with more x than y movement since
    // the down point, stops the ancestor seven levels up from intercepting, so the chart keeps the
    // gesture; any other drag lets it intercept. This runs before the children's listener, so it
    // uses the position of the previous move event.
    if (fromDetail) {
      if (isCrossLineShowing() || Math.abs(curX - downX) > Math.abs(curY - downY)) {
        // The view must have at least seven ancestors on this path, because each getParent result
        // is dereferenced.
        getParent().getParent().getParent().getParent().getParent().getParent()
                .getParent().requestDisallowInterceptTouchEvent(true);
      } else {
        getParent().getParent().getParent().getParent().getParent().getParent()
                .getParent().requestDisallowInterceptTouchEvent(false);
      }
    }

    return super.dispatchTouchEvent(ev);
  }

  /**
   * 计算BOLL指标在可视区域内的最大值（上轨的最大值）
   */
  private float calcBollUpperMax(CandleLine candleLine, int startIndex, int visibleCount) {
    // 获取K线的极值
    float kLow = candleLine.getMinValue();
    // Band values are compared starting from 0, and unparsable or missing entries are skipped. If
    // kCandle's max is above every band value it is returned as is; otherwise the band maximum is
    // grid-rounded, with kLow as the lower end. For kHigh 12.5 and bands up to 12.0 the result is
    // 12.5; with bands up to 13.2 it is getUpperGridValue(13.2, kLow, 5).
    float kHigh = candleLine.getMaxValue();
    
    // 计算BOLL指标在可视区域内的最大值
    float maxValue = 0;
    for (int i = startIndex; i < startIndex + visibleCount; i++) {
      if (i < bollUpperLine.getValues().size()) {
        try {
          float temp = Float.parseFloat(bollUpperLine.getValues().get(i));
          maxValue = maxValue > temp ? maxValue : temp;
        } catch (NumberFormatException e) {
        }
      }
    }
    
    // K线的最大值较大时直接使用，否则按BOLL上轨的最大值计算
    float finalMax = kHigh > maxValue ? kHigh : QuotationUtils.getUpperGridValue(maxValue, kLow, 5);
    return finalMax;
  }

  /**
   * 计算BOLL指标在可视区域内的最小值（下轨的最小值）
   */
  private float calcBollLowerMin(CandleLine candleLine, int startIndex, int visibleCount) {
    // 获取K线的极值
    float kLow = candleLine.getMinValue();
    // Mirror of calcBollUpperMax: the scan starts from kCandle's min and keeps the lowest parsed
    // lower-band value. kLow is returned as is only when it is below that value; otherwise the
    // value is grid-rounded down against kHigh. For kLow 9.0 and bands no lower than 9.4, minValue
    // stays 9.0, and since 9.0 is not below 9.0 the result is getLowerGridValue(kHigh, 9.0, 5).
    float kHigh = candleLine.getMaxValue();
    
    // 计算BOLL指标在可视区域内的最小值
    float minValue = kLow;
    for (int i = startIndex; i < startIndex + visibleCount; i++) {
      if (i < bollLowerLine.getValues().size()) {
        try {
          float temp = Float.parseFloat(bollLowerLine.getValues().get(i));
          minValue = minValue < temp ? minValue : temp;
        } catch (NumberFormatException e) {
        }
      }
    }
    
    // K线的最小值较小时直接使用，否则按BOLL下轨的最小值计算
    float finalMin = kLow < minValue ? kLow : QuotationUtils.getLowerGridValue(kHigh, minValue, 5);
    return finalMin;
  }

  /**
   * Exclusive end index from kCandle's most recent upper-bound calculation.
   */
  public int getLastShowCandle() {
    return lastShowIndex;
  }


  /**
   * Callbacks from chartTouchListener: onChartClick after a tap with no cross line showing, and
   * onLongPress when the 200 ms hold shows the cross lines.
   */
  public interface ChartViewActionListener {
    void onChartClick();

    void onLongPress();
  }
}
