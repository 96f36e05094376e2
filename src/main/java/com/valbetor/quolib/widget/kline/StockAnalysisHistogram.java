/*
 * Draws a window of signed bars from dataList onto a canvas. A bar's volume sign decides whether
 * it rises above or hangs below the vertical middle, and its direction flag picks its colour. The
 * window is the start index drawHistogramIndex plus the count showHistogramNums. move shifts the
 * start on one-finger drags, zoom changes the count on two-finger pinches, and both then call
 * calculateData to rescale maxValue for the new window. draw scales bar heights by maxValue and
 * writes the window back to the Coordinates object.
 */
package com.valbetor.quolib.widget.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.norvero.viewbeans.Coordinates;
import com.norvero.viewbeans.ViewContainer;

import java.util.ArrayList;
import java.util.List;

public class StockAnalysisHistogram extends ViewContainer {
    private Paint fillPaint = null;
    private boolean isFill = true;
    /**
     * The list is used by reference and is replaced whole by setDataList.
     */
    private List<Bean> dataList = new ArrayList<StockAnalysisHistogram.Bean>();

    private int drawHistogramIndex = 0;
    /**
     * The count starts at 2. minHistogramNums bounds it when zooming in, and
     * defaultShowHistogramNums bounds it when zooming out.
     */
    private int showHistogramNums = 2;
    private int minHistogramNums = 1;
    private int defaultShowHistogramNums = 2;

    private int upColor = Color.parseColor("#E5425E");
    private int downColor = Color.parseColor("#00C873");
    private int evenColor = Color.parseColor("#656565");

    /**
     * isUp is compared exactly with RED and EVEN; any other value, GREEN included, is drawn in
     * downColor. The sign of volume decides the bar's direction.
     */
    public static class Bean {
        public static final double RED = 1.0;
        public static final double GREEN = -1.0;
        public static final double EVEN = 0.0;
        private double isUp = EVEN;
        private float volume = 0;

        public Bean() {
        }

        public Bean(double isUp, float volume) {
            this.isUp = isUp;
            this.volume = volume;
        }

        public double getIsUp() {
            return isUp;
        }

        public float getVolume() {
            return volume;
        }

        public void setIsUp(double isUp) {
            this.isUp = isUp;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }
    }

    /**
     * 柱图两侧的间隔
     */
    private float space = 0;
    // 两根触摸线的距离
    private float distance = 0;
    private static final int MIN_FINGER_DISTANCE = 10;// 最小触摸距离
    private static final int MIN_MOVE_DISTANCE = 5;//最小移动距离
    /**
     * The bar index under the pinch midpoint, recorded when the second finger goes down; zoomIn
     * keeps the window near it.
     */
    private int zoomHistogramIndex = 0;
    private boolean isZooming = false;//是否正在缩放
    /**
     * When false, calculateData leaves maxValue and minValue unchanged.
     */
    private boolean isCalculateDataExtremum = true;
    private Coordinates coordinates = null;
    /**
     * The width of one bar slot, recomputed on every draw; getPxWidth returns it.
     */
    private float pointWidth = 0;

    public StockAnalysisHistogram(Context context) {
        super(context);
        initPaint();
    }

