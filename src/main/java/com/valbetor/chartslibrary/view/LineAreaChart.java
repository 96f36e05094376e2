/*
 * Draws one or more percentage-valued series over the grid that GridChart supplies, either as
 * gradient-filled areas or as plain lines, and shows only a movable window of points. Each onDraw
 * first computes the Y range from the visible window (updateYTitles → refreshRange →
 * updateValueRange → computeAxisRange), then builds the Y and X titles, and then paints the
 * series. While painting, it writes each point's screen position back into its DataPoint. The
 * touch crosshair relies on those stored positions: findNearestIndex picks the closest point, and
 * drawVerticalCrossLine collects the values there and reports them to selectionListener. The zoom
 * and slip callbacks move displayFrom and displayNumber in steps of four points and request a
 * redraw, so the window displayFrom..displayFrom+displayNumber-1 must stay inside every drawn
 * series.
 */
package com.valbetor.chartslibrary.view;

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
import android.view.MotionEvent;

import app.chart.data2.DataPoint;
import app.chart.data2.DataSeries;
import gesture.SlipGestureDetector;
import gesture.SlipGestureListener;
import gesture.SlipGestureTarget;
import gesture.TouchListener;
import gesture.ZoomGestureListener;
import gesture.ZoomGestureTarget;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * A chart view that implements the zoom and slip gesture targets. All range, title and drawing
 * state lives in public fields that are rebuilt on every onDraw.
 */
public class LineAreaChart extends GridChart implements ZoomGestureTarget, SlipGestureTarget {
    //画图时的设置：线宽，线的填充颜色渐变
    public int lineWidth = 2;
    //当前选中的点上各个曲线的收益率
    public List<Float> currentYield ;
    /**
     * The fill gradient runs from this colour at y = 0 to endColor at the view's full height.
     */
    public int beginColor = Color.parseColor("#99ffbf70");
    public int endColor = Color.parseColor("#00ffbf70");
    //绘图X轴的时间格式
    public String axisXDateTargetFormat = "MM.dd";
    //数据源的时间格式
    public String axisXDateSourceFormat = "yyyyMMdd";
    //纵向百分比的格式
    public String percentFormat = "#0%";
    //线条对齐的方式：0:居中对齐，1：首尾对齐
    public int lineAlignType = 1;

    //true:实时图，横轴固定显示交易时段；false：按数据的日期显示
    public boolean isRealtimeChart = false;

    public LineAreaChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineAreaChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineAreaChart(Context context) {
        super(context);
    }

    //暂未实现，始终返回null
    private List<Double> getCurrentDataYield() {

        return null;
    }

    /**
     * 当前选中的点上，各个曲线对应的收益率
     */
    public List<Float> getCurrentYield() {
        return currentYield;
    }

    public void setCurrentYield(List<Float> currentYield) {
        this.currentYield = currentYield;
    }

    /**
     * 获取填充渐变的起始颜色
     */
    public int getbeginColor() {
        return beginColor;
    }

    public void setBeginColor(int beginColor) {
        this.beginColor = beginColor;
    }

    public int getEndColor() {
        return endColor;
    }

    /**
     * 设置渐变结束颜色
     */
    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    /**
     * 获取画图的数据的时间格式
     */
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

    /**
     * Setting this list also indexes every series with the window fields below. Only series 0
     * supplies X titles, nearest-point lookup and the window length checks in the zoom and slip
     * code.
     */
    public List<DataSeries<DataPoint>> displayLines; // 曲线数据。 从第一条曲线的端点来取X轴的点。
    /**
     * Absolute index of the first visible item. displayFrom + displayNumber must not exceed any
     * series' item count, or the drawing loops index past the end.
     */
    public int displayFrom = 0;          // 从数据的哪一个端点开始显示
    /**
     * Number of visible points. The edge-aligned layout divides by displayNumber - 1, so a
     * non-realtime chart needs at least two points.
     */
    public int displayNumber = 50; // 在x轴上显示的点的个数
    /**
     * Rebuilt on every draw by updateValueRange and computeAxisRange. A value set through
     * setMaxValue is replaced at the next onDraw.
     */
    public double maxValue;           // 坐标系中，Y轴的最大值
    public double minValue;           // 坐标系中，Y轴的最小值
    public int dataMultiple = 1;
    public double baseScale = 1000d;

    //缩放的基准：0:中间，1：左端，2：右端
    public int zoomBaseLine = 0;
    /**
     * Lower bound that onZoomIn clamps displayNumber to.
     */
    public int minDisplayNumber = 20;
    public ZoomGestureListener zoomGestureListener = new ZoomGestureListener();
    public SlipGestureListener slipGestureListener = new SlipGestureListener();
    public TouchListener gestureHelper = new SlipGestureDetector<>(this);
    public boolean zoomAble = true;

    /**
     * Holds the same list reference as displayLines once setLinesData is called.
     */
    public List<DataSeries<DataPoint>> linesData;

    public float touchOffsetX = 0;
    public float touchOffsetY = 0;

    public String getAxisYDecimalFormat() {
        return axisYDecimalFormat;
    }

    public void setAxisYDecimalFormat(String axisYDecinumberFormat) {
        this.axisYDecimalFormat = axisYDecinumberFormat;
    }

    //轴后的Y轴精度，默认2位
    public String axisYDecimalFormat = "#0.00%";

    /**
     * The Y titles come first because updateYTitles also computes maxValue and minValue, which the
     * fills and X layout read. The fills are painted before super.onDraw, so anything the
     * superclass draws lands on top of them.
     */
    @Override
    public void onDraw(Canvas canvas) {
        updateYTitles();
        updateXTitles();
        if (displayLines != null)
            drawAreaFills(canvas);
        super.onDraw(canvas);
    }

