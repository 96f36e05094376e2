/*
 * Logs the payload under ADD_REGISTER_HANDLER, parses it into a BaseResult2, and branches on
 * whether the presenter's activity is a JfWebViewActivity. For any other activity type it returns
 * without acting or answering the callback.
 */
package app.bridge.action;

import com.braritor.litecommonlib.bridge.jsbase.activity.BaseViewActivity;
import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.activity.JfWebViewActivity;

import app.bridge.result.BaseResult2;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.log.BridgeLog;
import app.util.json.JsonUtils;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;

public class UnfinishedActionHandler implements WebRequestListener {
    public final NativeActionHandler presenter;

    public UnfinishedActionHandler(NativeActionHandler presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessage(String jsonParam, CallBackFunction callback) {
        BridgeLog.log(JsActionNames.ADD_REGISTER_HANDLER, jsonParam);
        BaseResult2 baseResult = JsonUtils.fromJson(BaseResult2.class, jsonParam);
        BaseViewActivity activity = presenter.activity;
        if (activity instanceof JfWebViewActivity) {
            JfWebViewActivity jfActivity = (JfWebViewActivity) activity;
            throw null;
        }
    }

    @Override
    public void onFinish() {

    }
}
