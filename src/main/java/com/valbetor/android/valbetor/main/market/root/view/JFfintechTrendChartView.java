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
    public void a(Canvas c, Highlight[] indices) {
        LineData lineData = a.getLineData();

        // For each highlight, draws lines and a point on its own dataset, then a point on every
        // other dataset at the same index.
        for (Highlight high : indices) {

            ILineDataSet set = lineData.a(high.f());

            if (set == null || !set.m())
                continue;

            Entry e = set.b(high.a(), high.b());

            if (!a(e, set))
                continue;

            MPPointD pix = a.a(set.z()).b(e.i(), e.b() * g.a());

            high.a((float) pix.a, (float) pix.b);

            // draw the lines
            a(c, (float) pix.a, (float) pix.b, (ILineScatterCandleRadarDataSet) set);

            drawHighlightPoint(c, (float) pix.a, (float) pix.b, set);

            int dataSetsSize = lineData.d();
            // Extra points are drawn only when there is more than one dataset. The highlighted
            // dataset is skipped because its point was drawn above.
            if (dataSetsSize > 1) {
                for (int i = 0; i < dataSetsSize; i++) {
                    if (i == high.f())
                        continue;
                    ILineDataSet iSet = lineData.a(i);
                    if (iSet == null || !iSet.m())
                        continue;
                    // The index is truncated toward zero, so 3.7 picks entry 3.
                    e = iSet.f((int) high.a());
                    if (!a(e, iSet))
                        continue;
                    pix = a.a(iSet.z()).b(e.i(), e.b() * g.b());
                    drawHighlightPoint(c, (float) pix.a, (float) pix.b, iSet);
                }
            }
        }
    }

    public void drawHighlightPoint(Canvas canvas, float x, float y, ILineDataSet lineDataSet) {
        h.setStyle(Paint.Style.FILL);
        h.setColor(lineDataSet.g(0));
        b.setColor(lineDataSet.K());
        float lineCircleSize = lineDataSet.c();
        float circleHoleSize = lineDataSet.d();
        // A hole is drawn only when its radius is positive and smaller than the outer one. Radii 6
        // and 3 give a ring, while 6 and 0 give a solid dot.
        boolean drawCircleHole = circleHoleSize < lineCircleSize && circleHoleSize > 0f;

        canvas.drawCircle(x, y, lineCircleSize, h);
        if (drawCircleHole) {
            canvas.drawCircle(x, y, circleHoleSize, b);
        }
    }
}
