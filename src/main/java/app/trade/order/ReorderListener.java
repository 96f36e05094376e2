/*
 * Handles the reply to an order change sent by TradeRequests.reorder. It tells the ResultListener
 * of success through onResult(null) and of failure through showMessage. ErrorId failures also
 * raise an ErrorDialog titled with the reorder-failed text, while transport errors and parse
 * failures only call showMessage.
 */
package app.trade.order;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import app.trade.view.ResultListener;
import app.ui.GsonHolder;

public class ReorderListener extends HttpTradeResponseListener<String> {

    public final ResultListener listener;
    public final Context context;

    public ReorderListener(ResultListener resultListener, Context context) {
        this.listener = resultListener;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        this.listener.showMessage(String.valueOf(apiException.getCode()), apiException.getMessage());
    }

    @Override
    public void onErrorId(String errorId, String message) {
        this.listener.showMessage(errorId, message);
        new ErrorDialog.Builder(this.context).setTitle(this.context.getString(R.string.tra_reorder_fail)).setMessage(message).show();
    }

    @Override
    public void onSuccess(String response) {
        try {
            // TextUtils.isEmpty also covers null. An empty or null response is reported as code -1
            // with the reorder-failed text, and no dialog is shown.
            if (!TextUtils.isEmpty(response)) {
                ResultTrade resultTrade = (ResultTrade) GsonHolder.getGson().fromJson(response, new ResultTypeToken(this).getType());
                if ("EM0512000000".equals(resultTrade.getErrorId())) {
                    // Success carries no data, so null is passed on.
                    this.listener.onResult(null);
                } else {
                    // Other errorIds go to the inherited onErrorId(Context, ResultTrade), which is
                    // separate from the override above that builds the dialog.
                    onErrorId(this.context, resultTrade);
                }
            } else {
                this.listener.showMessage("-1", this.context.getString(R.string.tra_reorder_fail));
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.showMessage("-1", this.context.getString(R.string.tra_reorder_fail));
        }
    }
}
