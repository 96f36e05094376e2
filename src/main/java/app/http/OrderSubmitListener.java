/*
 * Handles the response to an order submission and posts the shared RequestState as a sticky event
 * on every path: status 0 with the server's ptfTransId as result, or -5 with a message.
 */
package app.http;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.model4.RequestState;
import app.ui.EventBusUtils;

import org.json.JSONObject;

public class OrderSubmitListener extends HttpResponseListener<String> {

    public final PtfApi api;
    public final RequestState state;

    public OrderSubmitListener(PtfApi api, RequestState state) {
        this.api = api;
        this.state = state;
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject j = new JSONObject(s);
            int ret = j.optInt("code");
            String message = j.optString("message");
            if (0 == ret) {
                // If "result" is missing, optJSONObject returns null and the dereference throws;
                // getLong also throws when ptfTransId is absent. Both cases land in the catch and
                // report -5 with an empty message.
                state.result = j.optJSONObject("result").getLong("ptfTransId");
                state.status = 0;
                EventBusUtils.postSticky(state);
            } else {
                state.message = message;
                state.status = -5;
                EventBusUtils.postSticky(state);
            }
        } catch (Exception e) {
            e.printStackTrace();
            state.message = "";
            state.status = -5;
            EventBusUtils.postSticky(state);
        }
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        state.status = -5;
        state.message = apiException.getDisplayMessage();
        EventBusUtils.postSticky(state);
    }
}
