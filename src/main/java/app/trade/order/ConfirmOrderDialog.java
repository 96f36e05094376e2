/*
 * Notes dialog for order confirmation. The primary button only closes it, and the secondary button
 * either moves on to the broken-stock dialog or submits directly, depending on the confirmed flag.
 */
package app.trade.order;

import android.content.Context;

import com.valbetor.trade.vo.TradeTypeVO;

import app.dialog2.NotesPopDialog;

public class ConfirmOrderDialog extends NotesPopDialog {
    public final OrderFragment page;
    public final boolean confirmed;
    public final TradeTypeVO tradeType;

    public ConfirmOrderDialog(OrderFragment page, Context context, String message, String leftActionText,
                       String rightActionText, boolean confirmed, TradeTypeVO tradeType) {
        super(context, message, leftActionText, rightActionText);
        this.page = page;
        this.confirmed = confirmed;
        this.tradeType = tradeType;
    }

    @Override
    public void onPrimaryClick() {
        dismiss();
    }

    @Override
    public void onSecondaryClick() {
        // When confirmed is false the order is submitted with false as the third argument; both
        // branches dismiss afterwards.
        if (confirmed) {
            OrderFragment.invokeShowBrokenStockDialog(page, tradeType);
        } else {
            OrderFragment.invokeDoSubmitOrder(page, tradeType, false);
        }
        dismiss();
    }
}
