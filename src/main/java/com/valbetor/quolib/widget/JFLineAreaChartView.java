/*
 * Draws a line chart of return values with a gradient-filled area under it, using the window of
 * points [displayFrom, displayFrom + displayNumber) of each series in chartLines. Each onDraw
 * first rebuilds the Y labels, which recomputes the visible minimum and maximum and snaps them to
 * whole percents that fit the latitude count. It then builds the X date labels, and
 * drawGradientArea or drawLines turns values into pixels and stores them on each DataPoint through
 * setPoint. The crosshair methods, findNearestIndex and the touch handler read those stored points
 * later, so a draw pass must run before a touch can select anything. Zoom and slip callbacks only
 * move displayFrom and displayNumber and request a redraw.
 */
package com.valbetor.quolib.widget;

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
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.valbetor.chartslibrary.view.GridChart;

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
import java.util.Locale;
import java.util.TimeZone;

/**
 * 带有渐变面积的折线图
 */
public class JFLineAreaChartView extends GridChart implements ZoomGestureTarget,
        SlipGestureTarget {
    /**
     * Axis bounds as fractions, where 0.03 is shown as 3%. calcValueRange first sets them to the
     * raw visible extremes, and adjustAxisRange and alignRangeToLatitudes then round them outward.
     * The inherited maxDataValue and minDataValue keep the unrounded extremes.
     */
    public double maxValue;// 当前屏幕最大值
    public double minValue;// 当前屏幕最小值

    /**
     * Index of the first visible point in every series. Each non-empty series needs at least
     * displayFrom + displayNumber items, or the drawing and range loops throw
     * IndexOutOfBoundsException.
     */
    public int displayFrom = 0;
    /**
     * Number of visible points. It sets the horizontal step: the padded width divided by
     * displayNumber for align type 0, or by displayNumber - 1 for align type 1.
     */
    public int displayNumber = 50;
    /**
     * Lower limit for displayNumber. onZoomIn stops at it and clamps to it.
     */
    public int minDisplayNumber = 20;
    /**
     * Anchor for zooming by 4 points. 0 keeps the centre (displayFrom moves by 2), 1 keeps
     * displayFrom fixed so the right end moves, and 2 moves displayFrom by 4 so the right end
     * stays put. Any other value leaves the window unchanged.
     */
    public int zoomBaseLine = 0;

    public int dataMultiple = 1;

    public double scaleFactor = 1000;

    public Handler handler = new Handler();
    /**
     * When run, shows the crosshair, sets crossLineStarted and requests a redraw.
     * drawVerticalCrossLine reads crossLineStarted on its next pass and clears it after one
     * onSelectMove report.
     */
    public Runnable crossLineRunnable = new Runnable() {
        @Override
        public void run() {
            setShowCrossLine(true);
            crossLineStarted = true;
            JFLineAreaChartView.this.postInvalidate();
        }
    };

    /**
     * Stroke width in pixels that drawLines uses for each segment.
     */
    public int lineWidth = 2;
    /**
     * Gradient fill colours in #AARRGGBB form. Both share the same RGB, and the alpha goes from
     * 0x99 at the top of the view to 0x00 at the bottom, so the area fades out toward the bottom.
     */
    public int beginColor = Color.parseColor("#99ffbf70");
    public int endColor = Color.parseColor("#00ffbf70");

    public String axisYDecimalFormat = "#0.00%";
    public String axisXDateTargetFormat = "MM-dd";
    public String axisXDateSourceFormat = "yyyyMMdd";
    /**
     * Pattern for the Y-axis titles. The % suffix makes DecimalFormat multiply by 100, so 0.03
     * becomes "3%". drawLatitudeLines looks for the exact text "0%", so a pattern such as "#0.00%"
     * would stop the zero line from being drawn.
     */
    public String latitudeDecimalFormat = "#0%";

    /**
     * 0 puts each point at the centre of a slot one step wide. 1 puts the first point on the left
     * padding edge and the last on the right edge.
     */
    public int lineAlignType = 1; // 0 全睁开对齐， 1 半睁开对齐

    /**
     * Series that are drawn and measured. setLinesData points this and linesData at the same list.
     * Series 0 alone drives the X labels, findNearestIndex and the item count used by slipping and
     * zooming.
     */
    public List<DataSeries<DataPoint>> chartLines;

    public ZoomGestureListener zoomGestureListener = new ZoomGestureListener();
    public SlipGestureListener slipGestureListener = new SlipGestureListener();

    public TouchListener scaleHelper = new SlipGestureDetector<>(this);

    public boolean zoomAble = true;

    public List<DataSeries<DataPoint>> linesData;

    /**
     * Values of each series at the crosshair index, rebuilt on every crosshair draw. They are
     * filled from the last series to the first, so element 0 belongs to the last series.
     */
    public List<Float> currentYield;

    /**
     * When true, the drawing step uses fixed counts of 241 slots or 240 gaps instead of
     * displayNumber. The X labels become five fixed times, and formatTime switches to HH:mm.
     */
    public boolean realtimeChart = false;

    public float lastTouchX = 0;
    public float lastTouchY = 0;

    public JFLineAreaChartView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }

    public JFLineAreaChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JFLineAreaChartView(Context context) {
        super(context);
    }

    /**
     * 提供精确的除法运算。当发生除不尽的情况时，由scale参数确 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divideRounded(double v1, double v2, int scale) {
        // Each double goes through Double.toString first, so 0.1 becomes the decimal 0.1 rather
        // than its longer binary expansion. The quotient is then rounded half-up to scale places,
        // for example divideRounded(3, 100, 2) = 0.03. A zero divisor makes BigDecimal.divide
        // throw ArithmeticException.
        if (scale < 0) {
            throw new RuntimeException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 以四舍五入的方式保留小数位
     *
     * @param value 待处理的数值
     * @param scale 保留的位数
     */
    public final double roundTo(double value, int scale) {
        // Dividing by 1 at the given scale is what does the rounding. roundTo(0.125, 2) works on
        // the decimal string "0.125" and gives 0.13 under HALF_UP.
        if (scale < 0) {
            throw new RuntimeException("The scale must be a positive integer or zero");
        }
        return new BigDecimal(Double.toString(value)).divide(new BigDecimal("1"), scale, BigDecimal.ROUND_HALF_UP).doubleValue();

    }

    /**
     * 两个数相乘然后四舍五入保留小数位
     *
     * @param value1 乘数
     * @param value2 被乘数
     * @param scale  保留小数位数
     */
    public final double multiplyRounded(double value1, double value2, int scale) {
        // The exact decimal product is turned back into a double and rounded by roundTo, which
        // also rejects a negative scale. For example, multiplyRounded(0.0312, 100, 4) gives 3.12.
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(value1));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(value2));
        return roundTo(bigDecimal1.multiply(bigDecimal2).doubleValue(), scale);
    }

    private List<Double> getCurrentDataYield() {
        return null;
    }

    /**
     * 计算当前屏幕中，最大及最小收益率，并设定最大值以及最小值
     */
    public void calcValueRange() {
        // These locals hide the fields of the same name until they are copied back at the end. If
        // every series is null or empty, they stay at -MAX_VALUE and MAX_VALUE. adjustAxisRange
        // then turns that into ±3% when the latitude count is even, because both values fall
        // inside the ±0.03 test.
        double maxValue = -Double.MAX_VALUE;
        double minValue = Double.MAX_VALUE;

        for (int lineIndex = 0; lineIndex < chartLines.size(); lineIndex++) {
            DataSeries<DataPoint> line = chartLines.get(lineIndex);
            // line.getItems() must not be null here. A series that is null or has no items adds
            // nothing to the range.
            if (null == line || line.getItems().size() <= 0) {
                continue;
            }
            for (int index = this.displayFrom; index < this.displayFrom
                    + this.displayNumber; index++) {
                DataPoint dp = line.getItems().get(index);
                if (dp.getValue() < minValue) {
                    minValue = dp.getValue();
                }
                if (dp.getValue() > maxValue) {
                    maxValue = dp.getValue();
                }
            }
        }
        // The raw extremes go into maxDataValue and minDataValue, which the draw passes compare
        // with each point to find maxValueY and minValueY. The copies in maxValue and minValue are
        // the ones adjustAxisRange rounds.
        maxDataValue = maxValue;
        minDataValue = minValue;
        this.maxValue = maxValue;
        this.minValue = minValue;
        adjustAxisRange();
    }

    /**
     * 重新计算并校准轴数据的范围
     */
    public void refreshValueRange() {
        // A null list leaves the bounds as they were. An empty list skips calcValueRange but still
        // aligns the current bounds. alignRangeToLatitudes runs last, so with an even latitude
        // count the range that leaves here is always symmetric: ±(the larger magnitude rounded
        // up). For example, adjustAxisRange may give -0.04 to 0.08, and with 4 latitudes this
        // becomes ±0.08.
        if (chartLines == null) {
            return;
        }
        if (chartLines.size() > 0) {
            calcValueRange();
        }
        alignRangeToLatitudes();
    }

    /**
     * 校准最大值及最小值，两者都在±3%以内时扩展为±3%，再取整到坐标刻度上
     */
    public void adjustAxisRange() {
        // An odd latitude count leaves the raw extremes unchanged, because the splits below rely
        // on halving the number of latitudes.
        if (getLatitudeNum() % 2 != 0) {
            return;
        }

        // The float literal 0.03f is about 0.0299999993 as a double. The rounding block below
        // multiplies by 100, rounds to 4 places to get 3.0000, takes the ceiling of 3, and divides
        // back to an exact 0.03.
        if (minValue > -0.03f && maxValue < 0.03f) {

            maxValue = 0.03f;
            minValue = -0.03f;
        }

        {
            // Moves both bounds away from zero to a whole percent: ceil for non-negative values,
            // floor for negative ones. A max of 0.0312 becomes 3.12, then 4, then 0.04. A min of
            // -0.0105 becomes -1.05, then -2, then -0.02. A positive min or negative max can end
            // up past the data here, but the next two branches replace such a bound with 0.
            double ceilMax = maxValue;
            double ceilMin = minValue;
            if (ceilMax >= 0) {
                ceilMax = (Math.ceil(multiplyRounded(ceilMax, 100, 4)));
            } else {
                ceilMax = Math.floor(multiplyRounded(ceilMax, 100, 4));
            }
            if (ceilMin >= 0) {
                ceilMin = Math.ceil(multiplyRounded(ceilMin, 100, 4));
            } else {
                ceilMin = Math.floor(multiplyRounded(ceilMin, 100, 4));
            }
            maxValue = divideRounded(ceilMax, 100, 2);
            minValue = divideRounded(ceilMin, 100, 2);
        }


        // Range lies entirely at or above zero. Each of the latitudeNum steps should be a whole
        // percent, so max in hundredths is raised to a multiple of the latitude count. With 4
        // latitudes, 0.05 becomes 5, then 8, then 0.08, giving steps of 2%.
        if (minValue > 0 || isZero(minValue)) {
            maxValue = ceilToMultiple(roundTo(maxValue, 2), getLatitudeNum());
            minValue = 0;
            return;
        }


        // Mirror of the branch above for a range entirely at or below zero. The magnitude of min
        // is raised to a multiple of the latitude count, and max becomes 0.
        if (maxValue < 0 || isZero(maxValue)) {
            double roundedYValue = roundTo(Math.abs(minValue), 2);
            minValue = -ceilToMultiple(roundedYValue, getLatitudeNum());
            maxValue = 0;
            return;
        }


        // Both bounds as whole hundredths, i.e. percent points. By this point min is negative and
        // max positive, and both are non-zero, so the ratios below never divide by zero.
        int intMin = Math.abs((int) multiplyRounded(Math.abs(minValue), 100,
                0));
        int intMax = Math.abs((int) multiplyRounded(Math.abs(maxValue), 100,
                0));
        double dMin = Math.abs(minValue);
        double dMax = Math.abs(maxValue);
        String str = "intMin" + intMin + "intMax" + intMax + "dMin" + dMin
                + "dMax" + dMax;
        // When one side is at least 5 times the other, the larger side is raised to a multiple of
        // 5 and the smaller set to a fifth of it, a 5:1 split. For example, min -0.11 and max 0.02
        // give a ratio of 5.5, so 11 becomes 15, 15 / 5 = 3, and the result is -0.15 to 0.03. At 2
        // to 5 times, a multiple of 4 is split 4:1 and then the small side is doubled, giving 4:2.
        // Smaller ratios fall back to a symmetric range.
        if (dMin > dMax) {
            if (divideRounded(dMin, dMax, 2) >= 5) {
                while (intMin % 5 != 0) {
                    intMin += 1;
                }
                intMax = intMin / 5;
                minValue = -divideRounded(intMin, 100, 2);
                maxValue = divideRounded(intMax, 100, 2);
                return;
            } else if (divideRounded(dMin, dMax, 2) >= 2) {
                while (intMin % 4 != 0) {
                    intMin += 1;
                }
                intMax = intMin / 4;
                minValue = -divideRounded(intMin, 100, 2);
                maxValue = divideRounded(intMax, 100, 2);
                maxValue = multiplyRounded(maxValue, 2, 2);
                return;
            } else {
                alignRangeToLatitudes();
                return;
            }
        } else if (dMin < dMax) {
            // Same splits as above with the roles swapped, for a positive side that is larger. For
            // example, min -0.02 and max 0.05 give a ratio of 2.5, so 5 becomes 8, and 8 / 4 = 2
            // is doubled to 4, giving -0.04 to 0.08.
            if (divideRounded(dMax, dMin, 2) >= 5) {
                while (intMax % 5 != 0) {
                    intMax += 1;
                }
                intMin = intMax / 5;
                minValue = -divideRounded(intMin, 100, 2);
                maxValue = divideRounded(intMax, 100, 2);
                return;
            } else if (divideRounded(dMax, dMin, 2) >= 2) {
                while (intMax % 4 != 0) {
                    intMax += 1;
                }
                intMin = intMax / 4;
                minValue = -divideRounded(intMin, 100, 2);
                minValue = multiplyRounded(minValue, 2, 2);
                maxValue = divideRounded(intMax, 100, 2);
                return;
            } else {
                alignRangeToLatitudes();
                return;
            }
        } else {
            alignRangeToLatitudes();
            return;
        }
    }

    /**
     * 对齐值到坐标轴上
     */
    public void alignRangeToLatitudes() {
        // Makes the range symmetric so that each half spans latitudeNum / 2 whole-percent steps.
        // With 6 latitudes and a larger magnitude of 0.04: 4 is raised to 6, giving ±0.06 and 2%
        // per step. getLatitudeNum() must be non-zero, since zero passes the even check and is
        // then used as a divisor.
        if (getLatitudeNum() % 2 != 0) {
            return;
        }
        double roundedYValue = roundTo(maxAbs(maxValue, minValue), 2);
        int intTempY = (int) multiplyRounded(roundedYValue, 100, 0);
        while (0 != (intTempY % (getLatitudeNum() / 2))) {
            intTempY++;
        }
        maxValue = (divideRounded(intTempY, 100, 2));
        minValue = -(divideRounded(intTempY, 100, 2));
    }

    /**
     * 向上取整至某一个值的倍数
     *
     * @param value 待处理的数值
     * @param n     倍数
     */
    public final double ceilToMultiple(double value, int n) {
        // Works in whole hundredths and counts upward until the value divides by n. For example,
        // ceilToMultiple(0.05, 4) goes 5, 6, 7, 8 and returns 0.08. Callers pass non-negative
        // values, and n must be non-zero.
        int intTempY = (int) multiplyRounded(value, 100, 0);
        while (intTempY % n != 0) {
            intTempY++;
        }
        return divideRounded(intTempY, 100, 2);
    }

    public final boolean isEqual(double d1, double d2) {
        // Equal when the difference is strictly within ±0.000001. isZero uses this check so that
        // float noise from label steps is treated as exactly zero.
        double minus = d1 - d2;
        if (minus < 0.000001 && minus > -0.000001) {
            return true;
        }
        return false;
    }

    public final boolean isZero(double d) {
        return isEqual(d, 0);
    }

    public final double maxAbs(double d1, double d2) {
        return Math.max(Math.abs(d1), Math.abs(d2));
    }

    /**
     * 绘制一个标签
     *
     * @param temp      左上角
     * @param temp2     右下角
     * @param indexText 标签文字内容
     * @param textSize  文字的大小
     * @param mCanvas   目标画布
     */
    private void drawLabel(PointF temp, PointF temp2, String indexText,
                           int textSize, Canvas mCanvas) {
        // Fills the rectangle from temp to temp2 with corner radius 2 in crossLinesColor. It then
        // draws the text centred horizontally in crossLinesFontColor, with the baseline textSize
        // below the top edge.
        Paint labelBgPaint = new Paint();
        labelBgPaint.setColor(Color.WHITE);
        labelBgPaint.setAlpha(80);
        labelBgPaint.setStyle(Paint.Style.FILL);

        Paint labelPaint = new Paint();
        labelPaint.setColor(crossLinesColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(textSize);
        float round = 2;
        mCanvas.drawRoundRect(new RectF(temp.x, temp.y, temp2.x, temp2.y),
                round, round, labelPaint);
        labelPaint.setColor(crossLinesFontColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        float textOffset = (temp2.x - temp.x) / 2;
        mCanvas.drawText(indexText, temp.x + textOffset, temp.y + textSize,
                labelPaint);
    }

    /**
     * 绘制横轴上的时间标签，首尾两个数据点时标签向内偏移半个标签宽度
     */
    public final void drawIndexLabel(PointF temp, PointF temp2, String indexText,
                                int textSize, Canvas mCanvas, int index) {
        Paint labelBgPaint = new Paint();
        labelBgPaint.setColor(Color.WHITE);
        labelBgPaint.setAlpha(80);
        labelBgPaint.setStyle(Paint.Style.FILL);

        Paint labelPaint = new Paint();
        labelPaint.setColor(crossLinesColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(textSize);
        // Here textOffset is the full label width, and the text is centred at left + half of it.
        // With temp.x 100, temp2.x 130 and index 0, the box moves to 115–145 and the text centre
        // to 130, so the label starts at the point's x instead of hanging off the left edge.
        float textOffset = (temp2.x - temp.x);
        float left = temp.x;
        float right = temp2.x;
        if (index == 0) {
            right += (textOffset / 2);
            left += (textOffset / 2);
        } else if (index == this.chartLines.get(0).getItems().size() - 1) {
            left -= (textOffset / 2);
            right -= (textOffset / 2);
        }
        float round = 2;
        mCanvas.drawRoundRect(new RectF(left, temp.y, right,
                temp2.y), round, round, labelPaint);
        labelPaint.setColor(crossLinesFontColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        mCanvas.drawText(indexText, left + textOffset / 2,
                temp.y + textSize, labelPaint);
    }


    /**
     * 绘制渐变的面积
     */
    public void drawGradientArea(Canvas mCanvas) {
        // Each enabled series with items becomes one closed, filled polygon. For every visible
        // point, the pixel position is computed, stored with setPoint, and checked against the raw
        // extremes to record maxValueY and minValueY.
        if (chartLines == null) {
            return;
        }

        for (int lineIndex = 0; lineIndex < chartLines.size(); lineIndex++) {
            DataSeries<DataPoint> line = chartLines.get(lineIndex);
            if (null == line || !line.isEnabled()) {
                continue;
            }

            // A series whose getSelectedIndex() is 0 triggers drawLines, which draws every enabled
            // series as plain lines, not only this one. That series gets no fill.
            if (line.getSelectedIndex() == 0) {
                drawLines(mCanvas);
                continue;
            }
            List<DataPoint> lineData = line.getItems();
            if (null == lineData) {
                continue;
            }
            Paint mPaint = new Paint();
            // The series' getStartIndex() value is used as the ARGB colour of the fill paint. The
            // shader added next controls how the fill actually looks.
            mPaint.setColor(line.getStartIndex());
            mPaint.setAntiAlias(true);

            // The gradient runs vertically over the whole view height, from beginColor at y 0 to
            // endColor at the bottom, whatever the data range.
            Shader mShader = new LinearGradient(0, 0, 0, this.getHeight(),
                    this.beginColor, this.endColor, Shader.TileMode.REPEAT);
            mPaint.setShader(mShader);

            float lastPointX = 0;

            float stepX = 0;

            // Example with a padded width of 480 and 50 visible points. Type 0 gives a step of 9.6
            // and starts half a step in, at 4.8. Type 1 gives 480 / 49 ≈ 9.8 and starts at the
            // edge, so the last point lands on the right padding edge. Realtime charts use fixed
            // divisors of 241 or 240 instead.
            if (lineAlignType == 0) {
                if (realtimeChart) {
                    stepX = dataQuadrant.getPaddingWidth() / 241;
                } else {
                    stepX = dataQuadrant.getPaddingWidth() / this.displayNumber;
                }
                lastPointX = dataQuadrant.getPaddingStartX() + stepX / 2;
            } else {
                if (realtimeChart) {
                    stepX = dataQuadrant.getPaddingWidth() / 240;
                } else {
                    stepX = dataQuadrant.getPaddingWidth() / (this.displayNumber - 1);
                }
                lastPointX = dataQuadrant.getPaddingStartX();
            }

            Path mPath = new Path();
            for (int index = this.displayFrom; index < this.displayFrom
                    + this.displayNumber; index++) {
                double yValue = lineData.get(index).getValue();
                // Linear map in which maxValue lands on paddingStartY and minValue on
                // paddingStartY + paddingHeight. With min -0.04, max 0.08 and a height of 300, the
                // value 0 gives 300 × (1 - 0.04 / 0.12) = 200 below the top.
                float cury = (float) (dataQuadrant.getPaddingHeight() * (1 - (yValue - this.minValue)
                        / (this.maxValue - this.minValue))) + dataQuadrant.getPaddingStartY();

                // The path starts on the bottom padding edge and rises to the first value. At the
                // last point it drops back to the bottom edge. close() then joins the two bottom
                // corners, so the fill covers exactly the area under the line.
                if (index == displayFrom) {
                    mPath.moveTo(lastPointX, dataQuadrant.getPaddingEndY());
                    mPath.lineTo(lastPointX, cury);
                } else if (index == displayFrom + displayNumber - 1) {
                    mPath.lineTo(lastPointX, cury);
                    mPath.lineTo(lastPointX, dataQuadrant.getPaddingEndY());
                } else {
                    mPath.lineTo(lastPointX, cury);
                }

                // These stored pixel positions are what findNearestIndex and the crosshair methods
                // read later. Points outside the window keep whatever was stored on an earlier
                // pass.
                lineData.get(index).setPoint(new PointF(lastPointX, cury));

                // When several points, in any series, match an extreme, the last one visited sets
                // maxValueY or minValueY. drawHorizontalCrossLine clamps the crosshair between
                // these two y values.
                if (isEqual(yValue, maxDataValue)) {
                    maxValueY = lineData.get(index).getPoint().y;
                }
                if (isEqual(yValue, minDataValue)) {
                    minValueY = lineData.get(index).getPoint().y;
                }

                lastPointX += stepX;
            }
            mPath.close();
            mCanvas.drawPath(mPath, mPaint);
        }
    }

    /**
     * 绘制所有的折线图
     *
     * @param mCanvas 目标画布
     */
    public void drawLines(Canvas mCanvas) {
        // Uses the same slot layout and value-to-pixel map as drawGradientArea. It draws one
        // segment from each point to the next and stores the same pixel positions and extreme y
        // values on the points.
        if (chartLines == null) {
            return;
        }
        for (int lineIndex = 0; lineIndex < chartLines.size(); lineIndex++) {
            DataSeries<DataPoint> line = chartLines.get(lineIndex);
            if (null == line || !line.isEnabled()) {
                continue;
            }
            List<DataPoint> lineData = line.getItems();
            if (null == lineData) {
                continue;
            }
            Paint mPaint = new Paint();
            mPaint.setColor(line.getStartIndex());
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(lineWidth);
            PointF lastPoint = null;
            PointF curPoint = null;

            float stepX = 0;

            float lastPointX = 0;

            if (lineAlignType == 0) {
                if (realtimeChart) {
                    stepX = dataQuadrant.getPaddingWidth() / 241;
                } else {
                    stepX = dataQuadrant.getPaddingWidth() / this.displayNumber;
                }
                lastPointX = dataQuadrant.getPaddingStartX() + stepX / 2;
            } else {
                if (realtimeChart) {
                    stepX = dataQuadrant.getPaddingWidth() / 240;
                } else {
                    stepX = dataQuadrant.getPaddingWidth() / (this.displayNumber - 1);
                }
                lastPointX = dataQuadrant.getPaddingStartX();
            }

            for (int index = this.displayFrom; index < this.displayFrom
                    + this.displayNumber; index++) {
                double yValue = lineData.get(index).getValue();
                float cury = (float) (dataQuadrant.getPaddingHeight() * (1 - (yValue - this.minValue)
                        / (this.maxValue - this.minValue))) + dataQuadrant.getPaddingStartY();

                // The first visible point only sets lastPoint. Segments start from the second
                // point, so n visible points give n - 1 segments.
                if (index > displayFrom && lastPoint != null) {
                    mCanvas.drawLine(lastPoint.x, lastPoint.y, lastPointX, cury,
                            mPaint);
                }
                lastPoint = new PointF(lastPointX, cury);
                curPoint = lastPoint;
                lineData.get(index).setPoint(curPoint);

                if (isEqual(yValue, maxDataValue)) {
                    maxValueY = lineData.get(index).getPoint().y;
                }
                if (isEqual(yValue, minDataValue)) {
                    minValueY = lineData.get(index).getPoint().y;
                }

                lastPointX += stepX;
            }
        }
    }

    /**
     * 将毫秒形式的时间格式化为时间文本
     *
     * @param dateTime 毫秒形式的时间
     */
    public final String formatTime(long dateTime) {
        // The time zone is fixed at GMT+08, so the same timestamp gives the same label on any
        // device. A new formatter is made on each call, so no SimpleDateFormat instance is shared
        // between calls.
        SimpleDateFormat sdf = null;
        if (realtimeChart) {
            sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);

        } else {
            sdf = new SimpleDateFormat("MM-dd");
        }
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return sdf.format(new Date(dateTime));
    }

    /**
     * 查找横坐标与x最接近的数据点位置，数据点尚无坐标时返回-1
     *
     * @param x 触摸点的横坐标
     */
    public final int findNearestIndex(float x) {
        // Scans every item of series 0, not only the visible ones, by the x stored during drawing.
        // Ties keep the earlier index because the comparison is strict, and -1 in minDistance
        // marks that nothing has been measured yet.
        if (chartLines != null && chartLines.size() >= 1) {
            List<DataPoint> items = chartLines.get(0).getItems();
            if (items != null && items.size() >= 1) {
                int nearestIndex = -1;
                float minDistance = -1;
                for (int index = 0; index < items.size(); index++) {
                    // Any item whose point is still null makes the whole search return -1. Points
                    // are set only by the draw passes, and only for items inside the drawn window.
                    if (items.get(index).getPoint() == null) {
                        return -1;
                    }
                    if (minDistance > Math.abs(items.get(index).getPoint().x - x) || minDistance == -1) {
                        minDistance = Math.abs(items.get(index).getPoint().x - x);
                        nearestIndex = index;
                    }
                }
                return nearestIndex;
            }
        }
        return -1;
    }

    /**
     * 更新X轴上的时间文字
     */
    public void updateLongitudeTitles() {

        List<String> list = new ArrayList<String>();

        // Realtime charts get five fixed time labels no matter what data is loaded.
        if (realtimeChart) {
            list.add("09:30");
            list.add("10:30");
            list.add("11:30-13:00");
            list.add("14:00");
            list.add("15:00");
            super.setLongitudeTitles(list);
            return;
        }

        if (this.chartLines != null && this.chartLines.size() > 0) {
            // Spreads getLongitudeNum() labels over the window, then adds one more for the last
            // visible point. With 50 points and 4 longitudes, the step is 12.25, giving offsets 0,
            // 12, 25 (24.5 rounds up), 37 and then 49. When fewer than getLatitudeNum() points are
            // visible, every point gets its own label instead.
            double step = divideRounded(this.displayNumber - 1,
                    super.getLongitudeNum(), 4);
            if (this.displayNumber >= super.getLatitudeNum()) {
                for (int index = 0; index < super.getLongitudeNum(); index++) {
                    int xindex = (int) Math.round(index * step);
                    xindex = (xindex > this.displayNumber - 1) ? this.displayNumber - 1
                            : xindex;
                    long dateTime = this.chartLines.get(0).getItems()
                            .get(this.displayFrom + xindex).getTime();
                    list.add(formatTime(dateTime));
                }
                long dateTime = this.chartLines.get(0).getItems()
                        .get(this.displayFrom + displayNumber - 1).getTime();
                list.add(formatTime(dateTime));
            } else {
                for (int index = 0; index < this.displayNumber; index++) {
                    long date = this.chartLines.get(0).getItems()
                            .get(this.displayFrom + index).getTime();
                    list.add(formatTime(date));
                }
            }
        }
        super.setLongitudeTitles(list);
    }

    /**
     * 更新Y轴上的收益率文字
     */
    public void updateLatitudeTitles() {
        // The range is refreshed first, so this runs before any drawing on each frame. Labels go
        // from minValue upward in getLatitudeNum() equal steps, plus one for maxValue, ordered
        // bottom to top. With ±0.08 and 4 latitudes, the result is -8%, -4%, 0%, 4% and 8%.
        refreshValueRange();
        List<String> list = new ArrayList<String>();
        float yStep = (float) (this.maxValue - this.minValue) / super
                .getLatitudeNum();
        for (int index = 0; index < super.getLatitudeNum(); index++) {
            double yValue = this.minValue + yStep * index;
            String temp = "";
            // yStep is a float, so a step that should land on zero can come out near 1e-9 below
            // it, which DecimalFormat would print as "-0%". Formatting the long 0 instead gives
            // the "0%" that drawLatitudeLines searches for.
            if (isZero(yValue)) {
                temp = new DecimalFormat(this.latitudeDecimalFormat)
                        .format(0l);
            } else {
                temp = new DecimalFormat(this.latitudeDecimalFormat)
                        .format(yValue);
            }
            // Left-pads with spaces to getLatitudeMaxTitleLength() so the titles line up.
            // drawLatitudeLines strips these spaces again before comparing.
            if (temp.length() < super.getLatitudeMaxTitleLength()) {
                String s = " ";
                while (temp.length() < super.getLatitudeMaxTitleLength()) {
                    temp = s + temp;
                }
            }
            list.add(temp);
        }
        String temp = new DecimalFormat(this.latitudeDecimalFormat)
                .format(this.maxValue);
        if (temp.length() < super.getLatitudeMaxTitleLength()) {
            String s = " ";
            while (temp.length() < super.getLatitudeMaxTitleLength()) {
                temp = s + temp;
            }
        }
        list.add(temp);
        super.setLatitudeTitles(list);
    }

    /**
     * 向右滑屏
     */
    @Override
    public void onSlipRight() {
        // Moves the window 4 points later and clamps it so it ends at the last item of series 0.
        // With 100 items and 50 shown, displayFrom goes from 44 to 48, and from 46 it becomes 50.
        // Series 0 must hold at least displayNumber items, or displayFrom goes negative.
        int itemSize = this.chartLines.get(0).getItems().size();
        if (this.displayFrom + this.displayNumber < itemSize - 4) {
            this.displayFrom += 4;
        } else {
            this.displayFrom = itemSize - this.displayNumber;
        }

        if (this.displayFrom + this.displayNumber >= itemSize) {
            this.displayFrom = itemSize - this.displayNumber;
        }
        JFLineAreaChartView.this.postInvalidate();
    }

    /**
     * 放大动作
     */
    @Override
    public void onZoomIn() {
        // Removes 4 points around the zoomBaseLine anchor. It then clamps the count to
        // minDisplayNumber and pulls displayFrom back if the window would run past the end of
        // series 0.
        if (!zoomAble) {
            return;
        }

        if (this.displayNumber <= this.minDisplayNumber) {
            return;
        }

        if (this.zoomBaseLine == 0) {
            this.displayNumber -= 4;
            this.displayFrom += 2;
        } else if (this.zoomBaseLine == 1) {
            this.displayNumber -= 4;
        } else if (this.zoomBaseLine == 2) {
            this.displayNumber -= 4;
            this.displayFrom += 4;
        }

        if (this.displayNumber < this.minDisplayNumber) {
            this.displayNumber = this.minDisplayNumber;
        }

        if (this.displayFrom + this.displayNumber >= this.chartLines.get(0)
                .getItems().size()) {
            this.displayFrom = this.chartLines.get(0).getItems().size()
                    - this.displayNumber;
        }

        JFLineAreaChartView.this.postInvalidate();
    }

    /**
     * 向左滑屏
     */
    @Override
    public void onSlipLeft() {
        // Moves the window 4 points earlier, stopping at 0. The end check only matters if the
        // window was already past the last item.
        int itemSize = this.chartLines.get(0).getItems().size();
        if (this.displayFrom <= 4) {
            this.displayFrom = 0;
        } else if (this.displayFrom > 4) {
            this.displayFrom -= 4;
        }

        if (this.displayFrom + this.displayNumber >= itemSize) {
            this.displayFrom = itemSize - this.displayNumber;
        }
        JFLineAreaChartView.this.postInvalidate();
    }

    /**
     * 缩小手势监听
     */
    @Override
    public void onZoomOut() {
        // The window is never widened past itemSize - 1 points. With 100 items, 94 shown becomes
        // 98, while 97 shown jumps straight to 99 with displayFrom reset to 0.
        if (!zoomAble) {
            return;
        }

        int itemSize = this.chartLines.get(0).getItems().size();
        if (this.displayNumber >= itemSize - 1) {
            return;
        }

        if (this.displayNumber + 4 > itemSize - 1) {
            this.displayNumber = itemSize - 1;
            this.displayFrom = 0;
        } else {

            if (this.zoomBaseLine == 0) {
                this.displayNumber += 4;
                if (this.displayFrom > 2) {
                    this.displayFrom -= 2;
                } else {
                    this.displayFrom = 0;
                }
            } else if (this.zoomBaseLine == 1) {
                this.displayNumber += 4;
            } else if (this.zoomBaseLine == 2) {
                this.displayNumber += 4;
                if (this.displayFrom > 4) {
                    this.displayFrom -= 4;
                } else {
                    this.displayFrom = 0;
                }
            }
        }

        // Widening with zoomBaseLine 1 can run past the end. In that case the count is shrunk to
        // fit instead of moving displayFrom.
        if (this.displayFrom + this.displayNumber >= itemSize) {
            this.displayNumber = itemSize - this.displayFrom;
        }
        JFLineAreaChartView.this.postInvalidate();
    }

    /**
     * 获取原始的时间字符串格式
     *
     * @return 以String形式表示的日期格式
     */
    public String getAxisXDateSourceFormat() {
        return axisXDateSourceFormat;
    }

    /**
     * 获取目标的时间字符串格式
     *
     * @return 以String形式表示的日期格式
     */
    public String getAxisXDateTargetFormat() {
        return axisXDateTargetFormat;
    }

    /**
     * 获取纵坐标上数值的格式
     *
     * @return 以String形式表示的数值格式
     */
    public String getAxisYDecimalFormat() {
        return axisYDecimalFormat;
    }

    /**
     * 获取当前选中点上各条线的收益率
     *
     * @return 当前选中点上的收益率
     */
    public List<Float> getCurrentYield() {
        return currentYield;
    }

    /**
     * 获取数据倍数
     *
     * @return 数据倍数
     */
    public int getDataMultiple() {
        return dataMultiple;
    }

    /**
     * 获取当前显示的起始位置
     *
     * @return 当前显示的第一个数据的位置
     */
    public int getDisplayFrom() {
        return displayFrom;
    }

    /**
     * 获取当前显示的数据个数
     *
     * @return 当前显示的数据个数
     */
    public int getDisplayNumber() {
        return displayNumber;
    }

    /**
     * 获取渐变色填充时的结束颜色
     *
     * @return 渐变填充结束颜色
     */
    public int getEndColor() {
        return endColor;
    }

    /**
     * 获取是否是实时更新的曲线
     *
     * @return 是否是实时更新的曲线
     */
    public boolean getIsRealtimeChart() {
        return realtimeChart;
    }

    /**
     * 获取曲线的对齐方式
     *
     * @return 当前的对齐方式
     */
    public int getLineAlignType() {
        return lineAlignType;
    }

    /**
     * 获取线宽
     *
     * @return 当前线条宽度
     */
    public int getLineWidth() {
        return lineWidth;
    }

    /**
     * 获取所有数据
     *
     * @return 当前画面显示的所有数据
     */

    public List<DataSeries<DataPoint>> getLinesData() {
        // Returns the same list object that chartLines refers to after setLinesData.
        return linesData;
    }

    /**
     * 获取当前面积中的最大值
     *
     * @return 当前面积中的最大值
     */
    public double getMaxValue() {
        return maxValue;
    }

    /**
     * 获取最小显示数量
     *
     * @return 最小显示数量
     */
    public int getMinDisplayNumber() {
        return minDisplayNumber;
    }

    /**
     * 获取当前面积中的最小值
     *
     * @return 当前面积中的最小值
     */
    public double getMinValue() {
        return this.minValue;
    }

    /**
     * 获取滑动监听器
     *
     * @return 当前设定的滑动监听
     */
    @Override
    public SlipGestureListener getOnSlipGestureListener() {
        return slipGestureListener;
    }

    /**
     * 获取缩放监听器
     *
     * @return 当前的缩放监听器
     */
    @Override
    public ZoomGestureListener getOnZoomGestureListener() {
        return zoomGestureListener;
    }

    /**
     * 获取是否允许缩放
     *
     * @return 可以为true 不可以为false
     */
    public boolean getZoomAble() {
        return zoomAble;
    }

    /**
     * 获取当前的缩放基点
     *
     * @return index格式的缩放基点
     */
    public int getZoomBaseLine() {
        return zoomBaseLine;
    }

    /**
     * 获取渐变色填充时的开始颜色
     *
     * @return 渐变填充开始颜色
     */
    public int getbeginColor() {
        return beginColor;
    }

    /**
     * 绘制触摸点处的横向十字线及收益率标签
     *
     * @param mCanvas 当前的画布
     */
    @Override
    public void drawHorizontalCrossLine(Canvas mCanvas) {
        // Each guard below skips drawing: crosshair hidden, Y titles hidden, Y crosshair disabled,
        // no touch yet, or no items in series 0.
        if (!showCrossLine) {
            return;
        }

        if (!displayLatitudeTitle) {
            return;
        }

        if (!displayCrossYOnTouch) {
            return;
        }

        if (touchPoint == null) {
            return;
        }

        if (this.chartLines == null || this.chartLines.size() == 0
                || this.chartLines.get(0).getItems() == null
                || this.chartLines.get(0).getItems().size() == 0) {
            return;
        }

        Paint textPaint = new Paint();
        textPaint.setColor(this.crossLinesColor);
        textPaint.setStrokeWidth(this.crossLinesWidth);

        // The line length is the quadrant width plus the axis width, minus the right padding. It
        // is offset by the title width when titles sit on the left.
        float xEnd = axisWidth + dataQuadrant.getQuadrantWidth() - getDataQuadrantPaddingRight();
        float y = touchPoint.y;

        // 把十字线限制在当前数据的最大值与最小值之间
        if (maxValueY != -1 && minValueY != -1) {
            // Keeps the horizontal line between the pixel rows of the visible data maximum and
            // minimum recorded during the last draw. While either of them is -1, the touch y is
            // used as it is.
            if (y > Math.max(maxValueY, minValueY)) {
                y = Math.max(maxValueY, minValueY);
            }
            if (y < Math.min(maxValueY, minValueY)) {
                y = Math.min(maxValueY, minValueY);
            }
        }

        // 纵轴标题在左侧
        if (axisYPosition == 4) {
            // The label box is latitudeFontSize + 4 pixels tall and centred on y. Its text comes
            // from formatAxisYValue for that y.
            this.drawLabel(new PointF(axisMargin, y - latitudeFontSize / 2f - 2), new PointF(
                            axisMargin + latitudeTitleWidth, y + latitudeFontSize / 2f + 2), formatAxisYValue(y), latitudeFontSize,
                    mCanvas);
            float begin = axisMargin + latitudeTitleWidth;
            float end = axisMargin + latitudeTitleWidth + xEnd;
            mCanvas.drawLine(begin, y, end, y, textPaint);
        } else {
            this.drawLabel(
                    new PointF(super.getWidth() - axisMargin - latitudeTitleWidth, y - latitudeFontSize / 2f - 2),
                    new PointF(super.getWidth() - axisMargin, y + latitudeFontSize / 2f + 2), formatAxisYValue(y), latitudeFontSize,
                    mCanvas);
            float begin = axisMargin;
            float end = axisMargin + xEnd;
            mCanvas.drawLine(begin, y, end, y, textPaint);
        }
    }

    /**
     * 绘制收益率为0%的纬线
     *
     * @param mCanvas 当前的画布
     */
    @Override
    public void drawLatitudeLines(Canvas mCanvas) {
        // Only the latitude whose title is "0%" once spaces are removed gets a line, so exactly
        // the zero-return level is marked. At least 2 titles are required, because the spacing
        // divides by their count minus 1.
        if (latitudeTitles == null) {
            return;
        }
        if (!displayLatitude) {
            return;
        }
        if (!displayLatitudeTitle) {
            return;
        }
        if (latitudeTitles.size() <= 1) {
            return;
        }

        if (this.chartLines == null || this.chartLines.size() == 0
                || this.chartLines.get(0).getItems() == null
                || this.chartLines.get(0).getItems().size() == 0) {
            return;
        }

        float end = dataQuadrant.getQuadrantWidth() - getDataQuadrantPaddingRight();

        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(latitudeColor);
        p.setStrokeWidth(latitudeWidth);
        p.setAntiAlias(true);
        if (dashLatitude) {
            p.setPathEffect(dashEffect);
        }

        Paint tp = new Paint();
        tp.setColor(latitudeFontColor);
        tp.setTextSize(latitudeFontSize);
        tp.setAntiAlias(true);
        // Titles are ordered bottom to top, matching updateLatitudeTitles, so title i sits i steps
        // above the bottom of the padded area. With 5 titles and a height of 300, "0%" at index 2
        // is 150 pixels up.
        float yStep = dataQuadrant.getPaddingHeight() / (latitudeTitles.size() - 1);
        float y = super.getHeight() - axisMargin - longitudeTitleHeight - axisWidth
                - dataQuadrant.getPaddingBottom();
        // 纵轴标题在左侧
        if (axisYPosition == 4) {
            float begin = axisMargin + latitudeTitleWidth + axisWidth;
            float toX = axisMargin + latitudeTitleWidth + axisWidth + end;
            for (int index = 0; index < latitudeTitles.size(); index++) {
                if (TextUtils.equals(
                        latitudeTitles.get(index).replaceAll(" ", ""), "0%")) {
                    Path mPath = new Path();
                    mPath.moveTo(begin, y - index * yStep);
                    mPath.lineTo(toX, y - index * yStep);
                    mCanvas.drawPath(mPath, p);
                }
            }
        } else {
            float begin = axisMargin;
            float toX = axisMargin + end;
            for (int index = 0; index < latitudeTitles.size(); index++) {
                if (TextUtils.equals(
                        latitudeTitles.get(index).replaceAll(" ", ""), "0%")) {
                    Path mPath = new Path();
                    mPath.moveTo(begin, y - index * yStep);
                    mPath.lineTo(toX, y - index * yStep);
                    mCanvas.drawPath(mPath, p);
                }
            }
        }
    }

    /**
     * 绘制整屏幕的纵向坐标的网格
     *
     * @param mCanvas 当前的画布
     */
    @Override
    public void drawLongitudeLines(Canvas mCanvas) {
        // Draws a vertical line for every longitude title except the first, spaced by
        // getLongitudeSpacing from getLongitudeStartX. It runs from axisMargin down to the
        // quadrant height, and needs at least 2 titles, since the spacing divides by count - 1.
        if (longitudeTitles == null) {
            return;
        }
        if (!displayLongitude) {
            return;
        }

        if (this.chartLines == null || this.chartLines.size() == 0
                || this.chartLines.get(0).getItems() == null
                || this.chartLines.get(0).getItems().size() == 0) {
            return;
        }

        int count = longitudeTitles.size();
        float end = dataQuadrant.getQuadrantHeight();

        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(longitudeColor);
        p.setStrokeWidth(longitudeWidth);
        p.setAntiAlias(true);
        if (dashLongitude) {
            p.setPathEffect(dashEffect);
        }

        if (count > 1) {
            float xStep = getLongitudeSpacing();
            float start = getLongitudeStartX();
            for (int index = 0; index < count; index++) {
                if (index != 0) {
                    Path mPath = new Path();
                    mPath.moveTo(start + index * xStep, axisMargin);
                    mPath.lineTo(start + index * xStep, end);
                    mCanvas.drawPath(mPath, p);
                }
            }
        }
    }

    /**
     * 最终被重写的绘制方法
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Order matters here. The titles are rebuilt first because that refreshes maxValue,
        // minValue and the raw extremes. drawGradientArea then uses those values to place the
        // points and record maxValueY and minValueY. The superclass draw runs after that, on top
        // of the filled area.
        updateLatitudeTitles();
        updateLongitudeTitles();

        if (this.chartLines != null) {
            drawGradientArea(canvas);
        }

        super.onDraw(canvas);
    }

    /**
     * 当屏幕被点击时的相关操作
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lifting the finger hides the crosshair and tells the listener the selection is cleared.
        // A move updates touchPoint only while the crosshair is already shown. The y stored is the
        // event y minus the view's top on screen.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showCrossLine = false;
            JFLineAreaChartView.this.postInvalidate();
            if (selectionListener != null) {
                selectionListener.onSelectionCleared();
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE && showCrossLine) {
            int[] location = new int[2];
            super.getLocationOnScreen(location);
            if (this.touchPoint == null) {
                this.touchPoint = new PointF(event.getX(), event.getY() - location[1]);
            } else {
                this.touchPoint.x = event.getX();
                this.touchPoint.y = event.getY() - location[1];
            }
            JFLineAreaChartView.this.postInvalidate();
        }
        // Every event also goes to the superclass gesture detector. Returning true keeps this view
        // receiving the rest of each touch sequence.
        super.gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * 显示目前处于选中 状态的点上的收益率
     *
     * @param mCanvas 当前的画布
     */
    @Override
    public void drawVerticalCrossLine(Canvas mCanvas) {
        // Snaps the vertical line to the series-0 item nearest the touch x. It then draws a time
        // label under the quadrant, a ring on each series at that index, and collects their values
        // into currentYield before notifying the selection listener.
        if (!showCrossLine) {
            return;
        }

        if (!displayLongitudeTitle) {
            return;
        }

        if (!displayCrossXOnTouch) {
            return;
        }

        if (touchPoint == null) {
            return;
        }

        if (touchPoint.x <= 0) {
            return;
        }

        if (this.chartLines == null || this.chartLines.size() == 0
                || this.chartLines.get(0).getItems() == null
                || this.chartLines.get(0).getItems().size() == 0) {
            return;
        }

        Paint futureYieldPaint = new Paint();
        futureYieldPaint.setColor(this.crossLinesColor);
        futureYieldPaint.setStrokeWidth(this.crossLinesWidth);

        float yEnd = axisWidth + dataQuadrant.getQuadrantHeight();

        // -1 means some series-0 item has no stored point yet, so nothing is drawn and the
        // listener is not notified.
        int index = findNearestIndex(touchPoint.x);
        if (index == -1) {
            return;
        }
        float x = this.chartLines.get(0).getItems().get(index).getPoint().x;

        // The time label is 3 × longitudeFontSize wide, centred on x, and sits 6 pixels below the
        // quadrant. drawIndexLabel moves it inward at the first and last item.
        this.drawIndexLabel(
                new PointF(x - longitudeFontSize * 3f / 2f, axisMargin + yEnd + 6),
                new PointF(x + longitudeFontSize * 3f / 2f, axisMargin + yEnd + longitudeTitleHeight + 6),
                formatAxisXValue(x), longitudeFontSize, mCanvas, index);

        mCanvas.drawLine(x, axisMargin, x, yEnd, futureYieldPaint);
        if (currentYield == null) {
            currentYield = new ArrayList<Float>();
        }

        currentYield.clear();
        // Walks the series from last to first. Each series needs an item with a stored point at
        // the same index, and the values land in currentYield in that reversed order.
        for (int i = chartLines.size() - 1; i > -1; i--) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(chartLines.get(i).getEndIndex());
            // An outer dot of radius 15 uses the series' getEndIndex() value as its colour. An
            // inner dot of radius 8 uses getStartIndex() with a solid blur of 10.
            mCanvas.drawCircle(
                    chartLines.get(i).getItems().get(index).getPoint().x,
                    chartLines.get(i).getItems().get(index).getPoint().y, 15,
                    paint);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(chartLines.get(i).getStartIndex());
            paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));
            mCanvas.drawCircle(
                    chartLines.get(i).getItems().get(index).getPoint().x,
                    chartLines.get(i).getItems().get(index).getPoint().y, 8,
                    paint);
            currentYield
                    .add(chartLines.get(i).getItems().get(index).getValue());
        }
        if (selectionListener != null) {
            // crossLineStarted is true only on the first pass after crossLineRunnable runs. That
            // pass reports onSelectMove and clears the flag, and later passes report
            // onSelectStart.
            if (crossLineStarted) {
                selectionListener.onSelectMove(currentYield, touchPoint);
                crossLineStarted = false;
            } else {
                selectionListener.onSelectStart(currentYield, touchPoint);
            }
        }
    }

    /**
     * 重置原始的日期格式
     *
     * @param axisXDateSourceFormat 以String形式表示的日期格式
     */
    public void setAxisXDateSourceFormat(String axisXDateSourceFormat) {
        this.axisXDateSourceFormat = axisXDateSourceFormat;
    }

    /**
     * 重置目标的日期格式
     *
     * @param axisXDateTargetFormat 以string形式表示的日期格式
     */
    public void setAxisXDateTargetFormat(String axisXDateTargetFormat) {
        this.axisXDateTargetFormat = axisXDateTargetFormat;
    }

    /**
     * 设置纵坐标上的收益百分比显示方式
     *
     * @param axisYDecimalFormat 以String形式表示的显示方式，常规格式
     */
    public void setAxisYDecimalFormat(String axisYDecimalFormat) {
        this.axisYDecimalFormat = axisYDecimalFormat;
    }

    /**
     * 设置填充颜色 的起点
     *
     * @param beginColor 开始位置颜色
     */
    public void setBeginColor(int beginColor) {
        this.beginColor = beginColor;
    }

    /**
     * 设定当前选中点上的收益率
     *
     * @param currentYield 选中点上的收益率
     */
    public void setCurrentYield(List<Float> currentYield) {
        this.currentYield = currentYield;
    }

    /**
     * 设定数据倍数
     *
     * @param dataMultiple 数据倍数
     */
    public void setDataMultiple(int dataMultiple) {
        this.dataMultiple = dataMultiple;
    }

    /**
     * 设定显示的起始位置
     *
     * @param displayFrom 第一个显示的数据的位置
     */
    public void setDisplayFrom(int displayFrom) {
        // No check is done here. The next draw needs 0 ≤ displayFrom and displayFrom +
        // displayNumber ≤ the item count of every non-empty series.
        this.displayFrom = displayFrom;
    }

    /**
     * 设置当前显示的数据基数
     *
     * @param displayNumber 数据基数，即显示几个数据
     */
    public void setDisplayNumber(int displayNumber) {
        // Not checked against minDisplayNumber or the item count. The same window rule as for
        // displayFrom applies at the next draw.
        this.displayNumber = displayNumber;
    }

    /**
     * 设定渐变填充的结束颜色
     *
     * @param endColor 结束颜色值
     */
    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    /**
     * 设定是否是实时数据
     *
     * @param realtimeChart 是否满足实时数据刷新的要求
     */
    public void setIsRealtimeChart(boolean realtimeChart) {
        this.realtimeChart = realtimeChart;
    }

    /**
     * 设定 数据点的对齐线模式
     *
     * @param lineAlignType 0：全睁开对齐，1：半睁开对齐
     */
    public void setLineAlignType(int lineAlignType) {
        this.lineAlignType = lineAlignType;
    }

    /**
     * 设置线的线宽
     *
     * @param lineWidth 线宽
     */
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * @param linesData the linesData to set
     */
    public void setLinesData(List<DataSeries<DataPoint>> linesData) {
        // chartLines and linesData refer to the same list, so later changes made through either
        // one show up in both.
        this.linesData = linesData;
        chartLines = this.linesData;
    }

    /**
     * 设定最大值
     *
     * @param maxValue 最大值数据
     */
    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * 设定最小显示数量
     *
     * @param minDisplayNumber 最小显示数量
     */
    public void setMinDisplayNumber(int minDisplayNumber) {
        this.minDisplayNumber = minDisplayNumber;
    }

    /**
     * 设定最小值
     *
     * @param minValue 面积数据的最小值
     */
    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    /**
     * 设定滑动手势监听器
     *
     * @param slipGestureListener 监听滑动手的监听器
     */
    public void setOnSlipGestureListener(SlipGestureListener slipGestureListener) {
        this.slipGestureListener = slipGestureListener;
    }

    /**
     * 设定缩放手势监听器
     *
     * @param zoomGestureListener 监听缩放手势的监听器
     */
    public void setOnZoomGestureListener(ZoomGestureListener zoomGestureListener) {
        this.zoomGestureListener = zoomGestureListener;
    }

    /**
     * 设定是否允许缩放图标
     *
     * @param zoomAble 可以为true 不可以为false
     */
    public void setZoomAble(boolean zoomAble) {
        this.zoomAble = zoomAble;
    }

    /**
     * 设定缩放的基准点
     *
     * @param zoomBaseLine 0、1或2
     */
    public void setZoomBaseLine(int zoomBaseLine) {
        this.zoomBaseLine = zoomBaseLine;
    }

    /**
     * 依据触摸位置对应的数据点，输出其时间文本
     */
    @Override
    public String formatAxisXValue(Object xHtmlText) {
        // The superclass text for the input is parsed as a fraction of the slot count. It is
        // floored and clamped into the visible window, then offset by displayFrom. With a fraction
        // of 0.5, 50 points and displayFrom 10, the index is 25 + 10 = 35. Realtime charts
        // multiply by 241 but still clamp to displayNumber.
        int xIndex = (int) Math
                .floor(Float.valueOf(super.formatAxisXValue(xHtmlText))
                        * (realtimeChart ? 241 : this.displayNumber));
        if (xIndex >= this.displayNumber) {
            xIndex = this.displayNumber - 1;
        } else if (xIndex < 0) {
            xIndex = 0;
        }
        int currentIndex = xIndex + displayFrom;
        if (chartLines == null) {
            return "";
        }
        DataSeries<DataPoint> line = chartLines.get(0);
        if (null == line) {
            return "";
        }

        if (!line.isEnabled()) {
            return "";
        }

        List<DataPoint> lineData = line.getItems();
        if (null == lineData) {
            return "";
        }
        long dateTime = lineData.get(currentIndex).getTime();
        return formatTime(dateTime);
    }

    /**
     * 依据触摸位置返回对应的收益率文本
     */
    @Override
    public String formatAxisYValue(Object yHtmlText) {
        // The fraction is mapped linearly, so 0 gives minValue and 1 gives maxValue. Decimals
        // depend on the larger bound: under 10% uses two decimals, under 100% uses one, and
        // anything else none. With ±0.08, a fraction of 0.765625 gives 0.0425, shown as "4.25%".
        float yPercent = Float.valueOf(super.formatAxisYValue(yHtmlText));
        double yValue = this.minValue + yPercent * (this.maxValue - this.minValue);

        double max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        DecimalFormat format;
        if (max < 0.1) {
            format = new DecimalFormat("#0.00%");
            return format.format(yValue);
        } else if (max >= 0.1 && max < 1) {
            format = new DecimalFormat("#0.0%");
        } else {
            format = new DecimalFormat("#0%");
        }
        return format.format(yValue);
    }

    /**
     * 第一条经线的横坐标
     */
    @Override
    public float getLongitudeStartX() {
        // Must match where the draw passes put the first point. For type 0, that is half a slot
        // in: a width of 500 with 50 points starts 5 pixels in.
        if (lineAlignType == 0) {
            return dataQuadrant.getPaddingStartX()
                    + (dataQuadrant.getPaddingWidth()
                    / this.displayNumber / 2f);
        } else {
            return dataQuadrant.getPaddingStartX();
        }
    }

    /**
     * 相邻经线之间的间距
     */
    @Override
    public float getLongitudeSpacing() {
        // For type 0, one slot is taken off the width so the first and last lines fall on the
        // centres of the first and last slots. With a width of 500, 50 points and 5 titles, the
        // spacing is (500 - 10) / 4 = 122.5, and the last line lands at 5 + 490 = 495, the last
        // point's x.
        if (lineAlignType == 0) {
            float step = dataQuadrant.getPaddingWidth() / this.displayNumber;
            return (dataQuadrant.getPaddingWidth() - step)
                    / (longitudeTitles.size() - 1);
        } else {
            return dataQuadrant.getPaddingWidth()
                    / (longitudeTitles.size() - 1);
        }
    }

}
