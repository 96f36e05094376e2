package com.valbetor.http.request;

import io.reactivex.disposables.Disposable;
import okhttp3.Call;

/** Disposable of one request: disposing cancels the call, and no callback follows. */
final class CallDisposable implements Disposable {
    private volatile Call call;
    private volatile boolean disposed;

    void setCall(Call call) {
        this.call = call;
        if (disposed) call.cancel();
    }

    @Override
    public void dispose() {
        disposed = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
