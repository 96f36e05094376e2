/*
 * Parses the raw order history response and reports it through the FailedState it was given, which
 * it posts as a sticky event on every path. A body with code 0 has its result field mapped to
 * SimuHisOrdList and status set to 0. Any other code, a transport error or a parse failure sets
 * status -5 with a message.
 */
package app.http;

import com.valbetor.find.vo.SimuHisOrdList;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.model4.FailedState;
import app.ui.EventBusUtils;
import app.ui.GsonHolder;

import org.json.JSONObject;

public class OrderHistoryListener extends HttpResponseListener<String> {
    public final PtfApi api;
    public final FailedState history;

    public OrderHistoryListener(PtfApi api, FailedState history) {
        this.api = api;
        this.history = history;
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        history.message = apiException.getDisplayMessage();
        history.status = -5;
        EventBusUtils.postSticky(history);
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject j = new JSONObject(s);
            // optInt yields 0 when "code" is absent, so a body without it is treated as success.
            int ret = j.optInt("code");
            if (0 == ret) {
                SimuHisOrdList untypedResult = GsonHolder.getGson()
                        .fromJson(j.optString("result").toString(), SimuHisOrdList.class);
                history.result = untypedResult;
                history.status = 0;
                EventBusUtils.postSticky(history);
            } else {
                history.message = j.optString("message");
                history.status = -5;
                EventBusUtils.postSticky(history);
            }
        } catch (Exception e) {
            e.printStackTrace();
            history.message = "";
            history.status = -5;
            EventBusUtils.postSticky(history);
        }
    }
}
