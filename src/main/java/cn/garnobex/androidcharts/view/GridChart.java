package cn.garnobex.androidcharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import cn.garnobex.androidcharts.event.OnTouchEventListener;

/**
 * Base of the line charts: a data area framed by an X axis (bottom or top) and a Y axis (left or
 * right) with a title row/column each, longitude (vertical) and latitude (horizontal) grid lines
 * with their titles, and a cross line that follows the finger after a long press. Subclasses
 * draw the data and may redraw any of the parts.
 */
public class GridChart extends View {

    public static final int AXIS_X_POSITION_BOTTOM = 1;
    public static final int AXIS_X_POSITION_TOP = 2;
    public static final int AXIS_Y_POSITION_LEFT = 4;
    public static final int AXIS_Y_POSITION_RIGHT = 8;

    protected float borderWidth = 1f;
    protected float axisWidth = 1f;
    protected int axisXColor = Color.RED;
    protected int axisYColor = Color.RED;
    protected int axisXPosition = AXIS_X_POSITION_BOTTOM;
    protected int axisYPosition = AXIS_Y_POSITION_LEFT;
    protected float axisXTitleQuadrantHeight = 16f;
    protected float axisYTitleQuadrantWidth = 16f;

    protected float dataQuadrantPaddingTop;
    protected float dataQuadrantPaddingBottom;
    protected float dataQuadrantPaddingLeft;
    protected float dataQuadrantPaddingRight;
    protected DataQuadrant dataQuadrant = new DataQuadrant(this);

    protected int longitudeNum = 3;
    protected int latitudeNum = 4;
    protected int longitudeColor = Color.RED;
    protected int latitudeColor = Color.RED;
    protected float longitudeWidth = 1f;
    protected float latitudeWidth = 1f;
    protected int longitudeFontColor = Color.WHITE;
    protected int latitudeFontColor = Color.RED;
    protected int longitudeFontSize = 12;
    protected int latitudeFontSize = 12;
    protected boolean displayLongitude = true;
    protected boolean displayLatitude = true;
    protected boolean displayLongitudeTitle = true;
    protected boolean displayLatitudeTitle = true;
    protected boolean dashLongitude = true;
    protected boolean dashLatitude = true;
    protected PathEffect dashEffect = new DashPathEffect(new float[]{3, 3, 3, 3}, 1);
    protected List<String> longitudeTitles;
    protected List<String> latitudeTitles;

    protected boolean displayCrossXOnTouch = true;
    protected boolean displayCrossYOnTouch = true;
    protected int crossLinesColor = Color.CYAN;
    protected int crossLinesFontColor = Color.CYAN;
    protected float crossLinesWidth = 1f;
    protected boolean showCrossLine;
    protected boolean isLongPressed;
    protected PointF touchPoint;

    protected double maxDataValue;
    protected double minDataValue;
    protected float maxDataYPosition;
    protected float minDataYPosition;

    protected OnTouchEventListener mListener;

    /** A long press shows the cross line at the finger and marks the press for the listener. */
    protected GestureDetector mGestureDetector;

    public GridChart(Context context) {
        super(context);
        init(context);
    }

