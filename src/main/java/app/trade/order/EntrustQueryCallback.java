/*
 * Receives the entrust query result for the order page, stores it on the page, shows either the
 * empty view or the list layout, and passes the list to the adapter.
 */
package app.trade.order;

import android.view.View;

import com.valbetor.quolib.R;

import app.trade.view.ResultListener;

import java.util.List;

public class EntrustQueryCallback implements ResultListener {
    public final OrderFragment page;

    public EntrustQueryCallback(OrderFragment page) {
        this.page = page;
    }

    @Override
    public void onResult(Object entrustList) {
        try {
            // The cast is unchecked; a non-list value throws and is swallowed by the catch below.
            OrderFragment.setEntrustList(page, (List) entrustList);
            // A null or empty list shows the no-data text for entrusts, and the list layout's
            // visibility is left as it was.
            if (OrderFragment.getEntrustList(page) == null || OrderFragment.getEntrustList(page).size() == 0) {
                OrderFragment.getTradeView(page).getEmptyView().setVisibility(View.VISIBLE);
                OrderFragment.getTradeView(page).getEmptyView()
                        .setContent(OrderFragment.getActivity(page).getString(R.string.tra_no_data,
                                OrderFragment.getActivity(page).getString(R.string.tra_entrust)));
            } else {
                OrderFragment.getTradeView(page).getEmptyView().setVisibility(View.GONE);
                OrderFragment.getTradeView(page).getListLayout().setVisibility(View.VISIBLE);
            }

            OrderFragment.getEntrustAdapter(page).setList(OrderFragment.getEntrustList(page));
        } catch (Exception ignored) {
        }

        // This runs outside the try, so the loading flag is cleared even after a swallowed
        // exception.
        OrderFragment.setLoading(page, false);
    }

    @Override
    public void showMessage(String errorCode, String errorMessage) {
        // On error the message replaces the empty view text without changing its visibility.
        OrderFragment.getTradeView(page).getEmptyView().setContent(errorMessage);

        OrderFragment.setLoading(page, false);
    }
}
