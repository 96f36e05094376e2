/* Stand-in for the MPAndroidChart 3.x chart library, which no registry reachable here serves: written from the app's callers. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the cross lines through a highlighted point. */
public abstract class LineScatterCandleRadarRenderer extends BarLineScatterCandleBubbleRenderer {
    private final Path mHighlightLinePath = new Path();

    public LineScatterCandleRadarRenderer(BarLineScatterCandleBubbleDataProvider provider, ChartAnimator animator,
                                          ViewPortHandler viewPortHandler) {
        super(provider, animator, viewPortHandler);
    }

    /** Vertical and horizontal lines through (x, y) across the content, as the set asks. */
    protected void drawHighlightLines(Canvas c, float x, float y, ILineScatterCandleRadarDataSet<?> set) {
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            mHighlightLinePath.reset();
            mHighlightLinePath.moveTo(x, mViewPortHandler.contentTop());
            mHighlightLinePath.lineTo(x, mViewPortHandler.contentBottom());
            c.drawPath(mHighlightLinePath, mHighlightPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            mHighlightLinePath.reset();
            mHighlightLinePath.moveTo(mViewPortHandler.contentLeft(), y);
            mHighlightLinePath.lineTo(mViewPortHandler.contentRight(), y);
            c.drawPath(mHighlightLinePath, mHighlightPaint);
        }
    }
}
