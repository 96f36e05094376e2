package com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Base of every element drawn inside a ChartViewImp (grid, lines, candles, bars, the cross line).
 * The chart view gives each element the size of the area, then draws the elements in the order
 * they were added; the view that holds the chart passes drags to handleMove and pinches to
 * handleZoom.
 */
public class ViewContainer {

    /**
     * Size of the drawing area and the space kept free at its left (one value under the names the
     * elements read).
     */
    protected float coordinateWidth = 0;
    protected float coordinateHeight = 0;
    protected float coordinateMarginLeft = 0;
    protected float width = 0;
    protected float height = 0;
    protected float left = 0;
    protected float offsetY = 0;

    /**
     * Whether the element is drawn.
     */
    protected boolean isShow = true;
    protected boolean visible = true;

    /**
     * Range of the values shown. Lines and candles use yMax/yMin, bars maxValue/minValue.
     */
    protected float yMax = 0;
    protected float yMin = 0;
    protected float maxValue = 0;
    protected float minValue = 0;

    /**
     * Highest and lowest values of the data, marked on the chart.
     */
    protected float candleHighValue = 0;
    protected float candleLowValue = 0;

    /**
     * Works out the range of the visible window after a drag or a pinch (one object under the
     * names the elements read).
     */
    protected zoomAndmoveCalculateInterface rangeCalculator = null;
    protected zoomAndmoveCalculateInterface extremeCalculator = null;
    protected zoomAndmoveCalculateInterface scaleAdapter = null;

    public ViewContainer() {
    }

    public void draw(Canvas canvas) {
        drawChart(canvas);
    }

    public void drawChart(Canvas canvas) {
    }

    /**
     * One-finger drag, handed to the element under the name it handles it by.
     */
    public void handleMove(MotionEvent event) {
        handleScroll(event);
        onTouch(event);
        onTouchEvent(event);
    }

    /**
     * Two-finger pinch, handed on like handleMove.
     */
    public void handleZoom(MotionEvent event) {
        handlePinch(event);
        onMultiTouch(event);
        onMultiTouchEvent(event);
    }

    public void handleScroll(MotionEvent event) {
    }

    public void handlePinch(MotionEvent event) {
    }

    public void onTouch(MotionEvent event) {
    }

    public void onMultiTouch(MotionEvent event) {
    }

    public void onTouchEvent(MotionEvent event) {
    }

    public void onMultiTouchEvent(MotionEvent event) {
    }

    public void setCoordinates(Coordinates coordinates) {
    }

    public void setWidth(float width) {
        this.coordinateWidth = width;
        this.width = width;
    }

    public void setHeight(float height) {
        this.coordinateHeight = height;
        this.height = height;
    }

    public float getWidth() {
        return coordinateWidth;
    }

    public float getHeight() {
        return coordinateHeight;
    }

    /**
     * Width of the area, set by the chart view before each draw.
     */
    public void setChartWidth(float chartWidth) {
        setWidth(chartWidth);
    }

    /**
     * Height of the area, set by the chart view before each draw; lines with a gradient fill
     * rebuild it for the new height.
     */
    public void updateGradient(float innerHeight) {
        setHeight(innerHeight);
    }

    /**
     * Space kept free at the left of the area.
     */
    public void setOffsetX(float offsetX) {
        setMarginLeft(offsetX);
    }

    /**
     * Distance the element is moved down.
     */
    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setMarginLeft(float marginLeft) {
        this.coordinateMarginLeft = marginLeft;
        this.left = marginLeft;
    }

    public float getMarginLeft() {
        return coordinateMarginLeft;
    }

    /**
     * Slot width of one item; each element reports it under its own name.
     */
    public float getColumnWidth() {
        return 0;
    }

    public float getCandleStep() {
        return 0;
    }

    public float getBarStep() {
        return 0;
    }

    public float getItemWidth() {
        return 0;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        this.isShow = show;
        this.visible = show;
    }

    public float getYMax() {
        return yMax;
    }

    public void setYMax(float yMax) {
        this.yMax = yMax;
    }

    public float getYMin() {
        return yMin;
    }

    public void setYMin(float yMin) {
        this.yMin = yMin;
    }

    /**
     * Top of the range shown.
     */
    public float getMaxValue() {
        return yMax;
    }

    /**
     * Bottom of the range shown.
     */
    public float getMinValue() {
        return yMin;
    }

    public float getCandleHighValue() {
        return candleHighValue;
    }

    public void setCandleHighValue(float candleHighValue) {
        this.candleHighValue = candleHighValue;
    }

    public float getCandleLowValue() {
        return candleLowValue;
    }

    public void setCandleLowValue(float candleLowValue) {
        this.candleLowValue = candleLowValue;
    }

    /**
     * Highest value of the data, marked by the elements that show it.
     */
    public void setDataMax(float dataMax) {
        setCandleHighValue(dataMax);
    }

    public void setDataMin(float dataMin) {
        setCandleLowValue(dataMin);
    }

    public void setCalculateInterface(zoomAndmoveCalculateInterface calculateInterface) {
        this.rangeCalculator = calculateInterface;
        this.extremeCalculator = calculateInterface;
        this.scaleAdapter = calculateInterface;
    }

    /**
     * Gives the range of the window that starts at startIndex and shows visibleCount items.
     */
    public interface zoomAndmoveCalculateInterface {
        float calculateMax(int startIndex, int visibleCount);

        float calculateMin(int startIndex, int visibleCount);

        default float getMax(int startIndex, int visibleCount) {
            return calculateMax(startIndex, visibleCount);
        }

        default float getMin(int startIndex, int visibleCount) {
            return calculateMin(startIndex, visibleCount);
        }

        default float getMaxValue(int startIndex, int visibleCount) {
            return calculateMax(startIndex, visibleCount);
        }
    }
}
