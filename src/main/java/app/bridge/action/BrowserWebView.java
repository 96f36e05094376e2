/*
 * Exposes three page actions: registerHandlers binds each action name to a listener that holds
 * this instance, and those listeners call back into its methods. openUrl hands a URL to the system
 * as a view intent. The permission methods forward to PermissionHelper, passing this instance as
 * the PermissionHandler.
 */
package app.bridge.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.permission.PermissionHandler;
import app.permission.PermissionHelper;
import app.web.bridge2.JsActionNames;

public class BrowserWebView extends BaseWebHandler implements PermissionHandler {
    public BrowserWebView(Context context, BridgeWebView webView) {
        super(context, webView);
    }

    @Override
    public void registerHandlers() {
        registerFunction(JsActionNames.OPEN_IN_BROWSER, new OpenBrowserHandler(this));
        registerFunction(JsActionNames.SYNC_LOGIN_INVALID, new NativeActionHandler2(this));
        registerFunction(JsActionNames.GET_SCREEN_SHOT, new ScreenshotHandler(this));
    }

    /**
     * Static form of openUrl for callers that hold an instance.
     */
    public static void launchUrl(BrowserWebView presenter, String url) {
        presenter.openUrl(url);
    }

    public final void openUrl(String url) {
        // A null or empty URL is ignored before parsing, so no intent is sent.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starts whatever activity the system resolves for ACTION_VIEW on the URI, for example a
        // browser for an http URL.
        context.startActivity(intent);
    }

    @Override
    public boolean requestPermission(Activity activity, CallBackFunction callback) {
        return PermissionHelper.requestPermission(this, activity, callback);
    }

    @Override
    public boolean checkPermission(Activity activity, CallBackFunction callback) {
        // ScreenshotHandler stops its work when this returns false, so the result gates the rest
        // of that request.
        return PermissionHelper.checkPermission(this, activity, callback);
    }

    @Override
    public void showDeniedDialog(CallBackFunction callback, String content, boolean finish) {
        PermissionHelper.showPermissionDenied(this, callback, content, finish);
    }
}
