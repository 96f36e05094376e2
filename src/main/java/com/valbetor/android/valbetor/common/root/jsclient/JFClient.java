/*
 * Exposes methods that JavaScript in a WebView can call, to open a user's profile, open a stock's
 * detail screen, or pass share settings to the hosting screen. JavascriptInterface methods are
 * invoked on a WebView background thread, not the UI thread. For that reason, most of these
 * methods post their work to the activity's UI thread before acting. onReceivedShareInfo is the
 * exception and forwards straight to the bridge. Share-related calls go to a JsWebBridge, which
 * may be null; when it is, those calls do nothing.
 */
package com.valbetor.android.valbetor.common.root.jsclient;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.optional.business.OptionalUtils;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.utils.JFUtils;

/**
 * 供网页JS调用的客户端接口
 */
public class JFClient {
    private Activity activity;
    private JsWebBridge jsBridge;

    /**
     * activity is the context for starting screens and the target of every runOnUiThread post.
     */
    public JFClient(Activity activity, JsWebBridge jsBridge) {
        this.activity = activity;
        this.jsBridge = jsBridge;
    }

    @JavascriptInterface
    public void linkFriends(final String userId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long uid = JFUtils.parseLong(userId);
                // A parsed id of 0 opens nothing.
                if (uid != 0)
                    UserInfoActivity.start(activity, uid);
            }
        });
    }

    /**
     * 接收网页传来的分享信息
     */
    @JavascriptInterface
    public void onReceivedShareInfo(String title, String content, String link, String imgUrl, String type) {
        // Runs on the WebView's JavaScript thread, because this method does not post to the UI
        // thread.
        if (jsBridge != null)
            jsBridge.onReceivedShareInfoBridge2(title, content, link, imgUrl, type);
    }

    @JavascriptInterface
    public void isShareEnable(final String data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsBridge != null)
                    jsBridge.isShareEnableBridge(data);
            }
        });
    }

    @JavascriptInterface
    public void onStockClick(final String assetId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Resolves the asset id to a stored stock record, then opens the detail screen
                // with that record's id, zh and t values.
                StocksInfo stockInfo = OptionalUtils.getStocksInfo(activity, assetId);
                StockDetailFragmentActivity.startWithAsset(activity, stockInfo.getId(), stockInfo.getZh(),stockInfo.getT());
            }
        });
    }




}
