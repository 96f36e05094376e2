/*
 * Builds JSON POST requests with Volley, usually signed first, hands them to the queue from
 * VolleyUtil and routes the reply or the VolleyError to one of five listener types. The full
 * overloads for VolleyResponseListener, VolleyResponseListener2 and VolleyResponseListener3 share
 * the same steps: check the network, sign the body, build the request with forwarding callbacks,
 * set the retry policy, attach the tag, then enqueue. The news and trade overloads differ in
 * timeout, retry, tag and signing. Short overloads and the aliases at the end only fill in
 * defaults. Being offline or having no queue is reported through onFailure with code -1.
 */
package com.valbetor.android.valbetor.utils.network;

import android.content.Context;
import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.utils.JFSecurityUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import org.json.JSONObject;

/**
 * Sends JSON POST requests through the shared Volley queue. Every overload returns null when
 * offline or when requestJson is null, and otherwise returns the request.
 */
public class HttpUtils {

    /**
     * No tag and retry on; goes to the full VolleyResponseListener overload.
     */
    @Nullable
    public static Request request(final Context context,
                                  final String url, JSONObject requestJson, final VolleyResponseListener listener) {
        return request(context, url, requestJson, listener, null, true);
    }

    /**
     * No tag and retry on; goes to the full VolleyResponseListener2 overload.
     */
    @Nullable
    public static Request request(final Context context,
                                  final String url, JSONObject requestJson, final VolleyResponseListener2 listener) {
        return request(context, url, requestJson, listener, null, true);
    }

    /**
     * No tag and retry on; goes to the full VolleyResponseListener3 overload.
     */
    @Nullable
    public static Request request(final Context context,
                                  final String url, JSONObject requestJson, final VolleyResponseListener3 listener) {
        return request(context, url, requestJson, listener, null, true);
    }

    /**
     * Keeps the given tag with retry on, so the request can later be dropped through
     * cancelRequests(tag).
     */
    @Nullable
    public static Request request(final Context context,
                                  final String url, JSONObject requestJson, final VolleyResponseListener listener, Object tag) {
        return request(context, url, requestJson, listener, tag, true);
    }

    /**
     * Retry is passed as true, but the trade overload sends a single attempt either way.
     */
    @Nullable
    public static Request request(final Context context,
                                  final String url, JSONObject requestJson, final VolleyResponseTradeListener listener) {
        return request(context, url, requestJson, listener, true);
    }

