/*
 * Shows one web page, given by URL through start, inside this screen with JavaScript enabled. The
 * chrome client feeds the page title into the title bar and load progress into updateProgress,
 * which drives the progress bar, and links open inside the same view. Back presses walk the page
 * history before leaving, and onDestroy destroys the web view.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.JFWebView;

public class F10DetailWebViewActivity extends BaseTitleBarActivity {
    private ProgressBar progressBar;
    private JFWebView webView;

    /**
     * 跳转函数
     *
     * @param appCompatActivity
     */
    public static void start(Activity appCompatActivity, String url) {
        // The address travels under the url extra that initViews reads; an empty value makes the
        // new screen close at once.
        Intent intent = new Intent(appCompatActivity, F10DetailWebViewActivity.class);
        intent.putExtra("url", url);
        appCompatActivity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f10_detail_webview;
    }

    @Override
    protected void initViews() {
        String url = getIntent() == null ? null : getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            // Finishing here, before the views are bound, leaves progressBar and webView null,
            // which is why onDestroy checks webView for null.
            finish();
            return;
        }

        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        webView = (JFWebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(ContextCompat.getColor(this, R.color.page_bg_color));
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Each received page title replaces the title bar text.
                titleBar.setTitleTxt(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                updateProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        };
        if (!(webView instanceof WebView)) {
            webView.setWebChromeClient(chromeClient);
        } else {
            VdsAgent.setWebChromeClient((WebView) webView, chromeClient);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        // 链接在当前WebView中打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);

                // Returning true tells the WebView the load is already handled, since the URL has
                // just been loaded into this same view.
                return true;
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onBack() {
        // The title bar back action and the system back key follow the same rule: step back in
        // page history first, and leave the screen only when there is no history.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBack();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers an early finish in initViews; clearing the field after destroy
        // releases the view only once.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    private void updateProgress(int progress) {
        // Progress of 100 or more hides the bar; a value such as 40 shows the bar at 40, and
        // visibility is only changed when it differs.
        if (progress == 100 || progress > 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(progress);
        }
    }
}
