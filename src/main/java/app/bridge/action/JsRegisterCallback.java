/*
 * Serves as the default reply callback for JsMessageSender.sendMessage, only writing the page's
 * returned data to the bridge log under its own tag.
 */
package app.bridge.action;

import app.log.BridgeLog;
import app.web.callback.StringCallback;

public class JsRegisterCallback implements StringCallback {
  public final JsMessageSender view;

  public JsRegisterCallback(JsMessageSender view) {
    this.view = view;
  }

  @Override
  public void accept(String data) {
    BridgeLog.log("JsRegisterFunBridge", "======data=" + data);
  }
}
