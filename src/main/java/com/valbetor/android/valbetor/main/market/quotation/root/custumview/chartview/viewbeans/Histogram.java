package com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Volume bars standing on the bottom of the area. Shows visibleCount bars from startIndex; a drag
 * scrolls them and a pinch shows more or fewer, between minCount and maxCount.
 */
public class Histogram extends ViewContainer {
    private Paint paint = null;
    private boolean filled = true;

    private List<HistogramBean> beans = new ArrayList<>();
    private int startIndex = 0;
    private int visibleCount = 2;
    private int minCount = 1;
    private int maxCount = 2;

    private int upColor = Color.parseColor("#ff322e");
    private int flatColor = Color.parseColor("#656565");
    private int downColor = Color.parseColor("#2eff2e");

    private float barWidth = 0;
    private boolean autoRange = true;
    private Coordinates coordinates = null;

    private PointF lastTouch = new PointF();
    private boolean pinching = false;
    private float lastPinchDistance = 0;
    private int pinchCenterIndex = 0;

    public Histogram() {
        super();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!isShow || coordinateWidth <= 0 || coordinateHeight <= 0 || visibleCount <= 0) {
            return;
        }
        barWidth = (coordinateWidth - coordinateMarginLeft) / visibleCount;
        float space = barWidth / 7;
        float range = yMax - yMin;
        for (int i = 0; i < visibleCount && startIndex + i < beans.size(); i++) {
            if (startIndex + i < 0) {
                continue;
            }
            HistogramBean bean = beans.get(startIndex + i);
            if (bean.getFlag() > 0) {
                paint.setColor(upColor);
            } else if (bean.getFlag() < 0) {
                paint.setColor(downColor);
            } else {
                paint.setColor(flatColor);
            }
            float left = coordinateMarginLeft + i * barWidth + space;
            float right = coordinateMarginLeft + (i + 1) * barWidth - space;
            float top = coordinateHeight;
            if (range > 0) {
                float ratio = (bean.getValue() - yMin) / range;
                ratio = ratio > 1 ? 1 : (ratio < 0 ? 0 : ratio);
                top = coordinateHeight * (1 - ratio);
            }
            if (right - left < 1) {
                canvas.drawLine(left, top, left, coordinateHeight, paint);
            } else {
                canvas.drawRect(left, top, right, coordinateHeight, paint);
            }
        }
        if (coordinates != null) {
            coordinates.setDataStart(startIndex);
            coordinates.setDataEnd(visibleCount);
        }
    }

    /**
     * Works out the range of the bars shown: through the calculate interface when one is set,
     * else from 0 to the highest bar.
     */
    public void updateRange() {
        if (!autoRange) {
            return;
        }
        if (rangeCalculator != null) {
            yMax = rangeCalculator.calculateMax(startIndex, visibleCount);
            yMin = rangeCalculator.calculateMin(startIndex, visibleCount);
        } else if (startIndex >= 0 && beans.size() > startIndex) {
            float max = beans.get(startIndex).getValue();
            for (int i = startIndex + 1; i < startIndex + visibleCount && i < beans.size(); i++) {
                max = Math.max(max, beans.get(i).getValue());
            }
            yMax = max;
            yMin = 0;
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
        if (pinching) {
            return;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = lastTouch.x - event.getX();
                // One bar per 10 px of travel, at least one; moves under 5 px add up.
                int times = Math.max(1, (int) Math.abs(offsetX) / 10);
                if (Math.abs(offsetX) >= 5) {
                    if (offsetX > 0 && startIndex + visibleCount <= beans.size() - 1) {
                        startIndex += times;
                    } else if (offsetX < 0 && startIndex > 0) {
                        startIndex -= times;
                    }
                    startIndex = Math.min(startIndex, beans.size() - visibleCount);
                    startIndex = Math.max(startIndex, 0);
                    updateRange();
                    lastTouch.set(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMultiTouch(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    pinching = true;
                    pinchCenterIndex = pinchCenter(event);
                    lastPinchDistance = pointerDistance(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float change = pointerDistance(event) - lastPinchDistance;
                    if (Math.abs(change) >= 10) {
                        int times = Math.max(1, (int) Math.abs(change) / 10);
                        lastPinchDistance = pointerDistance(event);
                        if (change < 0) {
                            zoomOut(times);
                        } else {
                            zoomIn(times);
                        }
                        updateRange();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pinching = false;
                break;
            default:
                break;
        }
    }

    /**
     * Spreading fingers: 6 bars fewer per step, the window shrinking round its middle.
     */
    private void zoomIn(int times) {
        if (visibleCount > minCount) {
            visibleCount -= 6 * times;
            startIndex += 3 * times;
            if (startIndex + visibleCount < pinchCenterIndex) {
                startIndex += 6 * times;
            }
            visibleCount = Math.max(visibleCount, minCount);
            startIndex = startIndex >= pinchCenterIndex ? pinchCenterIndex - 3 : startIndex;
            startIndex = Math.max(startIndex, 0);
        } else {
            visibleCount = minCount;
        }
    }

    /**
     * Closing fingers: 6 bars more per step, up to maxCount.
     */
    private void zoomOut(int times) {
        if (visibleCount < maxCount) {
            visibleCount += 6 * times;
            startIndex -= 3 * times;
            visibleCount = Math.min(visibleCount, maxCount);
            startIndex = Math.min(startIndex, beans.size() - visibleCount);
            startIndex = Math.max(startIndex, 0);
        } else {
            visibleCount = maxCount;
        }
    }

    private float pointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private int pinchCenter(MotionEvent event) {
        float leftX = Math.min(event.getX(0), event.getX(1));
        float rightX = Math.max(event.getX(0), event.getX(1));
        int left = coordinateWidth > 0 ? (int) (visibleCount * leftX / coordinateWidth) : 0;
        int right = coordinateWidth > 0 ? (int) (visibleCount * rightX / coordinateWidth) : 0;
        return left + (right - left) / 2 + startIndex;
    }

    @Override
    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public float getColumnWidth() {
        return barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Argument order is up, flat, down.
     */
    public void setColors(int upColor, int flatColor, int downColor) {
        this.upColor = upColor;
        this.flatColor = flatColor;
        this.downColor = downColor;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
    }

    public void setFill(boolean fill) {
        setFilled(fill);
    }

    public void setAutoRange(boolean autoRange) {
        this.autoRange = autoRange;
    }

    public List<HistogramBean> getBeans() {
        return beans;
    }

    /**
     * The list is kept by reference.
     */
    public void setBeans(List<HistogramBean> beans) {
        this.beans = beans == null ? new ArrayList<HistogramBean>() : beans;
        updateRange();
    }

    public void setDataList(List<HistogramBean> beans) {
        setBeans(beans);
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
        updateRange();
    }

    public void setDrawIndex(int drawIndex) {
        setStartIndex(drawIndex);
    }

    public int getVisibleCount() {
        return visibleCount;
    }

    public int getDrawCount() {
        return visibleCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Also resets the window to show maxCount bars.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        this.visibleCount = maxCount;
        updateRange();
    }

    public void setTotalCount(int totalCount) {
        setMaxCount(totalCount);
    }

    /**
     * One bar: the sign of flag picks its colour (above 0 up, below 0 down, 0 flat), value is its
     * height.
     */
    public static class HistogramBean {
        private double flag = 0;
        private float value = 0;

        public HistogramBean() {
        }

        public HistogramBean(double flag, float value) {
            this.flag = flag;
            this.value = value;
        }

        public double getFlag() {
            return flag;
        }

        public void setFlag(double flag) {
            this.flag = flag;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        /**
         * The bar's value, which is the traded volume.
         */
        public float getVolume() {
            return value;
        }

        public float getTurnover() {
            return value;
        }
    }
}
