/*
 * Sends the email binding screen's requests and routes their errors. The view is held through a
 * WeakReference, so the presenter does not keep it from being collected, and every path checks
 * viewRef.get() before calling it. fetchAccountData feeds AccountDataListener. updateOpenEmail
 * feeds UpdateEmailListener, which reports failures back through handleErrorCode.
 */
package app.user.request;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.network.url.ApiUrls;
import app.ui.ToastHelper;
import app.user.UserSession;
import app.usercenter.email.EmailBindView;

public class EmailBindPresenter {
    public WeakReference<EmailBindView> viewRef;

    public EmailBindPresenter(EmailBindView emailBindView) {
        viewRef = new WeakReference<>(emailBindView);
    }

    public void fetchAccountData(Context context) {
        JSONObject params = new JSONObject();
        params = JsonRequestUtil.wrapParamsWithSession(params, UserSession.getSessionId(context));
        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/fetch_account_data"), params, new AccountDataListener(this));
    }

    /**
     * Static entry point that only forwards to showError.
     */
    public static void handleErrorCode(EmailBindPresenter emailBindPresenter, Context context, int errorCode, String displayMessage) {
        emailBindPresenter.showError(context, errorCode, displayMessage);

    }

    /**
     * Codes -1 and 888 show the message as a toast. Any other code calls the view's onBindError
     * and drops the message. Example: code 5 with "bad captcha" only triggers onBindError.
     */
    public final void showError(Context mContext, int code, String show) {
        if (code == -1 ||
                code == 888) {
            ToastHelper.showToastText(mContext, show);
        } else {
            if (viewRef.get() != null) {
                viewRef.get().onBindError();
            }
        }

    }

    public void updateOpenEmail(Context context, String email, String displayName, String captcha, String step) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "email", email);
        JsonRequestUtil.putString(params, "eventId", displayName);
        JsonRequestUtil.putString(params, "captcha", captcha);
        // displayName is sent as eventId and step as phoneNum.
        JsonRequestUtil.putString(params, "phoneNum", step);

        params = JsonRequestUtil.wrapParamsWithSession(params, UserSession.getSessionId(context));
        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/update_open_email"), params, new UpdateEmailListener(this, context));

    }
}
