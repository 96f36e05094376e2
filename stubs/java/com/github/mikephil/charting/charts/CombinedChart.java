/* Stand-in for the MPAndroidChart 3.x chart library, which no registry reachable here serves: written from the app's callers. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;

import java.util.List;

/** Bars and lines in one chart, drawn in the draw order. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CombinedChart extends BarLineChartBase<CombinedData> implements LineDataProvider, BarDataProvider {

    public enum DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER }

    private boolean mDrawValueAboveBar = true;
    private boolean mDrawBarShadow;
    private static final DrawOrder[] DEFAULT_ORDER = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};
    // No initializer: init() reads it from the base constructor, before initializers run.
    protected DrawOrder[] mDrawOrder;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public void setData(CombinedData data) {
        super.setData(data);
        ((CombinedChartRenderer) mRenderer).createRenderers();
    }

    /** Bars are centred on their x, so the x range gets half a bar width each side. */
    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        BarData bars = mData.getBarData();
        if (bars != null && bars.getDataSetCount() > 0) {
            float half = bars.getBarWidth() / 2f;
            mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        }
    }

    /** Nearest entry over all child data, tagged with the index of the child data it came from. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        List<ChartData> all = mData.getAllData();
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        for (int i = 0; i < all.size(); i++) {
            Highlight h = closestHighlight(all.get(i).getDataSets(), x, y, i);
            if (h == null) continue;
            float dx = Math.abs(h.getXPx() - x);
            if (dx < bestDx) {
                bestDx = dx;
                best = h;
            }
        }
        return best;
    }

    /**
     * A highlight made without a data index counts its data set index over all sets, bars first;
     * this turns it into the child data's index and the set's index within it.
     */
    private Highlight withDataIndex(Highlight h) {
        if (h == null || h.getDataIndex() != -1 || mData == null) return h;
        int index = h.getDataSetIndex();
        List<ChartData> all = mData.getAllData();
        for (int i = 0; i < all.size(); i++) {
            int count = all.get(i).getDataSetCount();
            if (index < count) {
                Highlight out = new Highlight(h.getX(), h.getY(), h.getXPx(), h.getYPx(), index, h.getAxis());
                out.setDataIndex(i);
                return out;
            }
            index -= count;
        }
        return h;
    }

    @Override
    public void highlightValue(Highlight high, boolean callListener) {
        super.highlightValue(withDataIndex(high), callListener);
    }

    @Override
    public void highlightValues(Highlight[] highs) {
        if (highs != null) {
            Highlight[] out = new Highlight[highs.length];
            for (int i = 0; i < highs.length; i++) out[i] = withDataIndex(highs[i]);
            highs = out;
        }
        super.highlightValues(highs);
    }

    @Override public LineData getLineData() { return mData == null ? null : mData.getLineData(); }
    @Override public BarData getBarData() { return mData == null ? null : mData.getBarData(); }
    @Override public boolean isDrawBarShadowEnabled() { return mDrawBarShadow; }
    @Override public boolean isDrawValueAboveBarEnabled() { return mDrawValueAboveBar; }
    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }
    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }
    public DrawOrder[] getDrawOrder() { return mDrawOrder != null ? mDrawOrder : DEFAULT_ORDER; }

    public void setDrawOrder(DrawOrder[] order) {
        if (order == null || order.length <= 0) return;
        mDrawOrder = order;
        if (mRenderer instanceof CombinedChartRenderer) ((CombinedChartRenderer) mRenderer).createRenderers();
    }
}
