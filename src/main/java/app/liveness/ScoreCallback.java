/*
 * Final stage of the server check: receives the score response and turns it into a success or a
 * failure on the LivenessLibrary, reached through the parent ServerResponseCallback. The frame
 * index and retry count come from the earlier detect response, while the request id is read from
 * this response.
 */
package app.liveness;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import app.liveness.core.http.HttpCallback;
import app.liveness.core.http.HttpResponse;
import app.liveness.core.util.JsonUtils;

/**
 * Handles the response of the score request issued after a successful detect upload.
 */
public final class ScoreCallback implements HttpCallback {

    public final HttpResponse detectResponse;

    public final String resultId;
    public final ServerResponseCallback parent;

    public ScoreCallback(ServerResponseCallback serverResponseCallback, HttpResponse httpResponse, String resultId) {
        this.parent = serverResponseCallback;
        this.detectResponse = httpResponse;
        this.resultId = resultId;
    }

    @Override
    public final void onResponse(HttpResponse httpResponse) {
        // A null response is dropped without any notification.
        if (httpResponse == null) {
            return;
        }
        ResultCode resultCode = httpResponse.getResultCode();
        if (!ResultCode.OK.equals(resultCode)) {
            this.parent.library.notifyFailure(resultCode, this.detectResponse.getFrameIndex(), this.detectResponse.getRetryCount(), httpResponse.getHeader("x-request-id"), this.parent.detectResult.l, this.parent.detectResult.m);
            return;
        }
        // A missing hackness_score yields -1.0, which verifyScore rejects as STID_E_HACK.
        this.parent.library.verifyScore(this.detectResponse.getFrameIndex(), this.detectResponse.getRetryCount(), httpResponse.getHeader("x-request-id"), this.resultId, JsonUtils.getDouble(httpResponse.getBody(), "hackness_score", -1.0), this.parent.detectResult);
    }
}
