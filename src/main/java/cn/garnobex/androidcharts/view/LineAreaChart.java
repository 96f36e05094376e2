/*
 * Draws one or more dated value series as stroked polylines or gradient-filled areas inside the
 * grid from GridChart, over a window of displayNumber items that starts at index displayFrom. Each
 * onDraw rebuilds the Y titles first, which computes the window's value range and snaps it to
 * percentage-friendly bounds. It then builds the X titles from the first series' timestamps, draws
 * the series, and hands off to the parent. Drawing stores each visible point's screen position on
 * its entity, and the cross-line and nearest-item code read those positions back, so it only works
 * after a draw. Touch gestures resize or slide the window in steps of four and request a redraw.
 * setLinesData points linesData and linesYieldData at the same list, and the windowed loops assume
 * every series holds at least displayFrom + displayNumber items.
 */
package cn.garnobex.androidcharts.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import cn.garnobex.androidcharts.entity.DateValueEntity;
import cn.garnobex.androidcharts.entity.LineEntity;
import cn.garnobex.androidcharts.event.IGestureDetector;
import cn.garnobex.androidcharts.event.ISlipable;
import cn.garnobex.androidcharts.event.IZoomable;
import cn.garnobex.androidcharts.event.OnSlipGestureListener;
import cn.garnobex.androidcharts.event.OnZoomGestureListener;
import com.valbetor.chartslibrary.event.SlipGestureDetector;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 折线图
 */
public class LineAreaChart extends GridChart implements ISlipable, IZoomable {
    private static final String LOG_TAG = "LineAreaChart";

    /**
     * 实时行情的数据点数
     */
    private static final int DEFAULT_REALTIME_LINE_SIZE = 241;

    /**
     * Series as passed to setLinesData; the drawing and gesture code reads linesYieldData, which
     * setLinesData sets to this same list.
     */
    protected List<LineEntity<DateValueEntity>> linesData;
    
   /**
    * 触点处各条线的收益率
    */
   private List<Float> currentYield;
    
    /**
     * 数据中的最小值
     */
    protected double minValue;

    /**
     * 数据中的最大值
     */
    protected double maxValue;

    /**
     * 在x轴起点
     */
    protected PointF startPointA;

    /**
     * 在y轴起点
     */
    protected PointF startPointB;

    /**
     * 指定显示从第几个数据开始，下标从0开始。
     */
    public static final int DEFAULT_DISPLAY_FROM = 0;

    /**
     * Index of the first visible item in every series; each windowed loop runs from here for
     * displayNumber items, so displayFrom + displayNumber must not exceed a series' size.
     */
    protected int displayFrom = DEFAULT_DISPLAY_FROM;

    /**
     * 指定要显示的数据个数。
     */
    public static final int DEFAULT_DISPLAY_NUMBER = 50;

    /**
     * Count of visible items; it also divides the plot width, and with lineAlignType other than 0
     * the step is width / (displayNumber - 1), so that mode needs at least 2 items.
     */
    protected int displayNumber = DEFAULT_DISPLAY_NUMBER;

    /**
     * 指定最小要显示的数据个数
     */
    public static final int DEFAULT_MIN_DISPLAY_NUMBER = 20;

    /**
     * Floor that zoomIn clamps displayNumber to after each shrink step.
     */
    protected int minDisplayNumber = DEFAULT_MIN_DISPLAY_NUMBER;

    /**
     * 指定缩放时的基准点
     */
    public static final int DEFAULT_ZOOM_BASE_LINE = 0;

    /**
     * Anchor used by zoomIn and zoomOut: 0 keeps the centre, 1 keeps the left edge, 2 keeps the
     * right edge; any other value leaves displayFrom alone and only the end clamp applies.
     */
    protected int zoomBaseLine = DEFAULT_ZOOM_BASE_LINE;
    
    /**
     * 股票数据的显示是数据源多少倍
     */
    public static final int DEFAULT_DATA_MULTIPLE = 1;
    
    protected int dataMultiple = DEFAULT_DATA_MULTIPLE;
    
    /**
     * 基准指数
     */
    protected double indexBase = 1000.0;

    /**
     * Stroke width for series drawn as polylines by drawLines.
     */
    protected int lineWidth = 2;

    /**
     * Top colour of the vertical gradient that fills area-mode series; endColor is used at the
     * bottom of the view.
     */
    protected int beginColor = Color.parseColor("#99ffbf70");
    
    protected int endColor = Color.parseColor("#00ffbf70");
    

    private static final boolean DEBUG = true;

    /**
     * Y轴坐标文字显示的格式
     */
    public static final String DEFAULT_AXIS_Y_DECIMAL_FORMAT = "#0.00%";

    protected String axisYDecimalFormat = DEFAULT_AXIS_Y_DECIMAL_FORMAT;

    /**
     * X轴坐标文字显示的格式
     */
    public static final String DEFAULT_AXIS_X_DATE_TARGET_FORMAT = "MM.dd";

    /**
     * Date pattern used by formatAxisXDegree for non-realtime charts; realtime charts use hours
     * and minutes instead.
     */
    protected String axisXDateTargetFormat = DEFAULT_AXIS_X_DATE_TARGET_FORMAT;

    /**
     * X轴坐标文字显示的源格式
     */
    public static final String DEFAULT_AXIS_X_DATE_SOURCE_FORMAT = "yyyyMMdd";

    protected String axisXDateSourceFormat = DEFAULT_AXIS_X_DATE_SOURCE_FORMAT;   

    /**
     * 标题Y轴坐标文字显示的格式
     */
    public static final String DEFAULT_TITLE_Y_DECIMAL_FORMAT = "#0%";
    
    /**
     * Pattern for the Y titles built in initAxisY; drawLatitudeLine finds the zero line by
     * matching the title text "0%", which this default produces for zero.
     */
    protected String titleYDecimalFormat = DEFAULT_TITLE_Y_DECIMAL_FORMAT;
    
    /**
     * 默认线条显示位置 头对齐
     */
    public static final int DEFAULT_LINE_ALIGN_TYPE =1;
    
    /**
     * 线条根据Y轴坐标类型
     */
    protected int lineAlignType = DEFAULT_LINE_ALIGN_TYPE;
    
    /**
     * 缩放手势处理监听
     */
    protected OnZoomGestureListener onZoomGestureListener = new OnZoomGestureListener();

    /**
     * 滑动手势处理监听
     */
    protected OnSlipGestureListener onSlipGestureListener = new OnSlipGestureListener();

    /**
     * 滑动手势处理类
     */
    protected IGestureDetector slipGestureDetector = new SlipGestureDetector<LineAreaChart>(
            this);

    /**
     * Gates zoomIn and zoomOut only; moveLeft and moveRight do not check it.
     */
    private boolean zoomAble = true;
    
    /**
     * 实时行情的折线图
     */
    private boolean isRealtimeChart = false;

    /**
     * 原始值集合
     */
    protected List<LineEntity<DateValueEntity>> linesYieldData;
    
    /**
     * 触屏时两指触发焦点距离
     */
    protected float olddistance = 0.0f;
    protected float newdistance = 0.0f;

    /**
     * 手势侦听缩放放大
     */
    @Override
    public void zoomIn() {
        // Shrinks only while above the minimum: four items are removed and the start moves by 0, 2
        // or 4 according to zoomBaseLine. Example with baseline 0: from 10 and count 50 (items
        // 10..59) becomes from 12 and count 46 (items 12..57), so two items go from each side.
        if (zoomAble && displayNumber > minDisplayNumber) {
            // 以中间为基准
            if (zoomBaseLine == 0) {
                displayNumber -= 4;
                displayFrom += 2;
            }
            // 以左侧为基准，数据右侧收缩
            else if (zoomBaseLine == 1) {
                displayNumber -= 4;
            }
            // 以右侧为基准，数据左侧收缩
            else if (zoomBaseLine == 2) {
                displayNumber -= 4;
                displayFrom += 4;
            }
            // Clamp after the step: with minDisplayNumber 20 and displayNumber 22, subtracting 4
            // gives 18, which is raised back to 20.
            if (displayNumber < minDisplayNumber) {
                displayNumber = minDisplayNumber;
            }
            // 当长度收缩后，可能超出了界，要做出相应调整
            if (displayFrom + displayNumber >= linesYieldData.get(0)
                    .getLineData().size()) {
                // Pulls the start back so the window ends on the last item of the first series;
                // e.g. size 100, count 46, start 56 gives 102 >= 100, so the start becomes 54 and
                // the window covers items 54..99.
                displayFrom = linesYieldData.get(0).getLineData().size()
                        - displayNumber;
            }
            // Schedules onDraw, where the new window takes effect; callable off the UI thread.
            postInvalidate();
        }
    }

