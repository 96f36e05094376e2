/*
 * Handles the image request from the web page. It logs the payload and answers a null or empty
 * payload with a parameter-error result. Otherwise it parses the payload as a CameraH5Req inside a
 * try block.
 */
package app.bridge.action;

import android.text.TextUtils;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.CameraH5Req;

import app.bridge.bean.BaseBean;
import app.web.bridge2.JsActionNames;
import app.util.json.JsonUtils;
import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class CameraHandler implements WebRequestListener {
    public final ActivityResultWebHandler cameraWebHandler;

    public CameraHandler(ActivityResultWebHandler cameraWebHandler) {
        this.cameraWebHandler = cameraWebHandler;
    }

    @Override
    public void onMessage(String data, CallBackFunction client) {
        BridgeLog.logWithTag(JsActionNames.GET_IMAGE, data);
        if (TextUtils.isEmpty(data)) {
            client.onCallBack(JsonUtils.toResultJson(new BaseBean(), "", "方法入参错误"));
            return;
        }
        try {
            CameraH5Req req = JsonUtils.fromJson(CameraH5Req.class, data);
            // always ends in the catch below, which reports a parameter error
            throw null;
        } catch (Exception e) {
            // Catches any Exception, including a parse failure in fromJson, so each non-empty
            // payload gets exactly one error callback.
            client.onCallBack(JsonUtils.toResultJson(new BaseBean(), "", "方法入参错误"));
        }
    }

    @Override
    public void onFinish() {

    }
}
