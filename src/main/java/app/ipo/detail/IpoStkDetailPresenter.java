/*
 * Sends three IPO detail queries: stock detail, industry history and sponsor history. Each carries
 * the session id, is wrapped by JsonRequestUtil.wrapParams, and is posted with its own listener
 * holding this presenter. Listeners reach the view and context through the static getters. Unlike
 * the rating and already-listed presenters, no requestSrc is added.
 */
package app.ipo.detail;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.ipo.apply.IpoUrls;
import app.ui.LanguageHelper;
import app.user.UserSession;
import ipo.callback.IpoStkProfileCallback;

public class IpoStkDetailPresenter {

    public Context context;
    public IpoStkProfileCallback view;
    public String tag = "IpoStkDetailProfilePresenter";

    public IpoStkDetailPresenter(Context context, IpoStkProfileCallback view) {
        this.view = view;
        this.context = context;
    }

    /**
     * Only industryCode is sent. industryName goes only to IndustryHistoryListener, which passes
     * it to the history dialog.
     */
    public void queryIndustryHistory(String industryCode, String industryName) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(params, "industryCode", industryCode);

        JSONObject httpParams = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(IpoUrls.getUrl("/ipo_api/industry_his_projects"), httpParams, new IndustryHistoryListener(this, industryName));
    }

    /**
     * stockId is sent as assetId, along with a fixed isQueue value of 1.
     */
    public void queryStockDetail(String stockId) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "assetId", stockId);
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putIntAsString(params, "isQueue", 1);

        JSONObject httpParams = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(IpoUrls.getUrl("/ipo_api/stock_detail_lite"), httpParams, new ProfileCallback(this));
    }

    /**
     * The server receives the sponsor after LanguageHelper.translateForced. The listener keeps the
     * untranslated sponsor string. hisProjectType is fixed at 0.
     */
    public void querySponsorHistory(String sponsor) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(params, "sponsor", LanguageHelper.getInstance(context).translateForced(sponsor));
        JsonRequestUtil.putIntAsString(params, "hisProjectType", 0);

        JSONObject httpParams = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(IpoUrls.getUrl("/ipo_api/sponsors_his_projects"), httpParams, new ProfileHisCallback(this, sponsor));
    }

    public static IpoStkProfileCallback getView(IpoStkDetailPresenter presenter) {
        return presenter.view;
    }

    public static String getTag(IpoStkDetailPresenter presenter) {
        return presenter.tag;
    }

    public static Context getContext(IpoStkDetailPresenter presenter) {
        return presenter.context;
    }
}
