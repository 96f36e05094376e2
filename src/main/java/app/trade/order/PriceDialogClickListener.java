/*
 * On the positive button only, writes the stored price into the page's price input and moves the
 * cursor to its end; for 1234 the cursor lands at position 4.
 */
package app.trade.order;

import android.content.DialogInterface;

public class PriceDialogClickListener implements DialogInterface.OnClickListener {
    public final OrderFragment page;
    public final long price;

    public PriceDialogClickListener(OrderFragment page, long price) {
        this.page = page;
        this.price = price;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            OrderFragment.getTradeView(page).getPriceInput().setText(String.valueOf(price));
            OrderFragment.getTradeView(page).getPriceInput().setSelection(String.valueOf(price).length());
        }
    }
}
