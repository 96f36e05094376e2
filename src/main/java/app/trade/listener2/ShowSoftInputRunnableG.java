/*
 * Asks the input method manager to show the soft keyboard for the view returned by getCPriceInput.
 * Being a Runnable, it can be posted to run once that view is laid out and focused, which
 * showSoftInput needs before the keyboard appears.
 */
package app.trade.listener2;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.valbetor.trade.activity.TradeActivityCondition;
import com.valbetor.trade.activity.TradeActivityCondition.TradeConditionHolderG;

public class ShowSoftInputRunnableG implements Runnable {

    public final TradeConditionHolderG holder;

    public ShowSoftInputRunnableG(TradeConditionHolderG holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        InputMethodManager manager = (InputMethodManager) holder.activity.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard without the implicit or forced options.
        manager.showSoftInput(TradeActivityCondition.getCPriceInput(holder.activity), 0);
    }
}
