/*
 * Handles the buttons of the permission-explanation dialog. Cancel does nothing; confirm asks the
 * activity on top of the stack to request phone-state permission, but only if that activity is a
 * BaseActivity.
 */
package app.share.ui;

import app.ui.ActivityStack;
import app.dialog2.PermissionDialog;

import com.valbetor.common.base.BaseActivity;

public class PhonePermissionDialogListener implements PermissionDialog.ClickListener {
    @Override
    public void onCancelClick() {
    }

    @Override
    public void onConfirmClick() {
        if (ActivityStack.getInstance().getTopActivity() instanceof BaseActivity) {
            ((BaseActivity) ActivityStack.getInstance().getTopActivity()).requestPhoneState();
        }
    }
}
