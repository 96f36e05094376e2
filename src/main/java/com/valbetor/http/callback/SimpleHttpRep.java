package com.valbetor.http.callback;

import com.valbetor.http.exception.ApiException;
import com.valbetor.http.model.ApiResult;

import java.lang.reflect.Type;

/**
 * Listener whose T is a whole answer (an ApiResult): code 0 gives success(T), any other code or a
 * failed request gives error(message).
 */
public abstract class SimpleHttpRep<T> extends HttpResponseListener<String> {

    public abstract void success(T result);

    public abstract void error(String message);

    @Override
    public void onSuccess(String body) {
        T result;
        try {
            result = ResponseParser.parse(body, resultType(), true);
        } catch (Exception e) {
            error(ApiException.handleException(e).getDisplayMessage());
            return;
        }
        if (result instanceof ApiResult && ((ApiResult) result).getCode() != 0) {
            error(((ApiResult) result).getMessage());
            return;
        }
        success(result);
    }

    @Override
    public void onErrorCode(ApiException e) {
        error(e.getDisplayMessage());
    }

    /** The body reaches onSuccess as a String; T is parsed from it there. */
    @Override
    public Type getType() {
        return String.class;
    }

    Type resultType() {
        return CallBack.findType(getClass(), SimpleHttpRep.class);
    }
}
