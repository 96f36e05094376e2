/*
 * Liveness library that adds listener notification and a two-step server check to the base SDK
 * class. initialize stores the listener, key and secret, then runs the base init; the overridden
 * hooks forward status, motion and alignment events to the listener. When detection ends with OK,
 * n uploads a request through HttpUtils with a ServerResponseCallback; that callback requests a
 * score, and its ScoreCallback ends in verifyScore. cancel and releaseReferences clear the
 * listener and cancel any pending HTTP call, which is why every notify method checks the listener
 * for null first.
 */
package app.liveness;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.sensetime.senseid.sdk.liveness.interactive.AbstractInteractiveLivenessLibrary;
import com.sensetime.senseid.sdk.liveness.interactive.DetectResult;
import com.sensetime.senseid.sdk.liveness.interactive.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.interactive.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.HandleResult;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.CloudInternalCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.type.FaceDistance;
import com.sensetime.senseid.sdk.liveness.interactive.type.FacePosition;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

import app.liveness.core.data.ResultBase;
import app.liveness.core.http.HttpResponse;
import app.liveness.core.http.HttpUtils;

public final class LivenessLibrary extends AbstractInteractiveLivenessLibrary {

    /**
     * Set in n from getHttpUtils and cleared by s and releaseReferences; ServerResponseCallback
     * checks it for null before it sends the score request.
     */
    public HttpUtils httpUtils = null;
    /**
     * Application context stored by initialize; computeSignatureSha1 dereferences it, so signing
     * digests need a prior initialize that got past the key check.
     */
    public Context appContext = null;

    /**
     * releaseReferences sets this to null, so every reader copies it to a local and checks it for
     * null despite the annotation.
     */
    @NonNull
    public OnLivenessListener listener;

    public static HttpUtils peekHttpUtils(LivenessLibrary livenessLibrary) {
        return livenessLibrary.httpUtils;
    }

    public static String getApiKey(LivenessLibrary livenessLibrary) {
        return livenessLibrary.mApiKey;
    }

    public static String getApiSecret(LivenessLibrary livenessLibrary) {
        return livenessLibrary.mApiSecret;
    }

    public static String getSignatureDigest(LivenessLibrary livenessLibrary) {
        return livenessLibrary.computeSignatureSha1();
    }

    /**
     * The failure must go out before cancel, because cancel runs releaseReferences, which sets the
     * listener to null. The -1 values and nulls mark that there is no server status, request id or
     * payload.
     */
    public final void failAndCancel(ResultCode resultCode) {
        OnLivenessListener onLivenessListener = this.listener;
        if (onLivenessListener != null) {
            onLivenessListener.onFailure(resultCode, -1, -1, null, null, null);
        }
        cancel();
    }

    public final void notifyFailure(ResultCode resultCode, int status, @CloudInternalCode int cloudCode, String requestId, byte[] payload, List<byte[]> images) {
        OnLivenessListener onLivenessListener = this.listener;
        if (onLivenessListener != null) {
            onLivenessListener.onFailure(resultCode, status, cloudCode, requestId, payload, images);
        }
    }

    public final void notifyStatusUpdate(@FacePosition int facePosition, FaceOcclusion faceOcclusion, @FaceDistance int faceDistance, boolean statusFlag) {
        OnLivenessListener onLivenessListener = this.listener;
        if (onLivenessListener != null) {
            onLivenessListener.onStatusUpdate(facePosition, faceOcclusion, faceDistance, statusFlag);
        }
    }

    public final void notifySuccess(int status, @CloudInternalCode int cloudCode, String requestId, byte[] payload, List<byte[]> images) {
        OnLivenessListener onLivenessListener = this.listener;
        if (onLivenessListener != null) {
            onLivenessListener.onSuccess(status, cloudCode, requestId, payload, images);
        }
    }

