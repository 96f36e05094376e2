package com.valbetor.http.body;

import android.os.Handler;
import android.os.Looper;

/** Hears the progress of an upload or download; the progress is handed over on the main thread. */
public abstract class UIProgressResponseCallBack {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Called from the I/O thread; posts the progress to the main thread. */
    public void onResponseProgress(final long bytesWritten, final long contentLength, final boolean done) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onUIResponseProgress(bytesWritten, contentLength, done);
            }
        });
    }

    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);
}
