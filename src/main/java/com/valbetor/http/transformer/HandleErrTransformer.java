/*
 * Applies one shared error path to a stream: onErrorResumeNext passes any upstream error to
 * HttpResponseFunc and continues with the ObservableSource it returns.
 */
package com.valbetor.http.transformer;

import com.valbetor.http.func.HttpResponseFunc;

import io.reactivex.annotations.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * @description 错误统一处理的 Transformer
 */
public class HandleErrTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
        return upstream.onErrorResumeNext(new HttpResponseFunc<T>());
    }
}
