/*
 * Centered two-button dialog for the service phone number. The primary button only closes it, and
 * the secondary button opens the phone dialer filled in with the number from GlobalInfoUtil.
 */
package app.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.data.GlobalInfoUtil;
import app.dialog2.CenterMessageDialog;

/**
 * 拨打电话
 */
public class CallServiceDialog extends CenterMessageDialog {

    public final Activity activity;
    public final FingerprintLockHelper helper;

    public CallServiceDialog(FingerprintLockHelper helper, Context context,
                             String title, String content,
                             int buttonModel, String primaryButton,
                             String secondaryButton, boolean cancelable,
                             Activity activity) {
        super(context, title, content, buttonModel, primaryButton, secondaryButton, cancelable);
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick() {
        dismiss();
    }

    @Override
    public void onSecondaryClick() {
        // ACTION_DIAL only fills in the dialer, so the user still places the call and no call
        // permission is needed. The dialog itself stays open.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse(GlobalInfoUtil.getServicePhoneUri(activity)));
        activity.startActivity(intent);
    }
}
