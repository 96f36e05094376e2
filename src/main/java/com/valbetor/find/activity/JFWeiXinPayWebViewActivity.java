/*
 * Opens a web page in the base web view and reroutes its navigations. start() passes the URL as an
 * intent extra, and setWebViewClient installs a client that cancels loads with certificate errors.
 * URLs holding the payment scheme prefix go to an external app through ACTION_VIEW, and any other
 * URL reloads in the same view with a fixed Referer header.
 */
package com.valbetor.find.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valbetor.openmodule.webview.JFWebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class JFWeiXinPayWebViewActivity extends JFWebViewActivity {
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, JFWeiXinPayWebViewActivity.class);
        intent.putExtra("is_intent", true);
        intent.putExtra("web_url", url);
        activity.startActivity(intent);
    }

    @Override
    public void setWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A certificate error cancels the load.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true, so the web view never handles a navigation itself. If
                // no app accepts the payment intent, the exception is printed and the page stays
                // where it is.
                if (url.contains("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "https://pay.example");
                    view.loadUrl(url, extraHeaders);
                }
                return true;
            }
        });
    }
}
