/*
 * Draws a sliding window of numeric string values as a line chart, and pans or pinch-zooms that
 * window from touch events. draw() splits the plot width into showPointNums slots and maps each
 * visible value through getCoordinatePoint using yMax and yMin. It then builds the line, fill and
 * reference paths, attaches order markers by time, adds optional line-model paths and shadow
 * bands, and reports the window to the attached Coordinates. move(MotionEvent) and
 * zoom(MotionEvent) shift drawPointIndex and showPointNums and call calculateData, whose new yMax
 * and yMin apply on the next draw. setLineFillColor only stores gradient colours, so it must
 * precede setCoordinateHeight, which builds the gradient.
 */
package com.norvero.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.norvero.utils.KLineUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：折线图（面积图）
 */
public class BrokenLine extends ViewContainer {
    /**
     * Kept for the KLineUtils dp and sp conversions, both while the paints are set up and later
     * while markers and callouts are drawn.
     */
    private Context context = null;

    /**
     * Strokes linePath. draw only strokes it when yestoday is empty and neither SAR nor line-model
     * mode is on.
     */
    private Paint linePaint = null;
    /**
     * Strokes TCLinePath, and only when lineModel is true.
     */
    private Paint TCLinePaint = null;
    private Paint TCLinePaint2 = null;
    /**
     * Fills backgroundPath. Its colour is white until setCoordinateHeight installs a vertical
     * gradient shader; setLineFillColor sets its alpha.
     */
    private Paint backgroundPaint = null;

    /**
     * When true, draw builds a closed area from the bottom edge (coordinateHeight) up to the line
     * and back down.
     */
    private boolean isFill = true;

    /**
     * One string per data point. Empty or "null" entries are gaps that draw and calculateData
     * skip. Any other entry must parse as a float: a bad entry throws NumberFormatException, which
     * draw catches (ending that frame) but which passes out of zoom or move.
     */
    private List<String> dataList = new ArrayList<>();

    /**
     * Keys are the decimal string of an absolute data index. For each drawn point, draw unboxes
     * the value stored for that index, so a missing key there throws NullPointerException; draw
     * catches it and the rest of that frame is not drawn.
     */
    Map<String, Long> timeMills = new HashMap<>();

    /**
     * Absolute indexes below this are not drawn, but they still take up their slots, so later
     * points keep their x positions.
     */
    private int xOffIndex;
    /**
     * Read by absolute data index in SAR mode, so it needs an entry for every index that is drawn.
     */
    List<Integer> colors = new ArrayList<>();

    /**
     * drawPointIndex is the absolute index shown in slot 0, and showPointNums is the number of
     * slots. minPointNums is the lower bound that zoomIn keeps, and defaultShowPointNums is the
     * upper bound for zoomOut.
     */
    private int drawPointIndex = 0;
    private int showPointNums = 2;
    private int minPointNums = 2;
    private int defaultShowPointNums = 0;

    /**
     * Added to every y from both getCoordinatePoint overloads, but not to getCloseLine's result.
     */
    private int yoffset;

    /**
     * Top and bottom colours of the fill gradient. They are read only when setCoordinateHeight
     * builds the shader.
     */
    private int startColor = Color.WHITE;
    private int endColor = Color.BLACK;

    /**
     * Set on a second pointer going down and cleared only on the final ACTION_UP. While it is
     * true, move(MotionEvent) ignores events, so lifting one of two fingers does not resume
     * panning.
     */
    private boolean isZooming = false;

    /**
     * Finger spacing at the last applied zoom step. Each step measures the change from here.
     */
    private float distance = 0;

    /**
     * Absolute index under the midpoint of the two fingers when the pinch began. zoomIn keeps the
     * window near it.
     */
    private int zoomPointIndex = 0;

    /**
     * When false, calculateData leaves yMax and yMin as they were set, for example by the range
     * constructor.
     */
    private boolean isCalculateDataExtremum = true;
    private Path backgroundPath = null;
    private Path linePath = null;
    private Path TCLinePath = null;
    /**
     * MIN_MOVE_DISTANCE is the pixel drag needed before a pan applies. MIN_FINGER_DISTANCE is the
     * pinch threshold and also the pixel size of one step, for both pan and zoom.
     */
    private static final int MIN_MOVE_DISTANCE = 5;
    private static final int MIN_FINGER_DISTANCE = 10;

    /**
     * When true, each point is drawn as a circle coloured from colors, and linePath is never
     * stroked.
     */
    private boolean isSAR;
    private Coordinates coordinates = null;

    private Paint mPaintCircle = null;
    private Paint mPaintSAR = null;

    /**
     * Horizontal line at the yestoday price. When yestoday is non-empty, this path is stroked with
     * the dashed mPaintCircle in place of linePath.
     */
    private Path yastodayPath = null;
    private Paint mPaintBS = null;
    private Paint textPaint = null;
    private Paint textBsPaint = null;
    private List<StockTradeBSVO> orderList;


    /**
     * Swaps the two colour pairs used for shadow bands and for the end-price callout.
     */
    private int MARKET_DISPLAY_SETTING_ON = 0;//跌红涨绿是  1  跌绿涨红是0
    private boolean isBlack = false;

    private String yestoday = "";
    /**
     * Drawn beside the last drawn point when non-empty.
     */
    private String suportText;

    protected boolean lineModel = false;

    /**
     * Must be non-null whenever lineModel is true, because draw reads it for every drawn point.
     */
    private LineModel lineModelDatas;

    public BrokenLine(Context context) {
        super(context);
        this.context = context;
        initPaint();
        initPath();
    }

    /**
     * yMax and yMin give the first vertical range. calculateData replaces them once a gesture
     * runs, unless isCalculateDataExtremum is false.
     */
    public BrokenLine(Context context, float yMax, float yMin) {
        super(context);
        this.context = context;
        this.yMax = yMax;
        this.yMin = yMin;
        initPaint();
        initPath();
    }

