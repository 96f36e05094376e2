/*
 * Runnable that calls refresh on the page listener of the bridge's web view when it runs.
 */
package app.webview.callback;

import com.valbetor.find.widget.webview.CWebView;

public class WebViewRefreshTask implements Runnable {
    public final CWebView.DefaultJsCallback bridge;

    public WebViewRefreshTask(CWebView.DefaultJsCallback bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        CWebView.getPageListener(bridge.webView).refresh();
    }
}
