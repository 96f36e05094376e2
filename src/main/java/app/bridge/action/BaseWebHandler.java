/*
 * Base class for groups of handlers. The constructor stores the context, keeps it as activity only
 * when it is a BaseViewActivity, sets the inherited webView and then calls registerHandlers.
 */
package app.bridge.action;

import android.content.Context;
import android.content.Intent;

import com.braritor.litecommonlib.bridge.jsbase.activity.BaseViewActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import app.web.bridge.WebFunctionCaller;

public abstract class BaseWebHandler extends WebFunctionCaller {
    public Context context;
    public BaseViewActivity activity;

    public BaseWebHandler(Context context, BridgeWebView webView) {
        this.context = context;
        if (context instanceof BaseViewActivity) {
            this.activity = (BaseViewActivity) context;
        }
        this.webView = webView;
        // This runs inside the superclass constructor, so subclass field initializers and
        // constructor bodies have not run yet.
        registerHandlers();
    }

    public abstract void registerHandlers();

    /**
     * Does nothing by default; subclasses override it to receive forwarded results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