    /**
     * 屏幕列刻度更新
     */
    public void updateXTitles() {

        // Hands an empty list to the superclass when there are no series.
        List<String> titles = new ArrayList();
        // Realtime charts use five fixed session labels whatever the data holds.
        if(isRealtimeChart){
            titles.add("09:30");
            titles.add("10:30");
            titles.add("11:30-13:00");
            titles.add("14:00");
            titles.add("15:00");
            super.setLongitudeTitles(titles);
            return;
        }
        if (displayLines != null) {
            if (displayLines.size() > 0) {
                // Spacing in points between sampled titles. For example, with displayNumber 50 and
                // 4 longitude lines, jump = divide2(49, 4, 4) = 12.25.
                double jump = divide2(displayNumber-1, getLongitudeNum(), 4);
                if (displayNumber >= getLatitudeNum()) {
                    for (int i = 0; i < getLongitudeNum(); i++) {
                        // With jump 12.25 this yields relative indices 0, 12, 25 (24.5 rounds up),
                        // 37, which are offset by displayFrom below.
                        int index = (int) Math.round(i * jump);
                        // Keeps the rounded index inside the window when jump is large relative to
                        // the point count.
                        if(index>displayNumber-1){
                            index=displayNumber-1;
                        }
                        index += displayFrom;
                        titles.add(formatTime(displayLines.get(0).getItems().get(index).getTime()));
                    }
                    // Adds the window's last point as the closing title, so the list holds
                    // getLongitudeNum() + 1 entries.
                    titles.add(formatTime(displayLines.get(0).getItems().get(displayNumber + displayFrom - 1).getTime()));
                } else {
                    // With fewer points than the count checked above, every visible point gets its
                    // own title.
                    for (int index = 0; index < displayNumber; index++) {
                        titles.add(formatTime(displayLines.get(0).getItems().get(displayFrom + index).getTime()));
                    }
                }
            }

        }
        super.setLongitudeTitles(titles);
    }
    /**
     * 格式化时间
     */
    public final String formatTime(long time) {
        // A new formatter is built on every call. The pattern is fixed here, HH:mm for realtime
        // and MM.dd otherwise.
        SimpleDateFormat format;
        if (isRealtimeChart) {
            format = new SimpleDateFormat("HH:mm");
        } else
            format = new SimpleDateFormat("MM.dd");

        // Times are rendered in the fixed GMT+08 zone, independent of the device zone.
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return format.format(new Date(time));
    }
    /**
     * Produces getLatitudeNum() + 1 titles, from minValue upwards in steps of (max - min) /
     * latitudeNum, with maxValue as the last. For example, a range of -0.04..0.08 with 4 lines
     * gives -4%, -1%, 2%, 5%, 8%.
     */
    public void updateYTitles() {
        refreshRange();
        List<String> latitudeTitles = new ArrayList();

        // The range is computed in float, so the step values carry float precision.
        float wide = (float) (maxValue - minValue);

        float latitudeNormalVerticalSpac = wide / getLatitudeNum();
        for (int la = 0; la < getLatitudeNum(); la++) {

            String str = "";

            double value = (minValue + (la) * latitudeNormalVerticalSpac);
            // Values within 1e-6 of zero are formatted as literal 0, so DecimalFormat never prints
            // "-0%". drawLatitudeLines looks for the exact text "0%".
            if (isZero(value)) {
                str = new DecimalFormat(percentFormat).format(0L);
            } else {
                str = new DecimalFormat(percentFormat).format(value);
            }

            //左侧补空格对齐
            if (str.length() < super.getLatitudeMaxTitleLength()) {
                // Left-pads with spaces up to the superclass's maximum title length so the labels
                // line up on the right.
                for (int i = str.length(); i < super.getLatitudeMaxTitleLength(); i++)
                    str = " " + str;
            }
            latitudeTitles.add(str);

        }
        String str = "";
        // The top title is formatted straight from maxValue instead of accumulating the float
        // step.
        str = new DecimalFormat(percentFormat).format(maxValue);

        //左侧补空格对齐
        if (str.length() < super.getLatitudeMaxTitleLength()) {
            for (int i = str.length(); i < super.getLatitudeMaxTitleLength(); i++)
                str = " " + str;
        }
        latitudeTitles.add(str);
        super.setLatitudeTitles(latitudeTitles);


    }

    /**
     * 查找数据集合中的最大值，最小值，并计算坐标轴的范围
     */
    public void refreshRange() {

        // Leaves maxValue and minValue untouched when there is no data.
        if (displayLines == null)
            return;
        if (displayLines.size() > 0) {
            updateValueRange();
        }
    }
    /**
     * 自适应的坐标轴范围
     */
    public void computeAxisRange() {
        // With an odd latitude count, the raw data min and max are kept as the axis range.
        if(getLatitudeNum()%2!=0) return;//奇数的话不需要对齐

        //最大最小值都接近0时，取±3%的范围
        if (minValue > -0.03f && maxValue < 0.03f) {
            // For example, data from -0.01 to 0.02 lies entirely inside ±3%, so the range becomes
            // -0.03..0.03 before rounding.
            maxValue = 0.03f;
            minValue = -0.03f;
        }

        // Rounds outward to whole percents: ceil for a non-negative maximum and floor for a
        // negative one. For example, 0.045 → 4.5 → 5, and -0.012 → -1.2 → -2.
        if (maxValue >= 0) {
            maxValue = multiplyScaled(maxValue, 100, 4);
            maxValue = Math.ceil(maxValue);
        } else {
            maxValue = multiplyScaled(maxValue, 100, 4);
            maxValue = Math.floor(maxValue);
        }
        if (minValue >= 0) {
            minValue = multiplyScaled(minValue, 100, 4);
            minValue = Math.ceil(minValue);
        } else {
            minValue = multiplyScaled(minValue, 100, 4);
            minValue = Math.floor(minValue);
        }
            // Converts back to fractions: 5 → 0.05 and -2 → -0.02.
            maxValue = divide2(maxValue, 100, 2);
            minValue = divide2(minValue, 100, 2);

            // One-sided data keeps 0 as an axis end, and the other end is rounded up in hundredths
            // to a multiple of the latitude count. For example, max 0.05 with 4 lines gives 5 → 8,
            // so the range is 0..0.08.
            if (minValue > 0 || isZero(minValue)) {
                //全部在0以上：从0开始，最大值按纬线数取整
                maxValue = roundUpToMultiple(roundScale(maxValue, 2), getLatitudeNum());
                minValue = 0;
                return;
            } else if (maxValue < 0 || isZero(maxValue)) {
                //全部在0以下：到0为止，最小值按纬线数取整
                double max = roundScale(Math.abs(minValue), 2);
                // Mirror case for all-negative data. For example, min -0.05 with 4 lines gives
                // 0.08 → -0.08..0.
                maxValue = 0;
                minValue = -roundUpToMultiple(max, getLatitudeNum());
                return;
            }

            // Both bounds as whole percents. With -0.02..0.05 these are min = 2 and max = 5.
            int min = Math.abs((int)multiplyScaled(Math.abs(minValue), 100, 0));
            int max = Math.abs((int)multiplyScaled(Math.abs(maxValue), 100, 0));
            String mm = "intMin" + min + "intMax" + max + "dMin" + Math.abs(minValue) + "dMax" + Math.abs(maxValue);

            //以绝对值大的边界来定比例:5:2
            if (Math.abs(minValue) > Math.abs(maxValue)) {
                //要五等分
                if (divide2(Math.abs(minValue), Math.abs(maxValue), 2) >= 5)
                {
                    //minValue Math.abssolute value must be bigger
                    //最小值成为五等分的N份
                    while (true) {
                        //以5为单位改变min
                        if (min % 5 == 0) {
                            // Raises min until it is divisible by 5, so that five equal parts are
                            // below zero and one part is above.
                            break;
                        } else {
                            min++;
                        }
                    }
                    //得到一等分的大小
                    int perpart = min / 5;

                    // For example, data -0.07..0.01: min 7 → 10, one part is 2, so the range is
                    // -0.10..0.02.
                    minValue =-divide2(min, 100, 2);
                    maxValue = divide2(perpart, 100, 2);
                } else if (divide2(Math.abs(minValue), Math.abs(maxValue), 2) >= 2) {
                    //四等分
                    //最小值成为四等分的N份
                    while (true) {
                        //以4为单位改变min
                        if (min % 4 == 0)
                            break;
                        else
                            min++;
                    }
                    //得到一等分的大小
                    int perpart = min / 4;

                    minValue =-divide2(min, 100, 2);
                    // Four parts below zero and two parts above. For example, -0.05..0.02 (ratio
                    // 2.5): min 5 → 8, one part is 2, so the range is -0.08..0.04.
                    maxValue = multiplyScaled(divide2(perpart, 100, 2),2,2);
                } else {
                    // When the ratio is below 2, both ends are made symmetric instead.
                    alignRange();
                }
            } else if (Math.abs(minValue) < Math.abs(maxValue)) {
                //五等分
                //maxValue Math.abssolute number must be bigger
                if (divide2(Math.abs(maxValue), Math.abs(minValue), 2) >= 5) {
                    //最大值成为五等分的N份
                    while (true) {
                        //以5为单位改变max
                        if (max % 5 == 0)
                            break;
                        else max++;
                    }
                    //得到一等分的大小
                    int perpart = max / 5;

                    // Mirror of the five-part case. For example, -0.01..0.07: max 7 → 10, one part
                    // is 2, so the range is -0.02..0.10.
                    minValue = -divide2(perpart, 100, 2);
                    maxValue = divide2(max, 100, 2);
                } else if (divide2(Math.abs(maxValue), Math.abs(minValue), 2) >= 2) {
                    //四等分
                    //最大值成为四等分的N份
                    while (true) {
                        //以4为单位改变max
                        if (max % 4 == 0)
                            break;
                        else max++;
                    }
                    //得到一等分的大小
                    int perpart = max / 4;
                    // For example, -0.02..0.05 (ratio 2.5): max 5 → 8, one part is 2, so the range
                    // is -0.04..0.08.
                    minValue = -multiplyScaled(divide2(perpart, 100, 2),2,2);
                    maxValue = divide2(max, 100, 2);
                } else {
                    alignRange();
                }
            } else
                alignRange();
    }

