/*
 * Hosts the simulated trading web page in a WebView inside a lazily loaded fragment. initView
 * finds the views and configures the WebView once. onLazyLoad, and onRefreshView once initView has
 * run, load the page address built by UrlBuilder. Links on the page's own host stay inside the
 * WebView and other links go to an external viewer. An EmptyModel event on the event bus shows
 * bmpLayout.
 */
package com.valbetor.trade.fragment;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valbetor.common.base.BaseLazyFragment;
import com.valbetor.common.widget.BMPLayout;
import com.valbetor.openmodule.js.JFNewClient;
import com.valbetor.openmodule.webview.JFWebView;
import com.valbetor.quolib.R;

import app.model3.EmptyModel;
import app.api.UrlBuilder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimulationFragment extends BaseLazyFragment {

    public JFWebView webView;
    public BMPLayout bmpLayout;

    @Override
    public void onLazyLoad() {
        webView.loadUrl(UrlBuilder.buildWebUrl("/acmetrade/mock/trade/index.html?isTradePage=1"));
    }

    /** Loads the simulated trading page again (TradeFragment, after a tab switch or unlock). */
    public void onRefreshView() {
        // The null check skips calls that arrive before initView has created the WebView.
        if (webView != null) {
            onLazyLoad();
        }
    }

    public final void initWebView() {
        WebSettings WebSettings = webView.getSettings();
        // 设置WebView是否支持JavaScrip
        WebSettings.setJavaScriptEnabled(true);
        // 设置WebView的编码 默认utf-8
        WebSettings.setDefaultTextEncodingName("utf-8");
        WebSettings.setDomStorageEnabled(true);
        //设置安卓WebView混合模式，兼容模式加载http与https混合资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Page scripts can reach this object under the name JFNewClient, which works because
        // JavaScript is enabled above.
        webView.addJavascriptInterface(new JFNewClient(activity, webView, null), "JFNewClient");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
                //https的SSL证书验证失败时不继续加载
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // The link's host is compared case-insensitively with the host of the base web
                // address, and links without a host go external. Returning true in every case
                // means this method decides every load itself. Errors when launching an external
                // viewer, such as no app for the url, are printed and ignored.
                String host = Uri.parse(url).getHost();
                if (host != null && host.equalsIgnoreCase(Uri.parse(UrlBuilder.buildWebUrl("/")).getHost())) {
                    webView.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.tra_simulation_fragment;
    }

    @Override
    public void initView(View view) {
        isNeedEventBus = true;
        webView = view.findViewById(R.id.simulation_webview);
        bmpLayout = view.findViewById(R.id.bmp_layout);
        initWebView();
    }

    @Override
    public void updateTheme() {
        webView.setBackgroundColor(foregroundColor);
        bmpLayout.applyBackground(themeManager);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EmptyModel event) {
        // Events can arrive before initView has found bmpLayout, and they are ignored until then.
        // The subscription delivers on the main thread, so the view is shown from there.
        if (bmpLayout == null) return;
        bmpLayout.show();
    }
}
