/* Stand-in for the MPAndroidChart 3.x chart library, which no registry reachable here serves: written from the app's callers. */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base chart view: holds the data, the view port, animator and renderer, the highlight state and
 * the listeners, and draws the "no data" text, description, legend and marker.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    protected T mData;
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected ChartAnimator mAnimator;
    protected DataRenderer mRenderer;
    protected XAxis mXAxis;
    protected Description mDescription;
    protected Legend mLegend;
    protected IMarker mMarker;
    protected boolean mDrawMarkers = true;
    protected Highlight[] mIndicesToHighlight;
    protected OnChartValueSelectedListener mSelectionListener;
    protected OnChartGestureListener mGestureListener;
    protected ChartTouchListener mChartTouchListener;
    protected boolean mTouchEnabled = true;
    protected boolean mHighLightPerTapEnabled = true;
    protected boolean mDragDecelerationEnabled = true;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected String mNoDataText = "No chart data available.";
    protected Paint mInfoPaint;
    protected Paint mDescPaint;
    protected Paint mLegendPaint;
    protected float mExtraTopOffset;
    protected float mExtraRightOffset;
    protected float mExtraBottomOffset;
    protected float mExtraLeftOffset;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Sets up the parts; subclasses add theirs after calling this. */
    protected void init() {
        setWillNotDraw(false);
        mAnimator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });
        mXAxis = new XAxis();
        mDescription = new Description();
        mLegend = new Legend();
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /** Sets the data, clears highlights and recomputes ranges and offsets. */
    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data == null) return;
        notifyDataSetChanged();
    }

    public T getData() { return mData; }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public void clearValues() {
        if (mData != null) mData.clearValues();
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    /** Recomputes min/max, axes and offsets after the data changed. */
    public abstract void notifyDataSetChanged();

    protected abstract void calcMinMax();

    protected abstract void calculateOffsets();

    /** The highlight for a touch at pixel (x, y), or null when nothing is there. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) {
            mViewPortHandler.setChartDimens(w, h);
        }
        notifyDataSetChanged();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(l, t, r, b);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = (int) Utils.convertDpToPixel(50f);
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                MPPointF c = getCenter();
                canvas.drawText(mNoDataText, c.x, c.y, mInfoPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (mChartTouchListener == null || mData == null || !mTouchEnabled) return false;
        return mChartTouchListener.onTouch(this, event);
    }

    /** Hooks for the touch listener; charts that pan or zoom override them. */
    public boolean onDrag(MotionEvent event, float dx, float dy) {
        if (isHighlightPerDragEnabled()) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            if (h != null && !h.equalTo(mIndicesToHighlight == null ? null : mIndicesToHighlight[0])) {
                highlightValue(h, true);
                if (mChartTouchListener != null) mChartTouchListener.setLastHighlighted(h);
            }
            return false;
        }
        return false;
    }

    public boolean onPinch(float scale, float x, float y) {
        return false;
    }

    public void onDoubleTapZoom(float x, float y) {
    }

    public boolean isHighlightPerDragEnabled() {
        return false;
    }

    protected void drawDescription(Canvas c) {
        if (mDescription == null || !mDescription.isEnabled() || TextUtils.isEmpty(mDescription.getText())) return;
        mDescPaint.setTypeface(mDescription.getTypeface());
        mDescPaint.setTextSize(mDescription.getTextSize());
        mDescPaint.setColor(mDescription.getTextColor());
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        MPPointF pos = mDescription.getPosition();
        float x = pos != null ? pos.x : getWidth() - mViewPortHandler.offsetRight() - mDescription.getXOffset();
        float y = pos != null ? pos.y : getHeight() - mViewPortHandler.offsetBottom() - mDescription.getYOffset();
        c.drawText(mDescription.getText(), x, y, mDescPaint);
    }

    /** Colour and label of each legend item: one per data set. */
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().length() == 0) continue;
            colors.add(set.getColor());
            labels.add(set.getLabel());
        }
    }

    /** Height the legend takes at the bottom (0 when it is off or empty). */
    protected float legendHeight() {
        if (mLegend == null || !mLegend.isEnabled() || mData == null) return 0f;
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        collectLegend(colors, labels);
        if (labels.isEmpty()) return 0f;
        mLegendPaint.setTextSize(mLegend.getTextSize());
        return Utils.calcTextHeight(mLegendPaint, "ABC") + mLegend.getYOffset() * 2f;
    }

    protected void drawLegend(Canvas c) {
        if (legendHeight() <= 0f) return;
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        collectLegend(colors, labels);
        mLegendPaint.setTypeface(mLegend.getTypeface());
        mLegendPaint.setTextSize(mLegend.getTextSize());
        float form = Utils.convertDpToPixel(mLegend.getFormSize());
        float textH = Utils.calcTextHeight(mLegendPaint, "ABC");
        float y = getHeight() - mLegend.getYOffset();
        float x = mViewPortHandler.offsetLeft() + mLegend.getXOffset();
        for (int i = 0; i < labels.size(); i++) {
            if (mLegend.getForm() != Legend.LegendForm.NONE && mLegend.getForm() != Legend.LegendForm.EMPTY) {
                mLegendPaint.setColor(colors.get(i));
                if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                    c.drawCircle(x + form / 2f, y - textH / 2f, form / 2f, mLegendPaint);
                } else {
                    c.drawRect(new RectF(x, y - textH / 2f - form / 2f, x + form, y - textH / 2f + form / 2f), mLegendPaint);
                }
                x += form + Utils.convertDpToPixel(mLegend.getFormToTextSpace());
            }
            mLegendPaint.setColor(mLegend.getTextColor());
            c.drawText(labels.get(i), x, y, mLegendPaint);
            x += Utils.calcTextWidth(mLegendPaint, labels.get(i)) + Utils.convertDpToPixel(mLegend.getXEntrySpace());
        }
    }

    /** Draws the marker at each highlighted entry that is in view. */
    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || !mDrawMarkers || !valuesToHighlight()) return;
        for (Highlight h : mIndicesToHighlight) {
            IDataSet set = mData.getDataSetByHighlight(h);
            Entry e = mData.getEntryForHighlight(h);
            if (set == null || e == null) continue;
            int index = set.getEntryIndex(e);
            if (index > set.getEntryCount() * mAnimator.getPhaseX()) continue;
            float[] pos = getMarkerPosition(h);
            if (!mViewPortHandler.isInBounds(pos[0], pos[1])) continue;
            mMarker.refreshContent(e, h, index);
            mMarker.draw(canvas, pos[0], pos[1]);
        }
    }

    protected float[] getMarkerPosition(Highlight high) {
        return new float[]{high.getDrawX(), high.getDrawY()};
    }

    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /** Highlights the entry (null clears), telling the selection listener when asked. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high == null || mData == null) {
            mIndicesToHighlight = null;
            high = null;
        } else {
            e = mData.getEntryForHighlight(high);
            if (e == null) {
                mIndicesToHighlight = null;
                high = null;
            } else {
                mIndicesToHighlight = new Highlight[]{high};
            }
        }
        if (mChartTouchListener != null) mChartTouchListener.setLastHighlighted(high);
        if (callListener && mSelectionListener != null) {
            if (!valuesToHighlight()) mSelectionListener.onNothingSelected();
            else mSelectionListener.onValueSelected(e, high);
        }
        invalidate();
    }

    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(x, dataSetIndex, true);
    }

    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        highlightValue(x, Float.NaN, dataSetIndex, callListener);
    }

    public void highlightValue(float x, float y, int dataSetIndex, boolean callListener) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
            highlightValue(null, callListener);
            return;
        }
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(dataSetIndex);
        Entry e = set.getEntryForXValue(x, y);
        highlightValue(e == null ? null : new Highlight(e.getX(), e.getY(), dataSetIndex), callListener);
    }

    /** Highlights the given entries without telling the listener (null or empty clears). */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        if (mChartTouchListener != null) {
            mChartTouchListener.setLastHighlighted(highs == null || highs.length == 0 ? null : highs[0]);
        }
        invalidate();
    }

    public Highlight[] getHighlighted() { return mIndicesToHighlight; }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }
    public void setOnChartGestureListener(OnChartGestureListener l) { mGestureListener = l; }
    public OnChartGestureListener getOnChartGestureListener() { return mGestureListener; }
    public ChartTouchListener getOnTouchListener() { return mChartTouchListener; }
    public void setOnTouchListener(ChartTouchListener l) { mChartTouchListener = l; }

    public void setNoDataText(String text) { mNoDataText = text; }
    public void setNoDataTextColor(int color) { mInfoPaint.setColor(color); }
    public Description getDescription() { return mDescription; }
    public void setDescription(Description desc) { mDescription = desc; }
    public Legend getLegend() { return mLegend; }
    public XAxis getXAxis() { return mXAxis; }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    public boolean isTouchEnabled() { return mTouchEnabled; }
    public void setMarker(IMarker marker) { mMarker = marker; }
    public IMarker getMarker() { return mMarker; }
    public void setDrawMarkers(boolean enabled) { mDrawMarkers = enabled; }
    public boolean isDrawMarkersEnabled() { return mDrawMarkers; }
    public void setHighlightPerTapEnabled(boolean enabled) { mHighLightPerTapEnabled = enabled; }
    public boolean isHighlightPerTapEnabled() { return mHighLightPerTapEnabled; }
    public void setDragDecelerationEnabled(boolean enabled) { mDragDecelerationEnabled = enabled; }
    public boolean isDragDecelerationEnabled() { return mDragDecelerationEnabled; }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public float getDragDecelerationFrictionCoef() { return mDragDecelerationFrictionCoef; }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        setExtraLeftOffset(left);
        setExtraTopOffset(top);
        setExtraRightOffset(right);
        setExtraBottomOffset(bottom);
    }

    public void setExtraTopOffset(float offset) { mExtraTopOffset = Utils.convertDpToPixel(offset); }
    public void setExtraRightOffset(float offset) { mExtraRightOffset = Utils.convertDpToPixel(offset); }
    public void setExtraBottomOffset(float offset) { mExtraBottomOffset = Utils.convertDpToPixel(offset); }
    public void setExtraLeftOffset(float offset) { mExtraLeftOffset = Utils.convertDpToPixel(offset); }

    public float getExtraTopOffset() { return mExtraTopOffset; }
    public float getExtraRightOffset() { return mExtraRightOffset; }
    public float getExtraBottomOffset() { return mExtraBottomOffset; }
    public float getExtraLeftOffset() { return mExtraLeftOffset; }

    public void animateX(int durationMillis) { mAnimator.animateX(durationMillis); }
    public void animateY(int durationMillis) { mAnimator.animateY(durationMillis); }
    public void animateXY(int durationX, int durationY) { mAnimator.animateXY(durationX, durationY); }
    public void animateX(int durationMillis, Easing.EasingOption easing) { mAnimator.animateX(durationMillis, easing); }
    public void animateY(int durationMillis, Easing.EasingOption easing) { mAnimator.animateY(durationMillis, easing); }

    public void animateXY(int durationX, int durationY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        mAnimator.animateXY(durationX, durationY, easingX, easingY);
    }

    public ChartAnimator getAnimator() { return mAnimator; }
    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }
    public DataRenderer getRenderer() { return mRenderer; }
    public void setRenderer(DataRenderer renderer) { if (renderer != null) mRenderer = renderer; }
    public RectF getContentRect() { return mViewPortHandler.getContentRect(); }

    public MPPointF getCenter() {
        return MPPointF.getInstance(getWidth() / 2f, getHeight() / 2f);
    }

    public MPPointF getCenterOffsets() { return mViewPortHandler.getContentCenter(); }

    public float getXChartMin() { return mXAxis.mAxisMinimum; }
    public float getXChartMax() { return mXAxis.mAxisMaximum; }
    public float getXRange() { return mXAxis.mAxisRange; }
    public float getYMin() { return mData == null ? 0f : mData.getYMin(); }
    public float getYMax() { return mData == null ? 0f : mData.getYMax(); }

    public void setLogEnabled(boolean enabled) {
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }
}
