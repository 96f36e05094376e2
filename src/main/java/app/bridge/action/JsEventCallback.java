/*
 * Receives the page's reply to TriggerEvent calls made by JsEventSender and only writes that data
 * to the bridge log.
 */
package app.bridge.action;

import app.log.BridgeLog;
import app.web.callback.StringCallback;

public class JsEventCallback implements StringCallback {
  public final JsEventSender view;

  public JsEventCallback(JsEventSender view) {
    this.view = view;
  }

  @Override
  public void accept(String data) {
    BridgeLog.log("JsEventBridge", "======data=" + data);
  }
}