    public GridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GridChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                touchPoint = new PointF(e.getX(), e.getY());
                showCrossLine = true;
                isLongPressed = true;
                postInvalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawXAxis(canvas);
        drawYAxis(canvas);
        if (displayLongitude || displayLongitudeTitle) {
            drawLongitudeLine(canvas);
        }
        if (displayLatitude || displayLatitudeTitle) {
            drawLatitudeLine(canvas);
        }
        if (showCrossLine) {
            drawVerticalLine(canvas);
            drawHorizontalLine(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                if (showCrossLine) {
                    touchPoint = new PointF(event.getX(), event.getY());
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showCrossLine = false;
                isLongPressed = false;
                postInvalidate();
                if (mListener != null) {
                    mListener.onLeave();
                }
                break;
            default:
                break;
        }
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /** The X axis line, along the bottom (or top) edge of the data area. */
    protected void drawXAxis(Canvas canvas) {
        float y = axisXPosition == AXIS_X_POSITION_TOP
                ? borderWidth + axisXTitleQuadrantHeight + axisWidth / 2f
                : getHeight() - borderWidth - axisXTitleQuadrantHeight - axisWidth / 2f;
        Paint paint = new Paint();
        paint.setColor(axisXColor);
        paint.setStrokeWidth(axisWidth);
        canvas.drawLine(borderWidth, y, getWidth() - borderWidth, y, paint);
    }

    /** The Y axis line, along the left (or right) edge of the data area. */
    protected void drawYAxis(Canvas canvas) {
        float x = axisYPosition == AXIS_Y_POSITION_LEFT
                ? borderWidth + axisYTitleQuadrantWidth + axisWidth / 2f
                : getWidth() - borderWidth - axisYTitleQuadrantWidth - axisWidth / 2f;
        Paint paint = new Paint();
        paint.setColor(axisYColor);
        paint.setStrokeWidth(axisWidth);
        canvas.drawLine(x, borderWidth, x, getHeight() - borderWidth, paint);
    }

    /** Vertical grid lines at each longitude title, with the titles under the data area. */
    protected void drawLongitudeLine(Canvas canvas) {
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
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(longitudeFontColor);
        text.setTextSize(longitudeFontSize);
        float top = dataQuadrant.getQuadrantStartY();
        float bottom = top + dataQuadrant.getQuadrantHeight();
        float offset = longitudePostOffset();
        for (int i = 0; i < longitudeTitles.size(); i++) {
            float x = longitudeOffset() + offset * i;
            if (displayLongitude) {
                canvas.drawLine(x, top, x, bottom, line);
            }
            if (displayLongitudeTitle) {
                String title = longitudeTitles.get(i);
                float w = text.measureText(title);
                float tx = i == 0 ? x : (i == longitudeTitles.size() - 1 ? x - w : x - w / 2f);
                canvas.drawText(title, tx, bottom + axisWidth + longitudeFontSize, text);
            }
        }
    }

    /** Horizontal grid lines at each latitude title, with the titles in the Y-axis column. */
    protected void drawLatitudeLine(Canvas canvas) {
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
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(latitudeFontColor);
        text.setTextSize(latitudeFontSize);
        float yOffset = dataQuadrant.getQuadrantPaddingHeight() / (latitudeTitles.size() - 1);
        float bottom = dataQuadrant.getQuadrantPaddingEndY();
        float startX = dataQuadrant.getQuadrantStartX();
        float endX = startX + dataQuadrant.getQuadrantWidth();
        for (int i = 0; i < latitudeTitles.size(); i++) {
            float y = bottom - yOffset * i;
            if (displayLatitude) {
                canvas.drawLine(startX, y, endX, y, line);
            }
            if (displayLatitudeTitle) {
                float tx = axisYPosition == AXIS_Y_POSITION_LEFT ? borderWidth : endX + axisWidth;
                canvas.drawText(latitudeTitles.get(i), tx, y + latitudeFontSize / 2f, text);
            }
        }
    }

    /** The vertical cross line through the touch point. */
    protected void drawVerticalLine(Canvas canvas) {
        if (!displayCrossXOnTouch || touchPoint == null || touchPoint.x <= 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setColor(crossLinesColor);
        paint.setStrokeWidth(crossLinesWidth);
        float top = dataQuadrant.getQuadrantStartY();
        canvas.drawLine(touchPoint.x, top, touchPoint.x, top + dataQuadrant.getQuadrantHeight(), paint);
    }

    /** The horizontal cross line through the touch point. */
    protected void drawHorizontalLine(Canvas canvas) {
        if (!displayCrossYOnTouch || touchPoint == null || touchPoint.y <= 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setColor(crossLinesColor);
        paint.setStrokeWidth(crossLinesWidth);
        float startX = dataQuadrant.getQuadrantStartX();
        canvas.drawLine(startX, touchPoint.y, startX + dataQuadrant.getQuadrantWidth(), touchPoint.y, paint);
    }

    /** Where x (a Float, in pixels) lies across the drawn data area, 0 at its left, 1 at its right. */
    public String getAxisXGraduate(Object value) {
        float width = dataQuadrant.getQuadrantPaddingWidth();
        float x = ((Float) value) - dataQuadrant.getQuadrantPaddingStartX();
        return String.valueOf(x / width);
    }

    /** Where y (a Float, in pixels) lies up the drawn data area, 0 at its bottom, 1 at its top. */
    public String getAxisYGraduate(Object value) {
        float height = dataQuadrant.getQuadrantPaddingHeight();
        float y = dataQuadrant.getQuadrantPaddingEndY() - ((Float) value);
        return String.valueOf(y / height);
    }

    /** X of the first longitude line. */
    public float longitudeOffset() {
        return dataQuadrant.getQuadrantPaddingStartX();
    }

    /** Distance between two longitude lines. */
    public float longitudePostOffset() {
        if (longitudeTitles == null || longitudeTitles.size() <= 1) {
            return dataQuadrant.getQuadrantPaddingWidth();
        }
        return dataQuadrant.getQuadrantPaddingWidth() / (longitudeTitles.size() - 1);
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

    public void setOnTouchEventListener(OnTouchEventListener listener) {
        this.mListener = listener;
    }

    public boolean isShowCrossLine() {
        return showCrossLine;
    }

    public void setShowCrossLine(boolean showCrossLine) {
        this.showCrossLine = showCrossLine;
    }

    public void setLongitudeTitles(List<String> longitudeTitles) {
        this.longitudeTitles = longitudeTitles;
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
        this.axisXTitleQuadrantHeight = height;
    }

    public void setAxisYTitleQuadrantWidth(float width) {
        this.axisYTitleQuadrantWidth = width;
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
}
