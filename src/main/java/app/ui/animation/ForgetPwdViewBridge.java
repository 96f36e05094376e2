/*
 * Links a ForgetPwdActivity to UserLoginController as its ResultCallback and keeps the activity in
 * a final field.
 */
package app.ui.animation;

import com.valbetor.userserver.activity.ForgetPwdActivity;

import app.account.callback.UserLoginController;

public final class ForgetPwdViewBridge implements UserLoginController.ResultCallback {

    public final ForgetPwdActivity activity;

    public ForgetPwdViewBridge(ForgetPwdActivity activity) {
        this.activity = activity;
    }
}
