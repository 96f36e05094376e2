/*
 * Returns a screenshot to the page. After the permission check it reads a file path from the
 * activity's bundle under SCREEN_FILEPATH and Base64-encodes that file through ImageBase64Encoder.
 * It then answers the callback with success JSON whose name field holds the encoded text.
 */
package app.bridge.action;

import android.text.TextUtils;

import app.bridge.bean.NameBean;
import bridge.imageencode.ImageBase64Encoder;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.log.BridgeLog;
import app.util.json.JsonUtils;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;

public class ScreenshotHandler implements WebRequestListener {
    public final BrowserWebView webView;

    public ScreenshotHandler(BrowserWebView owner) {
        this.webView = owner;
    }

    @Override
    public void onMessage(String jsonParam, CallBackFunction callback) {
        BridgeLog.log(JsActionNames.GET_SCREEN_SHOT, jsonParam);
        // A false check ends the call without a reply.
        if (!webView.checkPermission(webView.activity, callback)) {
            return;
        }
        String filePath = webView.activity.mBundle.getString("SCREEN_FILEPATH");
        // With no stored path only a warning is logged and the callback is never answered, so the
        // page receives nothing.
        if (TextUtils.isEmpty(filePath)) {
            BridgeLog.warn("未获取到截屏");
        } else {
            String result = ImageBase64Encoder.INSTANCE.encodeFileToBase64(filePath, 1024);
            NameBean nameBean = new NameBean();
            nameBean.name = result;
            BridgeLog.log(JsActionNames.GET_SCREEN_SHOT, JsonUtils.toSuccessJson(nameBean));
            // The logged JSON and the reply are built separately from the same bean.
            callback.onCallBack(JsonUtils.toSuccessJson(nameBean));
        }
    }

    @Override
    public void onFinish() {

    }
}
