/*
 * Draws a window of Bean values as bars around a horizontal midline inside the coordinate area
 * that ViewContainer supplies, and colours each bar by its trend. The user can scroll the window
 * by dragging and resize it by pinching. startIndex and visibleCount define the window: draw()
 * turns them into itemWidth and one rectangle per bar, while the touch handlers shift or resize
 * the window and then call updateRange() to recompute maxValue. Positive values rise above the
 * midline and negative ones drop below it, both scaled by maxValue. After each draw the window is
 * reported to the Coordinates object, if one is set.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Coordinates;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.ViewContainer;

import java.util.ArrayList;
import java.util.List;

public class StockAnalysisHistogram extends ViewContainer {
    private Paint paint = null;
    private boolean filled = true;
    /**
     * Data for every bar, but only the slice of visibleCount items from startIndex is drawn;
     * setBeans stores the caller's list reference rather than a copy.
     */
    private List<Bean> beans = new ArrayList<>();
    /**
     * Index in beans of the leftmost drawn bar; the drag and pinch handlers keep it at or above 0.
     */
    private int startIndex = 0;
    private int visibleCount = 2;           //可见item个数
    private int minVisibleCount = 1;        //最小可见数
    private int maxVisibleCount = 2;        //最大可见数
    private int riseColor = Color.parseColor("#ff322e");
    private int fallColor = Color.parseColor("#2eff2e");
    private int flatColor = Color.parseColor("#656565");
    /**
     * Gap on each side of a bar inside its slot, recomputed as itemWidth / 7 for every bar, so a
     * bar fills 5/7 of its slot.
     */
    private float itemPadding = 0;

    private float lastPinchDistance = 0;       //上次两指间距离
    /**
     * Data index under the midpoint of the two fingers, fixed when the second finger goes down;
     * zoomIn pulls the window toward it.
     */
    private int pinchCenter = 0;            //手指触摸中心点
    private boolean pinching = false;         //是否正在缩放

    private boolean autoRange = true;
    private Coordinates coordinates = null;

    /**
     * Slot width set by draw(); it stays 0 until the first draw, and that is what getItemWidth
     * reports before then.
     */
    private float itemWidth = 0;      //item宽度

    /**
     * Reference point for drag distance; it moves only when a drag step is applied.
     */
    private PointF lastTouchPoint = new PointF();


    /**
     * One bar: trend picks the colour and value gives the signed height.
     */
    public static class Bean {
        private double trend = 0.0;
        private float value = 0.0f;

        public Bean() {
        }

        public Bean(double trend, float value) {
            this.trend = trend;
            this.value = value;
        }

        public double getTrend() {
            return trend;
        }

        public float getValue() {
            return value;
        }
    }


    public StockAnalysisHistogram() {
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws nothing unless isShow is set. Any exception inside the try, including the
     * IllegalArgumentException from checkSize, is caught and dropped, so only what super.draw
     * painted remains.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            if (isShow) {
                //坐标系尺寸不正确，则直接返回
                checkSize();
                float coordinateWidth = this.coordinateWidth - coordinateMarginLeft;
                // For example, width 700 with no left margin and 2 visible gives itemWidth 350 and
                // padding 50, so the bar in slot 0 runs from x 50 to 300.
                itemWidth = (coordinateWidth) / visibleCount;

                //绘制每一个bar
                for (int i = 0; i < visibleCount && startIndex + i < beans.size(); i++) {
                    Bean bean = beans.get(startIndex + i);
                    PointF startPoint = computeBarStart(i,bean);
                    PointF endPoint = computeBarEnd(i,bean);

                    //设置画笔颜色
                    if(bean.getTrend() == 1.0d){
                        paint.setColor(riseColor);
                    }else if(bean.getTrend() == 0d){
                        paint.setColor(flatColor);
                    }else{
                        paint.setColor(fallColor);
                    }

                    //绘制矩形
                    canvas.drawRect(startPoint.x, startPoint.y, endPoint.x, endPoint.y, paint);
                }

                //发送状态变化消息
                notifyCoordinates();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the top-left corner of bar i. A positive value lifts the top above the midline by
     * value / maxValue of the half height, and zero or negative values start at the midline. With
     * coordinateHeight 200 and maxValue 50, a value of 25 gives y = (1 - 0.5) * 100 = 50.
     */
    private PointF computeBarStart(int i,Bean bean) {
        PointF result = new PointF();
        itemPadding = itemWidth / 7;

        // When slot index i is not below beans.size(), the corner falls back to (0, 0).
        if(beans.size() - 1 >= i){
            float x = coordinateMarginLeft + (i * itemWidth + itemPadding);
            float y = coordinateHeight / 2;
            if(bean.getValue() > 0.0f){
                y = (1.0f - bean.value / maxValue) * coordinateHeight / 2;
            }
            result.set(x, y);
        }else{
            result.set(0, 0);
        }
        return result;
    }

    /**
     * Returns the bottom-right corner of bar i. A negative value pushes the bottom below the
     * midline, and zero or positive values end at it, so each bar spans from the midline to its
     * value. With height 200 and maxValue 50, a value of -25 gives y = (1 + 0.5) * 100 = 150.
     */
    private PointF computeBarEnd(int i,Bean bean) {
        PointF result = new PointF();
        itemPadding = itemWidth / 7;
        float x = coordinateMarginLeft + ((i + 1) * itemWidth - itemPadding);
        float y = coordinateHeight / 2;
        if(bean.getValue() < 0.0f){
            y = (1.0f - bean.getValue() / maxValue) * coordinateHeight / 2;
        }
        result.set(x, y);
        return result;
    }

    /**
     * 发送坐标系状态更新消息
     */
    private void notifyCoordinates() {
        // Does nothing until setCoordinates has supplied a target.
        if (coordinates != null) {
            coordinates.setDataStart(startIndex);
            coordinates.setDataEnd(visibleCount);
        }
    }

    /**
     * Rejects a zero or negative coordinate size before itemWidth is derived from it.
     */
    private void checkSize() {
        if (coordinateHeight <= 0) {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        }

        if (coordinateWidth <= 0) {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // While a pinch is active every single-finger event is ignored, so a drag cannot shift the
        // window in the middle of a zoom.
        if (pinching) {
            return;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchPoint.x = event.getX();
                lastTouchPoint.y = event.getY();

                break;

            case MotionEvent.ACTION_MOVE:
                // A positive disX means the finger moved left, which moves the window toward later
                // items.
                float disX = lastTouchPoint.x - event.getX();
                // One item per 10 px of travel, at least 1; for example, 35 px scrolls 3 items.
                // lastTouchPoint is updated only when the bars move, so moves under 5 px add up.
                int distance = (int) Math.abs(disX) / 10;
                distance = distance >= 1 ? distance : 1;

                if (Math.abs(disX) >= 5) {
                    moveStartIndex(disX, distance);
                    updateRange();
                    lastTouchPoint.x = event.getX();
                    lastTouchPoint.y = event.getY();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Moves forward only while items remain beyond the window, and back only while startIndex is
     * above 0, then clamps the start to [0, size - visibleCount]. With 10 beans, 2 visible, start
     * 7 and distance 3, the start becomes 10 and is clamped to 8.
     */
    private void moveStartIndex(float disX, int distance) {
        if (disX > 0) {
            if(startIndex + visibleCount <= beans.size() -1){
                startIndex += 1 * distance;
            }
        } else if (disX < 0) {
            if(startIndex > 0){
                startIndex -= 1 * distance;
            }
        }

        startIndex = startIndex >= beans.size() - visibleCount ? beans.size() - visibleCount : startIndex;
        // Applied last, so when the list is shorter than visibleCount and size - visibleCount is
        // negative, the start is pinned at 0.
        startIndex = startIndex < 0 ? 0 : startIndex;
    }

    /**
     * pinching stays true from ACTION_POINTER_DOWN until this method receives ACTION_UP, and
     * onTouchEvent ignores events in between.
     */
    @Override
    public void onMultiTouchEvent(MotionEvent event) {
        int distance = 1;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                pinching = true;
                pinchCenter = pinchCenterIndex(event);
                lastPinchDistance = pinchDistance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    // Fingers moving apart give a positive dis and zoom in to fewer items, while
                    // fingers moving together zoom out. Each 10 px is one step, so 35 px closer
                    // means 3 steps and zoomOut adds 18 items. lastPinchDistance is reset only
                    // after a step, so smaller changes add up.
                    float dis = pinchDistance(event) - lastPinchDistance;
                    if (Math.abs(dis) >= 10) {
                        distance = (int) Math.abs(dis) / 10;
                        distance = distance >= 1 ? distance : 1;
                        lastPinchDistance = pinchDistance(event);
                        if (dis < 0) {
                            zoomOut(distance);
                        } else {
                            zoomIn(distance);
                        }
                        updateRange();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                pinching = false;
                break;
        }
    }

    /**
     * minValue is always 0. Without extremeCalculator, the max is the largest magnitude among the visible beans,
     * seeded with the value at startIndex. If startIndex is past the end of the list, the range
     * stays unchanged.
     */
    public void updateRange(){
        if(autoRange){
            //首尾最值计算
            if(extremeCalculator != null){
                maxValue = extremeCalculator.calculateMax(startIndex,visibleCount);
                minValue = 0f;
            }else{
                if(beans.size() > startIndex){
                    float max = Math.abs(beans.get(startIndex).getValue());
                    float min = beans.get(startIndex).getValue();

                    // For example, visible values 3, -8 and 5 give maxValue 8, so bars scale
                    // against the largest magnitude on screen.
                    for (int i = startIndex + 1; i < startIndex + visibleCount && i < beans.size(); i++ ){
                        float val = beans.get(i).getValue();
                        min = val < min && val > 0 ? val : min;
                        max = max > Math.abs(val) ? max : Math.abs(val);
                    }
                    maxValue = max;
                    minValue = 0f;
                }
            }
        }
    }

    /**
     * Each step shows 6 fewer items and moves the start 3 items right. If the smaller window would
     * end before pinchCenter, it moves 6 more per step. For example, 30 visible from 0 with
     * pinchCenter 15 and one step gives 24 visible from 3.
     */
    private boolean zoomIn(int distance) {
        boolean post = false;
        if (visibleCount > minVisibleCount) {
            visibleCount -= distance * 6;
            startIndex += distance * 3;
            if (startIndex + visibleCount < pinchCenter) {
                startIndex += distance * 6;
            }

            //如果超了,重置
            visibleCount = visibleCount < minVisibleCount ? minVisibleCount : visibleCount;
            // A start at or past the pinch center is pulled back to 3 items before it, then
            // clamped at 0.
            startIndex = startIndex >= pinchCenter ? pinchCenter - 3 : startIndex;
            startIndex = startIndex < 0 ? 0 : startIndex;

            post = true;
        } else {
            visibleCount = minVisibleCount;
        }
        return post;
    }

    /**
     * Each step shows 6 more items and moves the start 3 items left. The count is capped at
     * maxVisibleCount, and the start is kept within [0, size - visibleCount].
     */
    private boolean zoomOut(int distance) {
        boolean post = false;
        if (visibleCount < maxVisibleCount) {
            visibleCount += distance * 6;
            startIndex -= distance * 3;
            visibleCount = visibleCount > maxVisibleCount ? maxVisibleCount : visibleCount;
            // The upper clamp runs before the lower one, so with fewer beans than visibleCount the
            // start ends at 0.
            startIndex = startIndex >= beans.size() - visibleCount ? beans.size() - visibleCount : startIndex;
            startIndex = startIndex < 0 ? 0 : startIndex;

            post = true;
        } else {
            visibleCount = maxVisibleCount;
        }
        return post;
    }

    private float pinchDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Maps each finger's x to a slot as x * visibleCount / coordinateWidth, takes the integer
     * midpoint of the two slots and adds startIndex. With width 600, 30 visible and fingers at 100
     * and 400, the slots are 5 and 20, giving 5 + 7 + startIndex.
     */
    private int pinchCenterIndex(MotionEvent event) {
        float x1 = event.getX(0) < event.getX(1) ? event.getX(0) : event.getX(1);
        float x2 = event.getX(0) > event.getX(1) ? event.getX(0) : event.getX(1);

        int index1 = (int) (x1 * visibleCount / coordinateWidth);
        int index2 = (int) (x2 * visibleCount / coordinateWidth);
        return index1 + (index2 - index1) / 2 + startIndex;
    }

    @Override
    public void setOffsetX(float offsetX) {
        super.setOffsetX(offsetX);
    }

    @Override
    public void setOffsetY(float offsetY) {
        super.setOffsetY(offsetY);
    }

    /**
     * Arguments come in rise, flat, fall order.
     */
    public void setColors(int riseColor, int flatColor, int fallColor) {
        this.riseColor = riseColor;
        this.fallColor = fallColor;
        this.flatColor = flatColor;
    }

    @Override
    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public void setBeans(List<Bean> beans) {
        this.beans = beans;
    }

    /**
     * Not clamped here; only the drag and pinch handlers keep the start inside the list.
     */
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setDrawIndex(int startIndex) {
        setStartIndex(startIndex);
    }

    public void setDataList(List<Bean> beans) {
        setBeans(beans);
    }

    public int getVisibleCount() {
        return visibleCount;
    }


    /**
     * Also resets the current window size to the new maximum, which discards any zoom.
     */
    public void setMaxVisibleCount(int maxVisibleCount) {
        this.maxVisibleCount = maxVisibleCount;
        visibleCount = this.maxVisibleCount;
    }

    /**
     * Switches the shared paint between filled and outlined bars; the change shows on the next
     * draw.
     */
    public void setFilled(boolean filled) {
        this.filled = filled;
        if (filled) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * Top and bottom of the range shown.
     */
    @Override
    public float getYMax() {
        return maxValue;
    }

    @Override
    public float getYMin() {
        return minValue;
    }

    public void setFill(boolean filled) {
        setFilled(filled);
    }

    @Override
    public float getItemWidth() {
        return itemWidth;
    }
}
