/*
 * Builds and posts the EF01110005 holdings request for the logged-in user's fund account. The
 * reply goes to HoldingsListener, which reports to the given ResultListener.
 */
package app.trade.order;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import app.api.UrlBuilder;
import app.data.JsonRequestUtil;
import app.trade.view.ResultListener;
import app.ui.DeviceFiles;
import app.user.UserSession;

import org.json.JSONObject;

//持仓

public class HoldingsFetcher {

    /**
     * The request fields are the device UUID, the function id, and the fund account and session id
     * from UserSession. Any exception while building or posting is only printed, so the listener
     * then gets no callback at all.
     */
    public void fetchHoldings(Context context, int type, String value, ResultListener resultListener) {
        try {
            JSONObject params = new JSONObject();
            JsonRequestUtil.putString(params, "opStation", DeviceFiles.getDeviceUuid(context));
            JsonRequestUtil.putString(params, "functionId", "EF01110005");
            JsonRequestUtil.putString(params, "fundAccount", UserSession.getUserInfo(context).getFundAccount());
            JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
            HttpServer.getInstance().postJson(UrlBuilder.buildHost7708Url("/api/ef"), JsonRequestUtil.wrapParamsWithSid(params, "TRADE_SID_PLACEHOLDER"), new HoldingsListener(this, resultListener, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
