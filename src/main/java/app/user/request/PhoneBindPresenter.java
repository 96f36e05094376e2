/*
 * Sends the phone binding screen's requests (captcha fetch, phone update and logout) and routes
 * errors to a toast or to the captcha hint. The CaptchaView is held through a WeakReference, and
 * every view call first checks that it is still referenced. The listeners receive this presenter.
 */
package app.user.request;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.network.url.ApiUrls;
import app.stats.EventTracker;
import app.ui.ToastHelper;
import app.user.UserSession;
import app.usercenter.view.CaptchaView;

public class PhoneBindPresenter {
    public WeakReference<CaptchaView> viewRef;

    public PhoneBindPresenter(CaptchaView captchaView) {
        viewRef = new WeakReference<>(captchaView);
    }

    /**
     * Sends the same event as AccountSecurityPresenter.reportPageResult, with fail_reason included
     * only for a non-empty reason.
     */
    public void reportPageResult(String pageType, String successFlag, String reason) {
        HashMap<String, String> map = new HashMap<>();
        map.put("source_page", pageType);
        map.put("is_success", successFlag);
        if (!TextUtils.isEmpty(reason)) {
            map.put("fail_reason", reason);
        }
        EventTracker.getInstance().trackEventWithParams(EventTracker.verifyCodeRequest,
                map);

    }

    /**
     * Forwards to the view's hideLoading.
     */
    public void showLoadingView() {

        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().hideLoading();
        }
    }

    /**
     * Forwards to the view's showLoading; logout calls it before posting.
     */
    public void showLoading3() {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showLoading();
        }
    }


    /**
     * No loading is shown for this request. eventId is not put in the body; only CaptchaListener
     * receives it.
     */
    public void fetchCaptcha(Context mContext, int nameType, String name, String eventId) {

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", UserSession.getSessionId(mContext));
            params.put("nameType", nameType);
            params.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(
                ApiUrls.
                        buildMainServerAltUrl("/user_api/fetch_captcha"),
                params, new CaptchaListener(this, eventId));

    }


    /**
     * The reply goes to LogoutListener, not to LogoutCleanupCallback as in AccountLogoutPresenter.
     */
    public void logout(Context mContext) {

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", UserSession.getSessionId(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = JsonRequestUtil.wrapParams(params);
        showLoading3();
        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/user_logout"), params, new LogoutListener(this, mContext));

    }

    /**
     * Codes -1 and 888 show the message as a toast. Any other code puts it into the view's captcha
     * hint. Example: code 5 with "wrong code" calls setCaptchaHint("wrong code").
     */
    public final void showError(Context mContext, int code, String show) {
        if (code == -1 ||
                code == 888) {
            ToastHelper.showToastText(mContext, show);
        } else {
            if (viewRef.get() != null) {
                viewRef.get().setCaptchaHint(show);
            }
        }

    }

    /**
     * Static entry point that only forwards to showError.
     */
    public static void handleErrorCode(PhoneBindPresenter phoneBindPresenter, Context mContext, int errorCode, String show) {
        phoneBindPresenter.showError(mContext, errorCode, show);
    }

    public void updateOpenPhone(Context mContext, String phoneNumber, String displayName, String captcha, String step) {

        JSONObject params = new JSONObject();
        // phoneNumber is sent as confirmPhone, displayName as eventId and step as phoneNum.
        // TradePwdListener handles the reply.
        JsonRequestUtil.putString(params, "confirmPhone", phoneNumber);
        JsonRequestUtil.putString(params, "eventId", displayName);
        JsonRequestUtil.putString(params, "captcha", captcha);
        JsonRequestUtil.putString(params, "phoneNum", step);

        params = JsonRequestUtil.wrapParamsWithSession(params, UserSession.getSessionId(mContext));
        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/update_open_phoneNumber"), params, new TradePwdListener(this, mContext));
    }
}
