/*
 * The buttons branch on requestCode. For 2004, the primary button asks the controller to check for
 * an unfamiliar device with 2008 and 2, and the secondary button with 2007 and 1. For 2006, the
 * secondary button also uses 2008 and 2. For 2009, the secondary button opens the unlockBb web
 * page in JFWebViewActivity with needsCheck passed into the URL. Every other case only closes the
 * dialog.
 */
package app.account.callback;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import app.api.UrlBuilder;
import app.ui.AppUtils;
import app.dialog2.CenterMessageDialog;
import app.user.UserSession;

/**
 * 解锁确认对话框。
 * 根据 requestCode 决定点击后的操作。
 */
public class UnlockDialog extends CenterMessageDialog {
    public final UserLoginController accountManager;
    public final int requestCode;
    public final Activity activity;
    public final boolean needsCheck;

    public UnlockDialog(UserLoginController manager, Context context, String title, String message,
                 int menuType, String button, String content, boolean showBtn, int requestCode,
                 Activity activity, boolean needsCheck) {
        super(context, title, message, menuType, button, content, showBtn);
        this.accountManager = manager;
        this.requestCode = requestCode;
        this.activity = activity;
        this.needsCheck = needsCheck;
    }

    @Override
    public void onPrimaryClick() {
        if (this.requestCode == 2004) {
            // The device check starts before dismiss, and the return keeps the shared dismiss
            // below from running a second time.
            accountManager.checkUnfamiliarDevice(activity, 2008, 2);
            dismiss();
            return;
        }
        // 其他场景：只关闭对话框
        dismiss();
    }

    @Override
    public void onSecondaryClick() {
        switch (this.requestCode) {
            case 2004:
                accountManager.checkUnfamiliarDevice(activity, 2007, 1);
                dismiss();
                break;

            case 2009:
                // 跳转到解锁页面；证书码为9时传0
                String access_token_bb = UserSession.getAccessToken(activity);
                int certType_bb = UserLoginController.getCertType(accountManager);
                int certCode_bb = AppUtils.parseInt(UserLoginController.getCertCode(accountManager));
                // Example: a parsed cert code of 9 is sent as 0, while 3 is sent as 3; any other
                // value that AppUtils.parseInt returns passes through unchanged.
                int isDemoCert_bb = (certCode_bb == 9) ? 0 : certCode_bb;
                String specPage1_bb = UrlBuilder.buildPageUrlWithFlag(access_token_bb, certType_bb, isDemoCert_bb, 1,
                        "#/unlockBb/", needsCheck);
                ARouter.getInstance().build("/oa/JFWebViewActivity")
                        .withString("webUrl", specPage1_bb)
                        .withBoolean("isNeedHeader", true)
                        .withBoolean("isCloseBtn", true)
                        .withBoolean("backHeader", true)
                        .navigation();
                dismiss();
                break;

            // Uses the same arguments as the 2004 primary button, so 2006 and 2004 reach the same
            // device check from different buttons.
            case 2006:
                accountManager.checkUnfamiliarDevice(activity, 2008, 2);
                dismiss();
                break;

            default:
                // 其他场景：只关闭对话框
                dismiss();
                break;
        }
    }
}
