package com.valbetor.http.func;

import com.valbetor.http.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/** Turns any error of a stream into an ApiException error. */
public class HttpResponseFunc<T> implements Function<Throwable, Observable<T>> {
    @Override
    public Observable<T> apply(Throwable throwable) {
        return Observable.error(ApiException.handleException(throwable));
    }
}
