/*
 * Turns axis positions into three localized cash-size labels, which are read once from string
 * resources when the formatter is built.
 */
package app.quo.chart.format;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.valbetor.quolib.R;

public class CashSizeFormatter implements IAxisValueFormatter {

    public String[] cashLabels = null;

    public CashSizeFormatter(Context ctx){
        cashLabels = new String[]{ctx.getString(R.string.quo_cash_big), ctx.getString(R.string.quo_cash_middle)
                , ctx.getString(R.string.quo_cash_small)};
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Positions 1, 2 and 3 map to big, middle and small. The float is truncated first, so 2.7
        // shows middle, and values outside 1 to 3 have no label.
        return cashLabels[(int)value - 1];
    }
}
