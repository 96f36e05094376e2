/*
 * Shows a web page whose address comes from the launching Intent. initViews lays a thin progress
 * bar over the WebView, enables JavaScript, DOM storage and an app cache in the cache directory,
 * and loads the page. It then installs a client that keeps followed links in this WebView, and a
 * chrome client that drives the bar and the heading. Back walks the page history before closing
 * the screen, and pause and resume are passed on to the WebView.
 */
package com.syteria.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.syteria.R;
import com.syteria.base.YQBaseActivity;
import com.syteria.utils.jspormt.InjectedChromeClient;
import com.syteria.utils.jspormt.JsCallJava;
import com.syteria.utils.jspormt.YoquantJsScope;

public class WebViewAct extends YQBaseActivity {
    private WebView webview;
    public static String TITLE = "title";
    public static String URL = "url";
    /**
     * Title taken from the Intent; when it is null or empty, the page's own title fills the
     * heading instead.
     */
    private String titile = "";
    private String url = "";
    private ProgressBar progressbar;

    /**
     * Starts the screen with only the URL extra, so the heading shows the page's own title.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewAct.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }


    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_webview;
    }

    @Override
    protected void initViews() {
        webview = (WebView) findViewById(R.id.webview);
        showTitleLeftBtn();

        titile = getIntent().getStringExtra(TITLE);
        if (!TextUtils.isEmpty(titile))
            setTitleMiddleText(titile);
        // Added as a child of the WebView at x=0, y=0, full width and 5 px high, so it covers the
        // top edge of the page.
        progressbar = new ProgressBar(WebViewAct.this, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 5, 0, 0));
        Drawable drawable = getResources().getDrawable(R.drawable.progress_bar_states);
        progressbar.setProgressDrawable(drawable);
        webview.addView(progressbar);

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // 8 MB: 1024 * 1024 * 8 = 8,388,608 bytes.
        webview.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);  //H5应用缓存设置
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webview.getSettings().setAppCachePath(appCachePath);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAppCacheEnabled(true);

        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webview.getSettings().setLoadWithOverviewMode(true);
        url = getIntent().getStringExtra(URL);
        webview.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webview, url);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            // Loads every followed link into this same view and returns true, so navigation never
            // leaves the WebView; each load is reported to the analytics helper, like the first
            // one.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    url = request.getUrl().toString();
                } else {
                    url = request.toString();
                }
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }
        });
        webview.setWebChromeClient(new CustomChromeClient("jsInterface", YoquantJsScope.class));
    }
    /**
     * Back steps through the WebView history and finishes only when there is none left; returning
     * true keeps the base class from handling back itself.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    public class CustomChromeClient extends InjectedChromeClient {

        public CustomChromeClient(String injectedName, Class injectedCls) {
            super(injectedName, injectedCls);
        }

        public CustomChromeClient(JsCallJava jsCallJava) {
            super(jsCallJava);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; below that it reappears if hidden, as when a new page starts
            // after an earlier one finished. Drawn progress is offset by 20, so 30 shows as 50.
            if (newProgress == 100) {
                progressbar.setVisibility(View.GONE);
            } else {
                if (progressbar.getVisibility() == View.GONE)
                    progressbar.setVisibility(View.VISIBLE);
                progressbar.setProgress(newProgress + 20);
            }
            super.onProgressChanged(view, newProgress);
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title is used only when no title came with the Intent.
            if (TextUtils.isEmpty(titile))
                setTitleMiddleText(title);
        }
    }
    @Override
    protected void onPause() {
        webview.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webview.onResume();
    }
}
