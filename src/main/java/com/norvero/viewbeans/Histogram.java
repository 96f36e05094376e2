package com.norvero.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Volume bars standing on the bottom of the area. Draws a window of bars that starts at
 * drawHistogramIndex and holds showHistogramNums bars; it can be dragged and pinched like the
 * other elements.
 */
public class Histogram extends ViewContainer {
    private Paint fillPaint = null;
    private boolean isFill = true;
    private List<HistogramBean> dataList = new ArrayList<HistogramBean>();

    private int drawHistogramIndex = 0;
    private int showHistogramNums = 2;
    private int minHistogramNums = 1;
    private int defaultShowHistogramNums = 2;

    private int upColor = Color.parseColor("#E5425E");
    private int downColor = Color.parseColor("#00C873");
    private int evenColor = Color.parseColor("#656565");

    /**
     * One bar: the sign of upFlag picks its colour (above 0 up, below 0 down, 0 even), volume is
     * its height.
     */
    public static class HistogramBean {
        private float upFlag = 0;
        private float volume = 0;

        public HistogramBean() {
        }

        public HistogramBean(float upFlag, float volume) {
            this.upFlag = upFlag;
            this.volume = volume;
        }

        public float getUpFlag() {
            return upFlag;
        }

        public void setUpFlag(float upFlag) {
            this.upFlag = upFlag;
        }

        public float getVolume() {
            return volume;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }
    }

    /**
     * Gap on each side of a bar.
     */
    private float space = 0;
    private float distance = 0;
    private static final int MIN_FINGER_DISTANCE = 10;
    private static final int MIN_MOVE_DISTANCE = 5;
    private int zoomHistogramIndex = 0;
    private boolean isZooming = false;
    private boolean isCalculateDataExtremum = true;
    private Coordinates coordinates = null;
    private float pointWidth = 0;
    private PointF moveDownPoint = new PointF();

