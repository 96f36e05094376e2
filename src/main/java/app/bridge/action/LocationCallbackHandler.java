/*
 * Prepares location state through NativeActionHandler.prepareLocation, requests permission, and
 * once that succeeds stores the callback in ActivityResultWebHandler.callbackMap and starts
 * location through LocationHelper. This method never answers the callback itself.
 */
package app.bridge.action;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.location.LocationHelper;
import app.log.BridgeLog;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;

public class LocationCallbackHandler implements WebRequestListener {
    public final NativeActionHandler presenter;

    public LocationCallbackHandler(NativeActionHandler presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessage(String jsonParam, CallBackFunction callback) {
        NativeActionHandler.prepareLocation(presenter, callback);
        BridgeLog.log(JsActionNames.CHOOSE_CONTACT, jsonParam);
        // When requestPermission returns false the request ends here and the callback is not
        // stored, so no later result can reach it through the map.
        if (!presenter.requestPermission(presenter.activity, callback)) {
            return;
        }
        // Stored before startLocation so the callback is already in the map when a location result
        // comes back.
        ActivityResultWebHandler.callbackMap.put(JsActionNames.CHOOSE_CONTACT, callback);
        LocationHelper.startLocation(presenter.activity);
    }

    @Override
    public void onFinish() {

    }
}
