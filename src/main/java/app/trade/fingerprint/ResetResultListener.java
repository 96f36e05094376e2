/*
 * Handles a TrdLockVo reply and, on code 0, opens a web page chosen by the request code given at
 * construction. Request code 2008 opens the password-reset page and 2007 the unlock-account page,
 * both built from the session id and trade account. Other reply codes show either a confirm dialog
 * or a toast with the server message.
 */
package app.trade.fingerprint;

import android.content.Context;

import com.valbetor.common.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.TrdLockVo;

import app.ui.GsonHolder;
import app.ui.ToastHelper;
import app.user.UserSession;
import app.api.UrlBuilder;
import app.data.WebViewNavigator;

public class ResetResultListener extends HttpResponseListener<String> {
    public final Context context;
    public final TradeFingerprintManager owner;
    public final int requestCode;

    public ResetResultListener(TradeFingerprintManager owner, int i, Context context) {
        this.owner = owner;
        this.requestCode = i;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException exception) {
        // Without the manager's activity, an error shows nothing, not even a toast.
        if (this.owner.activity != null) {
            this.owner.activity.cancelProgressDialog();
            ToastHelper.showToastText(this.owner.activity, exception.getMessage());
        }
    }

    public void onSuccess(String str) {
        // Progress is closed before parsing, so it goes away whatever the code.
        if (this.owner.activity != null) {
            this.owner.activity.cancelProgressDialog();
        }
        TrdLockVo trdLockVo =
                GsonHolder.getGson().fromJson(str, new TrdLockTypeToken3(this).getType());
        // Code 0 with a request code other than 2008 or 2007 opens nothing.
        if (trdLockVo.getCode() == 0) {
            if (this.requestCode == 2008) {
                // Session and account are read from the listener's context.
                WebViewNavigator.openWebView(
                        UrlBuilder.buildResetUrlWithSession(UserSession.getSessionId(
                                this.context),
                                UserSession.getUserInfo(this.context).getTrdAccount(),
                                7, 2, "#/passwordReset/"));
            } else if (this.requestCode == 2007) {
                WebViewNavigator.openWebView(
                        UrlBuilder.buildResetUrlWithSession(UserSession.getSessionId(
                                this.context),
                                UserSession.getUserInfo(this.context).getTrdAccount(),
                                7, 2, "#/unlockAccount/"));
            }
        } else if (trdLockVo.getCode() == 2012 || trdLockVo.getCode() == 2005) {
            // Codes 2012 and 2005 get a confirm dialog titled tra_notes; any other nonzero code,
            // such as 2004, only toasts the message.
            TradeFingerprintManager.callShowConfirmDialog(this.owner, this.context,
                    this.context.getString(R.string.tra_notes), trdLockVo.getMessage());
        } else {
            ToastHelper.showToastText(this.context, trdLockVo.getMessage());
        }
    }
}
