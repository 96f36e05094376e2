/*
 * Draws a MACD histogram as one vertical bar per data point and handles one-finger dragging and
 * two-finger pinch zooming over a sliding window of the data. The window is the pair
 * drawHistogramIndex (first shown item) and showHistogramNums (how many slots are shown); move,
 * zoom and the scroll/zoom helpers change these two values and clamp them to the data.
 * calculateData then resets maxValue for the new window. draw turns each visible value into a line
 * from the value level to the vertical midline and tells the attached Coordinates the current
 * window so its axes follow.
 */
package com.norvero.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.norvero.utils.KLineUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * MACD柱状图类
 */
public class MacdHistogram extends ViewContainer {

    /**
     * 手指移动的位移变化差值，如果小于此值，则忽略
     */
    private static final int MIN_MOVE_DISTANCE = 5;
    // 控制移动灵敏度
    private final static int MIN_FINGER_DISTANCE = 10;

    /**
     * MACD指标类
     */
    public static class MacdBean {
        /**
         * macd值
         */
        private float macd = 0;

        /**
         * One bar's value; its sign picks the bar colour and whether the bar rises above or falls
         * below the midline.
         */
        public MacdBean(float macd) {
            this.macd = macd;
        }

        public float getMacd() {
            return macd;
        }

        public void setMacd(float macd) {
            this.macd = macd;
        }

    }

    /**
     * 画笔
     */
    private Paint fillPaint = null;
    /**
     * MACD点集合
     */
    private List<MacdBean> dataList = new ArrayList<MacdBean>();
    /**
     * 绘制histogram开始的索引
     */
    private int drawHistogramIndex = 0;
    /**
     * 显示histogram的点数
     */
    private int showHistogramNums = 2;
    /**
     * 显示histogram的最小点数,当达到此值时，则不再识别为缩放操作
     */
    private int minHistogramNums = 1;
    /**
     * 默认显示histogram的点数,当达到此值时，则不再识别为缩放操作
     */
    private int defaultShowHistogramNums = 2;
    /**
     * 上涨时histogram颜色，默认是红色
     */
    private int upColor = Color.parseColor("#ff322e");
    /**
     * 下跌时histogram颜色，默认是绿色
     */
    private int downColor = Color.parseColor("#2eff2e");
    /**
     * 平盘时颜色,macd=0时
     */
    private int evenColor = Color.parseColor("#656565");
    /**
     * 是否填充histogram,默认填充
     */
    private boolean isFill = true;
    /**
     * histogram之间的间距，为单个宽度的七分之一
     */
    private float space = 0;

    /**
     * 手指放下时，两指之间的距离
     */
    private float distance = 0;

    /**
     * 当放大时，histogram的中心点索引
     */
    private int zoomHistogramIndex = 0;

    /**
     * 多指缩放的时候，让触摸事件失效
     */
    private boolean isZooming = false;
    /**
     * 是否缩放或移动的时候计算数据极值
     */
    private boolean isCalculateDataExtremum = true;
    /**
     * 设置MACD 的坐标系对象，便于与坐标系互相关联
     */
    private Coordinates coordinates = null;
    /**
     * 单个图像宽度
     */
    private float pointWidth = 0.0f;
    /**
     * 手指按下的位置对象
     */
    private PointF moveDownHistogramF = new PointF();

    public MacdHistogram(Context mContext) {
        super(mContext);
        initPaint();
    }

    public MacdHistogram(Context context, float maxValue, float minValue) {
        super(context);
        // These extremes hold only until calculateData runs with isCalculateDataExtremum on, which
        // resets maxValue and sets minValue to 0.
        this.maxValue = maxValue;
        this.minValue = minValue;
        initPaint();
    }

    /**
     * 计算多指放大或缩小时的索引
     * 
     * @param event
     * @param distance
     */
    private void calculateDrawHistogramIndex(MotionEvent event, int distance) {
        // Nudges the window start by one item toward the current pinch centre compared with the
        // centre recorded at pointer-down: +1 when distance is 1 and the centre moved left, -1
        // when distance is -1 and it moved right.
        int index = getZoomCenterHistogramIndex(event);
        if (distance == 1) {
            if (index - zoomHistogramIndex <= 0) {
                if (index - zoomHistogramIndex < 0) {
                    drawHistogramIndex++;
                }
            }
        } else if (distance == -1) {
            if (index - zoomHistogramIndex > 0) {
                drawHistogramIndex--;
            }
        }
        // Clamps the start to [0, size-1]; for an empty list the first clamp gives -1 and the
        // second lifts it to 0.
        drawHistogramIndex = drawHistogramIndex >= dataList.size() ? dataList.size() - 1 : drawHistogramIndex;
        drawHistogramIndex = drawHistogramIndex < 0 ? 0 : drawHistogramIndex;
    }

