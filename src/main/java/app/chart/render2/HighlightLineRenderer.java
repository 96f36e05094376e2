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

/**
 * Draws the highlight lines and a dot at the highlighted entry, and also a dot on every other
 * shown data set.
 */
public class HighlightLineRenderer extends LineChartRenderer {

    public HighlightLineRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = this.i.getLineData();

        for (Highlight high : indices) {

            final ILineDataSet set = lineData.getDataSetByIndex(high.d());

            // Sets that are null or whose r0() is false are skipped, with nothing drawn for them.
            if (set == null || !set.r0())
                continue;

            final Entry e = set.getEntryForXValue(high.h(), high.j());

            if (isInBoundsX(e, set)) {
                MPPointD pix = this.i
                        .getTransformer(set.m0())
                        .b(e.f(), e.c() * this.b.e());

                // The pixel position is stored on the highlight before drawing.
                high.setDraw((float) pix.d, (float) pix.e);

                // draw the lines
                drawHighlightLines(c, (float) pix.d, (float) pix.e, set);

                //draw highlight point
                drawHighlight(c, (float) pix.d, (float) pix.e, set);


                // 添加多线高亮
                int iDataSetCount = lineData.i();
                // With a single data set there is nothing else to mark. Other sets get only a dot
                // and no lines.
                if (iDataSetCount > 1) {
                    // draw for other
                    for (int i  = 0; i < iDataSetCount; ++i) {
                        // The highlighted set was already drawn above, so it is skipped here to
                        // avoid drawing its dot twice.
                        if (i == high.d()) continue;
                        ILineDataSet otherSet = lineData.getDataSetByIndex(i);
                        if (otherSet == null || !otherSet.r0()) continue;
                        Entry entry = otherSet.getEntryForIndex((int) high.h());
                        if (isInBoundsX(entry, otherSet)) {
                            pix = this.i.getTransformer(otherSet.m0())
                                    .b(entry.f(),
                                            entry.c() * this.b.d());
                            drawHighlight(c, (float) pix.d, (float) pix.e, otherSet);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills a circle in the set's first color. A hole is drawn on top only when its radius is
     * above zero and below the fill radius. For example, fill 5 and hole 3 gives a ring, while a
     * hole of 0 or 6 gives a solid dot.
     */
    public void drawHighlight(Canvas canvas, float x, float y, ILineDataSet set) {
        final int color1 = set.l0(0);
        this.c.setStyle(Paint.Style.FILL);
        this.c.setColor(color1);
        this.j.setColor(set.q());

        final float rFill = set.D();
        final float rHole = set.t0();
        final boolean drawInnerHole = rHole < rFill && rHole > 0f;

        // The fill must be drawn before the hole, or the hole would be covered.
        canvas.drawCircle(x, y, rFill, this.c);
        if (drawInnerHole) {
            canvas.drawCircle(x, y, rHole, this.j);
        }
    }
}
