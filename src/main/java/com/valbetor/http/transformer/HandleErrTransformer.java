package com.valbetor.http.transformer;

import com.valbetor.http.func.HttpResponseFunc;

import io.reactivex.annotations.NonNull;

import j.b.j_2;
import j.b.m_2;
import j.b.n_2;

/**
 * @description 错误统一处理的 Transformer
 */
public class HandleErrTransformer<T> implements n_2<T, T> {

    @Override
    public m_2<T> apply(@NonNull j_2<T> upstream) {
        // Hands every upstream to a new HttpResponseFunc; the element type stays T on both sides.
        return upstream.I(new HttpResponseFunc<T>());
    }
}
