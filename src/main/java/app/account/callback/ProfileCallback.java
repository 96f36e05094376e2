/*
 * Loads the user's profile. It holds the controller, a ResultCallback and a context. A server
 * error closes the loading dialog and shows the error message, while a success body is parsed with
 * Gson into a BaseModel.
 */
package app.account.callback;

import android.content.Context;

import com.google.gson.Gson;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.ui.ToastHelper;
import app.ui.GsonHolder;
import f.x.c.f.base.BaseModel;

/**
 * 个人信息加载回调。
 */
public class ProfileCallback extends HttpResponseListener<String> {
    public final UserLoginController accountManager;
    public final UserLoginController.ResultCallback listener;
    public final Context context;

    public ProfileCallback(UserLoginController manager, UserLoginController.ResultCallback listener, Context context) {
        this.accountManager = manager;
        this.listener = listener;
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
        // 解析个人信息JSON
        Gson gson = GsonHolder.getGson();
        // Gson returns null for an empty body, so personalMessageVo can be null here.
        BaseModel personalMessageVo = gson.fromJson(data, BaseModel.class);

        if (personalMessageVo != null) {
            throw null;
        }
        if (personalMessageVo != null) {
            throw null;
        }
        // 关闭加载对话框
        UserLoginController.dismissLoading(this.accountManager);
        throw null;
    }
}