    @Nullable
    public static Request request(final Context context,
                                  final String url, JSONObject requestJson, final VolleyResponseListener2 listener, Object tag, boolean retry) {

        // onFailure runs synchronously on the caller's thread before null is returned, so a caller
        // can get the failure callback before it holds any request.
        if(!JFApplication.getApplication().isNetworkOnline()){

            if(listener != null){
                listener.onFailure(-1, UIUtil.getString5(R.string.network_offline), null);
            }
            return null;
        }

        if (requestJson != null) {

            if (url != null) {
                Logger.debug("HttpUtils", "url=" + url);
            }

            // Must come before the request is built, because JsonObjectRequest turns requestJson into
            // the body text in its constructor. Signing afterwards would not change what is sent.
            JFSecurityUtils.getInstance(context).signRequest(requestJson);

            // The reply goes to listener.handleResponse and any Volley error to
            // listener.onErrorResponse, each after logging url; with a null listener both are
            // dropped.
            Request request = new JsonObjectRequest(Request.Method.POST,
                    url, requestJson, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    handleResponse(response);
                }

                // onResponse only delegates here, so response logging and forwarding live in one
                // place inside this anonymous listener.
                public void handleResponse(JSONObject response) {

                    if (listener != null) {
                        Logger.debug("响应url", StringUtils.nullToEmpty(url));
                        listener.handleResponse(response);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    if (listener != null) {
                        Logger.error("响应url", StringUtils.nullToEmpty(url));
                        listener.onErrorResponse(error);
                    }
                }
            });

            // Arguments are timeout, retries and backoff. With retry on a request may be tried up
            // to four times, and a backoff of 1 doubles the timeout on each retry: 10 s, 20 s, 40
            // s, 80 s. With retry off there is one 10 s attempt.
            if(!retry){
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1));
            }else{
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 3, 1));
            }

            // Without a tag, cancelRequests cannot reach this request.
            if(tag != null){
                request.setTag(tag);
            }

            RequestQueue queue = VolleyUtil.getRequestQueue();

            // A missing queue is reported through onFailure, but the unsent request is still
            // returned, so a non-null result does not prove the request was queued.
            if (queue != null) {
                queue.add(request);
            }else{
                if(listener != null){
                    listener.onFailure(-1, UIUtil.getString5(R.string.request_failed), null);
                }
            }


            return request;
        }

        // A null requestJson returns null without calling the listener.
        Logger.debug("HttpUtils", "obj param is null");
        return null;
    }


    @Nullable
    public static Request request(final Context context,
                                  final String url, JSONObject requestJson, final VolleyResponseListener3 listener, Object tag, boolean retry) {

        // Same steps as the VolleyResponseListener2 overload with only the listener type changed;
        // a change to one of the three full overloads needs the same change in the other two.
        if(!JFApplication.getApplication().isNetworkOnline()){

            if(listener != null){
                listener.onFailure(-1, UIUtil.getString5(R.string.network_offline), null);
            }
            return null;
        }

        if (requestJson != null) {

            if (url != null) {
                Logger.debug("HttpUtils", "url=" + url);
            }

            // Signing has to happen before the JsonObjectRequest is built, for the same reason as
            // in the VolleyResponseListener2 overload.
            JFSecurityUtils.getInstance(context).signRequest(requestJson);

            Request request = new JsonObjectRequest(Request.Method.POST,
                    url, requestJson, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    handleResponse(response);
                }

                public void handleResponse(JSONObject response) {

                    if (listener != null) {
                        Logger.debug("响应url", StringUtils.nullToEmpty(url));
                        listener.handleResponse(response);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    if (listener != null) {
                        Logger.error("响应url", StringUtils.nullToEmpty(url));
                        listener.onErrorResponse(error);
                    }
                }
            });

            // Same policy as the other full overloads: four attempts at 10, 20, 40 and 80 s with
            // retry on, a single 10 s attempt with it off.
            if(!retry){
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1));
            }else{
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 3, 1));
            }

            if(tag != null){
                request.setTag(tag);
            }

            RequestQueue queue = VolleyUtil.getRequestQueue();

            // As above, the request is returned even when no queue exists and onFailure has
            // already run.
            if (queue != null) {
                queue.add(request);
            }else{
                if(listener != null){
                    listener.onFailure(-1, UIUtil.getString5(R.string.request_failed), null);
                }
            }


            return request;
        }

        Logger.debug("HttpUtils", "obj param is null");
        return null;
    }

    @Nullable
    public static Request request(final Context context,
                                  final String url, JSONObject requestJson, final VolleyResponseListener listener, Object tag, boolean retry) {

        // Same steps again for VolleyResponseListener, the type the short overloads and the post,
        // sendRequest and requestWithTag aliases use.
        if(!JFApplication.getApplication().isNetworkOnline()){

            if(listener != null){
                listener.onFailure(-1, UIUtil.getString5(R.string.network_offline), null);
            }
            return null;
        }

        if (requestJson != null) {

            if (url != null) {
                Logger.debug("HttpUtils", "url=" + url);
            }

            // Mutates the caller's requestJson in place, so the same object passed twice is signed
            // twice.
            JFSecurityUtils.getInstance(context).signRequest(requestJson);

            Request request = new JsonObjectRequest(Request.Method.POST,
                    url, requestJson, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    handleResponse(response);
                }

                public void handleResponse(JSONObject response) {

                    if (listener != null) {
                        Logger.debug("响应url", StringUtils.nullToEmpty(url));
                        listener.handleResponse(response);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    if (listener != null) {
                        Logger.error("响应url", StringUtils.nullToEmpty(url));
                        listener.onErrorResponse(error);
                    }
                }
            });

            if(!retry){
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1));
            }else{
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 3, 1));
            }

            if(tag != null){
                request.setTag(tag);
            }

            RequestQueue queue = VolleyUtil.getRequestQueue();

            if (queue != null) {
                queue.add(request);
            }else{
                if(listener != null){
                    listener.onFailure(-1, UIUtil.getString5(R.string.request_failed), null);
                }
            }


            return request;
        }

        Logger.debug("HttpUtils", "obj param is null");
        return null;
    }

    @Nullable
    public static Request request(final Context context,
                                  final String url, JSONObject requestJson, final VolleyResponseNewsListener listener) {
        // Retry on with the news timings below.
        return request(context, url, requestJson, listener, true);
    }

    @Nullable
    public static Request request(final Context context,
                                  final String url, JSONObject requestJson, final VolleyResponseNewsListener listener, boolean retry) {

        if(!JFApplication.getApplication().isNetworkOnline()){

            if(listener != null){
                // This listener takes the code as a String, so offline arrives as "-1".
                listener.onFailure(String.valueOf(-1), UIUtil.getString5(R.string.network_offline));
            }
            return null;
        }

        if (requestJson != null) {

            if (url != null) {
                Logger.debug("HttpUtils", "url=" + url);
            }

            // Unlike the other overloads, requestJson goes out exactly as given, with no
            // signRequest call.
            Request request = new JsonObjectRequest(Request.Method.POST,
                    url, requestJson, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    handleResponse(response);
                }

                public void handleResponse(JSONObject response) {

                    if (listener != null) {
                        Logger.debug("响应url", StringUtils.nullToEmpty(url));
                        listener.handleResponse(response);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    if (listener != null) {
                        Logger.error("响应url", StringUtils.nullToEmpty(url));
                        listener.onErrorResponse(error);
                    }
                }
            });

            // A 20 s base timeout: with retry on the attempts time out at 20, 40, 80 and 160 s;
            // with it off there is one 20 s attempt. No tag is set, so cancelRequests cannot reach
            // these requests.
            if(!retry){
                request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1));
            }else{
                request.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1));
            }

            RequestQueue queue = VolleyUtil.getRequestQueue();

            if (queue != null) {
                queue.add(request);
            }else{
                if(listener != null){
                    listener.onFailure(String.valueOf(-1), UIUtil.getString5(R.string.request_failed));
                }
            }


            return request;
        }

        Logger.debug("HttpUtils", "obj param is null");
        return null;
    }

    @Nullable
    public static Request request(final Context context, final String url, JSONObject requestJson,
                                  final VolleyResponseTradeListener listener, boolean retry) {

        if(!JFApplication.getApplication().isNetworkOnline()){

            if(listener != null){
                listener.onFailure(String.valueOf(-1), UIUtil.getString5(R.string.network_offline));
            }
            return null;
        }

        if (requestJson != null) {

            if (url != null) {
                Logger.debug("HttpUtils", "url=" + url);
            }

            JFSecurityUtils.getInstance(context).signRequest(requestJson);

            Request request = new JsonObjectRequest(Request.Method.POST,
                    url, requestJson, new Response.Listener<JSONObject>() {
                // Forwards a response to listener after logging url. A null listener drops the
                // response silently, and a null url is logged as empty.

                @Override
                public void onResponse(JSONObject response) {
                    handleResponse(response);
                }

                public void handleResponse(JSONObject response) {

                    if (listener != null) {
                        Logger.debug("响应url", StringUtils.nullToEmpty(url));
                        listener.handleResponse(response);
                    }
                }
            }, new Response.ErrorListener() {
                // Forwards a Volley error to listener. With no listener the error is dropped without
                // logging. A null url is logged as empty.

                @Override
                public void onErrorResponse(VolleyError error) {

                    if (listener != null) {
                        Logger.error("响应url", StringUtils.nullToEmpty(url));
                        listener.onErrorResponse(error);
                    }
                }
            });

            // When JFUtils reports trading unlocked, the current time is recorded through
            // setTradeUnlockTime as each trade request is built, even if no queue is found
            // afterwards.
            if(JFUtils.isTradeUnlocked()){
                JFApplication.getApplication().setTradeUnlockTime(System.currentTimeMillis());
            }



            // Trade requests always get a single 10 s attempt and are never resent by Volley.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1));

            RequestQueue queue = VolleyUtil.getRequestQueue();

            if (queue != null) {
                queue.add(request);
            }else{
                if(listener != null){
                    // Reported as "-1", a String, like the news overload.
                    listener.onFailure(String.valueOf(-1), UIUtil.getString5(R.string.request_failed));
                }
            }

            return request;
        }

        Logger.debug("HttpUtils", "obj param is null");
        return null;
    }

    public static void cancelRequests(Object tag) {
        // Does nothing when there is no queue. Volley compares each request's tag with ==, so pass
        // the very object used as the tag; equal but distinct objects match nothing.
        RequestQueue queue = VolleyUtil.getRequestQueue();

        if (queue != null) {
            queue.cancelAll(tag);
        }
    }
    // ---- the names other screens send requests by; each is one of the request overloads ----

    @Nullable
    public static Request post(final Context context, final String url, JSONObject requestJson,
                               final VolleyResponseListener listener) {
        // No tag, retry on, VolleyResponseListener.
        return request(context, url, requestJson, listener);
    }

    @Nullable
    public static Request post(final Context context, final String url, JSONObject requestJson,
                               final VolleyResponseListener listener, Object tag) {
        // Tag kept, retry on.
        return request(context, url, requestJson, listener, tag);
    }

    @Nullable
    public static Request sendRequest(final Context context, final String url, JSONObject requestJson,
                                      final VolleyResponseListener listener) {
        // Same call as the four-argument post.
        return request(context, url, requestJson, listener);
    }

    @Nullable
    public static Request requestWithTag(final Context context, final String url, JSONObject requestJson,
                                         final VolleyResponseListener listener, Object tag) {
        // Same call as post with a tag.
        return request(context, url, requestJson, listener, tag);
    }

    @Nullable
    public static Request postRequest(final Context context, final String url, JSONObject requestJson,
                                      final VolleyResponseNewsListener listener) {
        // News path: unsigned body, 20 s base timeout, retry on.
        return request(context, url, requestJson, listener);
    }

    @Nullable
    public static Request postRequest(final Context context, final String url, JSONObject requestJson,
                                      final VolleyResponseTradeListener listener) {
        // Trade path: signed body, single attempt, unlock time refreshed.
        return request(context, url, requestJson, listener);
    }
}