    /**
     * 检查传入参数值是否合理
     */
    private void checkParamter() {
        // Both sizes divide or scale every bar position, so a zero or negative size is rejected
        // before drawing.
        if (coordinateHeight <= 0) {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        }
        if (coordinateWidth <= 0) {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
    }

    /**
     * 获取矩形左上角位置
     * 
     * @param index 索引
     * @return 坐标
     */
    private PointF getLeftTopPoint(int index, MacdBean macdBean) {
        PointF p = new PointF();
        // histogram的x坐标取该份宽度的中点
        // space作为histogram和histogram之间的间距
        space = pointWidth / 7;
        // index is the on-screen slot, not the list position; a slot past the list's last index
        // yields (0, 0).
        if (dataList.size() - 1 >= index) {
            float x = index * pointWidth + leftOffset + pointWidth / 2;
            float y = coordinateHeight / 2;
            // Only positive bars get a top above the midline, scaled by maxValue: with maxValue
            // 10, height 200 and macd 5, y = (1 - 0.5) * 100 = 50; zero and negative values start
            // at the midline, 100.
            if (macdBean.getMacd() > 0) {
                y = (1 - macdBean.getMacd() / maxValue) * coordinateHeight / 2;
            }
            p.set(x, y);
        } else {
            p.set(0, 0);
        }
        return p;
    }

    /**
     * 获取矩形右下角位置
     * 
     * @param index 索引
     * @return 坐标
     */
    private PointF getRightBottomPoint(int index, MacdBean macdBean) {
        PointF p = new PointF();
        // 实际占用宽度
        float leftWidth = coordinateWidth - leftOffset;
        // Recomputes the slot width the same way draw does, so it matches the width draw just
        // used.
        pointWidth = leftWidth / showHistogramNums;
        // 由于每一个histogram和其边缘都有间距，所以实际上每一份长度包括了histogram和间距，计算每一份长度的时候需要把间距算上
        space = pointWidth / 7;
        // histogram的x坐标取该份宽度的中点
        // space作为histogram和histogram之间的间距
        float y = coordinateHeight / 2;
        // Only negative bars extend below the midline: with maxValue 10, height 200 and macd -5, y
        // = (1 + 0.5) * 100 = 150.
        if (macdBean.getMacd() < 0) {
            y = (1 - macdBean.getMacd() / maxValue) * coordinateHeight / 2;
        }
        // Uses the same x as getLeftTopPoint, the slot centre, so the two points form a vertical
        // line.
        p.set(index * pointWidth + leftOffset + pointWidth / 2, y);
        return p;
    }

    /**
     * 获取放大的点的中心索引值
     * 
     * @param event 事件
     * @return 中心点索引
     */
    private int getZoomCenterHistogramIndex(MotionEvent event) {
        float touchMinX = event.getX(0) < event.getX(1) ? event.getX(0) : event.getX(1);
        float touchMaxX = event.getX(0) > event.getX(1) ? event.getX(0) : event.getX(1);
        // Maps a screen x to a slot by proportion of coordinateWidth: width 600, 60 slots, x = 100
        // gives slot 10.
        int touchMinIndex = (int) (touchMinX * showHistogramNums / coordinateWidth);
        int touchMaxIndex = (int) (touchMaxX * showHistogramNums / coordinateWidth);
        // Returns the middle slot between the two fingers plus the window start: slots 10 and 30
        // with start 100 give 120; it reads pointers 0 and 1, so the event must carry two
        // pointers.
        return touchMinIndex + ((touchMaxIndex - touchMinIndex) / 2) + drawHistogramIndex;
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);// 抗锯齿
        fillPaint.setStrokeWidth(3.3f);
        // 默认是填充样式
        fillPaint.setStyle(Paint.Style.FILL);
        // The later setStrokeWidth replaces the 3.3f set above; since bars are drawn with
        // drawLine, this 1 dp width is the bar thickness.
        fillPaint.setStrokeWidth(KLineUtils.dp2px(context, 1));
    }

