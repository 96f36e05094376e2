/*
 * Completes a trade-password change. It hides the presenter's loading state and passes the raw
 * reply to handleResult from TradeResultListener. In onResult it resets the stored trade
 * credentials to the new password, removes the saved feature-login entry, toasts success and
 * closes the activity.
 */
package app.user.request;

import android.app.Activity;

import app.data.FeatureLoginDbHelper;
import app.ui.ToastHelper;
import app.usercenter.callback.TradeResultListener;
import app.user.UserSession;

import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;

import org.json.JSONObject;

public class ModifyPasswordListener extends TradeResultListener<String> {

    public final TradePasswordPresenter presenter;
    public final String newPassword;
    public final Activity activity;

    public ModifyPasswordListener(TradePasswordPresenter p, String newPwd, Activity act) {
        presenter = p;
        newPassword = newPwd;
        activity = act;
    }

    @Override
    public void onSuccess(String result) {
        presenter.hideLoading();
        this.handleResult(activity, result);
    }

    @Override
    public void onErrorCode(ApiException e) {
        // API errors hide loading and toast the message, but they leave the stored credentials
        // untouched and the activity open.
        presenter.hideLoading();
        ToastHelper.showToastText(activity, e.getMessage());
    }

    @Override
    public void onResult(JSONObject respObj){
        // Stores login type 0 and the plaintext new password, clears the trade key and records the
        // current time as the last unlock.
        UserSession.setLoginType(0);
        UserSession.setTradePassword(newPassword);
        UserSession.setTradeKey("");
        UserSession.setLastTradeUnlockTime(System.currentTimeMillis());
        // This runs before finish() while the activity is still a usable context for the database
        // helper and getString.
        FeatureLoginDbHelper.deleteLoginEntity(activity, UserSession.getUserInfo(activity).getUserCode());
        ToastHelper.showToastText(activity, activity.getString(R.string.uc_modify_trade_success));
        activity.finish();
    }
}
