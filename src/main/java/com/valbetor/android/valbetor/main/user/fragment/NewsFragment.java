/*
 * Shows a news page in a JFWebView and lets the page open an article in a separate screen.
 * initViews configures the web view and exposes OpenNewsDetails to the page's JavaScript. initData
 * loads the URL from JFUtils.getNewsUrl, and onDestroy tears the web view down. Certificate errors
 * cancel the load rather than continuing it.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.JFWebView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.UIUtil;

public class NewsFragment extends BaseFragment {
    private JFWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.news_list_webview;
    }

    @Override
    protected void initViews(View rootView) {
        webView = (JFWebView) UIUtil.findViewById(rootView, R.id.webview);
        webView.setWebViewClient(new JFWebWebViewClient());
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setAppCacheEnabled(true);
        // The app cache is enabled, but LOAD_NO_CACHE makes every load come from the network.
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);
        s.setDefaultTextEncodingName("utf-8");
        s.setDatabaseEnabled(true);
        // The private app directory named database holds the geolocation data whose path is set
        // just below.
        String dir = getActivity().getDir("database", getActivity().MODE_PRIVATE).getPath();
        s.setGeolocationEnabled(true);
        s.setGeolocationDatabasePath(dir);
        s.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version check. The mode blocks
        // http content inside an https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.requestFocus();
        // Exposed to page scripts as the global OpenNewsDetails, and only its @JavascriptInterface
        // methods can be called from JavaScript.
        webView.addJavascriptInterface(new OpenNewsDetails(),"OpenNewsDetails");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and the reset to null make a second call do nothing. Child views are
        // removed before destroy releases the web view.
        if(webView!=null){
            webView.removeAllViews();
            webView.destroy();
            webView=null;
        }
    }

    @Override
    protected void initData() {
        String url = JFUtils.getNewsUrl();
        // With no news URL, nothing is loaded and the web view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    class JFWebWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Cancelling stops the load on any SSL error instead of proceeding with the page.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class OpenNewsDetails {
        @JavascriptInterface
        public void openDetails(final String url) {
            // JavaScript calls arrive on a WebView background thread, so opening the screen is
            // posted to the UI thread.
            NewsFragment.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JFNewWebViewActivity.newsStart(getActivity(),url,false);
                }
            });
        }
    }
}
