/*
 * Draws a candlestick chart for a window of visibleCount candles that starts at startIndex in
 * beans, and lets pinch and scroll gestures move or resize that window. draw maps each visible
 * bean's high, low, open and close into the inherited yMin..yMax range and the coordinate area,
 * colours the candle by its direction, and labels the first candle that matches the stored high
 * and the first that matches the stored low. Gestures change startIndex and visibleCount and then
 * call recalculateRange, which refits yMin and yMax for the next draw. After drawing, the window
 * is passed to an attached Coordinates. visibleCount starts at 0, so nothing is drawn until
 * setMaxVisibleCount sets it.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.DisplayUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * K线图
 */
public class CandleLine extends ViewContainer {

    /**
     * 线
     */
    private Paint linePaint = null;
    /**
     * 文本
     */
    private Paint textPaint;
    /**
     * K线是否是实心
     */
    private boolean filled = true;
    /**
     * 可见蜡烛数量
     */
    private int visibleCount = 0;
    /**
     * 最小可见蜡烛数量
     */
    private int minVisibleCount = 1;
    /**
     * 最大可见蜡烛数量
     */
    private int maxVisibleCount = 0;
    /**
     * 显示的起始蜡烛下标数
     */
    private int startIndex = 0;
    /**
     * 缩放锚点的下标
     */
    private int anchorIndex = 0;
    /**
     * K线bean数据
     */
    private List<CandleLineBean> beans = new ArrayList<>();
    /**
     * 涨的颜色
     */
    private int upColor = Color.parseColor("#ff322e");
    /**
     * 跌的颜色
     */
    private int downColor = Color.parseColor("#2eff2e");
    /**
     * 平的颜色
     */
    private int flatColor = Color.parseColor("#656565");

    /**
     * 蜡烛实体左右两侧的留白
     */
    private float bodyMargin = 0;

    /**
     * 上一次缩放间距
     */
    private float lastPinchDistance = 0;
    /**
     * 是否自动缩放
     */
    private boolean autoScale = true;
    /**
     * 坐标系处理器
     */
    private Coordinates coordinates = null;
    /**
     * 手势是否在捏动
     */
    private boolean pinching = false;

    /**
     * 每个蜡烛宽度（包括图线间距）
     */
    private float candleStep = 0;

    /**
     * 标记最高、最低价标尺是否已画过，避免重复绘画
     */
    private boolean highLabelDrawn = false;
    /**
     * Both label flags are cleared at the start of each draw, so each label appears at most once
     * per frame even when several visible candles share the extreme value.
     */
    private boolean lowLabelDrawn = false;
    /**
     * 上一次滑动触摸点位置
     */
    private PointF lastTouch = new PointF();


