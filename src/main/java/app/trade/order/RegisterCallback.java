/*
 * Handles the modify-order response and reports to the manager's OperationListener. Success calls
 * onModifySuccess, and every failure calls onConditionFailed with code 1001 and the change-order
 * failure text, whatever the server said.
 */
package app.trade.order;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import app.ui.GsonHolder;

public class RegisterCallback extends HttpTradeResponseListener<String> {
    public final Context context;
    public final OrderRequestManager manager;

    public RegisterCallback(OrderRequestManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        // The listener is fetched from the manager when the response arrives; a null listener
        // means the failure is dropped.
        if (OrderRequestManager.getListener(manager) != null) {
            OrderRequestManager.getListener(manager).onConditionFailed(1001, context.getString(R.string.tra_change_order_fail));
        }
    }

    @Override
    public void onErrorId(String errorCode, String errorMessage) {
        // The server's error code and message are not passed on; the listener always gets 1001 and
        // a fixed text.
        if (OrderRequestManager.getListener(manager) != null) {
            OrderRequestManager.getListener(manager).onConditionFailed(1001, context.getString(R.string.tra_change_order_fail));
        }
    }

    @Override
    public void onSuccess(String data) {
        // Only the error id "EM0512000000" counts as success. Any other id goes to the inherited
        // onErrorId overload. A parse exception is printed and reported to the listener as a
        // failure.
        try {
            // An anonymous TypeToken subclass gives Gson the generic type, and the data part is
            // ignored.
            ResultTrade<Object> result = GsonHolder.getGson().fromJson(data, new TypeToken<ResultTrade<Object>>() {
            }.getType());
            if ("EM0512000000".equals(result.getErrorId())) {
                if (OrderRequestManager.getListener(manager) != null) {
                    OrderRequestManager.getListener(manager).onModifySuccess();
                }
            } else {
                onErrorId(context, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (OrderRequestManager.getListener(manager) != null) {
                OrderRequestManager.getListener(manager).onConditionFailed(1001, context.getString(R.string.tra_change_order_fail));
            }
        }
    }
}
