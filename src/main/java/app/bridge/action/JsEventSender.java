/*
 * Sends native events into the page: triggerEvent wraps the event name and optional parameter in a
 * JsEventReq, serialises it, and calls the page-side TriggerEvent function with a logging
 * JsEventCallback.
 */
package app.bridge.action;

import android.content.Context;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.javacalljs.req.JsEventReq;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import app.util.json.JsonUtils;

public class JsEventSender extends BaseWebHandler {
  public JsEventSender(Context activity, BridgeWebView webView) {
    super(activity, webView);
  }

  @Override
  public void registerHandlers() {

  }

  public void triggerEvent(String event, Object param) {
    // A null param uses the name-only constructor, so the payload carries no parameter field.
    JsEventReq data = param != null ? new JsEventReq(event, param) : new JsEventReq(event);
    String jsonStr = JsonUtils.toJson(data);
    callFunction("TriggerEvent", jsonStr, new JsEventCallback(this));
  }
}
