/*
 * Draws a candlestick chart onto a Canvas, showing a sliding window of showCandleNums bars from
 * dataList that starts at drawCandleIndex, with prices scaled between the inherited minDataValue
 * and maxDataValue into the plot height. Touch input moves the window: move pans it and zoom
 * changes how many bars it holds, and both then call calculateData so the price range follows the
 * visible bars. Each draw resets the per-frame flags and draws the candles left to right. While
 * drawing, drawCandle also collects buy/sell markers for orders into bsDrawList, and draw paints
 * them once all candles are done. The final window position and size are then pushed to the
 * attached Coordinates.
 */
package com.norvero.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.norvero.utils.KLineUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Chart layer that owns the visible window (drawCandleIndex, showCandleNums) and the price range
 * that every candle is scaled by.
 */
public class CandleLine extends ViewContainer {
    /**
     * A pinch must change the finger spacing by at least 10 px before a zoom step happens, and
     * each further 10 px adds one more step.
     */
    private static final int MIN_FINGER_DISTANCE = 10;// 两手指之间，第一次确认缩放的距离
    /**
     * A drag must travel at least 5 px horizontally before the window pans.
     */
    private static final int MIN_MOVE_DISTANCE = 5;// 触摸移动，第一次确认平移动作的距离
    private Paint candlePaint = null; // 画笔
    private Paint txtPaint;
    private boolean isFill = true; // 是否使用fill画
    /**
     * Current number of bar slots across the plot; drawCandle divides the plot width by it to size
     * each candle.
     */
    private int showCandleNums = 0;// 画面可显示蜡烛图Bar总数

    private int minCandleNums = 1;// 画面可显示蜡烛图Bar最小数量
    private int defaultShowCandleNums = 0;// 画面默认可显示蜡烛图Bar总数
    /**
     * Data index of the leftmost visible candle; the pan and zoom code clamps it to zero or more.
     */
    private int drawCandleIndex = 0; // 开始绘制位置
    /**
     * Data index under the midpoint of the two fingers, captured when the second finger goes down.
     * zoomIn keeps drawCandleIndex at least 3 below it.
     */
    private int zoomCandleIndex = 0; // 缩放时的中间index
    private List<CandleLineBean> dataList = new ArrayList<CandleLineBean>();
    private int upColor = Color.parseColor("#E5425E"); // 涨
    private int downColor = Color.parseColor("#00C873");// 跌
    private int evenColor = Color.parseColor("#656565");// 平
    private int textColor = Color.parseColor("#656565");

    /**
     * Gap left on each side of a candle body, one seventh of candleWidth. With a 14 px candle the
     * body runs from 2 px to 12 px of its slot.
     */
    private float  space = 0;

    private float distance = 0; // 双手指捏合时的距离
    private boolean isZooming = false; // 是否在缩放中
    private boolean isCalculateDataExtremum = true; // 是否自动计算当前画面数据极值
    private Coordinates coordinates = null;
    private float candleWidth = 0;// 每个candle的像素宽度
    /**
     * Both flags are cleared at the start of each draw, so only the first visible candle that hits
     * the range maximum (or minimum) gets a price label.
     */
    private boolean alreadyShowMax = false;//是否绘制过最高值
    private boolean alreadyShowMin = false;//是否绘制过最低值
    private Paint textPaint = null;//文字画笔，统一设置大小用
    private Paint textBsPaint = null;//文字画笔，统一设置大小用

    /**
     * Orders to mark on the chart; each order's draw flag stops it from being attached to more
     * than one candle per frame.
     */
    private List<StockTradeBSVO> orderList;//order订单，在candle上显示
    private Paint mPaintBS = null;
    /**
     * Anchor of the current drag; ACTION_DOWN sets it, and it moves again only after a pan step is
     * applied.
     */
    private PointF moveDownPointF = new PointF();//move事件按下的坐标，其实是最后一个坐标点

    /**
     * Markers found while drawing candles, rebuilt on every draw and painted after all candles so
     * they sit on top.
     */
    List<BSDrawVo> bsDrawList;


