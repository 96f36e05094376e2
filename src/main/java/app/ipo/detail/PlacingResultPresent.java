/*
 * Requests the placing result for one IPO asset and sends the typed reply to the view through
 * PlacingResultCallback. The request carries the session, fund and trade accounts and device id,
 * all read through the stored context.
 */
package app.ipo.detail;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.ipo.apply.IpoUrls;
import app.quote.ui.TradeHelper;
import app.ui.DeviceFiles;
import app.user.UserSession;
import ipo.callback.IpoPlacingCallback;

public class PlacingResultPresent {

    public Context context;
    public IpoPlacingCallback view;//回调接口


    public PlacingResultPresent(Context context, IpoPlacingCallback view) {
        this.context = context;
        this.view = view;
    }

    public void loadPlacingResult(String assetId) {

        JSONObject firstPara = new JSONObject();
        JsonRequestUtil.putString(firstPara,"assetId", assetId);
        JsonRequestUtil.putString(firstPara,"sessionId",  UserSession.getSessionId(context));
        // When trading is unlocked, the request is marked tradeUnlock 1 and gets the trade
        // parameters from TradeHelper. Otherwise it is sent with 0 and without them.
        if (TradeHelper.isTradeUnlocked(context)) {
            JsonRequestUtil.putIntAsString(firstPara,"tradeUnlock",  1);
            TradeHelper.addTradeParams(firstPara, context);
        } else {
            JsonRequestUtil.putIntAsString(firstPara,"tradeUnlock",  0);
        }
        JsonRequestUtil.putString(firstPara,"fundAccount", UserSession.getUserInfo(context).getFundAccount());
        JsonRequestUtil.putString(firstPara,"tradeAccount", UserSession.getUserInfo(context).getTrdAccount());
        JsonRequestUtil.putString(firstPara,"opStation", DeviceFiles.getDeviceUuid(context));


        JSONObject json = JsonRequestUtil.wrapParams(firstPara);
        // requestSrc goes on the wrapped object, after wrapParams, not into firstPara.
        JsonRequestUtil.putString(json,"requestSrc", "android");
        HttpServer.getInstance().postJson(IpoUrls.getUrl("/ipo_api/find_placing_result"), json,
                new PlacingResultCallback(this));

    }

    /**
     * Static accessor that PlacingResultCallback uses to reach the view.
     */
    public static IpoPlacingCallback getView(PlacingResultPresent present) {
        return present.view;
    }

}
