/*
 * Centered message dialog where the primary button only dismisses, and the secondary one opens the
 * phone dialer filled with the service number from GlobalInfoUtil.
 */
package app.account.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.dialog2.CenterMessageDialog;
import app.data.GlobalInfoUtil;

public class ServicePhoneDialog extends CenterMessageDialog {
    public final FingerprintLockHelper manager;

    public ServicePhoneDialog(FingerprintLockHelper manager, Context context, String cancelText, String confirmText,
                              int type, String title, String message, boolean autoDismiss, Context context2) {
        super(context, cancelText, confirmText, type, title, message, autoDismiss);
        this.manager = manager;
        this.context4 = context2;
    }

    @Override
    public void onPrimaryClick() {
        dismiss();
    }

    /**
     * Context used both to build the phone URI and to launch the dialer, kept apart from the
     * dialog's own context.
     */
    public final Context context4;

    /**
     * 拨打客服电话
     */
    @Override
    public void onSecondaryClick() {
        // ACTION_DIAL only opens the dialer and places no call; a non-activity context4 would need
        // FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(GlobalInfoUtil.getServicePhoneUri(context4)));
        context4.startActivity(intent);

    }
}
