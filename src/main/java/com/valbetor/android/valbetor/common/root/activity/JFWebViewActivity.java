/*
 * Shows the page named by the intent's web_url extra under the shared title bar and copies the
 * page title into the bar. All link navigation stays inside the same view, and SSL errors cancel
 * the load. Both the system back key and the bar's back button step back through web history
 * before closing the screen.
 */
package com.valbetor.android.valbetor.common.root.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.JFWebView;

public class JFWebViewActivity extends BaseTitleBarActivity {

    private JFWebView webview;

    @Override
    protected int getLayoutId() {
        return R.layout.jf_webview_activity;
    }

    @Override
    protected void initViews() {
        // Runs after the base class has inflated this layout into its container, so the WebView
        // can be found here.
        webview = (JFWebView) findViewById(R.id.webview);

        webview.getSettings().setJavaScriptEnabled(true);

        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // titleBar is set by the base class before initViews, so it exists when titles
                // arrive.
                titleBar.setTitleTxt(title);
            }
        };
        if (!(webview instanceof WebView)) {
            webview.setWebChromeClient(chromeClient);
        } else {
            VdsAgent.setWebChromeClient((WebView) webview, chromeClient);
        }
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every url, whatever its scheme, is loaded in this same view instead of being
                // handed to other apps.
                view.loadUrl(url);
                return true;
            }
        });
        webview.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @Override
    public void onBackPressed(){
        if(webview.canGoBack()){
            webview.goBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onBack() {
        // Mirrors onBackPressed so the title bar's back button also walks web history first.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            webview.destroy();
            webview = null;
        }
    }
}
