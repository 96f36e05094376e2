/*
 * Handles the enable-amount reply for the order fragment. When the errorId matches, it stores the
 * first entry's enable amount as the fragment's max buy number and refreshes the max-buy view. On
 * either error callback it falls back to invokeCalculateMaxBuyNum and then refreshes the same
 * view.
 */
package app.trade.order;

import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.exception.ApiException;
import com.valbetor.trade.vo.EnableAmountVo;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import app.ui.GsonHolder;

public class EnableAmountListener2 extends HttpTradeResponseListener<String> {

    public final OrderFragment presenter;

    public EnableAmountListener2(OrderFragment orderFragment) {
        this.presenter = orderFragment;
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        OrderFragment.invokeCalculateMaxBuyNum(presenter);
        OrderFragment.invokeRefreshMaxBuyView(presenter);
    }

    @Override
    public void onErrorId(String errorId, String message) {
        OrderFragment.invokeCalculateMaxBuyNum(presenter);
        OrderFragment.invokeRefreshMaxBuyView(presenter);
    }

    @Override
    public void onSuccess(String response) {
        try {
            ResultTrade resultTrade = GsonHolder.getGson().fromJson(response.toString(), new EnableAmountTypeToken(this).getType());
            if ("EM0512000000".equals(resultTrade.getErrorId())) {
                // A null or empty data list stores Long.MIN_VALUE rather than a count. Unlike the
                // error paths, no recalculation is done here, only the view refresh.
                if (((BaseList) resultTrade.getResult()).getData() == null || ((BaseList) resultTrade.getResult()).getData().size() < 1) {
                    OrderFragment.setMaxBuyNum(presenter, Long.MIN_VALUE);
                } else {
                    OrderFragment.setMaxBuyNum(presenter, ((EnableAmountVo) ((BaseList) resultTrade.getResult()).getData().get(0)).getEnableAmount());
                }
                OrderFragment.invokeRefreshMaxBuyView(presenter);
            } else {
                // Other errorIds go to the inherited onErrorId(Context, ResultTrade), not straight
                // to the two-argument override above.
                onErrorId(OrderFragment.getActivity(presenter), resultTrade);
            }
        } catch (Exception e) {
            // Parse failures are only printed, and neither the max buy number nor the view
            // changes.
            e.printStackTrace();
        }
    }
}
