/*
 * Click handler for one entry in an array of choice strings, with the index fixed at construction.
 * It writes that string into the trade view's input. It then queries the transfer balance with
 * true and the stock holding info, and queries the entrust list only when trading is enabled.
 */
package app.trade.order;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final OrderFragment fragment;
    public final String[] items;
    public final int index;

    public ItemClickListener(OrderFragment orderFragment, String[] items, int index) {
        this.fragment = orderFragment;
        this.items = items;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        String text = items[index];
        OrderFragment.getTradeView(fragment).getInputView().setText(text);
        fragment.queryTransferBalance(true);
        fragment.queryStockHoldingInfo();
        if (OrderFragment.isTradeEnabled(fragment)) {
            fragment.loadEntrustList();
        }
    }
}