    /**
     * Builds a lowercase two-digit hex pair for each byte; masking with 0xff turns signed bytes
     * into 0..255, so {-1, 10} gives "ff0a". Null or empty input returns null, not an empty
     * string.
     */
    public final String toHex(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            String hex = "";
            for (byte value : bytes) {
                hex = hex + (String.format("%02x", Integer.valueOf(value & 0xff)) + "");
            }
            return hex;
        }
        return null;
    }

    // A score passes only when it lies in [0, threshold).
    public final void verifyScore(int status, int cloudCode, String requestId, String resultId, double score, DetectResult detectResult) {
        // Double.compare orders -0.0 below 0.0, so a score of -0.0 fails. NaN passes the first
        // test but fails the second. A score of -1.0, which ScoreCallback uses when no score is
        // present, also fails and is reported as STID_E_HACK.
        if (Double.compare(score, 0.0) >= 0 && score < this.b) {
            notifySuccess(status, cloudCode, requestId, detectResult.l, detectResult.m);
        } else {
            notifyFailure(ResultCode.STID_E_HACK, status, cloudCode, requestId, detectResult.l, detectResult.m);
        }
    }

    @Override
    public final void setDetectTimeout(@IntRange(from = 0) int seconds) {
        // Seconds are stored as milliseconds: 30 becomes 30000.
        this.mDetectTimeout = seconds * 1000;
    }

    /**
     * Hook that forwards to onAligned, but only while a listener is still attached.
     */
    @Override
    public final void k() {
        OnLivenessListener onLivenessListener = this.listener;
        if (onLivenessListener != null) {
            onLivenessListener.onAligned();
        }
    }

    @Override
    public final boolean setFaceDistanceRate(float minRate, float maxRate) {
        // When the base call rejects the rates, the whole session fails with
        // STID_E_INVALID_ARGUMENTS and is cancelled; the base result is still returned.
        boolean accepted = super.setFaceDistanceRate(minRate, maxRate);
        if (!accepted) {
            failAndCancel(ResultCode.STID_E_INVALID_ARGUMENTS);
        }
        return accepted;
    }

    @Override
    public final int createWrapperHandle(String... args) {
        // Exactly four arguments are required; null or any other count returns -1 and leaves
        // mHandle untouched.
        if (args != null && args.length == 4) {
            HandleResult handleResult = AbstractInteractiveLivenessLibrary.nativeCreateWrapperHandle(args[0], args[1], args[2], args[3], null);
            // The handle is kept only for result code 0; any other code leaves mHandle null.
            this.mHandle = handleResult.getResultCode() == 0 ? handleResult.getHandle() : null;
            return handleResult.getResultCode();
        }
        return -1;
    }

    @Override
    public final void m(@FacePosition int facePosition, FaceOcclusion faceOcclusion, @FaceDistance int faceDistance, boolean statusFlag) {
        notifyStatusUpdate(facePosition, faceOcclusion, faceDistance, statusFlag);
    }

    public final void checkInitResult(int[] codes, int mode) {
        // Any result other than OK fails and cancels the session; OK produces no callback.
        ResultCode resultCode = p(codes, mode);
        if (!ResultCode.OK.equals(resultCode)) {
            failAndCancel(resultCode);
        }
    }

    @Override
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public final void n(ResultCode resultCode, DetectResult detectResult, long elapsedTime) {
        int resultType;
        // Maps OK to 1, STID_E_TIMEOUT to 2 and every other result to 3 before the request body is
        // built.
        switch (resultCode) {
            case OK:
                resultType = 1;
                break;
            case STID_E_TIMEOUT:
                resultType = 2;
                break;
            default:
                resultType = 3;
                break;
        }
        // A failed detection is reported locally, with no server data, and is not uploaded.
        if (ResultCode.OK != resultCode) {
            notifyFailure(resultCode, -1, -1, null, detectResult.l, detectResult.m);
            return;
        }
        // onOnlineCheckBegin fires before the body is built and before it is known whether an HTTP
        // client exists.
        notifyNetworkBegin();
        String requestBody = detectResult.c(this.appContext, elapsedTime, resultType, getVersionName()).toString();
        HttpUtils httpUtils = getHttpUtils();
        // Stored so that s, releaseReferences and the response callbacks can reach the client
        // handling this request.
        this.httpUtils = httpUtils;
        // Without a client there is no upload and no further callback for this detection.
        if (httpUtils == null) {
            return;
        }
        // The response goes to ServerResponseCallback, which sends the score request; that
        // request's response goes to ScoreCallback and then to verifyScore.
        httpUtils.requestDetect(new ServerResponseCallback(this, detectResult), this.mApiKey, this.mApiSecret, requestBody, detectResult, computeSignatureSha1());
    }

    @Override
    public final void notifyNetworkBegin() {
        OnLivenessListener onLivenessListener = this.listener;
        if (onLivenessListener != null) {
            onLivenessListener.onOnlineCheckBegin();
        }
    }

    // Hex SHA-1 of the app's first signing certificate, or null when it cannot be read.
    public final String computeSignatureSha1() {
        PackageManager packageManager = this.appContext.getPackageManager();
        String packageName = this.appContext.getPackageName();
        String digest = null;
        PackageInfo packageInfo;
        try {
            // 64 == PackageManager.GET_SIGNATURES
            packageInfo = packageManager.getPackageInfo(packageName, 64);
        } catch (PackageManager.NameNotFoundException e) {
            return digest;
        }
        // Only the first signature is hashed; for an app signed with several certificates, the
        // digest covers that one only.
        byte[] byteArray = packageInfo.signatures[0].toByteArray();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);
        X509Certificate x509Certificate;
        try {
            x509Certificate = (X509Certificate) CertificateFactory.getInstance("X509").generateCertificate(byteArrayInputStream);
        } catch (CertificateException e) {
            return digest;
        }
        try {
            // The SHA-1 digest is taken over the DER encoding of the parsed certificate and turned
            // into text by toHex.
            digest = toHex(MessageDigest.getInstance("SHA1").digest(x509Certificate.getEncoded()));
        } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
            // digest stays null
        }
        return digest;
    }

    /**
     * Cancels any pending request and drops the client before the base release, so a late detect
     * response finds a null client in ServerResponseCallback.
     */
    @Override
    public final boolean s() {
        HttpUtils httpUtils = this.httpUtils;
        if (httpUtils != null) {
            httpUtils.cancel();
            this.httpUtils = null;
        }
        return super.s();
    }

    /**
     * The listener is set first so that even the key and secret check can report a failure; an
     * empty key or secret calls onFailure directly and returns false without cancelling.
     */
    public final boolean initialize(@NonNull Context context, @NonNull String apiKey, @NonNull String apiSecret, @NonNull String endpoint, @NonNull String licensePath, @NonNull String licenseKey, @NonNull String modelPath, @NonNull String configPath, @NonNull OnLivenessListener onLivenessListener) {
        this.listener = onLivenessListener;
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(apiSecret)) {
            this.listener.onFailure(ResultCode.STID_E_API_KEY_SECRET_NULL, -1, -1, null, null, null);
            return false;
        }
        // Only the application context is stored, although init still receives the context that
        // was passed in.
        Context applicationContext = context == null ? null : context.getApplicationContext();
        this.appContext = applicationContext;
        this.mApiKey = apiKey;
        this.mApiSecret = apiSecret;
        ResultCode resultCode = init(context, endpoint, null, licensePath, licenseKey, modelPath, configPath);
        // A non-OK init fails and cancels, which clears the listener; onInitialized is sent only
        // when init returns OK.
        if (resultCode != ResultCode.OK) {
            failAndCancel(resultCode);
            return false;
        }
        OnLivenessListener onLivenessListener2 = this.listener;
        if (onLivenessListener2 != null) {
            onLivenessListener2.onInitialized();
        }
        return true;
    }

    @Override
    public final void cancel() {
        // releaseReferences runs first, so the listener is detached and any HTTP call is cancelled
        // before release runs.
        releaseReferences();
        release();
    }

    @Override
    public final void releaseReferences() {
        this.listener = null;
        HttpUtils httpUtils = this.httpUtils;
        if (httpUtils != null) {
            httpUtils.cancel();
            this.httpUtils = null;
        }
    }

    @Override
    public final void r(DetectResult detectResult) {
    }

    /**
     * Hook that forwards motion changes to onMotionSet when a listener is attached.
     */
    @Override
    public final void l(int motionType, int motionValue) {
        OnLivenessListener onLivenessListener = this.listener;
        if (onLivenessListener != null) {
            onLivenessListener.onMotionSet(motionType, motionValue);
        }
    }

    @Override
    public final void onNetworkFinished(HttpResponse httpResponse, ResultBase resultBase) {
        // resultBase must be a DetectResult, because both failure branches cast it. A null
        // response becomes STID_E_SERVER_ACCESS, and a non-OK one is reported with its own code,
        // frame index, retry count and x-request-id header. An OK response triggers nothing here.
        if (httpResponse == null) {
            notifyFailure(ResultCode.STID_E_SERVER_ACCESS, -1, -1, null, ((DetectResult) resultBase).l, ((DetectResult) resultBase).m);
        } else if (httpResponse.getResultCode() != ResultCode.OK) {
            notifyFailure(httpResponse.getResultCode(), httpResponse.getFrameIndex(), httpResponse.getRetryCount(), httpResponse.getHeader("x-request-id"), ((DetectResult) resultBase).l, ((DetectResult) resultBase).m);
        }
    }
}
