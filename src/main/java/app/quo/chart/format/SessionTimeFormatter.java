/*
 * Labels an axis at three fixed positions with time strings, and the middle label carries a split
 * time.
 */
package app.quo.chart.format;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class SessionTimeFormatter implements IAxisValueFormatter {

    public String[] labels = {"9:30", "12:00/13:00", "16:00"};

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Only exact matches get a label: 0, 150 and 330 are labelled, and any other value,
        // including 329.5, returns an empty string.
        if (value == 0) {
            return labels[0];
        } else if (value == 150) {
            return labels[1];
        } else if (value == 330) {
            return labels[2];

        }
        return "";
    }
}
