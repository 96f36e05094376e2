/*
 * Labels an axis with time strings at positions 0, 120 and 240.
 */
package app.quo.chart.format;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class TradingTimeFormatter implements IAxisValueFormatter {
    public String[] labels = {"9:30", "11:30/13:00", "15:00"};

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (value == 0) {
            return labels[0];
        } else if (value == 120) {
            return labels[1];
        } else if (value == 240) {
            return labels[2];
        } else {
            // Unmatched values are printed as their float text rather than left blank, so 60 shows
            // as "60.0".
            return value + "";
        }
    }
}