    /**
     * 手势侦听缩放缩小
     */
    @Override
    public void zoomOut() {
        if (zoomAble) {
            // Series size is taken from the first series only; the other series are read at the
            // same indices.
            int totalNum = linesYieldData.get(0).getLineData().size();
            // Growth stops one short of the full series, so zoomOut never makes displayNumber
            // larger than totalNum - 1.
            if (displayNumber < totalNum - 1) {
                // 当显示的内容在增加时长度已经接近总长度时直接赋值
                if (displayNumber + 4 > totalNum - 1) {
                    // Near the cap the window jumps straight to totalNum - 1 items from index 0;
                    // e.g. total 100 and count 97: 97 + 4 = 101 > 99, so count becomes 99 and the
                    // start 0.
                    displayNumber = totalNum - 1;
                    displayFrom = 0;
                } else {
                    // 以中心为基准
                    if (zoomBaseLine == 0) {
                        // Centre anchor: four items are added, two by moving the start left
                        // (floored at 0) and the rest on the right.
                        displayNumber += 4;
                        if (displayFrom > 2) {
                            displayFrom -= 2;
                        } else {
                            displayFrom = 0;
                        }
                    }
                    // 以左侧为基准
                    else if (zoomBaseLine == 1) {
                        // Left anchor: the start stays, all four new items appear on the right.
                        displayNumber += 4;
                    }
                    // 以右侧为基准
                    else if (zoomBaseLine == 2) {
                        // Right anchor: the start moves back by four, floored at 0, so the new
                        // items appear on the left.
                        displayNumber += 4;
                        if (displayFrom > 4) {
                            displayFrom -= 4;
                        } else {
                            displayFrom = 0;
                        }
                    }
                }
                // 当长度增加后，可能超出了界，要做出相应调整
                if (displayFrom + displayNumber >= totalNum) {
                    // 这里displayFrom 不能单独赋值，否则可能让displayFrom的值大于要展示的数据的总量
                    displayNumber = totalNum - displayFrom;
                }
                // Reached only while displayNumber was below the cap; at the cap zoomOut neither
                // changes state nor redraws.
                postInvalidate();
            }
        }
    }

    /**
     * 手势侦听向右移动
     */
    @Override
    public void moveRight() {
        // Moves the window four items forward while room remains, otherwise snaps it to the end of
        // the first series.
        int totalNum = linesYieldData.get(0).getLineData().size();
        // Example with total 100 and count 50: start 44 gives 94 < 96, so the start becomes 48
        // (items 48..97); start 46 gives 96, not below 96, so the start becomes 50 (items 50..99).
        if (this.displayFrom + displayNumber < totalNum - 4) {
            // 每次移动4个单位
            displayFrom += 4;
        } else {
            displayFrom = totalNum - displayNumber;
        }
        // 移动后可能超出了界，要做出相应调整
        if (displayFrom + displayNumber >= totalNum) {
            // Same end clamp as in the other gesture methods, keeping the window's last index at
            // or below totalNum - 1.
            displayFrom = totalNum - displayNumber;
        }
        postInvalidate();
    }

    /**
     * 手势侦听向左移动
     */
    @Override
    public void moveLeft() {
        // Moves the window four items back, floored at 0: start 9 becomes 5, start 3 becomes 0.
        int totalNum = linesYieldData.get(0).getLineData().size();
        if (this.displayFrom <= 4) {
            displayFrom = 0;
        } else if (displayFrom > 4) {
            displayFrom -= 4;
        }
        // 移动后可能超出了界，要做出相应调整
        if (displayFrom + displayNumber >= totalNum) {
            // Keeps the window inside the series if displayNumber was changed since the last
            // clamp.
            displayFrom = totalNum - displayNumber;
        }
        postInvalidate();
    }

