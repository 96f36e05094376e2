/*
 * Sends cancel and modify requests for existing orders to the /api/ef endpoint. Each method builds
 * a flat JSON payload, adds common trade parameters, wraps it with a session id and posts it. The
 * cancel response goes to CancelOrderListener and the modify response to RegisterCallback, and
 * both report back through the shared OperationListener.
 */
package app.trade.order;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import org.json.JSONObject;

import app.ui.DeviceFiles;
import app.quote.ui.TradeHelper;
import app.trade.view.OperationListener;
import app.user.UserSession;
import app.api.UrlBuilder;
import app.data.JsonRequestUtil;

public class OrderRequestManager {
    /**
     * The field is public and mutable, and the response listeners read it at callback time through
     * getListener. Whatever value it holds when a response arrives receives the result, and null
     * suppresses reporting.
     */
    public OperationListener listener;

    public OrderRequestManager(OperationListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessor used by the response listeners to reach the current listener.
     */
    public static OperationListener getListener(OrderRequestManager manager) {
        return manager.listener;
    }

    public void cancelOrder(Context context, String fundAccount, String entrustPrice,
                            String entrustNo, String conditionType, String entrustProp,
                            String exchangeType) {
        // Values go in under the server's field names: entrustProp is sent as entrustAmount and
        // entrustNo as entrustNoFirst.
        JSONObject jsonData = new JSONObject();
        JsonRequestUtil.putString(jsonData, "opStation", DeviceFiles.getDeviceUuid(context));
        JsonRequestUtil.putString(jsonData, "functionId", "EF01100343");
        JsonRequestUtil.putString(jsonData, "fundAccount", fundAccount);
        JsonRequestUtil.putString(jsonData, "entrustNoFirst", entrustNo);
        JsonRequestUtil.putString(jsonData, "entrustPrice", entrustPrice);
        JsonRequestUtil.putString(jsonData, "entrustAmount", entrustProp);
        JsonRequestUtil.putString(jsonData, "exchangeType", exchangeType);
        JsonRequestUtil.putString(jsonData, "conditionType", conditionType);
        JsonRequestUtil.putString(jsonData, "sessionId", UserSession.getSessionId(context));
        TradeHelper.addCommonParams(jsonData, context);

        JSONObject jsonRequest = JsonRequestUtil.wrapParamsWithSid(jsonData,
                "YOUR_APP_KEY");
        // The method returns before any response arrives; results come back only through
        // CancelOrderListener and the operation listener.
        HttpServer.getInstance().postJson(UrlBuilder.buildHost7708Url("/api/ef"),
                jsonRequest, new CancelOrderListener(this, context));
    }

    public void modifyOrder(Context context, String fundAccount, String stockCode,
                            String entrustPrice, String entrustNo, int conditionType,
                            String entrustProp, String exchangeType, String touchPrice2) {
        JSONObject jsonData = new JSONObject();
        JsonRequestUtil.putString(jsonData, "opStation", DeviceFiles.getDeviceUuid(context));
        JsonRequestUtil.putString(jsonData, "functionId", "EF01100342");
        JsonRequestUtil.putString(jsonData, "fundAccount", fundAccount);
        JsonRequestUtil.putString(jsonData, "entrustNoFirst", entrustNo);
        JsonRequestUtil.putString(jsonData, "entrustPrice", entrustPrice);
        JsonRequestUtil.putString(jsonData, "entrustAmount", entrustProp);
        JsonRequestUtil.putString(jsonData, "exchangeType", exchangeType);
        JsonRequestUtil.putString(jsonData, "stockCode", stockCode);
        // Unlike cancel, conditionType arrives here as an int and is written as a string, and
        // stockCode and touchPrice2 are also sent.
        JsonRequestUtil.putIntAsString(jsonData, "conditionType", conditionType);
        JsonRequestUtil.putString(jsonData, "touchPrice2", touchPrice2);
        JsonRequestUtil.putString(jsonData, "sessionId", UserSession.getSessionId(context));
        TradeHelper.addCommonParams(jsonData, context);

        JSONObject jsonRequest = JsonRequestUtil.wrapParamsWithSid(jsonData,
                "YOUR_APP_KEY");
        // The modify response is routed to RegisterCallback, which reports failures with code 1001
        // instead of the cancel path's 1000.
        HttpServer.getInstance().postJson(UrlBuilder.buildHost7708Url("/api/ef"),
                jsonRequest, new RegisterCallback(this, context));
    }
}
