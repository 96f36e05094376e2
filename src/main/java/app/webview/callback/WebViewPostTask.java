/*
 * Runnable that holds a page call's arguments and, when run, hands them to the post method of the
 * web view's page listener. The extra string is turned into a URL list by parseUrlList.
 */
package app.webview.callback;

import com.valbetor.find.widget.webview.CWebView;

public class WebViewPostTask implements Runnable {
    public final CWebView.DefaultJsCallback bridge;
    public final String page;
    public final String tag;
    public final String params;
    public final String callback;
    public final String extra;

    public WebViewPostTask(CWebView.DefaultJsCallback bridge, String page, String tag, String params, String callback, String extra) {
        this.bridge = bridge;
        this.page = page;
        this.tag = tag;
        this.params = params;
        this.callback = callback;
        this.extra = extra;
    }

    @Override
    public void run() {
        // The page listener is fetched at run time, so it is whatever the web view holds at that
        // moment.
        CWebView.getPageListener(bridge.webView).post(page, tag, params, callback, CWebView.DefaultJsCallback.parseUrlList(bridge, extra));
    }
}
