/*
 * Line renderer whose highlight also marks the matching point on every other data set. For each
 * highlight it draws crosshair lines and a filled dot on the touched set and stores the pixel
 * position on the Highlight for marker placement. It then draws dots on the other sets at the same
 * entry index. JFfintechTrendLineChart installs it as its renderer.
 */
package com.valbetor.android.valbetor.main.market.root.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class JFfintechTrendChartView extends LineChartRenderer {

    public JFfintechTrendChartView(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();

        for (Highlight high : indices) {

            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());

            if (set == null || !set.isHighlightEnabled())
                continue;

            // Finds the entry at the highlighted x, using y to choose when several entries share
            // that x.
            Entry e = set.getEntryForXValue(high.getX(), high.getY());

            if (!isInBoundsX(e, set))
                continue;

            // Scaling y by the animator's phase keeps the dot on the line while an entry animation
            // runs.
            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());

            // Stores the pixel position on the highlight so the chart can place the marker there.
            high.setDraw((float) pix.x, (float) pix.y);

            // draw the lines
            drawHighlightLines(c, (float) pix.x, (float) pix.y, (ILineScatterCandleRadarDataSet) set);

            drawHighlightPoint(c, (float) pix.x, (float) pix.y, set);

            int dataSetsSize = lineData.getDataSetCount();
            if (dataSetsSize > 1) {
                for (int i = 0; i < dataSetsSize; i++) {
                    if (i == high.getDataSetIndex())
                        continue;
                    ILineDataSet iSet = lineData.getDataSetByIndex(i);
                    if (iSet == null || !iSet.isHighlightEnabled())
                        continue;
                    // The highlight's x is reused as an entry index, which assumes x values run 0,
                    // 1, 2…; x = 3.0 picks entry 3, and a set with only 3 entries is skipped since
                    // 3 >= 3.
                    if ((int) high.getX() >= iSet.getEntryCount())
                        continue;
                    e = iSet.getEntryForIndex((int) high.getX());
                    if (!isInBoundsX(e, iSet))
                        continue;
                    pix = mChart.getTransformer(iSet.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                    drawHighlightPoint(c, (float) pix.x, (float) pix.y, iSet);
                }
            }
        }
    }

    /**
     * Draws a solid dot in the set's first circle color, then a hole on top only when the hole
     * radius is above 0 and below the outer radius: radius 4 with hole 2 gives a ring, hole 0 or 4
     * a plain dot.
     */
    public void drawHighlightPoint(Canvas canvas, float x, float y, ILineDataSet lineDataSet) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        mRenderPaint.setColor(lineDataSet.getCircleColor(0));
        mCirclePaintInner.setColor(lineDataSet.getCircleHoleColor());
        float lineCircleSize = lineDataSet.getCircleRadius();
        float circleHoleSize = lineDataSet.getCircleHoleRadius();
        boolean drawCircleHole = circleHoleSize < lineCircleSize && circleHoleSize > 0f;

        canvas.drawCircle(x, y, lineCircleSize, mRenderPaint);
        if (drawCircleHole) {
            canvas.drawCircle(x, y, circleHoleSize, mCirclePaintInner);
        }
    }
}
