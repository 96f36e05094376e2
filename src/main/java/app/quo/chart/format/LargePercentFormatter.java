/*
 * Formats chart values as grouped two-decimal percentages, so 1234.5 becomes "1,234.50%". The
 * value is treated as already scaled, since nothing here multiplies it by 100.
 */
package app.quo.chart.format;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class LargePercentFormatter implements IValueFormatter {

    public DecimalFormat decimalFormat;
    public LargePercentFormatter() {
        decimalFormat = new DecimalFormat("###,###,###,##0.00");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return decimalFormat.format(value) + "%";
    }
}
