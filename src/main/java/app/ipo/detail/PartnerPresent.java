/*
 * Loads stock-holder data and sponsor history for the IPO detail view. Each load posts a JSON body
 * with the session id to its own IPO endpoint. PartnerCallback handles holders and
 * PartnerHisCallback handles history, and both report to the stored IpoStkPartnerCallback through
 * the static getters.
 */
package app.ipo.detail;

import android.content.Context;

import app.ipo.apply.IpoUrls;
import app.data.JsonRequestUtil;
import app.ui.LanguageHelper;
import app.user.UserSession;
import com.valbetor.common.http.HttpServer;
import ipo.callback.IpoStkPartnerCallback;

import org.json.JSONObject;

public class PartnerPresent {

    public String tag = "IpoStkDetailPartnerPresent";
    public Context context;
    /**
     * Receives the loaded data or errors; the callbacks read it through getPresenter.
     */
    public IpoStkPartnerCallback presenter;

    public PartnerPresent(Context context, IpoStkPartnerCallback presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public static IpoStkPartnerCallback getPresenter(PartnerPresent present) {
        return present.presenter;
    }

    public static Context getContext(PartnerPresent present) {
        return present.context;
    }

    public void loadStockHolders(String assetId) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(params, "assetId", assetId);
        JSONObject json = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(IpoUrls.getUrl("/ipo_api/stock_holder"), json, new PartnerCallback(this));
    }

    public void loadSponsorHisProjects(String institutionName) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        // The name is sent through LanguageHelper's translateForced, while the callback keeps the
        // untranslated name for the dialog title.
        JsonRequestUtil.putString(params, "institutionName", LanguageHelper.getInstance(context).translateForced(institutionName));  // 机构名称
        // Sent as the string "4" through putIntAsString.
        JsonRequestUtil.putIntAsString(params, "hisProjectType", 4);  // 历史项目类型
        JSONObject json = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(IpoUrls.getUrl("/ipo_api/sponsors_his_projects"), json, new PartnerHisCallback(this, institutionName));
    }
}
