/*
 * Parses a login response with Gson. On code 0 it passes the result to
 * UserLoginController.onLoginResult with the application instance, tells the view the phone check
 * passed, and posts a sticky LoginSuccessEvent. Non-zero codes are ignored without a message.
 * Because no context is stored, every toast goes through the BaseApplication instance.
 */
package app.account.callback;

import com.google.gson.Gson;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.login.UserLoginVo;

import app.model.event.LoginSuccessEvent;
import app.ui.EventBusUtils;
import app.ui.GsonHolder;
import app.ui.ToastHelper;

/**
 * 用户登录回调 — 处理登录结果，通知视图并发送 LoginSuccessEvent 事件。
 */
public class UserLoginCallback extends HttpResponseListener<String> {
    public final UserLoginController accountManager;

    public UserLoginCallback(UserLoginController manager) {
        this.accountManager = manager;
    }

    @Override
    public void onSuccess(String data) {
        // Any failure, including a null or unparseable body, ends here and is shown as a toast.
        try {
            // 解析登录响应JSON
            Gson gson = GsonHolder.getGson();
            UserLoginVo response = gson.fromJson(data, UserLoginVo.class);

            // If onLoginResult throws, the view call and the event are skipped and the catch shows
            // the message.
            if (response.getCode() == 0) {
                // 获取登录结果数据
                JFUserLoginRstVo loginResult = response.getResult();

                // 处理登录结果数据
                UserLoginController.onLoginResult(this.accountManager, BaseApplication.getInstance(), loginResult);

                // 通知视图
                if (UserLoginController.getView(this.accountManager) != null && UserLoginController.getView(this.accountManager).get() != null) {
                    // The view call is optional; the event below is posted whether or not a view
                    // is attached.
                    UserLoginController.getView(this.accountManager).get().onPhoneChecked();
                }

                // 发送登录成功事件
                EventBusUtils.postSticky(new LoginSuccessEvent());
            }
        } catch (Exception e) {
            ToastHelper.showToastText(BaseApplication.getInstance(), e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        // 显示错误提示
        ToastHelper.showToastText(BaseApplication.getInstance(), e.getDisplayMessage());
    }
}
