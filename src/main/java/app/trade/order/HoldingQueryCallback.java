/*
 * Receives the holdings query result, stores it as the page's position list, shows either the
 * empty view or the list layout, and passes the list to the position adapter.
 */
package app.trade.order;

import android.view.View;

import com.valbetor.quolib.R;

import app.trade.view.ResultListener;

import java.util.List;

public class HoldingQueryCallback implements ResultListener {
    public final OrderFragment page;

    public HoldingQueryCallback(OrderFragment page) {
        this.page = page;
    }

    @Override
    public void onResult(Object positionList) {
        try {
            // A non-list value fails the cast, and the exception is swallowed by the catch below.
            OrderFragment.setPositionList(page, (List) positionList);
            // A null or empty list shows the no-data text for holdings.
            if (OrderFragment.getPositionList(page) == null || OrderFragment.getPositionList(page).size() == 0) {
                OrderFragment.getTradeView(page).getEmptyView().setVisibility(View.VISIBLE);
                OrderFragment.getTradeView(page).getEmptyView().setContent(OrderFragment.getActivity(page).getString(
                        R.string.tra_no_data, OrderFragment.getActivity(page).getString(R.string.tra_hold)));
            } else {
                OrderFragment.getTradeView(page).getEmptyView().setVisibility(View.GONE);
                OrderFragment.getTradeView(page).getListLayout().setVisibility(View.VISIBLE);
            }

            OrderFragment.getPositionAdapter(page).setData(OrderFragment.getPositionList(page));
        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike the entrust callback, neither path here touches a loading flag; an error only
     * replaces the empty view text.
     */
    @Override
    public void showMessage(String errorCode, String errorMessage) {
        OrderFragment.getTradeView(page).getEmptyView().setContent(errorMessage);
    }
}
