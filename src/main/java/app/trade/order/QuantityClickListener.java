/*
 * Fills the amount input with all, half, a third or a quarter of the holding amount, chosen by
 * ratio 0 to 3, and rounds it down to whole lots.
 */
package app.trade.order;

import android.view.View;

public class QuantityClickListener implements View.OnClickListener {
    public final OrderFragment page;
    public final long holdingAmount;
    public final int ratio;

    public QuantityClickListener(OrderFragment page, int ratio, long holdingAmount) {
        this.page = page;
        this.ratio = ratio;
        this.holdingAmount = holdingAmount;
    }

    @Override
    public void onClick(View v) {
        // There is no availability check here, so a holding of 0 writes 0; ratios outside 0 to 3
        // give -1 before rounding.
        long addNum;
        long amount = holdingAmount;
        switch (ratio) {
            case 0:
                addNum = amount;
                break;
            case 1:
                addNum = amount / 2L;
                break;
            case 2:
                addNum = amount / 3L;
                break;
            case 3:
                addNum = amount / 4L;
                break;
            default:
                addNum = -1L;
                break;
        }

        // For example, 1050 at ratio 1 gives 525, and lot 100 trims off 25 to leave 500.
        if (OrderFragment.getStock(page) != null && OrderFragment.getStock(page).getLotSize() > 0) {
            long decimal = addNum % OrderFragment.getStock(page).getLotSize();
            addNum -= decimal;
        }

        OrderFragment.getTradeView(page).getAmountInput().setText(String.valueOf(addNum));
    }
}
