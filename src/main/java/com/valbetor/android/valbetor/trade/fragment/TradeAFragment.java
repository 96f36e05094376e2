/*
 * Hosts an A-share web page in a JFWebView and bridges it to native code. initViews configures the
 * settings and a WebViewClient that keeps same-host navigation inside the view, sends other URLs
 * to external apps, shows a bundled error page on load errors and cancels on SSL errors. initData
 * then builds the page URL from the session id and the optional assetId and type arguments, so
 * initViews must run first. The page calls back through the JFNewClient bridge, whose methods hop
 * to the UI thread. getMobileInfo replies through a JavaScript callback, and jumpUrl opens a new
 * web activity.
 */
package com.valbetor.android.valbetor.trade.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.JFWebView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.CommonUtils;

import org.json.JSONObject;

public class TradeAFragment extends BaseFragment {
    private JFWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.trade_a_fragment;
    }

    @Override
    protected void initViews(View view) {
        webView = (JFWebView) view.findViewById(R.id.open_account_area);
        WebSettings s = webView.getSettings();

        s.setJavaScriptEnabled(true);
        s.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes each load go to the network instead of the HTTP cache.
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);
        s.setDefaultTextEncodingName("utf-8");

        s.setDatabaseEnabled(true);

        // An app-private "database" directory serves as the geolocation database path.
        String dir = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        s.setGeolocationEnabled(true);

        s.setGeolocationDatabasePath(dir);
        s.setDomStorageEnabled(true);

        // Plain HTTP content is never loaded into the page, which runs JavaScript.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            s.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Pages reach the methods of the JFNewClient class below through a JavaScript global of
        // the same name.
        webView.addJavascriptInterface(new JFNewClient(), "JFNewClient");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only URLs whose host matches the news URL's host, ignoring case, are loaded in
                // this view. Anything else, including a URL with no host, goes to an ACTION_VIEW
                // intent. Returning true in both branches stops the WebView's default handling.
                String host = Uri.parse(url).getHost();
                if (host != null && host.equalsIgnoreCase(Uri.parse(APIConfig.getNewsUrl()).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        // startActivity throws when no app handles the intent, and the exception
                        // is only printed.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any reported load error replaces the page with the bundled error page.
                webView.loadUrl("file:///android_asset/errorPage.html");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load on any certificate error.
                handler.cancel();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // Missing arguments or keys become empty strings, so the URL ends with "assetId=&type=".
        loadAStockPage(false, arguments == null ? "" : arguments.getString("key_assetid", ""),
                arguments == null ? "" : arguments.getString("key_type", ""));
    }

    public void loadAStockPage(boolean isNoNetWork, String assetId, String type) {
        // With no network, a bundled blank page is shown and no URL is built.
        if (isNoNetWork) {
            webView.loadUrl("file:///android_asset/blank.html");
            return;
        }
        String url;

        // For example, assetId "A1" and type "2" give the aStock index URL followed by
        // "?sessionId=<session>&assetId=A1&type=2".
        url = APIConfig.buildNewsUrl("/webstatic/aStock/index.html") + "?sessionId="
                + JFApplication.getApplication().getSessionId() + "&assetId=" + assetId + "&type=" + type;
        webView.loadUrl(url);
    }

    class JFNewClient {
        @JavascriptInterface
        public void jumpSDKPage(String str) {
            final String page = str;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleSdkPage(page);
                }
            });
        }

        @JavascriptInterface
        public void getMobileInfo(String str) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendMobileInfo();
                }
            });
        }

        @JavascriptInterface
        public void jumpUrl(final String str) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openJumpUrl(str);
                }
            });
        }
    }

    private void handleSdkPage(String page) {
    }

    /**
     * 手机信息回调js方法
     */
    private void sendMobileInfo() {
        // Builds {"data":{...},"msg":"getMobileInfo:ok"} and passes it as a JavaScript object
        // literal to the page's JFClient_H5_CallBack through a javascript: URL. If building the
        // JSON throws, nothing is sent.
        String model = android.os.Build.MODEL;
        int version = android.os.Build.VERSION.SDK_INT;
        String screenResolution = "";
        String screenSize = "";
        String uid = CommonUtils.getDeviceUuid(getActivity());
        String appVersion = "1.7.13";
        String carrier = "";
        JSONObject res = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("model", model);
            data.put("version", version);
            data.put("system", "Android");
            data.put("screenResolution", screenResolution);
            data.put("screenSize", screenSize);
            data.put("uid", uid);
            data.put("appVersion", appVersion);
            data.put("carrier", carrier);
            res.put("data", data);
            res.put("msg", "getMobileInfo:ok");
            webView.loadUrl("javascript:JFClient_H5_CallBack(" + res.toString() + ")");
        } catch (Exception ignored) {

        }
    }


    /**
     * str must be a JSON object with a non-blank "url", and isNeedHeader, isCloseBtn and
     * backHeader default to true when absent. For example, {"url":"u","isCloseBtn":false} opens
     * JFNewWebViewActivity with true, false, true. Malformed JSON ends in the catch and opens
     * nothing.
     */
    private void openJumpUrl(String str) {
        if (JFUtils.isBlank(str)) {
            CommonUtils.showToast(baseActivity, "参数错误");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
            String url = jsonObject.optString("url", "");
            if (JFUtils.isBlank(url)) {
                CommonUtils.showToast(baseActivity, "参数错误");
                return;
            }
            boolean isNeedHeader = jsonObject.optBoolean("isNeedHeader", true);
            boolean isCloseBtn = jsonObject.optBoolean("isCloseBtn", true);
            boolean backHeader = jsonObject.optBoolean("backHeader", true);
            JFNewWebViewActivity.start(baseActivity, url, isNeedHeader, isCloseBtn, backHeader);
        } catch (Exception e) {

        }
    }
}
