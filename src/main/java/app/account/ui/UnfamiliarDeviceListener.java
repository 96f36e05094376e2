/*
 * Handles the unfamiliar-device reply for FingerprintLockHelper.requestUnfamiliarDevice, clearing
 * its progress dialog first. The body is read as a TrdLockVo. Code 0 opens a reset page chosen by
 * action, codes 2012 and 2005 show the service-phone message dialog, and any other code toasts the
 * server message.
 */
package app.account.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.valbetor.common.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.TrdLockVo;

import app.api.UrlBuilder;
import app.data.WebViewNavigator;
import app.ui.GsonHolder;
import app.ui.ToastHelper;
import app.user.UserSession;

import java.lang.reflect.Type;

/**
 * Description: 锁定
 **/
public class UnfamiliarDeviceListener extends HttpResponseListener<String> {
    public final Context context;
    public final int action;
    public final FingerprintLockHelper helper;

    public UnfamiliarDeviceListener(FingerprintLockHelper helper, int action, Context context) {
        this.helper = helper;
        this.action = action;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException exception) {
        // Without the helper's activity, neither the progress dialog nor the toast is handled.
        if (helper.activity != null) {
            helper.activity.cancelProgressDialog();
            ToastHelper.showToastText(helper.activity, exception.getMessage());
        }
    }

    @Override
    public void onSuccess(String response) {
        if (helper.activity != null) {
            helper.activity.cancelProgressDialog();
        }

        Gson gson = GsonHolder.getGson();
        Type type = new DeviceLockTypeToken(this).getType();
        TrdLockVo vo = gson.fromJson(response, type);

        if (vo.getCode() == 0) {
            // Both pages use the same session, trade account and 7, 2 arguments; only the hash
            // route differs, with 2008 opening #/passwordReset/ and 2007 #/unlockAccount/. Any
            // other action opens nothing on code 0.
            if (action == 2008) {
                WebViewNavigator.openWebView(UrlBuilder.buildResetUrlWithSession(
                        UserSession.getSessionId(context),
                        UserSession.getUserInfo(context).getTrdAccount(),
                        7, 2, "#/passwordReset/"));
            } else if (action == 2007) {
                WebViewNavigator.openWebView(UrlBuilder.buildResetUrlWithSession(
                        UserSession.getSessionId(context),
                        UserSession.getUserInfo(context).getTrdAccount(),
                        7, 2, "#/unlockAccount/"));
            }
        } else if (vo.getCode() == 2012 || vo.getCode() == 2005) {
            // Uses the reminder title with the server message as the body.
            FingerprintLockHelper.showMessageDialog(helper, context, context.getString(R.string.lite_com_reminder), vo.getMessage());
        } else {
            ToastHelper.showToastText(context, vo.getMessage());
        }

    }
}
