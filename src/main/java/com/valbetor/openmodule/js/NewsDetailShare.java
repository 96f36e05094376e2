package com.valbetor.openmodule.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * JS interface for the share buttons of a news page. Each call is posted to the UI thread and
 * forwarded to the bridge. It is ignored when no bridge was given.
 */
public class NewsDetailShare {
    private Activity activity;
    private JsWebBridge jsBridge;

    public NewsDetailShare(Activity activity, JsWebBridge jsBridge) {
        this.activity = activity;
        this.jsBridge = jsBridge;
    }

    @JavascriptInterface
    public void getWechatURL() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsBridge != null)
                    jsBridge.shareByWeChat();
            }
        });
    }

    @JavascriptInterface
    public void getWcFriendURL() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsBridge != null)
                    jsBridge.shareByFriend();
            }
        });
    }

    @JavascriptInterface
    public void getQQURL() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsBridge != null)
                    jsBridge.shareByQQ();
            }
        });
    }
}
