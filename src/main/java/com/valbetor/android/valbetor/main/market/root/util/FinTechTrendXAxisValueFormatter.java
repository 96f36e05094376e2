/*
 * Labels a three-tick time axis: only the axis value 0 and the middle and last entries get text,
 * and every other value gets an empty string.
 */
package com.valbetor.android.valbetor.main.market.root.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class FinTechTrendXAxisValueFormatter implements IAxisValueFormatter {

    private String[] labels;
    /**
     * Computed once, on the first format call, from the axis entries and then kept, so later
     * changes to the entries are not picked up.
     */
    private float[] tickPositions;

    public FinTechTrendXAxisValueFormatter(String[] labels) {
        this.labels = labels;
    }

    private void fillTickValues(AxisBase axisBase) {
        int labelsSize = axisBase.mEntryCount;

        float[] origEntries = axisBase.mEntries;
        // With fewer than three entries all slots are -1, so only value 0 gets a label; with 5
        // entries the slots hold entries 0, 2 and 4.
        if (labelsSize < 3) {
            tickPositions[0] = -1;
            tickPositions[1] = -1;
            tickPositions[2] = -1;
        } else {
            tickPositions[0] = origEntries[0];
            tickPositions[2] = origEntries[labelsSize - 1];
            tickPositions[1] = origEntries[labelsSize / 2];
        }
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (tickPositions == null || tickPositions.length == 0) {
            tickPositions = new float[3];
            fillTickValues(axis);
        }
        if (value == 0) {
            return labels[0];
        }else if (value == tickPositions[1]) {
          return labels[1];
        }else if (value == tickPositions[2]) {
            return labels[2];
        }
        return "";
    }
}
