package app.liveness.core.http;

/**
 * Answer of a liveness server request; a null response means the request never got an answer.
 */
public interface HttpCallback {
    void onResponse(HttpResponse httpResponse);
}
