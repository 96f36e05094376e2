package app.chart.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * labels must hold at least six entries. Values matching no captured slot format as an empty
 * string.
 */
public class SixValueFormatter implements IAxisValueFormatter {

    public float[] values;
    public String[] labels;
    public DecimalFormat decimalFormat = new DecimalFormat("###,###,###,##0.00");

    public SixValueFormatter(String[] labels) {
        this.labels = labels;
    }

    // Captures six axis entries: the first, four at steps of a sixth, and the last.
    public final void fillValues(AxisBase yAxis) {

        int size = yAxis.mEntryCount;
        // With mEntryCount of 13, offset is (int) 2.16 = 2, so indices 0, 2, 4, 6, 8 and 12 are captured.
        int offset = (int) (size / 6.0);
        float[] data = yAxis.mEntries;

        values[0] = data[0];
        values[1] = data[offset];
        values[2] = data[offset * 2];
        values[3] = data[offset * 3];
        values[4] = data[offset * 4];
        values[5] = data[size - 1];
    }

    @Override
    public String getFormattedValue(float value, AxisBase yAxis) {
        // The axis positions are captured once, on the first call.
        if (values == null || values.length == 0) {
            values = new float[6];
            fillValues(yAxis);
        }

        String result = "";
        // Exact float equality. When captured values repeat, the lowest matching slot wins.
        if (value == values[0]) {
            result = labels[0];
        } else if (value == values[1]) {
            result = labels[1];
        } else if (value == values[2]) {
            result = labels[2];
        } else if (value == values[3]) {
            result = labels[3];
        } else if (value == values[4]) {
            result = labels[4];
        } else if (value == values[5]) {
            result = labels[5];
        }

        return result;
    }
}
