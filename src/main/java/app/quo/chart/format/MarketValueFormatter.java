/*
 * Hands each chart value to MarketUtils.formatGroupedPrice, so chart values get the same price
 * text as any other caller of that helper.
 */
package app.quo.chart.format;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.valbetor.quolib.utils.MarketUtils;

public class MarketValueFormatter implements IValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return MarketUtils.formatGroupedPrice(value);
    }

}
