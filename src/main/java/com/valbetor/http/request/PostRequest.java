package com.valbetor.http.request;

import com.valbetor.http.EasyHttp;
import com.valbetor.http.body.UIProgressResponseCallBack;
import com.valbetor.http.callback.CallBack;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.callback.ResponseParser;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.model.HttpHeaders;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * A POST: a JSON body (upJson), a form (params, multipart when a file is among them) or a body
 * given whole (requestBody). execute() sends it and calls back on the main thread.
 */
public class PostRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String url;
    private final boolean tradeSecure;
    private final HttpHeaders headers = new HttpHeaders();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<FileParam> files = new ArrayList<>();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private String json;
    private RequestBody requestBody;

    public PostRequest(String url, boolean tradeSecure) {
        this.url = url;
        this.tradeSecure = tradeSecure;
    }

    public String getUrl() {
        return url;
    }

    public PostRequest headers(HttpHeaders h) {
        headers.put(h);
        return this;
    }

    public PostRequest headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest params(String key, String value) {
        if (key != null && value != null) params.put(key, value);
        return this;
    }

    public PostRequest params(String key, File file, String fileName, UIProgressResponseCallBack progress) {
        files.add(new FileParam(key, file, fileName, progress));
        return this;
    }

    public PostRequest requestBody(RequestBody body) {
        this.requestBody = body;
        return this;
    }

    public PostRequest addInterceptor(Interceptor interceptor) {
        if (interceptor != null) interceptors.add(interceptor);
        return this;
    }

    private RequestBody buildBody() {
        if (requestBody != null) return requestBody;
        if (json != null) return RequestBody.create(JSON, json);
        if (!files.isEmpty()) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) mb.addFormDataPart(e.getKey(), e.getValue());
            for (FileParam f : files) {
                RequestBody fb = RequestBody.create(MediaType.parse(guessType(f.fileName)), f.file);
                mb.addFormDataPart(f.key, f.fileName, f.progress == null ? fb : new ProgressBody(fb, f.progress));
            }
            return mb.build();
        }
        FormBody.Builder fb = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) fb.add(e.getKey(), e.getValue());
        return fb.build();
    }

    private static String guessType(String name) {
        String n = name == null ? "" : name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        return "application/octet-stream";
    }

    private Call newCall() {
        OkHttpClient client = EasyHttp.getInstance().getOkHttpClient();
        if (!interceptors.isEmpty()) {
            OkHttpClient.Builder b = client.newBuilder();
            for (Interceptor i : interceptors) b.addInterceptor(i);
            client = b.build();
        }
        Request.Builder rb = new Request.Builder().url(url).post(buildBody());
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) rb.header(e.getKey(), e.getValue());
        if (tradeSecure) rb.header("trade-secure", "1");
        return client.newCall(rb.build());
    }

    /** Sends the request; the listener hears the answer (see HttpResponseListener). */
    public <T> Disposable execute(final HttpResponseListener<T> listener) {
        final CallDisposable d = new CallDisposable();
        Call call;
        try {
            call = newCall();
        } catch (final RuntimeException e) {
            EasyHttp.runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onErrorCode(ApiException.handleException(e));
                }
            });
            return d;
        }
        d.setCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (d.isDisposed() || listener == null) return;
                EasyHttp.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!d.isDisposed()) listener.onErrorCode(ApiException.handleException(e));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (listener == null) {
                    response.close();
                    return;
                }
                T value = null;
                ApiException error = null;
                try {
                    String body = readBody(response);
                    value = ResponseParser.parse(body, listener.getType(), false);
                } catch (Throwable t) {
                    error = ApiException.handleException(t);
                }
                final T v = value;
                final ApiException err = error;
                EasyHttp.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (d.isDisposed()) return;
                        if (err != null) listener.onErrorCode(err);
                        else listener.onSuccess(v);
                    }
                });
            }
        });
        return d;
    }

    /** Sends the request; the callback hears onStart, onSuccess/onError, then onCompleted. */
    public <T> Disposable execute(final CallBack<T> callBack) {
        final CallDisposable d = new CallDisposable();
        if (callBack != null) EasyHttp.runOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        Call call;
        try {
            call = newCall();
        } catch (final RuntimeException e) {
            deliver(d, callBack, null, ApiException.handleException(e));
            return d;
        }
        d.setCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(d, callBack, null, ApiException.handleException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                T value = null;
                ApiException error = null;
                try {
                    String body = readBody(response);
                    value = callBack == null ? null : ResponseParser.<T>parse(body, callBack.getType(), false);
                } catch (Throwable t) {
                    error = ApiException.handleException(t);
                }
                deliver(d, callBack, value, error);
            }
        });
        return d;
    }

    private static <T> void deliver(final CallDisposable d, final CallBack<T> cb, final T value, final ApiException err) {
        if (cb == null) return;
        EasyHttp.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (d.isDisposed()) return;
                if (err != null) cb.onError(err);
                else cb.onSuccess(value);
                cb.onCompleted();
            }
        });
    }

    static String readBody(Response response) throws IOException {
        try {
            if (!response.isSuccessful()) {
                throw new ApiException.HttpStatusException(response.code(), response.message());
            }
            return response.body() == null ? "" : response.body().string();
        } finally {
            response.close();
        }
    }

    private static final class FileParam {
        final String key;
        final File file;
        final String fileName;
        final UIProgressResponseCallBack progress;

        FileParam(String key, File file, String fileName, UIProgressResponseCallBack progress) {
            this.key = key;
            this.file = file;
            this.fileName = fileName;
            this.progress = progress;
        }
    }

    /** A body that reports how much of it has been written. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final UIProgressResponseCallBack progress;

        ProgressBody(RequestBody delegate, UIProgressResponseCallBack progress) {
            this.delegate = delegate;
            this.progress = progress;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    progress.onResponseProgress(written, total, written == total);
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }
}
