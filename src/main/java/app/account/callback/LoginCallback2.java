/*
 * Parses a user-info response with Gson and, when its code is 0, saves it through
 * UserLoginController and reports success with the stored loginType. Type 101 does extra work: it
 * saves the login result, writes the user code to the sp_data preferences under user_account_key
 * and notifies the view. On a non-zero code it clears the session and shows a failure toast.
 * Server errors and any exception during handling reset the login state, and only type 101 shows a
 * toast for server errors.
 */
package app.account.callback;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valbetor.common.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.MyUserInfo;

import app.ui.GsonHolder;
import app.ui.SpHelper;
import app.ui.ToastHelper;
import app.user.UserSession;

/**
 * 用户信息回调 — 解析并保存用户信息。
 * - 对于登录请求（101），另外保存登录结果、用户账号并通知视图
 */
public class LoginCallback2 extends HttpResponseListener<String> {
    public final UserLoginController accountManager;
    public final Context context;
    public final int loginType;

    public LoginCallback2(UserLoginController manager, Context context, int loginType) {
        this.accountManager = manager;
        this.context = context;
        this.loginType = loginType;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // 关闭加载对话框
        UserLoginController.dismissLoading(this.accountManager);
        // 重置登录状态
        UserLoginController.resetLoginState(this.accountManager, this.context);
        // 仅在登录请求时显示 Toast
        if (this.loginType == 101) {
            ToastHelper.showToastText(this.context, e.getMessage());
        }
    }

    @Override
    public void onSuccess(String data) {
        try {
            UserLoginController.dismissLoading(this.accountManager);
            // An empty body returns right after the dialog closes, so neither success handling nor
            // a state reset happens.
            if (TextUtils.isEmpty(data)) {
                return;
            }

            // 解析用户信息JSON
            Gson gson = GsonHolder.getGson();
            MyUserInfo myUserInfo = gson.fromJson(data, MyUserInfo.class);

            // A body that Gson maps to null makes this call throw, which lands in the catch and
            // resets the login state.
            if (myUserInfo.getCode() == 0) {
                // 保存用户信息
                UserLoginController.saveUserInfo(this.accountManager, this.context, myUserInfo);

                if (this.loginType == 101) {
                    // 保存登录结果
                    UserLoginController.saveUserResult(this.accountManager, this.context, myUserInfo.getResult());
                    // 存储用户账号并通知视图用户信息已加载
                    if (UserLoginController.getView(this.accountManager) != null && UserLoginController.getView(this.accountManager).get() != null) {
                        // The user code is stored only when a view is present, so with no view the
                        // account key in preferences is not updated.
                        String userCode = myUserInfo.getResult().getUserCode();
                        SpHelper.putString2(this.context, "sp_data", "user_account_key", userCode);
                        UserLoginController.getView(this.accountManager).get().onUserInfoLoaded(myUserInfo.getResult());
                    }
                }

                // 通知登录成功
                UserLoginController.onLoginSuccess(this.accountManager, this.loginType);
            } else {
                // 返回码非0，清除用户数据
                if (this.loginType == 101) {
                    UserSession.clearUserData(this.context);
                    ToastHelper.showToastText(this.context, this.context.getString(R.string.lite_user_login_fail));
                }
            }
        } catch (Exception e) {
            // 异常处理：重置登录状态
            UserLoginController.resetLoginState(this.accountManager, this.context);
        }
    }
}
