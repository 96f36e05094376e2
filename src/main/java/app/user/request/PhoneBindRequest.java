/*
 * Builds and posts the phone-binding requests: captcha fetch, phone update, bind validation and
 * old-password check. Each one is wrapped by JsonRequestUtil.wrapParams and posted with HttpServer
 * to a main-server URL. Responses go to separate callback objects that reach back through the
 * weakly held RegisterView, so a pending request does not hold the screen. Three of the four
 * requests prefer the session id stored in UserSession and fall back to the constructor's;
 * validBindPhone uses only the constructor's. trackResult and trackSourceResult send analytics
 * events.
 */
package app.user.request;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.data.JsonRequestUtil;
import app.network.url.ApiUrls;
import app.sign.handler.SignManager;
import app.stats.EventTracker;
import app.ui.ActivityStack;
import app.ui.AppUtils;
import app.user.UserSession;
import app.usercenter.view.RegisterView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.http.HttpServer;
import com.valbetor.userserver.UserMainActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class PhoneBindRequest {
    /**
     * Held weakly so callbacks do not keep the screen in memory; callers must null-check get().
     */
    public WeakReference<RegisterView> viewRef;
    /**
     * Fallback session id, sent when UserSession has none stored.
     */
    public String sessionId;

    public PhoneBindRequest(RegisterView view, String sessionId) {
        this.viewRef = new WeakReference(view);
        this.sessionId = sessionId;
    }

    /**
     * Example: trackResult("false", "timeout") sends is_success=false and fail_reason=timeout. An
     * empty or null reason omits the fail_reason key.
     */
    public void trackResult(String isSuccess, String failReason) {
        HashMap map = new HashMap();
        map.put("is_success", isSuccess);
        if (!TextUtils.isEmpty(failReason)) {
            map.put("fail_reason", failReason);
        }

        EventTracker.getInstance().trackEventWithParams(EventTracker.bindingMobilePhone, map);
    }

    /**
     * Same shape as trackResult plus source_page, but reported under the verify-code event.
     */
    public void trackSourceResult(String sourcePage, String isSuccess, String failReason) {
        HashMap map = new HashMap();
        map.put("source_page", sourcePage);
        map.put("is_success", isSuccess);
        if (!TextUtils.isEmpty(failReason)) {
            map.put("fail_reason", failReason);
        }

        EventTracker.getInstance().trackEventWithParams(EventTracker.verifyCodeRequest, map);
    }

    public void fetchCaptcha(Context context, int nameType, String name, String source) {
        JSONObject param = new JSONObject();

        try {
            // The stored session id wins; this.sessionId is sent only when none is stored.
            if (AppUtils.isEmpty(UserSession.getSessionId(context))) {
                param.put("sessionId", this.sessionId);
            } else {
                param.put("sessionId", UserSession.getSessionId(context));
            }

            param.put("nameType", nameType);
            param.put("name", name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject request = JsonRequestUtil.wrapParams(param);
        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/fetch_captcha"), request, new CaptchaCallback(this, source));
    }

    public void updatePhone(Context context, String oldNum, String newNum, String captcha, String extra, long eventId, int certType, boolean withCert) {
        JSONObject param = new JSONObject();

        try {
            if (AppUtils.isEmpty(UserSession.getSessionId(context))) {
                param.put("sessionId", this.sessionId);
            } else {
                param.put("sessionId", UserSession.getSessionId(context));
            }

            // sessionUserId is filled from getUserId, while userId is filled from getUserCode.
            param.put("sessionUserId", UserSession.getUserInfo(context).getUserId());
            param.put("newNum", newNum);
            param.put("captcha", captcha);
            param.put("eventId", eventId);
            param.put("userId", UserSession.getUserInfo(context).getUserCode());
            // certType is sent only when withCert is true, which also switches the endpoint below.
            if (withCert) {
                param.put("certType", certType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = ApiUrls.buildMainServerAltUrl("/user_api/updateUserPhoneLite");
        // Example: withCert=false posts to updateUserPhoneLite; withCert=true posts to
        // update_user_phone_num with certType included.
        if (withCert) {
            url = ApiUrls.buildMainServerAltUrl("/user_api/update_user_phone_num");
        }

        JSONObject request = JsonRequestUtil.wrapParams(param);
        HttpServer.getInstance().postJson(url, request, new RegisterCallback(this, context, newNum));
    }

    /**
     * Closes every stacked activity except the caller's class, clears UserMainActivity.pendingTag
     * and opens the lite main route through ARouter. It then finishes the caller itself, which the
     * stack clearing spared.
     */
    public void navigateToMain(Activity activity) {
        ActivityStack.getInstance().finishActivitiesExcept(activity.getClass());
        UserMainActivity.pendingTag = "";
        ARouter.getInstance().build("/ethMain/liteMain").navigation();
        activity.finish();
    }

    public void validBindPhone(Context context, String phone, int certType) {
        JSONObject param = new JSONObject();
        JsonRequestUtil.putString(param, "newNum", phone);
        JsonRequestUtil.putString(param, "sessionId", this.sessionId);
        // No stored-session fallback is tried here, and certType is sent as a string.
        JsonRequestUtil.putIntAsString(param, "certType", certType);
        JSONObject request = JsonRequestUtil.wrapParams(param);
        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/valid_bind_phone"), request, new PhoneStatusCallback(this));
    }

    public void checkOldPwd(Context context, String oldPwd) {
        // SignManager encrypts the password; the returned map's encryptStr and key are sent as
        // oldPwd and oldKey.
        HashMap encrypted = SignManager.getInstance(context).encrypt(oldPwd, true);
        String encryptStr = (String)encrypted.get("encryptStr");
        String key = (String)encrypted.get("key");
        JSONObject param = new JSONObject();

        try {
            if (AppUtils.isEmpty(UserSession.getSessionId(context))) {
                param.put("sessionId", this.sessionId);
            } else {
                param.put("sessionId", UserSession.getSessionId(context));
            }

            // Here sessionUserId takes the user code, unlike in updatePhone.
            param.put("sessionUserId", UserSession.getUserInfo(context).getUserCode());
            param.put("oldPwd", encryptStr);
            param.put("oldKey", key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject request = JsonRequestUtil.wrapParams(param);
        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/checkOldPwdLite"), request, new CheckOldPwdListener(this, context));
    }

    /**
     * Static accessor that CheckOldPwdListener uses to reach the view.
     */
    public static WeakReference<RegisterView> getViewRef(PhoneBindRequest request) {
        return request.viewRef;
    }
}