    /**
     * 通知坐标系更新
     */
    private void notifyCoordinateChange() {
        // Without an attached Coordinates the window is not shared and the axes are not updated.
        if (coordinates != null) {
            // 画点索引位置
            coordinates.setDrawPointIndex(drawHistogramIndex);
            // 显示点数
            coordinates.setShowPointNums(showHistogramNums);
        }
    }

    /**
     * 获取两个点的距离
     * 
     * @param event 事件
     * @return 距离
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Euclidean distance between pointers 0 and 1, the baseline zoom compares against.
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 放大
     * 
     * @param distance 两次位移的点间的跨点个数
     * @return 是否进行了放大
     */
    private boolean zoomIn(int distance) {
        // 判断showPoints是否已经小于最小值
        if (showHistogramNums > minHistogramNums) {
            // 这里放大缩小的时候，按照距离增长放大，证明手指移动距离越大，放大或缩小的值越大
            showHistogramNums -= 6 * distance;
            // Each step shows 6 fewer slots and moves the start 3 forward, keeping the centre
            // about in place: 60 slots from 100 with distance 2 become 48 slots from 106.
            drawHistogramIndex = drawHistogramIndex + 3 * distance;
            // 判断是否需要调整初始坐标值
            if (drawHistogramIndex + showHistogramNums < zoomHistogramIndex) {
                // If the shrunk window ends before the recorded pinch centre, the start moves a
                // further 6 per step toward it.
                drawHistogramIndex = drawHistogramIndex + 6 * distance;
            }
            showHistogramNums = showHistogramNums < minHistogramNums ? minHistogramNums : showHistogramNums;
            // Keeps the start before the pinch centre; a start of 120 or more with centre 120
            // becomes 117.
            drawHistogramIndex = drawHistogramIndex >= zoomHistogramIndex ? zoomHistogramIndex - 3 : drawHistogramIndex;
            drawHistogramIndex = drawHistogramIndex < 0 ? 0 : drawHistogramIndex;
            return true;
        } else {
            // Already at the minimum: the count is pinned there and false tells the caller nothing
            // changed.
            showHistogramNums = minHistogramNums;
        }
        return false;
    }

    /**
     * 缩小
     * 
     * @param distance 两次位移的点间的跨点个数
     * @return 是否进行了缩小
     */
    private boolean zoomOut(int distance) {
        if (showHistogramNums < defaultShowHistogramNums) {
            // 这里放大缩小的时候，按照距离增长放大，证明手指移动距离越大，放大或缩小的值越大
            showHistogramNums += 6 * distance;
            // Mirror of zoomIn: 6 more slots per step and the start 3 back, so the view widens
            // around the same centre.
            drawHistogramIndex = drawHistogramIndex - 3 * distance;
            // 边界调整,当zoom out之后，计算当前显示的是否大于默认点数
            showHistogramNums = showHistogramNums > defaultShowHistogramNums ? defaultShowHistogramNums : showHistogramNums;
            // The upper bound uses the shown count. A list shorter than it makes it negative, and
            // the next line lifts it to 0.
            drawHistogramIndex = drawHistogramIndex >= dataList.size() - showHistogramNums ? dataList.size() - showHistogramNums
                    : drawHistogramIndex;
            drawHistogramIndex = drawHistogramIndex < 0 ? 0 : drawHistogramIndex;
            return true;
        } else {
            // Already at the default count, which serves as the zoom-out limit.
            showHistogramNums = defaultShowHistogramNums;
        }
        return false;
    }

