/*
 * Handles the account-data response: on success the body is saved through UserLoginController and
 * the main page for the stored account type is opened; on a server error the loading dialog is
 * closed and the error is shown. Both paths set the controller's loading state to 10, so whichever
 * way the call ends, the next request starts from that reset.
 */
package app.account.callback;

import android.app.Activity;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.ui.AppUtils;
import app.ui.ToastHelper;

/**
 * 账户数据回调 — 保存账户数据后按账户类型进入下一页面。
 */
public class AccountDataCallback extends HttpResponseListener<String> {
    public final UserLoginController accountManager;
    public final Activity activity;
    /**
     * Passed unchanged to AppUtils.openMainPage after a successful save.
     */
    public final int accountType;

    public AccountDataCallback(UserLoginController manager, Activity activity, int accountType) {
        this.accountManager = manager;
        this.activity = activity;
        this.accountType = accountType;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // 重置加载状态，关闭加载对话框并提示
        UserLoginController.setLoadingState(this.accountManager, 10);
        UserLoginController.dismissLoading(this.accountManager);
        ToastHelper.showToastText(this.activity, e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String data) {
        // If saving throws, openMainPage is skipped, loading is dismissed and the error shown;
        // finally still resets the state to 10.
        try {
            // 解析并保存账户数据
            UserLoginController.saveAccountData(this.accountManager, data, this.activity);
            AppUtils.openMainPage(this.activity, this.accountType);
        } catch (Exception e) {
            UserLoginController.dismissLoading(this.accountManager);
            // Some exceptions carry a null message, so the exception's own string is shown instead
            // and the toast always has text.
            ToastHelper.showToastText(this.activity, e.getMessage() != null ? e.getMessage() : e.toString());
        } finally {
            // 重置加载状态
            UserLoginController.setLoadingState(this.accountManager, 10);
        }
    }
}