    public Histogram(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!isShow || coordinateWidth <= 0 || coordinateHeight <= 0 || showHistogramNums <= 0) {
            return;
        }
        pointWidth = (coordinateWidth - coordinateMarginLeft - coordinateMarginEnd) / showHistogramNums;
        space = pointWidth / 7;
        float range = yMax - yMin;
        for (int i = 0; i < showHistogramNums && drawHistogramIndex + i < dataList.size(); i++) {
            if (drawHistogramIndex + i < 0) {
                continue;
            }
            HistogramBean bean = dataList.get(drawHistogramIndex + i);
            if (bean.getUpFlag() > 0) {
                fillPaint.setColor(upColor);
            } else if (bean.getUpFlag() < 0) {
                fillPaint.setColor(downColor);
            } else {
                fillPaint.setColor(evenColor);
            }
            float left = i * pointWidth + space + coordinateMarginLeft;
            float right = (i + 1) * pointWidth - space + coordinateMarginLeft;
            float top = coordinateHeight;
            if (range > 0) {
                float ratio = (bean.getVolume() - yMin) / range;
                ratio = ratio > 1 ? 1 : (ratio < 0 ? 0 : ratio);
                top = coordinateHeight * (1 - ratio);
            }
            if (right - left < 1) {
                canvas.drawLine(left, top, left, coordinateHeight, fillPaint);
            } else {
                canvas.drawRect(left, top, right, coordinateHeight, fillPaint);
            }
        }
        notifyCoordinateChange();
    }

    /**
     * Works out yMax (and yMin, always 0) for the bars shown, through the calculate interface
     * when one is set.
     */
    public void calculateData() {
        if (!isCalculateDataExtremum) {
            return;
        }
        if (calculateInterface != null) {
            yMax = calculateInterface.onCalculateMax(drawHistogramIndex, showHistogramNums);
            yMin = 0;
        } else if (dataList.size() > drawHistogramIndex && drawHistogramIndex >= 0) {
            float max = dataList.get(drawHistogramIndex).getVolume();
            for (int i = drawHistogramIndex + 1; i < drawHistogramIndex + showHistogramNums && i < dataList.size(); i++) {
                max = Math.max(max, dataList.get(i).getVolume());
            }
            yMax = max;
            yMin = 0;
        }
    }

    private void notifyCoordinateChange() {
        if (coordinates != null) {
            coordinates.setDrawPointIndex(drawHistogramIndex);
            coordinates.setShowPointNums(showHistogramNums);
        }
    }

    @Override
    public void setCoordinate(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public float getPxWidth() {
        return pointWidth;
    }

    /**
     * upColor for a rise, evenColor for no change, downColor for a fall.
     */
    public void setColor(int upColor, int evenColor, int downColor) {
        this.upColor = upColor;
        this.evenColor = evenColor;
        this.downColor = downColor;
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

    public boolean isFill() {
        return isFill;
    }

    public void setFill(boolean isFill) {
        this.isFill = isFill;
        fillPaint.setStyle(isFill ? Paint.Style.FILL : Paint.Style.STROKE);
    }

    public boolean isCalculateDataExtremum() {
        return isCalculateDataExtremum;
    }

    public void setCalculateDataExtremum(boolean isCalculateDataExtremum) {
        this.isCalculateDataExtremum = isCalculateDataExtremum;
    }

    public int getMinHistogramNums() {
        return minHistogramNums;
    }

    public void setMinHistogramNums(int minHistogramNums) {
        this.minHistogramNums = minHistogramNums;
    }

    public int getDefaultShowHistogramNums() {
        return defaultShowHistogramNums;
    }

    /**
     * Also resets the number of bars shown.
     */
    public void setDefaultShowHistogramNums(int defaultShowHistogramNums) {
        this.defaultShowHistogramNums = defaultShowHistogramNums;
        this.showHistogramNums = defaultShowHistogramNums;
    }

    public int getDrawHistogramIndex() {
        return drawHistogramIndex;
    }

    public void setDrawHistogramIndex(int drawHistogramIndex) {
        this.drawHistogramIndex = drawHistogramIndex;
        calculateData();
    }

    public int getShowHistogramNums() {
        return showHistogramNums;
    }

    public void setShowHistogramNums(int showHistogramNums) {
        this.showHistogramNums = showHistogramNums;
    }

    public List<HistogramBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<HistogramBean> dataList) {
        this.dataList = dataList == null ? new ArrayList<HistogramBean>() : dataList;
        calculateData();
    }

    @Override
    public void move(MotionEvent event) {
        if (isZooming) {
            return;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                moveDownPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = moveDownPoint.x - event.getX();
                // Every 10 px of drag moves one bar, at least one.
                int moveNums = (int) Math.abs(dx) / 10;
                moveNums = moveNums < 1 ? 1 : moveNums;
                if (Math.abs(dx) >= MIN_MOVE_DISTANCE) {
                    if (dx > 0) {
                        if (drawHistogramIndex + showHistogramNums <= dataList.size() - 1) {
                            drawHistogramIndex += moveNums;
                        }
                    } else if (drawHistogramIndex > 0) {
                        drawHistogramIndex -= moveNums;
                    }
                    clampIndex();
                    calculateData();
                    moveDownPoint.set(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
    }

    private void clampIndex() {
        drawHistogramIndex = drawHistogramIndex >= dataList.size() - showHistogramNums ? dataList.size() - showHistogramNums : drawHistogramIndex;
        drawHistogramIndex = drawHistogramIndex < 0 ? 0 : drawHistogramIndex;
    }

    @Override
    public void zoom(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    isZooming = true;
                    zoomHistogramIndex = getZoomCenterIndex(event);
                    distance = spacing(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isZooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float change = spacing(event) - distance;
                    if (Math.abs(change) >= MIN_FINGER_DISTANCE) {
                        int steps = (int) Math.abs(change) / 10;
                        steps = steps < 1 ? 1 : steps;
                        distance = spacing(event);
                        if (change < 0) {
                            zoomOut(steps);
                        } else {
                            zoomIn(steps);
                        }
                        calculateData();
                    }
                }
                break;
            default:
                break;
        }
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private int getZoomCenterIndex(MotionEvent event) {
        float first = Math.min(event.getX(0), event.getX(1));
        float second = Math.max(event.getX(0), event.getX(1));
        int firstIndex = (int) (first * showHistogramNums / coordinateWidth);
        int secondIndex = (int) (second * showHistogramNums / coordinateWidth);
        return drawHistogramIndex + firstIndex + (secondIndex - firstIndex) / 2;
    }

    /**
     * Spreading fingers: 6 bars fewer per step, the start 3 bars right, the zoom centre kept in
     * view.
     */
    private void zoomIn(int steps) {
        if (showHistogramNums > minHistogramNums) {
            steps *= 3;
            showHistogramNums -= 2 * steps;
            drawHistogramIndex += steps;
            if (drawHistogramIndex + showHistogramNums < zoomHistogramIndex) {
                drawHistogramIndex += 2 * steps;
            }
            showHistogramNums = showHistogramNums < minHistogramNums ? minHistogramNums : showHistogramNums;
            drawHistogramIndex = drawHistogramIndex >= zoomHistogramIndex ? zoomHistogramIndex - 3 : drawHistogramIndex;
            drawHistogramIndex = drawHistogramIndex < 0 ? 0 : drawHistogramIndex;
        } else {
            showHistogramNums = minHistogramNums;
        }
    }

    /**
     * Closing fingers: 6 bars more per step up to the default count, the start 3 bars left.
     */
    private void zoomOut(int steps) {
        if (showHistogramNums < defaultShowHistogramNums) {
            steps *= 3;
            showHistogramNums += 2 * steps;
            drawHistogramIndex -= steps;
            showHistogramNums = showHistogramNums > defaultShowHistogramNums ? defaultShowHistogramNums : showHistogramNums;
            drawHistogramIndex = drawHistogramIndex >= dataList.size() - showHistogramNums ? dataList.size() - showHistogramNums : drawHistogramIndex;
            drawHistogramIndex = drawHistogramIndex < 0 ? 0 : drawHistogramIndex;
        } else {
            showHistogramNums = defaultShowHistogramNums;
        }
    }
}
