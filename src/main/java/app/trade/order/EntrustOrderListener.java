/*
 * Handles the reply to an order entrust placed from the order fragment, and every path first
 * dismisses the trade view's loading state. On success it posts a close event and shows a success
 * dialog, adding the entrust number when one is returned. It then reloads the entrust list and, on
 * the buy side, rechecks the trade switch. Transport errors end in a toast, and errorId failures
 * end in an ErrorDialog.
 */
package app.trade.order;

import com.valbetor.common.widget.base.BaseList;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.trade.vo.EntrustVo;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import app.quote.ui.TradeHelper;
import app.ui.ActivityStack;
import app.ui.GsonHolder;
import app.ui.ToastHelper;

public class EntrustOrderListener extends HttpTradeResponseListener<String> {

    public final OrderFragment presenter;

    public EntrustOrderListener(OrderFragment orderFragment) {
        this.presenter = orderFragment;
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        OrderFragment.getTradeView(this.presenter).dismissLoading();
        ToastHelper.showToastText(OrderFragment.getActivity(this.presenter), apiException.getMessage());
    }

    @Override
    public void onErrorId(String errorId, String msg) {
        OrderFragment.getTradeView(this.presenter).dismissLoading();
        // EM000001 is shown without a title on the top activity from ActivityStack. Other errorIds
        // are shown on the fragment's activity under the order-failed title. Neither dialog can be
        // cancelled.
        if ("EM000001".equals(errorId)) {
            new ErrorDialog.Builder(ActivityStack.getInstance().getTopActivity()).setMessage(msg).setCancelable3(false).show();
        } else {
            new ErrorDialog.Builder(OrderFragment.getActivity(this.presenter)).setTitle(R.string.tra_order_fail).setCancelable3(false).setMessage(msg).show();
        }
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Loading is dismissed before parsing, because the catch block below does not dismiss
            // it; a parse failure would otherwise leave it shown.
            OrderFragment.getTradeView(this.presenter).dismissLoading();
            ResultTrade resultTrade = GsonHolder.getGson().fromJson(response.toString(), new EntrustTypeToken2(this).getType());
            if ("EM0512000000".equals(resultTrade.getErrorId())) {
                TradeHelper.postCloseEvent();

                // An empty data list shows the confirmation without an entrust number.
                if (((BaseList) resultTrade.getResult()).getData().isEmpty()) {
                    new ErrorDialog.Builder(OrderFragment.getActivity(this.presenter)).setTitle(R.string.tra_order_success).show();
                } else {
                    // The entrust number of the first data entry fills the tra_order_success_no
                    // format string.
                    new ErrorDialog.Builder(OrderFragment.getActivity(this.presenter)).setTitle(R.string.tra_order_success).
                            setMessage(OrderFragment.getActivity(this.presenter).getString(R.string.tra_order_success_no, new Object[]{((EntrustVo) ((BaseList) resultTrade.getResult()).getData().get(0)).getEntrustNo()})).show();
                }

                // The list reload and the buy-side check run only on success, after the dialog is
                // shown.
                this.presenter.loadEntrustList();
                if (OrderFragment.isBuySide(this.presenter)) {
                    OrderFragment.invokeCheckTradeSwitch(presenter);
                }

                return;
            }
            // Non-matching errorIds reach the inherited onErrorId(Context, ResultTrade). Loading
            // has already been dismissed at this point.
            onErrorId(OrderFragment.getActivity(this.presenter), resultTrade);
        } catch (Exception e) {
            // Exceptions are printed and also shown as a toast of the exception text, unlike most
            // listeners here, which only print.
            e.printStackTrace();
            ToastHelper.showToastText(OrderFragment.getActivity(this.presenter), e.toString());
        }
    }
}
