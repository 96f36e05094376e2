package com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The cross line shown on a long press: a vertical line through the centre of the item under the
 * finger, a horizontal line at the finger with its value on the left edge, and a dot where they
 * meet. It tells its listener which item is under the finger.
 */
public class CrossLine extends ViewContainer {

    protected PointF crossPoint = new PointF();
    protected List dataList = new ArrayList();

    /**
     * First item shown and the number of items shown.
     */
    protected int startIndex = 0;
    protected int visibleCount = 1;

    /**
     * Half an item's width: the vertical line goes through the item's centre.
     */
    protected float columnOffset = 0;

    /**
     * Whether the cross line is on screen (one value under the names the callers use).
     */
    protected boolean showing = false;

    protected boolean showHorizontalLine = true;
    protected boolean showLabel = true;
    protected boolean showCrossText = false;
    protected boolean showXScale = true;
    protected boolean showYScale = true;

    protected OnCrossLineMoveListener moveListener = null;

    protected Paint linePaint = null;
    protected Paint pointPaint = null;
    protected Paint textPaint = null;
    protected Paint textBgPaint = null;

    /**
     * Index under the finger, counted from startIndex.
     */
    protected int selectIndex = 0;

    public CrossLine() {
        super();
        isShow = false;
        visible = false;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(Color.parseColor("#666666"));
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(Color.parseColor("#666666"));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(UIUtil.dpToPx(9f));
        textPaint.setColor(Color.WHITE);
        textBgPaint = new Paint();
        textBgPaint.setAntiAlias(true);
        textBgPaint.setStyle(Paint.Style.FILL);
        textBgPaint.setColor(Color.parseColor("#666666"));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!isShowing() || coordinateWidth <= 0 || coordinateHeight <= 0) {
            return;
        }
        float x = crossPoint.x + columnOffset;
        x = Math.min(x, coordinateWidth);
        float y = Math.max(offsetY, Math.min(crossPoint.y, coordinateHeight + offsetY));
        canvas.drawLine(x, offsetY, x, coordinateHeight + offsetY, linePaint);
        if (showHorizontalLine) {
            canvas.drawLine(coordinateMarginLeft, y, coordinateWidth, y, linePaint);
            canvas.drawCircle(x, y, UIUtil.dpToPx(2.5f), pointPaint);
            if ((showLabel || showCrossText) && showYScale && yMax > yMin) {
                // The value at the finger's height, read off the range shown.
                float value = yMax - (y - offsetY) / coordinateHeight * (yMax - yMin);
                String text = String.format(Locale.US, "%.2f", value);
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                float padding = UIUtil.dpToPx(2f);
                float textWidth = textPaint.measureText(text);
                float textHeight = fm.descent - fm.ascent;
                float top = Math.max(0, y - textHeight / 2 - padding);
                RectF rect = new RectF(coordinateMarginLeft, top, coordinateMarginLeft + textWidth + 2 * padding, top + textHeight + 2 * padding);
                canvas.drawRect(rect, textBgPaint);
                canvas.drawText(text, rect.left + padding, rect.top + padding - fm.ascent, textPaint);
            }
        }
    }

    /**
     * Follows the finger: down starts, move reports the item under the finger, up and cancel end.
     */
    public void handleTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                locate(event);
                if (moveListener != null && isShowing()) {
                    moveListener.onCrossLineStart(selectIndex, startIndex, crossPoint.x, crossPoint.y);
                    moveListener.onCrossLineSelect(startIndex, selectIndex, crossPoint.x, crossPoint.y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                locate(event);
                if (moveListener != null && isShowing()) {
                    moveListener.onCrossLineMove(selectIndex, startIndex, crossPoint.x, crossPoint.y);
                    moveListener.onCrossLineSelect(startIndex, selectIndex, crossPoint.x, crossPoint.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moveListener != null) {
                    moveListener.onCrossLineEnd();
                    moveListener.onCrossLineMoveEnd();
                    moveListener.onCrossLineHide();
                }
                break;
            default:
                break;
        }
    }

    public void handleTouch(MotionEvent event) {
        handleTouchEvent(event);
    }

    /**
     * Puts the cross point on the left edge of the item under the finger, within the data.
     */
    protected void locate(MotionEvent event) {
        int count = visibleCount > 0 ? visibleCount : 1;
        float itemWidth = (coordinateWidth - coordinateMarginLeft) / count;
        float x = Math.max(event.getX(), coordinateMarginLeft);
        int index = itemWidth > 0 ? (int) ((x - coordinateMarginLeft) / itemWidth) : 0;
        int last = Math.min(count, dataList.size() - startIndex) - 1;
        if (last >= 0 && index > last) {
            index = last;
        }
        selectIndex = index;
        crossPoint.x = index * itemWidth + coordinateMarginLeft;
        crossPoint.y = event.getY();
    }

    public List getDataList() {
        return dataList;
    }

    public void setDataList(List dataList) {
        this.dataList = dataList == null ? new ArrayList() : dataList;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public void setColumnOffset(float columnOffset) {
        this.columnOffset = columnOffset;
    }

    public void setHalfItemWidth(float halfItemWidth) {
        setColumnOffset(halfItemWidth);
    }

    public void setMaxValue(float maxValue) {
        setYMax(maxValue);
    }

    public void setMinValue(float minValue) {
        setYMin(minValue);
    }

    @Override
    public boolean isShow() {
        return isShowing();
    }

    @Override
    public void setShow(boolean show) {
        super.setShow(show);
        this.showing = show;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        setShow(showing);
    }

    public void setShowHorizontalLine(boolean showHorizontalLine) {
        this.showHorizontalLine = showHorizontalLine;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    public void setShowCrossText(boolean showCrossText) {
        this.showCrossText = showCrossText;
    }

    public void setShowXScale(boolean showXScale) {
        this.showXScale = showXScale;
    }

    public void setShowYScale(boolean showYScale) {
        this.showYScale = showYScale;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        pointPaint.setColor(color);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTextBgColor(int color) {
        textBgPaint.setColor(color);
    }

    public void setOnCrossLineMoveListener(OnCrossLineMoveListener listener) {
        this.moveListener = listener;
    }

    /**
     * index: the item under the finger counted from the first item shown; start: the first item
     * shown; x and y: where the lines cross. Down calls onCrossLineStart, every position calls
     * onCrossLineSelect (with the first item shown first), up calls the end methods.
     */
    public interface OnCrossLineMoveListener {
        void onCrossLineMove(int index, int start, float x, float y);

        default void onCrossLineStart(int index, int start, float x, float y) {
        }

        default void onCrossLineSelect(int start, int index, float x, float y) {
        }

        default void onCrossLineEnd() {
        }

        default void onCrossLineMoveEnd() {
        }

        default void onCrossLineHide() {
        }
    }
}
