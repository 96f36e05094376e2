/*
 * Password dialog that checks an 8-character trade password through the manager, passing the
 * LockCallback on, and links a forgotten password to the reset web page. The dialog is built on
 * the first context, while session reads, toasts and verification use the host context.
 */
package app.trade.fingerprint;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.R;

import app.ui.ToastHelper;
import app.dialog2.PasswordDialog;
import app.user.UserSession;
import app.api.UrlBuilder;
import app.trade.callback.LockCallback;
import app.data.WebViewNavigator;

public class PasswordResetDialog extends PasswordDialog {
    public final LockCallback callback;
    public final Context hostContext;
    public final TradeFingerprintManager owner;

    public PasswordResetDialog(TradeFingerprintManager owner, Context context, Context context2,
                        LockCallback lockCallback) {
        super(context);
        this.owner = owner;
        this.hostContext = context2;
        this.callback = lockCallback;
    }

    @Override
    public void onForgetPassword() {
        WebViewNavigator.openWebView(UrlBuilder.buildResetUrlWithSession(UserSession.getSessionId(this.hostContext),
                UserSession.getUserInfo(this.hostContext).getTrdAccount(), 7, 3, "#/passwordReset/"));
    }

    @Override
    public void onPasswordEntered(String str) {
        // Exactly 8 characters are needed: "1234567" or an empty entry shows tra_pwd_invalid and
        // sends nothing.
        if (TextUtils.isEmpty(str) || str.length() != 8) {
            ToastHelper.showToast(this.hostContext, R.string.tra_pwd_invalid);
            return;
        }
        // Login type 0 is set before verifying, the same 0 that is passed to verifyPassword.
        UserSession.setLoginType(0);
        this.owner.verifyPassword(this.hostContext, 0, str,
                this.callback, null);
    }

    @Override
    public void onPasswordCancel() {
    }
}
