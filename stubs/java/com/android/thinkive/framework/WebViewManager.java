// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework;

import com.android.thinkive.framework.view.MyWebView;

/**
 * The framework's web view keeper. This stand-in keeps no pool: pages load from the app's bundled
 * assets only (never from a downloaded H5 folder), and a released web view that is not to be
 * kept is destroyed.
 */
public class WebViewManager {
    private static final WebViewManager INSTANCE = new WebViewManager();

    public static WebViewManager getInstance() {
        return INSTANCE;
    }

    /** Whether pages may load from a downloaded H5 folder: no downloads in this stand-in. */
    public boolean isH5CanLoadDir() {
        return false;
    }

    public void releaseWebView(MyWebView webView) {
        if (webView != null && !webView.isPersistence()) {
            webView.destroy();
        }
    }
}
