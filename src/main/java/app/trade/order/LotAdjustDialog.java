/*
 * Two-button dialog that submits the order either with the current amount or after replacing it;
 * both buttons dismiss after submitting.
 */
package app.trade.order;

import android.content.Context;

import com.valbetor.trade.vo.TradeTypeVO;

import app.dialog2.NotesPopDialog;

public class LotAdjustDialog extends NotesPopDialog {
    public final OrderFragment page;
    public final TradeTypeVO tradeType;

    public LotAdjustDialog(OrderFragment page, Context context, String message, String leftActionText, String rightActionText,
                    TradeTypeVO tradeType) {
        super(context, message, leftActionText, rightActionText);
        this.page = page;
        this.tradeType = tradeType;
    }

    @Override
    public void onPrimaryClick() {
        OrderFragment.invokeDoSubmitOrder(page, tradeType, false);
        dismiss();
    }

    @Override
    public void onSecondaryClick() {
        // The amount becomes the remainder of the page's valid maximum sell after whole lots: 1050
        // with lot 100 gives 50.
        OrderFragment.setAmount(page, String.valueOf(page.getValidMaxSell() % OrderFragment.getStock(page).getLotSize()));
        OrderFragment.invokeDoSubmitOrder(page, tradeType, false);
        dismiss();
    }
}
