/* Stand-in for the MPAndroidChart 3.x chart library, which no registry reachable here serves: written from the app's callers. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/** A pie data set. */
public interface IPieDataSet extends IDataSet<PieEntry> {
    float getSliceSpace();
    float getSelectionShift();
    PieDataSet.ValuePosition getXValuePosition();
    PieDataSet.ValuePosition getYValuePosition();
    int getValueLineColor();
    float getValueLineWidth();
    float getValueLinePart1OffsetPercentage();
    float getValueLinePart1Length();
    float getValueLinePart2Length();
    /** Whether the outer (horizontal) value-line part shortens for slices near the left and right sides. */
    boolean isValueLineVariableLength();
}
