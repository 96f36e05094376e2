package com.valbetor.chartslibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import gesture.ChartSelectionListener;
import gesture.TouchGestureDetector;
import gesture.TouchGestureListener;
import gesture.TouchGestureTarget;
import gesture.TouchListener;

/**
 * Base of the yield line charts: a data area framed by an X axis (bottom or top) and a Y axis
 * (left or right), each with a title strip, longitude (vertical) and latitude (horizontal) grid
 * lines with their titles, and cross lines that follow the finger while it is down. Subclasses
 * draw the data and may redraw any of the parts; the titles are drawn here at the positions that
 * getLongitudeStartX/getLongitudeSpacing give.
 */
public class GridChart extends View implements TouchGestureTarget {

    public static final int AXIS_X_POSITION_BOTTOM = 1;
    public static final int AXIS_X_POSITION_TOP = 2;
    public static final int AXIS_Y_POSITION_LEFT = 4;
    public static final int AXIS_Y_POSITION_RIGHT = 8;

    /** Margin between the view's edge and the chart (the border). */
    public float axisMargin = 1f;
    public float axisWidth = 1f;
    public int axisXColor = Color.RED;
    public int axisYColor = Color.RED;
    public int axisXPosition = AXIS_X_POSITION_BOTTOM;
    public int axisYPosition = AXIS_Y_POSITION_LEFT;
    /** Height of the strip that holds the longitude titles. */
    public float longitudeTitleHeight = 16f;
    /** Width of the column that holds the latitude titles. */
    public float latitudeTitleWidth = 16f;

    public float dataQuadrantPaddingTop;
    public float dataQuadrantPaddingBottom;
    public float dataQuadrantPaddingLeft;
    public float dataQuadrantPaddingRight;
    public DataQuadrant dataQuadrant = new DataQuadrant(this);

    public int longitudeNum = 3;
    public int latitudeNum = 4;
    public int longitudeColor = Color.RED;
    public int latitudeColor = Color.RED;
    public float longitudeWidth = 1f;
    public float latitudeWidth = 1f;
    public int longitudeFontColor = Color.WHITE;
    public int latitudeFontColor = Color.RED;
    public int longitudeFontSize = 12;
    public int latitudeFontSize = 12;
    public boolean displayLongitude = true;
    public boolean displayLatitude = true;
    public boolean displayLongitudeTitle = true;
    public boolean displayLatitudeTitle = true;
    public boolean dashLongitude = true;
    public boolean dashLatitude = true;
    public PathEffect dashEffect = new DashPathEffect(new float[]{3, 3, 3, 3}, 1);
    public List<String> longitudeTitles;
    public List<String> latitudeTitles;

    public boolean displayCrossXOnTouch = true;
    public boolean displayCrossYOnTouch = true;
    public int crossLinesColor = Color.CYAN;
    public int crossLinesFontColor = Color.CYAN;
    public float crossLinesWidth = 1f;
    /** True while the finger is down: the cross lines are drawn at touchPoint. */
    public boolean showCrossLine;
    /** Set when the cross lines appear; the subclass clears it at its first report. */
    public boolean crossLineStarted;
    public PointF touchPoint;

    /** Raw extremes of the visible data. */
    public double maxDataValue;
    public double minDataValue;
    /** Screen y of the visible maximum and minimum points, -1 until drawn. */
    public float maxValueY = -1;
    public float minValueY = -1;

    public ChartSelectionListener selectionListener;

    public TouchGestureListener touchGestureListener = new TouchGestureListener();
    /** Single-pointer detector: down shows the cross lines, move follows, up hides them. */
    public TouchListener gestureDetector = new TouchGestureDetector<>(this);

    public GridChart(Context context) {
        super(context);
    }

