package com.valbetor.http.callback;

/**
 * Callback of a download: update() hears the progress, onComplete() the saved file's path.
 */
public abstract class DownloadProgressCallBack<T> extends CallBack<T> {

    public DownloadProgressCallBack() {
    }

    @Override
    public void onSuccess(T response) {
    }

    public abstract void update(long bytesRead, long contentLength, boolean done);

    public abstract void onComplete(String path);

    @Override
    public void onCompleted() {
    }
}
