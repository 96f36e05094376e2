package com.norvero.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import com.norvero.utils.KLineUtils;

import java.util.List;

/**
 * The grid of a chart: horizontal lines with the left and right y labels, vertical lines with
 * the x labels in a band below the area. The labels come from a CoordinateScaleAdapter.
 */
public class Coordinates extends ViewContainer {

    /**
     * Paint of the grid lines.
     */
    protected Paint axisPaint = null;
    protected Paint yLeftPaint = null;
    protected Paint yRightPaint = null;
    protected Paint xBottomPaint = null;

    /**
     * Number of y rows (horizontal lines) and x columns (vertical lines).
     */
    protected int yScaleNums = 5;
    protected int xScaleNums = 5;

    /**
     * Gap between the labels and the area's edges.
     */
    protected float scalePadding = 0;

    /**
     * Height of the band under the area that holds the x labels.
     */
    protected float xLabelGap = 0;

    /**
     * What the scale adapter is handed: the data list, the first shown index and the number of
     * points shown.
     */
    protected List maxValue = null;
    protected int minValue = 0;
    protected int valueOffset = 0;

    protected CoordinateScaleAdapter scaleAdapter = null;

    /**
     * Whether the x labels are drawn under the area.
     */
    protected boolean hasBottomScale = true;

    public Coordinates(Context context) {
        super(context);
        initPaints();
    }

    public Coordinates(Context context, CoordinateScaleAdapter adapter) {
        this(context);
        this.scaleAdapter = adapter;
    }

    private void initPaints() {
        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(1);
        axisPaint.setColor(Color.parseColor("#E5E5E5"));

        yLeftPaint = newTextPaint();
        yRightPaint = newTextPaint();
        xBottomPaint = newTextPaint();

        scalePadding = KLineUtils.dp2px(context, 2);
        xLabelGap = KLineUtils.dp2px(context, 15);
    }

