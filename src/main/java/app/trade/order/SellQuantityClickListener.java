/*
 * Fills the amount input with a share of the available quantity, chosen by ratio, and rounds it
 * down to whole lots.
 */
package app.trade.order;

import android.view.View;

import com.valbetor.quolib.R;

import app.ui.ToastHelper;

public class SellQuantityClickListener implements View.OnClickListener {
    public final OrderFragment page;
    public final long availableAmount;
    public final int ratio;

    public SellQuantityClickListener(OrderFragment page, long availableAmount, int ratio) {
        this.page = page;
        this.availableAmount = availableAmount;
        this.ratio = ratio;
    }

    @Override
    public void onClick(View v) {
        long addNum;
        // Zero or negative availability shows the no-quantity toast and leaves the input
        // unchanged.
        if (availableAmount <= 0) {
            ToastHelper.showToastText(OrderFragment.getActivity(page), OrderFragment.getActivity(page).getString(
                    R.string.tra_not_have_num));
        } else {
            // Ratio 0 to 3 means all, half, a third or a quarter. Any other ratio gives -1, which
            // becomes 0 after rounding with lot 100, because -1 % 100 is -1.
            switch (ratio) {
                case 0:
                    addNum = availableAmount;
                    break;
                case 1:
                    addNum = availableAmount / 2L;
                    break;
                case 2:
                    addNum = availableAmount / 3L;
                    break;
                case 3:
                    addNum = availableAmount / 4L;
                    break;
                default:
                    addNum = -1L;
                    break;
            }

            // For example, 1050 at ratio 3 gives 262, and lot 100 trims it to 200.
            if (OrderFragment.getStock(page) != null && OrderFragment.getStock(page).getLotSize() > 0) {
                long decimal = addNum % OrderFragment.getStock(page).getLotSize();
                addNum -= decimal;
            }

            OrderFragment.getTradeView(page).getAmountInput().setText(String.valueOf(addNum));
        }
    }
}
