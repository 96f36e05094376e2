/*
 * Callback for the report sent by SystemMsgManager.reportMsgRead. Both outcomes are ignored, so
 * the report is fire-and-forget and a failure is never surfaced.
 */
package app.user.request;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class MsgReadListener extends HttpResponseListener<String> {
    public final SystemMsgManager manager;

    public MsgReadListener(SystemMsgManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorCode(ApiException e) {
    }

    @Override
    public void onSuccess(String s) {
    }
}
