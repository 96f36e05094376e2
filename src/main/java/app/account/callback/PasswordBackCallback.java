/*
 * Handles the forgot-password response by reading the code in its JSON. Code 0 tells the view the
 * password was recovered. Any other code closes the loading dialog and shows the server message. A
 * JSON parse failure or an ApiException also closes the dialog and shows the error text.
 */
package app.account.callback;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.ToastHelper;

/**
 * 密码重置回调 — 处理忘记密码流程的服务器响应。
 */
public class PasswordBackCallback extends HttpResponseListener<String> {
    public final UserLoginController accountManager;
    public final Context context;

    public PasswordBackCallback(UserLoginController manager, Context context) {
        this.accountManager = manager;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // 关闭加载对话框，显示错误
        UserLoginController.dismissLoading(this.accountManager);
        ToastHelper.showToastText(this.context, e.getMessage());
    }

    @Override
    public void onSuccess(String data) {
        try {
            // 解析JSON响应
            JSONObject jsonObject = new JSONObject(data);
            // optInt yields 0 when code is missing or not numeric, so such a body takes the
            // success path.
            int code = jsonObject.optInt("code");
            if (code == 0) {
                // 成功：通知视图
                if (UserLoginController.getView(this.accountManager) != null && UserLoginController.getView(this.accountManager).get() != null) {
                    UserLoginController.getView(this.accountManager).get().getBackPwdSuccess();
                }
                // The success path does not close the loading dialog here; the return only skips
                // the failure handling below.
                return;
            }
            // 失败：关闭加载，显示错误
            UserLoginController.dismissLoading(this.accountManager);
            String errorMsg = jsonObject.optString("message");
            ToastHelper.showToastText(this.context, errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
            // JSON解析异常处理
            UserLoginController.dismissLoading(this.accountManager);
            ToastHelper.showToastText(this.context, e.getMessage());
        }
    }
}
