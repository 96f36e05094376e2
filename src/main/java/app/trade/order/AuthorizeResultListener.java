/*
 * Ends the progress indicator on the presenter's trade view when an authorization reply arrives.
 * It then toasts the reply's description on success, or the exception message on error.
 */
package app.trade.order;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.trade.vo.AuthorizeUSVo;

import app.ui.ToastHelper;

public class AuthorizeResultListener extends HttpResponseListener<AuthorizeUSVo> {

    public final TradeOrderPresenter2 presenter;

    public AuthorizeResultListener(TradeOrderPresenter2 presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(AuthorizeUSVo successed) {

        // Progress is hidden before the null check, so a null reply still clears the indicator but
        // shows no toast.
        TradeOrderPresenter2.getTradeView(presenter).hideProgress();

        if(successed == null){
            return;
        }

        ToastHelper.showToastText(TradeOrderPresenter2.getActivity(presenter), successed.getDesc());

    }

    @Override
    public void onErrorCode(ApiException e) {

        TradeOrderPresenter2.getTradeView(presenter).hideProgress();

        ToastHelper.showToastText(TradeOrderPresenter2.getActivity(presenter), e.getMessage());

    }
}
