/*
 * Builds a request from the stored session and user accounts and posts it to the credit relation
 * endpoint. AccountRelationListener then calls back into parseRelations with the server's array.
 * parseRelations turns the entries' relationStatus values into one code sent to
 * ResultCallback.onFail. The code is 2 with the joined descriptions when any entry has status 2,
 * else 3 when any has status 3, else 1 with an empty message.
 */
package app.account.ui;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import f.x.c.f.mvp.BasePresenter;
import app.api.UrlBuilder;
import app.data.JsonRequestUtil;
import app.user.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询账户关联信息
 */
public class AccountRelationPresenter extends BasePresenter<AccountRelationView> {

    public int status = -1;

    public AccountRelationPresenter(AccountRelationView view) {
        super(view);
    }

    // 查询账户关联信息
    public void queryAccountRelation(Context mContext, ResultCallback callback) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(mContext));
        // getUserInfo is dereferenced directly, so it must return a user object, or this throws
        // NullPointerException.
        JsonRequestUtil.putString(params, "clientId", UserSession.getUserInfo(mContext).getTrdAccount());
        JsonRequestUtil.putString(params, "fundAccount", UserSession.getUserInfo(mContext).getFundAccount());
        JSONObject tradeObj = JsonRequestUtil.wrapParamsNoId(params);
        // 发起网络请求
        HttpServer.getInstance().postJson(UrlBuilder.buildBaseUrlPath(":9011/credit_api/get_account_relation_info"),
                tradeObj,
                new AccountRelationListener(this, callback, mContext));
    }

    /**
     * Static bridge that the response listener uses to reach parseRelations.
     */
    public static void dispatchRelations(AccountRelationPresenter presenter, JSONArray array, ResultCallback callback) {
        presenter.parseRelations(array, callback);
    }

    public final void parseRelations(JSONArray array, ResultCallback callback) {
        // Starts at 1, the code reported when no entry has status 2 or 3.
        int result = 1;
        StringBuilder str = new StringBuilder();
        // 收集 relationStatus 为 2 的描述
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // A missing relationStatus defaults to -1, so that entry matches neither case.
            if (object.optInt("relationStatus", -1) == 2) {
                // Each description ends with a newline, e.g. status-2 entries "A" and "B" give
                // "A\nB\n".
                str.append(object.optString("relationDes")).append("\n");
                result = 2;
            }
        }

        // 没有状态 2 时，存在状态 3 则直接回调 3
        if (result != 2) {
            // Status 2 wins over 3: statuses [1,3] give onFail(3, ""), while [2,3] give onFail(2,
            // description plus newline).
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object.optInt("relationStatus", -1) == 3) {
                    callback.onFail(3, "");
                    return;
                }
            }
        }
        // 返回最终结果
        callback.onFail(result, str.toString());
    }
}