    /**
     * 主要工作：初始化画笔
     */
    private void initPaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f);
        linePaint.setColor(Color.BLACK);


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1.5f);
        textPaint.setColor(Color.parseColor("#E1B825"));
        textPaint.setTextSize(KLineUtils.getSP(context, 11));


        textBsPaint = new Paint();
        textBsPaint.setAntiAlias(true);
        textBsPaint.setStrokeWidth(3f);
        textBsPaint.setColor(Color.parseColor("#FFFFFF"));
        textBsPaint.setTextSize(KLineUtils.getSP(context, 9));

        TCLinePaint = new Paint();
        TCLinePaint.setAntiAlias(true);
        TCLinePaint.setStyle(Paint.Style.STROKE);
        TCLinePaint.setStrokeWidth(2.5f);
        TCLinePaint.setColor(Color.RED);

        TCLinePaint2 = new Paint();
        TCLinePaint2.setAntiAlias(true);
        TCLinePaint2.setStyle(Paint.Style.STROKE);
        TCLinePaint2.setStrokeWidth(30f);
        TCLinePaint2.setColor(Color.parseColor("#10FC744C"));

        mPaintCircle = new Paint();
        mPaintCircle.setStyle(Paint.Style.STROKE);
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setStrokeWidth(2f);
        mPaintCircle.setColor(Color.parseColor("#FC724C"));
        mPaintCircle.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));//传入的参数为一个float数组，必须是偶数。两两一组。

        mPaintSAR = new Paint();
        mPaintSAR.setStyle(Paint.Style.STROKE);
        mPaintSAR.setAntiAlias(true);
        mPaintSAR.setStrokeWidth(1.5f);
        mPaintSAR.setColor(Color.parseColor("#FC724C"));

        mPaintBS = new Paint();
        mPaintBS.setAntiAlias(true);
        mPaintBS.setStyle(Paint.Style.FILL);
        mPaintBS.setColor(Color.parseColor("#FC724C"));

        // This second dash effect replaces the one set above, so mPaintCircle draws 10 px dashes
        // with 10 px gaps.
        mPaintCircle.setPathEffect(new DashPathEffect(new float[]{10, 10, 10, 10}, 1));//传入的参数为一个float数组，必须是偶数。两两一组。

        // The shader set later in setCoordinateHeight takes over from this white colour.
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 主要工作：初始化路径
     */
    private void initPath() {
        // These paths are reused across frames, and draw resets all four before it builds them
        // again.
        backgroundPath = new Path();
        linePath = new Path();
        TCLinePath = new Path();
        yastodayPath = new Path();
    }

    /**
     * 主要工作：校验参数
     */
    private void checkParamter() {
        // Called inside draw's try block, so a zero or negative size draws nothing and only prints
        // a stack trace.
        if (coordinateHeight <= 0) {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        }

        if (coordinateWidth <= 0) {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
    }

    /**
     * Slot width from the last draw. It is 0 before the first draw, so the coordinate helpers put
     * every x at coordinateMarginLeft until then.
     */
    private float pointWidth = 0f;
    /**
     * startZero moves the line start half a slot left. endFullView moves the end half a slot
     * right, but only when the last slot was itself drawn.
     */
    private boolean startZero = false;
    private boolean endFullView = false;
    /**
     * At these absolute indexes the line lifts the pen (moveTo), leaving a gap before the point;
     * the fill path still connects straight through.
     */
    private List<Integer> breakIndex = new ArrayList<>();

    @Override
    public void draw(Canvas canvas) {
        try {
            if (!isShow) {
                return;
            }

            checkParamter();
            // Example: width 1000, left margin 40 and 240 slots give 4 px per slot, and slot i is
            // centred at x = 40 + 4*i + 2.
            pointWidth = (coordinateWidth - coordinateMarginLeft) / showPointNums;

            backgroundPath.reset();
            linePath.reset();
            TCLinePath.reset();
            yastodayPath.reset();
            // Clears each order's drawn flag so that, within one frame, an order attaches to one
            // point at most.
            if (orderList != null && orderList.size() > 0 && timeMills != null && timeMills.size() > 0) {
                for (StockTradeBSVO stockTradeBSVO : orderList) {
                    stockTradeBSVO.setDraw(false);
                }
            }
            List<BSDrawVo> bsDrawVoList = new ArrayList<>();
            PointF pointF = null;
            boolean isEndPoint = false;
            boolean isStartDraw = true;
            boolean isDraw = false;

            float startX = 0;
            int tcIndex = 0;
            // i is the slot, and drawPointIndex + i is the absolute data index. Gaps, indexes past
            // the end and indexes below xOffIndex are skipped, but their slots stay empty.
            for (int i = 0; i < showPointNums && i < dataList.size(); i++) {
                if (drawPointIndex + i > dataList.size() - 1) {
                    continue;
                }
                if (TextUtils.isEmpty(dataList.get(drawPointIndex + i)) || TextUtils.equals(dataList.get(drawPointIndex + i), "null")) {
                    continue;
                }
                pointF = getCoordinatePoint(drawPointIndex + i, i);
                // getCoordinatePoint returns (0,0) for an index past the end of the list.
                if (pointF.x == 0 && pointF.y == 0) {
                    continue;
                }

                if (drawPointIndex + i < getxOffIndex()) {
                    continue;
                }

                if (isSAR) {
                    mPaintSAR.setColor(colors.get(drawPointIndex + i));
                    canvas.drawCircle(pointF.x, pointF.y, 5, mPaintSAR);
                } else {
                    // An order attaches to the first point whose time equals its time, or where
                    // its time lies strictly between this point's time and the next point's time.
                    // Example: points 5 and 6 at times 100 and 160; an order at 130 attaches to
                    // point 5, and an order at 160 attaches to point 6. The last argument is true
                    // when the point lies within 80 px of the top edge.
                    if (orderList != null && orderList.size() > 0 && timeMills != null && timeMills.size() > 0) {
                        for (StockTradeBSVO stockTradeBSVO : orderList) {
                            if (stockTradeBSVO.isDraw()) {
                                continue;
                            }
                            long bstime = stockTradeBSVO.getBusinessTime();

                            long time1 = timeMills.get(String.valueOf(drawPointIndex + i));//当前时间
                            long time2 = 0;
                            // time2 stays 0 unless timeMills holds a key for the next index. At
                            // the last point only an exact time match can place an order.
                            if (timeMills.containsKey(String.valueOf(drawPointIndex + i + 1))) {
                                time2 = timeMills.get(String.valueOf(drawPointIndex + i + 1));//下个时间
                            }
                            if (bstime == time1 || bstime > time1 && bstime < time2) {
                                BSDrawVo bsDrawVo = new BSDrawVo(stockTradeBSVO, pointF.x, pointF.y, pointF.y < 80);
                                bsDrawVoList.add(bsDrawVo);
                                stockTradeBSVO.setDraw(true);
                            }

                        }
                    }

                    // The first drawn point starts the line, the reference line and the fill. The
                    // fill first rises from the bottom edge at the same x.
                    if (isStartDraw) {
                        float lineStartX = startZero ? pointF.x - pointWidth / 2 : pointF.x;

                        linePath.moveTo(lineStartX, pointF.y);
                        if (!TextUtils.isEmpty(yestoday)) {
                            yastodayPath.moveTo(lineStartX, getCloseLine(yestoday));
                        }
                        if (isFill) {
                            backgroundPath.moveTo(lineStartX, coordinateHeight);
                            backgroundPath.lineTo(lineStartX, pointF.y);
                        }
                        isStartDraw = false;
                    }
                    // For the final slot the line is only extended here. The fill is finished
                    // after the loop, so that its right edge can use the same extended x.
                    if ((i == showPointNums - 1)) {
                        isEndPoint = true;
                        float endX = endFullView ? pointF.x + pointWidth / 2 : pointF.x;
                        linePath.lineTo(endX, pointF.y);
                        if (!TextUtils.isEmpty(yestoday)) {
                            yastodayPath.lineTo(endX, getCloseLine(yestoday));
                        }
                    } else {
                        if (breakIndex != null && breakIndex.contains(drawPointIndex + i)) {
                            linePath.moveTo(pointF.x, pointF.y);
                        } else {
                            linePath.lineTo(pointF.x, pointF.y);
                        }
                        if (isFill) {
                            backgroundPath.lineTo(pointF.x, pointF.y);
                        }
                    }

                    // Only the y values of startPoint and endPoint are used; they map the start
                    // and end prices to screen heights.
                    if (lineModel) {
                        PointF endPoint = getCoordinatePoint(lineModelDatas.getEndPrice(), lineModelDatas.getEndIndex());
                        PointF startPoint = getCoordinatePoint(lineModelDatas.getStartPrice(), lineModelDatas.getStartIndex());

                        if (drawPointIndex + i == lineModelDatas.getStartIndex()) {
                            TCLinePath.moveTo(pointF.x, startPoint.y);
                            startX = pointF.x + startPoint.y;
                        }
                        if (!isDraw) {
                            if (drawPointIndex + i == lineModelDatas.getEndIndex()) {
                                tcIndex = lineModelDatas.getEndIndex();
                            }
                            // When the start index lies left of the window (startX still 0), the
                            // path starts at x = 0 at the height the segment would have there.
                            // Example: start index 10 at y 200, end index 30 at y 100 and
                            // drawPointIndex 20 give disY = 100 * 10 / 20 = 50, so the path starts
                            // at y 150.
                            if (drawPointIndex + i == tcIndex && tcIndex != 0) {
                                if (startX == 0) {
                                    float disY = (startPoint.y - endPoint.y) * ((float) lineModelDatas.getEndIndex() - drawPointIndex) / ((float) lineModelDatas.getEndIndex() - lineModelDatas.getStartIndex());
                                    TCLinePath.moveTo(0, endPoint.y + disY);
                                }
                                TCLinePath.lineTo(pointF.x, endPoint.y);
                                isDraw = true;
                            }
                            // An end index of 9999 is replaced in lineModelDatas itself by
                            // dataList.size() plus getLimitDays(), so the change lasts across
                            // frames.
                            if (lineModelDatas.getEndIndex() == 9999) {
                                lineModelDatas.setEndIndex(dataList.size() + lineModelDatas.getLimitDays());
                            }
                            // On the last slot, when the end index has not yet appeared, the
                            // segment is drawn up to this slot at the interpolated height.
                            // Example: start 10 at y 200, end 30 at y 100, current index 25 give
                            // disY = -100 * 15 / 20 = -75, so y is 125.
                            if (i == showPointNums - 1 && tcIndex == 0) {//最后一天还没破
                                if (drawPointIndex + i < lineModelDatas.getEndIndex()) {
                                    if (startX == 0) {
                                        // The window ends at or before the start index, so nothing
                                        // of the segment is visible.
                                        if (drawPointIndex + showPointNums <= lineModelDatas.getStartIndex()) {
                                            continue;
                                        }
                                        float disY = (startPoint.y - endPoint.y) * ((float) lineModelDatas.getEndIndex() - drawPointIndex) / ((float) lineModelDatas.getEndIndex() - lineModelDatas.getStartIndex());
                                        TCLinePath.moveTo(0, endPoint.y + disY);
                                    }
                                    float disY = (endPoint.y - startPoint.y) * ((float) (lineModelDatas.getEndIndex() - lineModelDatas.getStartIndex()) - (lineModelDatas.getEndIndex() - (drawPointIndex + i))) / ((float) lineModelDatas.getEndIndex() - lineModelDatas.getStartIndex());
                                    TCLinePath.lineTo(pointF.x, startPoint.y + disY);
                                    isDraw = true;
                                }
                            }
                        }

                    }

                }
            }

            // Closes the fill: out to the last drawn point's x, down to the bottom edge, then back
            // to the starting bottom corner.
            if (isFill && pointF != null) {
                float endX = endFullView && isEndPoint ? pointF.x + pointWidth / 2 : pointF.x;
                backgroundPath.lineTo(endX, pointF.y);
                backgroundPath.lineTo(endX, coordinateHeight);
                backgroundPath.close();
                canvas.drawPath(backgroundPath, backgroundPaint);
            }
            // Paint order is fill, then the line-model path, then either the reference line or the
            // main line. Markers come last, so they sit on top.
            if (lineModel) {
                canvas.drawPath(TCLinePath, TCLinePaint);
            }
            if (!TextUtils.isEmpty(yestoday)) {
                canvas.drawPath(yastodayPath, mPaintCircle);
            } else if (!isSAR && !lineModel) {
                canvas.drawPath(linePath, linePaint);
            }

            // The text is drawn with textPaint, starting 16 px per character to the left of the
            // last point and 10 px below it.
            if (!TextUtils.isEmpty(suportText)) {
                float endx = endFullView && isEndPoint ? pointF.x + pointWidth / 2 : pointF.x;
                linePaint.setTextSize(20);
                canvas.drawText(suportText, endx - suportText.length() * 16, pointF.y + 10, textPaint);
            }

            for (BSDrawVo bsDrawVo : bsDrawVoList) {
                if (bsDrawVo.isDown()) {
                    drawPopDown(canvas, bsDrawVo.getDrawX(), bsDrawVo.getDrawY(), bsDrawVo.getStockTradeBSVO());
                } else {
                    drawPop(canvas, bsDrawVo.getDrawX(), bsDrawVo.getDrawY(), bsDrawVo.getStockTradeBSVO());
                }

            }
            // Each shadow band is drawn only when both of its shadow indexes differ from 9999. The
            // end band is drawn twice: once above the select price and once below it.
            if (lineModel && lineModelDatas != null) {
                if (lineModelDatas.getSelectIndexShadown() != 9999 && lineModelDatas.getStartIndexShadown() != 9999) {
                    drawStartShadown(canvas, drawPointIndex + 0);
                }
                if (lineModelDatas.getEndIndexShadown() != 9999 && lineModelDatas.getSelectIndexShadown() != 9999) {
                    drawEndTopDownShadown(canvas, drawPointIndex + 0, true);
                }
                if (lineModelDatas.getEndIndexShadown() != 9999 && lineModelDatas.getSelectIndexShadown() != 9999) {
                    drawEndTopDownShadown(canvas, drawPointIndex + 0, false);
                }
            }

            // Runs only when the frame finished without an exception, so the Coordinates never
            // receives a window that failed to draw.
            notifyCoordinateChange();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the band from the select shadow index to the end shadow index, either from the select
     * price up to getMaxP2 (up) or down to getMinP2. x positions use the window-relative slot,
     * index minus drawPointIndex. A select index left of the window clamps the left edge to 0. The
     * up call also adds the callouts.
     */
    private void drawEndTopDownShadown(Canvas canvas, int drawPointIndex, boolean up) {
        PointF selectPoint = getCoordinatePoint(lineModelDatas.getShadowSelectPrice(), lineModelDatas.getSelectIndexShadown() - drawPointIndex);
        PointF endPoint = getCoordinatePoint(lineModelDatas.getShadowEndPrice(), lineModelDatas.getEndIndexShadown() - drawPointIndex);

        PointF endMaxPoint = getCoordinatePoint(lineModelDatas.getMaxP2(), lineModelDatas.getEndIndexShadown() - drawPointIndex);
        PointF endMinPoint = getCoordinatePoint(lineModelDatas.getMinP2(), lineModelDatas.getEndIndexShadown() - drawPointIndex);

        float x1 = drawPointIndex > lineModelDatas.getSelectIndexShadown() ? 0 : selectPoint.x;

        float maxy = up ? endMaxPoint.y : selectPoint.y;
        float miny = up ? selectPoint.y : endMinPoint.y;
        String lightGreen;
        String middleGreen;
        if (isBlack()) {
            lightGreen = MARKET_DISPLAY_SETTING_ON == 0 ? "#30DD0D0D" : "#3018D547";
            middleGreen = MARKET_DISPLAY_SETTING_ON == 0 ? "#3018D547" : "#30DD0D0D";
        } else {
            lightGreen = MARKET_DISPLAY_SETTING_ON == 0 ? "#30DD0D0D" : "#3018D547";
            middleGreen = MARKET_DISPLAY_SETTING_ON == 0 ? "#3018D547" : "#30DD0D0D";
        }
        // The lighter colour goes to the up band when the trend is 1, and to the down band
        // otherwise.
        drawRectangle(canvas, up == (lineModelDatas.getTrend() == 1) ? lightGreen : middleGreen, x1, maxy, endPoint.x, miny);
        if (up) {
            drawMsg(canvas, selectPoint.x, selectPoint.y, "入选：" + lineModelDatas.getShadowSelectPrice(), "#34A9FF", "#3034A9FF");
            if (!lineModelDatas.isActive()) {
                // Both prices must parse as doubles. A failure throws, and draw catches it.
                double endS = Double.parseDouble(lineModelDatas.getShadowSelectPrice());

                double endE = Double.parseDouble(lineModelDatas.getShadowEndPrice());


                String textColor1 = MARKET_DISPLAY_SETTING_ON == 0 ? "#EB3B51" : "#31A757";
                String bColor1 = MARKET_DISPLAY_SETTING_ON == 0 ? "#30EB3B51" : "#3031A757";
                String textColor2 = MARKET_DISPLAY_SETTING_ON == 0 ? "#31A757" : "#EB3B51";
                String bColor2 = MARKET_DISPLAY_SETTING_ON == 0 ? "#3031A757" : "#30EB3B51";

                String textColor = textColor2;
                String bColor = bColor2;
                // The first colour pair is chosen when the end price moved in the trend's
                // direction (above the select price for trend 1, below it otherwise). Otherwise
                // the second pair is used.
                if (lineModelDatas.getTrend() == 1) {
                    textColor = endE > endS ? textColor1 : textColor2;
                    bColor = endE > endS ? bColor1 : bColor2;
                } else {
                    textColor = endE < endS ? textColor1 : textColor2;
                    bColor = endE < endS ? bColor1 : bColor2;
                }

                drawMsg(canvas, endPoint.x, endPoint.y, "结束：" + lineModelDatas.getShadowEndPrice(), textColor, bColor);
            }
        }
    }

    /**
     * Allocates a new Paint on each call. Color.parseColor needs a "#RRGGBB" or "#AARRGGBB" string
     * and throws IllegalArgumentException otherwise.
     */
    private void drawRectangle(Canvas canvas, String color, float left, float top, float right, float bottom) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor(color));
        paint.setStyle(Paint.Style.FILL);
        RectF r = new RectF();
        r.left = left;
        r.top = top;
        r.right = right;
        r.bottom = bottom;
        canvas.drawRoundRect(r, 0, 0, paint);
    }

    /**
     * Fills a full-height band from the start shadow index to the select shadow index. Only the x
     * values of the two points are used, and a start index left of the window clamps the left edge
     * to 0.
     */
    private void drawStartShadown(Canvas canvas, int drawPointIndex) {
        PointF startPoint = getCoordinatePoint(lineModelDatas.getMaxP1(), lineModelDatas.getStartIndexShadown() - drawPointIndex);
        PointF endPoint = getCoordinatePoint(lineModelDatas.getMinP1(), lineModelDatas.getSelectIndexShadown() - drawPointIndex);
        float x1 = drawPointIndex > lineModelDatas.getStartIndexShadown() ? 0 : startPoint.x;

        String lightGreen;
        String middleGreen;
        if (isBlack()) {
            lightGreen = MARKET_DISPLAY_SETTING_ON == 0 ? "#25EB2323" : "#251ADE8B";
            middleGreen = MARKET_DISPLAY_SETTING_ON == 0 ? "#251ADE8B" : "#25EB2323";
        } else {
            lightGreen = MARKET_DISPLAY_SETTING_ON == 0 ? "#20EB2323" : "#201ADE8B";
            middleGreen = MARKET_DISPLAY_SETTING_ON == 0 ? "#201ADE8B" : "#20EB2323";
        }
        drawRectangle(canvas, lineModelDatas.getTrend() == 1 ? lightGreen : middleGreen, x1, 0, endPoint.x, coordinateHeight);
    }

    /**
     * Points lower than 180 px from the top get callouts that rise. Higher points get callouts
     * that drop.
     */
    private boolean isTop(float y) {
        return y > 180;
    }

    /**
     * Points within 300 px of the right edge get callouts that extend to the left.
     */
    private boolean isLeft(float x) {
        return coordinateWidth - x < 300f;
    }

    /**
     * Draws a pin above the point. The point is lifted 8 px, a right-leaning triangle 45 px tall
     * and 22.5 px wide is drawn, and a square 10 dp wide holding the letter sits half to one and a
     * half squares above the lifted point.
     */
    private void drawPop(Canvas canvas, float x, float y, StockTradeBSVO bsVO) {
        Path path = new Path();

        y -= 8;

        path.moveTo(x, y);
        path.lineTo(x, y - 45f + 2f);
        path.lineTo(x + 22.5f, y - 45f);
        path.lineTo(x, y);

        String bs;
        // mPaintBS is shared, so its colour is set on every call. A flag of 1 gives one colour and
        // "B"; any other value gives the other colour and "S".
        if (bsVO.getBsFlag() == 1) {
            mPaintBS.setColor(Color.parseColor("#FC724C"));
            bs = "B";
        } else {
            mPaintBS.setColor(Color.parseColor("#DECD47"));
            bs = "S";
        }

        float size = KLineUtils.getDP(context, 10);
        RectF r = new RectF();
        r.left = x;
        r.top = y - size / 2;
        r.right = r.left + size;
        r.bottom = y - size * 1.5f;

        canvas.drawPath(path, mPaintBS);
        canvas.drawRoundRect(r, 4, 4, mPaintBS);

        textBsPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textBsPaint.getFontMetrics();
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        // Shifts the baseline so the glyph is centred vertically. Example: top -12 and bottom 3
        // give height 15 and offY = 7.5 - 3 = 4.5.
        float offY = fontTotalHeight / 2 - fontMetrics.bottom;
        float newY = r.centerY() + offY;
        canvas.drawText(bs, r.centerX(), newY, textBsPaint);
    }

    /**
     * Mirror of drawPop for points near the top edge: the pin and square hang below the point,
     * which is lowered by 8 px.
     */
    private void drawPopDown(Canvas canvas, float x, float y, StockTradeBSVO bsVO) {
        Path path = new Path();


        y += 8;

        path.moveTo(x, y);
        path.lineTo(x, y + 45f - 2f);
        path.lineTo(x + 22.5f, y + 45f - 2f);
        path.lineTo(x, y);


        String bs;
        if (bsVO.getBsFlag() == 1) {
            mPaintBS.setColor(Color.parseColor("#FC724C"));
            bs = "B";
        } else {
            mPaintBS.setColor(Color.parseColor("#DECD47"));
            bs = "S";
        }

        float size = KLineUtils.getDP(context, 10);
        RectF r = new RectF();
        r.left = x;
        r.top = y + size / 2;
        r.right = r.left + size;
        r.bottom = y + size * 1.5f;


        canvas.drawPath(path, mPaintBS);
        canvas.drawRoundRect(r, 4, 4, mPaintBS);

        textBsPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textBsPaint.getFontMetrics();
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        float offY = fontTotalHeight / 2 - fontMetrics.bottom;
        float newY = r.centerY() + offY;
        canvas.drawText(bs, r.centerX(), newY, textBsPaint);
    }

    /**
     * Draws a dot and ring at the point, then a dashed leader that runs 40 px sideways and 50 px
     * vertically, then 100 px further sideways. A label box 16 dp tall and 8 dp wide per character
     * starts at the first bend, with its bottom 3 dp above the leader's second leg.
     */
    private void drawMsg(Canvas canvas, float x, float y, String text, String textColor, String bColor) {
        boolean isLeft = isLeft(x);
        // Clamping y to 20 keeps the 16 px ring inside the top edge.
        if (y < 20) {
            y = 20;
        }
        Paint circle = new Paint();
        circle.setStyle(Paint.Style.STROKE);
        circle.setStrokeWidth(8f);
        circle.setColor(Color.parseColor(textColor));
        circle.setAntiAlias(true);
        canvas.drawCircle(x, y, 4, circle);

        Paint circle2 = new Paint();
        circle2.setStyle(Paint.Style.STROKE);
        circle2.setStrokeWidth(6f);
        circle2.setColor(Color.parseColor(bColor));
        circle.setAntiAlias(true);
        canvas.drawCircle(x, y, 16, circle2);

        float newEndX;
        float newEndX2;
        float newEndX3;
        float newY1;
        float newY2;
        float newY3;
        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(4f);
        linePaint.setColor(Color.parseColor(textColor));
        circle.setAntiAlias(true);
        linePaint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
        Path path = new Path();
        path.moveTo(x, y);
        newEndX = isLeft ? x - 40f : x + 40f;
        newY1 = isTop(y) ? y - 50f : y + 50f;
        newEndX2 = isLeft ? x - 140f : x + 140f;
        newY2 = isTop(y) ? y - 50f : y + 50f;
        path.lineTo(newEndX, newY1);
        path.lineTo(newEndX2, newY2);
        canvas.drawPath(path, linePaint);

        // Example: "入选：12.5" has 8 characters, so the box is 64 dp wide.
        float orgWidth = (float) text.length() * (float) KLineUtils.dp2px(context, 8);
        Paint backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.parseColor(textColor));
        backgroundPaint.setStrokeWidth(12f);
        int width = KLineUtils.dp2px(context, 16);
        newY3 = newY2 - KLineUtils.dp2px(context, 3);
        newEndX3 = isLeft ? newEndX - orgWidth : newEndX;
        RectF r = new RectF();
        r.left = newEndX3;
        r.top = newY3 - width;
        r.right = isLeft ? newEndX : newEndX + orgWidth;
        r.bottom = newY3;
        canvas.drawRoundRect(r, 8, 8, backgroundPaint);

        Paint textPaint = new Paint();
        textPaint.setTextSize(KLineUtils.getSP(context, 10));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        float offY = fontTotalHeight / 2 - fontMetrics.bottom;
        float newY = r.centerY() + offY;
        canvas.drawText(text, r.centerX(), newY, textPaint);
    }

    /**
     * 主要工作：返回当前触屏的两个点所对应的数据点的中间点索引
     */
    private int getZoomCenterPointIndex(MotionEvent event) {
        // Maps both finger x positions to slots, ignoring the left margin, and returns the
        // absolute index halfway between them. Example: width 1000, 100 slots and fingers at 200
        // and 600 give slots 20 and 60, so the result is drawPointIndex + 40. Two pointers are
        // required.
        float x1 = event.getX(0) < event.getX(1) ? event.getX(0) : event.getX(1);
        float x2 = event.getX(0) > event.getX(1) ? event.getX(0) : event.getX(1);
        int firstPointIndex = (int) (x1 * showPointNums / coordinateWidth);
        int secondPointIndex = (int) (x2 * showPointNums / coordinateWidth);
        int middlePointIndex = (secondPointIndex - firstPointIndex) / 2;
        return drawPointIndex + firstPointIndex + middlePointIndex;
    }

    /**
     * 主要工作：放大 返回值：true 放大成功 false 放大失败
     */
    private boolean zoomIn(int count) {
        // Each step removes 6 slots and moves the start 3 to the right, shrinking the window
        // evenly at both ends. Example: 60 slots starting at 100 with count 2 become 48 slots
        // starting at 106. Clamping keeps at least minPointNums slots and keeps the start between
        // 0 and zoomPointIndex - 3.
        if (showPointNums > minPointNums) {
            showPointNums -= count * 6;
            drawPointIndex += count * 3;
            // If the window now ends left of the pinch point, it shifts another 6 slots per step
            // toward it.
            if (drawPointIndex + showPointNums < zoomPointIndex) {
                drawPointIndex += count * 6;
            }

            showPointNums = showPointNums < minPointNums ? minPointNums : showPointNums;
            drawPointIndex = drawPointIndex >= zoomPointIndex ? zoomPointIndex - 3 : drawPointIndex;
            drawPointIndex = drawPointIndex < 0 ? 0 : drawPointIndex;
            return true;
        } else {
            showPointNums = minPointNums;
            return false;
        }
    }

    /**
     * 主要工作：缩小 返回值：true 缩小成功 false 缩小失败
     */
    private boolean zoomOut(int count) {
        // Each step adds 6 slots, up to defaultShowPointNums, and moves the start 3 to the left.
        // Example: 48 slots at 106 with count 1 become 54 slots at 103.
        if (showPointNums < defaultShowPointNums) {
            showPointNums += count * 6;
            drawPointIndex -= count * 3;

            showPointNums = showPointNums > defaultShowPointNums ? defaultShowPointNums : showPointNums;
            // Keeps the shown window inside the data, then clamps the start to 0 for short
            // lists.
            drawPointIndex = drawPointIndex >= dataList.size() - showPointNums ? dataList.size() - showPointNums : drawPointIndex;
            drawPointIndex = drawPointIndex < 0 ? 0 : drawPointIndex;
            return true;
        } else {
            showPointNums = defaultShowPointNums;
            return false;
        }
    }

    /**
     * 主要工作：计算两点距离
     */
    private float spacing(MotionEvent event) {
        // Straight-line distance between the first two pointers. Both pointers must be present.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 主要工作：计算极值
     */
    private void calculateData() {
        if (!isCalculateDataExtremum) {
            return;
        }

        // When a calculateInterface is set, it supplies the range for the current window instead
        // of the scan below.
        if (calculateInterface != null) {
            yMax = calculateInterface.onCalculateMax(drawPointIndex, showPointNums);
            yMin = calculateInterface.onCalculateMin(drawPointIndex, showPointNums);
        } else {
            // Like draw, this scan skips empty or "null" entries.
            if (dataList.size() > drawPointIndex) {
                float min = Float.NaN;
                float max = Float.NaN;
                // Example: a window holding "5", "0", "3", "null" and "8" seeds 5/5, ignores 0 for
                // the minimum, skips the gap and ends with min 3 and max 8. A window that is all
                // gaps leaves yMax and yMin unchanged.
                for (int i = drawPointIndex; i < drawPointIndex + showPointNums; i++) {
                    if (i >= dataList.size()) {
                        break;
                    }
                    if (TextUtils.isEmpty(dataList.get(i)) || TextUtils.equals(dataList.get(i), "null")) {
                        continue;
                    }
                    float temp = Float.parseFloat(dataList.get(i));
                    if (Float.isNaN(min)) {
                        min = temp;
                        max = temp;
                        continue;
                    }
                    // Values of 0 or below never lower the minimum. Only the first non-gap entry
                    // can seed a non-positive minimum.
                    if (temp < min && temp > 0) {
                        min = temp;
                    }
                    if (max > temp) {
                        continue;
                    }
                    max = temp;
                }
                if (!Float.isNaN(min)) {
                    yMax = max;
                    yMin = min;
                }
            }
        }
    }

    /**
     * 主要工作：计算绘制点
     */
    private void calculateDrawPointIndex(MotionEvent event, int ratio) {
        // With ratio 1, a midpoint left of zoomPointIndex moves the start one point right. With
        // ratio -1, a midpoint right of it moves the start one point left. Every other case leaves
        // the start in place before it is clamped to the list.
        int centerZoomIndex = getZoomCenterPointIndex(event);
        if (ratio == 1) {
            if (centerZoomIndex - zoomPointIndex > 0) {

            } else if (centerZoomIndex - zoomPointIndex == 0) {

            } else if (centerZoomIndex - zoomPointIndex < 0) {
                drawPointIndex++;
            }
        } else if (ratio == -1) {
            if (centerZoomIndex - zoomPointIndex > 0) {
                drawPointIndex--;
            } else if (centerZoomIndex - zoomPointIndex == 0) {

            } else if (centerZoomIndex - zoomPointIndex < 0) {

            }
        }

        drawPointIndex = drawPointIndex >= dataList.size() ? dataList.size() - 1 : drawPointIndex;
        drawPointIndex = drawPointIndex < 0 ? 0 : drawPointIndex;
    }

    /**
     * 主要工作：计算数据点在坐标系中的位置
     */
    private PointF getCoordinatePoint(int index, int num) {
        // index selects the value and num the slot. Example: height 300, yMin 10, yMax 20 and
        // value 12.5 give ratio 0.25 and y = 225, plus yoffset. When yMax equals yMin, the float
        // division gives an infinite or NaN y.
        PointF pointF = new PointF();
        if (dataList.size() - 1 >= index) {
            float pointXOffSet = (pointWidth) / 2;
            float pointYOffSet = coordinateHeight;

            float pointX = pointWidth * num + pointXOffSet;
            float pointY = Float.parseFloat(dataList.get(index));
            float diffY = yMax - yMin;

            float ratioY = (pointY - yMin) / diffY;
            pointY = pointYOffSet * (1 - ratioY);

            pointF.set(pointX + coordinateMarginLeft, pointY + yoffset);
        }
        return pointF;
    }

    /**
     * Same vertical mapping as getCoordinatePoint, but without the left margin or yoffset; used
     * for the reference line.
     */
    private float getCloseLine(String endPriceStr) {
        float pointYOffSet = coordinateHeight;

        float pointY = Float.parseFloat(endPriceStr);
        float diffY = yMax - yMin;

        float ratioY = (pointY - yMin) / diffY;
        pointY = pointYOffSet * (1 - ratioY);
        return pointY;
    }

    /**
     * 主要工作：计算指定价格在第x个点位置的坐标
     */
    private PointF getCoordinatePoint(String endPriceStr, int x) {
        PointF pointF = new PointF();
        float pointXOffSet = (pointWidth) / 2;
        float pointYOffSet = coordinateHeight;

        float pointX = pointWidth * x + pointXOffSet;
        float pointY = Float.parseFloat(endPriceStr);
        float diffY = yMax - yMin;

        float ratioY = (pointY - yMin) / diffY;
        pointY = pointYOffSet * (1 - ratioY);

        pointF.set(pointX + coordinateMarginLeft, pointY + yoffset);
        return pointF;
    }

    private void notifyCoordinateChange() {
        if (coordinates != null) {
            coordinates.setDrawPointIndex(drawPointIndex);
            coordinates.setShowPointNums(showPointNums);
        }
    }

    /**
     * 主要工作：改变可移动区域点坐标点
     */
    private void move(float off, int count) {
        // off is the down x minus the current x, so dragging left is positive and moves forward
        // through the data. Example: 500 points, 100 slots, start 398 and count 5 give 403, which
        // is clamped to 400.
        if (off > 0) {
            if (drawPointIndex + showPointNums <= dataList.size() - 1) {
                drawPointIndex += count * 1;
            }
        } else if (off < 0) {
            if (drawPointIndex > 0) {
                drawPointIndex -= count * 1;
            }
        }

        drawPointIndex = drawPointIndex >= dataList.size() - showPointNums ? dataList.size() - showPointNums : drawPointIndex;
        drawPointIndex = drawPointIndex < 0 ? 0 : drawPointIndex;
    }

    private PointF moveDownPointF = new PointF();

    @Override
    public void zoom(MotionEvent event) {
        float newDis = 0;
        int count = 0;

        // ACTION_MASK strips the pointer index, so a second finger going down matches
        // ACTION_POINTER_DOWN.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                isZooming = true;
                zoomPointIndex = getZoomCenterPointIndex(event);
                distance = spacing(event);
                break;

            case MotionEvent.ACTION_UP:
                isZooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    newDis = spacing(event);
                    float off = newDis - distance;
                    // The int cast applies before the division, so a 35.7 px change gives 3 steps.
                    // A spread (positive off) zooms in and a pinch zooms out.
                    count = (int) Math.abs(off) / MIN_FINGER_DISTANCE;
                    count = count < 1 ? 1 : count;
                    if (Math.abs(off) >= MIN_FINGER_DISTANCE) {
                        // Resetting the spacing makes the next step measure from this position.
                        distance = spacing(event);
                        if (off < 0) {
                            zoomOut(count);
                        } else {
                            zoomIn(count);
                        }
                        calculateData();
                    }
                }
                break;
        }
    }

    @Override
    public void move(MotionEvent event) {
        if (isZooming) {
            return;
        }

        int count = 0;
        // The action is not masked here, so pointer-down and pointer-up events match no case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveDownPointF.x = event.getX();
                moveDownPointF.y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = moveDownPointF.x - event.getX();
                // Example: a 23 px drag to the left gives count 2, so the start advances by 2
                // points. Drags under 5 px are ignored until they grow.
                count = (int) Math.abs(x) / MIN_FINGER_DISTANCE;
                count = count < 1 ? 1 : count;
                if (Math.abs(x) >= MIN_MOVE_DISTANCE) {
                    move(x, count);
                    calculateData();
                    // The reference point moves only with the line, so tiny moves add up.
                    moveDownPointF.x = event.getX();
                    moveDownPointF.y = event.getY();
                }
                break;
        }
    }

    public void setFill(boolean fill) {
        isFill = fill;
    }

    public void setTimeMills(Map<String, Long> timeMills) {
        this.timeMills = timeMills;
    }

    public void setxOffIndex(int xOffIndex) {
        this.xOffIndex = xOffIndex;
    }

    /**
     * Uses one colour for both ends of the gradient.
     */
    public void setLineFillColor(int startColor, int alpha) {
        setLineFillColor(startColor, startColor, alpha);
    }

    public void setTCLinePaintColor(int color) {
        TCLinePaint.setColor(color);
    }

    public void setSAR(boolean SAR) {
        isSAR = SAR;
    }

    public boolean isSAR() {
        return isSAR;
    }

    public void setLineModelDatas(LineModel lineModelDatas) {
        this.lineModelDatas = lineModelDatas;
    }

    public void setCalculateDataExtremum(boolean calculateDataExtremum) {
        isCalculateDataExtremum = calculateDataExtremum;
    }

    /**
     * Always turns the fill on. The alpha applies at once, but the colours reach the shader only
     * at the next setCoordinateHeight.
     */
    public void setLineFillColor(int startColor, int endColor, int alpha) {
        isFill = true;
        this.startColor = startColor;
        this.endColor = endColor;
        backgroundPaint.setAlpha(alpha);
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setMinPointNums(int minPointNums) {
        this.minPointNums = minPointNums;
    }

    public void setYoffset(int yoffset) {
        this.yoffset = yoffset;
    }

    /**
     * The dash is added only when dottedLine is true. The stroke width and the text are set either
     * way.
     */
    public void setDottedLine(boolean dottedLine, String suportText) {
        if (dottedLine) {
            linePaint.setPathEffect(new DashPathEffect(new float[]{15, 15, 15, 15}, 5));//传入的参数为一个float数组，必须是偶数。两两一组。
        }
        this.suportText = suportText;
        linePaint.setStrokeWidth(4f);
    }

    @Override
    public void setCoordinateHeight(float coordinateHeight) {
        super.setCoordinateHeight(coordinateHeight);
        // The gradient runs from y 0 to the plot height. MIRROR reflects it beyond that range.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, coordinateHeight, startColor, endColor, Shader.TileMode.MIRROR);
        backgroundPaint.setShader(linearGradient);
    }

    @Override
    public void setCoordinateWidth(float coordinateWidth) {
        super.setCoordinateWidth(coordinateWidth);
    }

    /**
     * Also resets the current window size to this value.
     */
    public void setDefaultShowPointNums(int defaultShowPointNums) {
        this.defaultShowPointNums = defaultShowPointNums;
        this.showPointNums = this.defaultShowPointNums;
    }

    public int getShowPointNums() {
        return showPointNums;
    }

    public void setCoordinate(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public int getDrawPointIndex() {
        return drawPointIndex;
    }

    /**
     * Not clamped. Indexes past the end of the list are skipped by draw.
     */
    public void setDrawPointIndex(int drawPointIndex) {
        this.drawPointIndex = drawPointIndex;
    }

    /**
     * The list is stored, not copied. yMax and yMin are recalculated only when a gesture calls
     * calculateData.
     */
    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public int getDefaultShowPointNums() {
        return defaultShowPointNums;
    }

    public int getMinPointNums() {
        return minPointNums;
    }

    public boolean isCalculateDataExtremum() {
        return isCalculateDataExtremum;
    }

    /**
     * The slot width from the most recent draw.
     */
    @Override
    public float getPxWidth() {
        return pointWidth;
    }

    public List<StockTradeBSVO> getOrderList() {
        return orderList;
    }

    /**
     * draw resets and sets each order's drawn flag on every frame.
     */
    public void setOrderList(List<StockTradeBSVO> orderList) {
        this.orderList = orderList;
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }


    public void setYestoday(String yestoday) {
        this.yestoday = yestoday;
    }

    public Map<String, Long> getTimeMills() {
        return timeMills;
    }

    public boolean isFill() {
        return isFill;
    }

    public int getxOffIndex() {
        return xOffIndex;
    }

    public List<Integer> getColos() {
        return colors;
    }

    public void setColos(List<Integer> colos) {
        this.colors = colos;
    }

    public void setMARKET_DISPLAY_SETTING_ON(int MARKET_DISPLAY_SETTING_ON) {
        this.MARKET_DISPLAY_SETTING_ON = MARKET_DISPLAY_SETTING_ON;
    }

    public int getMARKET_DISPLAY_SETTING_ON() {
        return MARKET_DISPLAY_SETTING_ON;
    }

    public String getYestoday() {
        return yestoday;
    }

    public void setLineModel(boolean lineModel) {
        this.lineModel = lineModel;
    }

    public boolean isLineModel() {
        return lineModel;
    }

    /**
     * null is accepted, because draw checks for it before using the list.
     */
    public void setBreakIndex(List<Integer> breakIndex) {
        this.breakIndex = breakIndex;
    }

    public List<Integer> getBreakIndex() {
        return breakIndex;
    }

    public void setStartZero(boolean startZero) {
        this.startZero = startZero;
    }

    public void setEndFullView(boolean endFullView) {
        this.endFullView = endFullView;
    }

    public boolean isBlack() {
        return isBlack;
    }

    public LineModel getLineModelDatas() {
        return lineModelDatas;
    }
}
