/*
 * Keeps the ordered list of bridge handlers attached to one WebView. initPlugins rebuilds the list
 * with a fixed set of handlers, each built from the same context and WebView. findEventSender and
 * findMessageSender return the first handler of the matching type, and clear empties the list.
 * JsBridgeController fills its instance in _initWebView and clears it in onDestroy.
 */
package app.web.bridge2;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import app.bridge.action.ActionSheetHandler2;
import app.bridge.action.ActivityResultWebHandler;
import app.bridge.action.BaseWebHandler;
import app.bridge.action.BrowserWebView;
import app.bridge.action.DescLayerHandler;
import app.bridge.action.DialogActionHandler;
import app.bridge.action.JsEventSender;
import app.bridge.action.JsMessageSender;
import app.bridge.action.NativeActionHandler;
import app.bridge.action.RouteWebView;
import app.bridge.action.StorageWebView;
import app.bridge.action.TitleBarWebHandler;
import app.bridge.action.WebHandlerRegistrar;
import app.bridge.action.WebViewActivityHandler;
import app.bridge.action.info.ClearCacheBridge;
import app.bridge.action.info.InfoBridge;

import java.util.ArrayList;

public class PluginManager {
    /**
     * Created empty in the constructor, so the finders can run before initPlugins and just return
     * null.
     */
    public ArrayList<BaseWebHandler> plugins = null;

    public PluginManager() {
        plugins = new ArrayList<>();
    }

    public void initPlugins(Context context, BridgeWebView webView) {
        // Clearing first lets initPlugins run again without duplicates.
        plugins.clear();

        // Registration order is also the search order of the finders below.
        plugins.add(new RouteWebView(context, webView));
        plugins.add(new TitleBarWebHandler(context, webView));
        plugins.add(new DescLayerHandler(context, webView));
        plugins.add(new NativeActionHandler(context, webView));
        plugins.add(new WebHandlerRegistrar(context, webView));
        plugins.add(new DialogActionHandler(context, webView));
        plugins.add(new BrowserWebView(context, webView));
        plugins.add(new InfoBridge(context, webView));
        plugins.add(new ClearCacheBridge(context, webView));
        plugins.add(new StorageWebView(context, webView));
        plugins.add(new ActionSheetHandler2(context, webView));
        plugins.add(new ActivityResultWebHandler(context, webView));
        plugins.add(new WebViewActivityHandler(context, webView));
        plugins.add(new JsEventSender(context, webView));
        plugins.add(new JsMessageSender(context, webView));
    }

    /**
     * Returns the live list without a type parameter; caller changes affect the finders.
     */
    public ArrayList getPlugins() {
        return plugins;
    }

    /**
     * Linear scan returning the first JsEventSender, or null when there is none, as after clear().
     */
    public JsEventSender findEventSender() {
        JsEventSender jsEventSender = null;
        for (int i = 0; i < plugins.size(); i++) {
            if (plugins.get(i) instanceof JsEventSender) {
                jsEventSender = (JsEventSender) plugins.get(i);
                break;
            }
        }

        return jsEventSender;
    }

    /**
     * Same scan for the first JsMessageSender; null when absent.
     */
    public JsMessageSender findMessageSender() {
        JsMessageSender jsMessageSender = null;
        for (int i = 0; i < plugins.size(); i++) {
            if (plugins.get(i) instanceof JsMessageSender) {
                jsMessageSender = (JsMessageSender) plugins.get(i);
                break;
            }
        }

        return jsMessageSender;
    }

    public void clear() {
        plugins.clear();
    }
}
