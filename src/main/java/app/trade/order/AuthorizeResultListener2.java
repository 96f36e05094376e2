/*
 * Handles the authorization response for an order page. A non-null result goes to the page's
 * authorize-status handling with the trade type given at construction, and an API error is shown
 * as a toast.
 */
package app.trade.order;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.trade.vo.AuthorizeUSVo;
import com.valbetor.trade.vo.TradeTypeVO;

import app.ui.ToastHelper;

public class AuthorizeResultListener2 extends HttpResponseListener<AuthorizeUSVo> {
    public final OrderFragment page;
    public final TradeTypeVO tradeType;

    public AuthorizeResultListener2(OrderFragment page, TradeTypeVO tradeType) {
        this.page = page;
        this.tradeType = tradeType;
    }

    @Override
    public void onSuccess(AuthorizeUSVo authorizeUSVo) {
        // Loading is hidden before the null check, so a null body still clears the indicator; any
        // exception is only printed.
        try {
            OrderFragment.getTradeView(page).hideLoading();
            if (authorizeUSVo == null) {
                return;
            }

            OrderFragment.invokeHandleAuthorizeStatus(page, authorizeUSVo, tradeType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        // The error path also hides loading first, then toasts the exception's message on the
        // page's activity.
        OrderFragment.getTradeView(page).hideLoading();
        ToastHelper.showToastText(OrderFragment.getActivity(page), apiException.getMessage());
    }
}
