/*
 * Shows six labels on an axis: at the first entry, at the last entry and at four evenly spaced
 * entries, returning an empty string for any other value.
 */
package com.valbetor.android.valbetor.main.market.root.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class FinTechTrendYAxisValueFormatter implements IAxisValueFormatter {

    private DecimalFormat mFormat = new DecimalFormat("###,###,###,##0.00");
    private String[] labels;
    /**
     * Filled lazily on the first call and cached for later calls.
     */
    private float[] tickPositions;

    public FinTechTrendYAxisValueFormatter(String[] labels) {
        this.labels = labels;
    }

    private void fillTickValues(AxisBase axisBase) {
        int labelsSize = axisBase.mEntryCount;

        // The spacing is the entry count divided by 6 in integer math; with 13 entries it is 2,
        // giving indices 0, 2, 4, 6, 8 and 12. Below 6 entries the spacing is 0, so the first five
        // slots share entry 0.
        int labelDivisor = labelsSize / 6;
        float[] origEntries = axisBase.mEntries;
        tickPositions[0] = origEntries[0];
        tickPositions[1] = origEntries[labelDivisor];
        tickPositions[2] = origEntries[labelDivisor * 2];
        tickPositions[3] = origEntries[labelDivisor * 3];
        tickPositions[4] = origEntries[labelDivisor * 4];
        tickPositions[5] = origEntries[labelsSize - 1];
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (tickPositions == null || tickPositions.length == 0) {
            tickPositions = new float[6];
            fillTickValues(axis);
        }
        // Checks run in order, so when two slots hold the same value the lower label is returned.
        if (value == tickPositions[0]) {
            return labels[0];
        } else if (value == tickPositions[1]) {
            return labels[1];
        } else if (value == tickPositions[2]) {
            return labels[2];
        } else if (value == tickPositions[3]) {
            return labels[3];
        } else if (value == tickPositions[4]) {
            return labels[4];
        } else if (value == tickPositions[5]) {
            return labels[5];
        }
        return "";
    }
}
