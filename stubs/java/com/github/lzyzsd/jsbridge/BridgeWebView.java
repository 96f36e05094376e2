/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry serves. Written from
 * how this project calls it: a WebView whose page and Java code call each other's handlers by
 * name. Java handlers are registered with registerHandler (others go to the default handler);
 * the page reaches them through window.WebViewJavascriptBridge.callHandler(name, data, cb),
 * which this view defines in each loaded page. callHandler/send from Java reach the page's
 * handlers; answers come back to the CallBackFunction given.
 */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String SCHEME = "yy://";
    private static final String JS_INTERFACE = "__JsBridgeNative";

    /** Scroll positions of the page: at its end (a), at its top (b), any change (c). */
    public interface b_2 {
        void a(int l, int t, int oldl, int oldt);

        void b(int l, int t, int oldl, int oldt);

        void c(int l, int t, int oldl, int oldt);
    }

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private List<JSONObject> startupMessages = new ArrayList<>();
    private long uniqueId = 0;
    private b_2 scrollListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeReceiver(), JS_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    // ---- handlers --------------------------------------------------------------------------

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        if (handlerName != null) {
            messageHandlers.remove(handlerName);
        }
    }

    /** Calls the page's handler of that name; its answer goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    /** Sends data to the page's default handler. */
    public void send(String data) {
        send(data, null);
    }

    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        JSONObject m = new JSONObject();
        try {
            if (data != null) m.put("data", data);
            if (responseCallback != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, responseCallback);
                m.put("callbackId", callbackId);
            }
            if (handlerName != null && handlerName.length() > 0) m.put("handlerName", handlerName);
        } catch (JSONException e) {
            return;
        }
        queueMessage(m);
    }

    private void queueMessage(JSONObject m) {
        if (startupMessages != null) {
            startupMessages.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    private void dispatchMessage(JSONObject m) {
        final String script = "javascript:window.WebViewJavascriptBridge && WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(m.toString()) + ");";
        runOnMain(() -> evaluateJavascript(script, null));
    }

    /**
     * A message from the page: either the answer to one of our calls (responseId) or a call
     * of one of our handlers (handlerName, data, callbackId).
     */
    public void handleMessageFromPage(String json) {
        final JSONObject m;
        try {
            m = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = m.optString("responseId", null);
        if (responseId != null && responseId.length() > 0) {
            CallBackFunction function = responseCallbacks.remove(responseId);
            if (function != null) {
                function.onCallBack(m.has("responseData") ? m.optString("responseData") : null);
            }
            return;
        }
        final String callbackId = m.optString("callbackId", null);
        CallBackFunction responseFunction;
        if (callbackId != null && callbackId.length() > 0) {
            responseFunction = data -> {
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    if (data != null) response.put("responseData", data);
                } catch (JSONException e) {
                    return;
                }
                queueMessage(response);
            };
        } else {
            responseFunction = data -> {
            };
        }
        String handlerName = m.optString("handlerName", null);
        BridgeHandler handler = handlerName != null && handlerName.length() > 0
                ? messageHandlers.get(handlerName) : defaultHandler;
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(m.has("data") ? m.optString("data") : null, responseFunction);
        }
    }

    void onBridgePageStarted() {
        if (startupMessages == null) {
            startupMessages = new ArrayList<>();
        }
    }

    void onBridgePageFinished() {
        evaluateJavascript(BRIDGE_SCRIPT, null);
        List<JSONObject> pending = startupMessages;
        startupMessages = null;
        if (pending != null) {
            for (JSONObject m : pending) {
                dispatchMessage(m);
            }
        }
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    private final class NativeReceiver {
        @JavascriptInterface
        public void postMessage(final String json) {
            runOnMain(() -> handleMessageFromPage(json));
        }
    }

    // ---- scrolling -------------------------------------------------------------------------

    public void setOnScrollChangeListener(b_2 listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) return;
        float contentHeight = getContentHeight() * getScale();
        if (t == 0) {
            scrollListener.b(l, t, oldl, oldt);
        } else if (contentHeight > 0 && t + getHeight() >= contentHeight - 1) {
            scrollListener.a(l, t, oldl, oldt);
        }
        scrollListener.c(l, t, oldl, oldt);
    }

    /** The page side of the bridge, put into each page when it has loaded. */
    private static final String BRIDGE_SCRIPT = "javascript:(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={};var callbacks={};var uid=1;var defaultHandler=null;var ready=false;var queue=[];"
            + "function post(m){window." + JS_INTERFACE + ".postMessage(JSON.stringify(m));}"
            + "function doSend(m,cb){if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}post(m);}"
            + "function handle(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
            + "var respond=function(){};if(m.callbackId){var id=m.callbackId;respond=function(d){post({responseId:id,responseData:d});};}"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;if(!h){h=defaultHandler;}"
            + "if(h){h(m.data,respond);}}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){defaultHandler=h;ready=true;var q=queue;queue=[];for(var i=0;i<q.length;i++){handle(q[i]);}},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){doSend({handlerName:n,data:d},cb);},"
            + "send:function(d,cb){doSend({data:d},cb);},"
            + "_handleMessageFromNative:function(json){if(!ready&&!JSON.parse(json).responseId){queue.push(json);}else{handle(json);}}"
            + "};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";
}
