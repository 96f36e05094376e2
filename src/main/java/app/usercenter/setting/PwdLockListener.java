package app.usercenter.setting;

import android.view.View;

import com.valbetor.usercenter.R;
import com.valbetor.usercenter.activity.setting.ModifyTradePwdActivity;

import app.trade.callback.LockCallback;

public class PwdLockListener implements LockCallback {

    public final ModifyTradePwdActivity.PwdLockCallback owner;

    public PwdLockListener(ModifyTradePwdActivity.PwdLockCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onLockNum(String num) {
        // Shows 5 minus num between the two strings, e.g. num "2" shows 3. A non-numeric num
        // throws NumberFormatException.
        ModifyTradePwdActivity.getErrorView(owner.activity).setText(
                owner.activity.getString(R.string.set_password_error_content)
                        + (5 - Integer.parseInt(num)) + owner.activity.getString(R.string.set_password_error_time));

    }

    @Override
    public void onLockErrer(String msg) {
    }

    @Override
    public void onSuccess() {
        ModifyTradePwdActivity.getOldCodeArea(owner.activity).setVisibility(View.GONE);
        ModifyTradePwdActivity.getNewPasswordArea(owner.activity).setVisibility(View.VISIBLE);
    }
}
