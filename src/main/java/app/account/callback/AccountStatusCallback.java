/*
 * Handles the response to an account status check made during login and decides whether login can
 * go on to the captcha step. Each failure path reports a login event with "false" and a reason
 * through the controller, then shows either a toast or a confirm dialog. Only userStatus 1 in a
 * successful result goes on, calling presenter.fetchCaptcha with the stored account, source page,
 * country code and phone.
 */
package app.account.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.ui.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户状态回调
 */
public class AccountStatusCallback extends HttpResponseListener<String> {

    /**
     * Set once by the constructor. sourcePage labels every tracked event, while account,
     * countryCode and phone are only passed on to fetchCaptcha.
     */
    public final UserLoginController presenter;
    public final Context context;
    public final String account;
    public final String sourcePage;
    public final String countryCode;
    public final String phone;

    public AccountStatusCallback(UserLoginController presenter, Context context, String account, String sourcePage, String countryCode, String phone) {
        this.presenter = presenter;
        this.context = context;
        this.account = account;
        this.sourcePage = sourcePage;
        this.countryCode = countryCode;
        this.phone = phone;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // On a transport or API error, the exception message is used both as the tracked fail
        // reason and as the toast text.
        presenter.trackLoginEvent(sourcePage, "false", e.getMessage());
        ToastHelper.showToastText(context, e.getMessage());
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject resultJson = json.optJSONObject("result");
            // A response counts as failed when result is missing, even if code is 0. For example,
            // {"code":0} with no result falls to the toast branch with the server message or
            // lite_loading_fail.
            if (resultJson == null || json.optInt("code") != 0) {
                if (json.optInt("code") == 2009) {
                    presenter.trackLoginEvent(sourcePage, "false", context.getString(R.string.lite_user_login_error_title3));
                    // This path requires context to be an Activity because of the cast. resultJson
                    // may be null here, so brokeInfo falls back to an empty string before the
                    // isAusBroker check.
                    presenter.showConfirmDialog((Activity) context,
                            json.optInt("code"),
                            context.getString(R.string.lite_user_login_error_title3),
                            json.optString("message"),
                            context.getString(R.string.pub_cancel),
                            context.getString(R.string.login_register010),
                            false,
                            presenter.isAusBroker(resultJson == null ? "" : resultJson.optString("brokeInfo", "")));
                } else {
                    // An empty or absent message is replaced by lite_loading_fail, so the toast
                    // and the tracked reason are never blank.
                    String message = TextUtils.isEmpty(json.optString("message")) ?
                            context.getString(R.string.lite_loading_fail) : json.optString("message");
                    presenter.trackLoginEvent(sourcePage, "false", message);
                    ToastHelper.showToastText(context, message);
                }
                return;
            }

            // optInt yields 0 when userStatus is absent, so a missing field takes the
            // lite_loading_fail branch.
            int userStatus = resultJson.optInt("userStatus");
            if (userStatus == 1) {
                presenter.fetchCaptcha(context, account, sourcePage, countryCode, phone);
            } else if (userStatus == 0) {
                presenter.trackLoginEvent(sourcePage, "false", context.getString(R.string.lite_loading_fail));
                ToastHelper.showToast(context, R.string.lite_loading_fail);
            } else if (userStatus == 4) {
                presenter.trackLoginEvent(sourcePage, "false", context.getString(R.string.lite_account_cancel_ing_tips));
                ToastHelper.showToast(context, R.string.lite_account_cancel_ing_tips);
            } else {
                // Any status other than 0, 1 or 4 shows the same dialog as response code 2009. The
                // value 2009 is passed literally because the response code on this path is 0.
                presenter.trackLoginEvent(sourcePage, "false", context.getString(R.string.lite_user_login_error_title3));
                presenter.showConfirmDialog((Activity) context,
                        2009,
                        context.getString(R.string.lite_user_login_error_title3),
                        json.optString("message"),
                        context.getString(R.string.pub_cancel),
                        context.getString(R.string.login_register010),
                        false,
                        presenter.isAusBroker(resultJson.optString("brokeInfo", "")));
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, since the opt getters return
            // defaults instead. This catch therefore covers a response body that is not a JSON
            // object.
            presenter.trackLoginEvent(sourcePage, "false", context.getString(R.string.lite_loading_fail));
            ToastHelper.showToast(context, R.string.lite_loading_fail);
            e.printStackTrace();
        }
    }
}
