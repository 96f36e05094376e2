/*
 * Opens a URL through ARouter in the web-view activity routed at "/oa/JFWebViewActivity", with the
 * header, close-button and back-header flags all on. openUrl and open forward to it.
 */
package app.data;

import com.alibaba.android.arouter.launcher.ARouter;

abstract public class WebViewNavigator {
    public static void openWebView(String url) {
        ARouter.getInstance()
                .build("/oa/JFWebViewActivity")
                .withString("webUrl", url)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .navigation();
    }

    public static void openUrl(String url) {
        openWebView(url);
    }

    public static void open(String url) {
        openWebView(url);
    }
}
