package app.liveness.core.http;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import app.liveness.core.data.ResultBase;

/**
 * Stand-in for the SenseTime liveness cloud client, whose service is not available here: every
 * request is answered at once with STID_E_SERVER_ACCESS, so callers take their failure path.
 */
public class HttpUtils {
    private boolean cancelled;

    public void requestDetect(HttpCallback callback, String apiKey, String apiSecret, String requestBody,
                              ResultBase result, String signature) {
        answerUnavailable(callback);
    }

    public void requestScore(HttpCallback callback, String apiKey, String apiSecret, String requestBody,
                             ResultBase result, String signature) {
        answerUnavailable(callback);
    }

    /**
     * Drops the answer of any request still in flight.
     */
    public void cancel() {
        cancelled = true;
    }

    private void answerUnavailable(HttpCallback callback) {
        if (cancelled || callback == null) {
            return;
        }
        callback.onResponse(new HttpResponse(ResultCode.STID_E_SERVER_ACCESS, -1, -1, null, null));
    }
}
