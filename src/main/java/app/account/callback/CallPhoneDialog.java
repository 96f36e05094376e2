/*
 * Builds an ACTION_DIAL intent from the service phone URI and starts it, which opens the system
 * dialer with the number filled in but places no call. The dialog stays open after the dialer
 * starts, because only the primary button calls dismiss.
 */
package app.account.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.data.GlobalInfoUtil;
import app.dialog2.CenterMessageDialog;

/**
 * 电话拨打确认对话框。
 * - 主按钮只关闭对话框
 * - 副按钮打开系统拨号界面
 */
public class CallPhoneDialog extends CenterMessageDialog {
    public final UserLoginController accountManager;
    public final Activity activity;

    public CallPhoneDialog(UserLoginController manager, Context context, String title, String message,
                    int menuType, String button, String content, boolean showBtn, Activity activity) {
        super(context, title, message, menuType, button, content, showBtn);
        this.accountManager = manager;
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick() {
        // 只关闭对话框
        dismiss();
    }

    @Override
    public void onSecondaryClick() {
        // 打开系统拨号界面
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(GlobalInfoUtil.getServicePhoneUri(activity)));
        // Uses the activity passed to the constructor, not the dialog's own context, to start the
        // dialer.
        activity.startActivity(intent);
    }
}
