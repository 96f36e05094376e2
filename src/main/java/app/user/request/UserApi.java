/*
 * Sends investor statement requests for the current session: fetching the saved statement,
 * checking statement type 1, and saving answers. Each method builds JSON with the session id from
 * context, wraps it with JsonRequestUtil.wrapParams and posts it to the main server. Reading the
 * reply is left to the listener the caller passes in.
 */
package app.user.request;

import android.content.Context;

import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;

import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.network.url.ApiUrls;
import app.user.UserSession;

public class UserApi {

    /**
     * Used only to read the session id for each request.
     */
    public Context context = null;

    public UserApi(Context context) {
        this.context = context;
    }

    public void queryInvestorStatement(HttpResponseListener callback) {
        JSONObject params = JsonRequestUtil.wrapParams(new JSONObject());

        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        params = JsonRequestUtil.wrapParams(params);

        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/find_investor_stmt/"), params, callback);
    }

    public void checkInvestorStatement(HttpResponseListener callback) {
        JSONObject params = new JSONObject();

        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        // This check always asks about statement type 1.
        JsonRequestUtil.putIntAsString(params, "investorStmtType", 1);
        params = JsonRequestUtil.wrapParams(params);

        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/is_investor_stmt/"), params, callback);
    }

    /**
     * 保存投资者声明信息. postType小于等于2时传companyName和vocation, postType=1时再传postLevel
     */
    public void saveInvestorStatement(String remark, int postType, String companyName, int vocation,
                                      int postLevel, HttpResponseListener callback) {
        // For example, postType 1 sends sessionId, postType, companyName, vocation, postLevel and
        // answer. postType 2 drops postLevel. postType 3 sends only sessionId, postType and
        // answer.
        JSONObject params = new JSONObject();

        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putIntAsString(params, "postType", postType);
        if (postType <= 2) {
            JsonRequestUtil.putString(params, "companyName", companyName);
            JsonRequestUtil.putIntAsString(params, "vocation", vocation);
        }
        if(postType == 1) {
            JsonRequestUtil.putIntAsString(params, "postLevel", postLevel);
        }
        // remark is sent under the key answer for every postType.
        JsonRequestUtil.putString(params, "answer", remark);
        params = JsonRequestUtil.wrapParams(params);

        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/save_investor_stmt/"), params,
                callback);
    }
}
