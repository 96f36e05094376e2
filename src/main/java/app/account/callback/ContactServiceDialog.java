/*
 * The primary button opens the kf.html page through UserLoginController.openWebPage only when the
 * dialog was built with dialogCode 2004, then closes the dialog. Every other code, and the
 * secondary button, just close it.
 */
package app.account.callback;

import android.content.Context;

import app.api.UrlBuilder;
import app.dialog2.CenterMessageDialog;

/**
 * 提示对话框。
 * 根据 dialogCode 决定主按钮的行为：
 * - 2004：打开 kf.html 页面
 */
public class ContactServiceDialog extends CenterMessageDialog {
    public final UserLoginController accountManager;
    public final int dialogCode;

    public ContactServiceDialog(UserLoginController manager, Context context, String title, String message,
                         int menuType, String button, String content, boolean showBtn, int dialogCode) {
        super(context, title, message, menuType, button, content, showBtn);
        this.accountManager = manager;
        this.dialogCode = dialogCode;
    }

    @Override
    public void onPrimaryClick() {
        if (this.dialogCode == 2004) {
            String ruleUrl = UrlBuilder.buildFullUrl("/webstatic/9f/kf.html");
            UserLoginController.openWebPage(this.accountManager, ruleUrl, false);
        }
        // Runs for every code, so the dialog also closes after the page has been opened.
        dismiss();
    }

    @Override
    public void onSecondaryClick() {
        // 只关闭对话框
        dismiss();
    }
}
