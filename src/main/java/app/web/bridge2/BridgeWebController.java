/*
 * Sets up a BridgeWebView for one H5 page and relays page lifecycle events to the script side. The
 * constructor reads the cache folder and the "options" style from the arguments, then initWebView
 * installs settings, the default handler, the chrome and page clients and a PluginManager.
 * Lifecycle calls become "viewPause" and "viewResume" events sent through the plugin manager's
 * event sender. showSslErrorDialog lets the user answer a certificate error by proceeding or
 * cancelling.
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
import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.fragment.JfWebViewFragmentNew;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import app.h5.local.H5ConfigUpdater;
import app.util.AppLogger;
import app.util.BridgeLog;
import app.util.json.JsonUtils;
import app.util.json.WebViewSettings;
import app.jsbridge.JsBridgeDefaultHandler;

/**
 JsBridge功能处理，包含WebView配置、插件管理、事件分发等。
 */
public class BridgeWebController {
    public JfWebViewFragmentNew fragment;
    public BaseViewActivity activity;
    public WebViewSettings bridgeViewModel;
    public Bundle arguments;
    public BridgeWebView webView;
    public PluginManager jsBridge;
    public PushWindowH5Req.Style style;
    /**
     * Pending file-chooser callback; release sets it back to null.
     */
    public ValueCallback<Uri[]> filePathCallback = null;

    /**
     * Stays false until the first onResume, so that first resume only sets the flag and sends no
     * viewResume event.
     */
    public boolean resumed = false;

    public String cacheDir = "";

    public BridgeWebController(BaseViewActivity activity, JfWebViewFragmentNew fragment, BridgeWebView webView, Bundle arguments) {
        this.activity = activity;
        this.fragment = fragment;
        this.webView = webView;
        this.arguments = arguments;
        // Requires external storage to be available, since getExternalFilesDir returns null when
        // it is not.
        this.cacheDir = activity.getExternalFilesDir(null).getAbsolutePath();
        // arguments must not be null; when "options" is absent, style stays null.
        this.style = (PushWindowH5Req.Style) arguments.getSerializable("options");
        // Runs last so the fields it reads, such as activity and webView, are already set.
        initWebView();
    }

    public final void initWebView() {
        bridgeViewModel = new WebViewSettings();
        bridgeViewModel.initWebViewSettings(activity, webView);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setDefaultHandler(new JsBridgeDefaultHandler());
        // Both clients get this controller so their callbacks can reach it.
        HostChromeClient webChromeClient = new HostChromeClient(this);
        webView.setWebChromeClient(webChromeClient);
        HostWebViewClient webViewClient = new HostWebViewClient(this, webView);
        webView.setWebViewClient(webViewClient);
        // dispatchEvent and release check jsBridge for null, so events sent before this assignment
        // are dropped.
        jsBridge = new PluginManager();
        jsBridge.initPlugins(activity, webView);
    }

    public PushWindowH5Req.Style getStyle() {
        return style;
    }

    public boolean shouldReadTitle() {
        // Only the exact string "NO" turns title reading off; a missing value or "no" still gives
        // true.
        return !"NO".equals(arguments.getString("readTitle"));
    }

    public BaseViewActivity getActivity() {
        return activity;
    }

    public JfWebViewFragmentNew getFragment() {
        return fragment;
    }

    public BridgeWebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        // The loaded address is whatever H5ConfigUpdater resolves, which may differ from the
        // argument.
        url = H5ConfigUpdater.resolveH5Url(activity, url);
        this.webView.loadUrl(url);
        String message = "loadUrl: " + url;
    }

    public void onStart() {
    }

    public void onStop(){
    }

    public void release() {
        if (jsBridge != null)
            jsBridge.clear();
        filePathCallback = null;
    }

    public void onPause() {
        sendEvent("viewPause");
    }

    /**
     * 首次 onResume 只做标记；之后把 popWindow 存下的数据随 viewResume 事件分发给 H5，并清除该数据
     */
    public void onResume() {
        if (resumed) {
            // Returns "" when popWindow stored nothing.
            String json = AppLogger.getString(activity, JsActionNames.POP_WINDOW, "");
            BridgeLog.log("JsBridgePlugin-onResume-----" + json);
            // Sent on every resume after the first, with or without stored data.
            dispatchEvent("viewResume", JsonUtils.fromJson(PopWindowH5Req.class, json));
            // Removing after dispatch hands the stored data to the page once only.
            if(!TextUtils.isEmpty(json)) AppLogger.remove(activity, JsActionNames.POP_WINDOW);
        } else {
            resumed = true;
        }
    }

    public void reload() {
        bridgeViewModel.clearCache();
        webView.reload();
    }

    public void sendEvent(String event) {
        dispatchEvent(event, null);
    }

    public void dispatchEvent(String event, Object obj) {
        // Without a plugin manager or an event sender the event is silently dropped.
        if (jsBridge != null && jsBridge.findEventSender() != null) {
            jsBridge.findEventSender().triggerEvent(event, obj);
        }
    }

    public void showSslErrorDialog(Context context, SslErrorHandler errorHandler) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("SSL认证失败，是否继续访问？");
            // Positive button proceeds with the load, negative cancels it.
            builder.setPositiveButton("确定", new SslProceedListener2(this, errorHandler));
            builder.setNegativeButton("取消", new SslCancelListener2(this, errorHandler));
            builder.create().show();
        } catch (Exception e) {
            // If the dialog cannot be built or shown, the request is cancelled so the handler
            // still gets an answer.
            errorHandler.cancel();
        }
    }
}
