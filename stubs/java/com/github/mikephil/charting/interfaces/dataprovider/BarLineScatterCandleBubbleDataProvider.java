/* Stand-in for the MPAndroidChart 3.x chart library, which no registry reachable here serves: written from the app's callers. */
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;

/** What renderers of charts with x and y axes ask of their chart. */
public interface BarLineScatterCandleBubbleDataProvider {
    Transformer getTransformer(YAxis.AxisDependency axis);
    YAxis getAxis(YAxis.AxisDependency axis);
    boolean isInverted(YAxis.AxisDependency axis);
    float getYChartMin();
    float getYChartMax();
    float getXChartMin();
    float getXChartMax();
    float getLowestVisibleX();
    float getHighestVisibleX();
    int getMaxVisibleCount();
}