    /**
     * 纵坐标统一范围（最大值+-取绝对值一样大者），纬线数是奇数就不处理
     */
    public void alignRange() {
        // Both ends take the larger absolute value, which is then rounded up in hundredths to a
        // multiple of half the latitude count. This keeps zero on a grid line.
        if(getLatitudeNum()%2!=0) return;//奇数的话不需要对齐
        //取最大值
        double max = roundScale(maxAbs(maxValue, minValue), 2);//四舍五入保留两位小数
        //先转成整数单位来计算
        int maxInt = (int) multiplyScaled(max, 100, 0);
        // For example, ±0.03 with 4 lines: 3 is not divisible by 2, so it steps to 4, giving a
        // range of -0.04..0.04.
        while (true) {
            if (maxInt % (getLatitudeNum()/2) == 0) {
                break;
            }
            maxInt++;
        }
        // Scale 2 restores the value to whole hundredths, for example 4 → 0.04.
        maxValue = divide2(maxInt, 100, 2);//恢复为原单位
        minValue = -maxValue;
    }

    /**
     * 按百分之一为单位向上取整，直到能被divisor整除
     */
    public final double roundUpToMultiple(double value, int divisor) {
        // For example, 0.05 with divisor 4 gives 5 → 8, which returns 0.08. Steps are 0.01 each.
        int valueInt = (int) multiplyScaled(value, 100, 0);
        while (valueInt % divisor != 0) {
            valueInt++;
        }
        return divide2(valueInt, 100, 2);
    }

    /**
     * Treats values within 1e-6 as equal. This absolute tolerance suits the fractional percent
     * values plotted here.
     */
    public final boolean isEqual(double max, double data) {
        if (max - data < 0.000001 && max - data > -0.000001)
            return true;
        else
            return false;
    }

    /**
     * Same 1e-6 window around zero.
     */
    public final boolean isZero(double data) {
        double zero = 0.0;
        if (data - zero < 0.000001 && data - zero > -0.000001)
            return true;
        else
            return false;
    }

    /**
     * For each enabled series, fills the area under its curve with the vertical gradient. It also
     * stores each point's screen position and records the screen y of the data extremes.
     */
    public void drawAreaFills(Canvas canvas) {
        if (displayLines == null)
            return;
        for (int i = 0; i < displayLines.size(); i++) {
            DataSeries<DataPoint> lineDraw = displayLines.get(i);

            if (lineDraw == null || lineDraw.isEnabled() == false)
                continue;
            // A series whose getSelectedIndex() is 0 is routed to drawLineSeries, which strokes
            // every enabled series. That series itself gets no fill.
            if (lineDraw.getSelectedIndex() == 0) {
                drawLineSeries(canvas);
                continue;
            }
            List<DataPoint> data = lineDraw.getItems();
            if (data == null)
                continue;
            //渐变填充曲线下方的区域
            Shader mShader;
            Paint paintHook;

            paintHook = new Paint();
            paintHook.setColor(lineDraw.getStartIndex());

            paintHook.setAntiAlias(true);

            // The shader spans y = 0 to the view height, not the data area, so the gradient
            // colours are tied to view coordinates.
            mShader = new LinearGradient(0, 0, 0, getHeight(), beginColor, endColor, Shader.TileMode.REPEAT);

            paintHook.setShader(mShader);

            // Horizontal layout: type 0 centres each point in its own column, while type 1 puts
            // the first and last points on the data area's edges.
            float offsetX;
            float stepX;
            if (lineAlignType == 0) {
                if (isRealtimeChart) {
                    stepX = dataQuadrant.getPaddingWidth() / 241;
                } else {
                    // For example, a width of 490 with 50 points gives a step of 9.8, and the
                    // first point sits 4.9 in from the start.
                    stepX = dataQuadrant.getPaddingWidth() / displayNumber;//第一列占空列
                }
                offsetX = dataQuadrant.getPaddingStartX() + stepX / 2;
            } else {
                if (isRealtimeChart) {
                    stepX = dataQuadrant.getPaddingWidth() / 240;
                } else {
                    // For example, a width of 490 with 50 points gives a step of 490 / 49 = 10, so
                    // the points run from startX to startX + 490.
                    stepX = dataQuadrant.getPaddingWidth() / (displayNumber - 1);
                }
                offsetX = dataQuadrant.getPaddingStartX();
            }

            // The path starts on the baseline, climbs to the first value, follows the curve, and
            // drops back to the baseline at the last point.
            Path p = new Path();
            for (int index = displayFrom; index < displayFrom + displayNumber; index++) {
                double seriesValue = data.get(index).getValue();
                double dataJumpValue = (maxValue - minValue);
                // Maps the value linearly so that maxValue is at the top and minValue at the
                // bottom. For example, in -0.04..0.08 the value 0.02 lands at 0.5 of the height.
                // Equal max and min would divide by zero here.
                float offsetY = (float) ((1 - (seriesValue - minValue) / dataJumpValue) * dataQuadrant.getPaddingHeight())
                        + dataQuadrant.getPaddingStartY();

                // The first and last points add the vertical edges down to paddingEndY, so close()
                // seals the region along the baseline.
                if (index == displayFrom) {
                    p.moveTo(offsetX, dataQuadrant.getPaddingEndY());
                    p.lineTo(offsetX, offsetY);
                } else if (index == displayFrom + displayNumber - 1) {
                    p.lineTo(offsetX, offsetY);
                    p.lineTo(offsetX, dataQuadrant.getPaddingEndY());
                } else
                    p.lineTo(offsetX, offsetY);
                // The stored screen point is what findNearestIndex and drawVerticalCrossLine read
                // later, so a series must be drawn before crosshair lookups work for the current
                // window.
                data.get(index).setPoint(new PointF(offsetX,offsetY));
                // This records the screen y of the visible data extremes, which
                // drawHorizontalCrossLine uses to clamp the crosshair.
                if (isEqual(seriesValue, maxDataValue))
                    maxValueY = data.get(index).getPoint().y;
                if (isEqual(seriesValue, minDataValue))
                    minValueY = data.get(index).getPoint().y;
                // Both the fill and the stored points advance by the same step, which keeps touch
                // lookup aligned with the drawing.
                offsetX += stepX;
            }

            // Closing joins the last baseline corner back to the first one.
            p.close();
            canvas.drawPath(p, paintHook);
        }

    }

