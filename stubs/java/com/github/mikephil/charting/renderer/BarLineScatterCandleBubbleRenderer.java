/* Stand-in for the MPAndroidChart 3.x chart library, which no registry reachable here serves: written from the app's callers. */
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Renderer of a chart with axes: knows which x range is visible and animated in. */
public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {
    private final BarLineScatterCandleBubbleDataProvider mProvider;

    public BarLineScatterCandleBubbleRenderer(BarLineScatterCandleBubbleDataProvider provider, ChartAnimator animator,
                                              ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mProvider = provider;
    }

    /** Lowest x drawn for the set (the visible range, clipped to the set). */
    protected float visibleMinX(IDataSet<?> set) {
        return Math.max(mProvider.getLowestVisibleX(), set.getXMin());
    }

    /** Highest x drawn for the set, cut back by the animation's x phase. */
    protected float visibleMaxX(IDataSet<?> set) {
        float max = Math.min(mProvider.getHighestVisibleX(), set.getXMax());
        float min = set.getXMin();
        return min + (max - min) * mAnimator.getPhaseX();
    }

    /** Whether the entry belongs to the set and lies in the drawn x range. */
    protected <T extends Entry> boolean isInBoundsX(Entry e, IDataSet<T> set) {
        if (e == null) return false;
        @SuppressWarnings("unchecked")
        int index = set.getEntryIndex((T) e);
        if (index < 0) return false;
        return e.getX() >= set.getXMin() && e.getX() <= visibleMaxX(set) + 1e-6f;
    }

    /** Whether values may be drawn: fewer visible entries than the chart's limit. */
    protected boolean isDrawingValuesAllowed(int entryCount) {
        return entryCount < mProvider.getMaxVisibleCount() * mViewPortHandler.getScaleX();
    }
}
