/*
 * Divides axis values by 100, then formats them with grouping, two decimals and an "M" suffix.
 */
package app.quo.chart.format;

import java.text.DecimalFormat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class VolumeFormatter implements IAxisValueFormatter {

    public DecimalFormat decimalFormat;
    public VolumeFormatter() {
        decimalFormat = new DecimalFormat("###,###,###,##0.00");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // For example, 250000 becomes 2500.00 and is shown as "2,500.00M".
        return decimalFormat.format(value / 100) + "M";
    }
}