    public CandleLine(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Seeds the price range; calculateData overwrites it whenever automatic range calculation is
     * on.
     */
    public CandleLine(Context context, float minDataValue, float maxDataValue) {
        super(context);
        this.minDataValue = minDataValue;
        this.maxDataValue = maxDataValue;
        initPaint();
    }

    /**
     * 根据缩放的换个中心点，得到下一个candle的index ——drawCandleIndex
     *
     * @param event 缩放的中心点
     * @param num   根据缩放状态修改下次 drawCandleIndex 步进数，放大步进为5，缩小步进为-5
     */
    private void calculateDrawCandleIndex(MotionEvent event, int num) {
        // Compares the current pinch centre with the one captured at finger-down and shifts the
        // start index by 5 bars. That happens for num 1 when the centre moved left, and for num -1
        // when it moved right.
        int index = getZoomCenterCandleIndex(event);
        if (num == 1) { // 放大时
            if (index - zoomCandleIndex <= 0) {

            }
            if (index - zoomCandleIndex < 0) {
                drawCandleIndex += 5;
            }
        } else if (num == -1) { // 缩小时
            if (index - zoomCandleIndex > 0) {
                drawCandleIndex -= 5;
            }
        }

        // Clamps to the last data index, then to 0, so an empty list ends at 0 rather than -1.
        drawCandleIndex = drawCandleIndex >= dataList.size() ? dataList.size() - 1 : drawCandleIndex;// 防止越界
        drawCandleIndex = drawCandleIndex < 0 ? 0 : drawCandleIndex;
    }

    /**
     * 检查有效性
     */
    private void checkParamter() {
        // Runs first in draw. The exception is caught there, so a frame with no plot size draws
        // nothing.
        if (coordinateHeight <= 0) {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        }
        if (coordinateWidth <= 0) {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
    }

    /**
     * 绘制单个蜡烛图
     *
     * @param candleLineBean 实体类
     * @param num            从左向右，第几个标号
     * @param canvas
     */
    private void drawCandle(CandleLineBean candleLineBean, int num, Canvas canvas) {

        float h = candleLineBean.getHeightPrice();
        float l = candleLineBean.getLowPrice();
        float o = candleLineBean.getOpenPrice();
        float c = candleLineBean.getClosePrice();
        // 实体上沿价格
        float m = 0.0f;
        if (c >= o) {
            m = c;
        } else {
            m = o;
        }
        // 实体下沿价格
        float m2 = 0.0f;
        if (c <= o) {
            m2 = c;
        } else {
            m2 = o;
        }

        // Maps a price to a y pixel, with maxDataValue at the top and minDataValue at
        // coordinateHeight. Example: range 10 to 20 and height 200 puts a price of 15 at (20 - 15)
        // / 10 * 200 = 100.
        float h1 = (maxDataValue - h) / (maxDataValue - minDataValue) * coordinateHeight;
        float m1 = (maxDataValue - m) / (maxDataValue - minDataValue) * coordinateHeight;
        float m3 = (maxDataValue - m2) / (maxDataValue - minDataValue) * coordinateHeight;
        float l1 = (maxDataValue - l) / (maxDataValue - minDataValue) * coordinateHeight;

        // Recomputed for every candle and returned by getPxWidth. Example: a plot width of 700, a
        // leftMargin of 0 and 50 bars give 14 px per candle.
        candleWidth = (coordinateWidth - leftMargin) / showCandleNums;// 单个蜡烛实际画面宽度
        space = candleWidth / 7; // 单边左右间隔

        txtPaint.setColor(textColor);

        /*************绘制订单的位置********************/

        if (orderList != null && orderList.size() > 0) {
            for (StockTradeBSVO orderVO : orderList) {
                //确保已经绘制过的就不再绘制了
                if (orderVO.isDraw()) {
                    continue;
                }
                // num is the on-screen slot, so drawCandleIndex + num is this candle's data index,
                // and these are its neighbours on each side.
                int maxIndex = drawCandleIndex + num + 1;
                int minIndex = drawCandleIndex + num - 1;
                // The order time is cut to midnight of its day so it can equal the timeMills of a
                // daily candle.
                long timeMillsOrder = transForDate(orderVO.getBusinessTime());
                long timeMills = candleLineBean.getTimeMills();

                long timeMillsNext;
                long timeMillsBefore;
                // Past the end of the list the next time is 0.
                if (dataList.size() - 1 > maxIndex) {//防止越界
                    timeMillsNext = dataList.get(maxIndex).getTimeMills();
                } else {
                    timeMillsNext = 0L;
                }
                // The first candle of the list has no predecessor, so 0 is used and any later
                // order time falls after it.
                if (minIndex >= 0) {
                    timeMillsBefore = dataList.get(minIndex).getTimeMills();
                } else {
                    timeMillsBefore = 0L;
                }

                // An order belongs to this candle if its day equals the candle time. It also
                // belongs here if its day falls strictly between the previous candle and this one,
                // so orders on days without a candle attach to the next candle.
                boolean bs = (timeMillsOrder > timeMillsBefore && timeMillsOrder < timeMills);
                boolean isMoveBS = (timeMillsOrder == timeMills);

                if (isMoveBS || bs) {
                    // Same x as the wick. When the high sits less than 80 px from the top, the
                    // marker is anchored at the low and flagged to draw downward.
                    float bsX = num * candleWidth + candleWidth / 2 + leftMargin - candlePaint.getStrokeWidth() / 2 + 2;
                    // 最高点离顶部太近时，改为在最低点下方绘制
                    BSDrawVo vo = new BSDrawVo(orderVO, bsX, h1 < 80 ? l1 : h1, h1 < 80);

                    // Markers are merged by x position. If one already exists at this x with the
                    // other buy/sell flag, it is turned into a T marker, and the new marker is
                    // dropped either way.
                    boolean alreadyHave = false;
                    for (BSDrawVo vo1 : bsDrawList) {
                        if (vo1.getDrawX() == vo.getDrawX()) {
                            if (vo1.getStockTradeBSVO().getBsFlag() != vo.getStockTradeBSVO().getBsFlag()) {
                                vo1.setT(true);
                            }
                            alreadyHave = true;
                        }
                    }
                    // Marked so later candles in this frame skip the order.
                    orderVO.setDraw(true);
                    if (alreadyHave) {
                        continue;
                    } else {
                        bsDrawList.add(vo);
                    }
                }
            }
        }

        /*************绘制订单的位置********************/

        if (candleLineBean.getOpenPrice() < candleLineBean.getClosePrice()) { // 涨
            // A rising candle is drawn hollow in upColor and a falling one filled in downColor.
            // When open equals close, the close is compared with yesterdayPrice instead.
            candlePaint.setColor(upColor);
            candlePaint.setStyle(Style.STROKE);

        } else if (candleLineBean.getOpenPrice() > candleLineBean.getClosePrice()) { // 跌
            candlePaint.setColor(downColor);
            candlePaint.setStyle(Style.FILL);

        } else { // 平
            if (candleLineBean.getClosePrice() > candleLineBean.getYesterdayPrice()) { //较昨日涨
                candlePaint.setColor(upColor);
                candlePaint.setStyle(Style.STROKE);
            } else if (candleLineBean.getClosePrice() < candleLineBean.getYesterdayPrice()) {//较昨日跌
                candlePaint.setColor(downColor);
                candlePaint.setStyle(Style.FILL);
            } else {//较昨平
                candlePaint.setColor(evenColor);
                candlePaint.setStyle(Style.FILL);
            }
        }

        // A body one pixel or less tall is drawn as a horizontal line at the body top.
        if (m1 == m3 || Math.abs(m1 - m3) <= 1) { // 开盘价与收盘价差距不大时绘制一条线
            canvas.drawLine(num * candleWidth + space + leftMargin, m1, num * candleWidth + candleWidth - space + leftMargin, m1, candlePaint);
        } else {

            Rect rectF = new Rect(); // 矩形
            // Corners are cast to int, so sub-pixel edges are truncated.
            rectF.set((int) (num * candleWidth + space + leftMargin), (int) m1, (int) (num * candleWidth + candleWidth - space + leftMargin), (int) m3);
            canvas.drawRect(rectF, candlePaint);

        }

        // The wick uses a thicker stroke, and 239 restores 3.3 because candlePaint is shared with
        // the next candle's body outline.
        candlePaint.setStrokeWidth(4.3f);
        // Two segments, high to body top and body bottom to low, so the wick does not cross a
        // hollow body.
        canvas.drawLine(num * candleWidth + candleWidth / 2 + leftMargin - candlePaint.getStrokeWidth() / 2 + 2, h1, num * candleWidth + candleWidth / 2 + leftMargin - candlePaint.getStrokeWidth() / 2 + 2, m1,
                candlePaint);
        canvas.drawLine(num * candleWidth + candleWidth / 2 + leftMargin - candlePaint.getStrokeWidth() / 2 + 2, m3, num * candleWidth + candleWidth / 2 + leftMargin - candlePaint.getStrokeWidth() / 2 + 2, l1,
                candlePaint);
        candlePaint.setStrokeWidth(3.3f);

        String price ="";
        // This is an exact float comparison with the current range maximum, which calculateData
        // takes from the visible highs, so normally one visible candle matches.
        if(candleLineBean.heightPrice == getMaxDataValue() && !alreadyShowMax) {

            boolean isLeft = false;
            // Candles in the right half of the window get their label on the left so the text
            // stays inside the plot. Example: with 50 bars, slot 30 is past 25 and goes left.
            if(num>showCandleNums/2) {
                isLeft = true;
            }
            float x = (num) * candleWidth + candleWidth / 2 + leftMargin - candlePaint.getStrokeWidth() / 2 ;
            float y = h1;
            price =price+KLineUtils.format(candleLineBean.heightPrice,candleLineBean.getKeepNum(),true);
            float textWidth = txtPaint.measureText(price);

            Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
            txtPaint.getFontMetrics(fontMetrics);
            // Ascent is negative. Adding half its size to y centres the text on the leader line.
            float textHeight = fontMetrics.ascent;
            float absTextHeight = Math.abs(textHeight);
            // The leader line from the candle to the label is 30 px long.
            float stepx= 30;
            if(isLeft) {
                canvas.drawLine(x-stepx, y, x, y, txtPaint);
                canvas.drawText(price, x-stepx-textWidth, y  + absTextHeight / 2, txtPaint);
            }else {
                canvas.drawLine(x+stepx, y, x, y, txtPaint);
                canvas.drawText(price, x+stepx, y  + absTextHeight / 2, txtPaint);
            }
            alreadyShowMax = true;
        }
        if(candleLineBean.lowPrice == getMinDataValue() && !alreadyShowMin) {

            boolean isLeft = false;
            if(num>showCandleNums/2) {
                isLeft = true;
            }

            float x =  (num) * candleWidth + candleWidth / 2 + leftMargin - candlePaint.getStrokeWidth() / 2 ;
            float y = l1;
            // Reassigned rather than appended, so the high label text does not carry over.
            price = ""+KLineUtils.format(candleLineBean.lowPrice,candleLineBean.getKeepNum(),true);
            float textWidth = txtPaint.measureText(price);

            Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
            txtPaint.getFontMetrics(fontMetrics);
            float textHeight = fontMetrics.ascent;
            float absTextHeight = Math.abs(textHeight);

            float stepx= 30;
            if(isLeft) {
                canvas.drawLine(x-stepx, y, x, y, txtPaint);
                canvas.drawText(price, x-stepx-textWidth, y  + absTextHeight / 2, txtPaint);
            }else {
                canvas.drawLine(x+stepx, y, x, y, txtPaint);
                canvas.drawText(price, x+stepx, y  + absTextHeight / 2, txtPaint);
            }
            alreadyShowMin = true;
        }

    }

    /**
     * 初始化paint
     */
    private void initPaint() {

        // candle
        candlePaint = new Paint(); // 建立画笔
        // Candle paint: anti-aliased, 3.3 px stroke, hollow by default. drawCandle sets its colour
        // and style for every candle.
        candlePaint.setAntiAlias(true); // 去锯齿
        candlePaint.setStrokeWidth(3.3f); // 画笔粗细
        candlePaint.setColor(Color.BLACK);
        // 设置是实心还是空心
        candlePaint.setStyle(Style.STROKE);

        txtPaint = new Paint();
        txtPaint.setAntiAlias(true);
        txtPaint.setStrokeWidth(1.5f);
        txtPaint.setColor(Color.parseColor("#666666"));
        // Label and marker text sizes are converted from sp through KLineUtils using the inherited
        // context.
        txtPaint.setTextSize(KLineUtils.getSP(context, 10));

        mPaintBS = new Paint();
        mPaintBS.setAntiAlias(true);
        mPaintBS.setStyle(Paint.Style.FILL);
        mPaintBS.setColor(Color.parseColor("#FC724C"));

        textBsPaint = new Paint();
        textBsPaint.setAntiAlias(true);
        textBsPaint.setStrokeWidth(3.0f);
        textBsPaint.setColor(Color.parseColor("#FFFFFF"));
        textBsPaint.setTextSize(KLineUtils.getSP(context, 9));
    }


    /**
     * 更新并通知坐标值发生变化
     */
    private void notifyCoordinateChange() {
        // Keeps the axis layer showing the same window; draw calls it at the end of every frame.
        if (coordinates != null) {
            coordinates.setDrawPointIndex(drawCandleIndex);
            coordinates.setShowPointNums(showCandleNums);
        }
    }

    /**
     * 计算双手指之间的距离
     *
     * @param event
     * @return
     */
    private float spacing(MotionEvent event) {
        // Needs at least two pointers, and returns the straight-line distance between the first
        // two.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 得到当前缩放的中心index
     *
     * @param event
     * @return drawCandleIndex + num——获取所在画面内第几根蜡烛图的index，再向右侧加上画面左侧第一根蜡烛的index
     * 即获得中心点所在的实际index
     */
    private int getZoomCenterCandleIndex(MotionEvent event) {
        // Despite its name, y holds the rightmost finger's x.
        float x = event.getX(0) < event.getX(1) ? event.getX(0) : event.getX(1); // 左
        float y = event.getX(0) > event.getX(1) ? event.getX(0) : event.getX(1); // 右
        // Turns a pixel x into a bar slot using the full width. Example: 50 bars, a 500 px width
        // and fingers at 100 and 300 give slots 10 and 30, so the centre is slot 20 plus
        // drawCandleIndex.
        int num0 = (int) (showCandleNums * x / coordinateWidth);
        int num1 = (int) (showCandleNums * y / coordinateWidth);

        int num = num0 + (num1 - num0) / 2;
        return drawCandleIndex + num;
    }

    /**
     * Each step removes 6 bars and moves the start right by 3, shrinking the window from both
     * sides. Example: 60 bars from 100 with a count of 2 become 48 bars from 106. Returns false,
     * leaving showCandleNums at minCandleNums, when already at or below the minimum.
     */
    private boolean zoomIn(int zoomCount) {
        if (showCandleNums > minCandleNums) {
            showCandleNums = showCandleNums - 6 * zoomCount; //放大
            drawCandleIndex = drawCandleIndex + 3 * zoomCount;
            // If the zoom centre would now fall past the right edge, the start moves a further 6
            // per step.
            if (drawCandleIndex + showCandleNums < zoomCandleIndex) {
                drawCandleIndex = drawCandleIndex + 6 * zoomCount;
            }
            showCandleNums = showCandleNums < minCandleNums ? minCandleNums : showCandleNums;
            // Keeps the start at least 3 bars before the zoom centre.
            drawCandleIndex = drawCandleIndex >= zoomCandleIndex ? zoomCandleIndex - 3 : drawCandleIndex;
            drawCandleIndex = drawCandleIndex < 0 ? 0 : drawCandleIndex;
            return true;
        } else {
            showCandleNums = minCandleNums;
        }
        return false;
    }

    private boolean zoomOut(int zoomCount) {
        // The reverse of zoomIn: it adds 6 bars and moves the start left 3 per step, capped at
        // defaultShowCandleNums. At the cap it returns false.
        if (showCandleNums < defaultShowCandleNums) {
            showCandleNums = showCandleNums + 6 * zoomCount;//缩小
            drawCandleIndex = drawCandleIndex - 3 * zoomCount;
            showCandleNums = showCandleNums > defaultShowCandleNums ? defaultShowCandleNums : showCandleNums;
            // Keeps the shown window inside the data. With fewer candles than shown this goes
            // negative, and the next line clamps it to 0.
            drawCandleIndex = drawCandleIndex >= dataList.size() - showCandleNums ? dataList.size() - showCandleNums : drawCandleIndex;
            drawCandleIndex = drawCandleIndex < 0 ? 0 : drawCandleIndex;
            return true;
        } else {
            showCandleNums = defaultShowCandleNums;
        }
        return false;
    }

    /**
     * 重新计算当前画面数据范围
     */
    public void calculateData() {
        // With automatic calculation off, the range given to the constructor or setters is kept.
        if (!isCalculateDataExtremum) {
            return;
        }
        // A listener takes full control of the range for the current window.
        if (calculateListener != null) {
            maxDataValue = calculateListener.onCalculateMax(drawCandleIndex, showCandleNums);
            minDataValue = calculateListener.onCalculateMin(drawCandleIndex, showCandleNums);
            return;
        } else {
            // The window's first candle seeds min and max. If the start is past the list,
            // including when it is empty, the range stays unchanged.
            if (dataList.size() > drawCandleIndex) {
                float min = dataList.get(drawCandleIndex).getLowPrice();
                float max = dataList.get(drawCandleIndex).getHeightPrice();
                for (int i = drawCandleIndex + 1; i < drawCandleIndex + showCandleNums; i++) {
                    if (i < dataList.size()) {
                        CandleLineBean candleBean = dataList.get(i);
                        // A lower low replaces min only when it is positive, so zero or negative
                        // lows after the first candle are ignored.
                        min = candleBean.getLowPrice() < min ? candleBean.getLowPrice() > 0 ? candleBean.getLowPrice() : min : min;
                        max = max > candleBean.getHeightPrice() ? max : candleBean.getHeightPrice();
                    }
                }
                setMaxDataValue(max);
                setMinDataValue(min);
                minDataValue = min;
                maxDataValue = max;
            }
        }
    }

    /**
     * 在指定点上方绘制买卖标记
     *
     * @param canvas
     */
    private void drawPop(Canvas canvas, float x, float y, StockTradeBSVO orderVo, boolean isT) {


        // Draws a flag above the point: a triangle pointer starting r px above y and 45 px tall,
        // plus a rounded box holding the letter.
        Path mPath = new Path();
        float h = 45;
        float r = 8;

        mPath.moveTo(x, y - r);
        mPath.lineTo(x, y - r - h + 2);
        mPath.lineTo(x + h / 2, y - r - h);
        mPath.lineTo(x, y - r);

        String text = "B";
        // bsFlag 1 gives an orange B and any other value a yellow S; a merged marker overrides
        // both with a blue T.
        if (orderVo.getBsFlag() == 1) {
            mPaintBS.setColor(Color.parseColor("#FC724C"));
            text = "B";
        } else {
            mPaintBS.setColor(Color.parseColor("#DECD47"));
            text = "S";
        }

        if (isT) {
            mPaintBS.setColor(Color.parseColor("#398FFE"));
            text = "T";
        }


        float size = KLineUtils.getDP(context, 10);
        // The box spans from size/2 to 1.5 * size above the pointer's base, with size being 10 dp.
        RectF rect = new RectF(x, y - r - size/2,x + size, (float) (y - r -size*1.5));
        canvas.drawPath(mPath, mPaintBS);
        canvas.drawRoundRect(rect, 4, 4, mPaintBS);

        textBsPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textBsPaint.getFontMetrics();
        // Puts the baseline so that the text's top-to-bottom box is centred on the rectangle's
        // centre.
        float baseline = rect.centerY() + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        canvas.drawText(text, rect.centerX(), baseline, textBsPaint);
    }

    /**
     * 在指定点下方绘制买卖标记
     *
     * @param canvas
     */
    private void drawPopDown(Canvas canvas, float x, float y, StockTradeBSVO orderVo,boolean isT) {

        // Mirror of drawPop, drawing the pointer and box below the point, used when the high is
        // too close to the top.
        Path mPath = new Path();
        float h = 45;
        float r = 8;

        mPath.moveTo(x, y + r);
        mPath.lineTo(x, y + r + h -2);
        mPath.lineTo(x + h / 2, y + r + h - 2);
        mPath.lineTo(x, y + r);

        String text = "B";
        if (orderVo.getBsFlag() == 1) {
            mPaintBS.setColor(Color.parseColor("#FC724C"));
            text = "B";
        } else {
            mPaintBS.setColor(Color.parseColor("#DECD47"));
            text = "S";
        }

        if (isT) {
            mPaintBS.setColor(Color.parseColor("#398FFE"));
            text = "T";
        }


        float size = KLineUtils.getDP(context, 10);
        RectF rect = new RectF(x, y + r+size/2 , x + size, (float) (y  + r +size*1.5) );

        canvas.drawPath(mPath, mPaintBS);
        canvas.drawRoundRect(rect, 4, 4, mPaintBS);

        textBsPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textBsPaint.getFontMetrics();
        float baseline = rect.centerY() + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        canvas.drawText(text, rect.centerX(), baseline, textBsPaint);
    }

    @Override
    public void draw(Canvas canvas) {
        // Any exception is printed and swallowed, so a failing frame may be partly drawn.
        try {
            if (canDraw) {
                alreadyShowMax = false;
                alreadyShowMin = false;
                checkParamter();
                // Clears every order's draw flag so each can be matched again in this frame.
                if (orderList != null && orderList.size() > 0) {
                    for (StockTradeBSVO bsvo : orderList) {
                        bsvo.setDraw(false);
                    }
                }
                bsDrawList = new ArrayList<>();
                HashMap<Integer, BSDrawVo> bsDrawListTemp = new HashMap<>();

                // Stops early when the window reaches past the end of the data.
                for (int num = 0; num < showCandleNums; num++) {// 逐根划线
                    if (drawCandleIndex + num < dataList.size()) {
                        drawCandle(dataList.get(drawCandleIndex + num), num, canvas);
                    } else {
                        break;
                    }
                }

                // Markers are painted after every candle so no later candle covers them.
                for (BSDrawVo vo : bsDrawList) {
                    if (vo.isDown()) {
                        drawPopDown(canvas, vo.getDrawX(), vo.getDrawY(), vo.getStockTradeBSVO(),vo.isT());
                    } else {
                        drawPop(canvas, vo.getDrawX(), vo.getDrawY(), vo.getStockTradeBSVO(),vo.isT());
                    }
                }

                notifyCoordinateChange();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDefaultShowCandleNums() {
        return defaultShowCandleNums;
    }

    public void setDefaultShowCandleNums(int defaultShowCandleNums) {
        // Also resets the current bar count. zoomOut treats this value as its upper limit.
        this.defaultShowCandleNums = defaultShowCandleNums;
        showCandleNums = this.defaultShowCandleNums;
    }

    public void setMinCandleNums(int minCandleNums) {
        this.minCandleNums = minCandleNums;
    }

    public int getMinCandleNums() {
        return minCandleNums;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public List<CandleLineBean> getDataList() {
        return dataList;
    }

    public int getDrawCandleIndex() {
        return drawCandleIndex;
    }

    public List<StockTradeBSVO> getOrderList() {
        return orderList;
    }

    @Override
    public float getPxWidth() {
        // Width of a candle from the last draw, and 0 before the first one.
        return candleWidth;
    }

    public int getShowCandleNums() {
        return showCandleNums;
    }


    @Override
    public void move(MotionEvent event) {
        // Panning is ignored while a pinch is in progress.
        if (isZooming) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveDownPointF.x = event.getX();
                moveDownPointF.y = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Positive means the finger moved left, which shows later candles. The anchor
                // point is reset only when the candles move, so deltas under 5 px add up.
                float numMove = moveDownPointF.x - event.getX();//与上次坐标的水平差值，决定移动方向

                // One candle per 10 px of drag, at least one. Example: a 37 px drag moves 3
                // candles.
                int moveCount = (int) Math.abs(numMove) / 10;
                moveCount =moveCount<1?1:moveCount;
                if (Math.abs(numMove) >= MIN_MOVE_DISTANCE) {
                    move(numMove, moveCount);
                    calculateData();// 移动涉及当前值得位置的变化，需要实时重新定位极值
                    moveDownPointF.x = event.getX();
                    moveDownPointF.y = event.getY();
                }
                break;

            default:
                break;

        }
    }

    /**
     * Note the argument order: up, even, then down.
     */
    public void setColor(int upColor, int evenColor, int downColor) {
        this.upColor = upColor;
        this.downColor = downColor;
        this.evenColor = evenColor;
    }

    @Override
    public void setCoordinate(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public void setDataList(List<CandleLineBean> dataList) {
        // Stores the given list itself; the window index is not reset.
        this.dataList = dataList;// 数据源
    }

    public void setDownColor(int downColor) {
        this.downColor = downColor;
    }

    public void setDrawCandleIndex(int index) {
        // Not clamped here; draw stops at the end of the data and calculateData skips an
        // out-of-range start.
        this.drawCandleIndex = index;
    }

    public void setEvenColor(int evenColor) {
        this.evenColor = evenColor;
    }

    public void setFill(boolean isFill) {
        this.isFill = isFill;
        if (this.isFill) {
            candlePaint.setStyle(Style.FILL);
        } else {
            candlePaint.setStyle(Style.STROKE);
        }

    }

    public void setOrderList(List<StockTradeBSVO> orderList) {
        this.orderList = orderList;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setUpColor(int upColor) {
        this.upColor = upColor;
    }

    @Override
    public void zoom(MotionEvent event) {
        // Masking the action lets the secondary-pointer down and up events be recognised.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: // 第一个手指点下

                break;
            case MotionEvent.ACTION_UP: // 最后一个手指抬起
                // Only the last finger lifting ends the zoom, and only then does move respond
                // again.
                isZooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN: // 多个手指点下，初始化相关数据
                // Records the zoom centre and the starting finger spacing for the steps that
                // follow.
                isZooming = true;
                zoomCandleIndex = getZoomCenterCandleIndex(event);
                distance = spacing(event);
                break;
            case MotionEvent.ACTION_POINTER_UP: // 多个手指抬起

                break;
            case MotionEvent.ACTION_MOVE: // 手指移动

                if (event.getPointerCount() >= 2) {
                    float newDistance = spacing(event); // 两个手指之间当前的距离
                    float numZoom = newDistance - distance;// 距离>0时放大，<0时缩小

                    if (Math.abs(numZoom) >= MIN_FINGER_DISTANCE) {
                        // One zoom step per 10 px of spacing change, at least one.
                        int zoomCount = (int) Math.abs(numZoom) / 10;//触发次数，根据触摸距离变动，触摸距离越长，修改次数越多
                        zoomCount =zoomCount<1?1:zoomCount;

                        // The spacing is re-based so the next step is measured from here.
                        distance = spacing(event); // 刷新计算初始值
                        // Fingers moving closer show more bars; moving apart shows fewer.
                        if (numZoom < 0) {
                            zoomOut(zoomCount);

                        } else {
                            zoomIn(zoomCount);

                        }
                        calculateData(); // 重新计算极值
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 蜡烛的移动动作
     *
     * @param move      移动距离，用于判断移动方向
     * @param moveCount 移动次数，用于修正移动速度，次数越多，移动越快
     */
    private void move(float move, int moveCount) {

        // A positive move shows later candles, but only while the last visible index is inside the
        // list.
        if (move > 0) {
            if (drawCandleIndex + showCandleNums <= dataList.size() - 1) {
                drawCandleIndex = drawCandleIndex + 1 * moveCount;
            }
        } else if (move < 0) {
            if (drawCandleIndex > 0) {
                drawCandleIndex = drawCandleIndex - 1 * moveCount;
            }
        }

        // Keeps the window inside the data, then floors the start at 0 when there are fewer
        // candles than slots.
        drawCandleIndex = drawCandleIndex >= dataList.size() - showCandleNums ? dataList.size() - showCandleNums : drawCandleIndex;
        drawCandleIndex = drawCandleIndex < 0 ? 0 : drawCandleIndex;
    }

    /**
     * 蜡烛实体类
     */
    public static class CandleLineBean {

        /**
         * -1 when built with the no-argument constructor.
         */
        private int index = -1;

        private float heightPrice = 0;
        private float lowPrice = 0;
        private float openPrice = 0;
        private float closePrice = 0;
        private float volume;
        private long timeMills = 0l;
        private int type = 0;

        /**
         * Used only when open equals close, to pick the colour by comparing it with the close.
         */
        private float yesterdayPrice = 0;

        public float getYesterdayPrice() {
            return yesterdayPrice;
        }

        public void setYesterdayPrice(float yesterdayPrice) {
            this.yesterdayPrice = yesterdayPrice;
        }

        /**
         * Passed to KLineUtils.format with the price when the high or low label is drawn.
         */
        private int keepNum = 3;

        public float getClosePrice() {
            return closePrice;
        }

        public float getHeightPrice() {
            return heightPrice;
        }

        public int getIndex() {
            return index;
        }

        public int getKeepNum() {
            return keepNum;
        }

        public float getLowPrice() {
            return lowPrice;
        }

        public float getOpenPrice() {
            return openPrice;
        }

        public long getTimeMills() {
            return timeMills;
        }

        public int getType() {
            return type;
        }

        public float getVolume() {
            return volume;
        }

        public void setClosePrice(float closePrice) {
            this.closePrice = closePrice;
        }

        public void setHeightPrice(float heightPrice) {
            this.heightPrice = heightPrice;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setKeepNum(int keepNum) {
            this.keepNum = keepNum;
        }

        public void setLowPrice(float lowPrice) {
            this.lowPrice = lowPrice;
        }

        public void setOpenPrice(float openPrice) {
            this.openPrice = openPrice;
        }

        public void setTimeMills(long timeMills) {
            this.timeMills = timeMills;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }

        public CandleLineBean(int index, float heightPrice, float lowPrice, float openPrice, float closePrice, long timeMills) {
            super();
            this.index = index;
            this.heightPrice = heightPrice;
            this.lowPrice = lowPrice;
            this.openPrice = openPrice;
            this.closePrice = closePrice;
            this.timeMills = timeMills;

        }

        public CandleLineBean() {
            super();
        }

    }

    /**
     * Formats the time as a yyyy-MM-dd date in the default time zone and parses it back. Any
     * moment of a day therefore becomes that day's midnight in milliseconds.
     */
    private Long transForDate(long time) {
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date2 = null;
        try {
            date2 = sdf.parse(sdf.format(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date2.getTime();

    }
}
