/*
 * First stage of the server check: receives the response to the detect upload sent by
 * LivenessLibrary.n. It either reports a failure or sends the score request, whose response goes
 * to a ScoreCallback that holds this object. It keeps the library and the detect result so that
 * both stages notify through the same library.
 */
package app.liveness;

import android.text.TextUtils;

import com.sensetime.senseid.sdk.liveness.interactive.DetectResult;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import app.liveness.core.http.HttpCallback;
import app.liveness.core.http.HttpResponse;
import app.liveness.core.util.JsonUtils;

/**
 * Handles the detect upload response and, on success, requests the score for the returned id.
 */
public final class ServerResponseCallback implements HttpCallback {

    public final LivenessLibrary library;

    public final DetectResult detectResult;

    public ServerResponseCallback(LivenessLibrary livenessLibrary, DetectResult detectResult) {
        this.library = livenessLibrary;
        this.detectResult = detectResult;
    }

    @Override
    public final void onResponse(HttpResponse httpResponse) {
        // A null response is ignored without notifying anyone.
        if (httpResponse == null) {
            return;
        }
        ResultCode resultCode = httpResponse.getResultCode();
        if (!ResultCode.OK.equals(resultCode)) {
            this.library.notifyFailure(resultCode, httpResponse.getFrameIndex(), httpResponse.getRetryCount(), null, this.detectResult.l, this.detectResult.m);
            return;
        }
        String resultId = JsonUtils.getString(httpResponse.getBody(), "id");
        // The score request needs both a non-empty id and a live HTTP client. After s or
        // releaseReferences the client is null, so the check ends with STID_E_SERVER_ACCESS
        // instead.
        if (!TextUtils.isEmpty(resultId) && (LivenessLibrary.peekHttpUtils(this.library) != null)) {
            LivenessLibrary.peekHttpUtils(this.library).requestScore(new ScoreCallback(this, httpResponse, resultId), LivenessLibrary.getApiKey(this.library), LivenessLibrary.getApiSecret(this.library), this.detectResult.b(resultId, false, "3.12.1").toString(), this.detectResult, LivenessLibrary.getSignatureDigest(this.library));
            return;
        }
        this.library.notifyFailure(ResultCode.STID_E_SERVER_ACCESS, httpResponse.getFrameIndex(), httpResponse.getRetryCount(), null, this.detectResult.l, this.detectResult.m);
    }
}
