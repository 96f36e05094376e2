package com.valbetor.http.request;

import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.DownloadProgressCallBack;
import com.valbetor.http.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** A GET whose answer is saved to savePath/saveName; the callback hears progress and the file's path. */
public class DownloadRequest {
    private final String url;
    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        this.url = url;
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    private File target() {
        File dir = savePath != null ? new File(savePath) : EasyHttp.getContext().getExternalFilesDir(null);
        if (dir == null) dir = EasyHttp.getContext().getFilesDir();
        String name = saveName;
        if (name == null || name.isEmpty()) {
            String path = url.split("\\?")[0];
            name = path.substring(path.lastIndexOf('/') + 1);
            if (name.isEmpty()) name = "download_" + System.currentTimeMillis();
        }
        return new File(dir, name);
    }

    public <T> Disposable execute(final DownloadProgressCallBack<T> callBack) {
        final CallDisposable d = new CallDisposable();
        EasyHttp.runOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        Call call;
        try {
            call = EasyHttp.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).get().build());
        } catch (RuntimeException e) {
            fail(d, callBack, ApiException.handleException(e));
            return d;
        }
        d.setCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(d, callBack, ApiException.handleException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final File file = target();
                try {
                    if (!response.isSuccessful()) {
                        throw new ApiException.HttpStatusException(response.code(), response.message());
                    }
                    ResponseBody body = response.body();
                    final long total = body == null ? -1 : body.contentLength();
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot make " + dir);
                    }
                    long done = 0;
                    long lastReport = 0;
                    try (InputStream in = body == null ? null : body.byteStream();
                         OutputStream out = new FileOutputStream(file)) {
                        if (in != null) {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) != -1) {
                                if (d.isDisposed()) throw new IOException("Canceled");
                                out.write(buf, 0, n);
                                done += n;
                                long now = System.currentTimeMillis();
                                if (now - lastReport > 200) {
                                    lastReport = now;
                                    final long cur = done;
                                    EasyHttp.runOnMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!d.isDisposed()) callBack.update(cur, total, false);
                                        }
                                    });
                                }
                            }
                        }
                    }
                    final long size = done;
                    EasyHttp.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (d.isDisposed()) return;
                            callBack.update(size, total < 0 ? size : total, true);
                            callBack.onComplete(file.getAbsolutePath());
                            callBack.onCompleted();
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    file.delete();
                    fail(d, callBack, ApiException.handleException(e));
                } finally {
                    response.close();
                }
            }
        });
        return d;
    }

    private static void fail(final CallDisposable d, final DownloadProgressCallBack<?> cb, final ApiException e) {
        EasyHttp.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (d.isDisposed()) return;
                cb.onError(e);
                cb.onCompleted();
            }
        });
    }
}
