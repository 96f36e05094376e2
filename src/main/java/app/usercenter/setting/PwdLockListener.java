/*
 * Reacts to trade-password check results for the modify-password screen. A lock count updates the
 * error text, success swaps the old-code area for the new-password area, and lock errors are
 * ignored.
 */
package app.usercenter.setting;

import android.view.View;

import com.valbetor.usercenter.R;
import com.valbetor.usercenter.activity.setting.ModifyTradePwdActivity;

import app.trade.callback.LockCallback;

public class PwdLockListener implements LockCallback {

    public final ModifyTradePwdActivity activity;

    public PwdLockListener(ModifyTradePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLockNum(String num) {
        // Remaining tries are 5 minus num, so num "2" shows 3, and a non-numeric num throws
        // NumberFormatException.
        activity.errorView.setText(
                activity.getString(R.string.set_password_error_content)
                        + (5 - Integer.parseInt(num)) + activity.getString(R.string.set_password_error_time));

    }

    @Override
    public void onLockErrer(String msg) {
    }

    @Override
    public void onSuccess() {
        activity.oldCodeArea.setVisibility(View.GONE);
        activity.newPasswordArea.setVisibility(View.VISIBLE);
    }
}
