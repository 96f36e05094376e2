/*
 * Handles the place-order response for the order page. Loading is hidden on every path, and errors
 * end in a toast or a non-cancelable ErrorDialog. Success shows a confirmation, reloads the
 * entrust list, posts a sticky holder and, on the buy side, rechecks the trade switch.
 */
package app.trade.order;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.trade.vo.EntrustVo;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import app.ui.ActivityStack;
import app.ui.EventBusUtils;
import app.ui.GsonHolder;
import app.ui.ToastHelper;
import app.trade.data.TradeBaseHolder;
import app.quote.ui.TradeHelper;

public class EntrustResultListener extends HttpTradeResponseListener<String> {
    public final OrderFragment page;

    public EntrustResultListener(OrderFragment page) {
        this.page = page;
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        OrderFragment.getTradeView(page).hideLoading();
        ToastHelper.showToastText(OrderFragment.getActivity(page), apiException.getMessage());
    }

    @Override
    public void onErrorId(String errorCode, String errorMessage) {
        OrderFragment.getTradeView(page).hideLoading();
        // Error id "EM000001" is shown untitled on the ActivityStack's top activity rather than
        // the page's activity; other ids get the order-failure title.
        if ("EM000001".equals(errorCode)) {
            new ErrorDialog.Builder(ActivityStack.getInstance().getTopActivity()).setMessage(errorMessage)
                    .setCancelable3(false).show();
        } else {
            new ErrorDialog.Builder(OrderFragment.getActivity(page))
                    .setTitle(R.string.tra_order_fail)
                    .setCancelable3(false)
                    .setMessage(errorMessage).show();
        }
    }

    @Override
    public void onSuccess(String response) {
        try {
            OrderFragment.getTradeView(page).hideLoading();
            // An anonymous TypeToken gives Gson the nested type, a ResultTrade holding a BaseList
            // of EntrustVo.
            ResultTrade<BaseList<EntrustVo>> result = GsonHolder.getGson().fromJson(response.toString(), new TypeToken<ResultTrade<BaseList<EntrustVo>>>() {
            }.getType());
            // On the success id, TradeHelper refreshes and the first record's entrust number is
            // shown; an empty data list shows the confirmation without one.
            if ("EM0512000000".equals(result.getErrorId())) {
                TradeHelper.postCloseEvent();

                ErrorDialog.Builder builder = new ErrorDialog.Builder(OrderFragment.getActivity(page))
                        .setTitle(R.string.tra_order_success_no_3);
                // If the result or its data list is null, the exception lands in the catch below
                // and is shown as a toast.
                if (!result.getResult().getData().isEmpty()) {
                    builder.setMessage(OrderFragment.getActivity(page).getString(R.string.tra_order_success_no_2,
                            result.getResult().getData().get(0).getEntrustNo()));
                }
                builder.show();

                // These steps run only after the dialog is shown. A TradeBaseHolder of type 1001
                // is posted sticky through EventBusUtils, and only the buy side triggers the
                // trade-switch check.
                page.loadEntrustList();
                TradeBaseHolder tradeHolder = new TradeBaseHolder();
                tradeHolder.setType(1001);
                EventBusUtils.postSticky(tradeHolder);
                if (OrderFragment.isBuySide(page)) {
                    OrderFragment.invokeCheckTradeSwitch(page);
                }
            } else {
                onErrorId(OrderFragment.getActivity(page), result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions are both printed and shown to the user as their toString text.
            ToastHelper.showToastText(OrderFragment.getActivity(page), e.toString());
        }
    }
}
