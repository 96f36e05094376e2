/*
 * Bridge listener that logs the message, passes the raw data to the host's static browser-opening
 * helper, then replies with an empty success result.
 */
package app.bridge.action;

import app.bridge.bean.BaseBean;
import app.util.BridgeLog;
import app.util.json.JsonUtils;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class LoadUrlHandler implements WebRequestListener {
    public final NativeActionHandler host;

    public LoadUrlHandler(final NativeActionHandler host) {
        this.host = host;
    }


    @Override
    public void onMessage(String data, CallBackFunction response) {
        BridgeLog.log("ACTION_UTILS_LOAD_URL_IN_BROWSER==================" + data);
        // Unlike the JSON-based handlers, the data string itself is used as the URL, without
        // parsing.
        NativeActionHandler.loadUrlInBrowser(this.host, data);
        response.onCallBack(JsonUtils.toSuccessJson(new BaseBean()));
    }

    @Override
    public void onFinish() {

    }
}
