package com.valbetor.http.callback;

import android.util.Log;

import com.valbetor.http.exception.ApiException;

import java.lang.reflect.Type;

/**
 * Listener of the app's JSON API calls (HttpServer). Called on the main thread.
 * For T = String, onSuccess gets the whole answer body, whose "code" the caller reads itself.
 * For another T, an answer whose "code" is not 0 goes to onErrorCode(code, message); otherwise its
 * "result" (or the whole body when T is an ApiResult) is parsed into T.
 */
public abstract class HttpResponseListener<T> {

    /** What the caller attached to this request (setTag), handed back to it in the callbacks. */
    public Object tag;

    public HttpResponseListener<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public abstract void onSuccess(T t);

    public void onErrorCode(ApiException e) {
        Log.w("HttpResponseListener", "request failed: " + e.getCode() + " " + e.getDisplayMessage());
    }

    public Type getType() {
        return CallBack.findType(getClass(), HttpResponseListener.class);
    }
}
