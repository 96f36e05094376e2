/*
 * Password dialog for unlocking trade. An entered password of exactly 8 characters is passed, with
 * login type 0, to FingerprintLockHelper.verifyPassword, which reports through the LockCallback.
 * Empty, shorter or longer input only shows an invalid-password toast. Forgot-password opens the
 * reset page in a web view, built from the session and trade account. Cancelling does nothing.
 */
package app.account.ui;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.R;

import app.ui.ToastHelper;
import app.dialog2.PasswordDialog;
import app.api.UrlBuilder;
import app.data.WebViewNavigator;
import app.trade.callback.LockCallback;
import app.user.UserSession;

public class TradePasswordDialog extends PasswordDialog {
    public final FingerprintLockHelper manager;
    public final Context context5;
    public final LockCallback callback;

    public TradePasswordDialog(FingerprintLockHelper manager, Context context, Context context5, LockCallback callback) {
        super(context);
        this.manager = manager;
        this.context5 = context5;
        this.callback = callback;
    }

    @Override
    public void onForgetPassword() {
        String loginSessionId = UserSession.getSessionId(context5);
        String trdAccount = UserSession.getUserInfo(context5).getTrdAccount();
        // The fixed values 7 and 3 and the fragment go into the reset URL unchanged.
        String forgetPasswordUrl = UrlBuilder.buildResetUrlWithSession(
                loginSessionId,
                trdAccount,
                7,
                3,
                "#/passwordReset/"
        );
        WebViewNavigator.openWebView(forgetPasswordUrl);
    }

    @Override
    public void onPasswordEntered(String password) {
        // Checks length only, e.g. "1234567" is rejected and "12345678" goes on, with its
        // characters unchecked.
        if (TextUtils.isEmpty(password) || password.length() != 8) {
            ToastHelper.showToast(context5, R.string.tra_pwd_invalid);
            return;
        }
        // The login type is set to 0 before verification, matching the 0 passed to verifyPassword.
        UserSession.setLoginType(0);
        manager.verifyPassword(context5, 0, password, callback);
    }

    @Override
    public void onPasswordCancel() {

    }
}
