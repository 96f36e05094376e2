package com.braritor.common.callback;

import app.callback2.ApiCallback;

/**
 * Callback for a request result observed from a view model's LiveData (vmObserverDefault): the
 * request callback base {@link ApiCallback} under the name the lite screens use. Every step does
 * nothing unless a subclass overrides it; most override only onSuccess.
 */
public abstract class ApiLiveDataObserver<T> extends ApiCallback<T> {
}
