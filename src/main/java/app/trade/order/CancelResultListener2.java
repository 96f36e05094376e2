/*
 * Handles a cancel response for a caller-supplied ResultListener. The success id calls onResult
 * with null, and errors go to showMessage; server error ids are also shown in an ErrorDialog.
 */
package app.trade.order;

import android.content.Context;

import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import app.ui.GsonHolder;
import app.trade.view.ResultListener;

public class CancelResultListener2 extends HttpTradeResponseListener<String> {
    public final Context context;
    public final String buyOrSell;
    public final TradeRequests page;
    public final ResultListener callback;

    public CancelResultListener2(TradeRequests page, ResultListener callback, String buyOrSell, Context context) {
        this.page = page;
        this.callback = callback;
        this.buyOrSell = buyOrSell;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        // Transport errors pass the numeric code as a string and show no dialog.
        callback.showMessage(String.valueOf(apiException.getCode()), apiException.getMessage());
    }

    @Override
    public void onErrorId(String errorCode, String errorMessage) {
        callback.showMessage(errorCode, errorMessage);

        String title;
        // Side "B" titles the dialog with the change-order failure text; any other value uses the
        // delete-order failure text.
        if (buyOrSell.equals("B")) {
            title = context.getString(R.string.tra_change_order_fail);
        } else {
            title = context.getString(R.string.tra_del_order_fail);
        }

        new ErrorDialog.Builder(context)
                .setTitle(title)
                .setMessage(errorMessage)
                .show();
    }

    @Override
    public void onSuccess(String data) {
        try {
            // Only the error id is checked; the parsed data is discarded and onResult receives
            // null.
            ResultTrade<Object> result = GsonHolder.getGson().fromJson(data, new OrderResultTypeToken(this).getType());
            if ("EM0512000000".equals(result.getErrorId())) {
                callback.onResult(null);
            } else {
                onErrorId(context, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
