/*
 * Turns the raw delete response into the shared RequestState and posts it as a sticky event on
 * every path. Code 0 gives status 0 with the "result" field as a string. Other codes, network
 * errors and parse failures give -5 with the server, display or empty message.
 */
package app.http;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.model4.RequestState;
import app.ui.EventBusUtils;

import org.json.JSONObject;

public class PtfDeleteListener extends HttpResponseListener<String> {

    public final PtfApi api;
    public final RequestState state;

    public PtfDeleteListener(PtfApi api, RequestState state) {
        this.api = api;
        this.state = state;
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject j = new JSONObject(s);
            // A missing "code" reads as 0 and so counts as success; a missing "result" then yields
            // an empty string.
            int ret = j.optInt("code");
            if (0 == ret) {
                state.result = j.optString("result");
                state.status = 0;
                EventBusUtils.postSticky(state);
            } else {
                state.message = j.optString("message");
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
        state.message = apiException.getDisplayMessage();
        state.status = -5;
        EventBusUtils.postSticky(state);
    }
}
