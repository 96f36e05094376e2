/*
 * Builds session-based requests for the account switch and logout screen and posts them to
 * HttpServer, each with a callback that holds this presenter. fetchRegBeyond15Days and logout call
 * showLoading2 first, and their callbacks call hideLoading. adjunctLogout is the first step of a
 * two-step logout: when LogoutCallback sees code 0 it calls logout, whose LogoutCleanupCallback
 * clears local data.
 */
package app.user.request;

import android.app.Activity;
import android.content.Context;

import com.valbetor.common.http.HttpServer;
import com.valbetor.userlib.bean.JFUserInfoVo;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.network.url.ApiUrls;
import app.user.UserSession;
import app.usercenter.view.SwitchView;

public class AccountLogoutPresenter extends BasePresenter<SwitchView> {

    public AccountLogoutPresenter(SwitchView view) {
        super(view);
    }


    /**
     * userID is added only when stored user info exists, while sessionId is always sent.
     * requestType is not put in the body; RegBeyond15DaysCallback carries it back to the view's
     * setSwitchState.
     */
    public void fetchRegBeyond15Days(Context mContext, int requestType) {

        JSONObject params = new JSONObject();
        try {
            JFUserInfoVo jfUserInfo = UserSession.getUserInfo(mContext);
            if (jfUserInfo != null) {
                params.put("userID", jfUserInfo.getUserCode());
            }
            params.put("sessionId", UserSession.getSessionId(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = JsonRequestUtil.wrapParams(params);
        showLoading2();
        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/isRegBeyond15Days"), params, new RegBeyond15DaysCallback(this, requestType, mContext));

    }


    public void logout(Context mContext) {
        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", UserSession.getSessionId(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = JsonRequestUtil.wrapParams(params);
        showLoading2();
        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/user_logout"), params, new LogoutCleanupCallback(this, mContext));
    }

    /**
     * Unlike the other two requests, this body is not passed through wrapParams, goes to the
     * buildPort9011Url address, and shows no loading.
     */
    public void adjunctLogout(Activity presentReq) {
        try {
            JSONObject params = new JSONObject();
            params.put("userId", UserSession.getUserInfo(presentReq).getUserCode());
            params.put("fundAccount", UserSession.getUserInfo(presentReq).getFundAccount());
            params.put("clientId", UserSession.getUserInfo(presentReq).getTrdAccount());
            params.put("sessionId", UserSession.getSessionId(presentReq));
            params.put("fundPassword", UserSession.getTradePassword());
            HttpServer.getInstance().postJson(ApiUrls.buildPort9011Url("/sec_api/adjunct_logout"), params, new LogoutCallback(this, presentReq));
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }
}
