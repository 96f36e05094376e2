/*
 * Sends JSON POST requests through EasyHttp, signing the body and adding lang and broker-info
 * headers. The post overloads and postJson all lead to one of two paths. postJsonWithTimeout sets
 * connect, read and write timeouts and takes the tradeSecure flag from the saved language code.
 * postJsonResolved takes tradeSecure from the caller and may first rewrite certain urls through
 * ServerManager. Both return the EasyHttp Disposable, or null when the url ends up empty.
 */
package com.valbetor.common.http;

import android.text.TextUtils;

import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.model.HttpHeaders;

import app.sign.handler.SignManager;
import app.ui.LanguageHelper;
import app.ui.ServerManager;
import app.user.UserSession;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;

import org.json.JSONObject;

public class HttpServer<T> {
    public static HttpServer instance;

    public HttpServer() {
    }

    /**
     * Creates the shared instance on first use; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static HttpServer getInstance() {
        if (instance == null) {
            synchronized (HttpServer.class) {
                if (instance == null) {
                    instance = new HttpServer();
                }
            }
        }
        return instance;
    }

    public static HttpServer getServer() {
        return getInstance();
    }

    /** Posts obj as JSON to url (resolved through ServerManager like postJsonWithFlag). */
    public Disposable post(String url, JSONObject obj, HttpResponseListener<T> callback) {
        return postJsonResolved(url, false, obj, callback, false);
    }

    /** As postJsonWithTimeout. */
    public Disposable post(String url, JSONObject obj, HttpResponseListener<T> callback, int timeout, boolean nmtoken) {
        return postJsonWithTimeout(url, obj, callback, timeout, nmtoken);
    }

    /** As postJsonWithFlag. */
    public Disposable post(String url, boolean tradeSecure, JSONObject obj, HttpResponseListener<T> callback) {
        return postJsonWithFlag(url, tradeSecure, obj, callback);
    }

    /**
     * Uses a fixed timeout of 10000 and passes nmtoken as false.
     */
    public Disposable postJson(String url, JSONObject obj, HttpResponseListener<T> callback) {
        return postJsonWithTimeout(url,obj,callback,10000,false);
    }

    public Disposable postJsonWithTimeout(String url, JSONObject obj, HttpResponseListener<T> callback, int timeout, boolean nmtoken) {
        // A null or empty url returns null before anything is signed or sent.
        if (TextUtils.isEmpty(url))
            return null;
        // Signing runs before obj.toString() below, so any change sign makes to obj becomes part
        // of the uploaded body.
        SignManager.getInstance(EasyHttp.getContext()).sign(obj);
        // tradeSecure is true only when the saved language code equals 3.
        boolean tradeSecure = LanguageHelper.getInstance(EasyHttp.getContext()).getSavedLanguageCode() == 3;
        String lang = LanguageHelper.getInstance(EasyHttp.getContext()).getLanguageTag();
        // Timeouts are set through EasyHttp.getInstance() before the request below is built.
        EasyHttp.getInstance().setConnectTimeout(timeout).setReadTimeOut(timeout).setWriteTimeOut(timeout);
        return EasyHttp.post(url, tradeSecure)
                .headers(new HttpHeaders("lang", lang))
                .headers("lang", lang)
                .headers("broker-info", UserSession.getBrokerInfo())
                .upJson(obj.toString())
                .execute(callback);
    }

    public Disposable postJsonWithFlag(String url,boolean tradeSecure, JSONObject obj, HttpResponseListener<T> callback) {
        return postJsonResolved(url, tradeSecure, obj, callback, false);
    }

    /**
     * Passing resolved as true skips both url rewrites; every caller in this class passes false.
     */
    public Disposable postJsonResolved(String url,boolean tradeSecure, JSONObject obj, HttpResponseListener<T> callback,boolean resolved){
        // A url containing both "9001" and "mktinfo_api" is replaced by what
        // ServerManager.sendRequest returns, and that call also receives the body and callback.
        if (url.contains("9001")&&!resolved && url.contains("mktinfo_api")) {
            url = ServerManager.getInstance().sendRequest(url,obj,callback);
        }
        // The url is checked again after the first rewrite, so a url containing both "7708" and
        // "/api/ef" is rewritten by resolveHttpUrl even if sendRequest already changed it.
        if (url.contains("7708")&& !resolved && url.contains("/api/ef")) {
            url = ServerManager.getInstance().resolveHttpUrl(url);
        }

        // A rewrite that yields an empty url ends here with null, so this method sends nothing and
        // leaves the body unsigned.
        if (TextUtils.isEmpty(url))
            return null;
        SignManager.getInstance(EasyHttp.getContext()).sign(obj);
        String lang = LanguageHelper.getInstance(EasyHttp.getContext()).getLanguageTag();
        return EasyHttp.post(url,tradeSecure)
                .headers(new HttpHeaders("lang", lang))
                .headers("lang", lang)
                .headers("broker-info", UserSession.getBrokerInfo())
                .upJson(obj.toString())
                .execute(callback);
    }

    public class User implements Serializable {

    }
}
