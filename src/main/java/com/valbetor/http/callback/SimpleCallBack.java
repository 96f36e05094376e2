package com.valbetor.http.callback;

/** A CallBack whose start and end need no handling. */
public abstract class SimpleCallBack<T> extends CallBack<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
