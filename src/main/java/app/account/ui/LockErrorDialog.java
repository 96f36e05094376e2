/*
 * Lock-notice dialog whose buttons act on the stored code by asking FingerprintLockHelper for the
 * unfamiliar-device flow. For code 2006, the first button only closes and the second requests
 * action 2008 with type 2. For code 2004, the first requests 2008 with type 2 and the second 2007
 * with type 1. For other codes both buttons just close.
 */
package app.account.ui;

import android.app.Activity;
import android.content.Context;

import app.dialog2.CenterMessageDialog;

/**
 * 锁定的弹框
 */
public class LockErrorDialog extends CenterMessageDialog {

    public final int code;
    public final Activity activity;
    public final FingerprintLockHelper helper;

    public LockErrorDialog(FingerprintLockHelper helper, Context context,
                           String title, String content,
                           int buttonModel, String primaryButton,
                           String secondaryButton, boolean cancelable, int code, Activity activity) {
        super(context, title, content, buttonModel, primaryButton, secondaryButton, cancelable);
        this.helper = helper;
        this.code = code;
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick() {
        if (code == 2004) {
            // Action 2008 leads UnfamiliarDeviceListener to the password-reset page when the
            // server answers code 0.
            helper.requestUnfamiliarDevice(activity, 2008, 2);
            dismiss();
        } else {
            dismiss();
        }
    }

    @Override
    public void onSecondaryClick() {
        switch (code) {
            case 2004:// 立即解锁
                helper.requestUnfamiliarDevice(activity, 2007, 1);
                dismiss();
                break;
            case 2006:
                helper.requestUnfamiliarDevice(activity, 2008, 2);
                dismiss();
                break;
            default:
                dismiss();
        }

    }
}
