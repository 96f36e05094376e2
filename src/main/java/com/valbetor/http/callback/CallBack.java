package com.valbetor.http.callback;

import com.valbetor.http.exception.ApiException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of a request sent with EasyHttp. Every method is called on the main thread:
 * onStart, then onSuccess or onError, then onCompleted.
 */
public abstract class CallBack<T> {

    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);

    /** The type that the answer is parsed into: this callback's type argument (String when unknown). */
    public Type getType() {
        return findType(getClass(), CallBack.class);
    }

    static Type findType(Class<?> cls, Class<?> base) {
        Class<?> c = cls;
        while (c != null && c != Object.class) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) sup;
                Type raw = pt.getRawType();
                if (raw instanceof Class && base.isAssignableFrom((Class<?>) raw)) {
                    Type arg = pt.getActualTypeArguments()[0];
                    if (arg instanceof Class || arg instanceof ParameterizedType) {
                        return arg;
                    }
                    return String.class;
                }
            }
            c = c.getSuperclass();
        }
        return String.class;
    }
}
