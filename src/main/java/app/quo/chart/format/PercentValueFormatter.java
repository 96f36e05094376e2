/*
 * Formats axis values as ungrouped percentages with two decimals.
 */
package app.quo.chart.format;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class PercentValueFormatter implements IAxisValueFormatter {

    public DecimalFormat decimalFormat;
    public PercentValueFormatter() {
        decimalFormat = new DecimalFormat("####0.00");
        // HALF_UP replaces DecimalFormat's default HALF_EVEN, so 0.125 shows as "0.13%" rather
        // than "0.12%". The pattern has no separators, so 12345.5 gives "12345.50%".
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
    }
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return decimalFormat.format(value) + "%";
    }
}
