/*
 * Saves refreshed account data and opens the main page for the stored int. Any failure goes
 * through onErrorCode: the loading dialog is closed, the loading state is set to 10, and the error
 * goes to the view's onError2 when a view exists, or to a toast otherwise.
 */
package app.account.callback;

import android.app.Activity;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.ui.AppUtils;
import app.ui.ToastHelper;

/**
 * 账户数据刷新回调 — 保存账户数据；出错时优先交给视图处理。
 */
public class RefreshDataCallback extends HttpResponseListener<String> {
    public final UserLoginController accountManager;
    public final Activity activity;
    public final int data;

    public RefreshDataCallback(UserLoginController manager, Activity activity, int data) {
        this.accountManager = manager;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // 关闭加载对话框
        UserLoginController.dismissLoading(this.accountManager);
        // 重置加载状态
        UserLoginController.setLoadingState(this.accountManager, 10);
        // 视图存在时交给视图处理，否则直接提示
        if (UserLoginController.getView(this.accountManager) != null && UserLoginController.getView(this.accountManager).get() != null) {
            UserLoginController.getView(this.accountManager).get().onError2(e.getCode(), e.getDisplayMessage());
        } else {
            ToastHelper.showToastText(this.activity, e.getDisplayMessage());
        }
    }

    @Override
    public void onSuccess(String tmsResponse) {
        try {
            // 保存响应结果
            UserLoginController.saveAccountData(this.accountManager, tmsResponse, this.activity);
            AppUtils.openMainPage(this.activity, this.data);
        } catch (Exception e) {
            // ApiException.handleException wraps the thrown exception, so save and navigation
            // failures reach the same handler as server errors. The finally block then sets state
            // 10 again.
            onErrorCode(ApiException.handleException(e));
        } finally {
            // 重置加载状态
            UserLoginController.setLoadingState(this.accountManager, 10);
        }
    }
}
