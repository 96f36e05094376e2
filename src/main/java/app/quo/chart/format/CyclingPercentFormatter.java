/*
 * Labels successive chart values in turn with a rotating list of names, and formats each value as
 * a grouped two-decimal percentage.
 */
package app.quo.chart.format;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * 循环区分展示多种数据
 */
public class CyclingPercentFormatter implements IValueFormatter {

    /**
     * Counts calls over the formatter's whole life, so the label a value gets depends only on how
     * many values were formatted before it.
     */
    public int index = -1;
    public DecimalFormat decimalFormat;
    public String[] labels;

    public CyclingPercentFormatter(String[] labels) {
        decimalFormat = new DecimalFormat("###,###,###,##0.00");
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

        index++;
        // Wraps after the last label, so {"A","B"} gives A, B, A and so on. An empty array resets
        // index to 0 and falls through to the plain form, e.g. 1234.5 becomes "1,234.50%".
        if (index > labels.length - 1) index = 0;
        if (labels.length > 0 && index < labels.length) {
            return labels[index] + ":" + decimalFormat.format(value) + "%";
        }
        return decimalFormat.format(value) + "%";
    }
}