    /**
     * Draws the X crosshair label box centred on the touched point, shifted inward at the series'
     * ends so the box is not clipped.
     */
    public final void drawXLabelBox(PointF topLeft, PointF bottomRight, String mText, int mTextSize, Canvas canvas, int index) {
        //绘制道具背景
        Paint bp = new Paint();
        bp.setColor(Color.WHITE);
        bp.setAlpha(80);
        bp.setStyle(Paint.Style.FILL);

        Paint textP = new Paint();
        textP.setColor(crossLinesColor);
        textP.setAntiAlias(true);
        textP.setTextSize(mTextSize);
        // w is the label width. For example, with font size 20 the caller passes a box 60 wide.
        float w = bottomRight.x - topLeft.x;
        float l = topLeft.x;
        float r = bottomRight.x;
        //首尾两个点的标签向内侧移半个宽度
        if (index == 0) {
            // Index 0 moves the box right by half its width, which puts its left edge on the
            // point.
            l += w / 2;
            r += w / 2;
        } else if (index == displayLines.get(0).getItems().size() - 1) {
            // The last item of the whole series, not of the window, moves the box left by half its
            // width.
            l = topLeft.x - w / 2;
            r = bottomRight.x - w / 2;
        }
        // The box is filled with crossLinesColor through textP; the text colour is switched
        // afterwards.
        canvas.drawRoundRect(new RectF(l, topLeft.y, r, bottomRight.y), 2, 2, textP);
        //绘制道具文字
        textP.setColor(crossLinesFontColor);
        textP.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mText, l + w / 2, topLeft.y + mTextSize, textP);

    }

    /**
     * 画道具的背景及文字
     */
    private void drawLabelBox(PointF topLeft, PointF bottomRight, String mText, int mTextSize, Canvas canvas) {
        //绘制道具背景
        Paint bp = new Paint();
        // The background is painted with textP in crossLinesColor; the box corners are rounded by
        // 2 pixels.
        bp.setColor(Color.WHITE);
        bp.setAlpha(80);
        bp.setStyle(Paint.Style.FILL);
        Paint textP = new Paint();
        textP.setColor(crossLinesColor);
        textP.setAntiAlias(true);
        textP.setTextSize(mTextSize);
        canvas.drawRoundRect(new RectF(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y), 2, 2, textP);
        //绘制道具文字
        textP.setColor(crossLinesFontColor);
        textP.setTextAlign(Paint.Align.CENTER);
        // The text is centred horizontally in the box, and its baseline sits one text size below
        // the top edge.
        canvas.drawText(mText, topLeft.x + (bottomRight.x - topLeft.x) / 2, topLeft.y + mTextSize, textP);//左右居中

    }

    /**
     * Strokes each enabled series as straight segments between consecutive points and stores the
     * same screen positions as drawAreaFills. The X layout and Y mapping are identical, so touch
     * lookup works with either drawing style.
     */
    public void drawLineSeries(Canvas canvas) {
        if (displayLines == null)
            return;
        for (int i = 0; i < displayLines.size(); i++) {
            DataSeries<DataPoint> lineDraw = displayLines.get(i);

            if (lineDraw == null || lineDraw.isEnabled() == false)
                continue;
            List<DataPoint> data = lineDraw.getItems();
            if (data == null)
                continue;
            Paint curPaint = new Paint();

            curPaint.setColor(lineDraw.getStartIndex());

            curPaint.setAntiAlias(true);
            curPaint.setStrokeWidth(lineWidth);

            float offsetX;
            float stepX;
            // Same column layout as drawAreaFills: type 0 centres points in columns and type 1
            // aligns them to the edges.
            if (lineAlignType == 0) {
                if (isRealtimeChart) {
                    stepX = dataQuadrant.getPaddingWidth() / 241;
                } else {
                    stepX = dataQuadrant.getPaddingWidth() / displayNumber;//第一列占空列
                }
                offsetX = dataQuadrant.getPaddingStartX() + stepX / 2;
            } else {
                if (isRealtimeChart) {
                    stepX = dataQuadrant.getPaddingWidth() / 240;
                } else {
                    stepX = dataQuadrant.getPaddingWidth() / (displayNumber - 1);
                }
                offsetX = dataQuadrant.getPaddingStartX();
            }

            // The first point draws nothing; each later point draws a segment from the previous
            // one.
            PointF oldPoint = null;

            for (int index = displayFrom; index < displayFrom + displayNumber; index++) {
                double seriesValue = data.get(index).getValue();

                double dataJumpValue = (maxValue - minValue);

                float offsetY = (float) ((1 - (seriesValue - minValue) / dataJumpValue) * dataQuadrant.getPaddingHeight())
                        + dataQuadrant.getPaddingStartY();
                if (index > displayFrom) {
                    canvas.drawLine(oldPoint.x, oldPoint.y, offsetX, offsetY, curPaint);
                }
                oldPoint = new PointF(offsetX, offsetY);
                // A new PointF per item is stored, so later points never alias earlier ones.
                data.get(index).setPoint(oldPoint);
                if (isEqual(seriesValue, maxDataValue))
                    maxValueY = data.get(index).getPoint().y;
                if (isEqual(seriesValue, minDataValue))
                    minValueY = data.get(index).getPoint().y;

                offsetX += stepX;
            }

        }

    }

    /**
     * Multiplies through decimal strings, so 0.07 × 100 gives exactly 7.00 rather than the
     * binary-double 7.000000000000001, and then rounds half-up to the scale.
     */
    public final double multiplyScaled(double d1, double d2, int scale) {
        BigDecimal one = new BigDecimal(Double.toString(d1));
        BigDecimal two = new BigDecimal(Double.toString(d2));
        double doubleValue = one.multiply(two).doubleValue();
        return roundScale(doubleValue, scale);
    }
    /**
     * Rounds half-up to the given number of decimals by dividing by 1 at that scale. For example,
     * roundScale(0.045, 2) = 0.05.
     */
    public final double roundScale(double d, int scale) {
        if (scale < 0) {
            throw new RuntimeException("The scale must be a positive integer or zero");
        }

        // Double.toString keeps the shortest decimal form of d, so 0.045 rounds as 0.045 and not
        // as its binary approximation.
        BigDecimal b = new BigDecimal(Double.toString(d));
        BigDecimal one = new BigDecimal("1");

        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();

    }

    /**
     * 两个小数用BigDecimal相除后转换成double
     *
     * @param d1
     * @param d2
     * @param scale 保留的小数位数，不能小于0
     * @return d1/d2
     */
    public static double divide2(double d1, double d2, int scale) {
        // A negative scale is rejected before any arithmetic. A zero d2 makes BigDecimal.divide
        // throw ArithmeticException.
        if (scale < 0) {
            throw new RuntimeException("The scale must be a positive integer or zero");
        }
        BigDecimal one = new BigDecimal(Double.toString(d1));
        BigDecimal two = new BigDecimal(Double.toString(d2));
        //scale：保留几位，BigDecimal.ROUND_HALF_UP:四舍五入
        return one.divide(two, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * For example, maxAbs(0.02, -0.05) = 0.05.
     */
    public final double maxAbs(double value1, double value2) {
        return Math.max(Math.abs(value1), Math.abs(value2));
    }

    /**
     * Always returns true, so this view consumes every touch stream it receives.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A MOVE only updates the crosshair while showCrossLine is true. Every event still goes to
        // gestureDetector.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Lifting the finger hides the crosshair and tells the listener that the selection
            // ended.
            this.showCrossLine = false;
            postInvalidate();
            if (selectionListener != null) {
                selectionListener.onSelectionCleared();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && showCrossLine) {
            // The touch point object is created once and then updated in place for later moves.
            if (touchPoint == null) {
                touchPoint = new PointF(event.getX(), event.getY());
            } else {
                touchPoint.x = event.getX();
                touchPoint.y = event.getY();
            }
            postInvalidate();
        }
        // The detector receives UP and MOVE events too, after the crosshair state above has been
        // updated.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public ZoomGestureListener getOnZoomGestureListener() {
        return zoomGestureListener;
    }

    public void setOnZoomGestureListener(ZoomGestureListener listener) {
        zoomGestureListener = listener;
    }

    /**
     * Shrinks the window by 4 points, as long as it is still above minDisplayNumber.
     */
    @Override
    public void onZoomIn() {

        if (zoomAble == false)
            return;
        // For example, displayFrom 10 and displayNumber 22 with base 0 give 18 → clamped to 20 and
        // from → 12. The last index stays 31.
        if (displayNumber > minDisplayNumber) {
            // Base 0 trims 2 from each side, base 1 keeps the left end, and base 2 moves the start
            // by 4 so the right end stays fixed. Any other value shrinks from the right.
            if (zoomBaseLine == 0) {
                displayNumber = displayNumber - 4;
                displayFrom = displayFrom + 2;
            } else if (zoomBaseLine == 1) {
                displayNumber = displayNumber - 4;
            } else if (zoomBaseLine == 2) {
                displayNumber = displayNumber - 4;
                displayFrom = displayFrom + 4;

            }
            // The clamp can leave the window at exactly minDisplayNumber even if fewer than 4
            // points were removed.
            if (displayNumber < minDisplayNumber)
                displayNumber = minDisplayNumber;
            // Pulls the window back so that its last point is the series' last item.
            if (displayFrom + displayNumber >= displayLines.get(0).getItems().size())
                displayFrom = displayLines.get(0).getItems().size() - displayNumber;
            postInvalidate();
        }
    }

    /**
     * Widens the window by 4 points, up to one less than the item count of series 0. Like
     * onZoomIn, this reads series 0 without a null check.
     */
    @Override
    public void onZoomOut() {
        if (zoomAble == false)
            return;
        // Manly reduced
        if (displayNumber < displayLines.get(0).getItems().size() - 1) {
            // When another step would pass size - 1, the window jumps to the first size - 1 items.
            if (displayNumber + 4 > displayLines.get(0).getItems().size() - 1) {
                displayNumber = displayLines.get(0).getItems().size() - 1;
                displayFrom = 0;
            } else {
                // Base 0 adds 2 on the left, base 1 extends only to the right, and base 2 adds 4
                // on the left. Both shifts stop at index 0.
                if (zoomBaseLine == 0) {
                    displayNumber = displayNumber + 4;
                    if (displayFrom > 2) {
                        displayFrom = displayFrom - 2;
                    } else {
                        displayFrom = 0;
                    }
                } else if (zoomBaseLine == 1) {
                    displayNumber = displayNumber + 4;
                } else if (zoomBaseLine == 2) {
                    displayNumber = displayNumber + 4;
                    if (displayFrom > 4) {
                        displayFrom = displayFrom - 4;
                    } else {
                        displayFrom = 0;
                    }
                }
            }
            // Trims the count so the window ends at the last item. For example, with size 100,
            // from 60 and number 42, the number becomes 40.
            if (displayFrom + displayNumber >= displayLines.get(0).getItems().size()) {
                displayNumber = displayLines.get(0).getItems().size() - displayFrom;
            }
            postInvalidate();
        }
    }

    public int getZoomBaseLine() {
        return zoomBaseLine;
    }

    public void setZoomBaseLine(int zoomBaseLine) {
        this.zoomBaseLine = zoomBaseLine;
    }

    /*
     * 获取最小显示的点的个数
     */
    public int getMinDisplayNumber() {
        return minDisplayNumber;
    }

    public void setMinDisplayNumber(int minDisplayNumber) {
        this.minDisplayNumber = minDisplayNumber;
    }

    @Override
    public SlipGestureListener getOnSlipGestureListener() {
        return slipGestureListener;
    }

    public void setOnSlipGestureListener(SlipGestureListener listener) {
        slipGestureListener = listener;
    }

    /**
     * 使用滑动手势向左滑动
     */
    @Override
    public void onSlipLeft() {
        // Moves the window 4 points earlier and stops at index 0.
        int dataLength = displayLines.get(0).getItems().size();
        if (displayFrom <= 4) {
            displayFrom = 0;
        } else if (displayFrom > 4) {
            displayFrom = displayFrom - 4;
        }
        // Guards against a window longer than the remaining data.
        if (displayFrom + displayNumber >= dataLength) {
            displayFrom = dataLength - displayNumber;
        }
        postInvalidate();
    }

    /**
     * 使用滑动手势向右滑动
     */
    @Override
    public void onSlipRight() {
        // Moves the window 4 points later, stopping so that the last visible point is the series'
        // last item.
        int dataLength = displayLines.get(0).getItems().size();
        // For example, with 100 items, number 50 and from 47: 97 is not below 96, so from snaps to
        // 50.
        if (displayFrom + displayNumber < dataLength - 4) {
            displayFrom = displayFrom + 4;
        } else {
            displayFrom = dataLength - displayNumber;
        }
        if (displayFrom + displayNumber >= dataLength)
            displayFrom = dataLength - displayNumber;
        postInvalidate();
    }

    /**
     * Draws vertical grid lines at the positions given by getLongitudeStartX and
     * getLongitudeSpacing, one per longitude title, skipping the first.
     */
    @Override
    public void drawLongitudeLines(Canvas canvas) {
        if (longitudeTitles == null)
            return;
        if (displayLongitude == false)
            return;
        if (displayLines == null)
            return;
        if (displayLines.size() == 0)
            return;
        if (displayLines.get(0).getItems() == null || displayLines.get(0).getItems().size() == 0)
            return;



        // One line per title, so the titles must be updated (updateXTitles in onDraw) before this
        // runs.
        int colunmSize = longitudeTitles.size();
        float top = dataQuadrant.getQuadrantHeight();
        // 绘图 竖排列
        Paint pathPaint = new Paint();
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setColor(longitudeColor);
        pathPaint.setStrokeWidth(longitudeWidth);
        pathPaint.setAntiAlias(true);
        if (dashLongitude == true)
            pathPaint.setPathEffect(dashEffect);
        // A single title would make getLongitudeSpacing divide by zero, so lines are drawn only
        // for two or more titles.
        if (colunmSize > 1) {
            float offsetY = getLongitudeSpacing();
            float offsetX = getLongitudeStartX();
            for (int i = 0; i < colunmSize; i++) {

                // Index 0 is skipped, so no line is drawn at the left edge of the data area.
                if (i == 0)
                    continue;

                Path p = new Path();
                // The variable named offsetY holds the horizontal spacing here. Line i sits at
                // startX + i × spacing and runs from axisMargin down to the quadrant height.
                float pathX = i * offsetY + offsetX;
                p.moveTo(pathX, axisMargin);//前两个坐标是开始点，后两个是终点
                p.lineTo(pathX, top);
                canvas.drawPath(p, pathPaint);
            }
        }
    }

    public int getDataMultiple() {
        return dataMultiple;
    }

    public void setDataMultiple(int dataMultiple) {
        this.dataMultiple = dataMultiple;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * Of the horizontal grid lines, only the one whose title reads 0% is drawn.
     */
    @Override
    public void drawLatitudeLines(Canvas canvas) {
        if (latitudeTitles == null)
            return;
        if (displayLatitude == false)
            return;
        if (displayLatitudeTitle == false)
            return;
        if (displayLines == null)
            return;
        if (displayLines.size() == 0)
            return;
        if (displayLines.get(0).getItems() == null || displayLines.get(0).getItems().size() == 0)
            return;
        // 只画0%那一条横线
        if (latitudeTitles.size() <= 1)
            return;
        // Each line spans the quadrant width minus the superclass's right padding.
        float pathLength = dataQuadrant.getQuadrantWidth() - getDataQuadrantPaddingRight();
        Paint pathPaint = new Paint();
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setColor(latitudeColor);
        pathPaint.setStrokeWidth(latitudeWidth);
        pathPaint.setAntiAlias(true);
        if (dashLatitude == true)
            pathPaint.setPathEffect(dashEffect);

        // 绘制刻度字
        Paint latitudeTextPaint = new Paint();
        latitudeTextPaint.setColor(latitudeFontColor);
        latitudeTextPaint.setTextSize(latitudeFontSize);
        latitudeTextPaint.setAntiAlias(true);

        float offsetY;
        float offsetX;
        // Spacing between titles over the padded data height. With 5 titles the spacing is a
        // quarter of that height.
        float latitudeNormalVerticalSpac = dataQuadrant.getPaddingHeight() / (latitudeTitles.size() - 1);
        // Starts from the view bottom and subtracts the margins, X title height, axis width and
        // bottom padding to find the y of the first (lowest) title.
        offsetY = getHeight()  ;
        offsetY = offsetY - this.axisMargin - longitudeTitleHeight - axisWidth - dataQuadrant.getPaddingBottom();
        // In the axisYPosition 4 case, the line starts after the Y title column; otherwise it
        // starts at axisMargin.
        if (axisYPosition == 4) {
            /**
             * 计算刻度X偏移量
             */
            // 如果刻度字绘制在左侧，后移一个抬头字宽度
            offsetX = this.axisMargin + latitudeTitleWidth + axisWidth;

            for (int index = 0; index < latitudeTitles.size(); index++) {
                // The padding spaces added by updateYTitles are stripped before the comparison.
                String text = latitudeTitles.get(index).replaceAll(" ", "");


                // The text only matches while percentFormat renders zero as 0%. Another format
                // such as #0.00% yields 0.00%, and then no line is drawn.
                if (!TextUtils.equals(text, "0%")) {
                    continue;
                }
                Path p = new Path();
                float yHeight = offsetY - index * latitudeNormalVerticalSpac;
                p.moveTo(offsetX, yHeight);
                p.lineTo(offsetX + pathLength, yHeight);//坐标是切线上的两点
                canvas.drawPath(p, pathPaint);
            }
        } else {
            offsetX = this.axisMargin;
            for (int index = 0; index < latitudeTitles.size(); index++) {
                String text = latitudeTitles.get(index).replaceAll(" ", "");

                if (!TextUtils.equals(text, "0%")) {
                    continue;
                }
                Path p = new Path();

                float yHeight = offsetY - index * latitudeNormalVerticalSpac;
                p.moveTo(offsetX, yHeight);
                p.lineTo(offsetX + pathLength, yHeight);//坐标是切线上的两点
                canvas.drawPath(p, pathPaint);
            }

        }
    }

    /**
     * Draws the horizontal crosshair at the touch y with a value label at the Y title column.
     */
    @Override
    public void drawHorizontalCrossLine(Canvas canvas) {
        if (showCrossLine == false)
            return;
        if (displayLatitudeTitle == false)
            return;
        if (displayCrossYOnTouch == false)
            return;
        if (touchPoint == null)
            return;
        if (displayLines == null)
            return;
        if (displayLines.size() == 0)
            return;
        if (displayLines.get(0).getItems() == null || displayLines.get(0).getItems().size() == 0)
            return;

        Paint pP;
        pP = new Paint();
        pP.setColor(crossLinesColor);
        pP.setStrokeWidth(crossLinesWidth);


        // The line spans the axis width plus the quadrant width minus the right padding.
        float pathLength = axisWidth + dataQuadrant.getQuadrantWidth() - getDataQuadrantPaddingRight();
        float offsetY = touchPoint.y;
        //横线限制在最大值和最小值所在的高度之间
        if(maxValueY!= -1 && minValueY!=-1){
            // Keeps the line between the screen heights of the visible data max and min that the
            // drawing pass recorded. A value of -1 on either side disables the clamp.
            if (offsetY > Math.max(maxValueY, minValueY))
            {
                offsetY = Math.max(maxValueY, minValueY);
            }
            if(offsetY < Math.min((maxValueY), (minValueY)))
            {
                offsetY = Math.min(maxValueY, minValueY);
            }
        }

        {
            // In the axisYPosition 4 case, the label sits in the left title column and the line
            // starts after it; otherwise the label is placed at the right edge.
            if (axisYPosition == 4) {
                PointF label_point1 = new PointF(this.axisMargin, offsetY - latitudeFontSize / 2f - 2);
                PointF label_point2 = new PointF(this.axisMargin + this.latitudeTitleWidth, offsetY + latitudeFontSize / 2f + 2);
                // The pixel y is passed to formatAxisYValue, which turns the superclass's
                // formatted result into a percentage in the current range.
                String value = formatAxisYValue(offsetY);
                drawLabelBox(label_point1, label_point2, value, latitudeFontSize, canvas);
                float pathFrom = this.axisMargin + this.latitudeTitleWidth;
                canvas.drawLine(pathFrom, offsetY, pathFrom + pathLength, offsetY, pP);
            } else {
                PointF label_point1 = new PointF(super.getWidth() - this.axisMargin - this.latitudeTitleWidth, offsetY - latitudeFontSize / 2f - 2);
                PointF label_point2 = new PointF(super.getWidth() - this.axisMargin, offsetY + latitudeFontSize / 2f + 2);
                String value = formatAxisYValue(offsetY);
                drawLabelBox(label_point1, label_point2, value, latitudeFontSize, canvas);

                canvas.drawLine(this.axisMargin, offsetY, this.axisMargin + pathLength, offsetY, pP);
            }
        }
    }


    /**
     * 计算经线的间隔
     *
     * @return
     */
    @Override
    public float getLongitudeSpacing() {
        // For centred points, the first and last grid lines fall on the first and last point
        // centres. For example, a width of 500 with 50 points and 5 titles gives (500 - 10) / 4 =
        // 122.5.
        if (lineAlignType == 0)//居中对齐
        {
            float stepX = dataQuadrant.getPaddingWidth() / displayNumber;//第一列占空列
            // Divides by titles - 1, so it needs at least two titles; drawLongitudeLines checks
            // this before calling.
            return (dataQuadrant.getPaddingWidth() - stepX) / (longitudeTitles.size() - 1);
        } else {
            // For edge-aligned points, the titles divide the full width evenly.
            return dataQuadrant.getPaddingWidth() / (longitudeTitles.size() - 1);
        }

    }

    @Override
    public float getLongitudeStartX() {
        // Matches the first point's x in the same layout used by drawAreaFills and drawLineSeries.
        if (lineAlignType == 0)//居中对齐
        {
            float stepX = dataQuadrant.getPaddingWidth() / displayNumber;//第一列占空列
            // Half a step in from the start, for example 5 for a width of 500 and 50 points.
            return dataQuadrant.getPaddingStartX() + stepX / 2;
        } else {
            return dataQuadrant.getPaddingStartX();
        }
    }

    public boolean getIsRealtimeChart() {
        return isRealtimeChart;
    }

    public void setIsRealtimeChart(boolean isRealtimeChart) {
        this.isRealtimeChart = isRealtimeChart;
    }

    /**
     * Draws the vertical crosshair at the data point nearest the touch x. It marks that point on
     * every series, collects their values into currentYield, and notifies selectionListener.
     */
    @Override
    public void drawVerticalCrossLine(Canvas canvas) {
        if (showCrossLine == false)
            return;
        if (displayLongitudeTitle == false)
            return;
        if (displayCrossXOnTouch == false)
            return;
        if (touchPoint == null)
            return;
        // A touch at or left of x = 0 draws nothing.
        if (touchPoint.x <= 0)
            return;
        if (displayLines == null)
            return;
        if (displayLines.size() == 0)
            return;
        if (displayLines.get(0).getItems() == null || displayLines.get(0).getItems().size() == 0)
            return;
        Paint pP;
        pP = new Paint();
        pP.setColor(crossLinesColor);
        pP.setStrokeWidth(crossLinesWidth);
        // 竖排列
        float pathLength = axisWidth + dataQuadrant.getQuadrantHeight();

        // -1 means no series was drawn for this window yet, so there is nothing to snap to.
        int currentIndex = findNearestIndex(touchPoint.x);
        if (currentIndex == -1) {
            return;
        }

        // Snaps the line to the stored x of the chosen point of series 0 instead of the raw touch
        // x.
        float pathMiddleX = displayLines.get(0).getItems().get(currentIndex).getPoint().x;

        //道具文本显示位置
        PointF label_point1 = new PointF(pathMiddleX - longitudeFontSize * 3f / 2, this.axisMargin + pathLength + 6);
        // The label box is 3 font sizes wide, centred on the point, and placed 6 pixels below the
        // axis.
        PointF label_point2 = new PointF(pathMiddleX + longitudeFontSize * 3f / 2, this.axisMargin + pathLength + longitudeTitleHeight + 6);
        String value = formatAxisXValue(pathMiddleX);

        drawXLabelBox(label_point1, label_point2, value, longitudeFontSize, canvas, currentIndex);

        // Here pathLength is used as the end y: axis width plus quadrant height.
        canvas.drawLine(pathMiddleX, this.axisMargin, pathMiddleX, pathLength, pP);

        // currentYield is reused across draws and cleared each time, so callers holding the list
        // see it change.
        if (currentYield == null)
            currentYield = new ArrayList<Float>();
        currentYield.clear();
        // Series are visited from last to first, so currentYield holds the last series' value
        // first. Every series must have a stored point at currentIndex, which is an absolute
        // index.
        for (int i = displayLines.size() - 1; i > -1; i--) {
            Paint circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
            circlePaint.setColor(displayLines.get(i).getEndIndex());
            // A 15-pixel disc in the series' end colour sits under an 8-pixel blurred inner disc,
            // marking the point.
            canvas.drawCircle(displayLines.get(i).getItems().get(currentIndex).getPoint().x, displayLines.get(i).getItems().get(currentIndex).getPoint().y, 15, circlePaint);

            Paint circleInner = new Paint();
            circleInner.setAntiAlias(true);
            circleInner.setColor(displayLines.get(i).getStartIndex());
            BlurMaskFilter bf = new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID);
            circleInner.setMaskFilter(bf);
            canvas.drawCircle(displayLines.get(i).getItems().get(currentIndex).getPoint().x, displayLines.get(i).getItems().get(currentIndex).getPoint().y, 8, circleInner);
            currentYield.add(displayLines.get(i).getItems().get(currentIndex).getValue());
        }

        // 通知当前选中点的收益率
        if (selectionListener != null) {
            // The first notification after crossLineStarted is set is reported as a start. Later ones
            // are reported as changes.
            if (crossLineStarted) {
                // The flag is cleared after the first report, so only one onSelectStart is sent
                // until it is set again.
                selectionListener.onSelectStart(currentYield, touchPoint);
                crossLineStarted = false;
            } else {
                selectionListener.onSelectMove(currentYield, touchPoint);
            }
        }

    }

    /**
     * 找到X坐标离x最近的点的序号，没有找到返回-1
     *
     * @param x
     * @return
     */
    public final int findNearestIndex(float x) {
        // Returns the absolute item index, displayFrom included, of the visible point whose stored
        // x is closest to x.
        if (displayLines == null || displayLines.size() < 1) {
            return -1;
        }
        List<DataPoint> items = displayLines.get(0).getItems();
        if (items == null || items.size() < 1) {
            return -1;
        }
        int result = -1;
        float distance = -1;
        // Stops at the item count, so a window that overruns the series is cut short here.
        for (int i = displayFrom; i < Math.min(items.size(), displayFrom + displayNumber); i++) {
            // Any visible item without a stored point aborts with -1 rather than returning a
            // partial match.
            if (items.get(i).getPoint() == null) {
                return -1;
            }
            // Only the visible window of the first series is scanned. On equal distances
            // the earlier index wins.
            if (distance > Math.abs(items.get(i).getPoint().x - x) || distance == -1) {
                distance = Math.abs(items.get(i).getPoint().x - x);
                result = i;
            }

        }
        // For example, stored x values of 10, 20 and 30 with a touch at 24 return the middle
        // index.
        return result;
    }


    /**
     * 根据纵轴上的位置拿到对应的收益率百分比
     *
     * @param latitudeIndex 轴上点的值
     * @return 纵标题实际拿值
     */
    @Override
    public String formatAxisYValue(Object latitudeIndex) {
        // The superclass result is parsed as a fraction of the axis, which is then mapped linearly
        // into minValue..maxValue. For example, 0.75 in -0.04..0.04 gives 0.02.
        double per = Float.valueOf(super.formatAxisYValue(latitudeIndex));
        per = per * (maxValue - minValue) + minValue;

        double max;
        max = Math.abs(maxValue);

        double min;
        min = Math.abs(minValue);
        max = Math.max(max, min);
        String str;
        // Decimals follow the larger bound: below 0.1 two decimals (2.00%), below 1 one decimal,
        // otherwise whole percents.
        if(max < 0.1){
            str = new DecimalFormat("#0.00%").format(per);
        }else if(max >= 0.1 && max < 1){
            str = new DecimalFormat("#0.0%").format(per);
        }else{
            str = new DecimalFormat("#0%").format(per);
        }

        return str;

    }

    /**
     * 根据X轴上的位置获取对应的日期
     *
     * @param longitudeIndex X轴上的位置
     * @return 对应点的日期
     */
    @Override
    public String formatAxisXValue(Object longitudeIndex) {

        // The superclass fraction is scaled by 241 slots for realtime charts or by displayNumber
        // otherwise, then floored. For example, 0.5 × 50 = 25.
        int index = (int) (Math.floor(Float.valueOf(super.formatAxisXValue(longitudeIndex))
                * (isRealtimeChart ? 241 : displayNumber)));
        // Clamped to the window, so a value at or past 1.0 maps to the last visible point.
        if (index >= displayNumber) {
            index = displayNumber - 1;
        } else if (index < 0) {
            index = 0;
        }
        // Converts to an absolute item index. Only series 0 supplies the time.
        index = index + displayFrom;
        if (displayLines == null)
            return "";
        DataSeries<DataPoint> serie = displayLines.get(0);
        if (serie == null) return "";

        if (serie.isEnabled() == false)
            return "";

        List<DataPoint> items = serie.getItems();
        if (items == null)
            return "";
        return formatTime(items.get(index).getTime());

    }

    /**
     * Scans the visible window of every non-null series with items for its min and max, then
     * derives the axis range from them.
     */
    public void updateValueRange() {
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (int i = 0; i < displayLines.size(); i++) {
            DataSeries<DataPoint> lineDraw = displayLines.get(i);

            // Calls getItems().size() without a null check, unlike the drawing methods.
            if (lineDraw != null && lineDraw.getItems().size() > 0) {
                // Each such series must have at least displayFrom + displayNumber items.
                for (int j = displayFrom; j < displayFrom + displayNumber; j++) {
                    DataPoint dataP = lineDraw.getItems().get(j);
                    if (dataP.getValue() < min)
                        min = dataP.getValue();
                    if (dataP.getValue() > max)
                        max = dataP.getValue();
                }
            }
        }
        // These raw extremes are what the drawing pass compares values against to record maxValueY
        // and minValueY for the crosshair clamp.
        maxDataValue = max;
        minDataValue = min;
        maxValue = max;
        minValue = min;
        // If no series had items, min stays at Double.MAX_VALUE and max at -Double.MAX_VALUE. With
        // an even latitude count, computeAxisRange turns these into the ±3% default, which aligns
        // to ±0.04 for 4 lines.
        computeAxisRange();
    }

    public int getDisplayFrom() {
        return displayFrom;
    }

    public void setDisplayFrom(int displayFrom) {
        this.displayFrom = displayFrom;
    }

    public int getDisplayNumber() {
        return displayNumber;
    }

    public void setDisplayNumber(int displayNumber) {

        this.displayNumber = displayNumber;
    }

    public double getMinValue() {
        return minValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public List<DataSeries<DataPoint>> getLinesData() {
        return linesData;
    }

    public void setLinesData(List<DataSeries<DataPoint>> linesData) {
        // Both fields then refer to the same list, so changes through either one affect what is
        // drawn.
        this.linesData = linesData;
        this.displayLines = linesData;
    }

    public boolean getZoomAble() {
        return zoomAble;
    }

    public void setZoomAble(boolean zoomAble) {
        this.zoomAble = zoomAble;
    }

    public int getLineAlignType() {
        return lineAlignType;
    }

    public void setLineAlignType(int lineAlignType) {
        this.lineAlignType = lineAlignType;
    }
}
