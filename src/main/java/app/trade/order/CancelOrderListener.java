/*
 * Parses the cancel-order response and reports to the manager's operation listener, calling
 * onCancelSuccess on the success id and a failure otherwise. The listener is read through the
 * manager on every call, so replacing it affects later responses, and a null listener means
 * nothing is reported.
 */
package app.trade.order;

import android.content.Context;

import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import app.ui.GsonHolder;

/**
 * Handles the cancel-order response. Both failure paths report code 1000 with the delete-order
 * failure text, whatever the server returned.
 */
public class CancelOrderListener extends HttpTradeResponseListener<String> {
    public final Context context;
    public final OrderRequestManager owner;

    public CancelOrderListener(OrderRequestManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        if (OrderRequestManager.getListener(owner) != null) {
            OrderRequestManager.getListener(owner).onConditionFailed(1000, context.getString(R.string.tra_del_order_fail));
        }
    }

    @Override
    public void onErrorId(String errorCode, String errorMessage) {
        if (OrderRequestManager.getListener(owner) != null) {
            OrderRequestManager.getListener(owner).onConditionFailed(1000, context.getString(R.string.tra_del_order_fail));
        }
    }

    @Override
    public void onSuccess(String data) {
        try {
            // The body is parsed as ResultTrade<Object>; only the error id is read, not the data.
            ResultTrade<Object> result = GsonHolder.getGson().fromJson(data, new ObjectResultTypeToken(this).getType());
            if ("EM0512000000".equals(result.getErrorId())) {
                if (OrderRequestManager.getListener(owner) != null) {
                    OrderRequestManager.getListener(owner).onCancelSuccess();
                }
            } else {
                // Any other id goes to the inherited two-argument onErrorId overload; a parse
                // exception is only printed, so no listener call is made.
                onErrorId(context, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
