/*
 * Formats chart values with thousands grouping and exactly two decimals, so 1234.5 becomes
 * "1,234.50".
 */
package app.quo.chart.format;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class LargeNumberFormatter implements IValueFormatter {

    public DecimalFormat decimalFormat;
    public LargeNumberFormatter() {
        // The pattern groups digits in threes, and this one DecimalFormat instance is reused for
        // every value.
        decimalFormat = new DecimalFormat("###,###,###,##0.00");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return decimalFormat.format(value);
    }

}
