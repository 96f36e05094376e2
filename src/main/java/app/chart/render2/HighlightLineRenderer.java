/*
 * Line chart renderer that highlights across data sets. For each highlight it draws the highlight
 * lines and a point on the highlighted set, then points on every other highlight-enabled set at
 * the same entry index. drawHighlight paints each point as a filled circle, with an optional hole,
 * using the set's circle settings.
 */
package app.chart.render2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class HighlightLineRenderer extends LineChartRenderer {

    public HighlightLineRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();

        for (Highlight high : indices) {

            final ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());

            // Sets that are null or whose highlight is off are skipped, with nothing drawn for them.
            if (set == null || !set.isHighlightEnabled())
                continue;

            // The entry is looked up by x and y, so the point sits on an actual entry.
            final Entry e = set.getEntryForXValue(high.getX(), high.getY());

            // isInBoundsX also rejects entries beyond the part revealed by the X animation phase.
            if (isInBoundsX(e, set)) {
                // Y is scaled by the animator's Y phase so the point follows the line while it
                // animates in.
                MPPointD pix = mChart
                        .getTransformer(set.getAxisDependency())
                        .getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());

                // The pixel position is stored on the highlight, where the chart reads it back to
                // place a marker.
                high.setDraw((float) pix.x, (float) pix.y);

                // draw the lines
                drawHighlightLines(c, (float) pix.x, (float) pix.y, set);

                //draw highlight point
                drawHighlight(c, (float) pix.x, (float) pix.y, set);


                // 添加多线高亮
                int iDataSetCount = lineData.getDataSetCount();
                if (iDataSetCount > 1) {
                    // draw for other
                    for (int i  = 0; i < iDataSetCount; ++i) {
                        if (i == high.getDataSetIndex()) continue;
                        ILineDataSet otherSet = lineData.getDataSetByIndex(i);
                        if (otherSet == null || !otherSet.isHighlightEnabled()) continue;
                        // The highlight's x value, truncated, serves as the entry index in each
                        // other set; with an x of 12.0, a set needs at least 13 entries or it is
                        // skipped.
                        if ((int) high.getX() >= otherSet.getEntryCount()) continue;
                        Entry entry = otherSet.getEntryForIndex((int) high.getX());
                        if (isInBoundsX(entry, otherSet)) {
                            pix = mChart.getTransformer(otherSet.getAxisDependency())
                                    .getPixelForValues(entry.getX(),
                                            entry.getY() * mAnimator.getPhaseY());
                            // Other sets get only the point, without the highlight lines.
                            drawHighlight(c, (float) pix.x, (float) pix.y, otherSet);
                        }
                    }
                }
            }
        }
    }

    public void drawHighlight(Canvas canvas, float x, float y, ILineDataSet set) {
        final int color1 = set.getCircleColor(0);
        mRenderPaint.setStyle(Paint.Style.FILL);
        mRenderPaint.setColor(color1);
        mCirclePaintInner.setColor(set.getCircleHoleColor());

        final float rFill = set.getCircleRadius();
        final float rHole = set.getCircleHoleRadius();
        // The hole is drawn only when its radius is positive and smaller than the circle's: a
        // radius of 4 with a hole of 2 draws both, while a hole of 0 or 5 draws only the fill.
        final boolean drawInnerHole = rHole < rFill && rHole > 0f;

        canvas.drawCircle(x, y, rFill, mRenderPaint);
        if (drawInnerHole) {
            canvas.drawCircle(x, y, rHole, mCirclePaintInner);
        }
    }
}