    private Paint newTextPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(KLineUtils.getSP(context, 9));
        paint.setColor(Color.parseColor("#999999"));
        return paint;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!isShow || coordinateWidth <= 0 || coordinateHeight <= 0) {
            return;
        }
        drawYAxis(canvas);
        if (hasBottomScale) {
            drawXAxis(canvas);
        }
    }

    /**
     * Horizontal lines, each with its left label above it at the left edge and its right label
     * right-aligned.
     */
    protected void drawYAxis(Canvas canvas) {
        if (yScaleNums < 2) {
            return;
        }
        float yInterval = coordinateHeight / (yScaleNums - 1);
        Paint.FontMetrics fm = new Paint.FontMetrics();
        Path path = new Path();
        for (int i = 0; i < yScaleNums; i++) {
            String leftText = "";
            String rightText = "";
            if (scaleAdapter != null) {
                leftText = scaleAdapter.getYLeftScaleString(maxValue, minValue, valueOffset, i, yScaleNums);
                rightText = scaleAdapter.getYRightScaleString(maxValue, minValue, valueOffset, i, yScaleNums);
            }
            if (leftText == null) {
                leftText = "";
            }
            if (rightText == null) {
                rightText = "";
            }
            yLeftPaint.getFontMetrics(fm);
            float textHeight = Math.abs(fm.ascent);
            float rightWidth = yRightPaint.measureText(rightText);
            // The top line is drawn 1 px down and the bottom one 1 px up, so both stay inside.
            float y = i == 0 ? 1 : (i == yScaleNums - 1 ? coordinateHeight - 1 : i * yInterval);
            path.moveTo(coordinateMarginLeft, y);
            path.lineTo(coordinateWidth, y);
            canvas.drawPath(path, axisPaint);
            path.reset();
            // The top labels hang under their line, the others sit on it.
            float baseline = i == 0 ? y + textHeight + scalePadding : y - scalePadding;
            canvas.drawText(leftText, coordinateMarginLeft + scalePadding, baseline, yLeftPaint);
            canvas.drawText(rightText, coordinateWidth - rightWidth - scalePadding, baseline, yRightPaint);
        }
    }

    /**
     * Vertical lines, with the x labels centred under them in the band below the area (the
     * first left-aligned, the last right-aligned).
     */
    protected void drawXAxis(Canvas canvas) {
        if (xScaleNums < 2) {
            return;
        }
        float xInterval = (coordinateWidth - coordinateMarginLeft) / (xScaleNums - 1);
        Paint.FontMetrics fm = new Paint.FontMetrics();
        xBottomPaint.getFontMetrics(fm);
        float textHeight = Math.abs(fm.ascent);
        float baseline = coordinateHeight + xLabelGap / 2.0f + textHeight / 2.0f;
        Path path = new Path();
        for (int i = 0; i < xScaleNums; i++) {
            String text = "";
            if (scaleAdapter != null) {
                text = scaleAdapter.getXBottomScaleString(maxValue, minValue, valueOffset, i, xScaleNums);
            }
            if (text == null) {
                text = "";
            }
            float textWidth = xBottomPaint.measureText(text);
            float x;
            float textX;
            if (i == 0) {
                x = coordinateMarginLeft + 1;
                textX = coordinateMarginLeft + scalePadding;
            } else if (i == xScaleNums - 1) {
                x = coordinateWidth - 1;
                textX = coordinateWidth - textWidth - scalePadding;
            } else {
                x = coordinateMarginLeft + i * xInterval;
                textX = x - textWidth / 2;
            }
            path.moveTo(x, 0);
            path.lineTo(x, coordinateHeight);
            canvas.drawPath(path, axisPaint);
            path.reset();
            canvas.drawText(text, textX, baseline, xBottomPaint);
        }
    }

    public void setCoordinateScaleAdapter(CoordinateScaleAdapter adapter) {
        this.scaleAdapter = adapter;
    }

    public CoordinateScaleAdapter getCoordinateScaleAdapter() {
        return scaleAdapter;
    }

    public void setCoordinateDataList(List dataList) {
        this.maxValue = dataList;
    }

    public List getCoordinateDataList() {
        return maxValue;
    }

    public void setDrawPointIndex(int drawPointIndex) {
        this.minValue = drawPointIndex;
    }

    public void setShowPointNums(int showPointNums) {
        this.valueOffset = showPointNums;
    }

    public int getLongitudeNums() {
        return xScaleNums;
    }

    public void setLongitudeNums(int nums) {
        this.xScaleNums = nums;
    }

    public int getLatitudeNums() {
        return yScaleNums;
    }

    public void setLatitudeNums(int nums) {
        this.yScaleNums = nums;
    }

    public float getXLabelGap() {
        return xLabelGap;
    }

    public void setHasBottomScale(boolean hasBottomScale) {
        this.hasBottomScale = hasBottomScale;
    }

    public void setLineColor(int color) {
        axisPaint.setColor(color);
    }

    public void setLineEffect(PathEffect effect) {
        axisPaint.setPathEffect(effect);
    }

    public void setLeftTextColor(int color) {
        yLeftPaint.setColor(color);
    }

    public void setLeftTextSize(float size) {
        yLeftPaint.setTextSize(size);
    }

    public void setRightTextColor(int color) {
        yRightPaint.setColor(color);
    }

    public void setRightTextSize(float size) {
        yRightPaint.setTextSize(size);
    }

    public void setBottomTextColor(int color) {
        xBottomPaint.setColor(color);
    }

    public void setBottomTextSize(float size) {
        xBottomPaint.setTextSize(size);
    }

    /**
     * Gives the label texts; each call gets the data list, the first shown index, the number of
     * points shown, the row or column index and the row or column count.
     */
    public static abstract class CoordinateScaleAdapter<T> {
        public abstract String getYLeftScaleString(List<T> dataList, int drawPointIndex, int showPointNums, int position, int scaleNums);

        public abstract String getYRightScaleString(List<T> dataList, int drawPointIndex, int showPointNums, int position, int scaleNums);

        public abstract String getXBottomScaleString(List<T> dataList, int drawPointIndex, int showPointNums, int position, int scaleNums);
    }
}
