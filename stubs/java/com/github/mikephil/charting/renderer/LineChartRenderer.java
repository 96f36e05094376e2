/* Stand-in for the MPAndroidChart 3.x chart library, which no registry reachable here serves: written from the app's callers. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/** Draws line data sets: the line, its fill, circles, values and highlight lines. */
public class LineChartRenderer extends LineScatterCandleRadarRenderer {
    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner;
    private final Path mPath = new Path();

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);
    }

    @Override
    public void initBuffers() {
    }

    /** Entries to draw: those in the drawn x range, plus one neighbour each side so the line runs to the edge. */
    protected List<Entry> visibleEntries(ILineDataSet set) {
        List<Entry> out = new ArrayList<>();
        float min = visibleMinX(set), max = visibleMaxX(set);
        int count = set.getEntryCount();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            if (e == null) continue;
            boolean in = e.getX() >= min && e.getX() <= max;
            boolean before = !in && e.getX() < min && i + 1 < count && set.getEntryForIndex(i + 1).getX() >= min;
            boolean after = !in && e.getX() > max && !out.isEmpty() && out.get(out.size() - 1).getX() <= max
                    && mAnimator.getPhaseX() >= 1f;
            if (in || before || after) out.add(e);
        }
        return out;
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet set) {
        List<Entry> entries = visibleEntries(set);
        if (entries.isEmpty()) return;
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float[] pts = new float[entries.size() * 2];
        for (int i = 0; i < entries.size(); i++) {
            pts[i * 2] = entries.get(i).getX();
            pts[i * 2 + 1] = entries.get(i).getY() * phaseY;
        }
        trans.pointValuesToPixel(pts);

        mPath.reset();
        mPath.moveTo(pts[0], pts[1]);
        LineDataSet.Mode mode = set.getMode();
        for (int i = 1; i < entries.size(); i++) {
            float px = pts[(i - 1) * 2], py = pts[(i - 1) * 2 + 1];
            float x = pts[i * 2], y = pts[i * 2 + 1];
            if (mode == LineDataSet.Mode.STEPPED) {
                mPath.lineTo(x, py);
                mPath.lineTo(x, y);
            } else if (mode == LineDataSet.Mode.CUBIC_BEZIER || mode == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float cx = (x - px) * (mode == LineDataSet.Mode.HORIZONTAL_BEZIER ? 0.5f : set.getCubicIntensity());
                mPath.cubicTo(px + cx, py, x - cx, y, x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }

        if (set.isDrawFilledEnabled()) {
            float fillY = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, mChart) : defaultFillLine(set);
            float[] base = {0f, fillY * phaseY};
            trans.pointValuesToPixel(base);
            Path fill = new Path(mPath);
            fill.lineTo(pts[pts.length - 2], base[1]);
            fill.lineTo(pts[0], base[1]);
            fill.close();
            drawFilledPath(c, fill, set);
        }

        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        mRenderPaint.setPathEffect(set.getDashPathEffect());
        mRenderPaint.setColor(set.getColor());
        c.drawPath(mPath, mRenderPaint);
        mRenderPaint.setPathEffect(null);
    }

    /** Zero if the axis range spans it, else the chart's bottom (or top if all data is negative). */
    private float defaultFillLine(ILineDataSet set) {
        float chartMax = mChart.getYChartMax(), chartMin = mChart.getYChartMin();
        if (set.getYMax() > 0 && set.getYMin() < 0) return 0f;
        if (chartMin >= 0 || set.getYMin() >= 0) return chartMin;
        return chartMax;
    }

    protected void drawFilledPath(Canvas c, Path path, ILineDataSet set) {
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            int save = c.save();
            c.clipPath(path);
            drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                    (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
            drawable.draw(c);
            c.restoreToCount(save);
            return;
        }
        int color = set.getFillColor();
        mRenderPaint.setStyle(Paint.Style.FILL);
        mRenderPaint.setColor((set.getFillAlpha() << 24) | (color & 0xffffff));
        c.drawPath(path, mRenderPaint);
    }

    @Override
    public void drawValues(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        List<ILineDataSet> sets = lineData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            ILineDataSet set = sets.get(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) continue;
            List<Entry> entries = visibleEntries(set);
            if (!isDrawingValuesAllowed(entries.size())) continue;
            applyValueTextStyle(set);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float offset = (set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0f) + mValuePaint.getTextSize() / 2f;
            for (int j = 0; j < entries.size(); j++) {
                Entry e = entries.get(j);
                MPPointD p = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                if (!mViewPortHandler.isInBounds((float) p.x, (float) p.y)) continue;
                drawValue(c, formatterOf(set), e.getY(), e, i, (float) p.x, (float) p.y - offset,
                        set.getValueTextColor(j));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : lineData.getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled() || set.getEntryCount() == 0) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float radius = set.getCircleRadius(), hole = set.getCircleHoleRadius();
            mCirclePaintInner.setColor(set.getCircleHoleColor());
            List<Entry> entries = visibleEntries(set);
            for (int j = 0; j < entries.size(); j++) {
                Entry e = entries.get(j);
                MPPointD p = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                if (!mViewPortHandler.isInBounds((float) p.x, (float) p.y)) continue;
                mRenderPaint.setColor(set.getCircleColor(set.getEntryIndex(e)));
                c.drawCircle((float) p.x, (float) p.y, radius, mRenderPaint);
                if (set.isDrawCircleHoleEnabled() && hole < radius && hole > 0f) {
                    c.drawCircle((float) p.x, (float) p.y, hole, mCirclePaintInner);
                }
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            MPPointD pix = mChart.getTransformer(set.getAxisDependency())
                    .getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }

    /** Lines are drawn straight onto the view's canvas, so no bitmap is held; nothing to free. */
    public void releaseBitmap() {
    }
}
