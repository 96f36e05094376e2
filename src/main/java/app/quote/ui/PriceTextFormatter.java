/*
 * Formats a change value into a TextView as two-decimal text, prefixing + for values that
 * DoubleMath.isPositive accepts, optionally scaling to percent, and colouring it via
 * MarketUtils.getChangeColor.
 */
package app.quote.ui;

import android.content.Context;
import android.widget.TextView;

import com.valbetor.quolib.utils.MarketUtils;

import java.text.DecimalFormat;

public abstract class PriceTextFormatter {
    
    public static void setSignedText(Context context, TextView textView, double number, boolean percent) throws Exception {
        if (textView == null) {
            return;
        }
        
        String symbol = "";
        if(percent) {
            // In percent mode, 0.0123 becomes 1.23 and is shown as +1.23%.
            number = DoubleMath.multiply2(number, 100);
            symbol = "%";
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        StringBuffer text = new StringBuffer();
        // Zero and negatives get no plus sign; negatives keep their own minus.
        if (DoubleMath.isPositive(number)) {
            text.append("+").append(decimalFormat.format(number)).append(symbol);
        } else {
            text.append(decimalFormat.format(number)).append(symbol);
        }
        textView.setText(text);
        textView.setTextColor(MarketUtils.getChangeColor(context,number));
    }
}