    public StockAnalysisHistogram(Context context, float maxValue, float minValue) {
        super(context);
        this.maxValue = maxValue;
        this.minValue = minValue;
        initPaint();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            // A non-positive coordinate size makes checkParamter throw, and the catch below then
            // skips this frame.
            if (canDraw) {
                /** 校验参数 */
                checkParamter();
                // For example, a width of 400, a left offset of 40 and 2 bars give slots of (400 −
                // 40) / 2 = 180 px.
                pointWidth = (coordinateWidth - leftOffset) / showHistogramNums;

                // The loop bound checks i against the list size, but the read uses
                // drawHistogramIndex + i. An index past the end throws, and the catch then ends
                // drawing for this frame.
                for (int i = 0; i < showHistogramNums && i < dataList.size(); i++) {
                    // 知道每个柱图的信息
                    Bean info = dataList.get(drawHistogramIndex + i);
                    // 计算柱图要绘制的开始点
                    PointF leftTopF = getLeftTopPoint(i, info);
                    // 计算柱图要绘制的结束点
                    PointF rightBottomF = getRightBottomPoint(i, info);
                    if (info.getIsUp() == Bean.RED) {
                        fillPaint.setColor(upColor);
                    } else if (info.getIsUp() == Bean.EVEN) {
                        fillPaint.setColor(evenColor);
                    } else {
                        fillPaint.setColor(downColor);
                    }
                    // For a positive volume the rectangle runs from above the middle down to the
                    // middle; for a negative volume it runs from the middle downward.
                    canvas.drawRect(leftTopF.x, leftTopF.y, rightBottomF.x, rightBottomF.y, fillPaint);
                }

                // Writes the current window back to the Coordinates object after every drawn
                // frame.
                notifyCoordinateChange();
            }
        } catch (Exception e) {
        }
    }

    private void checkParamter() {
        if (coordinateHeight <= 0) {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        }

        if (this.coordinateWidth <= 0) {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
    }

    private void initPaint() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 计算绘制柱图的开始点
     */
    private PointF getLeftTopPoint(int drawIndex, Bean info) {
        PointF leftTopF = new PointF();
        space = pointWidth / 7;

        if (dataList.size() - 1 >= drawIndex) {
            float left = drawIndex * pointWidth + space + leftOffset;
            float halfCoordinateHeight = coordinateHeight / 2F;
            float top = 0;

            if (info.getVolume() > 0) {
                top = halfCoordinateHeight * (1 - info.volume / maxValue);
            } else {
                top = halfCoordinateHeight;
            }
            leftTopF.set(left, top);
        } else {
            leftTopF.set(0, 0);
        }

        return leftTopF;
    }

    /**
     * 计算绘制柱图的结束点 space = pointWidth / 7,柱图占用空间等于除分隔符外的左右边长
     */
    private PointF getRightBottomPoint(int drawIndex, Bean info) {
        PointF rightBottomF = new PointF();
        space = pointWidth / 7;

        float right = (drawIndex + 1) * pointWidth - space + leftOffset;
        float halfCoordinateHeight = coordinateHeight / 2F;
        float bottom = 0;
        //绿柱
        if (info.getVolume() < 0) {
            bottom = halfCoordinateHeight * (1 - info.getVolume() / maxValue);
        } else {
            //红柱
            bottom = halfCoordinateHeight;
        }

        rightBottomF.set(right, bottom);
        return rightBottomF;
    }

    /**
     * @param upValveColor  Color of a higher value
     * @param evenValveColor  Color of an even value
     * @param downValveColor Color of a lower value
     */
    public void setColor(int upValveColor, int evenValveColor, int downValveColor) {
        this.upColor = upValveColor;
        this.downColor = downValveColor;
        this.evenColor = evenValveColor;
    }

    public boolean isFill() {
        return isFill;
    }

    /**
     * fill or stroke
     */
    public void setFill(boolean isFill) {
        this.isFill = isFill;
        if (isFill) {
            fillPaint.setStyle(Paint.Style.FILL);
        } else {
            fillPaint.setStyle(Paint.Style.STROKE);
        }
    }

    public boolean isCalculateDataExtremum() {
        return isCalculateDataExtremum;
    }

    /**
     * 是否需要计算画图范围内所有点的极值;  true : 计算  false : 不计算
     */
    public void setCalculateDataExtremum(boolean isCalculateDataExtremum) {
        this.isCalculateDataExtremum = isCalculateDataExtremum;
    }

    /**
     * The minimum is always set to 0. Without calculateInterface, the maximum is the largest
     * volume magnitude in the window. An empty list or a start past the end leaves both values unchanged.
     */
    public void calculateData() {
        if (isCalculateDataExtremum) {
            if (calculateInterface != null) {
                // The callback receives the window start and count; the minimum is then set to 0.
                this.maxValue = calculateInterface.onCalculateMax(drawHistogramIndex, showHistogramNums);
                this.minValue = 0;
            } else {
                if (dataList.size() > drawHistogramIndex) {
                    // Starts from the first bar's magnitude, so negative bars count toward the
                    // scale too.
                    float currentMaxValue = Math.abs(dataList.get(drawHistogramIndex).getVolume());
                    float currentMinValue = dataList.get(drawHistogramIndex).getVolume();
                    for (int i = drawHistogramIndex + 1; i < drawHistogramIndex + showHistogramNums && i < dataList.size(); i++) {
                        float newMaxValue = dataList.get(i).getVolume();
                        if (newMaxValue < currentMinValue && newMaxValue > 0) {
                            currentMinValue = newMaxValue;
                        }
                        // For example, window volumes [30, −80, 50] give a maxValue of 80.
                        if (currentMaxValue <= Math.abs(newMaxValue)) {
                            currentMaxValue = Math.abs(newMaxValue);
                        }
                    }
                    maxValue = currentMaxValue;
                    minValue = 0;
                }
            }
        }
    }

    @Override
    public void setCoordinate(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    /** 通知外面的坐标数据改变 */
    private void notifyCoordinateChange() {
        // Stays null until setCoordinate is called, and the window is not reported until then.
        if (null != coordinates) {
            coordinates.setDrawPointIndex(drawHistogramIndex);
            coordinates.setShowPointNums(showHistogramNums);
        }
    }

    @Override
    public void setCoordinateWidth(float coordinateWidth) {
        super.setCoordinateWidth(coordinateWidth);
    }

    @Override
    public void setCoordinateHeight(float coordinateHeight) {
        super.setCoordinateHeight(coordinateHeight);
    }

    @Override
    public float getPxWidth() {
        return pointWidth;
    }

    public int getMinHistogramNums() {
        return minHistogramNums;
    }

    /**
     * 最小显示个数
     */
    public void setMinHistogramNums(int minHistogramNums) {
        this.minHistogramNums = minHistogramNums;
    }

    public int getDefaultShowHistogramNums() {
        return defaultShowHistogramNums;
    }

    /**
     * 默认显示个数
     */
    public void setDefaultShowHistogramNums(int defaultShowHistogramNums) {
        // Also resets the current count, which undoes any zoom.
        this.defaultShowHistogramNums = defaultShowHistogramNums;
        this.showHistogramNums = this.defaultShowHistogramNums;
    }

    public int getDrawHistogramIndex() {
        return drawHistogramIndex;
    }

    /** 设置显示开始位置 */
    public void setDrawHistogramIndex(int drawHistogramIndex) {
        // Stored as given; unlike move and zoom, this setter does not clamp the value.
        this.drawHistogramIndex = drawHistogramIndex;
    }

    public int getShowHistogramNums() {
        return showHistogramNums;
    }

    public void setUpColor(int upColor) {
        this.upColor = upColor;
    }

    public void setDownColor(int downColor) {
        this.downColor = downColor;
    }

    public void setEvenColor(int evenColor) {
        this.evenColor = evenColor;
    }

    public List<Bean> getDataList() {
        return dataList;
    }

    /**
     * 设置数据
     */
    public void setDataList(List<Bean> dataList) {
        // maxValue keeps its old value until calculateData runs for the new list.
        this.dataList = dataList;
    }

    private PointF moveDownHistogramF = new PointF();

    @Override
    public void move(MotionEvent event) {
        // Drags are ignored while a pinch is in progress; isZooming is cleared on ACTION_UP in
        // zoom.
        if (!isZooming) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moveDownHistogramF.x = event.getX();
                    moveDownHistogramF.y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The distance is positive when the finger moves left, which moves the window
                    // toward later bars.
                    float currentMoveDistanceX = moveDownHistogramF.x - event.getX();
                    // Each 10 px is one bar, with at least 1: 35 px moves 3 bars and 7 px moves 1.
                    // A move under 5 px moves nothing.
                    int moveNums = (int) Math.abs(currentMoveDistanceX) / 10;
                    moveNums = moveNums < 1  ? 1 : moveNums;
                    if (Math.abs(currentMoveDistanceX) >= MIN_MOVE_DISTANCE) {
                        move(currentMoveDistanceX, moveNums);
                        calculateData();
                    }
                    // The reference point is updated even when no move happened, so small
                    // movements do not add up across events.
                    moveDownHistogramF.x = event.getX();
                    moveDownHistogramF.y = event.getY();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Advances only while bars remain past the window, then clamps the start to the range 0 to
     * size − count. For example, with 10 bars, a count of 2, a start of 7 and a step of 3, the
     * start goes to 10 and is clamped to 8. A list shorter than the count clamps the start to 0.
     */
    private void move(float currentDistance, int moveZoomHistogramIndex){
        if (currentDistance > 0) {
            if ((drawHistogramIndex + showHistogramNums) <= (dataList.size() - 1)) {
                drawHistogramIndex += 1 * moveZoomHistogramIndex;
            }

        } else if (currentDistance < 0) {
            if (drawHistogramIndex > 0) {
                drawHistogramIndex -= 1 * moveZoomHistogramIndex;
            }
        }

        drawHistogramIndex = (drawHistogramIndex) >= (dataList.size() - showHistogramNums) ? (dataList.size() - showHistogramNums) : drawHistogramIndex;
        drawHistogramIndex = (drawHistogramIndex) < 0 ? 0 : drawHistogramIndex;
    }

    @Override
    public void zoom(MotionEvent event) {
        // Masking strips the pointer-index bits, so ACTION_POINTER_DOWN matches for any finger.
        int index = event.getAction() & MotionEvent.ACTION_MASK;
        switch (index) {
            case MotionEvent.ACTION_DOWN:
            case 4:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records the anchor bar and the starting finger spacing. Only ACTION_UP clears
                // this flag.
                isZooming = true;
                // 计算第一次触摸屏幕时的位置是第几个蜡烛
                zoomHistogramIndex = getZoomCenterHistogramIndex(event);
                distance = spacing(event);
                break;
            case MotionEvent.ACTION_UP:
                isZooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    // Measures the change since the last applied step, because the spacing is
                    // re-read below after each step.
                    float currentdistance = spacing(event) - distance;
                    if (Math.abs(currentdistance) >= MIN_FINGER_DISTANCE) {
                        int currentZoomHistogramIndex = 1;
                        // Each 10 px of spacing change is one step, with at least 1; for example,
                        // a 25 px change gives 2. Fingers closing zoom out to more bars, and
                        // fingers spreading zoom in to fewer bars.
                        currentZoomHistogramIndex = (int) Math.abs(currentdistance) / 10;
                        currentZoomHistogramIndex = currentZoomHistogramIndex < 1  ? 1  : currentZoomHistogramIndex;
                        distance = spacing(event);
                        if (currentdistance < 0) {
                            // 缩小
                            zoomOut(currentZoomHistogramIndex);
                        } else {
                            // 放大
                            zoomIn(currentZoomHistogramIndex);
                        }
                        // 计算极值
                        calculateData();
                    }

                }
                break;
        }
    }

    /**
     * 两点的触摸距离
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void calculateDrawHistogramIndex(MotionEvent event, int tempNums) {
        int currentZoomHistogramIndex = getZoomCenterHistogramIndex(event);
        if (tempNums == 1) {
            if (currentZoomHistogramIndex - zoomHistogramIndex <= 0){
                if (currentZoomHistogramIndex - zoomHistogramIndex < 0){
                    drawHistogramIndex++;
                }
            }
        } else if (tempNums == -1) {
            if (currentZoomHistogramIndex - zoomHistogramIndex > 0){
                drawHistogramIndex--;
            }
        }
        drawHistogramIndex = drawHistogramIndex >= dataList.size() ? (dataList.size() - 1) : drawHistogramIndex;
        drawHistogramIndex = drawHistogramIndex < 0 ? 0 : drawHistogramIndex;
    }

    // 获取触摸点的index，占据的屏幕比例
    private int getZoomCenterHistogramIndex(MotionEvent event) {
        // 获取两指在屏幕上的位置
        float firstDownCurPosX = event.getX(0) < event.getX(1) ? event.getX(0) : event.getX(1);
        float secondDownCurPosX = event.getX(0) > event.getX(1) ? event.getX(0) : event.getX(1);
        int firstDownRePosIndix = (int) (firstDownCurPosX * showHistogramNums / coordinateWidth);
        int secondDownRePosIndix = (int) (secondDownCurPosX * showHistogramNums / coordinateWidth);
        return drawHistogramIndex + firstDownRePosIndix + (secondDownRePosIndix - firstDownRePosIndix) / 2;
    }

    /**
     * Triples the step, shrinks the count by twice the step and advances the start by one step. If
     * the window then ends before the anchor, the start jumps two more steps. Example: count 20,
     * start 0 and step 1 give count 14 and start 3. An anchor of 10 triggers no extra shift, and
     * the start stays below the anchor.
     */
    private boolean zoomIn(int currentZoomHistogramIndex) {
        if (showHistogramNums > minHistogramNums) {
            currentZoomHistogramIndex *= 3;
            showHistogramNums -= 2 * currentZoomHistogramIndex;
            drawHistogramIndex += currentZoomHistogramIndex;
            if (drawHistogramIndex + showHistogramNums < zoomHistogramIndex) {
                drawHistogramIndex += 2 * currentZoomHistogramIndex;
            }
            showHistogramNums = showHistogramNums < minHistogramNums ? minHistogramNums : showHistogramNums;
            // A start at or after the anchor is pulled back to three before it, and then floored
            // at 0.
            drawHistogramIndex = drawHistogramIndex >= zoomHistogramIndex ? (zoomHistogramIndex - 3) : drawHistogramIndex;
            drawHistogramIndex = drawHistogramIndex < 0 ? 0 : drawHistogramIndex;
            return true;
        } else {
            // When already at the minimum, the count is reset to it and nothing else changes.
            showHistogramNums = minHistogramNums;
            return false;
        }
    }

    /**
     * Each step is tripled. The window gains 6 bars and moves its start 3 bars left, capped at the
     * default count. The start is held at or below size − shown count and not below 0.
     */
    private boolean zoomOut(int currentZoomHistogramIndex) {
        if (showHistogramNums < defaultShowHistogramNums) {
            // Example: a count of 14, a default of 20, a start of 3 and a step of 1 give a count
            // of 20 and a start of 0.
            currentZoomHistogramIndex *= 3;
            showHistogramNums += 2 * currentZoomHistogramIndex;
            drawHistogramIndex -= currentZoomHistogramIndex;

            showHistogramNums = showHistogramNums > defaultShowHistogramNums ? defaultShowHistogramNums : showHistogramNums;
            drawHistogramIndex = drawHistogramIndex >= (dataList.size() - showHistogramNums) ? (dataList.size() - showHistogramNums) : drawHistogramIndex;
            drawHistogramIndex = drawHistogramIndex < 0 ? 0 : drawHistogramIndex;
            return true;
        } else {
            // When already at or above the default, the count snaps back to the default and the
            // start is left alone.
            showHistogramNums = defaultShowHistogramNums;
            return false;
        }
    }

}
