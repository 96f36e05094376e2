/*
 * Registers listeners for the ON, OFF and TRIGGER page-event actions. Each listener forwards
 * payloads to the hosting activity's fragment. Registration runs from the base constructor.
 */
package app.bridge.action;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import app.web.bridge2.JsActionNames;

public class WebViewActivityHandler extends BaseWebHandler {
    public WebViewActivityHandler(Context context, BridgeWebView webView) {
        super(context, webView);
    }

    @Override
    public void registerHandlers() {
        registerFunction(JsActionNames.ON, new WebViewFragmentHandler(this));
        registerFunction(JsActionNames.OFF, new WebViewFragmentCommandHandler(this));
        registerFunction(JsActionNames.TRIGGER, new WebViewFragmentEventHandler(this));
    }
}
