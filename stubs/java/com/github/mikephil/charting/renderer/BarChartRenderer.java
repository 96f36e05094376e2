/* Stand-in for the MPAndroidChart 3.x chart library, which no registry reachable here serves: written from the app's callers. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** Draws bar data sets: bars (from zero to y), shadows, values and highlighted bars. */
public class BarChartRenderer extends BarLineScatterCandleBubbleRenderer {
    protected BarDataProvider mChart;
    protected Paint mShadowPaint;
    private final RectF mRect = new RectF();

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mChart = chart;
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void initBuffers() {
    }

    /** The bar's rectangle in pixels, its top scaled by the y phase. */
    protected RectF barRect(BarEntry e, float barWidth, Transformer trans) {
        float half = barWidth / 2f;
        float y = e.getY() * mAnimator.getPhaseY();
        mRect.set(e.getX() - half, Math.max(y, 0f), e.getX() + half, Math.min(y, 0f));
        trans.rectValueToPixel(mRect);
        mRect.sort();
        return mRect;
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) return;
        for (IBarDataSet set : barData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float maxX = visibleMaxX(set);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                if (e.getX() > maxX) break;
                if (mChart.isDrawBarShadowEnabled()) {
                    RectF r = barRect(e, barData.getBarWidth(), trans);
                    mShadowPaint.setColor(set.getBarShadowColor());
                    c.drawRect(r.left, mViewPortHandler.contentTop(), r.right, mViewPortHandler.contentBottom(), mShadowPaint);
                }
                RectF r = barRect(e, barData.getBarWidth(), trans);
                if (!mViewPortHandler.isInBoundsLeft(r.right)) continue;
                if (!mViewPortHandler.isInBoundsRight(r.left)) break;
                mRenderPaint.setColor(set.getColor(j));
                c.drawRect(r, mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) return;
        List<IBarDataSet> sets = barData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IBarDataSet set = sets.get(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) continue;
            if (!isDrawingValuesAllowed(set.getEntryCount())) continue;
            applyValueTextStyle(set);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float textHeight = mValuePaint.getTextSize();
            float gap = textHeight / 2f;
            boolean above = mChart.isDrawValueAboveBarEnabled();
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                RectF r = barRect(e, barData.getBarWidth(), trans);
                float x = r.centerX();
                if (!mViewPortHandler.isInBoundsX(x)) continue;
                boolean positive = e.getY() >= 0;
                float y;
                if (above) {
                    y = positive ? r.top - gap : r.bottom + textHeight + gap;
                } else {
                    y = positive ? r.top + textHeight + gap : r.bottom - gap;
                }
                drawValue(c, formatterOf(set), e.getY(), e, i, x, y, set.getValueTextColor(j));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        if (barData == null) return;
        for (Highlight high : indices) {
            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            RectF r = barRect(e, barData.getBarWidth(), mChart.getTransformer(set.getAxisDependency()));
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            c.drawRect(r, mHighlightPaint);
            high.setDraw(r.centerX(), r.top);
        }
    }
}
