/*
 * When the permission dialog is confirmed, asks the topmost activity to request the phone-state
 * permission. Cancel does nothing.
 */
package app.emotion.listener;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.find.widget.NewUserInfoView;

import app.dialog2.PermissionDialog;
import app.ui.ActivityStack;

public class PhonePermissionConfirmListener implements PermissionDialog.ClickListener {

    public final NewUserInfoView holder;

    public PhonePermissionConfirmListener(NewUserInfoView holder) {
        this.holder = holder;
    }

    @Override
    public void onConfirmClick() {
        // If the top activity is not a BaseActivity, or there is none, confirming has no effect.
        if (ActivityStack.getInstance().getTopActivity() instanceof BaseActivity) {
            ((BaseActivity)ActivityStack.getInstance().getTopActivity()).requestPhoneState();
        }
    }

    @Override
    public void onCancelClick() {
    }
}
