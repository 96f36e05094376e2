package com.syteria.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.syteria.factory.ApiFactory;

import java.util.Map;

/**
 * One Volley queue for the SDK. get and post send the parameters (in the query or as a form),
 * parse the reply text into the bean class with Gson and hand it to the callback. When
 * isShowDialog is set and the context is a live Activity, a progress dialog shows while the
 * request runs.
 */
public class VolleyUtil {

    private static VolleyUtil instance;
    private RequestQueue mQueue;

    private VolleyUtil() {
    }

    public static synchronized VolleyUtil getInstance() {
        if (instance == null) {
            instance = new VolleyUtil();
        }
        return instance;
    }

    public synchronized RequestQueue getmQueue() {
        if (mQueue == null) {
            Context context = ApiFactory.getAppContext() != null ? ApiFactory.getAppContext() : ApiFactory.getContext();
            mQueue = Volley.newRequestQueue(context);
        }
        return mQueue;
    }

    public <T> void get(boolean isShowDialog, Context mCtx, String url, Map<String, String> params, Class<T> clazz, VolleyCallBack<T> callBack) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        send(Request.Method.GET, isShowDialog, mCtx, builder.build().toString(), null, clazz, callBack);
    }

    public <T> void post(boolean isShowDialog, Context mCtx, String url, Map<String, String> params, Class<T> clazz, VolleyCallBack<T> callBack) {
        send(Request.Method.POST, isShowDialog, mCtx, url, params, clazz, callBack);
    }

    private <T> void send(int method, boolean isShowDialog, Context mCtx, String url, final Map<String, String> params,
                          final Class<T> clazz, final VolleyCallBack<T> callBack) {
        final ProgressDialog dialog = showDialog(isShowDialog, mCtx);
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismiss(dialog);
                if (callBack != null) {
                    callBack.loadSucceed(JSONUtils.readJSONToObject(response, clazz));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismiss(dialog);
                if (callBack != null) {
                    callBack.loadFailed(error);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        getmQueue().add(request);
    }

    private ProgressDialog showDialog(boolean isShowDialog, Context mCtx) {
        if (!isShowDialog || !(mCtx instanceof Activity) || ((Activity) mCtx).isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(mCtx);
        dialog.setMessage("加载中...");
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    private void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window is already gone with its activity
            }
        }
    }
}