    public GridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawXAxis(canvas);
        drawYAxis(canvas);
        if (displayLongitude) {
            drawLongitudeLines(canvas);
        }
        if (displayLongitudeTitle) {
            drawLongitudeTitles(canvas);
        }
        if (displayLatitude) {
            drawLatitudeLines(canvas);
        }
        if (displayLatitudeTitle) {
            drawLatitudeTitles(canvas);
        }
        if (showCrossLine) {
            drawVerticalCrossLine(canvas);
            drawHorizontalCrossLine(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onTouchDown(PointF point) {
        touchPoint = point;
        showCrossLine = true;
        crossLineStarted = true;
        postInvalidate();
    }

    @Override
    public void onTouchMove(PointF point) {
        if (showCrossLine) {
            touchPoint = point;
            postInvalidate();
        }
    }

    @Override
    public void onTouchUp(PointF point) {
        showCrossLine = false;
        postInvalidate();
    }

    @Override
    public TouchGestureListener getOnTouchGestureListener() {
        return touchGestureListener;
    }

    /** The X axis line, along the bottom (or top) edge of the data area. */
    public void drawXAxis(Canvas canvas) {
        float y = axisXPosition == AXIS_X_POSITION_TOP
                ? axisMargin + longitudeTitleHeight + axisWidth / 2f
                : getHeight() - axisMargin - longitudeTitleHeight - axisWidth / 2f;
        Paint paint = new Paint();
        paint.setColor(axisXColor);
        paint.setStrokeWidth(axisWidth);
        canvas.drawLine(axisMargin, y, getWidth() - axisMargin, y, paint);
    }

    /** The Y axis line, along the left (or right) edge of the data area. */
    public void drawYAxis(Canvas canvas) {
        float x = axisYPosition == AXIS_Y_POSITION_LEFT
                ? axisMargin + latitudeTitleWidth + axisWidth / 2f
                : getWidth() - axisMargin - latitudeTitleWidth - axisWidth / 2f;
        Paint paint = new Paint();
        paint.setColor(axisYColor);
        paint.setStrokeWidth(axisWidth);
        canvas.drawLine(x, axisMargin, x, getHeight() - axisMargin, paint);
    }

    /** Vertical grid lines at each longitude position. */
    public void drawLongitudeLines(Canvas canvas) {
        if (longitudeTitles == null || longitudeTitles.size() <= 1) {
            return;
        }
        Paint line = new Paint();
        line.setStyle(Paint.Style.STROKE);
        line.setColor(longitudeColor);
        line.setStrokeWidth(longitudeWidth);
        if (dashLongitude) {
            line.setPathEffect(dashEffect);
        }
        float top = dataQuadrant.getQuadrantStartY();
        float bottom = dataQuadrant.getQuadrantEndY();
        float startX = getLongitudeStartX();
        float spacing = getLongitudeSpacing();
        for (int i = 0; i < longitudeTitles.size(); i++) {
            float x = startX + spacing * i;
            canvas.drawLine(x, top, x, bottom, line);
        }
    }

    /** The longitude titles in the X-axis strip, the first left-aligned and the last right-aligned. */
    public void drawLongitudeTitles(Canvas canvas) {
        if (longitudeTitles == null || longitudeTitles.isEmpty()) {
            return;
        }
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(longitudeFontColor);
        text.setTextSize(longitudeFontSize);
        float baseline = axisXPosition == AXIS_X_POSITION_TOP
                ? axisMargin + longitudeFontSize
                : dataQuadrant.getQuadrantEndY() + axisWidth + longitudeFontSize;
        float startX = getLongitudeStartX();
        float spacing = longitudeTitles.size() > 1 ? getLongitudeSpacing() : 0f;
        int last = longitudeTitles.size() - 1;
        for (int i = 0; i < longitudeTitles.size(); i++) {
            String title = longitudeTitles.get(i);
            if (title == null) {
                continue;
            }
            float x = startX + spacing * i;
            float w = text.measureText(title);
            float tx;
            if (i == 0) {
                tx = x;
            } else if (i == last) {
                tx = x - w;
            } else {
                tx = x - w / 2f;
            }
            canvas.drawText(title, tx, baseline, text);
        }
    }

    /** Horizontal grid lines, evenly spaced from the padded bottom of the data area to its top. */
    public void drawLatitudeLines(Canvas canvas) {
        if (latitudeTitles == null || latitudeTitles.size() <= 1) {
            return;
        }
        Paint line = new Paint();
        line.setStyle(Paint.Style.STROKE);
        line.setColor(latitudeColor);
        line.setStrokeWidth(latitudeWidth);
        if (dashLatitude) {
            line.setPathEffect(dashEffect);
        }
        float yStep = dataQuadrant.getPaddingHeight() / (latitudeTitles.size() - 1);
        float bottom = dataQuadrant.getPaddingEndY();
        float startX = dataQuadrant.getQuadrantStartX();
        float endX = dataQuadrant.getQuadrantEndX();
        for (int i = 0; i < latitudeTitles.size(); i++) {
            float y = bottom - yStep * i;
            canvas.drawLine(startX, y, endX, y, line);
        }
    }

    /** The latitude titles in the Y-axis column, index 0 at the bottom. */
    public void drawLatitudeTitles(Canvas canvas) {
        if (latitudeTitles == null || latitudeTitles.isEmpty()) {
            return;
        }
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(latitudeFontColor);
        text.setTextSize(latitudeFontSize);
        float yStep = latitudeTitles.size() > 1
                ? dataQuadrant.getPaddingHeight() / (latitudeTitles.size() - 1) : 0f;
        float bottom = dataQuadrant.getPaddingEndY();
        float top = dataQuadrant.getQuadrantStartY();
        float x = axisYPosition == AXIS_Y_POSITION_LEFT
                ? axisMargin : dataQuadrant.getQuadrantEndX() + axisWidth;
        for (int i = 0; i < latitudeTitles.size(); i++) {
            String title = latitudeTitles.get(i);
            if (title == null) {
                continue;
            }
            float y = bottom - yStep * i + latitudeFontSize / 2f;
            // keep the top title inside the view
            if (y - latitudeFontSize < top) {
                y = top + latitudeFontSize;
            }
            canvas.drawText(title, x, y, text);
        }
    }

    /** The vertical cross line through the touch point. */
    public void drawVerticalCrossLine(Canvas canvas) {
        if (!displayCrossXOnTouch || touchPoint == null || touchPoint.x <= 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setColor(crossLinesColor);
        paint.setStrokeWidth(crossLinesWidth);
        canvas.drawLine(touchPoint.x, dataQuadrant.getQuadrantStartY(), touchPoint.x,
                dataQuadrant.getQuadrantEndY(), paint);
    }

    /** The horizontal cross line through the touch point. */
    public void drawHorizontalCrossLine(Canvas canvas) {
        if (!displayCrossYOnTouch || touchPoint == null || touchPoint.y <= 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setColor(crossLinesColor);
        paint.setStrokeWidth(crossLinesWidth);
        canvas.drawLine(dataQuadrant.getQuadrantStartX(), touchPoint.y,
                dataQuadrant.getQuadrantEndX(), touchPoint.y, paint);
    }

    /** Where x (a Float, in pixels) lies across the padded data area, 0 at its left, 1 at its right. */
    public String formatAxisXValue(Object value) {
        float width = dataQuadrant.getPaddingWidth();
        float x = ((Number) value).floatValue() - dataQuadrant.getPaddingStartX();
        return String.valueOf(x / width);
    }

    /** Where y (a Float, in pixels) lies up the padded data area, 0 at its bottom, 1 at its top. */
    public String formatAxisYValue(Object value) {
        float height = dataQuadrant.getPaddingHeight();
        float y = dataQuadrant.getPaddingEndY() - ((Number) value).floatValue();
        return String.valueOf(y / height);
    }

    /** X of the first longitude line. */
    public float getLongitudeStartX() {
        return dataQuadrant.getPaddingStartX();
    }

    /** Distance between two longitude lines. */
    public float getLongitudeSpacing() {
        if (longitudeTitles == null || longitudeTitles.size() <= 1) {
            return dataQuadrant.getPaddingWidth();
        }
        return dataQuadrant.getPaddingWidth() / (longitudeTitles.size() - 1);
    }

    /** Length, in characters, of the longest latitude title. */
    public int getLatitudeMaxTitleLength() {
        int max = 0;
        if (latitudeTitles != null) {
            for (String title : latitudeTitles) {
                if (title != null && title.length() > max) {
                    max = title.length();
                }
            }
        }
        return max;
    }

    public DataQuadrant getDataQuadrant() {
        return dataQuadrant;
    }

    public float getBorderWidth() {
        return axisMargin;
    }

    public void setBorderWidth(float borderWidth) {
        this.axisMargin = borderWidth;
    }

    public void setOnTouchEventListener(ChartSelectionListener listener) {
        this.selectionListener = listener;
    }

    public boolean isShowCrossLine() {
        return showCrossLine;
    }

    /** True while the finger is down on the chart. */
    public boolean isTouching() {
        return showCrossLine;
    }

    public void setShowCrossLine(boolean showCrossLine) {
        this.showCrossLine = showCrossLine;
    }

    public List<String> getLongitudeTitles() {
        return longitudeTitles;
    }

    public void setLongitudeTitles(List<String> longitudeTitles) {
        this.longitudeTitles = longitudeTitles;
    }

    public List<String> getLatitudeTitles() {
        return latitudeTitles;
    }

    public void setLatitudeTitles(List<String> latitudeTitles) {
        this.latitudeTitles = latitudeTitles;
    }

    public int getLongitudeNum() {
        return longitudeNum;
    }

    public void setLongitudeNum(int longitudeNum) {
        this.longitudeNum = longitudeNum;
    }

    public int getLatitudeNum() {
        return latitudeNum;
    }

    public void setLatitudeNum(int latitudeNum) {
        this.latitudeNum = latitudeNum;
    }

    public float getDataQuadrantPaddingRight() {
        return dataQuadrantPaddingRight;
    }

    public void setDataQuadrantPaddingTop(float padding) {
        this.dataQuadrantPaddingTop = padding;
    }

    public void setDataQuadrantPaddingBottom(float padding) {
        this.dataQuadrantPaddingBottom = padding;
    }

    public void setDataQuadrantPaddingLeft(float padding) {
        this.dataQuadrantPaddingLeft = padding;
    }

    public void setDataQuadrantPaddingRight(float padding) {
        this.dataQuadrantPaddingRight = padding;
    }

    public void setAxisXColor(int axisXColor) {
        this.axisXColor = axisXColor;
    }

    public void setAxisYColor(int axisYColor) {
        this.axisYColor = axisYColor;
    }

    public void setAxisXPosition(int axisXPosition) {
        this.axisXPosition = axisXPosition;
    }

    public void setAxisYPosition(int axisYPosition) {
        this.axisYPosition = axisYPosition;
    }

    public void setAxisXTitleQuadrantHeight(float height) {
        this.longitudeTitleHeight = height;
    }

    public void setAxisYTitleQuadrantWidth(float width) {
        this.latitudeTitleWidth = width;
    }

    public void setLongitudeColor(int longitudeColor) {
        this.longitudeColor = longitudeColor;
    }

    public void setLatitudeColor(int latitudeColor) {
        this.latitudeColor = latitudeColor;
    }

    public void setLongitudeFontColor(int longitudeFontColor) {
        this.longitudeFontColor = longitudeFontColor;
    }

    public void setLatitudeFontColor(int latitudeFontColor) {
        this.latitudeFontColor = latitudeFontColor;
    }

    public void setLongitudeFontSize(int longitudeFontSize) {
        this.longitudeFontSize = longitudeFontSize;
    }

    public void setLatitudeFontSize(int latitudeFontSize) {
        this.latitudeFontSize = latitudeFontSize;
    }

    public void setDisplayLongitude(boolean displayLongitude) {
        this.displayLongitude = displayLongitude;
    }

    public void setDisplayLatitude(boolean displayLatitude) {
        this.displayLatitude = displayLatitude;
    }

    public void setDisplayLongitudeTitle(boolean displayLongitudeTitle) {
        this.displayLongitudeTitle = displayLongitudeTitle;
    }

    public void setDisplayLatitudeTitle(boolean displayLatitudeTitle) {
        this.displayLatitudeTitle = displayLatitudeTitle;
    }

    public void setDashLongitude(boolean dashLongitude) {
        this.dashLongitude = dashLongitude;
    }

    public void setDashLatitude(boolean dashLatitude) {
        this.dashLatitude = dashLatitude;
    }

    public void setCrossLinesColor(int crossLinesColor) {
        this.crossLinesColor = crossLinesColor;
    }
}