    /**
     * The constructors only delegate; the gesture detector and both listeners come from field
     * initializers.
     */
    public LineAreaChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineAreaChart(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LineAreaChart(Context context) {
        super(context);

    }

    /**
     * 绘制区域图
     */
    protected void drawAreas(Canvas canvas) {
        // For each displayed series, mode 0 hands off to drawLines, which walks all series itself;
        // any other mode fills the area between the curve and the bottom of the data area.
        if (null != linesYieldData) {

            for (int i = 0; i < linesYieldData.size(); i++) {
                LineEntity<DateValueEntity> lineEntity = linesYieldData.get(i);

                if (null != lineEntity && lineEntity.isDisplay()) {
                    
                    //如果是线型的
                    if(lineEntity.getLineDisplayMode()==0){
                        // drawLines takes no series index and draws every displayed series as a
                        // polyline.
                        drawLines(canvas);
                    }
                    else{
                        List<DateValueEntity> lineData = lineEntity.getLineData();
                        if (null != lineData) {
                            
                            Paint paint = new Paint();// 创建画笔
                            
                            paint.setColor(lineEntity.getLineColor());
                            // The gradient shader set next supplies the fill colours; it spans
                            // 0..getHeight() vertically, so it runs from beginColor at the view's
                            // top to endColor at its bottom, whatever the data's height.
                            paint.setAntiAlias(true);
                            //设置渐变
                            paint.setShader(new LinearGradient(0, 0, 0, getHeight(), beginColor, endColor, Shader.TileMode.REPEAT));
                            
                            // 画线
                            float xOffset;
                            float x;
                            //根据对齐方式来确定x轴坐标
                            if (lineAlignType == 0) {
                                // Alignment 0 centres each item in a slot of width / count, so the
                                // first x is half a slot in. Realtime charts always use 241 slots
                                // whatever displayNumber is. Example: padding width 480 and count
                                // 50 give a step of 9.6 and a first x of startX + 4.8.
                                if (isRealtimeChart) {
                                    xOffset = dataQuadrant.getQuadrantPaddingWidth() / DEFAULT_REALTIME_LINE_SIZE;
                                }else{
                                    xOffset = dataQuadrant.getQuadrantPaddingWidth() / displayNumber;
                                }
                                x = dataQuadrant.getQuadrantPaddingStartX() + xOffset / 2;

                            } else {
                                // Other alignments put the first and last items on the edges:
                                // width 490 and count 50 give a step of 490 / 49 = 10, with the
                                // first x at startX.
                                if(isRealtimeChart){
                                    xOffset = dataQuadrant.getQuadrantPaddingWidth()/ (DEFAULT_REALTIME_LINE_SIZE-1);
                                }
                                else{
                                    xOffset = dataQuadrant.getQuadrantPaddingWidth()/ (displayNumber - 1);
                                }
                                x = dataQuadrant.getQuadrantPaddingStartX();
                            }
                            //折线具体绘制start
                            Path path=new Path();
                            /**
                             * 计算折线的路径 及渐变范围
                             */
                            for (int j = displayFrom; j < displayFrom + displayNumber; j++) {
                                float dv = lineData.get(j).getValue();
                                // Linear map with maxValue at the top padding edge and minValue at
                                // the bottom; e.g. range -0.03..0.03, height 300, value 0 gives (1
                                // - 0.5) * 300 = 150 below the top edge.
                                float value = (float) ( (1.0 - (dv - minValue )/ ( maxValue - minValue)) * dataQuadrant .getQuadrantPaddingHeight());
                                float y = value + dataQuadrant.getQuadrantPaddingStartY();
                                // The path starts on the bottom edge below the first point and
                                // rises to it; the last point drops back to the bottom edge, so
                                // close() outlines exactly the area under the curve.
                                if(j == displayFrom){
                                    //路径开始
                                    path.moveTo(x,dataQuadrant.getQuadrantPaddingEndY());//路径的起点
                                    
                                    path.lineTo(x, y);
                                }
                                else if(j == displayFrom + displayNumber - 1){
                                    path.lineTo(x, y);
                                    path.lineTo(x,dataQuadrant.getQuadrantPaddingEndY());
                                    
                                }
                                else{
                                    path.lineTo(x, y);
                                }  
                                // 记录这个点
                                PointF pointTmp = new PointF(x, y);
                                // Stored screen position, read later by getClosestDataPosition and
                                // the cross-line markers; until a draw has run there is nothing to
                                // read.
                                lineData.get(j).setPosition(pointTmp);
                                // 记录当前数据集中的最大和最小值位置
                                if (IsDoubleSame(dv ,maxDataValue)) {
                                    maxDataYPosition = lineData.get(j).getPosition().y;
                                }
                                if (IsDoubleSame(dv ,minDataValue)) {
                                    minDataYPosition = lineData.get(j).getPosition().y;
                                }
                                // Advance one step for the next visible item.
                                x += xOffset;
                            }
                            path.close();
                            //填充屏幕的背景色
                            canvas.drawPath(path, paint);
                       }
                    }                
                }
            }
        }
    }

    /**
     * 计算显示范围内数据的最大值和最小值
     */
    protected void calcDataValueRange() {
        // Starts from the opposite extremes so any real value replaces them; with no data at all,
        // max stays at -Double.MAX_VALUE and min at Double.MAX_VALUE.
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        
        for (int i = 0; i < linesYieldData.size(); i++) {
            LineEntity<DateValueEntity> lineEntity = linesYieldData.get(i);
            // Null or empty series are skipped; every non-empty one is read over the whole window.
            if (null != lineEntity && lineEntity.getLineData().size() > 0) {

                for (int j = displayFrom; j < displayFrom + displayNumber; j++) {
                    DateValueEntity dve = lineEntity.getLineData().get(j);
                    if (dve.getValue() < min) {
                        min = dve.getValue();
                    }
                    if (dve.getValue() > max) {
                        max = dve.getValue();
                    }
                }
            }
        }
        // The raw extremes are kept in maxDataValue and minDataValue for the marker heights, while
        // the maxValue and minValue copies are then reshaped into axis bounds by
        // calcValueRangeForAxis.
        maxDataValue = max;
        minDataValue = min;
        maxValue = max;
        minValue = min;
        calcValueRangeForAxis(); 
    }
    
    /**
     * 对数据中的最大值和最小值进行留白计算
     */
    protected void calcValueRangePaddingZero() {     
        // Pads a range on a plain numeric scale: the integer parts of max and min choose among
        // three cases.
        double max = maxValue;
        double min = minValue;
        //最大值和最小值的转换
        if(((long)max) > ((long)min)) {
            // 处理差无限小的值
            double padding = max - min;
        
            // A spread under 10 with min above 1 widens to whole numbers one unit out: max 12.3
            // and min 5.7 become 13 and 4.
            if(padding < 10 && min > 1){
                maxValue = ((long)max + 1);
                minValue = ((long)min - 1);
            }
            else{
                // Otherwise a tenth of the spread is added on each side and the result truncated
                // toward zero: max 250 and min 50 give padding 20, so 270 and 30.
                padding *= 0.1;
                maxValue = (long)(max + padding );
                minValue = (long)(min - padding );
            }
        }
        else if((long)max == (long)min) {
            // Equal integer parts widen by the power-of-ten step of max's band, e.g. max 55.2 and
            // min 55.1 become 65.2 and 45.1; values at or below 1 or above 1e8 match no band and
            // stay unchanged.
            if(max <= 10 && max > 1) {
                maxValue = max + 1 ;
                minValue = min - 1;
            }
            else if(max <= 100 && max > 10) {
                maxValue = max + 10;
                minValue = min - 10;
            }
            else if(max <= 1000 && max > 100) {
                maxValue = max + 100;
                minValue = min - 100;
            }
            else if(max <= 10000 && max > 1000) {
                maxValue = max + 1000;
                minValue = min - 1000;
            }
            else if(max <= 100000 && max > 10000) {
                maxValue = max + 10000;
                minValue = min - 10000;
            }
            else if(max <= 1000000 && max > 100000) {
                maxValue = max + 100000;
                minValue = min - 100000;
            }
            else if(max <= 10000000 && max > 1000000) {
                maxValue = max + 1000000;
                minValue = min - 1000000;
            }
            else if(max <= 100000000 && max > 10000000) {
                maxValue = max + 10000000;
                minValue = min - 10000000;
            }
        }
        else{
            // Reached only when the integer part of max is below that of min.
            maxValue = 0;
            minValue = 0;
        }
    }
    /**
     * 增加最大最小值的留白与计算，使刻度线为偶数
     */
    protected void calcValueRangeFormatForAxis(){
        //如果刻度线条数不是2的倍数 则退出 暂定为2的倍数好计算
        if (getLatitudeNum() % 2 != 0) {
            Log.d(LOG_TAG, "latitude num must be multiple of 2！");
            return;
        }
      //计算差值
        int adjust=0;
        // Builds a range symmetric about zero: the larger magnitude, in hundredths, is raised to a
        // multiple of half the latitude count. Example with 4 lines: max 0.047 and min -0.031 give
        // 0.05, i.e. 5, raised to 6, so the range is -0.06..0.06 with 3% per line.
        double diff=getRange(maxValue,minValue);
        diff=round(diff,2);
        int intDiff=(int) mul2(diff,100,0);
        // Empty body on purpose: the header itself counts adjust up to the next multiple.
        for (adjust=intDiff; adjust % (getLatitudeNum()/2) != 0; adjust++){
        }
        maxValue=div(adjust,100,2);
        // The lower bound mirrors the upper one, which puts zero on the middle line.
        minValue=-maxValue;
    }
    /**
     * 更优的对最大最小值留白与计算，使刻度线为偶数 对于情况做了判断
     * -----------------------maxValue------|
     * ---------------|--------minValue------
     * ---------------|--------0=0----------
     * ---------|-----0=minValue------------
     * |--------0=maxValue-------------------
     * %&lt;=0                  %&gt;=0
     */
    protected void calcValueRangeForAxis(){
        //如果刻度线条数不是2的倍数 则退出 暂定为2的倍数好计算
        if (getLatitudeNum() % 2 != 0) {
            // With an odd line count the range stays at the raw data extremes, with no rounding.
            Log.d(LOG_TAG, "latitude num must be multiple of 2！");
            return;
        }
        //如果变化小于3% 都暂定为无明显变化 固定刻度线为上下0.03
        if((minValue>-0.03f&&maxValue<0.03f)){
            // When both extremes lie within ±3%, the axis is fixed at ±3% so a nearly flat series
            // still gets a readable scale.
            maxValue=0.03f;
            minValue=-0.03f;
        }
        if(maxValue>=0){
            // Converts to percent, rounding non-negative values up and negative values down:
            // 0.0412 becomes 4.12 and then 5, and -0.0123 becomes -1.23 and then -2.
            maxValue=Math.ceil(mul2(maxValue,100,4));
        }
        else{
            maxValue=Math.floor(mul2(maxValue,100,4));
        }
        if(minValue>=0){
            minValue=Math.ceil(mul2(minValue,100,4));
        }
        else{
            minValue=Math.floor(mul2(minValue,100,4));
        }
        
        // Back to fractions with two decimals, e.g. 5 becomes 0.05.
        maxValue=div(maxValue,100,2);
        minValue=div(minValue,100,2);
        //t判断数据要不是大于0的则去掉下限
        if(minValue>0||IsDoubleZero(minValue)){
            // All non-negative: the axis starts at 0 and the top's hundredths are raised to a
            // multiple of the line count; 0.05 with 4 lines becomes 0.08, giving 2% per line.
            maxValue=roundUpForYiled(round(maxValue,2),getLatitudeNum());
            minValue=0; 
        }
        //判断数据要不是小于0的则去掉上限
        else if(maxValue<0||IsDoubleZero(maxValue)){
            // All non-positive: the mirror of the case above, with 0 on top and the bottom pushed
            // down to a multiple of the line count.
            double min=round(Math.abs(minValue),2);
            maxValue=0;
            minValue=-roundUpForYiled(min,getLatitudeNum());
        }
        //如果max min异号
        else{
           // Mixed signs: both magnitudes as whole hundredths, used to pick a split in which zero
           // falls on a grid line.
           int intMin=(int) mul2(Math.abs(minValue),100,0);
           int intMax=(int) mul2(Math.abs(maxValue),100,0);
           double dMin=Math.abs(minValue);
           double dMax=Math.abs(maxValue);
           Log.d(LOG_TAG, "intMin"+intMin+"intMax"+intMax+"dMin"+dMin+"dMax"+dMax);
           if(dMin>dMax){
                // Negative side at least five times the positive one: min's hundredths are raised
                // to a multiple of 5 and max is a fifth of that. Example: min -0.12 and max 0.02
                // give a ratio of 6, 12 raised to 15, so -0.15..0.03.
                if(div(dMin,dMax, 2)>=5){
                    while(true){
                        if(intMin%5!=0){
                            intMin++;
                        }
                        else{
                            break;
                        }
                    }
                    int intM=intMin/5;
                    maxValue=div(intM,100,2);
                    minValue=-div(intMin,100,2);
                }
                else if(div(dMin,dMax, 2)>=2){
                    while(true){
                        if(intMin%4!=0){
                            intMin++;
                        }
                        else{
                            break;
                        }
                    }
                    int intM=intMin/4;
                    maxValue=mul2(div(intM,100,2),2,2);
                    minValue=-div(intMin,100,2);
                }
                else{
                    // A ratio below 2 falls back to the symmetric range of
                    // calcValueRangeFormatForAxis.
                    calcValueRangeFormatForAxis();
                }
           }
           else if(dMin<dMax){
               // Mirror of the branch above for a positive side at least five times the negative
               // one: max 0.12 and min -0.02 give -0.03..0.15.
               if(div(dMax,dMin, 2)>=5){
                   while(true){
                       if(intMax%5!=0){
                           intMax++;
                       }
                       else{
                           break;
                       }
                   }
                   int intM=intMax/5;
                   minValue=-div(intM,100,2);
                   maxValue=div(intMax,100,2);
               }
               else if(div(dMax,dMin, 2)>=2){
                   while(true){
                       if(intMax%4!=0){
                           intMax++;
                       }
                       else{
                           break;
                       }
                   }
                   int intM=intMax/4;
                   minValue=-mul2(div(intM,100,2),2,2);
                   maxValue=div(intMax,100,2);
               }
               else{
                   calcValueRangeFormatForAxis();
               }
           }
           else{
               // Equal magnitudes also fall back to the symmetric range.
               calcValueRangeFormatForAxis(); 
           }
        }
    }
    /**
     * 计算一次Value刻度值及label
     */
    protected void calcValueRange() {
        // Without data the previous maxValue and minValue are kept.
        if (null != linesYieldData && linesYieldData.size() > 0) {
            this.calcDataValueRange();
        }
    }

    /**
     * Order matters: initAxisY computes the range that drawing uses, and the series are drawn
     * before super.onDraw, so point positions are stored before the parent's drawing runs.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 配置坐标轴，Y轴
        initAxisY();
        // 配置X轴
        initAxisX();
        // 绘制折线
        if (null != linesYieldData) {
            // 画区域背景
            drawAreas(canvas);
        }
        // 绘制网格等
        super.onDraw(canvas);
    }

    /**
     * 绘制纵轴交叉线，只绘制单线。
     * 
     * @param canvas
     */
    @Override
    protected void drawVerticalLine(Canvas canvas) {
        // Needs the cross line enabled with vertical display turned on, plus a touch point with x
        // > 0.
        if (showCrossLine && displayLongitudeTitle && displayCrossXOnTouch) {
            if (null != touchPoint && touchPoint.x > 0) {
                if (null != linesYieldData && linesYieldData.size() != 0
                        && null != linesYieldData.get(0).getLineData()
                        && linesYieldData.get(0).getLineData().size() != 0) {

                    // 根据触摸位置画一条线
                    Paint paint = new Paint();
                    paint.setColor(crossLinesColor);
                    paint.setStrokeWidth(crossLinesWidth);
                    // 交点的Y坐标
                    float y = dataQuadrant.getQuadrantHeight() + axisWidth;
                    // 找出最接近触点的数据项
                    int pos = this.getClosestDataPosition(touchPoint.x);
                    // -1 means no data, or a visible item has no stored position yet; nothing is
                    // drawn then.
                    if (pos != -1) {
                        // 点到所指数据点的横坐标的值
                        float x = linesYieldData.get(0).getLineData().get(pos)
                                .getPosition().x;
                        // 画此条线上的所有点值
                        drawAlphaTextBox(
                                new PointF(x -  longitudeFontSize * 3f / 2f, borderWidth + y + 6),
                                new PointF(longitudeFontSize * 3f / 2f + x, borderWidth + y
                                        + this.axisXTitleQuadrantHeight + 6),
                                this.getAxisXGraduate(x), longitudeFontSize, canvas, pos);
    
                        // The line snaps to the nearest item's x, not to the finger, and runs from
                        // the top border down to the X axis.
                        canvas.drawLine(x, borderWidth, x, y, paint);
                        
                        // One list is reused across draws and handed to the listener, so a
                        // listener that keeps it sees it cleared and refilled on the next draw.
                        if(null == currentYield){
                            currentYield = new ArrayList<Float>();
                        }
                        
                        // Filled by the loop below from the last series to the first, so values
                        // arrive in reverse series order and series 0's markers paint on top.
                        currentYield.clear();
                        // 当前日期的数据值高亮
                        for (int i = linesYieldData.size() - 1; i > -1; i--) {
                            
                            //增加point颜色
                            Paint pointYy = new Paint();
                            pointYy.setAntiAlias(true);
                            pointYy.setColor(linesYieldData.get(i).getPointColor());
                            // Outer marker of radius 15 in the point colour; the radius-8 blurred
                            // disc in the line colour is drawn over it.
                            canvas.drawCircle(linesYieldData.get(i).getLineData().get(pos).getPosition().x, linesYieldData.get(i).getLineData().get(pos).getPosition().y, 15, pointYy);

                            Paint pointP = new Paint();
                            pointP.setAntiAlias(true);
                            pointP.setColor(linesYieldData.get(i).getLineColor());
                            pointP.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));
                            canvas.drawCircle(linesYieldData.get(i).getLineData().get(pos).getPosition().x, linesYieldData.get(i).getLineData().get(pos).getPosition().y, 8, pointP);
                            

                            // Every series is indexed at the first series' nearest position, so
                            // each must be at least that long.
                            DateValueEntity dateYield = linesYieldData.get(i)
                                    .getLineData().get(pos);
                            currentYield.add(dateYield.getValue());
                        }
                        
                        if(null != mListener){
                            // A long press is reported once: the flag is cleared after the
                            // callback, and later redraws report plain moves.
                            if(isLongPressed){
                                mListener.onLongPress(currentYield, touchPoint);
                                isLongPressed = false;
                            }
                            else{
                                mListener.onMove(currentYield, touchPoint);
                            }
                            
                        }
                    }
                }
            }
        }
    }

    /**
     * 绘制横轴交叉线
     * 
     * @param canvas
     */
    @Override
    protected void drawHorizontalLine(Canvas canvas) {
        if (showCrossLine && displayLatitudeTitle && displayCrossYOnTouch) {
            // 有效的touch位置
            if (null != touchPoint && null != linesYieldData
                    && linesYieldData.size() != 0
                    && null != linesYieldData.get(0).getLineData()
                    && linesYieldData.get(0).getLineData().size() != 0) {
                // 根据触摸位置画一条线
                Paint paint = new Paint();
                paint.setColor(crossLinesColor);
                paint.setStrokeWidth(crossLinesWidth);
                // Right end of the horizontal line: quadrant width plus axis width, less the right
                // padding.
                float lastX = dataQuadrant.getQuadrantWidth() + axisWidth
                        - getDataQuadrantPaddingRight();
                float y = touchPoint.y;

                // 判断Y轴坐标点
                if (maxDataYPosition != -1 && minDataYPosition != -1) {
                    // Keeps the line inside the band of the plotted extremes: with extremes at y
                    // 40 and 260, a touch at y 300 draws at 260; -1 means the heights were never
                    // recorded.
                    if (y > Math.max(maxDataYPosition, minDataYPosition)) {
                        y = Math.max(maxDataYPosition, minDataYPosition);
                    }
                    if (y < Math.min(maxDataYPosition, minDataYPosition)) {
                        y = Math.min(maxDataYPosition, minDataYPosition);
                    }
                }

                // 从左到右的交叉线
                if (axisYPosition == 4) {
                    // With the Y axis on the left the value label sits in the left title column;
                    // otherwise it goes against the right border.
                    drawAlphaTextBox(new PointF(borderWidth, y
                            - latitudeFontSize
                            / 2f - 2), new PointF(borderWidth
                            + axisYTitleQuadrantWidth, latitudeFontSize / 2f + y + 2),
                            this.getAxisYGraduate(y), latitudeFontSize, canvas);
                    canvas.drawLine(axisYTitleQuadrantWidth + borderWidth, y,
                            borderWidth + axisYTitleQuadrantWidth + lastX , y, paint);
                }
                // 从右到左的交叉线
                else {
                    drawAlphaTextBox(new PointF(super.getWidth() - borderWidth
                            - axisYTitleQuadrantWidth, y - latitudeFontSize
                            / 2f - 2), new PointF(super.getWidth()
                            - borderWidth, latitudeFontSize / 2f + y + 2),
                            this.getAxisYGraduate(y), latitudeFontSize, canvas);
                    // The right-axis layout draws the line starting at the border, with no title
                    // column to its left.
                    canvas.drawLine(borderWidth, y, borderWidth + lastX,
                            y, paint);
                }
            }
        }
    }

    /**
     * 绘制文本框，文字居中；位于首尾数据时文本框向内偏移
     * 
     * @param startPoint
     * @param endPoint
     * @param text
     * @param textSize
     * @param canvas
     * @param i 数据序号
     */
    private void drawAlphaTextBox(PointF startPoint, PointF endPoint,
            String text, int textSize, Canvas canvas,int i) {
        Paint paint = new Paint();
        // 白色背景
        paint.setColor(Color.WHITE);
        paint.setAlpha(80);
        paint.setStyle(Paint.Style.FILL);

        Paint textPaint = new Paint();
        textPaint.setColor(crossLinesColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);

        // Label boxes for the series' first and last items shift half their width inward so they
        // stay in view; the last-item test uses the full series size, so the window's last item
        // shifts only when it is also the series' last.
        float width = endPoint.x - startPoint.x;
        float sx0;
        float sx1;
        if(i == 0){
            sx0 = startPoint.x + width/2;
            sx1 = endPoint.x + width/2;
        }
        else if(i == linesYieldData.get(0).getLineData().size() - 1){
            sx0 = startPoint.x  - width/2;
            sx1 = endPoint.x - width/2;    
        }
        else{
            sx0 = startPoint.x;
            sx1 = endPoint.x;
        }
        // 绘制一个背景代码
        canvas.drawRoundRect(new RectF(sx0, startPoint.y , sx1, endPoint.y), 2, 2,
                textPaint);

        // The same paint drew the box in crossLinesColor; it is recoloured and centred here so the
        // date text stands out on the box.
        textPaint.setColor(crossLinesFontColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, sx0 + width/2, startPoint.y
                + textSize, textPaint);
    }
    
    /**
     * Variant without the edge shift, used for the Y value labels.
     */
    private void drawAlphaTextBox(PointF startPoint, PointF endPoint,
            String text, int textSize, Canvas canvas) {
        Paint paint = new Paint();
        // 白色背景
        paint.setColor(Color.WHITE);
        paint.setAlpha(80);
        paint.setStyle(Paint.Style.FILL);

        Paint textPaint = new Paint();
        textPaint.setColor(crossLinesColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        // 绘制一个背景代码
        canvas.drawRoundRect(new RectF(startPoint.x, startPoint.y, endPoint.x,
                endPoint.y), 2, 2, textPaint);

        textPaint.setColor(crossLinesFontColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, startPoint.x + (endPoint.x - startPoint.x) / 2, startPoint.y
                + textSize, textPaint);
    }

    /**
     * 获取触点位置对应的日期文字
     */
    @Override
    public String getAxisXGraduate(Object obj) {
        // The parent's result is parsed as a float and scaled by the item count, so it is read as
        // a fraction of the width.
        float value = Float.valueOf( super.getAxisXGraduate(obj) );
        
        // Realtime charts scale by 241 slots; e.g. fraction 0.5 with 50 items gives slot 25. The
        // clamp uses displayNumber in both modes, and displayFrom is then added.
        int pos = (int) Math.floor(( isRealtimeChart ? 241 : displayNumber )* value );
        if (pos >= displayNumber) {
            pos = displayNumber - 1;
        } else if (pos < 0) {
            pos = 0;
        }
        
        pos = this.displayFrom + pos;
        
        String valueString = "";
        
        if (null == linesYieldData) {
            return valueString;
        }
        LineEntity<DateValueEntity> entity = linesYieldData.get(0);
        if (null == entity ) {
            valueString = "";
        } else if(!entity.isDisplay() ){
            valueString = "";
        }else{
            List<DateValueEntity> data = entity.getLineData();
            if (null == data) {
                return "";
            }
            // The date always comes from the first series' timestamp at that index.
            long ts = data.get(pos).getTs();
            
            valueString = formatAxisXDegree(ts);
        }
        
        return valueString;
    }

    /**
     * 在Y轴方向确定具体值的位置，可重写此方法自定义title信息。
     */
    @Override
    public String getAxisYGraduate(Object obj) {
        
        // The parent's value is read as a fraction from minValue upward: range -0.06..0.06 and
        // fraction 0.25 give -0.03, which is printed as "-3.00%".
        float value = Float.valueOf( super.getAxisYGraduate(obj) );
        double v = value * (maxValue-minValue) + minValue;
        
        String valueString = "";
        
        // Decimal places follow the larger bound: under 10% two places, under 100% one, otherwise
        // none.
        double max = Math.max( Math.abs(maxValue), Math.abs(minValue));
        if(max < 0.1){
            valueString = new DecimalFormat("#0.00%").format(v);
        }else if(max >= 0.1 && max<1){
            valueString = new DecimalFormat("#0.0%").format(v);
        }else{
            valueString = new DecimalFormat("#0%").format(v);
        }
        
        return valueString;
    }

    /**
     * 获取刻度线在x轴方向开始留出的空间
     */
    @Override
    public float longitudeOffset() {
        // For alignment 0 this is the centre of the first slot, the same x as the first data point
        // for a non-realtime chart; otherwise the left padding edge.
        if (lineAlignType == 0) {
            return dataQuadrant.getQuadrantPaddingWidth()
                    / displayNumber / 2 + dataQuadrant.getQuadrantPaddingStartX();
        } else {
            return dataQuadrant.getQuadrantPaddingStartX();
        }
    }

    @Override
    public float longitudePostOffset() {
        float postOffset = 0.0f;
        if (lineAlignType == 0) {
            // Spacing between the titles' vertical lines: alignment 0 spans from the first slot
            // centre to the last one, i.e. width minus one slot. Example: width 480, 50 items and
            // 5 titles give (480 - 9.6) / 4 = 117.6.
            postOffset = (dataQuadrant.getQuadrantPaddingWidth()
                    - dataQuadrant.getQuadrantPaddingWidth()
                    / displayNumber)
                    / (longitudeTitles.size() - 1);
        } else {
            // Edge-to-edge spacing; it divides by the title count minus one, and drawLongitudeLine
            // calls this only with at least two titles.
            postOffset = (dataQuadrant.getQuadrantPaddingWidth() )
                    / (longitudeTitles.size() - 1);
        }
        return postOffset;
    }

    /**
     * 绘制Y轴刻度线，重写重点为屏蔽中间的刻度线，只画0%的线。
     */
    @Override
    protected void drawLatitudeLine(Canvas canvas) {
        // Only the zero line is drawn; the other titles get no horizontal line here.
        if (null == latitudeTitles || !displayLatitude
                || !displayLatitudeTitle || latitudeTitles.size() <= 1) {
            return;
        }

        if (this.linesYieldData == null
                || this.linesYieldData.size() == 0
                || linesYieldData.get(0).getLineData() == null
                || linesYieldData.get(0).getLineData().size() == 0 ) {
            return;
        }

        float lastY;
        float startX;
        float lastX;
        float yOffset;
        Path path;
        
        lastX = dataQuadrant.getQuadrantWidth() - getDataQuadrantPaddingRight();

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(latitudeColor);
        paint.setStrokeWidth(latitudeWidth);
        paint.setAntiAlias(true);
        if (dashLatitude) {
            paint.setPathEffect(dashEffect);
        }

        Paint textPaint = new Paint();
        textPaint.setColor(latitudeFontColor);
        textPaint.setTextSize(latitudeFontSize);
        textPaint.setAntiAlias(true);

        // Rows are spaced evenly over the padded data height, and title i sits at lastY - yOffset
        // * i, so title 0, which initAxisY builds from minValue, is at the bottom.
        yOffset = (dataQuadrant.getQuadrantPaddingHeight())
                / (latitudeTitles.size() - 1);

        lastY = super.getHeight() - borderWidth - axisXTitleQuadrantHeight
                - axisWidth - dataQuadrant.getPaddingBottom();
        // 从左到右的刻度线（Y轴在左）
        if (axisYPosition == 4) {
            startX = borderWidth + axisYTitleQuadrantWidth;

            // In the left-axis layout the line starts past the axis stroke as well.
            float tmpX = startX + axisWidth;

            for (int i = 0; i < latitudeTitles.size(); i++) {
                // Spaces are stripped first because initAxisY left-pads titles; with titles -6%,
                // -3%, 0%, 3%, 6%, only row 2 is drawn.
                if(TextUtils.equals(latitudeTitles.get(i).replaceAll(" ", ""), "0%") ){
                 // 画刻度 改进路径画法
                 path = new Path();
                 path.moveTo(tmpX, lastY - yOffset * i);
                 path.lineTo(tmpX + lastX, lastY - yOffset * i);
                 canvas.drawPath(path, paint);
                }
            }
        }
        // 从右到左的刻度线（Y轴在右）
        else {
            // In the right-axis layout the lines start at the border.
            startX = borderWidth;
            for (int i = 0; i < latitudeTitles.size(); i++) {
                if(TextUtils.equals(latitudeTitles.get(i).replaceAll(" ", ""), "0%") ){
                path = new Path();
                path.moveTo(startX, lastY - yOffset * i);
                path.lineTo(startX + lastX, lastY - yOffset * i);
                canvas.drawPath(path, paint);
                }
            }
        }
    }

    @Override
    protected void drawLongitudeLine(Canvas canvas) {
        if (null == longitudeTitles || !displayLongitude) {
            return;
        }
        
        if (this.linesYieldData == null
                || this.linesYieldData.size() == 0
                || linesYieldData.get(0).getLineData() == null
                || linesYieldData.get(0).getLineData().size() == 0 ) {
            return;
        }
        
        float postOffset;
        float startY, endY, x;
        Path path;
        // One vertical line per X title.
        int tmpDisplayNumer = longitudeTitles.size();
        float lastY = dataQuadrant.getQuadrantHeight();
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(longitudeColor);
        paint.setStrokeWidth(longitudeWidth);
        paint.setAntiAlias(true);
        if (dashLongitude) {
            paint.setPathEffect(dashEffect);
        }
        // 至少需要两个点

        if (tmpDisplayNumer > 1) {
            // Same start and spacing as the title positions, so each line lines up with its title.
            postOffset = longitudePostOffset();
            x = longitudeOffset();

            for (int i = 0; i < tmpDisplayNumer; i++) {
                // 画Y轴坐标线
                if (i != 0) {
                    // Index 0 is skipped, leaving the left edge without a line; each line runs
                    // from the top border to the quadrant height.
                    startY = borderWidth;
                    endY = lastY;
                    path = new Path();
                    path.moveTo(x + postOffset * i, startY);
                    path.lineTo(x + postOffset * i, endY);
                    canvas.drawPath(path, paint);

                }
            }
        }
    }

    /**
     * 初始化Y轴坐标原点，此代码块自行调试
     */
    protected void initAxisY() {
        List<String> latitudes = new ArrayList<String>();

        // The range is recomputed on every draw, so the titles and the series mapping always share
        // the same bounds.
        calcValueRange();

        // Example: range -0.06..0.06 with 4 lines gives 0.03 per step; the loop emits -6%, -3%,
        // 0%, 3% and maxValue adds 6%, i.e. one title more than the line count.
        float dist = (float)(maxValue - minValue)/getLatitudeNum();
        
        for(int i=0; i<getLatitudeNum(); i++) {
            double iGraduate = minValue + i * dist;
            String valueString = "";
            // The step is a float, so minValue + 2 * dist may land near zero but not on it;
            // formatting an exact 0 keeps the title "0%" that drawLatitudeLine looks for.
            if(IsDoubleZero(iGraduate)){
                valueString = new DecimalFormat(titleYDecimalFormat).format( 0l );
            } else {
                valueString = new DecimalFormat(titleYDecimalFormat).format( iGraduate );
            }
            
            // Titles are left-padded with spaces to the parent's maximum title length.
            if( valueString.length() < super.getLatitudeMaxTitleLength() ){
                while (valueString.length() < super.getLatitudeMaxTitleLength() )  {
                    valueString = " " + valueString;
                }
            }
            
            latitudes.add( valueString);
        }
        
        // The top title is formatted from maxValue itself rather than from a sum of steps.
        String valueString = new DecimalFormat(titleYDecimalFormat).format( maxValue );
        if( valueString.length() < super.getLatitudeMaxTitleLength() ){
            while (valueString.length() < super.getLatitudeMaxTitleLength() )  {
                valueString = " " + valueString;
            }
        }
        
        latitudes.add( valueString );

        super.setLatitudeTitles(latitudes);
    }

    /**
     * 初始化X轴坐标原点，此代码块自行调试
     */
    protected void initAxisX() {
        List<String> longitudes = new ArrayList<String>();

        // 实时行情直接展示固定内容
        if (isRealtimeChart) {
            // Realtime charts always show the same five session labels, with the midday break as
            // one combined label.
            longitudes.add("09:30");
            longitudes.add("10:30");
            longitudes.add("11:30-13:00");
            longitudes.add("14:00");
            longitudes.add("15:00");

            super.setLongitudeTitles(longitudes);

        } else {

            if (null != linesYieldData && linesYieldData.size() > 0) {
                // Spacing between labelled items in the window, to four decimals; 50 items and 4
                // lines give 12.25.
                double dist = div(displayNumber - 1, this.getLongitudeNum(), 4);
            
                //如果显示的日期数比刻度线条数还少 则逐个显示
                if(displayNumber>this.getLongitudeNum()){
                    // With a spacing of 12.25, Math.round gives offsets 0, 12, 25 and 37 (24.5
                    // rounds up), which are then shifted by displayFrom.
                    for (int i = 0; i < this.getLongitudeNum(); i++) {
                        int position = (int) Math.round(i * dist);
                        if (position > displayNumber - 1) {
                            position = displayNumber - 1;
                        }
                        position = displayFrom + position;
                        longitudes.add(formatAxisXDegree(linesYieldData.get(0)
                                .getLineData().get(position).getTs()));
                    }
                    // The last label is always the window's last item, so this branch yields
                    // getLongitudeNum() + 1 titles.
                    int position=displayFrom + displayNumber - 1;
                    longitudes.add(formatAxisXDegree(linesYieldData.get(0)
                            .getLineData().get(position).getTs()));
                }
                else{
                    // When the window holds no more items than lines, every visible item gets a
                    // label.
                    for (int i = 0; i < displayNumber; i++) {
                        longitudes.add(formatAxisXDegree(linesYieldData.get(0)
                                .getLineData().get(displayFrom + i).getTs()));
                    }
                }
            }
            // With no data an empty title list is set, and drawLongitudeLine then draws nothing.
            super.setLongitudeTitles(longitudes);
        }
    }

    /**
     * 绘制线条
     * @param canvas
     */
    protected void drawLines(Canvas canvas) {
        if (null != linesYieldData) {

            for (int i = 0; i < linesYieldData.size(); i++) {
                LineEntity<DateValueEntity> lineEntity = linesYieldData.get(i);
                
                if (null != lineEntity && lineEntity.isDisplay()) {
                    
                    List<DateValueEntity> lineData = lineEntity.getLineData();
                    if (null != lineData) {
                        
                        Paint paint = new Paint();// 创建画笔
                        
                        paint.setColor(lineEntity.getLineColor());
                        paint.setAntiAlias(true);
                        // Only this polyline mode uses lineWidth; area fills have no stroke.
                        paint.setStrokeWidth(lineWidth);
                        
                        // 画线
                        float xOffset;
                        float x;
                        //根据对齐方式来确定x轴坐标
                        if (lineAlignType == 0) {
                            if (isRealtimeChart) {
                                xOffset = dataQuadrant.getQuadrantPaddingWidth() / DEFAULT_REALTIME_LINE_SIZE;
                            }else{
                                // Same spacing rules as drawAreas, so the two modes line up and
                                // longitudeOffset matches the first point.
                                xOffset = dataQuadrant.getQuadrantPaddingWidth() / displayNumber;
                            }
                            x = dataQuadrant.getQuadrantPaddingStartX() + xOffset / 2;

                        } else {
                            if(isRealtimeChart){
                                xOffset = dataQuadrant.getQuadrantPaddingWidth()/ (DEFAULT_REALTIME_LINE_SIZE-1);
                            }
                            else{
                                xOffset = dataQuadrant.getQuadrantPaddingWidth()/ (displayNumber - 1);
                            }
                            x = dataQuadrant.getQuadrantPaddingStartX();
                        }
                      
                        /**
                         * 计算折线的各个点并连线
                         */
                        PointF pointATmp = null;
                        for (int j = displayFrom; j < displayFrom + displayNumber; j++) {
                            float dv = lineData.get(j).getValue();
                            float value = (float) ( (1.0 - (dv - minValue )/ ( maxValue - minValue)) * dataQuadrant .getQuadrantPaddingHeight());
                            float y = value + dataQuadrant.getQuadrantPaddingStartY();
                            // The first item only records its point; pointATmp is null until then,
                            // and each later item draws a segment from the previous point.
                            if(j > displayFrom){
                                canvas.drawLine(pointATmp.x, pointATmp.y, x, y, paint);
                            }

                             //记录这个点
                            pointATmp = new PointF(x, y);
                            // Stores the position read by the nearest-item search and the
                            // cross-line markers.
                            lineData.get(j).setPosition(pointATmp);        
                            //记录当前数据集中的最大和最小值位置
                            if(IsDoubleSame(dv ,maxDataValue)) {
                                maxDataYPosition = lineData.get(j).getPosition().y;
                            }
                            if(IsDoubleSame(dv ,minDataValue)) {
                                minDataYPosition = lineData.get(j).getPosition().y;
                            }                
                            x += xOffset;
                       }                     
                    }                  
                }        
            }
        }        
    }

    /**
     * 触屏事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Lifting the finger hides the cross line, redraws without it and tells the listener the
        // touch ended.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showCrossLine = false;
            postInvalidate();
            
            if(null != mListener){
                mListener.onLeave();
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // This method only clears showCrossLine; moves update the touch point only while it is
            // already on.
            if (showCrossLine) {
                int[] location = new int[2];
                this.getLocationOnScreen(location);                
                // The touch point object is created once and then updated in place.
                if (null == touchPoint) {
                    touchPoint = new PointF(event.getX(), event.getY());
                } else {
                    touchPoint.x = event.getX();
                    touchPoint.y = event.getY();
                }
                postInvalidate();
            }

        }
        // Every event also goes to the gesture detector; returning true keeps the view receiving
        // the rest of the gesture.
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * 计算两点之间的距离
     */
    protected float calcDistance(MotionEvent event) {
        // Straight-line distance between the first two pointers, e.g. (0,0) and (3,4) give 5; a
        // single pointer gives 0.
        if (event.getPointerCount() > 1) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt((x * x + y * y));
        }else{
            return 0;
        }
           
    }
    
    private List<Double> getCurrentDataYield(){
        return null;
    }

    /**
     * Values at the cross-line item, filled by drawVerticalLine in reverse series order.
     */
    public List<Float> getCurrentYield() {
        return currentYield;
    }

    /**
     * drawVerticalLine clears and refills whichever list is set here.
     */
    public void setCurrentYield(List<Float> currentYield) {
        this.currentYield = currentYield;
    }

    public int getDataMultiple() {
        return dataMultiple;
    }

    public void setDataMultiple(int dataMultiple) {
        this.dataMultiple = dataMultiple;
    }

    public String getAxisYDecimalFormat() {
        return axisYDecimalFormat;
    }

    public void setAxisYDecimalFormat(String axisYDecimalFormat) {
        this.axisYDecimalFormat = axisYDecimalFormat;
    }

    public String getAxisXDateTargetFormat() {
        return axisXDateTargetFormat;
    }

    public void setAxisXDateTargetFormat(String axisXDateTargetFormat) {
        this.axisXDateTargetFormat = axisXDateTargetFormat;
    }

    public String getAxisXDateSourceFormat() {
        return axisXDateSourceFormat;
    }

    public void setAxisXDateSourceFormat(String axisXDateSourceFormat) {
        this.axisXDateSourceFormat = axisXDateSourceFormat;
    }
    public int getEndColor() {
        return endColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }
    
    public int getbeginColor() {
        return beginColor;
    }

    public void setBeginColor(int beginColor) {
        this.beginColor = beginColor;
    }
    
    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }
    
    public double getMinValue() {
        return minValue;
    }

    /**
     * Overwritten by initAxisY on every draw that has data, so a value set here only lasts until
     * the next draw.
     */
    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    /**
     * Also recomputed on each draw that has data.
     */
    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public int getDisplayFrom() {
        return displayFrom;
    }

    /**
     * Not range-checked; the caller must keep the window inside every series.
     */
    public void setDisplayFrom(int displayFrom) {
        this.displayFrom = displayFrom;
    }

    public int getDisplayNumber() {
        return displayNumber;
    }

    /**
     * Not range-checked either; alignments other than 0 need at least 2 here.
     */
    public void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }

    public int getMinDisplayNumber() {
        return minDisplayNumber;
    }

    public void setMinDisplayNumber(int minDisplayNumber) {
        this.minDisplayNumber = minDisplayNumber;
    }
 
    public int getZoomBaseLine() {
        return zoomBaseLine;
    }
    
    
    public void setZoomAble(boolean zoomAble){
        this.zoomAble = zoomAble;
    }
    

    public boolean getZoomAble(){
        return zoomAble;
    }
    
    /**
     * Switches to 241 fixed slots, the fixed session labels and hour-minute timestamps.
     */
    public void setIsRealtimeChart(boolean isRealtimeChart){
        this.isRealtimeChart = isRealtimeChart;
    }
    
    public boolean getIsRealtimeChart(){
        return this.isRealtimeChart;
    }
    
    public void setZoomBaseLine(int zoomBaseLine) {
        this.zoomBaseLine = zoomBaseLine;
    }
      
    public List<LineEntity<DateValueEntity>> getLinesData() {
        return linesData;
    }

    /**
     * Both fields get the same list; no redraw is requested here.
     */
    public void setLinesData(List<LineEntity<DateValueEntity>> linesData) {
        this.linesData = linesData;
        this.linesYieldData = linesData;
    }
    
    public int getLineAlignType() {
        return lineAlignType;
    }
    
    /**
     * 0 centres items in equal slots; any other value puts the first and last items on the edges.
     */
    public void setLineAlignType(int lineAlignType) {
        this.lineAlignType = lineAlignType;
    }
    
    @Override
    public void setOnZoomGestureListener(
            OnZoomGestureListener onZoomGestureListener) {
        // Stored and returned by the getter.
        this.onZoomGestureListener = onZoomGestureListener;
    }

    @Override
    public void setOnSlipGestureListener(OnSlipGestureListener onSlipGestureListener) {
        
        this.onSlipGestureListener = onSlipGestureListener;
    }
    
    @Override
    public OnSlipGestureListener getOnSlipGestureListener() {
        
        return onSlipGestureListener;
    }
    
        
    @Override
    public OnZoomGestureListener getOnZoomGestureListener() {
        
        return onZoomGestureListener;
    }
    
    /**
     * 计算收益率
     * @param value
     * @param base
     * @return
     */
    private float calcYield(double value, double base){
        // Relative change against the base, rounded half-up to four decimals: value 1050 with base
        // 1000 gives 0.05. A zero base is logged and yields 0.
        float result = 0;
        if( base == 0){
            Log.e(LOG_TAG, "base can not be 0");
        }else{
            result = (float) ((float)(value - base) / base);
            BigDecimal bf = new BigDecimal(result);
            result = bf.setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();

        }
        return result;
    }
    
    /**
     * 将输入的值按 YAxisDecimalFormat 格式化成百分比格式
     * 
     * @param input
     *            要格式化的数值
     * @return
     */
    private String formatAxisYDegree(String input) {
        // The input string is parsed as a double, so non-numeric text throws
        // NumberFormatException.
        return new DecimalFormat(this.axisYDecimalFormat).format(Double
                .valueOf(input));
    }
    
    /**
     * 将输入的时间戳格式化成日期格式
     * 
     * @param input
     *            要格式化的数值
     * @return
     */   
    private String formatAxisXDegree(long input) {
        // A new formatter per call, using hour and minute for realtime charts and the target
        // pattern otherwise.
        SimpleDateFormat dateFormateSdf = null;
        if(isRealtimeChart){
            dateFormateSdf = new SimpleDateFormat("HH:mm");
        }else{
            dateFormateSdf = new SimpleDateFormat(axisXDateTargetFormat);
        }
        // The zone is fixed at GMT+08 whatever the device's zone; the input is milliseconds since
        // the epoch.
        dateFormateSdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return dateFormateSdf.format(new Date(input ));
    }
    
    /**
     *取得两个double型数据的绝对值中较大的一个
     * @param d1
     * @param d2
     * @return
     */
    private double getRange(double d1,double d2){
        // The larger magnitude, e.g. 0.02 and -0.05 give 0.05.
        double d3=Math.max(Math.abs(d1), Math.abs(d2));
        return d3;
    }
    /**
     * 将原始值集合转化为收益率
     * 
     * @param ldve
     *            原始数据
     */
    private void convertIndexToYield(List<LineEntity<DateValueEntity>> ldve) {
        // Replaces each value in place with its yield against the series' base index, so the
        // original values do not survive the call.
        for (int i = 0; i < ldve.size(); i++) {
            LineEntity<DateValueEntity> le = ldve.get(i);
            for (int j = 0; j < le.getLineData().size(); j++) {
                le.getLineData().get(j).setValue( this.calcYield(le.getLineData().get(j).getValue(), le.getBaseIndex() ) );
            }
        }
    }
    
    /**
     * 提供四舍五入
     * @param v 需要四舍五入的数字
     * @param scale 保留的小数位数
     * @return 四舍五入后的结果
     */
    private double round(double v, int scale) {
        if (scale < 0) {
            throw new RuntimeException("The scale must be a positive integer or zero");
        }
         
        // Going through Double.toString rounds the printed decimal rather than the exact binary
        // value, so 2.675 gives 2.68 instead of 2.67.
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    
    /**
     * 提供精确的乘法运算
     * @param v1 被乘数
     * @param v2 乘数
     * @param scale 保留的小数位数
     * @return 结果
     */
    private double mul2(double v1, double v2, int scale) {
        // Multiplies the decimal forms and then rounds, so 0.0412 × 100 at scale 4 gives 4.12
        // instead of a binary near-miss such as 4.1199999.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return round(b1.multiply(b2).doubleValue(), scale);
    }
    
    /**
     * 提供精确的除法运算，并做小数位舍入处理。
     * @param dividend 被除数
     * @param divisor 除数
     * @param scale 表示表示需要精确到小数点以后几位
     * @return 四舍五入后的结果。
     */
    private static double div(double dividend, double divisor, int scale) {
        if (scale < 0) {
            throw new RuntimeException("The scale must be a positive integer or zero");
        }
        // Decimal division rounded half-up at the given scale; a zero divisor makes
        // BigDecimal.divide throw ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(dividend));
        BigDecimal b2 = new BigDecimal(Double.toString(divisor));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
  }
    private double roundUpForYiled(double divisible,int dviser){
        //一次对两个小数位的操作
        int divisbleDoul=(int) mul2(divisible,100,0);
        while(true){
            if(divisbleDoul%dviser!=0){
                divisbleDoul+=1;
            }
            else{
                break;
            }
        }
        return div(divisbleDoul,100,2);
    }
    private boolean IsDoubleZero(double d) {
        // Absolute tolerance of 1e-6, enough for the two-decimal fractions used on the axis.
        return ((d-0) < 0.000001 && (d-0) > -0.000001);
    }
    /**
     * 判断Double是否相等
     * 
     * @param d1
     * @param d2
     * @return
     */
    private boolean IsDoubleSame(double d1, double d2) {
        // Same 1e-6 tolerance, used to match items to the recorded extremes.
        return ( (d1 - d2) < 0.000001 && (d1 - d2) > -0.000001 );
    }

    /**
     * 取得最接近触点的数据序号,即第几个数据
     * 
     * @param x
     * @return
     */
    private int getClosestDataPosition(float x) {

        // Scans the visible items of the first series for the smallest horizontal distance to x.
        // Example: positions 100, 110 and 120 with x 114 give the item at 110.
        int closest = -1;

        if (null == linesYieldData || linesYieldData.size() < 1) {
            Log.e(LOG_TAG, "linesYieldData is empty.");
            return closest;
        }
        List<DateValueEntity> data = linesYieldData.get(0).getLineData();
        if (null == data || data.size() < 1) {
            Log.e(LOG_TAG, "line data is empty.");
            return closest;
        } else {

            // -1 marks "no candidate yet"; afterwards only a strictly smaller distance replaces
            // the best, so ties keep the earlier item.
            float distance = -1;

            for (int i = displayFrom; i < displayFrom + displayNumber; i++) {
                if (null == data.get(i).getPosition()) {
                    Log.e(LOG_TAG, "empty position");
                    // One visible item without a position ends the search with -1, so a touch
                    // before the first draw finds nothing.
                    return closest;
                }

                if (distance > Math.abs(data.get(i).getPosition().x - x)
                        || distance == -1) {
                    distance = Math.abs(data.get(i).getPosition().x - x);
                    closest = i;
                }
            }
        }
        return closest;
    }
    
}
