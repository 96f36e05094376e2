/*
 * Sets up a BridgeWebView for a host activity and fragment, and relays their lifecycle to the
 * page. The constructor reads the cache directory and the 'options' window style, then installs
 * WebView settings, the chrome and page clients, and a PluginManager of bridge handlers. loadUrl
 * rewrites a URL and loads it. onPause and onResume fire viewPause and viewResume through the
 * plugin manager's event sender. onDestroy clears the plugins and the pending file callback.
 */
package app.web.bridge2;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;

import com.braritor.litecommonlib.bridge.jsbase.activity.BaseViewActivity;
import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.PopWindowH5Req;
import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.PushWindowH5Req;
import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.fragment.JfWebViewFragment;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import app.h5.local.H5ConfigUpdater;
import app.jsbridge.JsBridgeDefaultHandler;
import app.util.AppLogger;
import app.util.BridgeLog;
import app.util.json.JsonUtils;
import app.util.json.WebViewSettings;

import java.util.HashMap;
import java.util.Map;

public class JsBridgeController {

    public BridgeWebView webView;
    /**
     * Set by WebViewChromeClient when the page opens a file chooser. It is null before that and
     * after onDestroy.
     */
    public ValueCallback<Uri[]> fileUploadCallback = null;
    public String cacheDir = "";

    // 接口参数变量
    public Bundle arguments;

    // onResume() 标识
    public boolean resumed = false;

    public BaseViewActivity activity;
    public JfWebViewFragment fragment;
    public WebViewSettings jsBridge;
    public PluginManager pluginManager;

    /**
     * Null when the arguments carry no 'options'; the chrome client then falls back to the
     * readTitle argument.
     */
    public PushWindowH5Req.Style windowStyle;

    public JsBridgeController(BaseViewActivity activity, JfWebViewFragment fragment, BridgeWebView webView, Bundle arguments) {
        this.activity = activity;
        this.fragment = fragment;
        this.webView = webView;
        this.arguments = arguments;

        cacheDir = activity.getExternalFilesDir(null).getAbsolutePath();
        windowStyle = (PushWindowH5Req.Style) this.arguments.getSerializable("options");

        // Runs last, so the clients and plugins it creates get the activity, fragment and WebView
        // already set.
        _initWebView();
    }

    /**
     * Returns the text between the first and second '?', or null. 'h/p?a=1&b' gives 'a=1&b'.
     * 'h?x?y' gives 'x'. 'h/p?' gives null, because split drops the trailing empty part.
     */
    public static String getQuery(String url) {
        url = url.trim();
        String[] query = url.split("[?]");

        if (!(url.length() > 1 && query.length > 1 && query[1] != null)) {
            return null;
        }

        return query[1];
    }

    /**
     * Splits the query on '&' and '='; values are not URL-decoded, and no query gives an empty
     * map. 'a=1&b&&a=2&c=x=y' yields a→2 (later duplicates win), b→'' and c→x (text after a second
     * '=' is dropped); the empty segment is skipped.
     */
    public static Map<String, String> parseQuery(String url) {
        Map<String, String> parameters = new HashMap<String, String>();

        String query = JsBridgeController.getQuery(url);
        if (query == null) {
            return parameters;
        }

        String[] p_list = query.split("[&]");

        for (String parameter : p_list) {
            String[] p = parameter.split("[=]");

            if (p.length > 1) {
                parameters.put(p[0], p[1]);
            } else if (p.length > 0 && !p[0].isEmpty()) {
                parameters.put(p[0], "");
            }
        }

        return parameters;
    }

    public ValueCallback<Uri[]> getFileUploadCallback() {
        return fileUploadCallback;
    }

    public PushWindowH5Req.Style getStyle() {
        return windowStyle;
    }

    public BaseViewActivity getActivity() {
        return activity;
    }

    public JfWebViewFragment getFragment() {
        return fragment;
    }

    public BridgeWebView getWebView() {
        return webView;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * The WebView starts with a software layer, which WebViewClientImpl switches to hardware after
     * a page finishes. pluginManager stays null until the end, and dispatchEvent guards against
     * that.
     */
    public final void _initWebView() {
        jsBridge = new WebViewSettings();
        jsBridge.initWebViewSettings(activity, webView);

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setDefaultHandler(new JsBridgeDefaultHandler());
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.setWebViewClient(new WebViewClientImpl(this, webView));

        pluginManager = new PluginManager();
        pluginManager.initPlugins(activity, webView);
    }

    /**
     * Only the literal 'NO' hides the title; a missing argument or any other value shows it.
     */
    public boolean shouldShowTitle() {
        String readTitle = arguments.getString("readTitle");
        if ("NO".equals(readTitle)) {
            return false;
        }
        return true;
    }

    public void loadUrl(String url) {
        // 重定向url
        url = H5ConfigUpdater.resolveH5Url(activity, url);

        webView.loadUrl(url);
        BridgeLog.logTagged("=======loadUrl=======", "loadUrl: " + url);
    }

    /**
     * After clear, findEventSender returns null, so later events are dropped by dispatchEvent.
     */
    public void onDestroy() {
        if (pluginManager != null) {
            pluginManager.clear();
        }

        fileUploadCallback = null;
    }

    public void onPause() {
        sendEvent("viewPause");
    }

    /**
     * The first call only sets resumed; every later call sends viewResume.
     */
    public void onResume() {
        if (!resumed) {
            resumed = true;
        } else {
            // The stored POP_WINDOW entry becomes the viewResume payload. It is deleted afterwards
            // if non-empty, so it is delivered once.
            String item = AppLogger.get(getActivity(), JsActionNames.POP_WINDOW, "");
            BridgeLog.log("JsBridgePlugin-onResume-----" + item);
            dispatchEvent("viewResume", JsonUtils.fromJson(PopWindowH5Req.class, item));

            if (!TextUtils.isEmpty(item)) {
                AppLogger.remove(getActivity(), JsActionNames.POP_WINDOW);
            }
        }
    }

    public void reload() {
        webView.reload();
    }

    public void clearCache() {
        webView.clearCache(true);
    }

    public void sendEvent(final String evtName) {
        dispatchEvent(evtName, null);
    }

    /**
     * Does nothing before _initWebView, after onDestroy, or when no JsEventSender is registered.
     */
    public void dispatchEvent(final String evtName, final Object args) {
        if (pluginManager == null || pluginManager.findEventSender() == null) {
            return;
        }

        pluginManager.findEventSender().triggerEvent(evtName, args);
    }

    /**
     * Asks the user whether to continue past a certificate error; each button settles the handler;
     * when the dialog cannot be shown, the handler is cancelled.
     */
    public void showSslErrorDialog(Context activity, SslErrorHandler handler) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("SSL认证失败，是否继续访问？");
            builder.setPositiveButton("确定", new SslProceedListener(this, handler));
            builder.setNegativeButton("取消", new SslCancelListener(this, handler));
            builder.create().show();
        } catch (Exception e) {
            handler.cancel();
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