    public CandleLine() {
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        // linePaint keeps the STROKE style until setFilled is called, so rectangle bodies are
        // hollow by default.
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(1.5f);
        linePaint.setColor(Color.BLACK);
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1.5f);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(DisplayUtils.spToPx(JFApplication.getApplication(), 10f));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Any exception thrown while drawing, including checkSize's, is caught and dropped, so a
        // bad size or bad data leaves this layer blank for that frame and does not reach the
        // caller.
        try {
            if (isShow) {
                // Reset here, before the loop, so that this pass can draw the high and low labels
                // again.
                highLabelDrawn = false;
                lowLabelDrawn = false;
                checkSize();
                //画K线
                for (int i = 0; i < visibleCount && startIndex + i < beans.size(); i++)
                    drawCandle(beans.get(startIndex + i), i, canvas);
                //更新坐标系，包括横坐标移动
                updateCoordinates();
            }

        }catch (Exception e){
        }
    }

    /**
     * Draws one candle in slot index, where 0 is the leftmost visible slot. It also recomputes
     * candleStep and bodyMargin from the current width and visibleCount on every call, and
     * getCandleStep returns that value.
     */
    private void drawCandle(CandleLineBean candleLineBean, int index, Canvas canvas) {
        float body_top;
        float body_bottom;
        float high, body1_top, body1_bottom, low;
        //数值转换到屏幕点位，(1-(value-yMin)/(yMax-yMin))*coordinateHeight
        //(value-yMin)/(yMax-yMin)：得到数值在[yMin,yMax]区间上的比例
        //由于屏幕y轴方向朝下，所以用1减去该比例
        //乘以区域高度得到转换后的位置
        high = (1 - (candleLineBean.high - yMin) / (yMax - yMin)) * coordinateHeight;
        // The body top is the larger of open and close and the bottom the smaller, so rising and
        // falling candles span the same pixels.
        body_top = candleLineBean.close >= candleLineBean.open ? candleLineBean.close : candleLineBean.open;
        body_bottom = candleLineBean.close <= candleLineBean.open ? candleLineBean.close : candleLineBean.open;
        // Example: with yMin 100, yMax 200 and height 400, a value of 150 maps to (1 - 0.5) * 400
        // = 200 px from the top; larger values give smaller y.
        body1_top = (1 - (body_top - yMin) / (yMax - yMin)) * coordinateHeight;
        body1_bottom = (1 - (body_bottom - yMin) / (yMax - yMin)) * coordinateHeight;
        low = (1 - (candleLineBean.low - yMin) / (yMax - yMin)) * coordinateHeight;
        //每根蜡烛的宽度及实体两侧留白
        candleStep = (coordinateWidth - coordinateMarginLeft) / visibleCount;
        // Example: width 600, marginLeft 40 and 56 visible give candleStep (600 - 40) / 56 = 10 px
        // and bodyMargin of about 1.43 px on each side of the body.
        bodyMargin = candleStep / 7;
        //设置蜡烛颜色
        if (candleLineBean.open < candleLineBean.close) {
            linePaint.setColor(upColor);
        } else if (candleLineBean.open > candleLineBean.close) {
            linePaint.setColor(downColor);
        } else {
            // When open equals close, the colour comes from comparing close with preClose, so a
            // flat candle still shows up or down against the previous close.
            if (candleLineBean.close > candleLineBean.preClose) {
                linePaint.setColor(upColor);
            } else if (candleLineBean.close < candleLineBean.preClose) {
                linePaint.setColor(downColor);
            } else {
                linePaint.setColor(flatColor);
            }
        }
        //画蜡烛线
        if (body1_top != body1_bottom && Math.abs(body1_top - body1_bottom) > 1) {
            //画矩形
            Rect recF = new Rect();
            // Reached only when body top and bottom differ by more than 1 px; otherwise the else
            // branch draws a horizontal line at the body top. The rectangle spans the slot minus
            // bodyMargin on each side.
            recF.set((int) (bodyMargin + index * candleStep + coordinateMarginLeft), (int) (body1_top), (int) (index * candleStep - bodyMargin + candleStep + coordinateMarginLeft),
                    (int) (body1_bottom));
            // linePaint's style, set by setFilled, decides whether the body is solid or an
            // outline.
            canvas.drawRect(recF, linePaint);
        } else {
            //画线
            canvas.drawLine(index * candleStep + bodyMargin + coordinateMarginLeft,
                    body1_top, index * candleStep - bodyMargin + candleStep + coordinateMarginLeft, body1_top,
                    linePaint);
        }
        //上下影线
        canvas.drawLine(index * candleStep + candleStep / 2 + coordinateMarginLeft - linePaint.getStrokeWidth() / 2,
                high, index * candleStep + candleStep / 2 + coordinateMarginLeft - linePaint.getStrokeWidth() / 2, body1_top,
                linePaint);
        // The previous call draws the upper wick from high to the body top, and this one draws the
        // lower wick from the body bottom to low. Both sit at the slot centre, shifted left by
        // half the stroke width.
        canvas.drawLine(index * candleStep + candleStep / 2 + coordinateMarginLeft - linePaint.getStrokeWidth() / 2,
                body1_bottom, index * candleStep + candleStep / 2 + coordinateMarginLeft - linePaint.getStrokeWidth() / 2, low,
                linePaint);
        //画上下界尺
        if (candleLineBean.high == getCandleHighValue() && !highLabelDrawn) {
            // Entered only for the first visible candle whose high equals the stored candle-high
            // value, which recalculateRange sets when no rangeCalculator is attached. Candles in
            // the right half put their label to the left of the wick; with 56 visible, slots 29
            // and up do so.
            boolean rightLabel = index > (visibleCount / 2);
            float x = index * candleStep + candleStep / 2 + coordinateMarginLeft - linePaint.getStrokeWidth() / 2;
            String text = NumberUtils.formatByType(candleLineBean.high, candleLineBean.decimals)
                    + "";
            float textLen = textPaint.measureText(text);
            Paint.FontMetrics pm = new Paint.FontMetrics();
            textPaint.getFontMetrics(pm);
            // Adding half the ascent to the baseline roughly centres the text vertically on the
            // tick line.
            float textHeight = Math.abs(pm.ascent);
            if (rightLabel) {
                // A 30 px tick runs from the wick toward the label, and the text starts at the
                // tick's far end.
                canvas.drawLine(x - 30, high, x, high, textPaint);
                canvas.drawText(text, x - 30 - textLen, high + textHeight / 2,
                        textPaint);
            } else {
                canvas.drawLine(x + 30, high, x, high, textPaint);
                canvas.drawText(text, x + 30, high + textHeight / 2,
                        textPaint);
            }
            highLabelDrawn = true;
        }
        // Same layout as the high label, anchored at the low pixel and matched against the stored
        // candle-low value.
        if (candleLineBean.low == getCandleLowValue() && !lowLabelDrawn) {
            boolean rightLabel = index > (visibleCount / 2);
            float x = index * candleStep + candleStep / 2 + coordinateMarginLeft - linePaint.getStrokeWidth() / 2;
            String text = NumberUtils.formatByType(candleLineBean.low, candleLineBean.decimals)
                    + "";
            float textLen = textPaint.measureText(text);
            Paint.FontMetrics pm = new Paint.FontMetrics();
            textPaint.getFontMetrics(pm);
            float textHeight = Math.abs(pm.ascent);
            if (rightLabel) {
                canvas.drawLine(x - 30, low, x, low, textPaint);
                canvas.drawText(text, x - 30 - textLen, low + textHeight / 2,
                        textPaint);
            } else {
                canvas.drawLine(x + 30, low, x, low, textPaint);
                canvas.drawText(text, x + 30, low + textHeight / 2,
                        textPaint);
            }
            lowLabelDrawn = true;
        }
    }

    /**
     * 更新坐标系，包括横坐标移动
     */
    private void updateCoordinates() {
        // setDataEnd receives visibleCount, which is a count and not startIndex + visibleCount.
        if (coordinates != null) {
            coordinates.setDataStart(startIndex);
            coordinates.setDataEnd(visibleCount);
        }
    }

    private void checkSize() {
        if (coordinateHeight <= 0)
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        if (coordinateWidth <= 0)
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
    }


    /**
     * Only bodies drawn with drawRect change between solid and outline; wicks and thin bodies are
     * lines and look the same either way.
     */
    public void setFilled(boolean filled) {
        this.filled = filled;
        if (this.filled)
            linePaint.setStyle(Paint.Style.FILL);
        else
            linePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * ACTION_POINTER_DOWN stores the anchor candle and the starting distance. Each MOVE that
     * changes the distance by 10 px or more zooms by step = change / 10 and refits the y range.
     * Example: fingers 35 px further apart give step 3, so zoomIn removes 18 candles.
     */
    @Override
    public void handlePinch(MotionEvent event) {
        //每次缩放的步长，距离变化越大步长越大，至少为1
        int step = 1;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                //开始捏合，缩放中心放在两点中间
                pinching = true;
                anchorIndex = getPinchCenterIndex(event);
                lastPinchDistance = getPinchDistance(event);
                break;
            // Only the final ACTION_UP clears pinching. ACTION_POINTER_UP falls to default, so
            // scrolling stays blocked after one of two fingers lifts, until the last finger lifts.
            case MotionEvent.ACTION_UP:
                pinching = false;
                break;
            case MotionEvent.ACTION_MOVE:
                //至少两只手指
                if (event.getPointerCount() >= 2) {
                    float pTempDistance = getPinchDistance(event) - lastPinchDistance;
                    // The distance is compared with the value at the last zoom, not the last
                    // event, so slow pinches of under 10 px per event still add up to a zoom.
                    if (Math.abs(pTempDistance) >= 10) {
                        step = (int) Math.abs(pTempDistance) / 10 >= 1 ? (int) Math.abs(pTempDistance) / 10 : 1;
                        lastPinchDistance = getPinchDistance(event);
                        // Fingers closing shows more candles and fingers spreading shows fewer.
                        if (pTempDistance < 0) {
                            zoomOut(step);
                        } else {
                            zoomIn(step);
                        }
                        recalculateRange();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获得捏合的中心下标
     *
     * @param event 触摸事件
     * @return 两指中间位置对应的蜡烛下标
     */
    private int getPinchCenterIndex(MotionEvent event) {
        // Each finger's x becomes a slot as x * visibleCount / coordinateWidth, and the midpoint
        // slot plus startIndex gives a bean index. Example: width 560, 56 visible, fingers at 100
        // and 300 px give slots 10 and 30, so with startIndex 20 the anchor is 40.
        float startX = event.getX(0) < event.getX(1) ? event.getX(0) : event.getX(1);
        float stopX = event.getX(0) > event.getX(1) ? event.getX(0) : event.getX(1);
        int startIndex = (int) (startX * visibleCount / coordinateWidth);
        return startIndex + ((int) (stopX * visibleCount / coordinateWidth) - startIndex) / 2 + this.startIndex;
    }

    /**
     * 重新计算范围
     */
    public void recalculateRange() {
        // With autoScale off, yMin and yMax stay as they are. The gesture handlers call this after
        // each zoom or scroll step.
        if (autoScale) {
            if (rangeCalculator != null) {
                yMax = rangeCalculator.calculateMax(startIndex, visibleCount);
                yMin = rangeCalculator.calculateMin(startIndex, visibleCount);
            } else if (beans.size() > startIndex) {
                float min = beans.get(startIndex).getLow(), max = beans.get(startIndex).getHigh();
                for (int i = startIndex + 1; i < startIndex + visibleCount && i < beans.size(); i++) {
                    CandleLineBean bean = beans.get(i);
                    // Lows of zero or below are skipped. The first bean's low, which seeds min, is
                    // kept even if it is not positive.
                    if (bean.getLow() < min && bean.getLow() > 0)
                        min = bean.getLow();
                    // Written as !(max > high), so max is replaced whenever the high is greater
                    // than or equal to it.
                    if (!(max > bean.getHigh()))
                        max = bean.getHigh();
                }
                // drawCandle compares each candle's high and low with these stored values to
                // decide where the price labels go.
                setCandleHighValue(max);
                setCandleLowValue(min);
                yMax = max;
                yMin = min;

            }
        }
    }

    /**
     * 放大视图，展现的蜡烛个数>1,至少一个
     *
     * @param step 放大的步长
     * @return 是否进行了缩放
     */
    private boolean zoomIn(int step) {
        // Each step removes 6 candles, moving the start right by 3, then keeps anchorIndex in
        // view. Example: 56 visible from start 20, anchor 40, step 2 gives count 44 and start 26;
        // 40 lies inside 26..70, so the start stays.
        boolean pIsZoomed = false;
        if (visibleCount > minVisibleCount) {
            visibleCount -= 6 * step;
            startIndex += 3 * step;
            //保证anchorIndex在可见范围内
            if (startIndex + visibleCount < anchorIndex) {
                // The anchor fell past the right end of the window, so the window moves right by a
                // further 6 per step.
                startIndex += 6 * step;
            }
            visibleCount = visibleCount < (minVisibleCount) ? (minVisibleCount) : visibleCount;
            // If the start reached or passed the anchor, the window restarts 3 candles before it,
            // so the anchor sits near the left edge.
            startIndex = (startIndex >= anchorIndex) ? (anchorIndex - 3) : startIndex;
            startIndex = (startIndex < 0 ? 0 : startIndex);
            pIsZoomed = true;
        } else {
            visibleCount = minVisibleCount;
        }
        return pIsZoomed;
    }

    /**
     * 缩小视图,最多所有蜡烛都展示
     *
     * @param step 缩小的步长
     * @return 是否进行了缩放
     */
    private boolean zoomOut(int step) {
        // Each step adds 6 candles and moves the start left by 3. Example: 44 visible at start 26,
        // step 2, max 100 gives 56 visible from start 20.
        boolean pIsZoomed = false;
        if (visibleCount < maxVisibleCount) {
            visibleCount += step * 6;
            startIndex -= step * 3;
            visibleCount = visibleCount > maxVisibleCount ? maxVisibleCount : visibleCount;
            // Example: 200 beans, 56 visible gives a start of at most 144.
            startIndex = startIndex >= beans.size() - visibleCount ? beans.size() - visibleCount : startIndex;
            // The clamp to zero comes last, so with fewer beans than visibleCount the start is 0.
            startIndex = startIndex < 0 ? 0 : startIndex;
            pIsZoomed = true;
        } else {
            visibleCount = maxVisibleCount;
        }
        return pIsZoomed;
    }

    /**
     * 获得捏合的距离
     *
     * @param event 触摸事件
     * @return 两指之间的距离
     */
    private float getPinchDistance(MotionEvent event) {
        // Euclidean distance between pointers 0 and 1, so at least two pointers must be down.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public void handleScroll(MotionEvent event) {
        // step is |dx| / 10 with a minimum of 1; for example, a 23 px move scrolls 2 candles.
        int step = 1;
        float pTempDistance = 0f;
        if (!pinching) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //记录按下位置
                    lastTouch.x = event.getX();
                    lastTouch.y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Positive when the finger moves left, which shows later candles. lastTouch is
                    // updated only when the chart scrolls, so moves under 5 px add up.
                    pTempDistance = lastTouch.x - event.getX();
                    step = (int) Math.abs(pTempDistance) / 10 >= 1 ? (int) Math.abs(pTempDistance) / 10 : 1;
                    if (Math.abs(pTempDistance) >= 5) {
                        scrollBy(pTempDistance, step);
                        recalculateRange();
                        lastTouch.x = event.getX();
                        lastTouch.y = event.getY();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * A positive distance moves toward later beans while the window end is inside the list, and a
     * negative one toward earlier beans while start is above 0. The result is then clamped to
     * 0..size - visibleCount. Example: 200 beans, 56 visible, start 140, step 5 gives 145, clamped
     * to 144.
     */
    private void scrollBy(float pTempDistance, int step) {
        if (pTempDistance > 0) {
            //向右移动,超过边界，不再移动
            if (startIndex + visibleCount <= beans.size() - 1) {
                startIndex += 1 * step;
            }
        } else if (pTempDistance < 0) {
            //向左移动,超过边界，不再移动
            if (startIndex > 0) {
                startIndex -= 1 * step;
            }
        }
        // These clamps also pull back a window that a multi-candle step pushed past either end.
        startIndex = (startIndex >= beans.size() - visibleCount) ? (beans.size() - visibleCount) : startIndex;
        startIndex = (startIndex < 0 ? 0 : startIndex);
    }

    @Override
    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public int getVisibleCount() {
        return visibleCount;
    }

    public int getMaxVisibleCount() {
        return maxVisibleCount;
    }

    /**
     * Also resets visibleCount to the new maximum, which gives the widest view; startIndex is left
     * unchanged.
     */
    public void setMaxVisibleCount(int maxVisibleCount) {
        this.maxVisibleCount = maxVisibleCount;
        this.visibleCount = this.maxVisibleCount;
    }

    public void setMinVisibleCount(int minVisibleCount) {
        this.minVisibleCount = minVisibleCount;
    }

    public void setUpColor(int upColor) {
        this.upColor = upColor;
    }

    public void setFlatColor(int flatColor) {
        this.flatColor = flatColor;
    }

    public void setDownColor(int downColor) {
        this.downColor = downColor;
    }

    public List<CandleLineBean> getBeans() {
        return beans;
    }

    public void setBeans(List<CandleLineBean> pBeans) {
        // Keeps the given list itself; startIndex is not clamped, and the y range changes only on
        // the next recalculateRange call.
        beans = pBeans;
    }

    public void setStartIndex(int pStartIndex) {
        // Not checked against the list size or visibleCount here, unlike the gesture paths, which
        // clamp it.
        startIndex = pStartIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * One candle's prices, read directly by drawCandle. decimals sets how NumberUtils formats the
     * high and low labels, and preClose decides the colour of a candle whose open equals its
     * close.
     */
    public static class CandleLineBean {
        /**
         * 第几个蜡烛
         */
        private int index = -1;
        /**
         * 最大
         */
        private float high = 0f;
        /**
         * 最小
         */
        private float low = 0f;
        /**
         * 开盘
         */
        private float open = 0f;
        /**
         * 收盘
         */
        private float close = 0f;
        /**
         * 时间
         */
        private long time = 0;

        /**
         * 昨收
         */
        private float preClose = 0f;

        /**
         * 单个成交量
         */
        private float volume;

        /**
         * 指数小数位
         */
        private int decimals = 0;


        public void setIndex(int pIndex) {
            index = pIndex;
        }

        public float getHigh() {
            return high;
        }

        public void setHigh(float pHigh) {
            high = pHigh;
        }

        public float getLow() {
            return low;
        }

        public void setLow(float pLow) {
            low = pLow;
        }

        public float getOpen() {
            return open;
        }

        public void setOpen(float pOpen) {
            open = pOpen;
        }

        public float getClose() {
            return close;
        }

        public void setClose(float pClose) {
            close = pClose;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long pTime) {
            time = pTime;
        }

        public float getPreClose() {
            return preClose;
        }

        public void setPreClose(float preClose) {
            this.preClose = preClose;
        }

        public void setDecimals(int pDecimals) {
            decimals = pDecimals;
        }

        public float getVolume() {
            return volume;
        }

        public void setVolume(float pVolume) {
            volume = pVolume;
        }
    }

    @Override
    public float getCandleStep() {
        // Width from the last drawCandle call; 0 until a candle has been drawn.
        return candleStep;
    }
}
