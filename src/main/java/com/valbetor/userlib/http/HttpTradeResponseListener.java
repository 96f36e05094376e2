package com.valbetor.userlib.http;

import android.content.Context;
import android.util.Log;

import com.valbetor.http.callback.HttpResponseListener;

/**
 * Listener of a trade server call: onSuccess gets the answer (a ResultTrade) to read, and
 * onErrorId hears an answer whose errorId is not a success.
 */
public abstract class HttpTradeResponseListener<T> extends HttpResponseListener<T> {

    public void onErrorId(String errorId, String errorMsg) {
        Log.w("HttpTradeResponse", "trade error " + errorId + ": " + errorMsg);
    }

    /**
     * Hands a failed answer's errorId and errorMsg on to onErrorId(String, String).
     */
    public void onErrorId(Context context, ResultTrade<?> result) {
        onErrorId(result.getErrorId(), result.getErrorMsg());
    }
}
