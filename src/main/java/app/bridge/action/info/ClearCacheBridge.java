/*
 * Web handler that registers only the clear-WebView-cache action and routes it to a cache-clearing
 * listener built around this handler.
 */
package app.bridge.action.info;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import app.bridge.action.BaseWebHandler;
import app.web.bridge2.JsActionNames;

public class ClearCacheBridge extends BaseWebHandler {

    public ClearCacheBridge(Context context, BridgeWebView webView) {
        super(context, webView);
    }

    @Override
    public void registerHandlers() {
        registerFunction(JsActionNames.CLEAR_WEBVIEW_CACHE, new ClearCacheHandler(this));
    }
}
