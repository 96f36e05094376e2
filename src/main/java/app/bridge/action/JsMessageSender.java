/*
 * Calls any page-side handler by name with a JSON-serialised value, falling back to a logging
 * JsRegisterCallback when the caller gives no callback.
 */
package app.bridge.action;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import app.util.json.JsonUtils;
import app.web.callback.StringCallback;

public class JsMessageSender extends BaseWebHandler {
  public JsMessageSender(Context activity, BridgeWebView webView) {
    super(activity, webView);
  }

  @Override
  public void registerHandlers() {

  }

  public void sendMessage(String handle, Object value, StringCallback callback) {
    // A null value is sent as an empty string rather than the JSON literal null.
    String jsonStr = value != null ? JsonUtils.toJson(value) : "";
    if (callback == null) {
      callback = new JsRegisterCallback(this);
    }
    callFunction(handle, jsonStr, callback);
  }
}