    public void calculateData() {
        if (isCalculateDataExtremum) {
            if (null != calculateInterface) {
                // With a callback the caller supplies the maximum for the window; minValue stays 0
                // because bars are scaled from the midline by maxValue alone.
                maxValue = calculateInterface.onCalculateMax(drawHistogramIndex, showHistogramNums);
                minValue = 0;
            } else {
                if (dataList.size() > drawHistogramIndex) {
                    // Seeds from the first visible item; the loop then keeps the largest absolute
                    // value, so window values 3, -7 and 2 give maxValue 7 and bars of either sign
                    // share one scale.
                    float min = dataList.get(drawHistogramIndex).getMacd();
                    float max = Math.abs(dataList.get(drawHistogramIndex).getMacd());
                    for (int i = drawHistogramIndex + 1; i < drawHistogramIndex + showHistogramNums && i < dataList.size(); i++) {
                        float temp = dataList.get(i).getMacd();
                        // 判断最小值
                        if (temp < min && temp > 0) {
                            min = temp;
                        }
                        // 判断最大值
                        if (max > Math.abs(temp)) {
                            continue;
                        }
                        // Reached only when |temp| is not below the current max, so max rises or
                        // stays the same.
                        max = Math.abs(temp);
                    }
                    maxValue = max;
                    minValue = 0;
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Any exception is caught here, including checkParamter's. The loop stops at the end of
        // the list, so a window running past it draws only the bars that exist.
        try {
            // isReady comes from the parent container; until it is set nothing is drawn and
            // Coordinates is not notified.
            if (isReady) {
                // 参数检查
                checkParamter();
                // 实际占用宽度
                float leftWidth = coordinateWidth - leftOffset;
                // 决定一个点的宽度
                pointWidth = leftWidth / showHistogramNums;
                // 根据数据极值计算等比例值
                for (int i = 0; i < showHistogramNums && i + drawHistogramIndex < dataList.size(); i++) {
                    // 找到转载的MACD点
                    MacdBean dataBean = dataList.get(i + drawHistogramIndex);
                    // 获取左上角点
                    PointF histogramLeftTopPoint = getLeftTopPoint(i, dataBean);
                    // 获取右下角点
                    PointF histogramRightBottom = getRightBottomPoint(i, dataBean);
                    // Colour follows the sign alone: upColor above zero, downColor below,
                    // evenColor at exactly zero.
                    if (dataBean.getMacd() > 0) {
                        // 红色填充
                        fillPaint.setColor(upColor);
                    } else if (dataBean.getMacd() < 0) {
                        // 绿色填充
                        fillPaint.setColor(downColor);
                    } else {
                        // 灰色填充
                        fillPaint.setColor(evenColor);
                    }
                    // A zero value draws a line from the midline to itself, so only its colour is
                    // set.
                    canvas.drawLine(histogramLeftTopPoint.x, histogramLeftTopPoint.y, histogramRightBottom.x, histogramRightBottom.y, fillPaint);
                }
                // 通知坐标系更新
                notifyCoordinateChange();
            }
        } catch (Exception e) {
        }
    }

    public List<MacdBean> getDataList() {
        return dataList;
    }

    public int getDefaultShowHistogramNums() {
        return defaultShowHistogramNums;
    }

    public int getDrawHistogramIndex() {
        return drawHistogramIndex;
    }

    public int getMinHistogramNums() {
        return minHistogramNums;
    }

    @Override
    public float getPxWidth() {
        // Slot width from the last draw or getRightBottomPoint; 0 before either has run.
        return pointWidth;
    }

    public int getShowHistogramNums() {
        return showHistogramNums;
    }

    public boolean isCalculateDataExtremum() {
        return isCalculateDataExtremum;
    }

    /**
     * @return the isFill
     */
    public boolean isFill() {
        return isFill;
    }

    @Override
    public void move(MotionEvent event) {
        // While a pinch is active (set on ACTION_POINTER_DOWN, cleared on ACTION_UP), drags are
        // ignored so zooming does not also scroll.
        if (!isZooming) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveDownHistogramF.x = event.getX();
                moveDownHistogramF.y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断左右拖动
                // 这次点击的位置和上次点击位置距离
                float distance = moveDownHistogramF.x - event.getX();
                // 判断开始点和终点之间的差值
                int value = (int) Math.abs(distance) / MIN_FINGER_DISTANCE;
                // One item per 10 px of finger travel, at least one: a 23 px drag scrolls 2 items.
                value = value < 1 ? 1 : value;
                // A finger moving left gives a positive distance, which move(float, int) turns
                // into a later window start.
                if (Math.abs(distance) >= MIN_MOVE_DISTANCE) {
                    // 是否向右拖动
                    move(distance, value);
                    // 计算绘制的极值
                    calculateData();
                    // The anchor is reset only after a scroll, so movements under 5 px add up.
                    moveDownHistogramF.x = event.getX();
                    moveDownHistogramF.y = event.getY();
                }
                break;
            default:
                break;
            }
        }
    }

    public void setCalculateDataExtremum(boolean isCalculateDataExtremum) {
        this.isCalculateDataExtremum = isCalculateDataExtremum;
    }

    /**
     * 设置histogram的颜色，包括上涨，下跌，以及平盘颜色,macd=0时
     * 
     * @param upColor 上涨颜色
     * @param evenColor 平盘颜色
     * @param downColor 下跌颜色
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

    @Override
    public void setCoordinateHeight(float coordinateHeight) {
        super.setCoordinateHeight(coordinateHeight);
    }

    @Override
    public void setCoordinateWidth(float coordinateWidth) {
        super.setCoordinateWidth(coordinateWidth);
    }

    public void setDataList(List<MacdBean> dataList) {
        // Stores the given list itself; the window start is not reset and is clamped only by the
        // next scroll or zoom.
        this.dataList = dataList;
    }

    public void setDefaultShowHistogramNums(int defaultShowHistogramNums) {
        this.defaultShowHistogramNums = defaultShowHistogramNums;
        // Also resets the shown count, so setting a default returns the view to that zoom level.
        this.showHistogramNums = this.defaultShowHistogramNums;
    }

    public void setDownColor(int downColor) {
        this.downColor = downColor;
    }

    public void setDrawHistogramIndex(int drawHistogramIndex) {
        this.drawHistogramIndex = drawHistogramIndex;
    }

    public void setEvenColor(int evenColor) {
        this.evenColor = evenColor;
    }

    /**
     * @param isFill the isFill to set
     */
    public void setFill(boolean isFill) {
        this.isFill = isFill;
        // The paint style changes, but bars are drawn with drawLine, whose stroke width sets the
        // bar thickness.
        if (isFill) {
            fillPaint.setStyle(Paint.Style.FILL);
        } else {
            fillPaint.setStyle(Paint.Style.STROKE);
        }
    }

    public void setMinHistogramNums(int minHistogramNums) {
        this.minHistogramNums = minHistogramNums;
    }

    public void setUpColor(int upColor) {
        this.upColor = upColor;
    }

    @Override
    public void zoom(MotionEvent event) {
        // Masking removes the pointer-index bits so ACTION_POINTER_DOWN matches whichever finger
        // is second.
        int mode = event.getAction() & MotionEvent.ACTION_MASK;
        switch (mode) {
        case MotionEvent.ACTION_POINTER_DOWN:
            // Records the pinch centre and finger spacing used as the zoom baselines for the
            // following moves.
            isZooming = true;
            // 多指触碰
            zoomHistogramIndex = getZoomCenterHistogramIndex(event);
            distance = spacing(event);
            break;
        case MotionEvent.ACTION_MOVE:
            if (event.getPointerCount() >= 2) {
                // 缩放
                // 这次两指距离
                float newDistance = spacing(event);
                // 判断两指位移
                float diff = newDistance - distance;
                // Changes in spacing under 10 px are ignored; 35 px gives 3 steps, which zoomIn
                // turns into 18 fewer slots.
                if (Math.abs(diff) >= MIN_FINGER_DISTANCE) {
                    // 判断位移方向和移动值
                    int value = (int) Math.abs(diff) / MIN_FINGER_DISTANCE;
                    value = value < 1 ? 1 : value;
                    // The baseline resets only after a zoom step, so smaller changes add up until
                    // they pass 10 px.
                    distance = spacing(event);
                    // 判断缩放
                    if (diff < 0) {
                        // Fingers moving closer widen the view; moving apart narrows it.
                        zoomOut(value);
                    } else {
                        zoomIn(value);
                    }
                    // 计算绘制的极值
                    calculateData();
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            // Only ACTION_UP, the last finger lifting, ends the pinch; one finger lifting from two
            // leaves isZooming true.
            isZooming = false;
            break;
        default:
            break;
        }
    }

    /**
     * 左右拖动
     * 
     * @param distance 移动距离
     * @param value 移动的点个数
     */
    private void move(float distance, int value) {
        // A positive distance advances the start only if the window does not yet reach the last
        // item; a negative one steps back only when the start is above 0.
        if (distance > 0) {
            // 方向向右，画点索引向屏幕左边移动，点变多
            if (drawHistogramIndex + showHistogramNums <= dataList.size() - 1) {
                drawHistogramIndex = drawHistogramIndex + 1 * value;
            }
        } else if (distance < 0) {
            // 方向向左，画点索引向屏幕左边移动，点变少
            if (drawHistogramIndex > 0) {
                drawHistogramIndex = drawHistogramIndex - 1 * value;
            }
        }
        // Clamps the start to [0, size - shown], so a jump of several items stops with the last
        // item in the last slot.
        drawHistogramIndex = drawHistogramIndex >= dataList.size() - showHistogramNums ? dataList.size() - showHistogramNums : drawHistogramIndex;
        drawHistogramIndex = drawHistogramIndex < 0 ? 0 : drawHistogramIndex;
    }

}
