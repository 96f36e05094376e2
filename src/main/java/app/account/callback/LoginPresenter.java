/*
 * Drives password login against a LoginView. fetchCaptcha asks for a captcha, and CaptchaCallback
 * stores the returned eventId. loginWithPassword then sends that eventId with the encrypted
 * credentials and hands the response to LoginCallback. On success, saveLoginResult writes the
 * session and user info into UserSession. The eventId field is the state shared across these
 * steps, so if login runs before a captcha succeeds, an empty eventId is sent.
 */
package app.account.callback;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;

import app.api.RequestBuilder2;
import app.api.UrlBuilder;
import app.login.view.LoginView;
import app.sign.handler.SignManager;
import app.stats.EventTracker;
import app.ui.AppUtils;
import app.user.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录核心 Presenter
 */
public class LoginPresenter {

    public LoginView view;
    /**
     * Starts empty and is reset to empty when a captcha request fails.
     */
    public String eventId = "";

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    public LoginView getView() {
        return view;
    }

    /**
     * 上报登录事件
     */
    public void reportLoginEvent(String sourcePage, String isSuccess, String failReason) {
        // fail_reason is left out when failReason is null or empty. For example, ("p", "true", "")
        // sends only source_page and is_success. Every call is recorded under
        // EventTracker.verifyCodeRequest.
        HashMap<String, String> params = new HashMap<>();
        params.put("source_page", sourcePage);
        params.put("is_success", isSuccess);
        if (!TextUtils.isEmpty(failReason)) {
            params.put("fail_reason", failReason);
        }
        EventTracker.getInstance().trackEventWithParams(EventTracker.verifyCodeRequest, params);
    }

    /**
     * 密码登录
     */
    public void loginWithPassword(int certType, String certCode, String rnd, Context context) {
        view.showLoadingDialog();
        Map<String, String> keyAeas = new HashMap<>();
        // rnd is encrypted only when it is non-empty. Otherwise keyAeas stays an empty map, and
        // both key and encryptStr are passed as null.
        if (!TextUtils.isEmpty(rnd)) {
            keyAeas = SignManager.getInstance(context).encrypt(rnd, true);
        }
        JSONObject deviceInfo = AppUtils.getDeviceInfo(context);
        // documentId is always sent empty from this path.
        String documentId = "";
        JSONObject params = RequestBuilder2.buildCertRequestWithEvent(context, certType, certCode, keyAeas.get("key"), keyAeas.get("encryptStr"), documentId, deviceInfo, eventId);
        String url = UrlBuilder.buildServiceHost9000Path("/user_api/user_login");
        HttpServer.getInstance().postJson(url, params, new LoginCallback(this, context));
    }

    /**
     * 保存登录结果
     */
    public final void saveLoginResult(Context context, JFUserLoginRstVo jFUserLoginRstVo) {
        JFUserInfoVo jFUserInfoVo = new JFUserInfoVo();
        // If the returned user id differs from the stored one, the previous user's data is cleared
        // before anything new is saved.
        if (jFUserLoginRstVo.getUserId() != UserSession.getUserInfo(context).getUserId()) {
            UserSession.clearUserData(context);
        }

        // Nothing more is saved when the session id is empty, even after the clear above.
        if (!TextUtils.isEmpty(jFUserLoginRstVo.getSessionId())) {
            UserSession.saveSessionId(context, jFUserLoginRstVo.getSessionId());
            jFUserInfoVo.setUserId(jFUserLoginRstVo.getUserId());

            // The stored record is built fresh, so fields the response leaves out are not carried
            // over from the old record. Nickname, icon and signature are copied only when
            // non-empty; the remaining fields are copied as they are.
            JFUserInfoVo userInfo = jFUserLoginRstVo.getUserInfo();
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.getNickname())) {
                    jFUserInfoVo.setNickname(userInfo.getNickname());
                }
                if (!TextUtils.isEmpty(userInfo.getUserIcon())) {
                    jFUserInfoVo.setUserIcon(userInfo.getUserIcon());
                }
                if (!TextUtils.isEmpty(userInfo.getSignature())) {
                    jFUserInfoVo.setSignature(userInfo.getSignature());
                }
                jFUserInfoVo.setGender(userInfo.getGender());
                jFUserInfoVo.setBigUserIcon(userInfo.getBigUserIcon());
                jFUserInfoVo.setPhoneNum(userInfo.getPhoneNum());
                jFUserInfoVo.setvType(userInfo.getvType());
                jFUserInfoVo.setuType(userInfo.getuType());
                jFUserInfoVo.setImId(userInfo.getImId());
                jFUserInfoVo.setImPwd(userInfo.getImPwd());
                jFUserInfoVo.setUserCode(userInfo.getUserCode());
                jFUserInfoVo.setTrdAccount(userInfo.getTrdAccount());
                jFUserInfoVo.setInvUserId(userInfo.getInvUserId());
                // Ef07000001VO comes from the login result itself, not from userInfo.
                jFUserInfoVo.setEf07000001VO(jFUserLoginRstVo.getEf07000001VO());
                jFUserInfoVo.setUserSourceChannelId(userInfo.getUserSourceChannelId());
            }

            // When the response has no userInfo, the saved record holds only the user id.
            UserSession.saveUserInfo(context, jFUserInfoVo);
        }
    }

    /**
     * Returns the value it was given.
     */
    public String setEventId(String eventId) {
        this.eventId = eventId;
        return eventId;
    }

    public void fetchCaptcha(Context context, String userAccount) {
        // The response goes to CaptchaCallback, which stores the eventId on this presenter.
        JSONObject params = RequestBuilder2.buildNameRequest(context, "", 0, userAccount);
        String url = UrlBuilder.buildServiceHost9000Path("/user_api/fetch_captcha");
        HttpServer.getInstance().postJson(url, params, new CaptchaCallback(this, context));
    }
}
