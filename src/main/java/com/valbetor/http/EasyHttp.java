package com.valbetor.http;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valbetor.http.https.SSLHelper5;
import com.valbetor.http.request.DownloadRequest;
import com.valbetor.http.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's small HTTP client over OkHttp: init() once with the application, set the timeouts and
 * retries on getInstance(), then post(url)/downLoad(url). Callbacks run on the main thread; each
 * request gives a Disposable that cancels it.
 */
public final class EasyHttp {
    private static final String TAG = "EasyHttp";
    private static volatile EasyHttp singleton;
    private static Application sContext;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** TLS helper for the app's own HTTPS connections; null means the platform default. */
    public static SSLHelper5 sslHelper5;

    private long connectTimeout = 10000L;
    private long readTimeout = 10000L;
    private long writeTimeout = 10000L;
    private int retryCount = 0;
    private int retryDelay = 0;
    private int retryIncreaseDelay = 0;
    private boolean debug;
    private String debugTag = TAG;
    private OkHttpClient client;

    private EasyHttp() {
    }

    public static void init(Application app) {
        sContext = app;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("EasyHttp.init(Application) has not been called");
        }
        return sContext;
    }

    public static EasyHttp getInstance() {
        if (singleton == null) {
            synchronized (EasyHttp.class) {
                if (singleton == null) {
                    singleton = new EasyHttp();
                }
            }
        }
        return singleton;
    }

    public EasyHttp debug(String tag, boolean isPrintException) {
        this.debugTag = tag == null ? TAG : tag;
        this.debug = isPrintException;
        invalidate();
        return this;
    }

    public EasyHttp setConnectTimeout(long millis) {
        this.connectTimeout = millis;
        invalidate();
        return this;
    }

    public EasyHttp setReadTimeOut(long millis) {
        this.readTimeout = millis;
        invalidate();
        return this;
    }

    public EasyHttp setWriteTimeOut(long millis) {
        this.writeTimeout = millis;
        invalidate();
        return this;
    }

    public EasyHttp setRetryCount(int retryCount) {
        if (retryCount < 0) throw new IllegalArgumentException("retryCount must be >= 0");
        this.retryCount = retryCount;
        invalidate();
        return this;
    }

    public EasyHttp setRetryDelay(int retryDelay) {
        if (retryDelay < 0) throw new IllegalArgumentException("retryDelay must be >= 0");
        this.retryDelay = retryDelay;
        invalidate();
        return this;
    }

    public EasyHttp setRetryIncreaseDelay(int retryIncreaseDelay) {
        if (retryIncreaseDelay < 0) throw new IllegalArgumentException("retryIncreaseDelay must be >= 0");
        this.retryIncreaseDelay = retryIncreaseDelay;
        invalidate();
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    private synchronized void invalidate() {
        client = null;
    }

    /** The shared OkHttp client, built from the current settings. */
    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .addInterceptor(new RetryInterceptor(retryCount, retryDelay, retryIncreaseDelay));
            if (sslHelper5 != null) {
                b.sslSocketFactory(sslHelper5.provideSSLSocketFactory(), sslHelper5.provideTrustManager());
            }
            if (debug) {
                final String tag = debugTag;
                b.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request r = chain.request();
                        Log.d(tag, "--> " + r.method() + " " + r.url());
                        Response resp = chain.proceed(r);
                        Log.d(tag, "<-- " + resp.code() + " " + r.url());
                        return resp;
                    }
                });
            }
            client = b.build();
        }
        return client;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url, false);
    }

    /** tradeSecure marks a trading request; it is sent with the header "trade-secure: 1". */
    public static PostRequest post(String url, boolean tradeSecure) {
        return new PostRequest(url, tradeSecure);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    public static void cancelSubscription(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /** Runs r on the main thread (at once when already there). */
    public static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    /** Retries a request that failed with an I/O error, waiting delay (+ increase per try) between tries. */
    static final class RetryInterceptor implements Interceptor {
        private final int count;
        private final int delay;
        private final int increase;

        RetryInterceptor(int count, int delay, int increase) {
            this.count = count;
            this.delay = delay;
            this.increase = increase;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            IOException last = null;
            for (int attempt = 0; attempt <= count; attempt++) {
                if (attempt > 0) {
                    try {
                        Thread.sleep(delay + (long) increase * (attempt - 1));
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        throw new IOException("interrupted", e);
                    }
                }
                try {
                    return chain.proceed(chain.request());
                } catch (IOException e) {
                    if ("Canceled".equals(e.getMessage())) throw e;
                    last = e;
                }
            }
            throw last;
        }
    }
}
