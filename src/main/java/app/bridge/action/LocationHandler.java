/*
 * Answers synchronously: after prepareLocation and a permission request, it wraps the names from
 * LocationHelper.getCityName in an ItemListBean, serialises that as success JSON and returns it
 * through the callback.
 */
package app.bridge.action;

import app.bridge.bean.ItemListBean;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.location.LocationHelper;
import app.log.BridgeLog;
import app.util.json.JsonUtils;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;

public class LocationHandler implements WebRequestListener {
    public final NativeActionHandler presenter;

    public LocationHandler(NativeActionHandler presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessage(String jsonParam, CallBackFunction callback) {
        BridgeLog.log(JsActionNames.GET_PHONE_CONTACTS, jsonParam);
        NativeActionHandler.prepareLocation(presenter, callback);
        // A false result ends the call without any reply from this method.
        if (!presenter.requestPermission(presenter.activity, callback)) {
            return;
        }
        ItemListBean itemListBean = new ItemListBean();
        itemListBean.items = LocationHelper.getCityName(presenter.context);
        String result = JsonUtils.toSuccessJson(itemListBean);
        BridgeLog.log(JsActionNames.GET_PHONE_CONTACTS, result);
        // The reply is the same success string that was just logged.
        callback.onCallBack(result);
    }

    @Override
    public void onFinish() {

    }
}
