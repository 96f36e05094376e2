/*
 * Sends biometric bind and unbind requests for the TokenCallback view. Each request builds a JSON
 * body with the session id and the device UUID as opStation, wraps it with
 * JsonRequestUtil.wrapParams, shows loading, then posts it to the service host.
 * TokenResponseListener or UnbindResponseListener receives the reply. Each first calls the
 * matching static release method to hide the loading, then reports to the view.
 */
package app.trade.fingerprint;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import app.ui.DeviceFiles;
import f.x.c.f.mvp.BasePresenter;
import app.user.UserSession;
import app.api.UrlBuilder;
import app.trade.callback.TokenCallback;
import app.data.JsonRequestUtil;
import app.data.TradePasswordUtil;

import org.json.JSONObject;

public class BiometricPresenter extends BasePresenter<TokenCallback> {

    public BiometricPresenter(TokenCallback tokenCallback) {
        super(tokenCallback);
    }

    public void bindBiometric(Context context, String str, int i) {

        JSONObject str2 = new JSONObject();
        JsonRequestUtil.putString(str2, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(str2, "opStation", DeviceFiles.getDeviceUuid(context));
        JsonRequestUtil.putIntAsString(str2, "type", i);
        // The trade password is added through TradePasswordUtil; the type is sent as a string, so
        // 1 is sent as "1".
        TradePasswordUtil.putTradePassword(str2, str, context);
        JSONObject result = JsonRequestUtil.wrapParams(str2);

        displayLoading();
        addSubscription(HttpServer.getInstance().postJson(UrlBuilder.buildServiceHost9000Path("/user_api/bind_biological_feature"),
                result, new TokenResponseListener(this)));
    }

    public void unbindBiometric(Context context, String str) {
        JSONObject str2 = new JSONObject();
        JsonRequestUtil.putString(str2, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(str2, "opStation", DeviceFiles.getDeviceUuid(context));
        JsonRequestUtil.putString(str2, "token", str);
        JSONObject result = JsonRequestUtil.wrapParams(str2);

        displayLoading();
        addSubscription(HttpServer.getInstance().postJson(UrlBuilder.buildServiceHost9000Path("/user_api/unbind_biological_feature"),
                result, new UnbindResponseListener(this)));
    }

    /**
     * All four release methods do the same thing: they hide the loading shown before the request
     * was posted.
     */
    public static void releaseOnBindSuccess(BiometricPresenter presenter) {
        presenter.hideLoading();
    }

    public static void releaseOnBindError(BiometricPresenter presenter) {
        presenter.hideLoading();
    }

    public static void releaseOnUnbindSuccess(BiometricPresenter presenter) {
        presenter.hideLoading();
    }

    public static void releaseOnUnbindError(BiometricPresenter presenter) {
        presenter.hideLoading();
    }

}
