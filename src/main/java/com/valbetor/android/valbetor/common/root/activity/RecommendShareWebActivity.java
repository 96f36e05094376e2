/*
 * Shows a JavaScript-enabled web page for recommendation sharing. initViews sets up the WebView,
 * takes the URL from the "web_url" extra, appends the signed-in user's code, channel and session
 * id, and loads it. Page titles flow into the title bar. The page calls back through two bridge
 * objects, whose methods post to the UI thread to start a share or open a user's profile. Back
 * presses walk the WebView history before leaving, and the WebView is destroyed with the activity.
 */
package com.valbetor.android.valbetor.common.root.activity;

import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.widget.JFWebView;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.utils.CommonUtils;

public class RecommendShareWebActivity extends BaseTitleBarActivity {

    private JFWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.recommend_share_web_activity;
    }

    @Override
    protected void initViews() {
        webView = (JFWebView) findViewById(R.id.webview);
        webView = (JFWebView) findViewById(R.id.webview);
        // JavaScript has to be on for the page to reach the two bridge objects added next.
        webView.getSettings().setJavaScriptEnabled(true);
        // The page reaches this object under the name "RecommendShareJSInterface", for example
        // RecommendShareJSInterface.share(url, platform, title, content).
        webView.addJavascriptInterface(new RecommendShareJSInterface(), "RecommendShareJSInterface");
        webView.addJavascriptInterface(new JFClient(), "JFClient");
        // Copies each loaded page's document title into the title bar, so the header follows
        // in-page navigation.
        WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleBar.setTitleTxt(title);
            }
        };

        // When the view is a WebView, the client is handed to VdsAgent.setWebChromeClient;
        // otherwise it is set on the view directly.
        if (!(webView instanceof WebView)) {
            webView.setWebChromeClient(webChromeClient);
        } else {
            VdsAgent.setWebChromeClient((WebView) webView, webChromeClient);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                    SslError error) {
                // Cancelling stops any load whose certificate check fails, so such a page is never
                // shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView, so it joins the history that onBack
                // walks; returning true marks the navigation as handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A load error replaces the page with the bundled errorPage.html asset, and the
                // failing URL is not kept.
                webView.loadUrl("file:///android_asset/errorPage.html");
            }
        });
        // A missing intent or extra gives an empty URL, which only shows a message and leaves the
        // WebView blank.
        String url = getIntent() == null ? "" : getIntent().getStringExtra("web_url");
        if (TextUtils.isEmpty(url)) {
            CommonUtils.showMessage(this, "参数错误");
        } else {
            // Assumes getMyInfo returns a loaded user, since its fields are read without a null
            // check.
            JFUserInfoVo myInfo = JFApplication.getApplication().getMyInfo();
            String sessionUserId = myInfo.getUserCode();
            String channelId = myInfo.getUserSourceChannelId();
            // An empty source channel falls back to "01".
            if (TextUtils.isEmpty(channelId)) {
                channelId = "01";
            }
            // Example: base URL U, user code 42, channel "01" and session "abc" give
            // "U?sessionUserId=42&channelId=01&sessionId=abc". The values are appended as they
            // are, without encoding.
            url = url + "?sessionUserId=" + sessionUserId
                    + "&channelId=" + channelId
                    + "&sessionId=" + JFApplication.getApplication().getSessionId();
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the field after destroy lets the null check here skip a second destroy.
        super.onDestroy();
        if (null != webView) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onBack() {
        // Back steps through the WebView's history first and leaves through the base behaviour
        // only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBack();
        }
    }

    /**
     * JavaScript bridge calls arrive off the main thread, so share posts its work to the UI thread
     * before touching sharing code.
     */
    class RecommendShareJSInterface {

        @JavascriptInterface
        public void share(final String url, final String platform,
                final String title, final String content) {
            RecommendShareWebActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    shareToPlatform(url, platform, title, content);
                }

            });
        }
    }

    /**
     * The page reaches this bridge as "JFClient"; linkFriends opens the profile for the id it is
     * given.
     */
    class JFClient {

        @JavascriptInterface
        public void linkFriends(final String userId) {
            RecommendShareWebActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // An id that parses to 0 opens nothing.
                    final long _userId = JFUtils.parseLong(userId);
                    if (_userId != 0) {
                        UserInfoActivity.start(RecommendShareWebActivity.this, _userId);
                    }
                }
            });
        }
    }


    /**
     * Matches the page's platform string. "wechat" and "timeline" pass the app's share icon path,
     * "qq" passes an empty icon path, and any other value is ignored. shareToTimeline takes title
     * and content before the URL.
     */
    private void shareToPlatform(String shareUrl, String to, String title, String content) {
        if ("wechat".equals(to)) {
            ShareUtils.shareToFriend(this, shareUrl, title, content,
                    JFUtils.getShareIconPath((Context) this));
        } else if ("qq".equals(to)) {
            ShareUtils.shareToFriend(this, shareUrl, title, content, "");
        } else if ("timeline".equals(to)) {
            ShareUtils.shareToTimeline(this, title, content, shareUrl,
                    JFUtils.getShareIconPath((Context) this));
        }
    }
}
