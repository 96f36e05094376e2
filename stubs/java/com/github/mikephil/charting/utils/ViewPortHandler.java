/* Stand-in for the MPAndroidChart 3.x chart library, which no registry reachable here serves: written from the app's callers. */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/** The chart's content rectangle (view size less offsets) and the touch matrix (zoom and pan). */
public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();
    protected RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mTransX;
    private float mTransY;
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;
    private float mMinScaleY = 1f;
    private float mMaxScaleY = Float.MAX_VALUE;

    public void setChartDimens(float width, float height) {
        float left = offsetLeft(), top = offsetTop(), right = offsetRight(), bottom = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    public boolean hasChartDimens() {
        return mChartWidth > 0 && mChartHeight > 0;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public float offsetLeft() { return mContentRect.left; }
    public float offsetRight() { return mChartWidth - mContentRect.right; }
    public float offsetTop() { return mContentRect.top; }
    public float offsetBottom() { return mChartHeight - mContentRect.bottom; }
    public float contentLeft() { return mContentRect.left; }
    public float contentRight() { return mContentRect.right; }
    public float contentTop() { return mContentRect.top; }
    public float contentBottom() { return mContentRect.bottom; }
    public float contentWidth() { return mContentRect.width(); }
    public float contentHeight() { return mContentRect.height(); }
    public RectF getContentRect() { return mContentRect; }
    public float getChartWidth() { return mChartWidth; }
    public float getChartHeight() { return mChartHeight; }

    public MPPointF getContentCenter() {
        return MPPointF.getInstance(mContentRect.centerX(), mContentRect.centerY());
    }

    public Matrix getMatrixTouch() { return mMatrixTouch; }
    public float getScaleX() { return mScaleX; }
    public float getScaleY() { return mScaleY; }
    public float getTransX() { return mTransX; }
    public float getTransY() { return mTransY; }

    public void setMinimumScaleX(float x) { mMinScaleX = Math.max(1f, x); limit(); }
    public void setMaximumScaleX(float x) { mMaxScaleX = x == 0f ? Float.MAX_VALUE : x; limit(); }
    public void setMinimumScaleY(float y) { mMinScaleY = Math.max(1f, y); limit(); }
    public void setMaximumScaleY(float y) { mMaxScaleY = y == 0f ? Float.MAX_VALUE : y; limit(); }

    /**
     * Scales by (scaleX, scaleY) around the pixel (x, y). The touch matrix works in content
     * coordinates whose origin is the content's bottom left corner.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mMatrixTouch.postScale(scaleX, scaleY, x - contentLeft(), y - contentBottom());
        limit();
    }

    public void translate(float dx, float dy) {
        mMatrixTouch.postTranslate(dx, dy);
        limit();
    }

    public void resetZoom() {
        mMatrixTouch.reset();
        limit();
    }

    /** Keeps the zoom within its limits and the content inside the view. */
    public void limit() {
        float[] v = new float[9];
        mMatrixTouch.getValues(v);
        float sx = Math.min(Math.max(mMinScaleX, v[Matrix.MSCALE_X]), mMaxScaleX);
        float sy = Math.min(Math.max(mMinScaleY, v[Matrix.MSCALE_Y]), mMaxScaleY);
        float w = contentWidth(), h = contentHeight();
        float maxTransX = -w * (sx - 1f);
        float maxTransY = h * (sy - 1f);
        float tx = Math.min(Math.max(v[Matrix.MTRANS_X], maxTransX), 0f);
        float ty = Math.max(Math.min(v[Matrix.MTRANS_Y], maxTransY), 0f);
        v[Matrix.MSCALE_X] = sx;
        v[Matrix.MSCALE_Y] = sy;
        v[Matrix.MTRANS_X] = tx;
        v[Matrix.MTRANS_Y] = ty;
        mMatrixTouch.setValues(v);
        mScaleX = sx;
        mScaleY = sy;
        mTransX = tx;
        mTransY = ty;
    }

    public boolean isInBoundsX(float x) { return isInBoundsLeft(x) && isInBoundsRight(x); }
    public boolean isInBoundsY(float y) { return isInBoundsTop(y) && isInBoundsBottom(y); }
    public boolean isInBounds(float x, float y) { return isInBoundsX(x) && isInBoundsY(y); }
    public boolean isInBoundsLeft(float x) { return mContentRect.left <= x + 1; }
    public boolean isInBoundsRight(float x) { return mContentRect.right >= (int) (x * 100f) / 100f - 1; }
    public boolean isInBoundsTop(float y) { return mContentRect.top <= y; }
    public boolean isInBoundsBottom(float y) { return mContentRect.bottom >= (int) (y * 100f) / 100f; }
    public boolean isFullyZoomedOut() { return mScaleX <= mMinScaleX && mScaleY <= mMinScaleY; }
}
