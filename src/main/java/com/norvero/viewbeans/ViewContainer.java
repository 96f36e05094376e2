package com.norvero.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Base of every element drawn inside a ChartViewImp (coordinates, lines, candles, bars, the
 * cross line). The chart view sets the drawing area on each element, draws them in the order
 * they were added and passes touches on: one finger to move, two fingers to zoom.
 */
public class ViewContainer {

    protected Context context = null;

    /**
     * Width and height of the drawing area, set by the chart view before each draw.
     */
    protected float coordinateWidth = 0;
    protected float coordinateHeight = 0;

    /**
     * Space kept free at the left of the area (one value under the names the elements read).
     */
    protected float coordinateMarginLeft = 0;
    protected float leftOffset = 0;
    protected float leftMargin = 0;

    /**
     * Space kept free at the right of the area.
     */
    protected float coordinateMarginEnd = 0;

    /**
     * Whether the element is drawn (one value under the names the elements read).
     */
    protected boolean isShow = true;
    protected boolean isReady = true;
    protected boolean canDraw = true;

    /**
     * Range of the values shown; each element works out and reads its own pair.
     */
    protected float yMax = 0;
    protected float yMin = 0;
    protected float maxValue = 0;
    protected float minValue = 0;
    protected float maxDataValue = 0;
    protected float minDataValue = 0;

    /**
     * Works out the range of the visible window after a move or a zoom.
     */
    protected zoomAndmoveCalculateInterface calculateInterface = null;
    protected zoomAndmoveCalculateInterface calculateListener = null;

    /**
     * Whether the range is worked out again from the data shown.
     */
    protected boolean resetMaxMin = false;

    public ViewContainer() {
    }

    public ViewContainer(Context context) {
        this.context = context;
    }

    public void draw(Canvas canvas) {
    }

    /**
     * One-finger drag.
     */
    public void move(MotionEvent event) {
    }

    /**
     * Two-finger pinch.
     */
    public void zoom(MotionEvent event) {
    }

    public void setCoordinate(Coordinates coordinates) {
    }

    public float getPxWidth() {
        return 0;
    }

    public float getCoordinateWidth() {
        return coordinateWidth;
    }

    public void setCoordinateWidth(float coordinateWidth) {
        this.coordinateWidth = coordinateWidth;
    }

    public float getCoordinateHeight() {
        return coordinateHeight;
    }

    public void setCoordinateHeight(float coordinateHeight) {
        this.coordinateHeight = coordinateHeight;
    }

    public float getCoordinateMarginLeft() {
        return coordinateMarginLeft;
    }

    public void setCoordinateMarginLeft(float marginLeft) {
        this.coordinateMarginLeft = marginLeft;
        this.leftOffset = marginLeft;
        this.leftMargin = marginLeft;
    }

    public float getCoordinateMarginEnd() {
        return coordinateMarginEnd;
    }

    public void setCoordinateMarginEnd(float marginEnd) {
        this.coordinateMarginEnd = marginEnd;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        this.isShow = show;
        this.isReady = show;
        this.canDraw = show;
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

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public float getMaxDataValue() {
        return maxDataValue;
    }

    public void setMaxDataValue(float maxDataValue) {
        this.maxDataValue = maxDataValue;
    }

    public float getMinDataValue() {
        return minDataValue;
    }

    public void setMinDataValue(float minDataValue) {
        this.minDataValue = minDataValue;
    }

    public boolean isResetMaxMin() {
        return resetMaxMin;
    }

    public void setResetMaxMin(boolean resetMaxMin) {
        this.resetMaxMin = resetMaxMin;
    }

    public void setZoomAndmoveCalculateInterface(zoomAndmoveCalculateInterface calculateInterface) {
        this.calculateInterface = calculateInterface;
        this.calculateListener = calculateInterface;
    }

    /**
     * Gives the range of the window that starts at drawPointIndex and shows showPointNums points.
     */
    public interface zoomAndmoveCalculateInterface {
        float onCalculateMax(int drawPointIndex, int showPointNums);

        float onCalculateMin(int drawPointIndex, int showPointNums);
    }
}
