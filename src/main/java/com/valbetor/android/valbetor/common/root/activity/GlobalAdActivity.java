package com.valbetor.android.valbetor.common.root.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.widget.JFWebView;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UriBridge;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.logger.Logger;

import java.util.StringTokenizer;

public class GlobalAdActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = GlobalAdActivity.class.getSimpleName();

    /**
     * webview广告
     */
    private JFWebView webView;

    /**
     * 广告链接
     */
    private String adUrl;

    /**
     * -1 when the intent carries no id; closeAd reports only ids of zero or more.
     */
    private long adId;

    /**
     * Whether the page now loading or shown is one of the app's own web pages.
     */
    private volatile boolean appPage;

    /**
     * 关闭广告按钮
     */
    private ImageView closeButton;

    /**
     * Both extras are required: an empty url or negative id makes the screen finish during setup.
     */
    public static void start(Context context, String adUrl, long adId) {
        Intent intent = new Intent(context, GlobalAdActivity.class);
        intent.putExtra(EXTRA_AD_URL, adUrl);
        intent.putExtra(EXTRA_AD_ID, adId);
        context.startActivity(intent);
    }

    private static final String EXTRA_AD_URL = "EXTRA_AD_URL";
    private static final String EXTRA_AD_ID = "EXTRA_AD_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_ad);
        initViews();
        initWebView();
        // Must follow initWebView, which reads adUrl from the intent.
        loadAd();
    }

    private void loadAd() {
        if (!TextUtils.isEmpty(adUrl)) webView.loadUrl(adUrl);
    }

    private void initWebView() {
        // finish() does not stop this method, so the rest of setup still runs; loadAd's own empty
        // check then skips loading.
        adUrl = getIntent().getStringExtra(EXTRA_AD_URL);
        adId = getIntent().getLongExtra(EXTRA_AD_ID, -1);
        if (TextUtils.isEmpty(adUrl) || adId < 0) {
            finish();
        }
        adjustAdSize();

        // Colour 0 is fully transparent, so only what the page itself draws covers the screen
        // beneath.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setBackgroundColor(0);
        WebChromeClient chromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Full progress is taken as the ad having been shown; onDestroy writes false to
                // the same key.
                if (newProgress == 100) {
                    // 记录广告已经展示
                    PreferencesUtils.putBoolean2(mApplication,
                            "sp_data",
                            "show_global_ad", true);
                }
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
                // Any SSL error cancels the load instead of proceeding to the page.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Re-evaluated on every page start, so a redirect or link to another host turns
                // the session bridge off for that page.
                appPage = isAppPage(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any url with this prefix that UriBridge turns into an intent is started
                // directly; the startActivity override then also reports the ad as closed.
                if (!TextUtils.isEmpty(url) && url.startsWith("valbetor")) {
                    Intent intent = UriBridge.createIntent(GlobalAdActivity.this.getBaseContext(),
                            url);
                    if (null != intent) {
                        startActivity(intent);
                        return true;
                    }
                }
                if (url.startsWith("valbetor://")) {
                    String action = "";
                    //转换为标准uri
                    String newUrl = url.replace("valbetor://", "");
                    StringTokenizer token = new StringTokenizer(newUrl, "&");
                    while (token.hasMoreElements()) {
                        String param = token.nextToken();
                        if (param.startsWith("action=")) {
                            action = param.replace("action=", "");
                            break;
                        }
                    }
                    String loadUrl = "";
                    String flag = "url=";
                    int index = url.indexOf(flag);
                    if (index != -1) loadUrl = url.substring(index + flag.length());

                    if (!TextUtils.isEmpty(action)) {
                        if (TextUtils.equals(action, "close")) {
                            closeAd();
                            finish();
                        } else if ("open".equals(action)) {
                            if (!TextUtils.isEmpty(loadUrl)) {
                                JFUtils.openUrl(mActivity,
                                        loadUrl,
                                        false);
                                finish();
                            }
                        }
                    }
                    // Consumed even for an unknown action or an open without a url, so the WebView
                    // never tries to load the custom scheme itself.
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }

    /**
     * Hosts are compared ignoring case; a null url or one without a host gives false.
     */
    private static boolean isAppPage(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(APIConfig.getNewsUrl()).getHost());
    }

    /**
     * Fits a 3:4 box within three quarters of each screen side. On a 1080x1920 screen: width 810
     * and height 810/0.75 = 1080, which is within the 1440 limit, so 810x1080. On 1920x1080: width
     * 1440 gives height 1920, which is over 810, so height becomes 810 and width 607.5, truncated
     * to 607.
     */
    private void adjustAdSize() {
        float adRatio = 3f / 4f;
        float maxWidth = JFUtils.getScreenWidth(mActivity) * adRatio;
        float maxHeight = JFUtils.getScreenHeight(mActivity) * adRatio;
        float height = maxWidth / adRatio;
        if (height > maxHeight) {
            maxWidth = maxHeight * adRatio;
            height = maxHeight;
        }
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        layoutParams.width = (int) (maxWidth);
        layoutParams.height = (int) (height);
        webView.setLayoutParams(layoutParams);
    }

    private void initViews() {
        webView = (JFWebView) findViewById(R.id.global_ad_web);

        // JavaScript must be on both for the ad page and for the JFClient bridge added below.
        webView.getSettings().setJavaScriptEnabled(true);

        //添加可以与js交互的对象，供web调用。参数1：本地代码运行的对象，用于java代码与web的通信，可以在web嵌入的js中，找到这个Java对象进行方法的调用。
        webView.addJavascriptInterface(new JFClient(), "JFClient");

        //5.0以上不允许https页面中加载http资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Any http resource inside an https page is blocked.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        }

        closeButton = (ImageView) findViewById(R.id.close_ad_img);
        closeButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.close_ad_img:
                closeAd();
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed, so the ad leaves only through the close button or a page
        // action.
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Logger.debug(TAG, "onDestroy!!");

        // Cleared on every destroy, whether the ad was closed or the activity was torn down.
        PreferencesUtils.putBoolean2(mApplication,
                "sp_data",
                "show_global_ad", false);

        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Reports the close for a valid id. Because the start overrides below call it too, leaving
     * through any started activity also counts as closing, and it may run more than once per
     * screen.
     */
    private void closeAd() {
        if (adId >= 0) {
            UserManager.getInstance(mActivity).closeAd(adId);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        closeAd();
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        closeAd();
    }


    /**
     * Exposed to page scripts under the name JFClient.
     */
    class JFClient {

        /**
         * The session goes to the app's own pages only, not to an ad's page or one it opens.
         */
        @JavascriptInterface
        public String getSessionId() {
            return appPage ? JFApplication.getApplication().getSessionId() : "";
        }
    }
}
