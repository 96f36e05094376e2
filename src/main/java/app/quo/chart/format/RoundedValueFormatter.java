/*
 * Formats axis values as plain two-decimal numbers, with no grouping and no suffix.
 */
package app.quo.chart.format;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class RoundedValueFormatter implements IAxisValueFormatter {
    public DecimalFormat decimalFormat;
    public RoundedValueFormatter() {
        decimalFormat = new DecimalFormat("####0.00");
        // Halves round upward, so 0.125 gives "0.13" where the default mode would give "0.12".
        // 12345 gives "12345.00".
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
    }
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return decimalFormat.format(value);
    }
}
