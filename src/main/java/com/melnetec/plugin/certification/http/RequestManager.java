package com.melnetec.plugin.certification.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.utils.CommonUtils2;
import com.melnetec.plugin.certification.utils.Logger2;
import com.melnetec.plugin.certification.utils.ResourceHelper;
import com.melnetec.plugin.certification.views.UcfToast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the certification plug-in's requests to the pay server and parses each JSON answer into
 * the class the caller names. Answers reach the callback on the main thread.
 */
public class RequestManager {

    private static final String TAG = "certpay";

    private static RequestManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * Sends url (its parameters are in the query) as a POST or a GET. The last two flags are
     * the callers' call form; every request is sent the same way. Returns false, after telling
     * the user, when there is no network and nothing was sent.
     */
    public <T> boolean sendRequest(Context context, String url, boolean isPost, final ResponseCallback callback,
                                   final Class<T> clazz, boolean option, boolean needSave) {
        if (!CommonUtils2.isNetworkAvailable(context)) {
            UcfToast.makeText(context, ResourceHelper.getString(context, "vp_no_connection")).show();
            return false;
        }
        Logger2.log(TAG, "request: " + url);
        Request.Builder builder = new Request.Builder().url(url);
        if (isPost) {
            builder.post(new FormBody.Builder().build());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                BaseModel error = new BaseModel();
                error.respMsg = e.getMessage();
                deliverError(callback, error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? null : response.body().string();
                if (call.isCanceled()) {
                    return;
                }
                Logger2.log(TAG, "answer: " + body);
                final T model;
                try {
                    model = response.isSuccessful() && body != null ? gson.fromJson(body, clazz) : null;
                } catch (RuntimeException e) {
                    BaseModel error = new BaseModel();
                    error.respMsg = e.getMessage();
                    deliverError(callback, error);
                    return;
                }
                if (model == null) {
                    BaseModel error = new BaseModel();
                    error.respCode = String.valueOf(response.code());
                    deliverError(callback, error);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(model);
                        }
                    }
                });
            }
        });
        return true;
    }

    private void deliverError(final ResponseCallback callback, final BaseModel error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /** Cancels every request still running; their callbacks are not called. */
    public void cancelAll() {
        client.dispatcher().cancelAll();
    }
}
