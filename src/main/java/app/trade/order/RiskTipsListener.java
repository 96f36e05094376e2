/*
 * Bridges a risk-tips reply to TradeOrderPresenter2, and on an HTTP error toasts the error's
 * message in the presenter's activity.
 */
package app.trade.order;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.RiskTipsVo;

import app.ui.ToastHelper;

/**
 * Opens the high-risk dialog from the reply. Any exception while doing so is shown as a toast.
 */
public class RiskTipsListener extends HttpResponseListener<RiskTipsVo> {

    public final TradeOrderPresenter2 presenter;

    public RiskTipsListener(TradeOrderPresenter2 presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(RiskTipsVo successed) {

        try{
            presenter.showHighRiskDialog(successed.getData());

        }catch(Exception e){
            // The toast shows e.toString(), so the exception class name appears with its message;
            // a null reply also ends here.
            ToastHelper.showToastText(TradeOrderPresenter2.getActivity(presenter), e.toString());
        }
    }

    @Override
    public void onErrorCode(ApiException e) {

        ToastHelper.showToastText(TradeOrderPresenter2.getActivity(presenter), e.getMessage());

    }
}
