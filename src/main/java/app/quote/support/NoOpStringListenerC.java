/*
 * Discards both the response and any error; subscribeArray posts with it and never sees the
 * result.
 */
package app.quote.support;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class NoOpStringListenerC extends HttpResponseListener<String> {
    @Override
    public void onErrorCode(ApiException e) {
    }

    @Override
    public void onSuccess(String string) {
    }
}
