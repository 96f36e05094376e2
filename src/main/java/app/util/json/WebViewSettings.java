/*
 * Configures a WebView for script-driven pages, turning on JavaScript, DOM storage, script-opened
 * windows, zoom, wide viewport and overview layout, suffixing the user agent and setting mixed
 * content handling. It keeps the WebSettings so clearCache can later switch that view to
 * network-only loading.
 */
package app.util.json;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WebViewSettings {
    public WebSettings webSettings;

    @SuppressLint({"SetJavaScriptEnabled"})
    public void initWebViewSettings(final Context context, final WebView webView) {
        webView.requestFocusFromTouch();
        (this.webSettings = webView.getSettings()).setJavaScriptEnabled(true);
        this.webSettings.setDomStorageEnabled(true);
        this.webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        this.webSettings.setUseWideViewPort(true);
        this.webSettings.setBuiltInZoomControls(true);
        this.webSettings.setSupportZoom(true);
        // The later call wins, so the layout ends as SINGLE_COLUMN rather than NORMAL.
        this.webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        this.webSettings.setLoadWithOverviewMode(true);
        this.webSettings.setUseWideViewPort(true);
        this.webSettings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= 21) {
            this.webSettings.setMixedContentMode(2);
        }
        // The server sees the default agent plus this token; running init again on the same view
        // appends the token again.
        this.webSettings.setUserAgentString(this.webSettings.getUserAgentString() + " ethApp");
        if (Build.VERSION.SDK_INT >= 21) {
            this.webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // From API 16 the setter is called directly; older releases look it up by reflection and
        // print, rather than throw, any failure.
        if (Build.VERSION.SDK_INT >= 16) {
            this.webSettings.setAllowUniversalAccessFromFileURLs(false);
        } else {
            try {
                final Method method = this.webSettings.getClass().getMethod("setAllowUniversalAccessFromFileURLs", Boolean.TYPE);
                if (method != null) {
                    method.invoke(this.webSettings, false);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e2) {
                e2.printStackTrace();
            } catch (IllegalAccessException e3) {
                e3.printStackTrace();
            }
        }
        final String s = "initWebViewSetting: " + this.webSettings.getUserAgentString();
    }

    /**
     * Does nothing before initWebViewSettings has run; afterwards pages load from the network and
     * skip the cache, though cache entries already stored are not deleted.
     */
    public void clearCache() {
        if (this.webSettings != null) {
            this.webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }
}
