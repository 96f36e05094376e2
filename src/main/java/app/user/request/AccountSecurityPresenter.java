/*
 * Builds and posts the settings screen's user-center requests: user info refresh, trade password
 * check, token bind and enable toggles, captcha fetch, plus an analytics event. Each request takes
 * the session id and stored user info from UserSession and hands the reply to a listener that
 * holds this presenter. putTradePassword is static and needs no presenter instance.
 * toggleBindToken and fetchCaptcha call showLoading2 before posting, while fetchUserInfo,
 * verifyTradePassword and controlToken do not.
 */
package app.user.request;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.userlib.bean.MyUserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.api.RequestBuilder2;
import app.data.JsonRequestUtil;
import app.network.url.ApiUrls;
import app.sign.handler.SignManager;
import app.stats.EventTracker;
import app.ui.DeviceFiles;
import app.ui.SpHelper;
import app.user.UserSession;
import app.usercenter.view.SettingsView;

public class AccountSecurityPresenter extends BasePresenter<SettingsView> {

    public AccountSecurityPresenter(SettingsView view) {
        super(view);
    }

    /**
     * Static entry point that only forwards to saveUserInfo.
     */
    public static void applyUserInfo(AccountSecurityPresenter presenter, Context mContext, MyUserInfo info) {
        presenter.saveUserInfo(mContext, info);
    }


    /**
     * Posts the session id, the stored user id and the caller's time to fetch_user_info;
     * UserInfoListener handles the response.
     */
    public void fetchUserInfo(Context mContext, long time) {

        JSONObject jsonObject = RequestBuilder2.buildInvestorStmtRequest(mContext, UserSession.getSessionId(mContext), UserSession.getUserInfo(mContext).getUserId(), time);
        // The false argument to postJsonWithFlag is the only thing that sets this call apart from
        // the postJson calls elsewhere in this file.
        HttpServer.getInstance().postJsonWithFlag(ApiUrls.buildMainServerAltUrl("/user_api/fetch_user_info"), false, jsonObject, new UserInfoListener(this, mContext));

    }


    /**
     * 验证交易密码
     */
    public void verifyTradePassword(Context mContext, String password, boolean isShowLoginMsg) {
        // The body carries the device UUID as opStation, the trade function id, both account
        // numbers, the encrypted password and the session id. It is wrapped with wrapParamsWithSid
        // instead of wrapParams and sent to the buildPort7708Url address.
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putString(jsonObject, "opStation", DeviceFiles.getDeviceUuid(mContext));
        JsonRequestUtil.putString(jsonObject, "functionId", UserSession.getTradeFunctionId());
        JsonRequestUtil.putString(jsonObject, "fundAccount", UserSession.getUserInfo(mContext).getFundAccount());
        // Adds both the password field and the key field.
        putTradePassword(jsonObject, password, mContext);
        JsonRequestUtil.putString(jsonObject, "clientId", UserSession.getUserInfo(mContext).getTrdAccount());
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(mContext));
        jsonObject = JsonRequestUtil.wrapParamsWithSid(jsonObject, "YOUR_SID_KEY");
        // TradePwdRequest gets the plain password and the isShowLoginMsg flag along with the
        // response.
        HttpServer.getInstance().postJson(ApiUrls.buildPort7708Url("/api/ef"), jsonObject, new TradePwdRequest(this, mContext, isShowLoginMsg, password));
    }


    public final void saveUserInfo(Context mContext, MyUserInfo info) {

        // The userId in the server result is overwritten with UserSession.getUserId2 before
        // saving, so the stored record keeps the locally held id whatever the reply contained.
        long sid = UserSession.getUserId2(mContext);
        info.getResult().setUserId(sid);
        UserSession.saveUserInfo(mContext, info.getResult());
    }

    public void reportPageResult(String pageType, String successFlag, String reason) {
        HashMap<String, String> map = new HashMap<>();
        map.put("source_page", pageType);
        map.put("is_success", successFlag);
        // fail_reason is added only for a non-empty reason. With reason null or empty, the event
        // carries just source_page and is_success.
        if (!TextUtils.isEmpty(reason)) {
            map.put("fail_reason", reason);
        }
        EventTracker.getInstance().trackEventWithParams(EventTracker.verifyCodeRequest,
                map);

    }

    /**
     * Encrypts tradePwd with SignManager and writes the result as password and the returned key as
     * key. If tradePwd is empty, or encryption returns no encryptStr, password falls back to the
     * key_trade_pwd value stored under sp_data. Example: an empty tradePwd leaves signMap empty,
     * so password comes from storage and key is signMap.get("key"), which is null.
     */
    public static void putTradePassword(JSONObject jsonObject, String tradePwd, Context mContext) {

        Map<String, String> signMap = new HashMap<>();

        if (!TextUtils.isEmpty(tradePwd)) {
            signMap = SignManager.getInstance(mContext).encrypt(tradePwd, true);
        }

        String encryptStr = signMap.get("encryptStr");
        tradePwd = TextUtils.isEmpty(encryptStr) ? SpHelper.getStringOrDefault(mContext, "sp_data", "key_trade_pwd", "") : encryptStr;

        JsonRequestUtil.putString(jsonObject, "password", tradePwd);
        JsonRequestUtil.putString(jsonObject, "key", signMap.get("key"));
    }

    /**
     * 绑定/解绑验证码
     *
     * @param eventCode 验证码
     */
    public void toggleBindToken(Context mContext, String eventCode, String eventId, String is_flag) {
        // eventCode is sent as authCode and is_flag as isBindType, with src fixed to phone.
        // ProcessResultListener handles the reply.
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(mContext));
        JsonRequestUtil.putString(params, "authCode", eventCode);
        JsonRequestUtil.putString(params, "eventId", eventId);
        JsonRequestUtil.putString(params, "isBindType", is_flag);
        JsonRequestUtil.putString(params, "src", "phone");
        params = JsonRequestUtil.wrapParams(params);

        showLoading2();
        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/on2Off_bind_token"), params, new ProcessResultListener(this, mContext));
    }


    public void controlToken(Context mContext, boolean isFlag, HttpResponseListener<String> httpResponseListener) {
        JSONObject params = new JSONObject();
        // String concatenation turns the boolean into "true" or "false". The caller supplies the
        // listener, and no loading state is shown.
        JsonRequestUtil.putString(params, "isEnabledType", isFlag + "");
        JsonRequestUtil.putString(params, "src", "phone");
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(mContext));
        params = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/control_token"), params, httpResponseListener);
    }


    public void fetchCaptcha(Context mContext, int nameType, String accountNumber, String eventId) {
        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", UserSession.getSessionId(mContext));
            // nameType goes in as a JSON number rather than through putIntAsString. eventId is not
            // sent; only PhoneCodeListener receives it.
            params.put("nameType", nameType);
            params.put("name", accountNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params = JsonRequestUtil.wrapParams(params);
        showLoading2();
        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/fetch_captcha"), params, new PhoneCodeListener(this, eventId, mContext));
    }


}
