/*
 * Requests margin info for one asset. loadMarginInfo posts the session id and asset id, wrapped by
 * JsonRequestUtil, to the margin_info endpoint. MarginCallback then reads the stored
 * IpoStkMarginCallback through getPresenter and hands it the result or error.
 */
package app.ipo.detail;

import android.content.Context;

import app.ipo.apply.IpoUrls;
import app.data.JsonRequestUtil;
import app.user.UserSession;
import com.valbetor.common.http.HttpServer;
import ipo.callback.IpoStkMarginCallback;

import org.json.JSONObject;

public class MarginPresent {

    public String tag = "IpoStkDetailMarginPresent";
    public Context context;
    /**
     * Receives the loaded margin data or error messages; MarginCallback reads it through
     * getPresenter.
     */
    public IpoStkMarginCallback presenter;

    public MarginPresent(Context context, IpoStkMarginCallback presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public static IpoStkMarginCallback getPresenter(MarginPresent present) {
        return present.presenter;
    }

    public void loadMarginInfo(String assetId) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(params, "assetId", assetId);
        JSONObject json = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(IpoUrls.getUrl("/ipo_api/margin_info"), json, new MarginCallback(this));
    }
}
