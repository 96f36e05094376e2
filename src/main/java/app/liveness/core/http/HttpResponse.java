package app.liveness.core.http;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.HashMap;
import java.util.Map;

/**
 * A liveness server answer: the result code it maps to, the frame and retry it belongs to, its
 * headers and its body.
 */
public class HttpResponse {
    private final ResultCode resultCode;
    private final int frameIndex;
    private final int retryCount;
    private final Map<String, String> headers = new HashMap<>();
    private final String body;

    public HttpResponse(ResultCode resultCode, int frameIndex, int retryCount, Map<String, String> headers, String body) {
        this.resultCode = resultCode;
        this.frameIndex = frameIndex;
        this.retryCount = retryCount;
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null) {
                    this.headers.put(entry.getKey().toLowerCase(), entry.getValue());
                }
            }
        }
        this.body = body;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Header value by case-insensitive name, or null.
     */
    public String getHeader(String name) {
        return name == null ? null : headers.get(name.toLowerCase());
    }

    public String getBody() {
        return body;
    }
}
