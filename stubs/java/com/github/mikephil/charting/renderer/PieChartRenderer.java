/* Stand-in for the MPAndroidChart 3.x chart library, which no registry reachable here serves: written from the app's callers. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws a pie: slices, hole, centre text, values and labels, and shifted highlighted slices. */
public class PieChartRenderer extends DataRenderer {
    protected PieChart mChart;
    protected Paint mHolePaint;
    protected Paint mTransparentCirclePaint;
    protected Paint mCenterTextPaint;
    protected Paint mEntryLabelsPaint;
    protected Paint mValueLinePaint;

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setColor(Color.WHITE);
        mHolePaint.setStyle(Paint.Style.FILL);
        mTransparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTransparentCirclePaint.setColor(Color.WHITE);
        mTransparentCirclePaint.setAlpha(105);
        mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEntryLabelsPaint.setColor(Color.WHITE);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(13f));
        mValueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValueLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getPaintHole() { return mHolePaint; }
    public Paint getPaintTransparentCircle() { return mTransparentCirclePaint; }
    public Paint getPaintCenterText() { return mCenterTextPaint; }
    public Paint getPaintEntryLabels() { return mEntryLabelsPaint; }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        PieData data = mChart.getData();
        IPieDataSet set = data == null ? null : data.getDataSet();
        if (set == null || !set.isVisible()) return;
        RectF box = mChart.getCircleBox();
        float rotation = mChart.getRotationAngle();
        float[] drawAngles = mChart.getDrawAngles();
        float angle = 0f;
        for (int j = 0; j < set.getEntryCount() && j < drawAngles.length; j++) {
            float sweep = drawAngles[j];
            if (Math.abs(set.getEntryForIndex(j).getY()) > 0f) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getColor(j));
                float space = sweep > set.getSliceSpace() ? set.getSliceSpace() / 2f : 0f;
                c.drawArc(box, rotation + (angle + space) * mAnimator.getPhaseY(),
                        (sweep - space * 2f) * mAnimator.getPhaseY(), true, mRenderPaint);
            }
            angle += sweep;
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        if (mChart.isDrawHoleEnabled()) {
            float transparent = radius * mChart.getTransparentCircleRadius() / 100f;
            if (transparent > radius * mChart.getHoleRadius() / 100f) {
                c.drawCircle(center.x, center.y, transparent, mTransparentCirclePaint);
            }
            c.drawCircle(center.x, center.y, radius * mChart.getHoleRadius() / 100f, mHolePaint);
        }
        CharSequence text = mChart.getCenterText();
        if (mChart.isDrawCenterTextEnabled() && text != null && text.length() > 0) {
            String[] lines = text.toString().split("\n");
            float lh = mCenterTextPaint.getTextSize() * 1.2f;
            float y = center.y - lh * (lines.length - 1) / 2f + mCenterTextPaint.getTextSize() / 3f;
            for (String line : lines) {
                c.drawText(line, center.x, y, mCenterTextPaint);
                y += lh;
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        PieData data = mChart.getData();
        IPieDataSet set = data == null ? null : data.getDataSet();
        if (set == null || !set.isVisible()) return;
        boolean drawValues = set.isDrawValuesEnabled();
        boolean drawLabels = mChart.isDrawEntryLabelsEnabled();
        if (!drawValues && !drawLabels) return;
        applyValueTextStyle(set);
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        float hole = mChart.isDrawHoleEnabled() ? radius * mChart.getHoleRadius() / 100f : 0f;
        float[] drawAngles = mChart.getDrawAngles();
        float[] absolute = mChart.getAbsoluteAngles();
        float rotation = mChart.getRotationAngle();
        float sum = data.getYValueSum();
        IValueFormatter formatter = formatterOf(set);
        for (int j = 0; j < set.getEntryCount() && j < drawAngles.length; j++) {
            PieEntry e = set.getEntryForIndex(j);
            if (e.getY() == 0f) continue;
            float mid = rotation + (absolute[j] - drawAngles[j] / 2f) * mAnimator.getPhaseY();
            double rad = Math.toRadians(mid);
            float value = mChart.isUsePercentValuesEnabled() && sum != 0f ? e.getY() / sum * 100f : e.getY();
            boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
            float x, y;
            if (outside) {
                float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r2 = radius * (1f + set.getValueLinePart1Length());
                float x1 = center.x + (float) (r1 * Math.cos(rad)), y1 = center.y + (float) (r1 * Math.sin(rad));
                float x2 = center.x + (float) (r2 * Math.cos(rad)), y2 = center.y + (float) (r2 * Math.sin(rad));
                float len = radius * set.getValueLinePart2Length();
                if (set.isValueLineVariableLength()) len *= (float) Math.abs(Math.sin(rad));
                float x3 = Math.cos(rad) >= 0 ? x2 + len : x2 - len;
                mValueLinePaint.setColor(set.getValueLineColor());
                mValueLinePaint.setStrokeWidth(set.getValueLineWidth());
                c.drawLine(x1, y1, x2, y2, mValueLinePaint);
                c.drawLine(x2, y2, x3, y2, mValueLinePaint);
                mValuePaint.setTextAlign(Math.cos(rad) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                x = x3;
                y = y2 + mValuePaint.getTextSize() / 3f;
            } else {
                float r = hole + (radius - hole) / 2f;
                x = center.x + (float) (r * Math.cos(rad));
                y = center.y + (float) (r * Math.sin(rad));
                mValuePaint.setTextAlign(Paint.Align.CENTER);
            }
            if (drawValues) {
                drawValue(c, formatter, value, e, 0, x, y, set.getValueTextColor(j));
            }
            if (drawLabels && e.getLabel() != null && e.getLabel().length() > 0) {
                c.drawText(e.getLabel(), x, y + (drawValues ? mValuePaint.getTextSize() * 1.2f : 0f), mEntryLabelsPaint);
            }
        }
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        PieData data = mChart.getData();
        IPieDataSet set = data == null ? null : data.getDataSet();
        if (set == null) return;
        RectF box = mChart.getCircleBox();
        float[] drawAngles = mChart.getDrawAngles();
        float[] absolute = mChart.getAbsoluteAngles();
        float rotation = mChart.getRotationAngle();
        for (Highlight h : indices) {
            int index = (int) h.getX();
            if (index < 0 || index >= drawAngles.length || !set.isHighlightEnabled()) continue;
            float shift = set.getSelectionShift();
            RectF highlighted = new RectF(box.left - shift, box.top - shift, box.right + shift, box.bottom + shift);
            float start = absolute[index] - drawAngles[index];
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getColor(index));
            c.drawArc(highlighted, rotation + start * mAnimator.getPhaseY(), drawAngles[index] * mAnimator.getPhaseY(),
                    true, mRenderPaint);
            double mid = Math.toRadians(rotation + start + drawAngles[index] / 2f);
            MPPointF center = mChart.getCenterCircleBox();
            h.setDraw(center.x + (float) (mChart.getRadius() * Math.cos(mid)),
                    center.y + (float) (mChart.getRadius() * Math.sin(mid)));
        }
    }
}
