/*
 * Draws a histogram of signed values as vertical lines from the view's vertical middle, one per
 * visible value, coloured by sign, and lets one finger scroll and a two-finger pinch zoom through
 * the list. The window shown is startIndex plus visibleCount. The touch handlers move or resize
 * that window and then call updateRange, which sets maxValue, the scale that draw divides each
 * value by. maxValue changes only in updateRange, so call it after setBeans or the bars keep the
 * old scale. After each draw the window is passed to the attached Coordinates.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class MacdHistogram extends ViewContainer {
    private Paint paint = null;
    private boolean filled = true;

    private List<MacdBean> beans = new ArrayList<>();
    //Starting point index
    private int startIndex = 0;
    /**
     * Number of bar slots across the width; zooming keeps it between minCount and maxCount.
     */
    private int visibleCount = 2;
    private int minCount = 1;
    private int maxCount = 2;

    //Color configuration
    private int upColor = Color.parseColor("#ff322e");
    private int downColor = Color.parseColor("#2eff2e");
    private int flatColor = Color.parseColor("#656565");
    private float barSpacing = 0;

    private float lastPinchDistance = 0;
    /**
     * Absolute index into beans of the bar under the middle of the two fingers, fixed when the
     * second finger goes down.
     */
    private int pinchCenterIndex = 0;
    /**
     * True while a pinch is in progress; onTouch ignores single-finger moves while it is set.
     */
    private boolean pinching = false;

    private boolean autoScale = true;

    private Coordinates coordinates = null;
    /**
     * Width of one bar slot, recomputed on each draw; getBarStep returns 0 before the first draw.
     */
    private float barStep = 0;

    /**
     * Position of the last touch that caused a scroll, so each move is measured from there.
     */
    private PointF lastTouch = new PointF();

    public MacdHistogram() {
        super();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(UIUtil.dp2px(1.0F));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            if (visible) {
                validateSize();
                // Each slot gets an equal share of the area right of left: width 600, left 0 and
                // 60 visible bars give 10 px.
                barStep = (width - left) / visibleCount;
                PointF startPoint;
                PointF endPoint;
                // i is the position in the window; the loop stops early when the list ends before
                // the window does.
                for (int i = 0; i < visibleCount && startIndex + i < beans.size(); i++) {
                    MacdBean macdBean = beans.get(startIndex + i);
                    startPoint = barTopPoint(i, macdBean);
                    endPoint = barBottomPoint(i, macdBean);
                    // Example: with height 200 and maxValue 4, a value of 2 draws from y 50 to the
                    // middle at 100, and -2 draws from 100 to 150.
                    if (macdBean.getValue() > 0) {
                        paint.setColor(upColor);
                    } else if (macdBean.getValue() < 0) {
                        paint.setColor(downColor);
                    } else {
                        paint.setColor(flatColor);
                    }
                    canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, paint);
                }
                syncToCoordinates();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Top end of a bar at the centre of its slot: the middle line for values at or below zero,
     * otherwise scaled so a value equal to maxValue reaches y 0. Returns (0, 0) when index is past
     * the list's end.
     */
    private PointF barTopPoint(int index, MacdBean bean) {
        PointF point = new PointF();
        barSpacing = barStep / 7;
        if (beans.size() - 1 >= index) {
            float x = barStep * index + left;
            x += barStep / 2;
            float y = height / 2;
            if (bean.getValue() > 0) {
                y = (1 - bean.getValue() / maxValue) * height / 2;
            }
            point.set(x, y);
        } else {
            point.set(0, 0);
        }
        return point;
    }

    /**
     * Bottom end of a bar: only values below zero leave the middle, and a value of -maxValue
     * reaches y equal to height.
     */
    private PointF barBottomPoint(int index, MacdBean bean) {
        PointF point = new PointF();
        barStep = (width - left) / visibleCount;
        barSpacing = barStep / 7;
        float x = barStep * index + left;
        x += barStep / 2;
        float y = height / 2;
        if (bean.getValue() < 0) {
            y = (1 - bean.getValue() / maxValue) * height / 2;
        }
        point.set(x, y);
        return point;
    }

    /**
     * Align to the x-axis and update the data start and end points
     */
    private void syncToCoordinates() {
        if (coordinates != null) {
            coordinates.setDataStart(startIndex);
            // The end value passed is the bar count, not the index of the last bar.
            coordinates.setDataEnd(visibleCount);
        }
    }

    /**
     * A throw here is caught in draw, so nothing is drawn for that frame.
     */
    private void validateSize() {
        if (height <= 0) {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        } else if (width <= 0) {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
        if (!pinching) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouch.x = event.getX();
                    lastTouch.y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Positive when the finger moves left, which moves the window toward later
                    // bars.
                    float offsetX = lastTouch.x - event.getX();
                    // One bar per 10 px moved, at least one: a 37 px move shifts 3 bars, a 6 px
                    // move shifts 1.
                    int times = (int) Math.abs(offsetX) / 10;
                    times = times >= 1 ? times : 1;
                    // Moves under 5 px are held back and the last touch is kept, so small moves
                    // add up until they pass 5 px.
                    if (Math.abs(offsetX) >= 5) {
                        scrollBy(offsetX, times);
                        updateRange();
                        lastTouch.x = event.getX();
                        lastTouch.y = event.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Moves forward only while bars remain after the window and back only while start is above 0,
     * then clamps start into 0..size - visibleCount; with fewer bars than visibleCount it ends at
     * 0.
     */
    private void scrollBy(float offsetX, int times) {
        if (offsetX > 0) {
            if (startIndex + visibleCount <= beans.size() - 1) {
                startIndex += 1 * times;
            }
        } else if (offsetX < 0) {
            if (startIndex > 0) {
                startIndex -= 1 * times;
            }
        }
        startIndex = startIndex >= beans.size() - visibleCount ? beans.size() - visibleCount : startIndex;
        startIndex = startIndex < 0 ? 0 : startIndex;
    }

    @Override
    public void onMultiTouch(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // The second finger going down starts a pinch and records the centre bar and the
            // finger distance.
            case MotionEvent.ACTION_POINTER_DOWN:
                pinching = true;
                pinchCenterIndex = pinchCenter(event);
                lastPinchDistance = pointerDistance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float distanceChange = pointerDistance(event) - lastPinchDistance;
                    // Acts only on changes of 10 px or more; lastPinchDistance is updated only
                    // then, so smaller changes add up.
                    if (Math.abs(distanceChange) >= 10) {
                        int times = (int) Math.abs(distanceChange) / 10;
                        times = times >= 1 ? times : 1;
                        lastPinchDistance = pointerDistance(event);
                        // Fingers closing shows more bars and spreading shows fewer, 6 bars per 10
                        // px of change.
                        if (distanceChange < 0) {
                            zoomOut(times);
                        } else {
                            zoomIn(times);
                        }
                        updateRange();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only ACTION_UP clears the flag, so single-finger scrolling resumes once every
                // finger has lifted.
                pinching = false;
                break;
            default:
                break;
        }
    }

    /**
     * With autoScale on, takes maxValue from scaleAdapter when one is set, otherwise from the
     * window's largest absolute value; minValue becomes 0. Example: visible values 3, -5 and 2
     * give maxValue 5, so the -5 bar reaches the bottom edge.
     */
    public void updateRange() {
        if (autoScale) {
            if (scaleAdapter != null) {
                maxValue = scaleAdapter.getMaxValue(startIndex, visibleCount);
                minValue = 0;
            } else {
                if (beans.size() > startIndex) {
                    float tempMax = Math.abs(beans.get(startIndex).getValue());
                    float tempMin = beans.get(startIndex).getValue();
                    for (int i = startIndex + 1; i < startIndex + visibleCount && i < beans.size(); i++) {
                        float num = beans.get(i).getValue();
                        if (tempMin > num && num > 0) {
                            tempMin = num;
                        }
                        // Finds the largest absolute value in the visible window, starting from
                        // the first visible bar.
                        if (!(tempMax > Math.abs(num))) {
                            tempMax = Math.abs(num);
                        }
                    }
                    maxValue = tempMax;
                    minValue = 0;
                }
            }
        }
    }

    /**
     * Shows 6 fewer bars per step and moves start 3 forward so the window narrows on both sides,
     * shifting 6 more if it would end before the pinch centre. Start then stays below the centre
     * and at or above 0. Example: 60 bars from 100 with centre 130 become 54 bars from 103.
     */
    private boolean zoomIn(int times) {
        boolean result = false;
        if (visibleCount > minCount) {
            visibleCount -= 6 * times;
            startIndex += 3 * times;
            if (startIndex + visibleCount < pinchCenterIndex) {
                startIndex += 6 * times;
            }
            visibleCount = visibleCount < minCount ? minCount : visibleCount;
            startIndex = startIndex >= pinchCenterIndex ? pinchCenterIndex - 3 : startIndex;
            startIndex = startIndex < 0 ? 0 : startIndex;
            result = true;
        } else {
            visibleCount = minCount;
        }
        return result;
    }

    /**
     * Shows 6 more bars per step, capped at maxCount, and moves start back 3 so the window widens
     * on both sides.
     */
    private boolean zoomOut(int times) {
        boolean result = false;
        if (visibleCount < maxCount) {
            visibleCount += 6 * times;
            startIndex -= 3 * times;
            visibleCount = visibleCount > maxCount ? maxCount : visibleCount;
            // Caps the start at size - visibleCount, so the window can still end at the newest
            // bar.
            startIndex = startIndex >= (beans.size() - visibleCount) ? (beans.size() - visibleCount) : startIndex;
            startIndex = startIndex < 0 ? 0 : startIndex;
            result = true;
        } else {
            visibleCount = maxCount;
        }
        return result;
    }

    private float pointerDistance(MotionEvent event) {
        float distance = 0;
        float xOffset = event.getX(0) - event.getX(1);
        float yOffset = event.getY(0) - event.getY(1);
        distance = (float) Math.sqrt(xOffset * xOffset + yOffset * yOffset);
        return distance;
    }

    /**
     * Maps each finger's x to a window position with visibleCount * x / width and returns the
     * absolute index midway between them. Example: width 600, 60 bars and fingers at 100 and 300
     * give 10 and 30, so startIndex + 20.
     */
    private int pinchCenter(MotionEvent event) {
        float leftX = event.getX(0) < event.getX(1) ? event.getX(0) : event.getX(1);
        float rightX = event.getX(0) > event.getX(1) ? event.getX(0) : event.getX(1);
        int left = (int) (visibleCount * leftX / width);
        int right = (int) (visibleCount * rightX / width);
        return left + (right - left) / 2 + startIndex;
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
    }

    /**
     * Argument order is up, flat, down.
     */
    public void setColors(int upColor, int flatColor, int downColor) {
        this.upColor = upColor;
        this.downColor = downColor;
        this.flatColor = flatColor;
    }

    @Override
    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public List<MacdBean> getBeans() {
        return beans;
    }

    /**
     * Keeps the given list itself, so later changes to it show on the next draw.
     */
    public void setBeans(List<MacdBean> beans) {
        this.beans = beans;
    }

    /**
     * Not checked against the list size.
     */
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    /**
     * Also resets visibleCount, so the widest window is shown.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        visibleCount = this.maxCount;
    }

    public void setFilled(boolean isFilled) {
        this.filled = isFilled;
        if (isFilled) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public float getBarStep() {
        return barStep;
    }

    /**
     * One histogram value; its sign picks the bar's colour and its direction from the middle.
     */
    public static class MacdBean {
        private float value = 0;

        public MacdBean(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }
    }
}
