/*
 * JavaScript bridge object, registered in a WebView under the name held in obj. Its methods take
 * page calls and hand them to the host Activity or to the JsWebBridge callbacks. Most of them move
 * the work onto the UI thread with runOnUiThread. onReceivedShareInfo calls the bridge directly on
 * the calling thread.
 */
package com.valbetor.openmodule.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;

public class JFClient {

    private Activity mActivity;
    public static final String obj = "JFClient";
    private JsWebBridge jsWebBridge;

    public JFClient(Activity activity, JsWebBridge jsWebBridge) {
        this.mActivity = activity;
        this.jsWebBridge = jsWebBridge;
    }

    /**
     * 进入个人主页
     */
    @JavascriptInterface
    public void linkFriends(final String userCode) {
        // WebView runs @JavascriptInterface methods on a background thread, so the parsing and
        // navigation are posted to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // userCode must be a decimal long. Otherwise nothing opens. An
                // id of 0 opens nothing.
                long userId;
                try {
                    userId = Long.parseLong(userCode);
                } catch (NumberFormatException e) {
                    return;
                }
                if (userId == 0) {
                    return;
                }
                // The parsed id is passed to the ARouter route under the extra key "user_id".
                ARouter.getInstance().build("/find/UserInfoActivity").withLong("user_id", userId).navigation();
            }
        });
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void isShareEnable(final String enable) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a bridge, the flag string from the page is dropped.
                if (jsWebBridge != null)
                    jsWebBridge.isShareEnableBridge(enable);
            }
        });
    }


    /**
     * 股票点击
     */
    @JavascriptInterface
    public void onStockClick(final String stockId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * js获取分享消息
     */
    @JavascriptInterface
    public void onReceivedShareInfo(String title, String desContent, String url,
                                    String imgUrl, String gwconfig) {
        // There is no UI-thread hop here, so the bridge implementation runs on the WebView's
        // JavaScript thread. The five strings are passed in order to the bridge's five parameters.
        if (jsWebBridge != null)
            jsWebBridge.onReceivedShareInfoBridge2(title, desContent, url, imgUrl, gwconfig);
    }

}
