/*
 * Shows a quotes web page in a WebView wrapped by a pull-to-refresh layout. Within this class the
 * page is loaded only on a pull-to-refresh or a theme change, both through loadQuotesPage, which
 * adds the skin parameter to the URL. The WebViewClient stops the spinner when a page finishes,
 * fails or hits an SSL error, and swaps in a bundled error page on load errors.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.widget.JFWebView;
import com.valbetor.android.valbetor.main.market.quotation.root.fragment.BaseFragmentLazy;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.UrlUtil;

public class MarketDigitalCurrencyFragment extends BaseFragmentLazy {
    JFWebView webView;
    SwipeRefreshLayout swipeRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_digital_currency;
    }

    @Override
    protected void initViews(View mRootView) {
        swipeRefresh = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipe_container);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main_color));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadQuotesPage();
            }
        });
        initWebView(mRootView);
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * JavaScript and DOM storage are on for the page's scripts, and LOAD_NO_CACHE fetches from the
     * network each time. On Lollipop and later, mixed HTTP content is refused.
     */
    protected void initWebView(final View mRootView) {
        this.webView = (JFWebView) mRootView.findViewById(R.id.digital_currency_webview);
        // Uses the theme's page background colour; updateTheme sets it again after a theme switch.
        webView.setBackgroundColor(ThemeManager.getInstance().getThemeColor(baseActivity, ThemeItems.COMMON_PAGE_BG_COLOR));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Set through the analytics agent rather than directly on the WebView; the chrome client
        // adds nothing beyond the default title handling.
        VdsAgent.setWebChromeClient(webView,new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        initWebViewClient();
    }

    protected void initWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }

            // Every navigation is loaded inside this WebView rather than handed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                // Replaces the failed page with the error page bundled in the assets folder.
                webView.loadUrl("file:///android_asset/errorPage.html");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                // The load is cancelled on any certificate error; the only other step is stopping
                // the spinner.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    /**
     * Reloads the page so that the new skin parameter reaches the web content.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        webView.setBackgroundColor(ThemeManager.getInstance().getThemeColor(baseActivity, ThemeItems.COMMON_PAGE_BG_COLOR));
        loadQuotesPage();
    }


    private void loadQuotesPage() {
        String loadUrl = APIConfig.buildNewsUrl("/valbetor/quotes/index.html");
        webView.loadUrl(UrlUtil.addSkinParam(loadUrl));
    }

}
