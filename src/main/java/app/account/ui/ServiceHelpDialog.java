/*
 * Centered message dialog for an error code. For code 2004, the primary button opens the
 * customer-service web page through FingerprintLockHelper and then closes. Any other code, or the
 * secondary button, only dismisses it.
 */
package app.account.ui;

import android.content.Context;

import app.dialog2.CenterMessageDialog;
import app.api.UrlBuilder;

public class ServiceHelpDialog extends CenterMessageDialog {
    public final FingerprintLockHelper manager;

    public ServiceHelpDialog(FingerprintLockHelper manager, Context context, String cancelText, String confirmText,
                             int type, String title, String message, boolean autoDismiss, int code) {
        super(context, cancelText, confirmText, type, title, message, autoDismiss);
        this.manager = manager;
        this.code = code;
    }

    /**
     * 错误码 2004 时打开客服页面
     */
    @Override
    public void onPrimaryClick() {

        if (code == 2004) {
            String url = UrlBuilder.buildWebUrl("/webstatic/9f/kf.html");
            FingerprintLockHelper.showWebViewFor(manager, url, false);
        }
        dismiss();
    }

    /**
     * Error code fixed at construction; only 2004 changes what the primary button does.
     */
    public final int code;

    @Override
    public void onSecondaryClick() {
        dismiss();
    }
}
