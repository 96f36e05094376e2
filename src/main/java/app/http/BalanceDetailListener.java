/*
 * Receives the typed balance detail response for a request PtfApi starts and posts the shared
 * RequestState as a sticky event: status 0 with the detail as its result, or -5 with the display
 * message.
 */
package app.http;

import com.valbetor.find.vo.JFBalDtlRstVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.model4.RequestState;
import app.ui.EventBusUtils;

public class BalanceDetailListener extends HttpResponseListener<JFBalDtlRstVo> {

    public final PtfApi api;
    public final RequestState state;

    public BalanceDetailListener(PtfApi api, RequestState state) {
        this.api = api;
        this.state = state;
    }

    @Override
    public void onSuccess(JFBalDtlRstVo detail) {
        state.result = detail;
        state.status = 0;
        EventBusUtils.postSticky(state);
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        state.message = apiException.getDisplayMessage();
        state.status = -5;
        EventBusUtils.postSticky(state);
    }
}
