/*
 * Handles the reply to a check made before an order is submitted, and uses the AnpanVo flags to
 * decide what happens next. The order can be submitted at once, the user can first be asked to
 * agree, or the user can be told that trading is closed. The fragment and trade type held here are
 * passed into AnpanAgreeDialog so that the dialog can finish the submit itself.
 */
package app.trade.order;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.trade.vo.AnpanVo;
import com.valbetor.trade.vo.TradeTypeVO;

import app.data.GlobalInfoUtil;
import app.ui.ToastHelper;

public class AnpanListener extends HttpResponseListener<AnpanVo> {
    public final OrderFragment presenter;
    public final TradeTypeVO tradeType;

    public AnpanListener(OrderFragment orderFragment, TradeTypeVO tradeTypeVO) {
        this.presenter = orderFragment;
        this.tradeType = tradeTypeVO;
    }

    @Override
    public void onSuccess(AnpanVo anpanVo) {
        // A null body ends the callback silently: no dialog, no submit and no toast.
        if (anpanVo == null) {
            return;
        }

        try {
            // Outside trade time only the one-button notice is shown and nothing is submitted.
            // Inside trade time, an agreement already given submits straight away.
            if (anpanVo.isTradeTime()) {
                if (!anpanVo.isAgree()) {
                    // The agreement text comes from the global info and the other labels come from
                    // resources. Both boolean flags are false, so the user has to press a button
                    // to leave the dialog.
                    AnpanAgreeDialog anpanDialog = new AnpanAgreeDialog(this, OrderFragment.getActivity(this.presenter), OrderFragment.getActivity(this.presenter).getString(R.string.tra_anpan_agree_title), GlobalInfoUtil.getGlobalInfo(OrderFragment.getActivity(this.presenter)).getAnpanAgree(), 2, OrderFragment.getActivity(this.presenter).getString(R.string.tra_anpan_agree_left), OrderFragment.getActivity(this.presenter).getString(R.string.tra_anpan_agree_right), false, false);
                    anpanDialog.show();
                } else {
                    OrderFragment.invokeSubmitOrderChecked(presenter, tradeType);
                }
            } else {
                NoTradeTimeDialog noTradeTimeDialog = new NoTradeTimeDialog(this, OrderFragment.getActivity(this.presenter), OrderFragment.getActivity(this.presenter).getString(R.string.tra_no_trade_time_title), OrderFragment.getActivity(this.presenter).getString(R.string.tra_no_trade_time_content), 1, OrderFragment.getActivity(this.presenter).getString(R.string.tra_no_trade_time_btn), "", false);
                noTradeTimeDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        ToastHelper.showToastText(OrderFragment.getActivity(this.presenter), apiException.getMessage());
    }
}
