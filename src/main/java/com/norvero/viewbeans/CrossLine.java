package com.norvero.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.norvero.utils.KLineUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The cross line shown on a long press: a vertical line through the touched point's slot, a
 * horizontal line at the finger and a dot where they meet. It tells its listener which data
 * index is under the finger.
 */
public class CrossLine extends ViewContainer {

    /**
     * Where the lines cross.
     */
    protected PointF crossPoint = new PointF();

    /**
     * Data of the line the cross follows.
     */
    protected List dataList = new ArrayList();

    /**
     * Width of one point's slot and the number of slots shown.
     */
    protected float pointWidth = 0;
    protected int pointNums = 1;

    /**
     * Index of the first point shown.
     */
    protected int lineIndex = 0;

    /**
     * Half a slot: the vertical line is drawn through the slot's centre.
     */
    protected float pxWidth = 0;

    /**
     * Distance the lines are moved down, to line up with elements drawn with the same offset.
     */
    protected int yoffset = 0;

    protected OnCrossLineMoveListener moveListener = null;

    protected Paint linePaint = null;
    protected Paint pointPaint = null;

    protected boolean showLatitude = true;
    protected boolean showPoint = true;

    public CrossLine(Context context) {
        super(context);
        // Hidden until a long press shows it.
        setShow(false);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(Color.parseColor("#666666"));
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(Color.parseColor("#3B37DE"));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!isShow || coordinateWidth <= 0 || coordinateHeight <= 0) {
            return;
        }
        float x = crossPoint.x + pxWidth;
        if (x > coordinateWidth) {
            x = coordinateWidth;
        }
        float y = crossPoint.y;
        if (y < yoffset) {
            y = yoffset;
        } else if (y > coordinateHeight + yoffset) {
            y = coordinateHeight + yoffset;
        }
        canvas.drawLine(x, yoffset, x, coordinateHeight + yoffset, linePaint);
        if (showLatitude) {
            canvas.drawLine(leftOffset, y, coordinateWidth, y, linePaint);
        }
        if (showPoint) {
            canvas.drawCircle(x, y, KLineUtils.getDP(context, 3), pointPaint);
        }
    }

    /**
     * Follows the finger: down and move report the index under it (within the data), up and
     * cancel dismiss the line.
     */
    @Override
    public void move(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                if (pointNums <= 0) {
                    pointNums = 1;
                }
                pointWidth = (coordinateWidth - leftOffset) / pointNums;
                float x = event.getX();
                x = x < leftOffset ? leftOffset : x;
                int index = pointWidth > 0 ? (int) ((x - leftOffset) / pointWidth) : 0;
                int last = dataList.size() - 1 - lineIndex;
                if (last >= 0 && index > last) {
                    index = last;
                }
                // The line snaps to the left edge of the slot; pxWidth moves it to the centre.
                crossPoint.x = index * pointWidth + leftOffset;
                crossPoint.y = event.getY();
                if (moveListener != null && isShow) {
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                        moveListener.onCrossLineDown(index, lineIndex, crossPoint.x, crossPoint.y);
                    } else {
                        moveListener.onCrossLineMove(index, lineIndex, crossPoint.x, crossPoint.y);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moveListener != null) {
                    moveListener.onCrossLineDismiss();
                }
                break;
            default:
                break;
        }
    }

    public PointF getCrossPoint() {
        return crossPoint;
    }

    public List getData() {
        return dataList;
    }

    public List getDataList() {
        return dataList;
    }

    public void setDataList(List dataList) {
        this.dataList = dataList == null ? new ArrayList() : dataList;
    }

    public void setDrawPointIndex(int drawPointIndex) {
        this.lineIndex = drawPointIndex;
    }

    public void setMaxPointNums(int maxPointNums) {
        this.pointNums = maxPointNums;
    }

    public void setPxWidth(float pxWidth) {
        this.pxWidth = pxWidth;
    }

    public void setYoffset(int yoffset) {
        this.yoffset = yoffset;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setPointColor(int color) {
        pointPaint.setColor(color);
    }

    public void setShowLatitude(boolean showLatitude) {
        this.showLatitude = showLatitude;
    }

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }

    public void setOnCrossLineMoveListener(OnCrossLineMoveListener listener) {
        this.moveListener = listener;
    }

    /**
     * index: the point under the finger, counted from the first point shown; offset: the index of
     * the first point shown; x and y: where the lines cross.
     */
    public interface OnCrossLineMoveListener {
        void onCrossLineMove(int index, int offset, float x, float y);

        void onCrossLineDismiss();

        void onCrossLineDown(int index, int offset, float x, float y);
    }
}
