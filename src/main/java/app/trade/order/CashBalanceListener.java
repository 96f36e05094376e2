/*
 * Receives the cash-balance reply for the order screen and stores the enable balance as the
 * fragment's available funds. It can then continue to submitModifyPrice and refreshes the balance
 * text. Both error callbacks reset the price and max buy on the fragment instead of showing a
 * message.
 */
package app.trade.order;

import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.exception.ApiException;
import com.valbetor.trade.vo.ClientCashSumInfo;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import app.ui.GsonHolder;

public class CashBalanceListener extends HttpTradeResponseListener<String> {

    public final OrderFragment fragment;
    public final boolean submitAfterLoad;

    public CashBalanceListener(OrderFragment orderFragment, boolean submitAfterLoad) {
        this.fragment = orderFragment;
        this.submitAfterLoad = submitAfterLoad;
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        OrderFragment.invokeResetPriceAndMaxBuy(this.fragment);
    }

    @Override
    public void onErrorId(String errorId, String message) {
        OrderFragment.invokeResetPriceAndMaxBuy(this.fragment);
    }

    @Override
    public void onSuccess(String response) {
        try {
            // The reply string is parsed through ClientCashTypeToken into a ResultTrade of a
            // BaseList, and only the first data entry is read.
            ResultTrade resultTrade = GsonHolder.getGson().fromJson(response.toString(), new ClientCashTypeToken(this).getType());
            if ("EM0512000000".equals(resultTrade.getErrorId())) {
                OrderFragment.setAvailableFunds(this.fragment, Double.valueOf(((ClientCashSumInfo) ((BaseList) resultTrade.getResult()).getData().get(0)).getEnableBalance()).doubleValue());
                // Negative balances are clamped, so an enable balance of -12.5 is stored as 0.0.
                if (OrderFragment.getAvailableFunds(this.fragment) < 0.0d) {
                    OrderFragment.setAvailableFunds(this.fragment, 0.0d);
                }
                // submitAfterLoad is fixed by the caller. The submit runs after the funds are
                // stored and before the text is refreshed.
                if (this.submitAfterLoad) {
                    this.fragment.submitModifyPrice();
                }
                OrderFragment.invokeRefreshBalanceText(this.fragment);
                return;
            }
            // Any other errorId goes to the inherited two-argument onErrorId with the fragment's
            // activity.
            onErrorId(OrderFragment.getActivity(this.fragment), resultTrade);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
