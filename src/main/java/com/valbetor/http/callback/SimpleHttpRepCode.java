package com.valbetor.http.callback;

import com.valbetor.http.exception.ApiException;
import com.valbetor.http.model.ApiResult;

/**
 * As SimpleHttpRep, with the answer's code handed to error() as well.
 */
public abstract class SimpleHttpRepCode<T> extends HttpResponseListener<String> {

    public abstract void success(T result);

    public abstract void error(int code, String message);

    @Override
    public void onSuccess(String body) {
        T result;
        try {
            result = ResponseParser.parse(body, CallBack.findType(getClass(), SimpleHttpRepCode.class), true);
        } catch (Exception e) {
            ApiException ex = ApiException.handleException(e);
            error(ex.getCode(), ex.getDisplayMessage());
            return;
        }
        if (result instanceof ApiResult && ((ApiResult) result).getCode() != 0) {
            error(((ApiResult) result).getCode(), ((ApiResult) result).getMessage());
            return;
        }
        success(result);
    }

    @Override
    public void onErrorCode(ApiException e) {
        error(e.getCode(), e.getDisplayMessage());
    }

    /** The body reaches onSuccess as a String; T is parsed from it there. */
    @Override
    public java.lang.reflect.Type getType() {
        return String.class;
    }
}
