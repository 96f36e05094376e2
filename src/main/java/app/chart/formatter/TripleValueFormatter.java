package app.chart.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Maps three captured axis values to labels, so labels must hold at least three entries.
 */
public class TripleValueFormatter implements IAxisValueFormatter {

    public float[] values;
    public String[] labels;

    public TripleValueFormatter(String[] labels) {
        this.labels = labels;
    }

    // Captures the first, middle and last axis entries; with fewer than three entries all are -1.
    public final void fillValues(AxisBase yAxis) {
        if (yAxis.mEntryCount < 3) {
            values[0] = -1;
            values[1] = -1;
            values[2] = -1;
            return;
        }
        float[] data = yAxis.mEntries;
        int size = yAxis.mEntryCount;

        values[0] = data[0];
        values[2] = data[size - 1];
        // With mEntryCount of 7, pos is 3, so indices 0, 3 and 6 are captured.
        int pos = size / 2;
        values[1] = data[pos];
    }

    @Override
    public String getFormattedValue(float value, AxisBase yAxis) {
        // The axis positions are captured once, on the first call.
        if (values == null || values.length == 0) {
            values = new float[3];
            fillValues(yAxis);
        }

        String result = "";
        // Each label needs exact float equality with its captured value, and anything else
        // returns an empty string.
        if (value == values[0]) {
            result = labels[0];
        } else if (value == values[1]) {
            result = labels[1];
        } else if (value == values[2]) {
            result = labels[2];
        }

        return result;
    }

}
