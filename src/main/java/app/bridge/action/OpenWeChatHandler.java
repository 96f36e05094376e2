/*
 * Launches a fixed external app's launcher activity by explicit component name, ignoring the
 * payload. Any exception during the launch, such as ActivityNotFoundException when that package is
 * absent, is caught, logged and reported to the user with a toast. The callback is never answered.
 */
package app.bridge.action;

import android.content.ComponentName;
import android.content.Intent;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.log.BridgeLog;
import app.log.ToastHelper;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;

public class OpenWeChatHandler implements WebRequestListener {
    public final RouteWebView webView;

    public OpenWeChatHandler(RouteWebView owner) {
        this.webView = owner;
    }

    @Override
    public void onMessage(String jsonParam, CallBackFunction callback) {
        BridgeLog.log(JsActionNames.OPEN_WECHAT, jsonParam);
        // 打开微信
        try {
            Intent intent = new Intent();
            ComponentName component = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets the start go through the owner's context even when that context is not
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(component);
            webView.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            final String err = "打开微信失败";
            BridgeLog.log(JsActionNames.OPEN_WECHAT, err);
            ToastHelper.from(webView.context).showToast("打开失败，请检查是否已正常安装微信");
        }
    }

    @Override
    public void onFinish() {

    }
}
