package app.bridge.action;

import android.text.TextUtils;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.CameraH5Req;

import app.bridge.bean.BaseBean;
import app.web.bridge2.JsActionNames;
import app.util.json.JsonUtils;
import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import common.callback.JsCallback;

public class CameraHandler implements WebRequestListener {
    public final ActivityResultWebHandler cameraWebHandler;

    public CameraHandler(ActivityResultWebHandler cameraWebHandler) {
        this.cameraWebHandler = cameraWebHandler;
    }

    @Override
    public void onMessage(String data, JsCallback client) {
        BridgeLog.logWithTag(JsActionNames.ACTION_CAMERA, data);
        if (TextUtils.isEmpty(data)) {
            client.onCallback(JsonUtils.toResultJson(new BaseBean(), "", "方法入参错误"));
            return;
        }
        try {
            CameraH5Req req = JsonUtils.fromJson(CameraH5Req.class, data);
            // always ends in the catch below, which reports a parameter error
            throw null;
        } catch (Exception e) {
            client.onCallback(JsonUtils.toResultJson(new BaseBean(), "", "方法入参错误"));
        }
    }

    @Override
    public void onFinish() {

    }
}
